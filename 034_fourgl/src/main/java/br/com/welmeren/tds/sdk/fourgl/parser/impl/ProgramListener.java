/*
 * Builds the module's structure while the parser works: FourglSourceParser adds this as a parse
 * listener, so each exit method runs as soon as its rule finishes, in source order. Most exits
 * turn a rule into a declaration or block and hand it to the FourglModuleDeclaration. ProtheusDoc
 * rules go to a PdocListenerAdaptee that writes into that same declaration. Between calls,
 * inGlobals picks the scope of DEFINE variables and lastStop marks where an open function is
 * closed; positions are character offsets with inclusive stops.
 */
package br.com.welmeren.tds.sdk.fourgl.parser.impl;

import br.com.welmeren.tds.sdk.fourgl.parser.FourglGrammar.*;
import br.com.welmeren.tds.sdk.fourgl.parser.FourglGrammarBaseListener;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglDatabase;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglFieldDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglMethodDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableArray;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableRecord;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableType;
import br.com.welmeren.tds.sdk.parser.structure.SdkLoopStatement;
import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkConditionalStatement;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkDecisionStatement;
import br.com.welmeren.tds.sdk.pdoc.PdocListenerAdaptee;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.eclipse.dltk.ast.declarations.Argument;
import org.eclipse.dltk.ast.statements.Block;

/**
 * Fills the module while the parse runs: the database, the functions (FUNCTION, REPORT, MAIN) with
 * their arguments and variables, the module and global variables, the blocks (IF, CASE, FOR,
 * FOREACH, WHILE) and the ProtheusDoc blocks. Blocks are paired up with their END lines through
 * the block stack of the module; a function ends at its END line, or at the statement before the
 * next function when that is missing.
 */
public final class ProgramListener extends FourglGrammarBaseListener {

	/**
	 * Modifiers given to DEFINE variables: local inside a function, global inside a GLOBALS block,
	 * module anywhere else.
	 */
	private static final int LOCAL = SdkModifiers.DEFAULT;
	private static final int MODULE = 128;
	private static final int GLOBAL = 64;

	private final FourglModuleDeclaration declaration;

	private final PdocListenerAdaptee pdoc;

	/**
	 * True only between a GLOBALS with no file name and its END GLOBALS.
	 */
	private boolean inGlobals;

	/** Last character of the last statement, where an unclosed function ends. */
	private int lastStop;

	public ProgramListener(final FourglModuleDeclaration declaration) {
		this.declaration = declaration;
		this.pdoc = new PdocListenerAdaptee(declaration);
	}

	@Override
	public void exitStart(final StartContext ctx) {
		// The parse is over, so a function still open because its END line never came is closed at
		// the last statement; null stands for the missing END line.
		declaration.closeFunction(null, lastStop);
	}

	@Override
	public void exitElement(final ElementContext ctx) {
		// A ProtheusDoc block documents the function right after it, or nothing.
		if (ctx.protheusDoc() == null) {
			declaration.exitDocumentation();
		}
		// An element that matched no token has no stop, and max keeps lastStop from moving back.
		if (ctx.getStop() != null) {
			lastStop = Math.max(lastStop, ctx.getStop().getStopIndex());
		}
	}

	@Override
	public void exitDatabase(final DatabaseContext ctx) {
		// Only the first DATABASE is kept, and only when it comes before any function; one whose
		// name is missing after a syntax error is skipped.
		if (declaration.getDatabase() == null && !declaration.hasFunctionStarted() && ctx.ID() != null) {
			declaration.setDatabase(new FourglDatabase(ctx.ID().getText(), ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex()));
		}
	}

	/**
	 * Example: GLOBALS "globs.4gl" leaves inGlobals false, while a bare GLOBALS sets it until END
	 * GLOBALS.
	 */
	@Override
	public void exitGlobals(final GlobalsContext ctx) {
		// GLOBALS "file" only names the file holding the globals.
		inGlobals = ctx.STRING() == null;
	}

