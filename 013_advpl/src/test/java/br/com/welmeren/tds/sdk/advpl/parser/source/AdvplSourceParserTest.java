/*
 * Tests the ADVPL source parser by parsing one sample source and checking the module declaration
 * it returns: its functions, include, constants, class, web service, ProtheusDoc block and the
 * problem reported for an unclosed block. Every test goes through the public parse helper, which
 * installs a fresh preference store on the SDK activator before parsing, so problem severities
 * come from that store. The ProtheusDoc export test reuses both SOURCE and parse. The last two
 * tests wrap the module in ParsedAdvplFile and compare its per-function maps with the function
 * declarations themselves.
 */
package br.com.welmeren.tds.sdk.advpl.parser.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ClassDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.FunctionDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ParsedAdvplFile;
import br.com.welmeren.tds.sdk.advpl.parser.structure.WebServiceDeclaration;
import br.com.welmeren.tds.sdk.parser.ParserAlertMessages;
import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.compiler.problem.IProblem;
import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.eclipse.dltk.compiler.problem.ProblemSeverity;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

public class AdvplSourceParserTest {

	/**
	 * Each construct the first test asserts on appears here once: one include, MAXLEN kept, TEMP
	 * defined then undefined, one documented function, Aberta with an If that has no EndIf, class
	 * Pessoa with one Data and one constructor method and the method's body, and a web service
	 * with one WSDATA and one WSMETHOD.
	 */
	public static final String SOURCE = "#include \"protheus.ch\"\n" //
			+ "#define MAXLEN 10\n" //
			+ "#define TEMP 1\n" //
			+ "#undef TEMP\n" //
			+ "\n" //
			+ "/*/{Protheus.doc} Soma\n" //
			+ "Soma dois valores\n" //
			+ "@type function\n" //
			+ "@author Dev\n" //
			+ "@since 01/01/2020\n" //
			+ "@param nA, numeric, primeiro valor\n" //
			+ "@return numeric, a soma\n" //
			+ "@menu Cadastros\n" //
			+ "@owner Equipe\n" //
			+ "/*/\n" //
			+ "User Function Soma(nA, nB)\n" //
			+ "\tLocal nRet := 0\n" //
			+ "\tnRet := nA + nB\n" //
			+ "Return nRet\n" //
			+ "\n" //
			+ "User Function Vazia()\n" //
			+ "Static Function Aberta()\n" //
			+ "\tIf .T.\n" //
			+ "\t\tnX := 1\n" //
			+ "Return\n" //
			+ "\n" //
			+ "Class Pessoa From Base\n" //
			+ "\tData cNome\n" //
			+ "\tMethod New(cNome) Constructor\n" //
			+ "EndClass\n" //
			+ "\n" //
			+ "Method New(cNome) Class Pessoa\n" //
			+ "\t::cNome := cNome\n" //
			+ "Return Self\n" //
			+ "\n" //
			+ "WSSERVICE Servico DESCRIPTION \"Servico de teste\"\n" //
			+ "\tWSDATA cEntrada AS String\n" //
			+ "\tWSMETHOD Ping DESCRIPTION \"ping\"\n" //
			+ "ENDWSSERVICE\n";

	/**
	 * Parses through the preference severities, as the source parser factory does.
	 */
	public static AdvplModuleDeclaration parse(final String source, final ProblemCollector problems) {
		// A new store on each call keeps preference values from one test out of the next; the
		// first test expects this key's problem to come out as ProblemSeverity.ERROR.
		final PreferenceStore store = new PreferenceStore();
		store.setValue(ParserAlertMessages.ENCLOSING_DECLARATION_MISSING.getKeyCode(), 2);
		// The store must be installed before parse runs, because the severities are read through
		// the activator.
		new SdkActivator().setPreferenceStore(store);
		return (AdvplModuleDeclaration) new AdvplSourceParser().parse(source, "teste.prw", problems);
	}

