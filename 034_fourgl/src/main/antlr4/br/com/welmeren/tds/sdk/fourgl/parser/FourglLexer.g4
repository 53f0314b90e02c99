// Lexer of the 4GL parser (FourglGrammar.g4). Newlines and comments (#, -- and { }) are hidden;
// "--#" marks a line that is code. A ProtheusDoc block {/*Protheus.doc*/ name ... /} has its own
// mode, in which newlines count.
lexer grammar FourglLexer;

options { caseInsensitive = true; }

@members {
	private static final String PDOC_OPENING = "/*protheus.doc*/";

	/** Whether the text after the current '{' opens a ProtheusDoc block rather than a comment. */
	private boolean pdocAhead() {
		for (int i = 0; i < PDOC_OPENING.length(); i++) {
			if (Character.toLowerCase(_input.LA(i + 1)) != PDOC_OPENING.charAt(i)) {
				return false;
			}
		}
		return true;
	}
}

DATABASE : 'database' ;
GLOBALS : 'globals' ;
DEFINE : 'define' ;
MAIN : 'main' ;
FUNCTION : 'function' ;
REPORT : 'report' ;
END : 'end' ;
IF : 'if' ;
THEN : 'then' ;
ELSE : 'else' ;
CASE : 'case' ;
WHEN : 'when' ;
OTHERWISE : 'otherwise' ;
FOR : 'for' ;
FOREACH : 'foreach' ;
WHILE : 'while' ;
CALL : 'call' ;
LET : 'let' ;
RETURN : 'return' ;
RECORD : 'record' ;
ARRAY : 'array' ;
LIKE : 'like' ;
OF : 'of' ;
TO : 'to' ;

PDOC_START : '{/*protheus.doc*/' -> pushMode(PDOC) ;
COMMENT_BLOCK : '{' {!pdocAhead()}? .*? '}' -> channel(HIDDEN) ;
COMMENT_LINE : ( '#' ~[\r\n]* | '--' ( ~[#\r\n] ~[\r\n]* )? ) -> channel(HIDDEN) ;
CODE_MARK : '--#' -> channel(HIDDEN) ;
WS : [ \t\r\n\f]+ -> channel(HIDDEN) ;

STRING : '"' ( '\\' . | ~["\\] )* '"' | '\'' ( '\\' . | ~['\\] )* '\'' ;
NUMBER : [0-9]+ ( '.' [0-9]* )? | '.' [0-9]+ ;
ID : [a-z_] [a-z_0-9]* ;
LPAREN : '(' ;
RPAREN : ')' ;
LBRACK : '[' ;
RBRACK : ']' ;
COMMA : ',' ;
DOT : '.' ;
STAR : '*' ;
EQ : '=' ;
COLON : ':' ;
OP : '<>' | '!=' | '<=' | '>=' | '||' | '**' | . ;

mode PDOC;
PDOC_END : '/}' -> popMode ;
PDOC_NL : '\r'? '\n' | '\r' ;
PDOC_WS : [ \t\f]+ -> channel(HIDDEN) ;
PDOC_COMMA : ',' ;
TAG_AUTHOR : '@author' ;
TAG_PARAM : '@param' ;
TAG_RETURN : '@return' ;
TAG_DESCRIPTION : '@description' ;
TAG_SINCE : '@since' ;
TAG_VERSION : '@version' ;
TAG_TYPE : '@type' ;
TAG_EXAMPLE : '@example' | '@sample' ;
TAG_OBS : '@obs' ;
TAG_SEE : '@see' ;
TAG_UNKNOWN : '@' [a-z_0-9]+ ;
PDOC_ID : [\p{L}\p{N}_.] [\p{L}\p{N}_.@:]* ;
PDOC_TEXT : . ;
