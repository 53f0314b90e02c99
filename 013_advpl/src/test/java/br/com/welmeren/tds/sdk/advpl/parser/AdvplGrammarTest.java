/*
 * Runs the generated AdvPL lexer and parser over one sample source, and checks, as an ordered list
 * of text events, which rule callbacks fire and what token text they see. A Recorder attached as a
 * parse listener turns each callback it overrides into one string while parsing runs. An error
 * listener collects lexer and parser syntax errors, so the test can require that there are none. A
 * second test pins the numeric types of a few tokens, so a grammar regenerated with a different
 * numbering fails there.
 */
package br.com.welmeren.tds.sdk.advpl.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Vocabulary;
import org.antlr.v4.runtime.atn.PredictionMode;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.junit.Test;

/**
 * Parses a sample source the way AdvplSourceParser does (parse listeners, SLL) and checks what the
 * committed listener receives.
 */
public class AdvplGrammarTest {

	/**
	 * The lines are joined with "\n". They cover preprocessor directives, a Static variable, a
	 * Protheus.doc block, a user function and a static function, a class with its method body, a
	 * WSSTRUCT, a WSSERVICE and a WSMETHOD body, plus If, Else and For statements.
	 */
	private static final String SOURCE = String.join("\n",
			"#include \"protheus.ch\"",
			"#define MAXITENS 100",
			"#ifdef TOP",
			"#define BANCO \"TOPCONN\"",
			"#else",
			"#undef MAXITENS",
			"#endif",
			"Static cCache := \"\"",
			"",
			"/*/{Protheus.doc} MyFunc",
			"Summary of the function.",
			"@type function",
			"@author John",
			"@param cCode, character, the code",
			"@return logical, true when found",
			"@table SA1, SB1",
			"/*/",
			"User Function MyFunc(cCode, nValue) // header comment",
			"\tLocal lRet := .T., aList := {}",
			"\tLocal nI",
			"\tPrivate lMsErroAuto := .F.",
			"\tIf Empty(cCode)",
			"\t\tlRet := .F.",
			"\tElse",
			"\t\tFor nI := 1 To Len(aList)",
			"\t\t\tConOut(aList[nI]) ; Loop",
			"\t\tNext nI",
			"\tEndIf",
			"Return lRet",
			"",
			"Static Function Empty2()",
			"Return",
			"",
			"Class MyClass From BaseClass",
			"\tData cName As Character",
			"\tMethod New(cName) Constructor",
			"EndClass",
			"",
			"Method New(cName) Class MyClass",
			"\t::cName := cName",
			"Return Self",
			"",
			"WSSTRUCT tItem",
			"\tWSDATA cCode AS string",
			"ENDWSSTRUCT",
			"",
			"WSSERVICE WSITEMS DESCRIPTION \"Items\"",
			"\tWSDATA cCode AS string",
			"\tWSDATA oItem AS tItem",
			"\tWSMETHOD GetItem DESCRIPTION \"Reads an item\"",
			"ENDWSSERVICE",
			"",
			"WSMETHOD GetItem WSRECEIVE cCode WSSEND oItem WSSERVICE WSITEMS",
			"\tLocal lOk := .T.",
			"Return lOk");

	/** Records the callbacks the project's listeners rely on. */
	private static final class Recorder extends AdvplGrammarBaseListener {
		/**
		 * Events are stored in the order ANTLR fires them. With a parse listener, an exit fires as
		 * soon as its rule is complete, before the parser reads any further.
		 */
		final List<String> events = new ArrayList<String>();

		@Override
		public void exitDefineConstant(AdvplGrammar.DefineConstantContext ctx) {
			// The assignementValue text keeps the quotes of a string value, so the BANCO line
			// records BANCO="TOPCONN".
			events.add("define " + ctx.ID().getText() + "=" + ctx.assignementValue().getText());
		}

		@Override
		public void exitUndefineConstant(AdvplGrammar.UndefineConstantContext ctx) {
			events.add("undef " + ctx.ID().getText());
		}

		@Override
		public void exitDefineInclude(AdvplGrammar.DefineIncludeContext ctx) {
			events.add("include " + ctx.getText());
		}

		@Override
		public void exitIfDefineStatement(AdvplGrammar.IfDefineStatementContext ctx) {
			events.add("ifdef " + ctx.expValue().getText());
		}

		@Override
		public void exitElseDefineStatement(AdvplGrammar.ElseDefineStatementContext ctx) {
			events.add("#else");
		}

