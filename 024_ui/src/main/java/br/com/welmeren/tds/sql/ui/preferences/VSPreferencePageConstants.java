/*
 * Preference keys and values shared by the initializer, the preference page and the value factory.
 * The type and pdoc keys are built by appending a suffix to the support and encapsulate keys.
 */
package br.com.welmeren.tds.sql.ui.preferences;

public interface VSPreferencePageConstants {

	/** id padrão da página de preferência */
	String ID_VISUAL_SQL_PAGE_ADVPL = "br.com.welmeren.tds.sql.ui.preferences.visualSQL";

	String PREFERENCE_SUPPORT = "br.com.welmeren.tds.sdk.advpl.ui.internal.sql.preferences.VisualSQLPreferencePage.support";

	String PREFERENCE_TYPE = PREFERENCE_SUPPORT + ".type";

	String PREFERENCE_ENCAPSULATE = "br.com.welmeren.tds.sdk.advpl.ui.internal.sql.preferences.VisualSQLPreferencePage.encapsulate";

	String PREFERENCE_ENCAPSULATE_PDOC = PREFERENCE_ENCAPSULATE + ".pdoc";

	String PREFERENCE_VARIABLE = "br.com.welmeren.tds.sdk.advpl.ui.internal.sql.preferences.VisualSQLPreferencePage.variable";

	String PREFERENCE_PARAM_PREFIX = "br.com.welmeren.tds.sdk.advpl.ui.internal.sql.preferences.VisualSQLPreferencePage.param";

	/**
	 * Values stored under the type key; the page writes one of these on OK, and the initializer
	 * defaults to the embedded one.
	 */
	String SUPPORT_TYPE_ADVPL="ADVPL";
	String SUPPORT_TYPE_EMBEDDED="EMBEDDED";
}
