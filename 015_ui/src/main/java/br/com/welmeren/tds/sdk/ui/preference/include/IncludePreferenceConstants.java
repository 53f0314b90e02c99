/*
 * Page id and the store key that holds the global include list.
 */
package br.com.welmeren.tds.sdk.ui.preference.include;

public interface IncludePreferenceConstants {

	String ID_INCLUDE_PAGE = "br.com.welmeren.tds.sdk.ui.preference.include";

	String GLOBAL_INCLUDE = "global.includes";

}
