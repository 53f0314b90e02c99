/*
 * Colours 4GL code for the editor: reserved words from 4GL, SQL and PER form files come out as
 * keywords, operators as operators, and everything else in the default style. The constructor runs
 * initialize, which uses the three style names from getTokenProperties and the rules from
 * createRules. The rules are tried in order: whitespace, then words, then operators. A line
 * starting with "--#" is not taken as a comment by FourglPartitionScanner's CommentRule, so it
 * stays in the code, and this scanner gives "--#" the operator colour.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.scanner;

import br.com.welmeren.tds.sdk.ui.editor.detector.OperatorsDetector;
import br.com.welmeren.tds.sdk.ui.editor.detector.WhitespaceDetector;
import br.com.welmeren.tds.sdk.ui.editor.detector.WordDetector;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ui.text.AbstractScriptScanner;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.jface.text.rules.WordRule;

/**
 * Scanner de código 4GL.
 */
@SuppressWarnings("restriction")
public class FourglCodeScanner extends AbstractScriptScanner {
	/**
	 * Palavras reservadas do 4GL.
	 */
	public static final String[] KEYWORDS = { "DIRECT", "REVERSE", "COMMENT", "PROGRAM", "LENGTH", "AFTER",
			"ALLOCATE", "ARRAY", "AT", "ATTRIBUTE", "BEFORE", "BORDER", "BOTTOM", "BY", "CALL", "CASE", "CHAR", "CLEAR",
			"CLIPPED", "COLUMN", "COMMAND", "CONSTRUCT", "CONTINUE", "COPY", "CURRENT", "DATABASE", "DATE", "DATETIME",
			"DAY", "DEALLOCATE", "DECIMAL", "DEFAULTS", "DEFER", "DEFINE", "DISPLAY", "ERROR", "EXTEND", "EXTERNAL",
			"FALSE", "FILE", "FINISH", "FOREACH", "FORM", "FORMONLY", "FORMAT", "FREE", "FROM", "FUNCTION", "GLOBALS",
			"GOTO", "HEADER", "HELP", "HIDE", "INFIELD", "INT", "INPUT", "INTEGER", "INTERRUPT", "LABEL", "LAST", "LEFT",
			"LET", "LINE", "LOCATE", "MAIN", "MARGIN", "MENU", "MESSAGE", "MONTH", "NAME", "NEED", "NOTFOUND", "OPTION",
			"OPTIONS", "OTHERWISE", "OUTPUT", "PAGE", "PAUSE", "PIPE", "PREVIOUS", "PRINT", "RECORD", "REPORT",
			"RESIZE", "RETURNING", "RUN", "SCROLL", "SECOND", "SHOW", "SHOWHELP", "SKIP", "SLEEP", "SMALLINT", "SQL",
			"START", "STOP", "TERMINATE", "TIME", "TODAY", "TOP", "TRAILER", "TRUE", "UNITS", "USING", "VALIDATE",
			"VARCHAR", "WEEKDAY", "WHEN", "WHENEVER", "WINDOW", "WITHOUT", "YEAR", "FIRST", "ROW", "EVERY", "ABORT",
			"ALL", "ALTER", "ALTER ROLE", "ANY", "AS", "ASC", "AVG", "BEGIN", "BEGIN TRANSACTION", "BETWEEN", "BYREF",
			"CALL PROCEDURE", "CALLFRAME", "CALLPROC", "CLOSE", "COMMIT", "COUNT", "CREATE", "GROUP", "INTEGRITY",
			"LINK", "PERMIT", "PROCEDURE", "ROLE", "RULE", "VIEW", "INSTALLATION", "CURRENT OF", "DBEVENT", "DECLARE",
			"DEFAULT", "DELETE", "DELETEROW", "DESC", "DIRECT CONNECT", "DIRECT DISCONNECT", "DIRECT EXECUTE",
			"DISTINCT", "DO", "DROP", "DROP DBEVENT", "DROP GROUP", "DROP INTEGRITY", "DROP LINK", "DROP PERMIT",
			"DROP PROCEDURE", "DROP ROLE", "DROP RULE", "DROP VIEW", "ELSE", "ELSEIF", "END", "END TRANSACTION",
			"ESCAPE", "EXECUTE IMMEDIATE", "EXECUTE PROCEDURE", "EXISTS", "EXIT", "EXTCLASSEVENT", "FETCH", "FIELD",
			"FOR", "GOTOFRAME", "GRANT", "HAVING", "IF", "IMMEDIATE", "IN", "INDEX", "INITIALIZE", "INQUIRE_INGRES",
			"INQUIRE_SQL", "INSERT", "INSERTROW", "INTO", "IS", "KEY", "LIKE", "LOCKMODE", "MAX", "MIN", "MODE",
			"MODIF", "NEXT", "NEXTCASE", "NOECHO", "NULL", "OF", "ON", "OPEN", "OPENFRAME", "ORDER", "PRIVATE",
			"PROMPT", "QUALIFICATION", "RAISE", "READ", "COMMITTED", "ONLY", "UNCOMMITTED", "WRITE", "REGISTER",
			"REGISTER DBEVENT", "REGISTER VIEW", "RELOCATE", "REMOVE", "REMOVE DBEVENT", "REMOVE VIEW", "REPEAT",
			"REPEATABLE", "REPEATED", "RESUME", "RETURN", "REVOKE", "ROLL", "ROLLBACK", "SAVE", "SAVEPOINT", "SELECT",
			"SERIALIZABLE", "SET", "SET TRANSACTION", "SLEEPSOME", "SUM", "SYSTEM", "TABLE", "THEN", "TO", "UNION",
			"UNIQUE", "UNTIL", "UPDATE", "VALUES", "WHERE", "WHILE", "WITH", "WORK", "AND", "OR", "NOT" };

