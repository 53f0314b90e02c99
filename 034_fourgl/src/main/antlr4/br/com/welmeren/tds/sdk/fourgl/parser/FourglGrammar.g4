// Parser of 4GL sources. A source is a flat list of statements under `start`: function, MAIN and
// REPORT headers and their END lines, block headers (IF, CASE/WHEN, FOR, FOREACH, WHILE) and their
// END lines are siblings, and ProgramListener pairs them up. DEFINE is parsed whole. Any other
// statement starts with a word and runs on until the next statement keyword.
parser grammar FourglGrammar;

options { tokenVocab = FourglLexer; }

@members {
	private static final java.util.Set<String> OBJECT_WORDS = java.util.Set.of("exit", "continue", "start", "finish",
			"terminate", "to", "close", "create");

	/**
	 * Whether the statement keyword ahead is the object of the words before it (EXIT FOR, START
	 * REPORT, CLOSE DATABASE) or, for FOR, does not open a loop (CURSOR FOR, FOR UPDATE, PROMPT ..
	 * FOR answer): a loop is FOR variable = ...
	 */
	private boolean keywordAsWord() {
		if (_input.LA(1) == FOR) {
			int i = 2;
			while (_input.LA(i) == ID && _input.LA(i + 1) == DOT) {
				i += 2;
			}
			return !(_input.LA(i) == ID && _input.LA(i + 1) == EQ);
		}
		return OBJECT_WORDS.contains(_input.LT(-1).getText().toLowerCase());
	}
}

start : element* EOF ;

element
	: protheusDoc | database | globals | endGlobals | define
	| main | function | report | endFunction
	| ifStatement | elseStatement | caseStatement | whenStatement
	| forStatement | foreachStatement | whileStatement | endStatement
	| callStatement | letStatement | returnStatement | otherStatement
	;

database : DATABASE ID ;
globals : GLOBALS STRING? ;
endGlobals : END GLOBALS ;

define : DEFINE variables ( COMMA variables )* ;
variables : ID ( COMMA ID )* type ;
type : recordType | arrayType | likeType | simpleType ;
recordType : RECORD ( LIKE table DOT STAR | variables ( COMMA variables )* END RECORD ) ;
arrayType : ARRAY LBRACK dimension RBRACK OF type ;
dimension : ~RBRACK+ ;
likeType : LIKE table DOT ID ;
table : ( ID COLON )? ID ;
// DATETIME YEAR TO SECOND, INTERVAL HOUR(2) TO MINUTE
simpleType : ID size? ( ID size? TO ID size? )? ;
size : LPAREN ~RPAREN* RPAREN ;

main : MAIN ;
function : FUNCTION ID LPAREN parameters? RPAREN ;
report : REPORT ID LPAREN parameters? RPAREN ;
parameters : ID ( COMMA ID )* ;
endFunction : END ( MAIN | FUNCTION | REPORT ) ;

ifStatement : IF expression THEN ;
elseStatement : ELSE ;
caseStatement : CASE expression ;
whenStatement : ( WHEN | OTHERWISE ) expression ;
forStatement : FOR expression ;
foreachStatement : FOREACH expression ;
whileStatement : WHILE expression ;
endStatement : END ( IF | CASE | FOR | FOREACH | WHILE ) ;

callStatement : CALL expression ;
letStatement : LET expression ;
returnStatement : RETURN expression ;
// DISPLAY, INPUT .. END INPUT, MENU .. END MENU, SQL statements and the like.
otherStatement : ( ID | END ID ) expression ;

expression : part* ;
part
	: {keywordAsWord()}? ( FOR | FOREACH | WHILE | CASE | REPORT | DATABASE )
	| END ID
	| ~( DATABASE | GLOBALS | DEFINE | MAIN | FUNCTION | REPORT | END | IF | THEN | ELSE | CASE | WHEN
	   | OTHERWISE | FOR | FOREACH | WHILE | CALL | LET | RETURN | PDOC_START )
	;

// ProtheusDoc: {/*Protheus.doc*/ name, a summary, then one @tag per line, then /}. Tags taking a
// multiLineValue run on until the next tag.
protheusDoc : PDOC_START PDOC_ID? PDOC_NL* proDocBaseDescription? proDocElement* PDOC_END ;
proDocBaseDescription : multiLineValue ;
proDocElement
	: PDOC_NL | proDocAuthor | proDocParam | proDocReturn | proDocDescription | proDocSince
	| proDocVersion | proDocType | proDocExample | proDocObs | proDocSee | proDocUnknown | unexpectedStatement
	;
unexpectedStatement : expPdocValue ;
proDocAuthor : TAG_AUTHOR expPdocValue? ;
proDocParam : TAG_PARAM multiLineValue? ;
proDocReturn : TAG_RETURN PDOC_ID? multiLineValue? ;
proDocDescription : TAG_DESCRIPTION multiLineValue? ;
proDocSince : TAG_SINCE expPdocValue? ;
proDocVersion : TAG_VERSION expPdocValue? ;
proDocType : TAG_TYPE expPdocValue? ;
proDocExample : TAG_EXAMPLE multiLineValue? ;
proDocObs : TAG_OBS multiLineValue? ;
proDocSee : TAG_SEE expPdocValue? ;
proDocUnknown : TAG_UNKNOWN multiLineValue? ;
expPdocValue : ( PDOC_ID | PDOC_TEXT | PDOC_COMMA )+ ;
multiLineValue : PDOC_NL* expPdocValue ( PDOC_NL+ expPdocValue )* ;