		@Override
		public void exitEndDefineIfStatement(AdvplGrammar.EndDefineIfStatementContext ctx) {
			events.add("#endif");
		}

		@Override
		public void exitStaticVarDeclaration(AdvplGrammar.StaticVarDeclarationContext ctx) {
			events.add("static " + names(ctx.varList.ID()));
		}

		@Override
		public void exitPrivateVarDeclaration(AdvplGrammar.PrivateVarDeclarationContext ctx) {
			events.add("private " + names(ctx.varList.ID()));
		}

		@Override
		public void enterProtheusDoc(AdvplGrammar.ProtheusDocContext ctx) {
			events.add("enter pdoc");
		}

		@Override
		public void exitProtheusDoc(AdvplGrammar.ProtheusDocContext ctx) {
			events.add("pdoc " + ctx.PDOC_ID().getText());
		}

		@Override
		public void exitProDocBaseDescription(AdvplGrammar.ProDocBaseDescriptionContext ctx) {
			// getText joins token texts without the hidden whitespace, so "Summary of the
			// function." is recorded as Summaryofthefunction.
			events.add("summary " + ctx.getText());
		}

		@Override
		public void exitProDocAuthor(AdvplGrammar.ProDocAuthorContext ctx) {
			// Child 0 is the tag token itself, so the event starts with @author; the param,
			// return, table and type callbacks use the same pattern.
			events.add(ctx.getChild(0).getText() + " " + ctx.expPdocValue().getText());
		}

		@Override
		public void exitProDocParam(AdvplGrammar.ProDocParamContext ctx) {
			events.add(ctx.getChild(0).getText() + " " + ctx.multiLineValue().getText());
		}

		@Override
		public void exitProDocReturn(AdvplGrammar.ProDocReturnContext ctx) {
			// Only the first PDOC_ID is kept, so "@return logical, true when found" records just
			// @return logical.
			events.add(ctx.getChild(0).getText() + " " + ctx.PDOC_ID().getText());
		}

		@Override
		public void exitProDocTable(AdvplGrammar.ProDocTableContext ctx) {
			events.add(ctx.getChild(0).getText() + " " + names(ctx.PDOC_ID()));
		}

		@Override
		public void exitProDocType(AdvplGrammar.ProDocTypeContext ctx) {
			events.add(ctx.getChild(0).getText() + " " + ctx.expPdocValue().getText());
		}

		@Override
		public void enterFunction(AdvplGrammar.FunctionContext ctx) {
			// At enter time the context already has its parent, so the event shows which rule
			// holds the function; StartContext means a top-level function.
			events.add("enter function under " + ctx.parent.getClass().getSimpleName());
		}

		@Override
		public void exitFunction(AdvplGrammar.FunctionContext ctx) {
			// A missing functionType prints nothing, USER prints "user ", and any other type
			// prints "static ".
			String type = ctx.functionType == null ? "" : ctx.functionType.USER() != null ? "user " : "static ";
			// names joins the parameter IDs, giving cCode,nValue for MyFunc and an empty string
			// for Empty2().
			String params = ctx.parmDeclarationList() == null ? "" : names(ctx.parmDeclarationList().ID());
			// locals gives one list entry per Local line. So "Local lRet := .T., aList := {}" and
			// "Local nI" print through List.toString as [lRet,aList, nI].
			events.add(type + "function " + ctx.FN_ID().getText() + "(" + params + ") locals "
					+ locals(ctx.functionVarDeclaration()));
		}

		@Override
		public void exitFunctionReturn(AdvplGrammar.FunctionReturnContext ctx) {
			events.add("return " + (ctx.expValue() == null ? "" : ctx.expValue().getText()));
		}

		@Override
		public void exitConditionalStatements(AdvplGrammar.ConditionalStatementsContext ctx) {
			events.add("if " + ctx.ifStatement().expValue().getText());
		}

		@Override
		public void exitElseStatement(AdvplGrammar.ElseStatementContext ctx) {
			events.add("else");
		}

		@Override
		public void exitLoopStatements(AdvplGrammar.LoopStatementsContext ctx) {
			events.add("loop " + ctx.getText());
		}

		@Override
		public void exitEndStatement(AdvplGrammar.EndStatementContext ctx) {
			events.add("end " + ctx.getText());
		}

