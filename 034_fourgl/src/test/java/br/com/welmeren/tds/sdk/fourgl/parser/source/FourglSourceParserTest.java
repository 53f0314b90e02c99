/*
 * Parses a sample 4GL program and a sample form with FourglSourceParser and checks the ASTs
 * against the source text. Each range or length the AST keeps is cut back out of the source with
 * text, which treats its end as inclusive, and compared with the keyword expected there. The
 * variable, block, traversal and doc assertions all read the same SOURCE, so its offsets tie those
 * tests together. A preference store installed once before the tests sets one alert's value that
 * the parser reads.
 */
package br.com.welmeren.tds.sdk.fourgl.parser.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglFieldDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglMethodDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableArray;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableRecord;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableType;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerBlock;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.ParserAlertMessages;
import br.com.welmeren.tds.sdk.parser.structure.SdkBlock;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.statements.Statement;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.compiler.problem.IProblem;
import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.BeforeClass;
import org.junit.Test;

public class FourglSourceParserTest {

	/**
	 * Covers GLOBALS, module and function DEFINEs, a RECORD, an ARRAY OF RECORD, IF/ELSE, FOR,
	 * FOREACH with CASE, WHILE, MENU, a brace comment holding END FUNCTION, a --# line and a doc
	 * comment before soma; editing it moves the offsets that every check below cuts out.
	 */
	private static final String SOURCE = "{ programa de teste: END FUNCTION }\n" //
			+ "DATABASE logix\n" //
			+ "GLOBALS\n" //
			+ "  DEFINE p_cod_empresa LIKE empresa.cod_empresa\n" //
			+ "END GLOBALS\n" //
			+ "DEFINE m_count SMALLINT,\n" //
			+ "       mr_item RECORD\n" //
			+ "          cod CHAR(15),\n" //
			+ "          den LIKE item.den_item\n" //
			+ "       END RECORD,\n" //
			+ "       ma_itens ARRAY[500] OF RECORD\n" //
			+ "          qtd DECIMAL(10,3)\n" //
			+ "       END RECORD\n" //
			+ "MAIN\n" //
			+ "  DEFINE l_ok SMALLINT\n" //
			+ "  WHENEVER ERROR CONTINUE\n" //
			+ "--# CALL fgl_settitle(\"teste\")\n" //
			+ "  CALL soma(1, 2) RETURNING l_ok\n" //
			+ "  IF l_ok THEN\n" //
			+ "     DISPLAY \"ok\" AT 1,1\n" //
			+ "  ELSE\n" //
			+ "     ERROR \"falhou\"\n" //
			+ "  END IF\n" //
			+ "END MAIN\n" //
			+ "{/*Protheus.doc*/ soma\n" //
			+ "Soma dois valores\n" //
			+ "@author Dev\n" //
			+ "@param l_a, integer, primeiro\n" //
			+ "@return integer, a soma\n" //
			+ "/}\n" //
			+ "FUNCTION soma(l_a, l_b)\n" //
			+ "  DEFINE l_a, l_b INTEGER,\n" //
			+ "         l_dt DATETIME YEAR TO SECOND\n" //
			+ "  DEFINE l_i SMALLINT\n" //
			+ "  FOR l_i = 1 TO 10 # laco\n" //
			+ "     LET l_a = l_a + l_i -- soma\n" //
			+ "     IF l_i > 5 THEN EXIT FOR END IF\n" //
			+ "  END FOR\n" //
			+ "  DECLARE cq_item CURSOR FOR SELECT cod_item FROM item WHERE cod_empresa = p_cod_empresa\n" //
			+ "  FOREACH cq_item INTO mr_item.cod\n" //
			+ "     CASE\n" //
			+ "        WHEN mr_item.cod = 'A'\n" //
			+ "           CONTINUE FOREACH\n" //
			+ "        OTHERWISE\n" //
			+ "           EXIT FOREACH\n" //
			+ "     END CASE\n" //
			+ "  END FOREACH\n" //
			+ "  WHILE l_a > 0\n" //
			+ "     MENU \"opcoes\"\n" //
			+ "        COMMAND \"Sair\" EXIT MENU\n" //
			+ "     END MENU\n" //
			+ "  END WHILE\n" //
			+ "  START REPORT rel_itens TO \"itens.lst\"\n" //
			+ "  RETURN l_a + l_b\n" //
			+ "END FUNCTION\n" //
			+ "REPORT rel_itens(lr_item)\n" //
			+ "  DEFINE lr_item RECORD LIKE item.*\n" //
			+ "  FORMAT ON EVERY ROW PRINT lr_item.cod_item\n" //
			+ "END REPORT\n";

