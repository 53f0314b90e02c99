// Parser of form specifications (.per): DATABASE, SCREEN { layout } END, TABLES, ATTRIBUTES
// (tag = column, attributes;) and INSTRUCTIONS, each section closed by an optional END.
parser grammar PerGrammar;

options { tokenVocab = PerLexer; }

start : section* EOF ;
section : database | screen | tables | attributes | instructions ;

database : DATABASE ID ( ID | OP )* ;
screen : SCREEN ~( LAYOUT | END | DATABASE | SCREEN | TABLES | ATTRIBUTES | INSTRUCTIONS )* LAYOUT end=END? ;
tables : TABLES table* end=END? ;
table : ID ( EQ ID ( OP ID )* )? ;
attributes : ATTRIBUTES attribute* end=END? ;
attribute : ID EQ ~( SEMI | END | INSTRUCTIONS )* SEMI ;
instructions : INSTRUCTIONS instruction* end=END? ;
// SCREEN RECORD s_name[10] (table.column, ...), DELIMITERS "[]" and the like.
instruction : ( SCREEN RECORD )? name=ID ( LPAREN ~RPAREN* RPAREN | ~( LPAREN | SCREEN | ID | END ) )* ;
