/*
 * Builds the rule set that colors AdvPL source in the editor. The constructor runs the inherited
 * initialize. That step creates tokens for the keys in TOKEN_PROPERTIES and installs the rules
 * returned by createRules. At each position the text is tried against the whitespace, directive,
 * keyword and operator rules, in that order. Keywords also match their shortened prefixes, and
 * anything no rule claims gets the default token.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.scanner;

import br.com.welmeren.tds.sdk.advpl.ui.editor.highlight.DirectiveWordRule;
import br.com.welmeren.tds.sdk.ui.editor.detector.DirectiveWordDetector;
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

public class AdvplCodeScanner extends AbstractScriptScanner {

    /**
     * Lista de palavras reservadas
     */
    private final static String[] KEYWORDS = { "CDOW", "INKEY",
	    "NAMESPACE", "RLOCK", "TRANSFORM", "AADD", "ABS",
	    "ACTIVATE", "AND", "AS", "ASC", "AT", "ATTRIBUTES",
	    "BEGIN", "BEGINSQL", "BOF", "BREAK", "BY",
	    "CALIAS", "CALL","CASE", "CDOW", "CENTERED", "CFILIAL", "CHR", "CLASS",
	    "CMONTH", "COL", "CTOD", "DATABASE","DATE", "DAY",
	    "DEFAULT", "DELETE", "DELETED", "DEVPOS", "DO", "DTOC",
	    "DTOS", "ELSE", "ELSEIF", "EMPTY", "END", "ENDSQL",
	    "ENDFOR","ENDWHILE", "ENDCASE", "ENDDO", "ENDIF", "EOF", "EXP",
	    "FCOUNT", "FIELDNAME", "FILE", "FLOCK", "FOR", "FOUND", "FROM",
	    "FUNCTION", "GET", "HTML", "IF", "IIF", "INIT", "INSTRUCTIONS", 
	    "INT", "LASTREC", "LEN", "LET", "LOCAL", "LOCK", "LOG", "LOWER", "LTRIM", 
	    "MAIN", "MAX", "METHOD", "MIN", "MONTH",
	    "NEXT","NIL",  "OF", "ON", "OR", "ORDER",  "OTHERWISE",
	    "PCOL", "PCOUNT", "PIXEL", "POST", "PRIVATE", "PROCEDURE", "PROJECT",
	    "PROW", "PSAY", "PUBLIC", "PUT", "RECCOUNT", "RECNO",
	    "REPLICATE", "RETURN", "ROUND", "ROW", "RTRIM",
	    "SAY", "SCREEN", "SECONDS", "SELECT", "SEQUENCE", "SETPOS", "SPACE",
	    "SQRT", "STATIC", "STEP", "STR", "SUBSTR", "TIME", "TO",
	    "TRIM", "TYPE", "UPPER","USER", "VAL", "VALTYPE", 
	    "WEB", "WHERE", "WHILE", "WORD",  "YEAR", "RESTFULL",
	    "TEMPLATE" };

    /**
     * Lista de palavras reservadas para manipulação de Classes
     */
    private final static String[] CLASS_INTERFACE_KEYWORDS = { "CONSTRUCTOR" , "CLASS", "DATA", "ENDCLASS", "METHOD", "VAR", "CLASSVAR", "CLASSDATA"};

    /**
     * Lista de palavras reservadas para manipulação de WebServices
     */
    private final static String[] WS_KEYWORDS = { "WSCLIENT", "WSDATA", "WSMETHOD", "WSRECEIVE", "WSSEND", "WSSERVICE", "WSSTRUCT", "WSSYNTAX", "WSRESTFUL"
            , "ENDWSCLIENT", "ENDWSSERVICE", "ENDWSSTRUCT" };

    /**
     * Lista de Operadores
     */
    private final static String[] OPERATORS = { "--",  "-",  "-=",  "->", "!",  "!(", "!=", "#", "$",
	    "%", "&", "(",  ")",  "*",  "**", 
	    ".AND.",  ".F.", ".N.",  ".NOT.",  ".OR.",  ".T.",  ".Y.",  "/",  ":",  ":=",
	    "@",  "[",  "]", "{",  "}", "+",  "++", "+=",
	    "<",  "<=", "<>", "=", "==",  ">", ">=" };

    /**
     * Lista de Diretivas
     */
    private final static String[] DIRECTIVES = { "#INCLUDE", "#DEFINE", "#IFDEF", "#IFDEFTOP", "#ELSE", "#ENDIF"
            																	, "#IFNDEF", "#COMMAND"
                									    		, "#TRANSLATE", "#ERROR", "#STDOUT", "#UNDEF", "#XCOMMAND" };

	/**
	 * Every key passed to getToken in this class must appear here, because getTokenProperties
	 * hands this array to the base scanner to create the tokens.
	 */
	private static final String[] TOKEN_PROPERTIES = {
    	"DLTK_keyword", 
    	"DLTK_operator",
    	"DLTK_default" };

    public AdvplCodeScanner(IColorManager manager, IPreferenceStore store) {
	// initialize builds the tokens and then the rules; without it the scanner has no rules to
	// apply.
	super(manager, store);
	this.initialize();
    }

    @Override
    protected final List<IRule> createRules() {
	List<IRule> rules = new ArrayList<IRule>();

	//Token padrão
	IToken otherToken = getToken("DLTK_default");

	// Add rule for whitespace.
	WhitespaceRule rule = new WhitespaceRule(new WhitespaceDetector());
	
	//cria os elementos de sintaxe
	IRule directiveRule = createDirectiveRule(otherToken);
	IRule operatorsRule = createOperatorsRule(otherToken);
	IRule keywordsRule = createKeywordsRule(otherToken);
	
	// Rules are tried in list order, so a directive such as #INCLUDE is tried as a whole before
	// the operator rule, which also lists "#".
	rules.add(rule);
	rules.add(directiveRule);
	rules.add(keywordsRule);
	rules.add(operatorsRule);
	
	// Characters that no rule matches come back with the default token instead of an undefined
	// one.
	setDefaultReturnToken(otherToken);

	return rules;
    }

    private IRule createKeywordsRule(IToken otherToken) {
    IToken keywordToken = getToken("DLTK_keyword");
		// The true flag makes matching ignore case, so "local" and "Local" both hit LOCAL. A word
		// the detector reads but that is not listed returns otherToken, so plain identifiers get
		// the default color.
		WordRule wordRule = new WordRule(new WordDetector(), otherToken, true);
		
		for (String keyword : createVariants(KEYWORDS)) {
			wordRule.addWord(keyword, keywordToken);
		}
		
		for (String keyword : createVariants(CLASS_INTERFACE_KEYWORDS)) {
			wordRule.addWord(keyword, keywordToken);
		}

		for (String keyword : createVariants(WS_KEYWORDS)) {
			wordRule.addWord(keyword, keywordToken);
		}

		return wordRule;
	}

	/**
	 * Cria as variações abreviadas (a partir de 4 caracteres) das palavras chaves
	 * 
	 * @param keywords
	 */
	private String[] createVariants(final String[] keywords) {
		final ArrayList<String> result =  new ArrayList<String>();
		
		for (final String keyword : keywords) {
			result.add(keyword);
			
			// Prefixes run from length 4 up to one short of the full word. For example, "FUNCTION"
			// adds FUNC, FUNCT, FUNCTI and FUNCTIO, while words of four letters or fewer, such as
			// "CASE", add only themselves.
			for (int i= 4; i < keyword.length(); i++) {
				result.add(keyword.substring(0,i)); //variacao 
			}
		}
		
		return result.toArray(new String[result.size()]);
	}

	/**
      * Cria a regra para as diretivas
      */
     private IRule createDirectiveRule(IToken otherToken) {
		IToken keywordToken = getToken("DLTK_keyword");
		DirectiveWordRule directiveRule = new DirectiveWordRule(new DirectiveWordDetector(), otherToken, true);
	
		for (String keyword : DIRECTIVES) {
		    directiveRule.addWord(keyword, keywordToken);
		}
		
		return directiveRule;
	}

	/**
     * Cria a regra para os operadores
     */
    private IRule createOperatorsRule(IToken otherToken) {
	IToken operatorToken = getToken("DLTK_operator");

	// OPERATORS feeds both the detector and the word table. A run the detector reads that is not
	// an exact entry gets otherToken instead of the operator token.
	WordRule operatorsRule = new WordRule(new OperatorsDetector(OPERATORS), otherToken, true);

	for (String keyword : OPERATORS) {
	    operatorsRule.addWord(keyword, operatorToken);
	}

	return operatorsRule;
    }    

    @Override
    protected final String[] getTokenProperties() {
    	return TOKEN_PROPERTIES;
    }
    
}
