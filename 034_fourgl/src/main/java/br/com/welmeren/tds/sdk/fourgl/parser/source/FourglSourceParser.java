/*
 * Turns source text into a DLTK module declaration. A name ending in .per is parsed with the form
 * grammar into a PerModuleDeclaration, and anything else with the 4GL grammar into a
 * FourglModuleDeclaration. In both cases the listener attached before start() fills the
 * declaration while the parse runs, and the tree start() returns is not kept. The severities
 * loaded once in the constructor are handed to each declaration.
 */
package br.com.welmeren.tds.sdk.fourgl.parser.source;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.fourgl.nature.FourglNature;
import br.com.welmeren.tds.sdk.fourgl.parser.FourglGrammar;
import br.com.welmeren.tds.sdk.fourgl.parser.FourglLexer;
import br.com.welmeren.tds.sdk.fourgl.parser.impl.ProgramListener;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.per.parser.PerGrammar;
import br.com.welmeren.tds.sdk.fourgl.per.parser.PerLexer;
import br.com.welmeren.tds.sdk.fourgl.per.parser.impl.PerListener;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.IParsedSourceFile;
import br.com.welmeren.tds.sdk.parser.ISdkSourceParser;
import br.com.welmeren.tds.sdk.parser.error.ErrorStrategyWithSourceName;

import java.util.Map;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.atn.PredictionMode;
import org.eclipse.core.resources.IFile;
import org.eclipse.dltk.ast.parser.AbstractSourceParser;
import org.eclipse.dltk.ast.parser.IModuleDeclaration;
import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.compiler.problem.DefaultProblem;
import org.eclipse.dltk.compiler.problem.IProblemIdentifier;
import org.eclipse.dltk.compiler.problem.IProblemReporter;
import org.eclipse.dltk.compiler.problem.ProblemSeverity;

/**
 * Parser of 4GL sources and, for names ending in .per, of form specifications. Syntax errors go to
 * the problem reporter as errors, and the parse goes on past them.
 */
public final class FourglSourceParser extends AbstractSourceParser implements ISdkSourceParser {

	private final Map<String, ProblemSeverity> problemsSeverity;

	public FourglSourceParser() {
		this.problemsSeverity = SdkUtil.loadParserProblemSeverity();
	}

	@Override
	public IModuleDeclaration parse(final IModuleSource sourceModule, final IProblemReporter problemReporter) {
		// Only the contents and the file name of the module are used.
		return parse(sourceModule.getSourceContents(), sourceModule.getFileName(), problemReporter);
	}

	/**
	 * The declaration is sized with source.length(), so its offsets refer to positions in this
	 * string. Only the name's suffix is read, so the extension alone will do.
	 */
	@Override
	public IModuleDeclaration parse(final String source, final String fileName,
			final IProblemReporter problemReporter) {
		// The suffix test ignores case, so .PER is a form too; a null name is parsed as 4GL.
		if (fileName != null && fileName.toLowerCase().endsWith(".per")) { //$NON-NLS-1$
			final PerModuleDeclaration moduleDeclaration = new PerModuleDeclaration(source.length(),
					problemsSeverity);
			moduleDeclaration.setName(fileName);
			moduleDeclaration.setProblemReporter(problemReporter);

			final PerGrammar parser = new PerGrammar(tokens(new PerLexer(CharStreams.fromString(source))));
			prepare(parser, fileName, problemReporter);
			// A parse listener has to be added before start(), because its callbacks run during
			// the parse itself.
			parser.addParseListener(new PerListener(moduleDeclaration));
			parser.start();
			return moduleDeclaration;
		}

		// The same steps as for forms, but with the 4GL lexer, grammar and ProgramListener.
		final FourglModuleDeclaration moduleDeclaration = new FourglModuleDeclaration(source.length(),
				problemsSeverity);
		moduleDeclaration.setName(fileName);
		moduleDeclaration.setProblemReporter(problemReporter);

		final FourglGrammar parser = new FourglGrammar(tokens(new FourglLexer(CharStreams.fromString(source))));
		prepare(parser, fileName, problemReporter);
		parser.addParseListener(new ProgramListener(moduleDeclaration));
		parser.start();
		return moduleDeclaration;
	}

	private static CommonTokenStream tokens(final Lexer lexer) {
		// Every character makes a token (the last lexer rules take any one), so the lexer reports
		// nothing.
		lexer.removeErrorListeners();
		return new CommonTokenStream(lexer);
	}

	private static void prepare(final Parser parser, final String fileName, final IProblemReporter problemReporter) {
		// SLL is ANTLR's faster prediction mode; no retry with full LL follows, so what SLL
		// decides is final.
		parser.getInterpreter().setPredictionMode(PredictionMode.SLL);
		// Recovery is left to a strategy that is given the file name.
		parser.setErrorHandler(new ErrorStrategyWithSourceName(fileName));
		// Drops ANTLR's default console listener; with a null reporter no listener is added, so
		// syntax errors are reported nowhere.
		parser.removeErrorListeners();
		if (problemReporter != null) {
			parser.addErrorListener(new BaseErrorListener() {
				@Override
				public void syntaxError(final Recognizer<?, ?> recognizer, final Object offendingSymbol,
						final int line, final int charPositionInLine, final String msg,
						final RecognitionException e) {
					// The parser passes the offending token as the symbol, hence the cast.
					final Token token = (Token) offendingSymbol;
					// DLTK's end offset is exclusive, hence stop plus one: a token at 40..44 is
					// reported as 40 to 45. Line and column are passed as ANTLR gives them.
					problemReporter.reportProblem(new DefaultProblem(fileName, msg, IProblemIdentifier.NULL,
							new String[0], ProblemSeverity.ERROR, token.getStartIndex(), token.getStopIndex() + 1,
							line, charPositionInLine));
				}
			});
		}
	}

	@Override
	public String getNatureId() {
		return FourglNature.NATURE_ID;
	}

	@Override
	public IParsedSourceFile parse(final IFile sourceFile, final IProblemReporter reporter) {
		return null;
	}
}
