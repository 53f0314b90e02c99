/*
 * Turns AdvPL source text into an AdvplModuleDeclaration for DLTK by running an ANTLR lexer and
 * grammar over it. The module is created first and handed to three parse listeners, which fill it
 * in while the grammar's start rule runs. The caller gets that same module back. The severity map
 * chosen at construction is passed to every module this parser builds.
 */
package br.com.welmeren.tds.sdk.advpl.parser.source;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammar;
import br.com.welmeren.tds.sdk.advpl.parser.AdvplLexer;
import br.com.welmeren.tds.sdk.advpl.parser.impl.HeaderListener;
import br.com.welmeren.tds.sdk.advpl.parser.impl.PdocListener;
import br.com.welmeren.tds.sdk.advpl.parser.impl.ProgramListener;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.IParsedSourceFile;
import br.com.welmeren.tds.sdk.parser.ISdkSourceParser;
import br.com.welmeren.tds.sdk.parser.error.ErrorStrategyWithSourceName;

import java.util.Map;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.atn.PredictionMode;
import org.eclipse.core.resources.IFile;
import org.eclipse.dltk.ast.parser.AbstractSourceParser;
import org.eclipse.dltk.ast.parser.IModuleDeclaration;
import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.compiler.problem.IProblemReporter;
import org.eclipse.dltk.compiler.problem.ProblemSeverity;

/**
 * Classe com o parser do ADVPL em ANTLR.
 *
 */
public final class AdvplSourceParser extends AbstractSourceParser implements
ISdkSourceParser {

	private final Map<String, ProblemSeverity> problemsSeverity;

	public AdvplSourceParser() {
		// Severities are loaded through SdkUtil, and the factory uses this constructor.
		this.problemsSeverity = SdkUtil.loadParserProblemSeverity();
	}

	public AdvplSourceParser(final Map<String, ProblemSeverity> problemsSeverity) {
		// Stores the given map reference without copying it.
		this.problemsSeverity = problemsSeverity;
	}

	@Override
	public IModuleDeclaration parse(final IModuleSource sourceModule,
			final IProblemReporter problemReporter) {
		return this.parse(sourceModule.getSourceContents(), sourceModule.getFileName(), problemReporter);
	}

	public IModuleDeclaration parse(final String source,
			final String fileName,
			final IProblemReporter problemReporter) {
		final AdvplModuleDeclaration moduleDeclaration = new AdvplModuleDeclaration(source.length(),
				this.problemsSeverity, true);

		moduleDeclaration.setName(fileName);
		moduleDeclaration.setProblemReporter(problemReporter);

		final ANTLRInputStream inputStream = new ANTLRInputStream(source);
		final AdvplLexer lexer = new AdvplLexer(inputStream);
		final CommonTokenStream tokenStream = new CommonTokenStream(lexer);
		final AdvplGrammar parser = new AdvplGrammar(tokenStream);

		// SLL prediction is faster than full LL but can fail on some inputs that LL would accept.
		parser.getInterpreter().setPredictionMode(PredictionMode.SLL);
		// Parse listeners are called as rules are matched, so the module is filled during start()
		// without a separate tree walk.
		parser.addParseListener(new ProgramListener(moduleDeclaration));
		parser.addParseListener(new HeaderListener(moduleDeclaration));
		parser.addParseListener(new PdocListener(moduleDeclaration));
		parser.setErrorHandler(new ErrorStrategyWithSourceName(fileName));
		// Removes ANTLR's default console error listener, so ANTLR itself does not print syntax
		// errors to the console.
		parser.getErrorListeners().clear();

		parser.start();

		// Returned after start() finishes, holding only what the listeners added during that call.
		return moduleDeclaration;
	}

	@Override
	public String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.AdvplNature";
	}

	@Override
	public IParsedSourceFile parse(final IFile sourceFile, final IProblemReporter reporter) {
		return null;
	}
}
