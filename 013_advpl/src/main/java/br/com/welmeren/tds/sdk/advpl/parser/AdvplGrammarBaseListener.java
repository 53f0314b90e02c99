package br.com.welmeren.tds.sdk.advpl.parser;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * This class provides an empty implementation of {@link AdvplGrammarListener},
 * which can be extended to create a listener which only needs to handle a
 * subset of the available methods.
 */
public class AdvplGrammarBaseListener implements AdvplGrammarListener {
	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterStart(AdvplGrammar.StartContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitStart(AdvplGrammar.StartContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterNewlineStatement(AdvplGrammar.NewlineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitNewlineStatement(AdvplGrammar.NewlineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterStartHeader(AdvplGrammar.StartHeaderContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitStartHeader(AdvplGrammar.StartHeaderContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterHeader(AdvplGrammar.HeaderContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitHeader(AdvplGrammar.HeaderContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDefineCommand(AdvplGrammar.DefineCommandContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDefineCommand(AdvplGrammar.DefineCommandContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDefineConstant(AdvplGrammar.DefineConstantContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDefineConstant(AdvplGrammar.DefineConstantContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterUndefineConstant(AdvplGrammar.UndefineConstantContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitUndefineConstant(AdvplGrammar.UndefineConstantContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDefineInclude(AdvplGrammar.DefineIncludeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDefineInclude(AdvplGrammar.DefineIncludeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDefineError(AdvplGrammar.DefineErrorContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDefineError(AdvplGrammar.DefineErrorContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterIfDefineStatement(AdvplGrammar.IfDefineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitIfDefineStatement(AdvplGrammar.IfDefineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterIfNotDefineStatement(AdvplGrammar.IfNotDefineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitIfNotDefineStatement(AdvplGrammar.IfNotDefineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterElseDefineStatement(AdvplGrammar.ElseDefineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitElseDefineStatement(AdvplGrammar.ElseDefineStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterEndDefineIfStatement(AdvplGrammar.EndDefineIfStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitEndDefineIfStatement(AdvplGrammar.EndDefineIfStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterStdoutStatement(AdvplGrammar.StdoutStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitStdoutStatement(AdvplGrammar.StdoutStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterStatements(AdvplGrammar.StatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitStatements(AdvplGrammar.StatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterOtherStatements(AdvplGrammar.OtherStatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitOtherStatements(AdvplGrammar.OtherStatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterConditionalStatements(AdvplGrammar.ConditionalStatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitConditionalStatements(AdvplGrammar.ConditionalStatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterLoopStatements(AdvplGrammar.LoopStatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitLoopStatements(AdvplGrammar.LoopStatementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterFunction(AdvplGrammar.FunctionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitFunction(AdvplGrammar.FunctionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterFunctionReturn(AdvplGrammar.FunctionReturnContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitFunctionReturn(AdvplGrammar.FunctionReturnContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterFunctionModifiers(AdvplGrammar.FunctionModifiersContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitFunctionModifiers(AdvplGrammar.FunctionModifiersContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterStaticVarDeclaration(AdvplGrammar.StaticVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitStaticVarDeclaration(AdvplGrammar.StaticVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterPrivateVarDeclaration(AdvplGrammar.PrivateVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitPrivateVarDeclaration(AdvplGrammar.PrivateVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterPublicVarDeclaration(AdvplGrammar.PublicVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitPublicVarDeclaration(AdvplGrammar.PublicVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterLocalVarDeclaration(AdvplGrammar.LocalVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitLocalVarDeclaration(AdvplGrammar.LocalVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterDeclareVarDeclaration(AdvplGrammar.DeclareVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitDeclareVarDeclaration(AdvplGrammar.DeclareVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterFunctionVarDeclaration(AdvplGrammar.FunctionVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitFunctionVarDeclaration(AdvplGrammar.FunctionVarDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterVarDeclarationList(AdvplGrammar.VarDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitVarDeclarationList(AdvplGrammar.VarDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterClassDeclaration(AdvplGrammar.ClassDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitClassDeclaration(AdvplGrammar.ClassDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterClassVar(AdvplGrammar.ClassVarContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitClassVar(AdvplGrammar.ClassVarContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterClassMethod(AdvplGrammar.ClassMethodContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitClassMethod(AdvplGrammar.ClassMethodContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterInterfparmDeclarationList(AdvplGrammar.InterfparmDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitInterfparmDeclarationList(AdvplGrammar.InterfparmDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodBody(AdvplGrammar.MethodBodyContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodBody(AdvplGrammar.MethodBodyContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMethodParmDeclarationList(AdvplGrammar.MethodParmDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMethodParmDeclarationList(AdvplGrammar.MethodParmDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterEndClass(AdvplGrammar.EndClassContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitEndClass(AdvplGrammar.EndClassContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterParmDeclarationList(AdvplGrammar.ParmDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitParmDeclarationList(AdvplGrammar.ParmDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterArrayDeclarationList(AdvplGrammar.ArrayDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitArrayDeclarationList(AdvplGrammar.ArrayDeclarationListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterIfStatement(AdvplGrammar.IfStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitIfStatement(AdvplGrammar.IfStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterIfStatementCompressed(AdvplGrammar.IfStatementCompressedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitIfStatementCompressed(AdvplGrammar.IfStatementCompressedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterElseifStatement(AdvplGrammar.ElseifStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitElseifStatement(AdvplGrammar.ElseifStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterElseStatement(AdvplGrammar.ElseStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitElseStatement(AdvplGrammar.ElseStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterForStatement(AdvplGrammar.ForStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitForStatement(AdvplGrammar.ForStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWhileStatement(AdvplGrammar.WhileStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWhileStatement(AdvplGrammar.WhileStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWhileStatementCompressed(AdvplGrammar.WhileStatementCompressedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWhileStatementCompressed(AdvplGrammar.WhileStatementCompressedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCaseStatement(AdvplGrammar.CaseStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCaseStatement(AdvplGrammar.CaseStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCaseOptions(AdvplGrammar.CaseOptionsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCaseOptions(AdvplGrammar.CaseOptionsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterBeginSQL(AdvplGrammar.BeginSQLContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitBeginSQL(AdvplGrammar.BeginSQLContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterBeginReportQuery(AdvplGrammar.BeginReportQueryContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitBeginReportQuery(AdvplGrammar.BeginReportQueryContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterBeginSequenceStatement(AdvplGrammar.BeginSequenceStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitBeginSequenceStatement(AdvplGrammar.BeginSequenceStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterBeginTransaction(AdvplGrammar.BeginTransactionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitBeginTransaction(AdvplGrammar.BeginTransactionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterBeginWsMethod(AdvplGrammar.BeginWsMethodContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitBeginWsMethod(AdvplGrammar.BeginWsMethodContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterEndStatement(AdvplGrammar.EndStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitEndStatement(AdvplGrammar.EndStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCommandDeclaration(AdvplGrammar.CommandDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCommandDeclaration(AdvplGrammar.CommandDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCommentSingleLine(AdvplGrammar.CommentSingleLineContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCommentSingleLine(AdvplGrammar.CommentSingleLineContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterCommentBlock(AdvplGrammar.CommentBlockContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitCommentBlock(AdvplGrammar.CommentBlockContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterExpValue(AdvplGrammar.ExpValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitExpValue(AdvplGrammar.ExpValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterAssignementValue(AdvplGrammar.AssignementValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitAssignementValue(AdvplGrammar.AssignementValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWsDescription(AdvplGrammar.WsDescriptionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWsDescription(AdvplGrammar.WsDescriptionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterClassWsVar(AdvplGrammar.ClassWsVarContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitClassWsVar(AdvplGrammar.ClassWsVarContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterClassWsMethod(AdvplGrammar.ClassWsMethodContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitClassWsMethod(AdvplGrammar.ClassWsMethodContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWsMethodBody(AdvplGrammar.WsMethodBodyContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWsMethodBody(AdvplGrammar.WsMethodBodyContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWsDeclaration(AdvplGrammar.WsDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWsDeclaration(AdvplGrammar.WsDeclarationContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWsNamespace(AdvplGrammar.WsNamespaceContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWsNamespace(AdvplGrammar.WsNamespaceContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWsStruct(AdvplGrammar.WsStructContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWsStruct(AdvplGrammar.WsStructContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWsArgList(AdvplGrammar.WsArgListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWsArgList(AdvplGrammar.WsArgListContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterWsExpValue(AdvplGrammar.WsExpValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitWsExpValue(AdvplGrammar.WsExpValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProtheusDoc(AdvplGrammar.ProtheusDocContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProtheusDoc(AdvplGrammar.ProtheusDocContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterExpectedStatement(AdvplGrammar.ExpectedStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitExpectedStatement(AdvplGrammar.ExpectedStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterUnexpectedStatement(AdvplGrammar.UnexpectedStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitUnexpectedStatement(AdvplGrammar.UnexpectedStatementContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocElements(AdvplGrammar.ProDocElementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocElements(AdvplGrammar.ProDocElementsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocBaseDescription(AdvplGrammar.ProDocBaseDescriptionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocBaseDescription(AdvplGrammar.ProDocBaseDescriptionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocAuthor(AdvplGrammar.ProDocAuthorContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocAuthor(AdvplGrammar.ProDocAuthorContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocAccessLevel(AdvplGrammar.ProDocAccessLevelContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocAccessLevel(AdvplGrammar.ProDocAccessLevelContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocBuild(AdvplGrammar.ProDocBuildContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocBuild(AdvplGrammar.ProDocBuildContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocChildren(AdvplGrammar.ProDocChildrenContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocChildren(AdvplGrammar.ProDocChildrenContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocCountry(AdvplGrammar.ProDocCountryContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocCountry(AdvplGrammar.ProDocCountryContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocDatabase(AdvplGrammar.ProDocDatabaseContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocDatabase(AdvplGrammar.ProDocDatabaseContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocParam(AdvplGrammar.ProDocParamContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocParam(AdvplGrammar.ProDocParamContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocDescription(AdvplGrammar.ProDocDescriptionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocDescription(AdvplGrammar.ProDocDescriptionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocDeprecated(AdvplGrammar.ProDocDeprecatedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocDeprecated(AdvplGrammar.ProDocDeprecatedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocExample(AdvplGrammar.ProDocExampleContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocExample(AdvplGrammar.ProDocExampleContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocLanguage(AdvplGrammar.ProDocLanguageContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocLanguage(AdvplGrammar.ProDocLanguageContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocLink(AdvplGrammar.ProDocLinkContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocLink(AdvplGrammar.ProDocLinkContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocObs(AdvplGrammar.ProDocObsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocObs(AdvplGrammar.ProDocObsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocParents(AdvplGrammar.ProDocParentsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocParents(AdvplGrammar.ProDocParentsContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocProtected(AdvplGrammar.ProDocProtectedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocProtected(AdvplGrammar.ProDocProtectedContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocReturn(AdvplGrammar.ProDocReturnContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocReturn(AdvplGrammar.ProDocReturnContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocSystemOper(AdvplGrammar.ProDocSystemOperContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocSystemOper(AdvplGrammar.ProDocSystemOperContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocSee(AdvplGrammar.ProDocSeeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocSee(AdvplGrammar.ProDocSeeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocSince(AdvplGrammar.ProDocSinceContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocSince(AdvplGrammar.ProDocSinceContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocTable(AdvplGrammar.ProDocTableContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocTable(AdvplGrammar.ProDocTableContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocTodo(AdvplGrammar.ProDocTodoContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocTodo(AdvplGrammar.ProDocTodoContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocVersion(AdvplGrammar.ProDocVersionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocVersion(AdvplGrammar.ProDocVersionContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocType(AdvplGrammar.ProDocTypeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocType(AdvplGrammar.ProDocTypeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocPropType(AdvplGrammar.ProDocPropTypeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocPropType(AdvplGrammar.ProDocPropTypeContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocDefValue(AdvplGrammar.ProDocDefValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocDefValue(AdvplGrammar.ProDocDefValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocReadOnly(AdvplGrammar.ProDocReadOnlyContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocReadOnly(AdvplGrammar.ProDocReadOnlyContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocSource(AdvplGrammar.ProDocSourceContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocSource(AdvplGrammar.ProDocSourceContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocHistory(AdvplGrammar.ProDocHistoryContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocHistory(AdvplGrammar.ProDocHistoryContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocProject(AdvplGrammar.ProDocProjectContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocProject(AdvplGrammar.ProDocProjectContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocOwner(AdvplGrammar.ProDocOwnerContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocOwner(AdvplGrammar.ProDocOwnerContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocMenu(AdvplGrammar.ProDocMenuContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocMenu(AdvplGrammar.ProDocMenuContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocIssue(AdvplGrammar.ProDocIssueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocIssue(AdvplGrammar.ProDocIssueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterProDocUnknown(AdvplGrammar.ProDocUnknownContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitProDocUnknown(AdvplGrammar.ProDocUnknownContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterExpPdocValue(AdvplGrammar.ExpPdocValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitExpPdocValue(AdvplGrammar.ExpPdocValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterMultiLineValue(AdvplGrammar.MultiLineValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitMultiLineValue(AdvplGrammar.MultiLineValueContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void enterEveryRule(ParserRuleContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void exitEveryRule(ParserRuleContext ctx) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void visitTerminal(TerminalNode node) {}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * The default implementation does nothing.
	 * </p>
	 */
	@Override
	public void visitErrorNode(ErrorNode node) {}
}
