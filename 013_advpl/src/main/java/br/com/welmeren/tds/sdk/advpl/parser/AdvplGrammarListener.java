package br.com.welmeren.tds.sdk.advpl.parser;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * AdvplGrammar.
 */
public interface AdvplGrammarListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by AdvplGrammar#start.
	 * 
	 * @param ctx the parse tree
	 */
	void enterStart(AdvplGrammar.StartContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#start.
	 * 
	 * @param ctx the parse tree
	 */
	void exitStart(AdvplGrammar.StartContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#newlineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterNewlineStatement(AdvplGrammar.NewlineStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#newlineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitNewlineStatement(AdvplGrammar.NewlineStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#startHeader.
	 * 
	 * @param ctx the parse tree
	 */
	void enterStartHeader(AdvplGrammar.StartHeaderContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#startHeader.
	 * 
	 * @param ctx the parse tree
	 */
	void exitStartHeader(AdvplGrammar.StartHeaderContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#header.
	 * 
	 * @param ctx the parse tree
	 */
	void enterHeader(AdvplGrammar.HeaderContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#header.
	 * 
	 * @param ctx the parse tree
	 */
	void exitHeader(AdvplGrammar.HeaderContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#defineCommand.
	 * 
	 * @param ctx the parse tree
	 */
	void enterDefineCommand(AdvplGrammar.DefineCommandContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#defineCommand.
	 * 
	 * @param ctx the parse tree
	 */
	void exitDefineCommand(AdvplGrammar.DefineCommandContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#defineConstant.
	 * 
	 * @param ctx the parse tree
	 */
	void enterDefineConstant(AdvplGrammar.DefineConstantContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#defineConstant.
	 * 
	 * @param ctx the parse tree
	 */
	void exitDefineConstant(AdvplGrammar.DefineConstantContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#undefineConstant.
	 * 
	 * @param ctx the parse tree
	 */
	void enterUndefineConstant(AdvplGrammar.UndefineConstantContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#undefineConstant.
	 * 
	 * @param ctx the parse tree
	 */
	void exitUndefineConstant(AdvplGrammar.UndefineConstantContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#defineInclude.
	 * 
	 * @param ctx the parse tree
	 */
	void enterDefineInclude(AdvplGrammar.DefineIncludeContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#defineInclude.
	 * 
	 * @param ctx the parse tree
	 */
	void exitDefineInclude(AdvplGrammar.DefineIncludeContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#defineError.
	 * 
	 * @param ctx the parse tree
	 */
	void enterDefineError(AdvplGrammar.DefineErrorContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#defineError.
	 * 
	 * @param ctx the parse tree
	 */
	void exitDefineError(AdvplGrammar.DefineErrorContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#ifDefineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterIfDefineStatement(AdvplGrammar.IfDefineStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#ifDefineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitIfDefineStatement(AdvplGrammar.IfDefineStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#ifNotDefineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterIfNotDefineStatement(AdvplGrammar.IfNotDefineStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#ifNotDefineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitIfNotDefineStatement(AdvplGrammar.IfNotDefineStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#elseDefineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterElseDefineStatement(AdvplGrammar.ElseDefineStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#elseDefineStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitElseDefineStatement(AdvplGrammar.ElseDefineStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#endDefineIfStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterEndDefineIfStatement(AdvplGrammar.EndDefineIfStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#endDefineIfStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitEndDefineIfStatement(AdvplGrammar.EndDefineIfStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#stdoutStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterStdoutStatement(AdvplGrammar.StdoutStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#stdoutStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitStdoutStatement(AdvplGrammar.StdoutStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#statements.
	 * 
	 * @param ctx the parse tree
	 */
	void enterStatements(AdvplGrammar.StatementsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#statements.
	 * 
	 * @param ctx the parse tree
	 */
	void exitStatements(AdvplGrammar.StatementsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#otherStatements.
	 * 
	 * @param ctx the parse tree
	 */
	void enterOtherStatements(AdvplGrammar.OtherStatementsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#otherStatements.
	 * 
	 * @param ctx the parse tree
	 */
	void exitOtherStatements(AdvplGrammar.OtherStatementsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#conditionalStatements.
	 * 
	 * @param ctx the parse tree
	 */
	void enterConditionalStatements(AdvplGrammar.ConditionalStatementsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#conditionalStatements.
	 * 
	 * @param ctx the parse tree
	 */
	void exitConditionalStatements(AdvplGrammar.ConditionalStatementsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#loopStatements.
	 * 
	 * @param ctx the parse tree
	 */
	void enterLoopStatements(AdvplGrammar.LoopStatementsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#loopStatements.
	 * 
	 * @param ctx the parse tree
	 */
	void exitLoopStatements(AdvplGrammar.LoopStatementsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#function.
	 * 
	 * @param ctx the parse tree
	 */
	void enterFunction(AdvplGrammar.FunctionContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#function.
	 * 
	 * @param ctx the parse tree
	 */
	void exitFunction(AdvplGrammar.FunctionContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#functionReturn.
	 * 
	 * @param ctx the parse tree
	 */
	void enterFunctionReturn(AdvplGrammar.FunctionReturnContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#functionReturn.
	 * 
	 * @param ctx the parse tree
	 */
	void exitFunctionReturn(AdvplGrammar.FunctionReturnContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#functionModifiers.
	 * 
	 * @param ctx the parse tree
	 */
	void enterFunctionModifiers(AdvplGrammar.FunctionModifiersContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#functionModifiers.
	 * 
	 * @param ctx the parse tree
	 */
	void exitFunctionModifiers(AdvplGrammar.FunctionModifiersContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#staticVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterStaticVarDeclaration(AdvplGrammar.StaticVarDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#staticVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitStaticVarDeclaration(AdvplGrammar.StaticVarDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#privateVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterPrivateVarDeclaration(AdvplGrammar.PrivateVarDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#privateVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitPrivateVarDeclaration(AdvplGrammar.PrivateVarDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#publicVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterPublicVarDeclaration(AdvplGrammar.PublicVarDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#publicVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitPublicVarDeclaration(AdvplGrammar.PublicVarDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#localVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterLocalVarDeclaration(AdvplGrammar.LocalVarDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#localVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitLocalVarDeclaration(AdvplGrammar.LocalVarDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#declareVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterDeclareVarDeclaration(AdvplGrammar.DeclareVarDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#declareVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitDeclareVarDeclaration(AdvplGrammar.DeclareVarDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#functionVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterFunctionVarDeclaration(AdvplGrammar.FunctionVarDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#functionVarDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitFunctionVarDeclaration(AdvplGrammar.FunctionVarDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#varDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void enterVarDeclarationList(AdvplGrammar.VarDeclarationListContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#varDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void exitVarDeclarationList(AdvplGrammar.VarDeclarationListContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#classDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterClassDeclaration(AdvplGrammar.ClassDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#classDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitClassDeclaration(AdvplGrammar.ClassDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#classVar.
	 * 
	 * @param ctx the parse tree
	 */
	void enterClassVar(AdvplGrammar.ClassVarContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#classVar.
	 * 
	 * @param ctx the parse tree
	 */
	void exitClassVar(AdvplGrammar.ClassVarContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#classMethod.
	 * 
	 * @param ctx the parse tree
	 */
	void enterClassMethod(AdvplGrammar.ClassMethodContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#classMethod.
	 * 
	 * @param ctx the parse tree
	 */
	void exitClassMethod(AdvplGrammar.ClassMethodContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#interfparmDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void enterInterfparmDeclarationList(AdvplGrammar.InterfparmDeclarationListContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#interfparmDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void exitInterfparmDeclarationList(AdvplGrammar.InterfparmDeclarationListContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#methodBody.
	 * 
	 * @param ctx the parse tree
	 */
	void enterMethodBody(AdvplGrammar.MethodBodyContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#methodBody.
	 * 
	 * @param ctx the parse tree
	 */
	void exitMethodBody(AdvplGrammar.MethodBodyContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#methodParmDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void enterMethodParmDeclarationList(AdvplGrammar.MethodParmDeclarationListContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#methodParmDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void exitMethodParmDeclarationList(AdvplGrammar.MethodParmDeclarationListContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#endClass.
	 * 
	 * @param ctx the parse tree
	 */
	void enterEndClass(AdvplGrammar.EndClassContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#endClass.
	 * 
	 * @param ctx the parse tree
	 */
	void exitEndClass(AdvplGrammar.EndClassContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#parmDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void enterParmDeclarationList(AdvplGrammar.ParmDeclarationListContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#parmDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void exitParmDeclarationList(AdvplGrammar.ParmDeclarationListContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#arrayDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void enterArrayDeclarationList(AdvplGrammar.ArrayDeclarationListContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#arrayDeclarationList.
	 * 
	 * @param ctx the parse tree
	 */
	void exitArrayDeclarationList(AdvplGrammar.ArrayDeclarationListContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#ifStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterIfStatement(AdvplGrammar.IfStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#ifStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitIfStatement(AdvplGrammar.IfStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#ifStatementCompressed.
	 * 
	 * @param ctx the parse tree
	 */
	void enterIfStatementCompressed(AdvplGrammar.IfStatementCompressedContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#ifStatementCompressed.
	 * 
	 * @param ctx the parse tree
	 */
	void exitIfStatementCompressed(AdvplGrammar.IfStatementCompressedContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#elseifStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterElseifStatement(AdvplGrammar.ElseifStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#elseifStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitElseifStatement(AdvplGrammar.ElseifStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#elseStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterElseStatement(AdvplGrammar.ElseStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#elseStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitElseStatement(AdvplGrammar.ElseStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#forStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterForStatement(AdvplGrammar.ForStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#forStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitForStatement(AdvplGrammar.ForStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#whileStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWhileStatement(AdvplGrammar.WhileStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#whileStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWhileStatement(AdvplGrammar.WhileStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#whileStatementCompressed.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWhileStatementCompressed(AdvplGrammar.WhileStatementCompressedContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#whileStatementCompressed.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWhileStatementCompressed(AdvplGrammar.WhileStatementCompressedContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#caseStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterCaseStatement(AdvplGrammar.CaseStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#caseStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitCaseStatement(AdvplGrammar.CaseStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#caseOptions.
	 * 
	 * @param ctx the parse tree
	 */
	void enterCaseOptions(AdvplGrammar.CaseOptionsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#caseOptions.
	 * 
	 * @param ctx the parse tree
	 */
	void exitCaseOptions(AdvplGrammar.CaseOptionsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#beginSQL.
	 * 
	 * @param ctx the parse tree
	 */
	void enterBeginSQL(AdvplGrammar.BeginSQLContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#beginSQL.
	 * 
	 * @param ctx the parse tree
	 */
	void exitBeginSQL(AdvplGrammar.BeginSQLContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#beginReportQuery.
	 * 
	 * @param ctx the parse tree
	 */
	void enterBeginReportQuery(AdvplGrammar.BeginReportQueryContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#beginReportQuery.
	 * 
	 * @param ctx the parse tree
	 */
	void exitBeginReportQuery(AdvplGrammar.BeginReportQueryContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#beginSequenceStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterBeginSequenceStatement(AdvplGrammar.BeginSequenceStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#beginSequenceStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitBeginSequenceStatement(AdvplGrammar.BeginSequenceStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#beginTransaction.
	 * 
	 * @param ctx the parse tree
	 */
	void enterBeginTransaction(AdvplGrammar.BeginTransactionContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#beginTransaction.
	 * 
	 * @param ctx the parse tree
	 */
	void exitBeginTransaction(AdvplGrammar.BeginTransactionContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#beginWsMethod.
	 * 
	 * @param ctx the parse tree
	 */
	void enterBeginWsMethod(AdvplGrammar.BeginWsMethodContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#beginWsMethod.
	 * 
	 * @param ctx the parse tree
	 */
	void exitBeginWsMethod(AdvplGrammar.BeginWsMethodContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#endStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterEndStatement(AdvplGrammar.EndStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#endStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitEndStatement(AdvplGrammar.EndStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#commandDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterCommandDeclaration(AdvplGrammar.CommandDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#commandDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitCommandDeclaration(AdvplGrammar.CommandDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#commentSingleLine.
	 * 
	 * @param ctx the parse tree
	 */
	void enterCommentSingleLine(AdvplGrammar.CommentSingleLineContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#commentSingleLine.
	 * 
	 * @param ctx the parse tree
	 */
	void exitCommentSingleLine(AdvplGrammar.CommentSingleLineContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#commentBlock.
	 * 
	 * @param ctx the parse tree
	 */
	void enterCommentBlock(AdvplGrammar.CommentBlockContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#commentBlock.
	 * 
	 * @param ctx the parse tree
	 */
	void exitCommentBlock(AdvplGrammar.CommentBlockContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#expValue.
	 * 
	 * @param ctx the parse tree
	 */
	void enterExpValue(AdvplGrammar.ExpValueContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#expValue.
	 * 
	 * @param ctx the parse tree
	 */
	void exitExpValue(AdvplGrammar.ExpValueContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#assignementValue.
	 * 
	 * @param ctx the parse tree
	 */
	void enterAssignementValue(AdvplGrammar.AssignementValueContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#assignementValue.
	 * 
	 * @param ctx the parse tree
	 */
	void exitAssignementValue(AdvplGrammar.AssignementValueContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#wsDescription.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWsDescription(AdvplGrammar.WsDescriptionContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#wsDescription.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWsDescription(AdvplGrammar.WsDescriptionContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#classWsVar.
	 * 
	 * @param ctx the parse tree
	 */
	void enterClassWsVar(AdvplGrammar.ClassWsVarContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#classWsVar.
	 * 
	 * @param ctx the parse tree
	 */
	void exitClassWsVar(AdvplGrammar.ClassWsVarContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#classWsMethod.
	 * 
	 * @param ctx the parse tree
	 */
	void enterClassWsMethod(AdvplGrammar.ClassWsMethodContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#classWsMethod.
	 * 
	 * @param ctx the parse tree
	 */
	void exitClassWsMethod(AdvplGrammar.ClassWsMethodContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#wsMethodBody.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWsMethodBody(AdvplGrammar.WsMethodBodyContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#wsMethodBody.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWsMethodBody(AdvplGrammar.WsMethodBodyContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#wsDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWsDeclaration(AdvplGrammar.WsDeclarationContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#wsDeclaration.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWsDeclaration(AdvplGrammar.WsDeclarationContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#wsNamespace.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWsNamespace(AdvplGrammar.WsNamespaceContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#wsNamespace.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWsNamespace(AdvplGrammar.WsNamespaceContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#wsStruct.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWsStruct(AdvplGrammar.WsStructContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#wsStruct.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWsStruct(AdvplGrammar.WsStructContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#wsArgList.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWsArgList(AdvplGrammar.WsArgListContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#wsArgList.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWsArgList(AdvplGrammar.WsArgListContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#wsExpValue.
	 * 
	 * @param ctx the parse tree
	 */
	void enterWsExpValue(AdvplGrammar.WsExpValueContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#wsExpValue.
	 * 
	 * @param ctx the parse tree
	 */
	void exitWsExpValue(AdvplGrammar.WsExpValueContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#protheusDoc.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProtheusDoc(AdvplGrammar.ProtheusDocContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#protheusDoc.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProtheusDoc(AdvplGrammar.ProtheusDocContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#expectedStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterExpectedStatement(AdvplGrammar.ExpectedStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#expectedStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitExpectedStatement(AdvplGrammar.ExpectedStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#unexpectedStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void enterUnexpectedStatement(AdvplGrammar.UnexpectedStatementContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#unexpectedStatement.
	 * 
	 * @param ctx the parse tree
	 */
	void exitUnexpectedStatement(AdvplGrammar.UnexpectedStatementContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocElements.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocElements(AdvplGrammar.ProDocElementsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocElements.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocElements(AdvplGrammar.ProDocElementsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocBaseDescription.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocBaseDescription(AdvplGrammar.ProDocBaseDescriptionContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocBaseDescription.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocBaseDescription(AdvplGrammar.ProDocBaseDescriptionContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocAuthor.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocAuthor(AdvplGrammar.ProDocAuthorContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocAuthor.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocAuthor(AdvplGrammar.ProDocAuthorContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocAccessLevel.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocAccessLevel(AdvplGrammar.ProDocAccessLevelContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocAccessLevel.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocAccessLevel(AdvplGrammar.ProDocAccessLevelContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocBuild.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocBuild(AdvplGrammar.ProDocBuildContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocBuild.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocBuild(AdvplGrammar.ProDocBuildContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocChildren.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocChildren(AdvplGrammar.ProDocChildrenContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocChildren.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocChildren(AdvplGrammar.ProDocChildrenContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocCountry.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocCountry(AdvplGrammar.ProDocCountryContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocCountry.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocCountry(AdvplGrammar.ProDocCountryContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocDatabase.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocDatabase(AdvplGrammar.ProDocDatabaseContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocDatabase.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocDatabase(AdvplGrammar.ProDocDatabaseContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocParam.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocParam(AdvplGrammar.ProDocParamContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocParam.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocParam(AdvplGrammar.ProDocParamContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocDescription.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocDescription(AdvplGrammar.ProDocDescriptionContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocDescription.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocDescription(AdvplGrammar.ProDocDescriptionContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocDeprecated.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocDeprecated(AdvplGrammar.ProDocDeprecatedContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocDeprecated.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocDeprecated(AdvplGrammar.ProDocDeprecatedContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocExample.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocExample(AdvplGrammar.ProDocExampleContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocExample.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocExample(AdvplGrammar.ProDocExampleContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocLanguage.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocLanguage(AdvplGrammar.ProDocLanguageContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocLanguage.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocLanguage(AdvplGrammar.ProDocLanguageContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocLink.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocLink(AdvplGrammar.ProDocLinkContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocLink.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocLink(AdvplGrammar.ProDocLinkContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocObs.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocObs(AdvplGrammar.ProDocObsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocObs.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocObs(AdvplGrammar.ProDocObsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocParents.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocParents(AdvplGrammar.ProDocParentsContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocParents.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocParents(AdvplGrammar.ProDocParentsContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocProtected.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocProtected(AdvplGrammar.ProDocProtectedContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocProtected.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocProtected(AdvplGrammar.ProDocProtectedContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocReturn.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocReturn(AdvplGrammar.ProDocReturnContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocReturn.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocReturn(AdvplGrammar.ProDocReturnContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocSystemOper.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocSystemOper(AdvplGrammar.ProDocSystemOperContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocSystemOper.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocSystemOper(AdvplGrammar.ProDocSystemOperContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocSee.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocSee(AdvplGrammar.ProDocSeeContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocSee.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocSee(AdvplGrammar.ProDocSeeContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocSince.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocSince(AdvplGrammar.ProDocSinceContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocSince.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocSince(AdvplGrammar.ProDocSinceContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocTable.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocTable(AdvplGrammar.ProDocTableContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocTable.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocTable(AdvplGrammar.ProDocTableContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocTodo.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocTodo(AdvplGrammar.ProDocTodoContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocTodo.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocTodo(AdvplGrammar.ProDocTodoContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocVersion.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocVersion(AdvplGrammar.ProDocVersionContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocVersion.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocVersion(AdvplGrammar.ProDocVersionContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocType.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocType(AdvplGrammar.ProDocTypeContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocType.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocType(AdvplGrammar.ProDocTypeContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocPropType.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocPropType(AdvplGrammar.ProDocPropTypeContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocPropType.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocPropType(AdvplGrammar.ProDocPropTypeContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocDefValue.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocDefValue(AdvplGrammar.ProDocDefValueContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocDefValue.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocDefValue(AdvplGrammar.ProDocDefValueContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocReadOnly.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocReadOnly(AdvplGrammar.ProDocReadOnlyContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocReadOnly.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocReadOnly(AdvplGrammar.ProDocReadOnlyContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocSource.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocSource(AdvplGrammar.ProDocSourceContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocSource.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocSource(AdvplGrammar.ProDocSourceContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocHistory.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocHistory(AdvplGrammar.ProDocHistoryContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocHistory.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocHistory(AdvplGrammar.ProDocHistoryContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocProject.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocProject(AdvplGrammar.ProDocProjectContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocProject.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocProject(AdvplGrammar.ProDocProjectContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocOwner.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocOwner(AdvplGrammar.ProDocOwnerContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocOwner.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocOwner(AdvplGrammar.ProDocOwnerContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocMenu.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocMenu(AdvplGrammar.ProDocMenuContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocMenu.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocMenu(AdvplGrammar.ProDocMenuContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocIssue.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocIssue(AdvplGrammar.ProDocIssueContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocIssue.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocIssue(AdvplGrammar.ProDocIssueContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#proDocUnknown.
	 * 
	 * @param ctx the parse tree
	 */
	void enterProDocUnknown(AdvplGrammar.ProDocUnknownContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#proDocUnknown.
	 * 
	 * @param ctx the parse tree
	 */
	void exitProDocUnknown(AdvplGrammar.ProDocUnknownContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#expPdocValue.
	 * 
	 * @param ctx the parse tree
	 */
	void enterExpPdocValue(AdvplGrammar.ExpPdocValueContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#expPdocValue.
	 * 
	 * @param ctx the parse tree
	 */
	void exitExpPdocValue(AdvplGrammar.ExpPdocValueContext ctx);
	/**
	 * Enter a parse tree produced by AdvplGrammar#multiLineValue.
	 * 
	 * @param ctx the parse tree
	 */
	void enterMultiLineValue(AdvplGrammar.MultiLineValueContext ctx);
	/**
	 * Exit a parse tree produced by AdvplGrammar#multiLineValue.
	 * 
	 * @param ctx the parse tree
	 */
	void exitMultiLineValue(AdvplGrammar.MultiLineValueContext ctx);
}
