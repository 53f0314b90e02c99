// Lexer of form specifications (.per, PerGrammar.g4). The layout braces after SCREEN become one
// LAYOUT token, kept as written; braces anywhere else are comments, like # and --.
lexer grammar PerLexer;

options { caseInsensitive = true; }

@members {
	/** Set after SCREEN: the next braces are the layout (SCREEN RECORD clears it). */
	private boolean layoutNext;
}

DATABASE : 'database' ;
SCREEN : 'screen' { layoutNext = true; } ;
TABLES : 'tables' ;
ATTRIBUTES : 'attributes' ;
INSTRUCTIONS : 'instructions' ;
RECORD : 'record' { layoutNext = false; } ;
END : 'end' ;

LAYOUT : '{' ~'}'* '}' { if (!layoutNext) { setChannel(HIDDEN); } layoutNext = false; } ;
COMMENT_LINE : ( '#' | '--' ) ~[\r\n]* -> channel(HIDDEN) ;
WS : [ \t\r\n\f]+ -> channel(HIDDEN) ;

STRING : '"' ( '\\' . | ~["\\] )* '"' | '\'' ( '\\' . | ~['\\] )* '\'' ;
NUMBER : [0-9]+ ( '.' [0-9]* )? ;
ID : [a-z_] [a-z_0-9]* ;
LPAREN : '(' ;
RPAREN : ')' ;
EQ : '=' ;
SEMI : ';' ;
OP : . ;
