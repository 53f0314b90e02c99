package br.com.welmeren.tds.sdk.ui.formatter;

/**
 * Interface contendo as constantes utilizadas no formatador de c√≥digo.
 */
public interface IFormatterConstants {

	/**
	 * Chave do padr√£o para o conte√∫do da tabula√ß√£o
	 */
	public static final String TAB_CHAR = "formatter.tabulation.char";
	/**
	 * Valor padr√£o, esp√ßos e tabula√ß√£o, de acordo com delimitadores.
	 */
	public static final String TAB_CHAR_MIXED = "mixed";
	/**
	 * Valor uszando somente tabula√ß√£o.
	 */
	public static final String TAB_CHAR_TAB = "tab";
	/**
	 * Valor usando somente espa√ßos.
	 */
	public static final String TAB_CHAR_SPACE = "space";
	/**
	 * Chave de configura√ß√£o padr√£o para a formata√ß√£o. Define a quantidade de
	 * espa√ßos para cada tabula√ß√£o
	 */
	public static final String TAB_SIZE = "formatter.tabulation.size";
	/**
	 * Chave da configura√ß√£o padr√£o para a formata√ß√£o. Define a quantidade de
	 * espa√ßos para cada identa√ß√£o.
	 */
	public static final String INDENTATION_SIZE = "formatter.indentation.size";

	/**
	 * Chave de configura√ß√£o para a indenta√ß√£o de coment√°rios. <code>true</code>
	 * caso seja para ignorar a identa√ß√£o dos coment√°rios.
	 */
	public static final String IGNORE_COMMENTS_INDENT = "editor.ignoreCommentsIndent";

	/**
	 * Chave de configura√ß√£o para manter os espa√ßos em branco no final das
	 * linhas.
	 */
	public static final String TRAILING_WHITESPACE = "editor.trailingWhitespace";
	/**
	 * Chave de configura√ß√£o para manter as quebras de linhas.
	 */
	public static final String LINES_PRESERVE = "editor.lines.preserver";
}