	@Test
	public void sourceBecomesModuleDeclaration() {
		final ProblemCollector problems = new ProblemCollector();
		final AdvplModuleDeclaration module = parse(SOURCE, problems);

		final List<String> functions = new ArrayList<>();
		// The function list is untyped, so each entry is cast to SdkMethodDeclaration to read its
		// name.
		for (final Object function : module.getFunctionList()) {
			functions.add(((SdkMethodDeclaration) function).getName());
		}
		// containsAll lets the list hold other entries besides these three; the list itself is the
		// failure message.
		assertTrue(functions.toString(), functions.containsAll(List.of("Soma", "Vazia", "Aberta")));
		assertEquals("include", 1, module.getIncludes().size());
		// #undef at the top level takes TEMP out again
		assertEquals(1, module.getConstants().size());
		assertEquals("MAXLEN", module.getConstants().get(0).getName());

		ClassDeclaration pessoa = null;
		WebServiceDeclaration servico = null;
		// The type list mixes classes and web services; any entry that is not a
		// WebServiceDeclaration is cast to ClassDeclaration.
		for (final Object type : module.getTypeList()) {
			if (type instanceof WebServiceDeclaration) {
				servico = (WebServiceDeclaration) type;
			} else if (((ClassDeclaration) type).getName().equals("Pessoa")) {
				pessoa = (ClassDeclaration) type;
			}
		}
		assertNotNull(pessoa);
		// The single Data cNome is a field; the Method line inside Class is an interface, and the
		// later Method New ... Class Pessoa is found as its body.
		assertEquals(1, pessoa.getFieldList().size());
		assertEquals(1, pessoa.getMethodInterfaces().size());
		assertNotNull(pessoa.getMethodBody("New"));
		assertNotNull(servico);
		// The one WSDATA line counts as the service's field.
		assertEquals(1, servico.getFieldList().size());

		// Only one doc block exists, and it is tied to the function that follows it.
		final SdkDocDeclaration doc = module.getProtheusDocs().get(0);
		assertEquals("Soma", ((SdkMethodDeclaration) doc.getElement()).getName());

		// the If left open in Aberta is reported at the severity its preference gives
		boolean missing = false;
		// The |= keeps the flag true once any problem matches both the message and the ERROR
		// severity.
		for (final IProblem problem : problems.getProblems()) {
			missing |= problem.getMessage().equals(ParserAlertMessages.ENCLOSING_DECLARATION_MISSING.getMessage())
					&& problem.getSeverity() == ProblemSeverity.ERROR;
		}
		assertTrue(problems.getProblems().toString(), missing);
	}

	/** The parsed file keeps every variable of a function (no workspace here: the file's wrapper is not found). */
	@Test
	public void parsedFileKeepsEveryVariableOfAFunction() {
		// One Local statement declares two variables, nA and nB.
		final AdvplModuleDeclaration module = parse("User Function Dois()\n\tLocal nA, nB\nReturn\n", new ProblemCollector());
		final FunctionDeclaration function = (FunctionDeclaration) module.getFunctionList().get(0);

		// The map is keyed by the function declaration and is compared by equals with the
		// function's own variable list.
		assertEquals(function.getVariables(), new ParsedAdvplFile(module, null).getVariablesMap().get(function));
	}

	/** The parsed file keeps every loop of a function. */
	@Test
	public void parsedFileKeepsEveryLoopOfAFunction() {
		// Two empty While loops, so the function holds exactly two statements.
		final AdvplModuleDeclaration module = parse("User Function Laco()\n\tWhile .T.\n\tEndDo\n\tWhile .F.\n\tEndDo\nReturn\n",
				new ProblemCollector());
		final FunctionDeclaration function = (FunctionDeclaration) module.getFunctionList().get(0);

		assertEquals(2, function.getStatements().size());
		assertEquals(function.getStatements(), new ParsedAdvplFile(module, null).getLoopStatementsMap().get(function));
	}
}
