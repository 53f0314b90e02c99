/*
 * Builds an outline of an AdvPL module (variables, classes, web services and their structs,
 * methods, functions and statement blocks) from an ANTLR parse tree, reacting to the walker's
 * enter and exit events. The exit callbacks turn each matched rule into a declaration object and
 * hand it to the shared AdvplModuleDeclaration, which tracks the open function, the open type and
 * nested statements. The enter callbacks for classes, structs, method bodies and functions first
 * close the function still open, using getCurrentFunctionBodyEnd to find where its body stops.
 * exitStart does the same at the end of the source. Member callbacks attach to whatever
 * getCurrentType returns at that moment, and exitEndClass later closes that type.
 */
package br.com.welmeren.tds.sdk.advpl.parser.impl;

import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammar;
import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammar.*;
import br.com.welmeren.tds.sdk.advpl.parser.AdvplGrammarBaseListener;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplDataDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplFieldDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplMethodDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplMethodInterface;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ClassDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.FunctionDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.WebServiceDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.WebServiceStructDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.SdkLoopStatement;
import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkConditionalStatement;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkDecisionStatement;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.eclipse.dltk.ast.declarations.Argument;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.references.SimpleReference;
import org.eclipse.dltk.ast.statements.Block;

/**
 * This listeners changes the callback events bodies to fit the DLTK concepts.
 */
public final class ProgramListener extends AdvplGrammarBaseListener {

	/**
	 * Module Declaration present in the module that is currently being visited.
	 */
	private final AdvplModuleDeclaration declaration;

	/**
	 * Vocabulary used to visiting the keyword names.
	 */
	private final Vocabulary vocabulary;

	/**
	 * Constructor.
	 *
	 * @param declaration  the current declaration.
	 */
	public ProgramListener(final AdvplModuleDeclaration declaration) {
		// The callbacks read and update this one declaration's open function, open type and
		// statement state, so a listener instance belongs to a single module walk.
		this.declaration = declaration;
		// The generated vocabulary gives the display names of tokens such as RETURN, the
		// parentheses and the comma, which are matched against node text below.
		vocabulary = AdvplGrammar.VOCABULARY;
	}

	@Override
	public void exitStart(StartContext ctx) {
		// Closes the function still open at the end of the source.
		if (declaration.hasFunctionStarted()) {
			// ctx is the root, so the search runs over the top-level nodes and the last meaningful
			// one marks the end of the trailing function.
			Integer[] currentFunctionBodyEnd = getCurrentFunctionBodyEnd(ctx);
			if (currentFunctionBodyEnd != null) {
				declaration.fixFunctionBodyEnd(currentFunctionBodyEnd[0], currentFunctionBodyEnd[1]);
			} else {
				System.err.println("NULO");
			}
			// exitFunction runs in both branches, so the trailing function is closed even when no
			// end position was found.
			declaration.exitFunction();
		}
	}

	/**
	 * Each identifier becomes its own module-level field. Its name range is the identifier token
	 * and its declaration range spans the whole statement, so `static a, b` yields two fields that
	 * share one outer range.
	 */
	@Override
	public void exitStaticVarDeclaration(StaticVarDeclarationContext ctx) {
		for (TerminalNode element : ctx.varList.ID()) {
			AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
					element.getText(),
					element.getSymbol().getStartIndex(),
					element.getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			// The raw modifier 128 is also the value exitFunction gives to functions declared with
			// the STATIC type.
			variable.setModifier(128);
			declaration.addModularVariable(variable);
		}
	}

	/**
	 * Same construction as the static case; only the modifier value differs.
	 */
	@Override
	public void exitPrivateVarDeclaration(PrivateVarDeclarationContext ctx) {
		for (TerminalNode element : ctx.varList.ID()) {
			AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
					element.getText(),
					element.getSymbol().getStartIndex(),
					element.getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			// The raw modifier 16 marks these fields apart from static, public and local ones.
			variable.setModifier(16);
			declaration.addModularVariable(variable);
		}
	}

	@Override
	public void exitPublicVarDeclaration(PublicVarDeclarationContext ctx) {
		for (TerminalNode element : ctx.varList.ID()) {
			AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
					element.getText(),
					element.getSymbol().getStartIndex(),
					element.getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			// The raw modifier 64 marks public fields.
			variable.setModifier(64);
			declaration.addModularVariable(variable);
		}
	}

