/*
 * Lexer of the dbaccess.ini for DBAccessIniASTParser; the token types are the parser's
 * (imports/DBAccessIniAST.tokens). A header name is a section keyword (any case), a keyword/name
 * pair kept whole as its Env token, an address or an Identifier. A key is an Identifier, and the
 * rest of its line after '=' is one Identifier, so a comma list keeps all its values. White space,
 * line ends and ';' comments are hidden.
 */
lexer grammar DBAccessIniASTLexer;

options {
	tokenVocab = DBAccessIniAST;
}

@header {
package br.com.welmeren.tds.server.dba.ini.parser;
}

@members {
	/** Section keywords: the type of the bare keyword and of its keyword/name form. */
	private static final java.util.Map<String, int[]> KEYWORDS = new java.util.HashMap<String, int[]>();
	static {
		KEYWORDS.put("GENERAL", new int[] { GENERAL, Identifier });
		KEYWORDS.put("SERVICE", new int[] { SERVICE, Identifier });
		KEYWORDS.put("MSSQL", new int[] { MSSQL, MsSQLEnv });
		KEYWORDS.put("ORACLE", new int[] { ORACLE, ORACLEEnv });
		KEYWORDS.put("DB2", new int[] { DB2, DB2Env });
		KEYWORDS.put("INFORMIX", new int[] { INFORMIX, INFORMIXEnv });
		KEYWORDS.put("SYBASE", new int[] { SYBASE, SYBASEEnv });
		KEYWORDS.put("MYSQL", new int[] { MYSQL, MYSQLEnv });
		KEYWORDS.put("POSTGRES", new int[] { POSTGRES, POSTGRESEnv });
		KEYWORDS.put("TOPCONNECT", new int[] { TOPCONNECT, TOPCONNECTEnv });
		KEYWORDS.put("ODBC", new int[] { ODBC, ODBCEnv });
		KEYWORDS.put("AUDIT", new int[] { AUDIT, AUDITEnv });
		KEYWORDS.put("TABLEAUDITTRAIL", new int[] { AUDITEnv, Identifier });
	}

	/** Inside [ ]. */
	private boolean header;
	/** After the '=' of a key line. */
	private boolean value;

	@Override
	public void emit(Token token) {
		super.emit(token);
		int type = token.getType();
		header = type == T__61 || header && type != T__62 && type != NEWLINE;
		value = type == T__60 && !header || value && type != NEWLINE;
	}

	/** Type of a header name; the keyword of a keyword/name pair is kept in upper case. */
	private int headerType(String text) {
		int slash = text.indexOf('/');
		String word = (slash < 0 ? text : text.substring(0, slash)).toUpperCase();
		int[] types = KEYWORDS.get(word);
		if (types != null && slash < 0) {
			return types[0];
		}
		if (types != null && slash < text.length() - 1 && types[1] != Identifier) {
			setText(word + text.substring(slash));
			return types[1];
		}
		return text.matches("\\d{1,3}(\\.\\d{1,3}){3}") ? IpAddress : Identifier;
	}
}

T__59 : {!value}?=> ',' ;
T__60 : {!value}?=> '=' ;
T__61 : {!value}?=> '[' ;
T__62 : {!value}?=> ']' ;

COMMENT : {!value}?=> ';' ~('\r' | '\n')* { $channel = HIDDEN; } ;

NEWLINE : ('\r' | '\n')+ { $channel = HIDDEN; } ;

WS : (' ' | '\t')+ { $channel = HIDDEN; } ;

Identifier
	: {value}?=> ~(' ' | '\t' | '\r' | '\n') ~('\r' | '\n')* { setText(getText().trim()); }
	| {!value}?=> LETTER+ (((' ' | '\t')+ LETTER)=> (' ' | '\t')+ LETTER+)* { if (header) { $type = headerType(getText()); } }
	;

fragment LETTER : ~(' ' | '\t' | '\r' | '\n' | '[' | ']' | '=' | ',' | ';') ;