	@BeforeClass
	public static void setUpPreferences() {
		final PreferenceStore store = new PreferenceStore();
		// The alert's key gets the value 2 in a fresh store, which reaches the parser through a
		// new SdkActivator before any test parses.
		store.setValue(ParserAlertMessages.ENCLOSING_DECLARATION_MISSING.getKeyCode(), 2);
		new SdkActivator().setPreferenceStore(store);
	}

	@Test
	public void sourceBecomesModuleDeclaration() {
		final ProblemCollector problems = new ProblemCollector();
		final FourglModuleDeclaration module = (FourglModuleDeclaration) new FourglSourceParser().parse(SOURCE,
				"teste.4gl", problems);

		// An empty problem list shows the sample parses clean, including the END FUNCTION inside
		// the leading brace comment, which must not close anything.
		assertEquals(new ArrayList<IProblem>(), problems.getProblems());
		assertEquals("logix", module.getDatabase().getName());
		// Modifiers are compared as numbers: the GLOBALS variable is expected with 64, each module
		// DEFINE with 128 and record fields with 0; the ARRAY type prints as VariableArray builds
		// it, with spaces inside the brackets.
		assertEquals("[p_cod_empresa:64:LIKE empresa.cod_empresa, m_count:128:SMALLINT, mr_item:128:RECORD, "
				+ "ma_itens:128:ARRAY [ 500 ] OF RECORD]", describe(module.getModuleVariables()));
		assertEquals("[cod:0:CHAR(15), den:0:LIKE item.den_item]",
				describe(((VariableRecord) variable(module.getModuleVariables(), "mr_item")).getFields()));
		// The RECORD inside ARRAY [500] OF RECORD is reached through the array's element type.
		final VariableRecord record = (VariableRecord) ((VariableArray) variable(module.getModuleVariables(), "ma_itens")).getVariableType();
		// The end position is END RECORD's last character and the length that position minus END's
		// start, so cutting from position minus length to position, inclusive, gives the 10
		// characters of END RECORD.
		assertEquals("END RECORD", text(SOURCE, record.getEndStatementPosition() - record.getEndStatementLength(),
				record.getEndStatementPosition()));

		final FourglMethodDeclaration[] functions = functions(module);
		assertEquals(3, functions.length);
		// A function's end is measured back from its last character in the same way, so the cut
		// must read END MAIN.
		assertEquals("END MAIN", text(SOURCE, functions[0].sourceEnd() - functions[0].getReturnStatementLength(),
				functions[0].sourceEnd()));
		// Each entry reads begin text/end text; the IF block shows no end text because its end
		// length is 0, while the ELSE block carries END IF.
		assertEquals("[IF l_ok THEN/, ELSE/END IF]", describeBlocks(SOURCE, functions[0].getStatementsBlocks()));

		final FourglMethodDeclaration soma = functions[1];
		assertEquals("soma", soma.getName());
		// getVariable ignores case and falls back to an untyped variable, so a wrong name would
		// throw on the null type here.
		assertEquals("INTEGER", soma.getVariable("l_b").getVariableType().toString());
		assertEquals("DATETIME YEAR TO SECOND", soma.getVariable("l_dt").getVariableType().toString());
		assertEquals("[FOR l_i = 1 TO 10/END FOR, FOREACH cq_item INTO mr_item.cod/END FOREACH, "
				+ "WHILE l_a > 0/END WHILE]", describeBlocks(SOURCE, soma.getStatementsBlocks()));
		// Blocks nest: the FOR block holds the IF inside the loop, and the FOREACH block holds the
		// CASE, WHEN and OTHERWISE blocks.
		assertEquals("[IF l_i > 5 THEN/END IF]", describeBlocks(SOURCE, ((SdkBlock) soma.getStatementsBlocks().get(0)).getStatements()));
		assertEquals("[CASE/, WHEN mr_item.cod = 'A'/, OTHERWISE/END CASE]",
				describeBlocks(SOURCE, ((SdkBlock) soma.getStatementsBlocks().get(1)).getStatements()));
		assertEquals("END FUNCTION", text(SOURCE, soma.sourceEnd() - soma.getReturnStatementLength(), soma.sourceEnd()));

		// The only doc comment is bound to the soma method object itself, and its author tag reads
		// Dev.
		assertEquals(1, module.getProtheusDocs().size());
		assertSame(soma, module.getProtheusDocs().get(0).getElement());
		assertEquals("Dev", module.getProtheusDocs().get(0).getAuthor().getValue());
		// A RECORD LIKE table.* type keeps its whole text.
		assertEquals("RECORD LIKE item.*", functions[2].getVariable("lr_item").getVariableType().toString());
	}

