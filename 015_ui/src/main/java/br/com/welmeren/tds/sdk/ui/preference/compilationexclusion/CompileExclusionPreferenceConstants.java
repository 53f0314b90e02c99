/*
 * Holds the compile exclusion preference page id and the store key for its patterns.
 */
package br.com.welmeren.tds.sdk.ui.preference.compilationexclusion;

public interface CompileExclusionPreferenceConstants {

	String ID_COMPILE_EXCLUSION_PAGE = "br.com.welmeren.tds.sdk.ui.preference.compilationexclusion";

	String EXCLUSION_PATTERNS = "EXCLUSION_PATTERNS";

}
