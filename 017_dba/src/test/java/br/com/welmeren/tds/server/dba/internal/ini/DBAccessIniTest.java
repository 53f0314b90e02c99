/*
 * Checks DBAccessIni against one fixed dbaccess.ini text. The first test parses it and reads back
 * the general, per-database, per-environment, audit-trail and free-form sections. The second
 * empties an Informix table list, saves it into the shared WelmerenConfigIni and parses the saved
 * text again. Each test wraps the text in a WelmerenConfigIni and then calls parser with the same
 * text, so both views start from identical content.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import br.com.welmeren.tds.server.dba.DbAccessSupport;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniInformix;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;

import java.util.Arrays;

import org.junit.Test;

public class DBAccessIniTest {

	/**
	 * Uses CRLF line ends, ';' comment lines, mixed-case section names, blanks around keys and
	 * values, and a password holding ';' and '=', so each of these parsing cases is exercised.
	 */
	private static final String INI = "; DBAccess of the test bench\r\n" //
			+ "[General]\r\n" //
			+ "LicenseServer=localhost\r\n" //
			+ "LicensePort=5555\r\n" //
			+ "User=admin\r\n" //
			+ "Password=Adm;in=1\r\n" //
			+ "\r\n" //
			+ "[MSSQL]\r\n" //
			+ "environments=P12,TESTE\r\n" //
			+ "\r\n" //
			+ "; production\r\n" //
			+ "[MSSQL/P12]\r\n" //
			+ "user=sa\r\n" //
			+ "password=pw\r\n" //
			+ "[mssql/teste]\r\n" //
			+ "user = sa2 \r\n" //
			+ "[Oracle/PROD]\r\n" //
			+ "user=system\r\n" //
			+ "TableSpace=USERS\r\n" //
			+ "[ODBC]\r\n" //
			+ "environments=LOCAL\r\n" //
			+ "[ODBC/LOCAL]\r\n" //
			+ "user=odbc\r\n" //
			+ "[INFORMIX/DEV]\r\n" //
			+ "user=informix\r\n" //
			+ "TableDef_1=sa1010\r\n" //
			+ "SA1010_DEF=16,16,dbs1,dbs2\r\n" //
			+ "[TableAuditTrail]\r\n" //
			+ "TotalTables=1\r\n" //
			+ "T_0000=SA1010\r\n" //
			+ "SA1010=1\r\n" //
			+ "[Custom Section]\r\n" //
			+ "key one = value with blanks\r\n";

	@Test
	public void parsesARealIni() {
		DBAccessIni ini = new DBAccessIni(new WelmerenConfigIni(INI));
		ini.parser(INI);

		// The expected order is file order. The database prefix becomes upper case ("mssql/teste"
		// to "MSSQL/teste", "Oracle/PROD" to "ORACLE/PROD") while the environment part keeps its
		// case.
		assertEquals(Arrays.asList("General", "MSSQL", "MSSQL/P12", "MSSQL/teste", "ORACLE/PROD", "ODBC", "ODBC/LOCAL",
				"INFORMIX/DEV", "TableAuditTrail", "Custom Section"), ini.getOrderSections());
		assertEquals("admin", ini.getSectionGeneral().getUser());
		// Only the first '=' splits key from value, and a ';' inside a value is not taken as a
		// comment.
		assertEquals("Adm;in=1", ini.getSectionGeneral().getPassword());
		assertEquals("P12,TESTE", ini.getSectionMSSQLDEF().getEnvironments());
		assertEquals("sa", ini.getSectionMSSQL("P12").getUser());
		// "user = sa2 " yields "sa2", and the lookup "teste" finds the section that was written in
		// lower case.
		assertEquals("sa2", ini.getSectionMSSQL("teste").getUser());
		assertEquals("USERS", ini.getSectionOracle("PROD").getTableSpace());
		assertEquals("odbc", ini.getSectionODBC("LOCAL").getUser());
		// From SA1010_DEF=16,16,dbs1,dbs2, the fourth field, dbs2, is expected as the index space
		// of the first table.
		assertEquals("dbs2", ini.getSectionInformix("DEV").getTableInformix().get(0).getTableIndex());
		assertEquals("1", ini.getSectionTableAuditTrail(null).getTotalTables());
		IDBAccessIniSection custom = ini.getSectionSpecialKeys("Custom Section");
		// Blanks inside a key or value are kept; only the outer blanks are dropped.
		assertEquals("value with blanks", custom.getItems().get("key one"));
		assertNotNull(DbAccessSupport.getAllTables(ini, IDBAccessIniSection.UI_MICROSOFT_SQL, "P12"));
	}

	@Test
	public void removedInformixTableIsNotSavedAgain() {
		WelmerenConfigIni config = new WelmerenConfigIni(INI);
		DBAccessIni ini = new DBAccessIni(config);
		ini.parser(INI);
		IDBAccessIniInformix informix = ini.getSectionInformix("DEV");
		// After the save, the text must no longer describe any Informix table, or the reload below
		// would count one again.
		informix.getTableInformix().clear();
		informix.saveObjectIni(config);

		// A fresh pair of objects parses the saved text, so nothing held by the first DBAccessIni
		// can affect the count.
		DBAccessIni reloaded = new DBAccessIni(new WelmerenConfigIni(config.toString()));
		reloaded.parser(config.toString());
		assertEquals(0, reloaded.getSectionInformix("DEV").getTableInformix().size());
	}
}
