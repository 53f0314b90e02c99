package br.com.welmeren.tds.sdk.ui.completion;

/**
 * Preference keys and stored values for code completion.
 */
public interface CodeCompletionConstants {
	/** a chave da preferencia */
	String COMPLETION_RPO_SEARCH_OPTIONS = "codeCompletion.search.options";//$NON-NLS-1$

	/**
	 * Option value that disables the prefix size field.
	 */
	String COMPLETION_RPO_OPTION_1 = "COMPLETION_RPO_OPTION_1";//$NON-NLS-1$

	/**
	 * Default option value; enables the prefix size field.
	 */
	String COMPLETION_RPO_OPTION_3 = "COMPLETION_RPO_OPTION_3";//$NON-NLS-1$

	/** a chave da preferencia */
	String COMPLETION_RPO_PREFIX_MIN_SIZE = "codeCompletion.prefix.min.size";//$NON-NLS-1$
}
