// Lexer of the AdvPL parser (AdvplGrammar.g4).
//
// ProgramListener reads the display names of LPAREN, RPAREN, COMMA and RETURN through
// AdvplGrammar.VOCABULARY.
//
// Identifiers take a context dependent type: FN_ID after FUNCTION, CL_INTERFACE_ID inside a class
// definition (CLASS .. ENDCLASS), CL_METHOD_ID on a method implementation line, WS_ID on a web
// service line, PDOC_ID inside a ProtheusDoc block, ID everywhere else.
lexer grammar AdvplLexer;

options { caseInsensitive = true; }

tokens { FN_ID, CL_INTERFACE_ID, CL_METHOD_ID, WS_ID, PDOC_ID }

@members {
	/** Type of the last token on the default channel; NL means a statement starts. */
	private int last = NL;
	private boolean inClass;
	private boolean functionName;
	private boolean commandLine;
	/** Identifier type for the rest of the current line, 0 for none. */
	private int lineIdType;
	private Token eof;

	private boolean atStart() {
		return last == NL;
	}

	private void hideUnlessAtStart() {
		if (!atStart()) {
			setChannel(HIDDEN);
		}
	}

	private void newLine() {
		lineIdType = 0;
		functionName = false;
		commandLine = false;
	}

	private void lineOf(int idType) {
		if (atStart()) {
			lineIdType = idType;
		}
	}

	private int idType() {
		if (functionName) {
			functionName = false;
			return FN_ID;
		}
		if (lineIdType != 0) {
			return lineIdType;
		}
		return inClass ? CL_INTERFACE_ID : ID;
	}

	private boolean afterModifier() {
		return last == STATIC || last == USER || last == WEB || last == MAIN || last == TEMPLATE
				|| last == HTML || last == PROJECT;
	}

	/** True when the next word is FUNCTION (function modifiers are keywords only there). */
	private boolean functionAhead() {
		int i = 1;
		while (_input.LA(i) == ' ' || _input.LA(i) == '\t') {
			i++;
		}
		for (char c : "function".toCharArray()) {
			if (Character.toLowerCase(_input.LA(i++)) != c) {
				return false;
			}
		}
		int next = _input.LA(i);
		return !(Character.isLetterOrDigit(next) || next == '_');
	}

	/** True when the text after an opening comment is the ProtheusDoc marker. */
	private boolean pdocAhead() {
		int i = 2;
		if (_input.LA(1) != '/') {
			return false;
		}
		while (_input.LA(i) == ' ' || _input.LA(i) == '\t') {
			i++;
		}
		for (char c : "{protheus.doc}".toCharArray()) {
			if (Character.toLowerCase(_input.LA(i++)) != c) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		last = NL;
		inClass = false;
		newLine();
		eof = null;
	}

	@Override
	public Token emit() {
		Token token = super.emit();
		if (token.getChannel() == DEFAULT_TOKEN_CHANNEL) {
			last = token.getType();
		}
		return token;
	}

	/** Ends the last line with an empty NL token when the source does not. */
	@Override
	public Token nextToken() {
		if (eof != null) {
			return eof;
		}
		Token token = super.nextToken();
		if (token.getType() == EOF && last != NL) {
			eof = token;
			last = NL;
			CommonToken nl = new CommonToken(_tokenFactorySourcePair, NL, DEFAULT_TOKEN_CHANNEL,
					token.getStartIndex(), token.getStartIndex() - 1);
			nl.setText("");
			nl.setLine(token.getLine());
			nl.setCharPositionInLine(token.getCharPositionInLine());
			return nl;
		}
		return token;
	}
}

LPAREN : '(' ;
RPAREN : ')' ;
LBRACK : '[' ;
RBRACK : ']' ;
LBRACE : '{' ;
RBRACE : '}' ;
COMMA : ',' ;
NL : ('\r'? '\n' | '\r') { newLine(); } ;
CONTINUATION : ';' [ \t]* ('//' ~[\r\n]*)? ('\r'? '\n' | '\r') -> channel(HIDDEN) ;
// A semicolon inside a line separates statements, except in a #command line.
SEMI : ';' { if (!commandLine) { setType(NL); newLine(); } } ;
WS : [ \t\f\u001a\ufeff]+ -> channel(HIDDEN) ;
// Comments that start a statement reach the parser; those after code on a line are hidden. '*'
// opens a comment only where a statement starts.
COMMENT_LINE : ('//' | '&&' | '*' {atStart()}?) ~[\r\n]* { hideUnlessAtStart(); } ;
COMMENT_BLOCK : '/*' {!pdocAhead()}? .*? '*/' { hideUnlessAtStart(); } ;
PDOC_START : '/*/' [ \t]* '{protheus.doc}' -> pushMode(PDOC) ;
STRING : '"' ~["\r\n]* '"' | '\'' ~['\r\n]* '\'' ;
NUMBER : [0-9]+ ('.' [0-9]+)? ;
ASSIGN : ':=' ;
EQ : '=' ;
STDOUT : '?' '?'? ;
PP_INCLUDE : '#' [ \t]* 'include' ;
PP_DEFINE : '#' [ \t]* 'define' ;
PP_UNDEF : '#' [ \t]* 'undef' ;
PP_IFDEF : '#' [ \t]* 'ifdef' ;
PP_IFNDEF : '#' [ \t]* 'ifndef' ;
PP_ELSE : '#' [ \t]* 'else' ;
PP_ENDIF : '#' [ \t]* 'endif' ;
PP_COMMAND : '#' [ \t]* ('x'? 'command' | 'x'? 'translate') { commandLine = true; } ;
PP_ERROR : '#' [ \t]* 'error' ;
LOCAL : 'local' ;
STATIC : 'static' ;
PRIVATE : 'private' ;
PUBLIC : 'public' ;
DECLARE : 'declare' ;
FUNCTION : 'function' { if (atStart() || afterModifier()) { functionName = true; } } ;
USER : 'user' {functionAhead()}? ;
WEB : 'web' {functionAhead()}? ;
MAIN : 'main' {functionAhead()}? ;
TEMPLATE : 'template' {functionAhead()}? ;
HTML : 'html' {functionAhead()}? ;
PROJECT : 'project' {functionAhead()}? ;
CLASS : 'class' { if (atStart()) { inClass = true; } } ;
FROM : 'from' ;
DATA : 'data' {inClass}? ;
METHOD : 'method' { if (!inClass) { lineOf(CL_METHOD_ID); } } ;
ENDCLASS : 'endclass' { inClass = false; } ;
AS : 'as' ;
IF : 'if' ;
ELSEIF : 'elseif' ;
ELSE : 'else' ;
ENDIF : 'endif' ;
FOR : 'for' ;
NEXT : 'next' ;
WHILE : 'while' ;
DO : 'do' ;
ENDDO : 'enddo' ;
CASE : 'case' ;
OTHERWISE : 'otherwise' ;
ENDCASE : 'endcase' ;
BEGIN : 'begin' ;
END : 'end' ;
SEQUENCE : 'sequence' ;
RECOVER : 'recover' ;
TRANSACTION : 'transaction' ;
// Two pieces, so that the vocabulary shows the symbolic name RETURN, not a literal.
RETURN : 'r' 'eturn' ;
REPORT : 'report' ;
QUERY : 'query' ;
BEGINSQL : 'beginsql' -> pushMode(SQL) ;
ENDSQL : 'endsql' ;
WSSERVICE : 'wsservice' { lineOf(WS_ID); } ;
WSCLIENT : 'wsclient' { lineOf(WS_ID); } ;
WSRESTFUL : 'wsrestful' { lineOf(WS_ID); } ;
WSSTRUCT : 'wsstruct' { lineOf(WS_ID); } ;
WSDATA : 'wsdata' { lineOf(WS_ID); } ;
WSMETHOD : 'wsmethod' { lineOf(WS_ID); } ;
WSSEND : 'wssend' ;
WSRECEIVE : 'wsreceive' ;
DESCRIPTION : 'description' ;
NAMESPACE : 'namespace' ;
ENDWSSERVICE : 'endwsservice' ;
ENDWSCLIENT : 'endwsclient' ;
ENDWSSTRUCT : 'endwsstruct' ;
ID : [a-z_] [a-z_0-9]* { setType(idType()); } ;
OTHER : . ;

// ProtheusDoc block: /*/{Protheus.doc} name ... /*/
mode PDOC;
PDOC_END : '/'? '*/' -> popMode ;
PDOC_NL : ('\r'? '\n' | '\r') -> type(NL) ;
PDOC_WS : [ \t\f]+ -> type(WS), channel(HIDDEN) ;
PDOC_COMMA : [,] -> type(COMMA) ; // a set, not the literal: ',' keeps its name in the vocabulary
TAG_AUTHOR : '@author' ;
TAG_ACCESSLEVEL : '@accesslevel' ;
TAG_BUILD : '@build' ;
TAG_CHILDREN : '@children' ;
TAG_COUNTRY : '@country' ;
TAG_DATABASE : '@database' ;
TAG_PARAM : '@param' ;
TAG_DESCRIPTION : '@description' ;
TAG_DEPRECATED : '@deprecated' ;
TAG_EXAMPLE : '@example' | '@sample' ;
TAG_LANGUAGE : '@language' ;
TAG_LINK : '@link' ;
TAG_OBS : '@obs' ;
TAG_PARENTS : '@parents' ;
TAG_PROTECTED : '@protected' ;
TAG_RETURN : '@return' ;
TAG_SYSTEMOPER : '@systemoper' ;
TAG_SEE : '@see' ;
TAG_SINCE : '@since' ;
TAG_TABLE : '@table' ;
TAG_TODO : '@todo' ;
TAG_VERSION : '@version' ;
TAG_TYPE : '@type' ;
TAG_PROPTYPE : '@proptype' ;
TAG_DEFVALUE : '@defvalue' ;
TAG_READONLY : '@readonly' ;
TAG_SOURCE : '@source' ;
TAG_HISTORY : '@history' ;
TAG_PROJECT : '@project' ;
TAG_OWNER : '@owner' ;
TAG_MENU : '@menu' ;
TAG_ISSUE : '@issue' ;
TAG_UNKNOWN : '@' [a-z_0-9]+ ;
PDOC_WORD : [\p{L}\p{N}_.] [\p{L}\p{N}_.@:]* -> type(PDOC_ID) ;
PDOC_TEXT : . ;

// Embedded SQL (BeginSql .. EndSql): only the line ends reach the parser.
mode SQL;
SQL_END : 'endsql' -> type(ENDSQL), popMode ;
SQL_NL : ('\r'? '\n' | '\r') -> type(NL) ;
SQL_TEXT : ([a-z_0-9]+ | .) -> skip ;