	/**
	 * The formatter opens a node at each function, block and record it visits and closes it at the
	 * end visit, so they must come in source order, nested.
	 */
	@Test
	public void traversalVisitsFormatterNodesInSourceOrder() throws Exception {
		// Parsed again with null in place of a problem collector.
		final FourglModuleDeclaration module = (FourglModuleDeclaration) new FourglSourceParser().parse(SOURCE,
				"teste.4gl", null);
		final List<Integer> starts = new ArrayList<Integer>();
		// Records the start of each function, of each VariableRecord reaching the Statement visit
		// and of each SdkBlock reaching the Expression visit; returning true lets the traversal go
		// on into children.
		module.traverse(new ASTVisitor() {
			@Override
			public boolean visit(final MethodDeclaration node) throws Exception {
				starts.add(node.sourceStart());
				return true;
			}

			@Override
			public boolean visit(final Statement node) throws Exception {
				if (node instanceof VariableRecord) {
					starts.add(((VariableRecord) node).getBeginStatementPosition());
				}
				return true;
			}

			@Override
			public boolean visit(final Expression node) throws Exception {
				if (node instanceof SdkBlock) {
					starts.add(node.sourceStart());
				}
				return true;
			}
		});
		final List<Integer> sorted = new ArrayList<Integer>(starts);
		Collections.sort(sorted);
		// Equal lists mean no node was visited before one that starts earlier; the sorted copy is
		// the expected order.
		assertEquals(sorted, starts);
		// 2 records, 3 functions, IF and ELSE, FOR and its IF, FOREACH with CASE, WHEN and OTHERWISE, WHILE
		assertEquals(14, starts.size());
	}

	@Test
	public void formBecomesPerModuleDeclaration() {
		final String form = "DATABASE logix\n" //
				+ "SCREEN\n" //
				+ "{\n" //
				+ " Empresa: [a0]   # texto da tela\n" //
				+ " Item   : [f001           ]\n" //
				+ "}\n" //
				+ "END\n" //
				+ "TABLES\n" //
				+ "  item\n" //
				+ "END\n" //
				+ "{ comentario }\n" //
				+ "ATTRIBUTES\n" //
				+ "  a0 = item.cod_empresa, NOENTRY;\n" //
				+ "  f001 = item.cod_item, REQUIRED, COMMENTS = \"codigo\";\n" //
				+ "END\n" //
				+ "INSTRUCTIONS\n" //
				+ "  SCREEN RECORD sr_item[1] (item.cod_empresa, item.cod_item)\n" //
				+ "  DELIMITERS \"[]\"\n" //
				+ "END\n";
		final ProblemCollector problems = new ProblemCollector();
		final PerModuleDeclaration module = (PerModuleDeclaration) new FourglSourceParser().parse(form, ".per",
				problems);

		assertEquals(new ArrayList<IProblem>(), problems.getProblems());
		final PerBlock screen = module.getScreen();
		// The screen block runs from the SCREEN keyword to just before the first END, which is
		// where addBlock puts its end.
		assertEquals(form.substring(form.indexOf("SCREEN"), form.indexOf("END")),
				form.substring(screen.matchStart(), screen.matchStart() + screen.matchLength()));
		final List<String> sections = new ArrayList<String>();
		for (ASTNode node : module.getStatements()) {
			if (node instanceof PerBlock) {
				final List<String> entries = new ArrayList<String>();
				for (ASTNode entry : ((PerBlock) node).getStatements()) {
					entries.add(((SdkDeclarationStatement) entry).getName());
				}
				sections.add(((PerBlock) node).getName() + entries);
			}
		}
		// SCREEN has no entries; INSTRUCTIONS lists SCREEN RECORD by its record name and
		// DELIMITERS by its keyword, as the instruction name token gives them.
		assertEquals("[SCREEN[], TABLES[item], ATTRIBUTES[a0, f001], INSTRUCTIONS[sr_item, DELIMITERS]]",
				sections.toString());
	}

