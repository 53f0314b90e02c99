// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.IScriptFormatterFactory, contributed through
// org.eclipse.dltk.ui.formatterFactory.
package org.eclipse.dltk.ui.formatter;

import java.net.URL;
import java.util.Map;

import org.eclipse.dltk.core.IPreferencesLookupDelegate;
import org.eclipse.dltk.ui.preferences.PreferenceKey;

public interface IScriptFormatterFactory {
	IScriptFormatter createFormatter(String lineDelimiter, Map<String, String> preferences);

	/** The values of {@link #getPreferenceKeys()} for a project. */
	Map<String, String> retrievePreferences(IPreferencesLookupDelegate delegate);

	void savePreferences(Map<String, String> preferences, org.eclipse.core.runtime.preferences.IScopeContext context);

	PreferenceKey[] getPreferenceKeys();

	PreferenceKey getProfilesKey();

	PreferenceKey getActiveProfileKey();

	Map<String, String> changeToIndentingOnly(Map<String, String> preferences);

	URL getPreviewContent();

	IFormatterModifyDialog createDialog(IFormatterModifyDialogOwner dialogOwner);
}