	/**
	 * Conjunto de palavras reservadas do SQL.
	 */
	private static final String[] SQL_KEYWORDS = { "WAIT", "ASC", "ALTER", "AUTOFREE", "BEGIN", "CLOSE", "COLUMN",
			"COMMIT", "CONNECT", "CONNECTION", "CREATE", "CURSOR", "DATABASE", "DEBUG", "DECLARE", "DEFERRED_PREPARE",
			"DELETE", "DESC", "DISCONNECT", "DROP", "EXECUTE", "EXPLAIN", "EXTERNAL", "FETCH", "FILE", "FLUSH",
			"FRAGMENT", "FREE", "FROM", "GRANT", "HOLD", "IMMEDIATE", "INDEX", "INSERT", "INTO", "ISOLATION", "LEVEL",
			"LOAD", "LOCK", "LOG", "MODE", "OBJECT", "OPEN", "OPTIMIZATION", "ORDER", "OUTPUT", "PDQPRIORITY", "PLOAD",
			"PREPARE", "PROCEDURE", "PUT", "RENAME", "RESIDENCY", "REVOKE", "ROLE", "ROLLBACK", "SCHEDULE", "SCHEMA",
			"SELECT", "SESSION", "SET", "SQL", "START", "STATISTICS", "STOP", "SUM", "SYNONYM", "TABLE", "TEMP", "TO",
			"TRANSACTION", "TRIGGER", "UNION", "UNION ALL", "UNLOAD", "UNLOCK", "UPDATE", "VALUES", "VIEW",
			"VIOLATIONS", "WHENEVER", "WHERE", "WORK" };

	/**
	 * Conjunto de palavras reservadas para arquivos per.
	 */
	private static final String[] PER_KEYWORDS = { "ATTRIBUTES", "AUTONEXT", "AND", "BETWEEN", "BY", "COLOR",
			"COMPRESS", "COMMENTS", "CONFIG", "DATABASE", "DEFAULT", "DELIMITERS", "DISPLAY", "DOWNSHIFT", "END",
			"ESCAPE", "FALSE", "FORMAT", "FORMONLY", "IN", "INCLUDE", "INVISIBLE", "IS", "INSTRUCTIONS", "LIKE",
			"MATCHES", "NOENTRY", "NONCOMPRESS", "NOT", "NULL", "OR", "PICTURE", "PROGRAM", "REQUIRED", "REVERSE",
			"SCREEN", "SCREEN RECORD", "SIZE", "TABLES", "THROUGH", "THRU", "TO", "TRUE", "TYPE", "UPSHIFT", "WHERE",
			"WIDGET", "WITHOUT NULL INPUT", "WORDWRAP", "VALIDATE", "VERIFY" };

	/**
	 * Conjunto de cores para tratamento em arquivos per.
	 */
	private static final String[] PER_KEYWORDS_COLOR = { "BLACK", "MAGENTA", "BLUE", "RED", "CYAN", "WHITE", "GREEN",
			"YELLOW" };