	@Test
	public void unknownStatementIsReportedAndParseGoesOn() {
		// Function a holds a lone THEN and function b an IF with no END IF before END FUNCTION.
		final String source = "FUNCTION a()\n" //
				+ "  LET x = 1\n" //
				+ "  THEN\n" //
				+ "  CALL b()\n" //
				+ "END FUNCTION\n" //
				+ "FUNCTION b()\n" //
				+ "  IF x THEN\n" //
				+ "END FUNCTION\n";
		final ProblemCollector problems = new ProblemCollector();
		final FourglModuleDeclaration module = (FourglModuleDeclaration) new FourglSourceParser().parse(source,
				"erro.4gl", problems);

		assertEquals(2, problems.getProblems().size());
		// Problems come in source order: the first at the stray THEN, the second at the unclosed
		// IF.
		assertEquals(source.indexOf("THEN"), problems.getProblems().get(0).getSourceStart());
		assertEquals(source.indexOf("IF x"), problems.getProblems().get(1).getSourceStart());
		final FourglMethodDeclaration[] functions = functions(module);
		assertEquals(2, functions.length);
		// Both functions are still built, and b still ends at its END FUNCTION despite the
		// unclosed IF.
		assertEquals("END FUNCTION", text(source, functions[1].sourceEnd() - functions[1].getReturnStatementLength(),
				functions[1].sourceEnd()));
	}

	private static FourglMethodDeclaration[] functions(final FourglModuleDeclaration module) {
		// An entry of another type would make toArray throw ArrayStoreException.
		return (FourglMethodDeclaration[]) module.getFunctionList().toArray(new FourglMethodDeclaration[0]);
	}

	/**
	 * Exact-case lookup, unlike FourglMethodDeclaration.getVariable; null when no variable has the
	 * name.
	 */
	private static VariableType variable(final List<? extends FieldDeclaration> variables, final String name) {
		for (FieldDeclaration variable : variables) {
			if (variable.getName().equals(name)) {
				return ((FourglFieldDeclaration) variable).getVariableType();
			}
		}
		return null;
	}

	/** name:modifiers:type of each variable. */
	private static String describe(final List<? extends FieldDeclaration> variables) {
		final List<String> text = new ArrayList<String>();
		for (FieldDeclaration variable : variables) {
			text.add(variable.getName() + ":" + variable.getModifiers() + ":"
					+ ((FourglFieldDeclaration) variable).getVariableType());
		}
		return text.toString();
	}

	/** begin text/end text of each block, as the formatter takes them. */
	private static String describeBlocks(final String source, final List<?> nodes) {
		final List<String> text = new ArrayList<String>();
		for (Object node : nodes) {
			if (node instanceof SdkBlock) {
				final SdkBlock block = (SdkBlock) node;
				// The begin text spans sourceStart through sourceStart plus the begin length,
				// inclusive; the end text is cut only for a positive end length, starting at
				// sourceEnd.
				text.add(text(source, block.sourceStart(), block.sourceStart() + block.getBeginLength()) + "/"
						+ (block.getEndLength() > 0 ? text(source, block.sourceEnd(), block.sourceEnd() + block.getEndLength()) : ""));
			}
		}
		return text.toString();
	}

	private static String text(final String source, final int start, final int inclusiveEnd) {
		// The plus one turns the inclusive end into substring's exclusive one: text(s, 0, 2)
		// returns three characters.
		return source.substring(start, inclusiveEnd + 1);
	}
}
