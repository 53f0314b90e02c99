// Parser of AdvPL sources, built for the committed AdvplGrammarListener: its rules and
// alternative labels are exactly the listener's methods. Generate it without a listener
// (-no-listener); the contexts dispatch to the committed listener themselves (see members).
//
// A source is a list of lines under `start`. Function, class, method and web service headers,
// modular declarations, ProtheusDoc blocks, comments and the other statements are siblings there:
// ProgramListener finds a function's end among them. Blocks (if, while, ...) are flat statements.
parser grammar AdvplGrammar;

options {
	tokenVocab = AdvplLexer;
	contextSuperClass = DispatchingContext;
}

@members {
	/**
	 * Context base class: calls the AdvplGrammarListener method named after the context class
	 * (enterX/exitX for XContext), as a generated listener dispatch would. Contexts without such a
	 * method (the unlabelled modularVarDeclaration) call nothing.
	 */
	public static class DispatchingContext extends ParserRuleContext {
		private static final java.util.Map<Class<?>, java.lang.reflect.Method[]> METHODS =
				new java.util.concurrent.ConcurrentHashMap<>();

		public DispatchingContext() {
		}

		public DispatchingContext(ParserRuleContext parent, int invokingStateNumber) {
			super(parent, invokingStateNumber);
		}

		@Override
		public void enterRule(ParseTreeListener listener) {
			dispatch(listener, 0);
		}

		@Override
		public void exitRule(ParseTreeListener listener) {
			dispatch(listener, 1);
		}

		private void dispatch(ParseTreeListener listener, int exit) {
			if (!(listener instanceof AdvplGrammarListener)) {
				return;
			}
			java.lang.reflect.Method method = METHODS.computeIfAbsent(getClass(), DispatchingContext::find)[exit];
			if (method == null) {
				return;
			}
			try {
				method.invoke(listener, this);
			} catch (java.lang.reflect.InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException) {
					throw (RuntimeException) e.getCause();
				}
				if (e.getCause() instanceof Error) {
					throw (Error) e.getCause();
				}
				throw new IllegalStateException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		private static java.lang.reflect.Method[] find(Class<?> type) {
			String name = type.getSimpleName().replaceFirst("Context$", "");
			java.lang.reflect.Method[] methods = new java.lang.reflect.Method[2];
			String[] prefixes = {"enter", "exit"};
			for (int i = 0; i < 2; i++) {
				try {
					methods[i] = AdvplGrammarListener.class.getMethod(prefixes[i] + name, type);
				} catch (NoSuchMethodException e) {
					methods[i] = null;
				}
			}
			return methods;
		}
	}
}

start
	: startHeader
	  ( ( protheusDoc | commentBlock )*
	    ( function | classDeclaration | methodBody | wsStruct | wsMethodBody | modularVarDeclaration | statements )?
	    newlineStatement
	  )* EOF
	;

newlineStatement : NL ;

startHeader : ( commentBlock* header? newlineStatement )* ;

header
	: defineCommand | defineConstant | undefineConstant | defineInclude | defineError
	| ifDefineStatement | ifNotDefineStatement | elseDefineStatement | endDefineIfStatement
	;

defineCommand : PP_COMMAND commandDeclaration ;
defineConstant : PP_DEFINE ID assignementValue? ( COMMA expValue? )? ;
undefineConstant : PP_UNDEF ID ;
defineInclude : PP_INCLUDE assignementValue ;
defineError : PP_ERROR expValue? ;
ifDefineStatement : PP_IFDEF expValue ;
ifNotDefineStatement : PP_IFNDEF expValue ;
elseDefineStatement : PP_ELSE ;
endDefineIfStatement : PP_ENDIF ;
stdoutStatement : STDOUT expValue? ;

// The alternatives before expValue win over a plain expression line.
statements
	: header | stdoutStatement | conditionalStatements | loopStatements | otherStatements
	| elseifStatement | elseStatement | caseOptions | endClass | endStatement | functionReturn
	| classVar | classMethod | wsDeclaration | classWsVar | classWsMethod | expValue
	;

otherStatements : beginSequenceStatement | beginTransaction | beginSQL | beginReportQuery | beginWsMethod ;
conditionalStatements : ifStatement | caseStatement ;
loopStatements : forStatement | whileStatement | whileStatementCompressed ;

function
	: functionType=functionModifiers? FUNCTION FN_ID ( LPAREN parmDeclarationList? RPAREN )? ( AS assignementValue )?
	  functionVarDeclaration*
	;
functionReturn : RETURN expValue? ;
functionModifiers : STATIC | USER | WEB | MAIN | TEMPLATE | HTML | PROJECT ;

modularVarDeclaration
	: STATIC varList=varDeclarationList   # staticVarDeclaration
	| PRIVATE varList=varDeclarationList  # privateVarDeclaration
	| PUBLIC varList=varDeclarationList   # publicVarDeclaration
	| LOCAL varList=varDeclarationList    # localVarDeclaration
	| DECLARE varList=varDeclarationList  # declareVarDeclaration
	;

// The lines that follow a function or method header: its local declarations, blank lines and
// comments.
functionVarDeclaration : newlineStatement commentBlock* ( LOCAL varList=varDeclarationList )? ;
varDeclarationList : ID ( arrayDeclarationList | AS assignementValue | ( ASSIGN | EQ ) assignementValue | COMMA ID )* ;

classDeclaration : CLASS CL_INTERFACE_ID ( FROM CL_INTERFACE_ID )? ;
classVar : DATA CL_INTERFACE_ID ( AS CL_INTERFACE_ID )? assignementValue? ;
classMethod : METHOD CL_INTERFACE_ID ( LPAREN interfparmDeclarationList? RPAREN )? assignementValue? ;
interfparmDeclarationList : CL_INTERFACE_ID ( AS assignementValue | ( ASSIGN | EQ ) assignementValue | COMMA CL_INTERFACE_ID )* ;
methodBody
	: METHOD a=CL_METHOD_ID LPAREN methodParmDeclarationList RPAREN CLASS b=CL_METHOD_ID
	  functionVarDeclaration*
	;
methodParmDeclarationList : ( CL_METHOD_ID ( AS assignementValue | ( ASSIGN | EQ ) assignementValue | COMMA CL_METHOD_ID )* )? ;
endClass : ENDCLASS | ENDWSSERVICE | ENDWSCLIENT | ENDWSSTRUCT | END ( WSRESTFUL | WSSERVICE | WSCLIENT | WSSTRUCT ) ;
parmDeclarationList : ID ( AS assignementValue | ( ASSIGN | EQ ) assignementValue | COMMA ID )* ;
arrayDeclarationList : LBRACK assignementValue ( COMMA assignementValue )* RBRACK ;

ifStatement : IF expValue ;
// Kept for the committed listener; no construct produces it.
ifStatementCompressed : IF expValue ;
elseifStatement : ELSEIF expValue ;
elseStatement : ELSE | RECOVER expValue? ;
forStatement : FOR expValue ;
whileStatement : DO WHILE expValue ;
whileStatementCompressed : WHILE expValue ;
caseStatement : DO CASE ;
caseOptions : CASE expValue | OTHERWISE ;
beginSQL : BEGINSQL ;
beginReportQuery : BEGIN REPORT QUERY expValue? ;
beginSequenceStatement : BEGIN SEQUENCE ;
beginTransaction : BEGIN TRANSACTION expValue? ;
beginWsMethod : BEGIN WSMETHOD ;
endStatement : ( ENDIF | ENDDO | ENDCASE | NEXT | END | ENDSQL ) expValue? ;

commandDeclaration : ~( NL | COMMENT_LINE | COMMENT_BLOCK | PDOC_START )+ ;
commentSingleLine : COMMENT_LINE ;
commentBlock : COMMENT_BLOCK | commentSingleLine ;

// Expressions are kept as token runs: expValue is a whole line's expression, assignementValue
// one comma-free part of it (brackets nest).
expValue : assignementValue ( COMMA assignementValue? )* | ( COMMA assignementValue? )+ ;
assignementValue
	: ( ( LPAREN | LBRACK | LBRACE ) assignementValue? ( COMMA assignementValue? )* ( RPAREN | RBRACK | RBRACE )
	  | ~( NL | COMMENT_LINE | COMMENT_BLOCK | PDOC_START | COMMA | LPAREN | LBRACK | LBRACE | RPAREN | RBRACK | RBRACE )
	  )+
	;

wsDescription : STRING | WS_ID ;
classWsVar : WSDATA name=WS_ID ( AS type=WS_ID )? wsExpValue? ;
classWsMethod : WSMETHOD a=WS_ID ( DESCRIPTION wsDescription | wsExpValue )* ;
wsMethodBody
	: WSMETHOD a=WS_ID ( WSRECEIVE wsr=wsArgList | WSSEND wss=wsArgList | wsExpValue )*
	  ( WSSERVICE | WSCLIENT | WSSTRUCT | WSRESTFUL ) b=WS_ID functionVarDeclaration*
	;
wsDeclaration
	: ( WSSERVICE | WSCLIENT | WSRESTFUL ) WS_ID+ ( NAMESPACE wsNamespace )? ( DESCRIPTION wsDescription )? ( NAMESPACE wsNamespace )?
	  wsExpValue?
	;
wsNamespace : wsExpValue ;
wsStruct : WSSTRUCT WS_ID wsExpValue? ;
wsArgList : WS_ID ( COMMA WS_ID )* ;
wsExpValue
	: ~( NL | COMMENT_LINE | COMMENT_BLOCK | PDOC_START | DESCRIPTION | NAMESPACE
	   | WSSEND | WSRECEIVE | WSSERVICE | WSCLIENT | WSSTRUCT | WSRESTFUL )+
	;

// ProtheusDoc: /*/{Protheus.doc} name, a summary, then one @tag per line, then /*/. Tags marked
// multiLineValue run on until the next tag; other lines that follow a tag are unexpected.
protheusDoc : PDOC_START PDOC_ID? NL* proDocBaseDescription? proDocElements* PDOC_END ;
expectedStatement
	: proDocAuthor | proDocAccessLevel | proDocBuild | proDocChildren | proDocCountry | proDocDatabase
	| proDocParam | proDocDescription | proDocDeprecated | proDocExample | proDocLanguage | proDocLink
	| proDocObs | proDocParents | proDocProtected | proDocReturn | proDocSystemOper | proDocSee
	| proDocSince | proDocTable | proDocTodo | proDocVersion | proDocType | proDocPropType
	| proDocDefValue | proDocReadOnly | proDocSource | proDocHistory | proDocProject | proDocOwner
	| proDocMenu | proDocIssue | proDocUnknown
	;
unexpectedStatement : expPdocValue ;
proDocElements : NL | expectedStatement | unexpectedStatement ;
proDocBaseDescription : multiLineValue ;
proDocAuthor : TAG_AUTHOR expPdocValue? ;
proDocAccessLevel : TAG_ACCESSLEVEL expPdocValue? ;
proDocBuild : TAG_BUILD expPdocValue? ;
proDocChildren : TAG_CHILDREN expPdocValue? ;
proDocCountry : TAG_COUNTRY expPdocValue? ;
proDocDatabase : TAG_DATABASE expPdocValue? ;
proDocParam : TAG_PARAM multiLineValue? ;
proDocDescription : TAG_DESCRIPTION multiLineValue? ;
proDocDeprecated : TAG_DEPRECATED expPdocValue? ;
proDocExample : TAG_EXAMPLE multiLineValue? ;
proDocLanguage : TAG_LANGUAGE expPdocValue? ;
proDocLink : TAG_LINK expPdocValue? ;
proDocObs : TAG_OBS multiLineValue? ;
proDocParents : TAG_PARENTS expPdocValue? ;
proDocProtected : TAG_PROTECTED expPdocValue? ;
proDocReturn : TAG_RETURN PDOC_ID? multiLineValue? ;
proDocSystemOper : TAG_SYSTEMOPER expPdocValue? ;
proDocSee : TAG_SEE expPdocValue? ;
proDocSince : TAG_SINCE expPdocValue? ;
proDocTable : TAG_TABLE ( PDOC_ID ( COMMA PDOC_ID )* )? expPdocValue? ;
proDocTodo : TAG_TODO multiLineValue? ;
proDocVersion : TAG_VERSION expPdocValue? ;
proDocType : TAG_TYPE expPdocValue? ;
proDocPropType : TAG_PROPTYPE expPdocValue? ;
proDocDefValue : TAG_DEFVALUE expPdocValue? ;
proDocReadOnly : TAG_READONLY expPdocValue? ;
proDocSource : TAG_SOURCE expPdocValue? ;
proDocHistory : TAG_HISTORY multiLineValue? ;
proDocProject : TAG_PROJECT expPdocValue? ;
proDocOwner : TAG_OWNER expPdocValue? ;
proDocMenu : TAG_MENU expPdocValue? ;
proDocIssue : TAG_ISSUE expPdocValue? ;
proDocUnknown : TAG_UNKNOWN multiLineValue? ;
expPdocValue : ( PDOC_ID | PDOC_TEXT | COMMA )+ ;
multiLineValue : NL* expPdocValue ( NL+ expPdocValue )* ;