	/**
	 * Conjunto de intensidades.
	 */
	private final static String[] PER_KEYWORDS_COLOR_INTENSITY = { "REVERSE", "LEFT", "BLINK", "UNDERLINE" };

	/**
	 * Conjunto de operadores da linguagem.
	 */
	private final static String[] OPERATORS = { "=", "!=", "<>", ">=", "<=", ">", "<", "+", "-", "*", "/" };

	/**
	 * Tokens.
	 */
	private final static String[] TOKEN_PROPERTIES = { "DLTK_keyword", "DLTK_operator", "DLTK_default" };

	/**
	 * Construtor padrão.
	 * 
	 * @param manager
	 *            Gerenciados de cores.
	 * @param preferenceStore
	 *            Store de preferencias.
	 */
	public FourglCodeScanner(final IColorManager manager, final IPreferenceStore preferenceStore) {
		super(manager, preferenceStore);
		// initialize must run after super(...), because it needs the colour manager and preference
		// store the superclass keeps; it then builds the tokens that createRules asks for by name.
		initialize();
	}

	/**
	 * Cria as regras do highlight de código.
	 * 
	 * @return Retorna uma lista de regras de acordo com as configurações e gramática de código.
	 */
	@Override
	protected List<IRule> createRules() {
		List<IRule> rules = new ArrayList<IRule>();
		// Each name here must appear in TOKEN_PROPERTIES, since getToken looks up the tokens built
		// from that list.
		IToken keyword = getToken("DLTK_keyword");
		IToken operator = getToken("DLTK_operator");
		IToken other = getToken("DLTK_default");

		// Espaço em branco
		rules.add(new WhitespaceRule(new WhitespaceDetector()));

		// Regra de palavras reservadas
		WordRule wordRule = new WordRule(new WordDetector(new char[] { '#', '-' }), other, true);
		for (String word : KEYWORDS) {
			// Words that appear in more than one list, such as "ASC" or "SELECT", are added again
			// with the same token, so the overlap does no harm.
			wordRule.addWord(word, keyword);
		}

		// Regra de palavras reservadas de Arquivo PER
		for (String word : PER_KEYWORDS) {
			// PER words go into the same rule and get the same keyword token, so 4GL and form
			// files share one set of words.
			wordRule.addWord(word, keyword);
		}

		// Regra de palavras reservadas de Arquivo PER
		for (String word : PER_KEYWORDS_COLOR) {
			wordRule.addWord(word, keyword);
		}

		// Regra de palavras reservadas de Arquivo PER
		for (String word : PER_KEYWORDS_COLOR_INTENSITY) {
			// "REVERSE" and "LEFT" are also in KEYWORDS, so adding them here only maps them to the
			// same keyword token again.
			wordRule.addWord(word, keyword);
		}

		// Adiciona palavras reservadas do SQL
		for (String word : SQL_KEYWORDS) {
			wordRule.addWord(word, keyword);
		}

		// Regras de operadores
		WordRule operatorRule = new WordRule(new OperatorsDetector(OPERATORS), other, true);
		// The operator rule has its own detector, so a run of operator characters that is not in
		// OPERATORS gets `other`, not the operator token.
		for (String word : OPERATORS) {
			// With ignoreCase set, each symbol is stored as it is, because symbols have no upper
			// or lower case.
			operatorRule.addWord(word, operator);
		}

		// Regra de inicio de comentario.
		wordRule.addWord("--#", operator);

		// The word rule goes before the operator rule because the first rule that returns a token
		// wins; a "-" that the word detector takes as part of a word, as in "--#", never reaches
		// the operator rule.
		rules.add(wordRule);

		rules.add(operatorRule);

		// A character that no rule matches is returned one at a time with this token, so it is
		// painted in the default style rather than left without a style.
		setDefaultReturnToken(other);

		// The order of the list is the order in which the rules are tried: whitespace, then words,
		// then operators.
		return rules;
	}

	/**
	 * @return Retorna os tokens do 4GL.
	 */
	@Override
	protected String[] getTokenProperties() {
		// These three names give the tokens, in this order, whose colours come from the preference
		// store; createRules uses all three through getToken.
		return TOKEN_PROPERTIES;
	}
}