	@Override
	public void exitEndGlobals(final EndGlobalsContext ctx) {
		inGlobals = false;
	}

	@Override
	public void exitDefine(final DefineContext ctx) {
		// The function test comes first, so a DEFINE inside a function is local whatever inGlobals
		// says; outside functions, inGlobals decides between global and module.
		final int modifier = declaration.hasFunctionStarted() ? LOCAL : inGlobals ? GLOBAL : MODULE;
		for (VariablesContext variables : ctx.variables()) {
			for (FourglFieldDeclaration variable : createVariables(variables)) {
				variable.setModifier(modifier);
				declaration.addVariable(variable);
			}
		}
	}

	private List<FourglFieldDeclaration> createVariables(final VariablesContext ctx) {
		// One type object is built per group and shared by its names. DEFINE a, b INTEGER gives
		// two declarations holding the same VariableType, each running from its name to the end of
		// the group.
		final VariableType type = createType(ctx.type(), ctx);
		final List<FourglFieldDeclaration> variables = new ArrayList<FourglFieldDeclaration>();
		for (TerminalNode name : ctx.ID()) {
			variables.add(new FourglFieldDeclaration(name.getText(), name.getSymbol().getStartIndex(),
					name.getSymbol().getStopIndex(), name.getSymbol().getStartIndex(), stopOf(ctx), type));
		}
		return variables;
	}

	private VariableType createType(final TypeContext ctx, final ParserRuleContext owner) {
		// A group with no type, as after a syntax error, gets an empty-named type placed at the
		// owner's stop.
		if (ctx == null) {
			return new VariableType("", stopOf(owner), stopOf(owner)); //$NON-NLS-1$
		}
		final ArrayTypeContext array = ctx.arrayType();
		if (array != null) {
			// The element type is built by this same method, so arrays of arrays or of records
			// nest; the dimension is kept as its source text.
			return new VariableArray(createType(array.type(), array), text(array.dimension()),
					ctx.getStart().getStartIndex(), stopOf(ctx));
		}
		final RecordTypeContext record = ctx.recordType();
		// RECORD LIKE falls through to a plain type named by its text; only an inline RECORD ...
		// END RECORD lists its members as fields.
		if (record != null && record.LIKE() == null) {
			final Token recordKeyword = record.RECORD(0).getSymbol();
			final TerminalNode end = record.END();
			// A missing END, or one made up by error recovery with a start index below zero, puts
			// endStart at the record's stop, so the end length becomes zero.
			final int endStart = end == null || end.getSymbol().getStartIndex() < 0 ? stopOf(ctx)
					: end.getSymbol().getStartIndex();
			// Lengths here are stop minus start, one less than the character count: RECORD at
			// 10..15 gives 5, and END RECORD from 100 to 109 gives 9.
			final VariableRecord variableRecord = new VariableRecord(recordKeyword.getStartIndex(),
					recordKeyword.getStopIndex() - recordKeyword.getStartIndex(), stopOf(ctx), stopOf(ctx) - endStart);
			for (VariablesContext member : record.variables()) {
				for (FourglFieldDeclaration field : createVariables(member)) {
					variableRecord.addField(field);
				}
			}
			return variableRecord;
		}
		// Any other type is named by its source text, so a type written across two lines as
		// DECIMAL(10, and 2) is named DECIMAL(10, 2).
		return new VariableType(text(ctx), ctx.getStart().getStartIndex(), stopOf(ctx));
	}

	@Override
	public void exitMain(final MainContext ctx) {
		startFunction(ctx, ctx.MAIN(), null);
	}

	@Override
	public void exitFunction(final FunctionContext ctx) {
		startFunction(ctx, ctx.ID(), ctx.parameters());
	}

	@Override
	public void exitReport(final ReportContext ctx) {
		startFunction(ctx, ctx.ID(), ctx.parameters());
	}