		@Override
		public void enterClassDeclaration(AdvplGrammar.ClassDeclarationContext ctx) {
			events.add("enter class under " + ctx.parent.getClass().getSimpleName());
		}

		@Override
		public void exitClassDeclaration(AdvplGrammar.ClassDeclarationContext ctx) {
			// CL_INTERFACE_ID(0) is the class name and CL_INTERFACE_ID(1) is the name after From,
			// giving class MyClass from BaseClass.
			events.add("class " + ctx.CL_INTERFACE_ID(0).getText() + " from " + ctx.CL_INTERFACE_ID(1).getText());
		}

		@Override
		public void exitClassVar(AdvplGrammar.ClassVarContext ctx) {
			events.add("data " + ctx.CL_INTERFACE_ID(0).getText() + " as " + ctx.CL_INTERFACE_ID(1).getText());
		}

		@Override
		public void exitClassMethod(AdvplGrammar.ClassMethodContext ctx) {
			events.add("method " + ctx.CL_INTERFACE_ID().getText() + "("
					+ names(ctx.interfparmDeclarationList().CL_INTERFACE_ID()) + ")");
		}

		@Override
		public void exitEndClass(AdvplGrammar.EndClassContext ctx) {
			// The rule's last token tells which block it ends. The expected list shows this same
			// rule closing the class, the WSSTRUCT and the WSSERVICE.
			events.add("endclass " + ctx.getStop().getText());
		}

		@Override
		public void exitMethodBody(AdvplGrammar.MethodBodyContext ctx) {
			events.add("method body " + ctx.a.getText() + "(" + names(ctx.methodParmDeclarationList().CL_METHOD_ID())
					+ ") class " + ctx.b.getText());
		}

		@Override
		public void enterWsStruct(AdvplGrammar.WsStructContext ctx) {
			events.add("enter wsstruct under " + ctx.parent.getClass().getSimpleName());
		}

		@Override
		public void exitWsStruct(AdvplGrammar.WsStructContext ctx) {
			events.add("wsstruct " + ctx.WS_ID().getText());
		}

		@Override
		public void exitWsDeclaration(AdvplGrammar.WsDeclarationContext ctx) {
			// The wsDescription text keeps its quotes, so the service records "Items" with them.
			events.add("wsservice " + ctx.WS_ID().get(0).getText() + " " + ctx.wsDescription().getText());
		}

		@Override
		public void exitClassWsVar(AdvplGrammar.ClassWsVarContext ctx) {
			events.add("wsdata " + ctx.name.getText() + " as " + ctx.type.getText());
		}

		@Override
		public void exitClassWsMethod(AdvplGrammar.ClassWsMethodContext ctx) {
			events.add("wsmethod " + ctx.a.getText());
		}

		@Override
		public void exitWsMethodBody(AdvplGrammar.WsMethodBodyContext ctx) {
			// The labelled sublists wsr and wss hold the WSRECEIVE and WSSEND names; a is the
			// method name and b is the service name.
			events.add("wsmethod body " + ctx.a.getText() + " receive " + names(ctx.wsr.WS_ID()) + " send "
					+ names(ctx.wss.WS_ID()) + " service " + ctx.b.getText() + " locals " + locals(ctx.functionVarDeclaration()));
		}

		/**
		 * Skips declaration lines whose varList is null, and turns each other line into one
		 * comma-joined entry.
		 */
		private static List<String> locals(List<AdvplGrammar.FunctionVarDeclarationContext> lines) {
			List<String> locals = new ArrayList<String>();
			for (AdvplGrammar.FunctionVarDeclarationContext line : lines) {
				if (line.varList != null) {
					locals.add(names(line.varList.ID()));
				}
			}
			return locals;
		}

		/**
		 * Joins node texts with commas and no spaces; an empty list gives an empty string.
		 */
		private static String names(List<TerminalNode> nodes) {
			StringBuilder text = new StringBuilder();
			for (TerminalNode node : nodes) {
				text.append(text.length() == 0 ? "" : ",").append(node.getText());
			}
			return text.toString();
		}
	}