	/**
	 * Stored as modular variables with SdkModifiers.DEFAULT and without setLocal, unlike the
	 * function locals, which are built from functionVarDeclaration lists and flagged local.
	 */
	@Override
	public void exitLocalVarDeclaration(LocalVarDeclarationContext ctx) {
		for (TerminalNode element : ctx.varList.ID()) {
			AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
					element.getText(),
					element.getSymbol().getStartIndex(),
					element.getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			variable.setModifier(SdkModifiers.DEFAULT);
			declaration.addModularVariable(variable);
		}
	}

	@Override
	public void exitDeclareVarDeclaration(DeclareVarDeclarationContext ctx) {
		for (TerminalNode element : ctx.varList.ID()) {
			AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
					element.getText(),
					element.getSymbol().getStartIndex(),
					element.getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			// Declare variables get the same modifier as local ones, SdkModifiers.DEFAULT.
			variable.setModifier(SdkModifiers.DEFAULT);
			declaration.addModularVariable(variable);
		}
	}

	/**
	 * A class declaration closes any open function. The parent is passed so the backward search
	 * runs over the class rule and its siblings.
	 */
	@Override
	public void enterClassDeclaration(ClassDeclarationContext ctx) {
		if (declaration.hasFunctionStarted()) {
			Integer[] currentFunctionBodyEnd = getCurrentFunctionBodyEnd(ctx.parent);
			declaration.fixFunctionBodyEnd(currentFunctionBodyEnd[0], currentFunctionBodyEnd[1]);
			declaration.exitFunction();
		}
	}

