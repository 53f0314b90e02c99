/*
 * Checks the ADVPL code VisualSQLReviewerADVPL makes from query text: each line is appended to the
 * variable, %Table% becomes RetSQLName, %EXP:x% becomes ___SQLGetValue of the prefixed parameter,
 * %XFILIAL% becomes xFilial and %NotDel% becomes the D_E_L_E_T_ test. With encapsulate set, the
 * code is wrapped in a static function that returns the variable.
 */
package br.com.welmeren.tds.sql.ui.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VisualSQLReviewerADVPLTest {

	private static String review(String functionName, boolean encapsulate, String sql) {
		VisualSqlVO vo = new VisualSqlVO();
		vo.setEncapsulate(encapsulate);
		vo.setVariable("cSQL");
		vo.setParameterPrefix("p");
		vo.setType("ADVPL");
		return new VisualSQLReviewerADVPL(functionName, vo).prepareQuery(sql);
	}

	@Test
	public void turnsTheBuiltQueryIntoAdvplStatements() {
		VisualSqlVO vo = new VisualSqlVO();
		vo.setEncapsulate(true);
		vo.setVariable("cSQL");
		vo.setParameterPrefix("p");
		VisualSQLReviewerADVPL reviewer = new VisualSQLReviewerADVPL("getCustomers", vo);

		String code = reviewer.prepareQuery("SELECT SA1.A1_COD \n\tFROM %Table:SA1% SA1 "
				+ "\n\tWHERE SA1.A1_COD = %EXP:cod% AND SA1.A1_FILIAL = %XFILIAL:SA1% AND SA1.%NotDel% ");

		assertEquals("static function getCustomers( pcod )\nlocal cSQL := \"\"\n\n"
				+ "cSQL +=  \"SELECT SA1.A1_COD  \"\n"
				+ "cSQL +=  \"\tFROM \" + RetSQLName(\"SA1\") + \" SA1  \"\n"
				+ "cSQL +=  \"\tWHERE SA1.A1_COD = \" + ___SQLGetValue(pcod) + \" AND SA1.A1_FILIAL = \" + xFilial(\"SA1\") + \" AND SA1.D_E_L_E_T_ = ' '  \"\n"
				+ "\nreturn cSQL", code);
		assertEquals("getCustomers( pcod )", reviewer.getFunctionCall());
	}

	@Test
	public void keepsTheLastCharacterOfEveryLine() {
		// Without encapsulation there is no header or return; an empty line becomes " ", and
		// "\r\n" splits lines just as "\n" does.
		assertEquals("local cSQL := \"\"\n\n"
				+ "cSQL +=  \"SELECT A1_COD \"\n"
				+ "cSQL +=  \" \"\n"
				+ "cSQL +=  \"FROM SA1 \"\n"
				+ "cSQL +=  \"WHERE A1_COD = '1' \"\n",
				review("", false, "SELECT A1_COD\n\nFROM SA1\r\nWHERE A1_COD = '1'"));
	}

	@Test
	public void namesAParameterUsedTwiceOnceInTheHeader() {
		// The cod parameter is used twice but appears once in the header.
		assertEquals("static function f( pcod )\nlocal cSQL := \"\"\n\n"
				+ "cSQL +=  \"WHERE A = \" + ___SQLGetValue(pcod) + \" OR B = \" + ___SQLGetValue(pcod) + \" \"\n"
				+ "\nreturn cSQL", review("f", true, "WHERE A = %EXP:cod% OR B = %EXP:cod%"));
	}
}