	private void startFunction(final ParserRuleContext ctx, final TerminalNode name,
			final ParametersContext parameters) {
		// A function whose END line is missing ends with the statement before this one.
		declaration.closeFunction(null, lastStop);
		// The previous function is closed first; a header with no name, or a name made up by error
		// recovery, then adds no function.
		if (name == null || name.getSymbol().getStartIndex() < 0) {
			return;
		}
		final FourglMethodDeclaration function = new FourglMethodDeclaration(name.getText(),
				name.getSymbol().getStartIndex(), name.getSymbol().getStopIndex(), ctx.getStart().getStartIndex(),
				stopOf(ctx));
		if (parameters != null) {
			// Each parameter keeps only its name: the argument's whole range is the name's range,
			// and it carries no type.
			for (TerminalNode parameter : parameters.ID()) {
				final Argument argument = new Argument();
				argument.setArgumentName(parameter.getText());
				argument.setNameStart(parameter.getSymbol().getStartIndex());
				argument.setNameEnd(parameter.getSymbol().getStopIndex());
				argument.setStart(parameter.getSymbol().getStartIndex());
				argument.setEnd(parameter.getSymbol().getStopIndex());
				function.addArgument(argument);
			}
		}
		final Block body = new Block();
		body.setStart(stopOf(ctx));
		function.acceptBody(body);
		declaration.addFunction(function);
	}

	@Override
	public void exitEndFunction(final EndFunctionContext ctx) {
		declaration.closeFunction(ctx.getStart().getStartIndex(), stopOf(ctx));
	}

	@Override
	public void exitIfStatement(final IfStatementContext ctx) {
		// IF uses its whole header for the begin length, so IF x THEN at 50..58 gives 8; the other
		// blocks use firstLineLength.
		openBlock(new SdkConditionalStatement(), ctx, stopOf(ctx) - ctx.getStart().getStartIndex());
	}

	@Override
	public void exitCaseStatement(final CaseStatementContext ctx) {
		openBlock(new SdkConditionalStatement(), ctx, firstLineLength(ctx));
	}

	@Override
	public void exitForStatement(final ForStatementContext ctx) {
		openBlock(new SdkLoopStatement(), ctx, firstLineLength(ctx));
	}

	@Override
	public void exitForeachStatement(final ForeachStatementContext ctx) {
		openBlock(new SdkLoopStatement(), ctx, firstLineLength(ctx));
	}

	@Override
	public void exitWhileStatement(final WhileStatementContext ctx) {
		openBlock(new SdkLoopStatement(), ctx, firstLineLength(ctx));
	}

	private void openBlock(final SdkDecisionStatement block, final ParserRuleContext ctx, final int beginLength) {
		// The block starts at the first character of its header; a later END statement closes it
		// through the block stack.
		block.setStart(ctx.getStart().getStartIndex());
		block.setBeginLength(beginLength);
		declaration.addStatementBlock(block);
	}

	@Override
	public void exitElseStatement(final ElseStatementContext ctx) {
		declaration.switchConditionalContext(ctx.getStart().getStartIndex(), stopOf(ctx));
	}

	/**
	 * WHEN and OTHERWISE end the branch before them and open the next one, as ELSE does.
	 */
	@Override
	public void exitWhenStatement(final WhenStatementContext ctx) {
		// Example: a WHEN at 200 whose first line is WHEN 1 (6 characters) gives an end of 205,
		// the last character of that line.
		declaration.switchConditionalContext(ctx.getStart().getStartIndex(),
				ctx.getStart().getStartIndex() + firstLineLength(ctx));
	}

	@Override
	public void exitEndStatement(final EndStatementContext ctx) {
		declaration.closeStatement(ctx.getStart().getStartIndex(), stopOf(ctx));
	}

	@Override
	public void enterProtheusDoc(final ProtheusDocContext ctx) {
		pdoc.enterProtheusDoc4GL();
	}