	@Test
	public void parsesSampleSource() {
		final List<String> errors = new ArrayList<String>();
		// One listener serves both the lexer and the parser, so a message from either ends up in
		// errors as line:column text.
		BaseErrorListener errorListener = new BaseErrorListener() {
			@Override
			public void syntaxError(Recognizer<?, ?> recognizer, Object symbol, int line, int column, String msg,
					RecognitionException e) {
				errors.add(line + ":" + column + " " + msg);
			}
		};
		AdvplLexer lexer = new AdvplLexer(new ANTLRInputStream(SOURCE));
		// Removing the default listeners first keeps syntax errors off the console, so they go
		// only to the errors list.
		lexer.removeErrorListeners();
		lexer.addErrorListener(errorListener);
		AdvplGrammar parser = new AdvplGrammar(new CommonTokenStream(lexer));
		// SLL prediction can report errors on input that full LL prediction accepts, so the sample
		// has to parse cleanly in this mode.
		parser.getInterpreter().setPredictionMode(PredictionMode.SLL);
		Recorder recorder = new Recorder();
		// A parse listener receives its callbacks during the parse itself, so no tree walk is
		// needed after start().
		parser.addParseListener(recorder);
		parser.removeErrorListeners();
		parser.addErrorListener(errorListener);

		parser.start();

		// Comparing against "[]" puts any collected error text into the failure message.
		assertEquals("[]", errors.toString());
		List<String> expected = new ArrayList<String>();
		expected.add("include #include\"protheus.ch\"");
		expected.add("define MAXITENS=100");
		expected.add("ifdef TOP");
		expected.add("define BANCO=\"TOPCONN\"");
		expected.add("#else");
		expected.add("undef MAXITENS");
		expected.add("#endif");
		expected.add("static cCache");
		expected.add("enter pdoc");
		expected.add("summary Summaryofthefunction.");
		expected.add("@type function");
		expected.add("@author John");
		expected.add("@param cCode,character,thecode");
		expected.add("@return logical");
		expected.add("@table SA1,SB1");
		expected.add("pdoc MyFunc");
		expected.add("enter function under StartContext");
		expected.add("user function MyFunc(cCode,nValue) locals [lRet,aList, nI]");
		// The expected order shows the function rule ending after its header and its leading Local
		// lines, so Private, If, For and Return are reported after the function's own event.
		expected.add("private lMsErroAuto");
		expected.add("if Empty(cCode)");
		expected.add("else");
		// The text comes from getText, so For nI := 1 To Len(aList) becomes FornI:=1ToLen(aList);
		// the Loop keyword inside the body adds no recorded event.
		expected.add("loop FornI:=1ToLen(aList)");
		expected.add("end NextnI");
		expected.add("end EndIf");
		expected.add("return lRet");
		expected.add("enter function under StartContext");
		expected.add("static function Empty2() locals []");
		// A bare Return has a null expValue and is recorded as "return " with a trailing space.
		expected.add("return ");
		expected.add("enter class under StartContext");
		expected.add("class MyClass from BaseClass");
		expected.add("data cName as Character");
		expected.add("method New(cName)");
		expected.add("endclass EndClass");
		expected.add("method body New(cName) class MyClass");
		expected.add("return Self");
		expected.add("enter wsstruct under StartContext");
		expected.add("wsstruct tItem");
		expected.add("wsdata cCode as string");
		expected.add("endclass ENDWSSTRUCT");
		expected.add("wsservice WSITEMS \"Items\"");
		expected.add("wsdata cCode as string");
		expected.add("wsdata oItem as tItem");
		expected.add("wsmethod GetItem");
		expected.add("endclass ENDWSSERVICE");
		// The WSMETHOD body collects its Local lines the same way a function does, here [lOk].
		expected.add("wsmethod body GetItem receive cCode send oItem service WSITEMS locals [lOk]");
		expected.add("return lOk");
		assertEquals(String.join("\n", expected), String.join("\n", recorder.events));
	}

	@Test
	public void keepsTheTokenNumbersProgramListenerReads() {
		// Pins token type numbers to their display names: 6 is '(', 7 is ')', 12 is ',' and 69 is
		// RETURN. A grammar regenerated with its tokens in another order changes these numbers and
		// fails here.
		Vocabulary vocabulary = AdvplGrammar.VOCABULARY;
		assertEquals("'('", vocabulary.getDisplayName(6));
		assertEquals("')'", vocabulary.getDisplayName(7));
		assertEquals("','", vocabulary.getDisplayName(12));
		assertEquals("RETURN", vocabulary.getDisplayName(69));
		// RETURN must be 69 in both the parser and the lexer, because the lexer's token types feed
		// the parser's token stream.
		assertTrue(AdvplGrammar.RETURN == 69 && AdvplLexer.RETURN == 69);
	}
}