	/**
	 * Built on exit, once the whole header is parsed. The first CL_INTERFACE_ID is the class name
	 * and the optional second one is the superclass.
	 */
	@Override
	public void exitClassDeclaration(ClassDeclarationContext ctx) {
		TerminalNode className = ctx.CL_INTERFACE_ID(0);
		TerminalNode superClassName = ctx.CL_INTERFACE_ID(1);
		ClassDeclaration currentClass = declaration.generateClass(
				className.getText(),
				className.getSymbol().getStartIndex(),
				className.getSymbol().getStopIndex(),
				ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		Block body = new Block();
		// The body starts at the stop index of the rule's first token, which is the end of the
		// opening token.
		body.setStart(ctx.getStart().getStopIndex());
		currentClass.setBody(body);
		// A superclass reference is added only when the second identifier is present; a class
		// without a parent gets none.
		if (superClassName != null) {
			SimpleReference reference = new SimpleReference(
					superClassName.getSymbol().getStartIndex(),
					superClassName.getSymbol().getStopIndex(),
					superClassName.getSymbol().getText());
			currentClass.addSuperClass(reference);
		}
		// Later member callbacks find types through getCurrentType, and exitEndClass calls
		// exitType to leave the type.
		declaration.addTypeDeclaration(currentClass);
	}

	@Override
	public void exitWsDeclaration(WsDeclarationContext ctx) {
		// Only the first WS_ID names the service.
		TerminalNode terminalNode = ctx.WS_ID().get(0);
		WebServiceDeclaration currentClass = declaration.generateWebservice(
				terminalNode.getText(),
				terminalNode.getSymbol().getStartIndex(),
				terminalNode.getSymbol().getStopIndex(),
				ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		Block body = new Block();
		// The body start and the type end are both set at the rule's last token, so the body
		// starts out with no length here.
		body.setStart(ctx.getStop().getStopIndex());
		currentClass.setBody(body);
		currentClass.setEnd(ctx.getStop().getStopIndex());
		// The description is optional. getText joins the matched tokens without the whitespace
		// between them.
		if (ctx.wsDescription() != null) {
			currentClass.setDescription(ctx.wsDescription().getText());
		}
		declaration.addTypeDeclaration(currentClass);
	}

	/**
	 * A web service struct closes any open function in the same way as a class declaration.
	 */
	@Override
	public void enterWsStruct(WsStructContext ctx) {
		if (declaration.hasFunctionStarted()) {
			Integer[] currentFunctionBodyEnd = getCurrentFunctionBodyEnd(ctx.parent);
			declaration.fixFunctionBodyEnd(currentFunctionBodyEnd[0], currentFunctionBodyEnd[1]);
			declaration.exitFunction();
		}
	}

	@Override
	public void exitWsStruct(WsStructContext ctx) {
		// The name range and the declaration range are both the rule's start and stop, not the
		// WS_ID token's own range.
		WebServiceStructDeclaration currentClass = declaration.generateWebserviceStruct(
				ctx.WS_ID().getText(),
				ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex(),
				ctx.start.getStartIndex(),
				ctx.stop.getStopIndex());
		Block body = new Block();
		body.setStart(ctx.getStop().getStopIndex());
		currentClass.setBody(body);
		// Registered through addWsStruct rather than addTypeDeclaration.
		declaration.addWsStruct(currentClass);
	}

	@Override
	public void exitClassVar(ClassVarContext ctx) {
		// The first id is the data name and the optional second id is its type; without a second
		// id the type stays unset.
		if (ctx.getStart() != null && ctx.CL_INTERFACE_ID() != null) {
			TerminalNode dataName = ctx.CL_INTERFACE_ID(0);
			TerminalNode dataType = ctx.CL_INTERFACE_ID(1);
			AdvplDataDeclaration variable = new AdvplDataDeclaration(ctx.CL_INTERFACE_ID(0).getText(),
					ctx.CL_INTERFACE_ID(0).getSymbol().getStartIndex(),
					dataName.getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			variable.setModifier(0);
			if (dataType != null) {
				variable.setType(dataType.getText());
			}
			// The data is attached only when the current type is a ClassDeclaration; otherwise it
			// is dropped.
			TypeDeclaration currentClass = declaration.getCurrentType();
			if (currentClass instanceof ClassDeclaration) {
				((ClassDeclaration) currentClass).addVariable(variable);
			}
		}
	}

	@Override
	public void exitClassWsVar(ClassWsVarContext ctx) {
		// The name token's range serves as both the name range and the declaration range. The type
		// is optional.
		AdvplDataDeclaration variable =
				new AdvplDataDeclaration(ctx.name.getText(),
						ctx.name.getStartIndex(),
						ctx.name.getStopIndex(),
						ctx.name.getStartIndex(),
						ctx.name.getStopIndex());
		variable.setModifier(0);
		if (ctx.type != null) {
			variable.setType(ctx.type.getText());
		}
		TypeDeclaration currentClass = declaration.getCurrentType();
		// Attached only when the current type is a web service or a web service struct.
		if (currentClass instanceof WebServiceStructDeclaration || currentClass instanceof WebServiceDeclaration) {
			((ClassDeclaration) currentClass).addVariable(variable);
		}

	}

	/**
	 * Records a method signature on the current class. The body, if there is one, arrives later
	 * through exitMethodBody.
	 */
	@Override
	public void exitClassMethod(ClassMethodContext ctx) {
		TypeDeclaration currentClass = declaration.getCurrentType();
		if (currentClass instanceof ClassDeclaration) {
			AdvplMethodInterface method = new AdvplMethodInterface(
					ctx.CL_INTERFACE_ID().getText(),
					ctx.CL_INTERFACE_ID().getSymbol().getStartIndex(),
					ctx.CL_INTERFACE_ID().getSymbol().getStopIndex(),
					ctx.getStart().getStartIndex(), ctx.getStop().getStopIndex());

			// With a missing or empty parameter list the interface has no arguments. Otherwise
			// each argument gets its token as the name range and the whole method line as its
			// outer range.
			if (ctx.interfparmDeclarationList() != null && ctx.interfparmDeclarationList().CL_INTERFACE_ID().size() > 0)	 {
				for (TerminalNode token : ctx.interfparmDeclarationList().CL_INTERFACE_ID()) {
					Argument argument = new Argument();
					argument.setName(token.getText());
					argument.setNameStart(token.getSymbol().getStartIndex());
					argument.setNameEnd(token.getSymbol().getStopIndex());
					argument.setStart(ctx.getStart().getStartIndex());
					argument.setEnd(ctx.getStop().getStopIndex());
					method.getArguments().add(argument);
				}
			}
			((ClassDeclaration) currentClass).addMethodInterface(method);
		}
	}

	@Override
	public void exitClassWsMethod(ClassWsMethodContext ctx) {
		// The method is named by token a and is skipped when a is absent. No arguments are
		// collected here, unlike class methods.
		if (ctx.a != null) {
			AdvplMethodInterface method = new AdvplMethodInterface(
					ctx.a.getText(),
					ctx.a.getStartIndex(),
					ctx.a.getStopIndex(),
					ctx.getStart().getStartIndex(),
					ctx.getStop().getStopIndex());
			TypeDeclaration currentClass = declaration.getCurrentType();
			if (currentClass instanceof WebServiceStructDeclaration || currentClass instanceof WebServiceDeclaration) {
				((ClassDeclaration) currentClass).addMethodInterface(method);
			}
		}
	}

	@Override
	public void enterMethodBody(MethodBodyContext ctx) {
		// Starting a method body closes the open function. exitFunction is called even when no
		// function had started.
		if (declaration.hasFunctionStarted()) {
			Integer[] currentFunctionBodyEnd = getCurrentFunctionBodyEnd(ctx.parent);
			declaration.fixFunctionBodyEnd(currentFunctionBodyEnd[0], currentFunctionBodyEnd[1]);
		}
		declaration.exitFunction();
	}

	@Override
	public void exitMethodBody(MethodBodyContext ctx) {
		// Token a supplies the method's name and range, and token b's text is used to look up the
		// owning class.
		Token methodType = ctx.a;
		Token methodId = ctx.b;
		AdvplMethodDeclaration currentFunction = new AdvplMethodDeclaration(
				methodType.getText(),
				methodType.getStartIndex(),
				methodType.getStopIndex(),
				ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		Block functionBody = new Block();
		// The body block starts at the rule's last token.
		functionBody.setStart(ctx.getStop().getStopIndex());
		currentFunction.acceptBody(functionBody);
		TypeDeclaration foundClass = declaration.searchClass(methodId.getText());
		// When the class is found, the method joins that class and the statement list, and its
		// CL_METHOD_ID parameters become arguments. When it is not found, it is added as a plain
		// function with no arguments.
		if (foundClass != null && foundClass instanceof ClassDeclaration) {
			((ClassDeclaration) foundClass).addMethodBody(currentFunction);
			declaration.addStatement(currentFunction);
			for (TerminalNode element : ctx.methodParmDeclarationList().CL_METHOD_ID()) {
				Argument argument = new Argument();
				argument.setNameStart(element.getSymbol().getStartIndex());
				argument.setNameEnd(element.getSymbol().getStopIndex());
				argument.setStart(element.getSymbol().getStartIndex());
				argument.setEnd(element.getSymbol().getStopIndex());
				argument.setName(element.getText());
				currentFunction.addArgument(argument);
			}
		} else {
			declaration.addFunction(currentFunction);
		}
		// The locals are attached whether or not the class was found. For example, `local a, b`
		// gives two local fields that share that declaration's range.
		List<FunctionVarDeclarationContext> varDeclarations = ctx.functionVarDeclaration();

		for (FunctionVarDeclarationContext element : varDeclarations) {
			VarDeclarationListContext varList = element.varList;
			if (varList != null) {
				for (TerminalNode terminalElement : varList.ID()) {
					AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
							terminalElement.getText(),
							terminalElement.getSymbol().getStartIndex(),
							terminalElement.getSymbol().getStopIndex(),
							element.getStart().getStartIndex(),
							element.getStop().getStopIndex());
					variable.setModifier(SdkModifiers.DEFAULT);
					variable.setLocal(true);
					currentFunction.addVariable(variable);
				}
			}
		}
	}

	@Override
	public void enterWsMethodBody(WsMethodBodyContext ctx) {
		// Same closing step as enterMethodBody: end the open function before a web service method
		// body begins.
		if (declaration.hasFunctionStarted()) {
			Integer[] currentFunctionBodyEnd = getCurrentFunctionBodyEnd(ctx.parent);
			declaration.fixFunctionBodyEnd(currentFunctionBodyEnd[0], currentFunctionBodyEnd[1]);
		}
		declaration.exitFunction();
	}

	@Override
	public void exitWsMethodBody(WsMethodBodyContext ctx) {
		Token methodType = ctx.a;
		Token methodId = ctx.b;
		// Token b is looked up with searchWebserviceStruct, and token a's text names the method.
		TypeDeclaration foundClass = declaration.searchWebserviceStruct(methodId.getText());
		AdvplMethodDeclaration function = new AdvplMethodDeclaration(methodType.getText(),
				methodType.getStartIndex(),
				methodType.getStopIndex(),
				ctx.getStart().getStartIndex(),
				ctx.getStop().getStopIndex());
		// The WSSEND and WSRECEIVE names become fields of the method only when a matching web
		// service or struct exists. Otherwise the method is kept as a plain function without them.
		if (foundClass != null && (foundClass instanceof WebServiceStructDeclaration || foundClass instanceof WebServiceDeclaration)) {
			if (ctx.wss != null) {
				// Each identifier's token range is used for both its name range and its
				// declaration range.
				for (TerminalNode element : ctx.wss.WS_ID()) {
					AdvplFieldDeclaration fieldDeclaration = new AdvplFieldDeclaration(
							element.getText(),
							element.getSymbol().getStartIndex(),
							element.getSymbol().getStopIndex(),
							element.getSymbol().getStartIndex(),
							element.getSymbol().getStopIndex());
					fieldDeclaration.setVariableAccess(AdvplFieldDeclaration.VariableAccess.WSSEND);
					function.addVariable(fieldDeclaration);
				}
			}
			if (ctx.wsr != null) {
				for (TerminalNode element : ctx.wsr.WS_ID()) {
					AdvplFieldDeclaration fieldDeclaration = new AdvplFieldDeclaration(
							element.getText(),
							element.getSymbol().getStartIndex(),
							element.getSymbol().getStopIndex(),
							element.getSymbol().getStartIndex(),
							element.getSymbol().getStopIndex());
					fieldDeclaration.setVariableAccess(AdvplFieldDeclaration.VariableAccess.WSRECEIVE);
					function.addVariable(fieldDeclaration);
				}
			}
			((ClassDeclaration) foundClass).addMethodBody(function);
			declaration.addStatement(function);
		} else {
			declaration.addFunction(function);
		}

		// Function-local variables are collected the same way as in exitMethodBody.
		List<FunctionVarDeclarationContext> varDeclarations = ctx.functionVarDeclaration();

		for (FunctionVarDeclarationContext element : varDeclarations) {
			VarDeclarationListContext varList = element.varList;
			if (varList != null) {
				for (TerminalNode terminalElement : varList.ID()) {
					AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
							terminalElement.getText(),
							terminalElement.getSymbol().getStartIndex(),
							terminalElement.getSymbol().getStopIndex(),
							element.getStart().getStartIndex(),
							element.getStop().getStopIndex());
					variable.setModifier(SdkModifiers.DEFAULT);
					variable.setLocal(true);
					function.addVariable(variable);
				}
			}
		}
	}

	@Override
	public void exitEndClass(EndClassContext ctx) {
		// The type body ends at the last token's start and stop indexes. exitType is called even
		// when no type is open.
		if (declaration.hasTypeStarted()) {
			declaration.fixTypeBodyEnd(ctx.getStop().getStartIndex(), ctx.getStop().getStopIndex());
		}
		declaration.exitType();
	}

	@Override
	public void enterFunction(FunctionContext ctx) {
		// A function's end is only known once the next construct begins or the source ends, so
		// each function is closed by whatever follows it.
		if (declaration.hasFunctionStarted()) {
			Integer[] currentFunctionBodyEnd = getCurrentFunctionBodyEnd(ctx.parent);
			declaration.fixFunctionBodyEnd(currentFunctionBodyEnd[0], currentFunctionBodyEnd[1]);
		}
		declaration.exitFunction();
	}

	/**
	 * Searches the children of the given context backwards for the last non-empty node
	 * and returns its start and stop indexes; the start is left null unless the node
	 * begins with the RETURN keyword.
	 *
	 * @param context  the context whose children are searched.
	 * @return the start and stop indexes, or null if no such child exists.
	 */
	public Integer[] getCurrentFunctionBodyEnd(RuleContext context) {
		Integer[] integers = null;
		boolean stop = false;
		// A context whose children are all blank, documentation, comment blocks or modular
		// declarations yields null.
		for (int index = context.getChildCount() - 1; index >= 0; index--) {

			// Terminal nodes are skipped; only rule contexts can mark the end.
			if (context.getChild(index) instanceof ParserRuleContext) {
				ParserRuleContext child = (ParserRuleContext) context.getChild(index);
				stop = checkCurrentFunctionBodyEnd(child);
				if (stop) {
					String nodeLastLineText = child.getText().trim();
					// The trimmed node text is compared case-insensitively with RETURN's display
					// name. A last node such as `Return lRet` spanning 120 to 135 gives {120,
					// 135}; a last node `x := 1` ending at 90 gives {null, 90}.
					if (nodeLastLineText.toLowerCase().startsWith(vocabulary.getDisplayName(AdvplGrammar.RETURN).toLowerCase())) {
						integers = new Integer[]{child.getStart().getStartIndex(), child.getStop().getStopIndex()};

					} else {
						integers = new Integer[]{null, child.getStop().getStopIndex()};
					}
					// Stops at the first qualifying child counted from the end.
					break;
				}
			}
		}
		return integers;
	}

	/**
	 * Documentation, comment blocks and modular declarations never mark the body end. Any other
	 * node qualifies only if its text is non-blank.
	 */
	private boolean checkCurrentFunctionBodyEnd(ParserRuleContext treeChild) {
		boolean stop = false;
		if (treeChild instanceof ProtheusDocContext) {
			return false;
		}
		if (treeChild instanceof CommentBlockContext) {
			return false;
		}
		if (treeChild instanceof ModularVarDeclarationContext) {
			return false;
		}
		String nodeLastLineText = treeChild.getText().trim();
		if (!nodeLastLineText.isEmpty()) {
			stop = true;
		}
		return stop;
	}

	@Override
	public void exitFunction(FunctionContext ctx) {
		// A function rule without FN_ID, for instance after error recovery, is ignored.
		if (ctx == null || ctx.FN_ID() == null) {
			return;
		}
		// The declaration range ends at the first token's stop. The full body end comes later
		// through fixFunctionBodyEnd when the next construct starts or exitStart runs.
		FunctionDeclaration function = new FunctionDeclaration(
				ctx.FN_ID().getText(),
				ctx.FN_ID().getSymbol().getStartIndex(),
				ctx.FN_ID().getSymbol().getStopIndex(),
				ctx.getStart().getStartIndex(),
				ctx.getStart().getStopIndex());
		// With no function type, and for any type not listed, the modifier is SdkModifiers.DEFAULT,
		// the same value given to local variables.
		if (ctx.functionType == null) {
			function.setModifier(SdkModifiers.DEFAULT);
		} else if (ctx.functionType.STATIC() != null) {
			function.setModifier(128);
		} else if (ctx.functionType.USER() != null) {
			function.setModifier(SdkModifiers.USER_FUNCTION);
		} else if (ctx.functionType.WEB() != null) {
			function.setModifier(SdkModifiers.WEB_FUNCTION);
		} else if (ctx.functionType.MAIN() != null) {
			function.setModifier(SdkModifiers.MAIN_FUNCTION);
		} else if (ctx.functionType.TEMPLATE() != null) {
			function.setModifier(SdkModifiers.TEMPLATE_FUNCTION);
		} else if (ctx.functionType.HTML() != null) {
			function.setModifier(SdkModifiers.HTML_FUNCTION);
		} else if (ctx.functionType.PROJECT() != null) {
			function.setModifier(SdkModifiers.PROJECT_FUNCTION);
		} else {
			function.setModifier(SdkModifiers.DEFAULT);
		}
		// The arguments get only a name and a name range. setArgumentName is used here, whereas
		// the method arguments use setName plus outer ranges.
		if (ctx.parmDeclarationList() != null && ctx.parmDeclarationList().ID().size() > 0) {
			for (TerminalNode node : ctx.parmDeclarationList().ID()) {
				Argument argument = new Argument();
				argument.setArgumentName(node.getText());
				argument.setNameStart(node.getSymbol().getStartIndex());
				argument.setNameEnd(node.getSymbol().getStopIndex());
				function.addArgument(argument);
			}
		}
		List<FunctionVarDeclarationContext> varDeclarations = ctx.functionVarDeclaration();
		for (FunctionVarDeclarationContext element : varDeclarations) {
			VarDeclarationListContext varList = element.varList;
			if (varList != null) {
				for (TerminalNode terminalElement : varList.ID()) {
					AdvplFieldDeclaration variable = new AdvplFieldDeclaration(
							terminalElement.getText(),
							terminalElement.getSymbol().getStartIndex(),
							terminalElement.getSymbol().getStopIndex(),
							element.getStart().getStartIndex(),
							element.getStop().getStopIndex());
					variable.setModifier(SdkModifiers.DEFAULT);
					variable.setLocal(true);
					function.addVariable(variable);
				}
			}
		}
		// The function is added after its arguments and locals have been attached.
		declaration.addFunction(function);
	}

	@Override
	public void exitOtherStatements(OtherStatementsContext ctx) {
		// beginLength is stop minus start, one less than the character count: a statement spanning
		// 10 to 19 gets 9.
		SdkDecisionStatement innerBlock = new SdkDecisionStatement();
		innerBlock.setStart(ctx.getStart().getStartIndex());
		innerBlock.setBeginLength(ctx.getStop().getStopIndex() - ctx.getStart().getStartIndex());
		declaration.addStatementBlock(innerBlock);
	}

	@Override
	public void exitLoopStatements(LoopStatementsContext ctx) {
		// Loops are recorded with the same span calculation as other statements.
		SdkLoopStatement innerBlock = new SdkLoopStatement();
		innerBlock.setStart(ctx.getStart().getStartIndex());
		innerBlock.setBeginLength(ctx.getStop().getStopIndex() - ctx.getStart().getStartIndex());
		declaration.addStatementBlock(innerBlock);
	}

	@Override
	public void exitConditionalStatements(ConditionalStatementsContext ctx) {
		SdkConditionalStatement innerBlock = new SdkConditionalStatement();
		innerBlock.setStart(ctx.getStart().getStartIndex());
		innerBlock.setBeginLength(ctx.getStop().getStopIndex() - ctx.getStart().getStartIndex());
		// An if statement is recorded only when its condition does not look like a three-part
		// call. Every other conditional is always recorded.
		if (ctx.ifStatement() != null) {
			if (!isTernaryIf(ctx)) {
				declaration.addStatementBlock(innerBlock);
			}
		} else {
			declaration.addStatementBlock(innerBlock);
		}
	}

	/**
	 * Checks whether the if condition is a parenthesised group with exactly three comma-separated
	 * parts at its outer level.
	 */
	private boolean isTernaryIf(ConditionalStatementsContext ctx) {
		// The display names are stripped of their quotes to leave the bare characters.
		final String leftParen = vocabulary.getDisplayName(AdvplGrammar.LPAREN).replace("'", "");
		final String rightParen = vocabulary.getDisplayName(AdvplGrammar.RPAREN).replace("'", "");
		final String comma = vocabulary.getDisplayName(AdvplGrammar.COMMA).replace("'", "");

		String text = ctx.ifStatement().expValue().getText();
		// Removing bracketed and double-quoted segments first keeps parentheses and commas inside
		// them from being counted.
		text = text.replaceAll("\\[.*?\\]", "");
		text = text.replaceAll("\\\".*?\\\"", "");

		// Only text fully wrapped in parentheses can qualify.
		if (!text.startsWith(leftParen) || !text.endsWith(rightParen)) {
			return false;
		}
		int first = 0;
		int last = 0;
		int end = 0;
		// Inner parenthesised groups are cut out one at a time until the innermost pair found is
		// the outer one. For example, `(a>1,f(x,y),2)` becomes `(a>1,f,2)`.
		while (text.indexOf(leftParen) != -1 && text.lastIndexOf(rightParen) != -1) {
			if (first == 0) {
				first = text.indexOf(leftParen);
			}
			end = text.indexOf(rightParen, first);
			last = text.lastIndexOf(leftParen, end);
			if (first == last) {
				break;
			}
			text = text.substring(0, last) + text.substring(end + 1, text.length());
		}

		int index = 0;
		int count = 1;
		// The text is cut at the first closing parenthesis, so only commas at the outer level are
		// counted. `(a>1,f,2` has two commas, giving count 3.
		text = text.substring(0, (text.indexOf(rightParen) > 0 ? text.indexOf(rightParen) : text.length()));
		while ((index = text.indexOf(comma, index) + 1) > 0) {
			count++;
		}
		// Exactly three parts returns true; two or four parts return false.
		if (count == 3) {
			return true;
		}
		return false;
	}

	@Override
	public void exitElseifStatement(ElseifStatementContext ctx) {
		// An elseif switches the open conditional to the new branch's range.
		declaration.switchConditionalContext(ctx.getStart().getStartIndex(), ctx.getStop().getStopIndex());
	}

	@Override
	public void exitElseStatement(ElseStatementContext ctx) {
		// An else switches the open conditional in the same way.
		declaration.switchConditionalContext(ctx.getStart().getStartIndex(), ctx.getStop().getStopIndex());
	}

	@Override
	public void exitEndStatement(EndStatementContext ctx) {
		// An end keyword closes the current statement block at the end token's range.
		declaration.closeStatement(ctx.getStart().getStartIndex(), ctx.getStop().getStopIndex());
	}

	@Override
	public void exitExpValue(ExpValueContext ctx) {
		// Every expression value exit calls exitDocumentation on the declaration.
		declaration.exitDocumentation();
	}

}