	@Override
	public void exitProtheusDoc(final ProtheusDocContext ctx) {
		pdoc.exitProtheusDoc4GL(ctx, ctx.PDOC_ID());
	}

	@Override
	public void exitProDocBaseDescription(final ProDocBaseDescriptionContext ctx) {
		pdoc.exitProDocBaseDescription(ctx);
	}

	@Override
	public void exitUnexpectedStatement(final UnexpectedStatementContext ctx) {
		pdoc.exitUnexpectedStatement(ctx);
	}

	@Override
	public void exitProDocAuthor(final ProDocAuthorContext ctx) {
		pdoc.exitProDocAuthor(ctx);
	}

	@Override
	public void exitProDocParam(final ProDocParamContext ctx) {
		pdoc.exitProDocParam(ctx);
	}

	@Override
	public void exitProDocReturn(final ProDocReturnContext ctx) {
		pdoc.exitProDocReturn(ctx, ctx.PDOC_ID());
	}

	@Override
	public void exitProDocDescription(final ProDocDescriptionContext ctx) {
		pdoc.exitProDocDescription(ctx);
	}

	@Override
	public void exitProDocSince(final ProDocSinceContext ctx) {
		pdoc.exitProDocSince(ctx);
	}

	@Override
	public void exitProDocVersion(final ProDocVersionContext ctx) {
		pdoc.exitProDocVersion(ctx);
	}

	@Override
	public void exitProDocType(final ProDocTypeContext ctx) {
		pdoc.exitProDocType(ctx);
	}

	@Override
	public void exitProDocExample(final ProDocExampleContext ctx) {
		pdoc.exitProDocExample(ctx);
	}

	@Override
	public void exitProDocObs(final ProDocObsContext ctx) {
		pdoc.exitProDocObs(ctx);
	}

	@Override
	public void exitProDocSee(final ProDocSeeContext ctx) {
		pdoc.exitProDocSee(ctx);
	}

	@Override
	public void exitProDocUnknown(final ProDocUnknownContext ctx) {
		pdoc.exitProDocUnknown(ctx);
	}

	/**
	 * Stop index of the context, or its start minus one when it matched nothing.
	 */
	private static int stopOf(final ParserRuleContext ctx) {
		// ANTLR gives a rule that consumed nothing the token before its start as its stop. Start
		// minus one turns that into an empty range, so stop minus start gives -1.
		final Token stop = ctx.getStop();
		return stop == null || stop.getStopIndex() < ctx.getStart().getStartIndex()
				? ctx.getStart().getStartIndex() - 1 : stop.getStopIndex();
	}

	/**
	 * The text of the context as written, runs of blanks made one space.
	 */
	private static String text(final ParserRuleContext ctx) {
		// Reads the raw characters rather than the context's token text, so the blanks between
		// tokens are kept and then collapsed.
		if (ctx == null || stopOf(ctx) < ctx.getStart().getStartIndex()) {
			return ""; //$NON-NLS-1$
		}
		return ctx.getStart().getInputStream().getText(Interval.of(ctx.getStart().getStartIndex(), stopOf(ctx)))
				.replaceAll("\\s+", " "); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Begin length of a block header that runs on to the first statement of its body: the header
	 * text on the line of its keyword.
	 */
	private static int firstLineLength(final ParserRuleContext ctx) {
		// Example: FOR i = 1 TO 10, then a newline and a LET, gives the first line FOR i = 1 TO
		// 10, which has 15 characters, so 14 is returned. stripTrailing also drops a carriage
		// return before the newline.
		String header = ctx.getStart().getInputStream()
				.getText(Interval.of(ctx.getStart().getStartIndex(), stopOf(ctx)));
		final int lineEnd = header.indexOf('\n');
		if (lineEnd >= 0) {
			header = header.substring(0, lineEnd);
		}
		return header.stripTrailing().length() - 1;
	}
}
