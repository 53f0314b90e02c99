// Stand-in for DLTK: org.eclipse.dltk.formatter.AbstractScriptFormatterFactory, the base of the languages'
// formatter factories (reading and saving their preference keys).
package org.eclipse.dltk.formatter;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.dltk.core.IPreferencesLookupDelegate;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialog;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialogOwner;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;
import org.eclipse.dltk.ui.preferences.PreferenceKey;

public abstract class AbstractScriptFormatterFactory implements IScriptFormatterFactory {

	/** The keys the formatter reads (none by default). */
	@Override
	public PreferenceKey[] getPreferenceKeys() {
		return new PreferenceKey[0];
	}

	@Override
	public Map<String, String> retrievePreferences(IPreferencesLookupDelegate delegate) {
		Map<String, String> result = new HashMap<String, String>();
		for (PreferenceKey key : getPreferenceKeys()) {
			String value = delegate.getString(key.getQualifier(), key.getName());
			if (value != null) {
				result.put(key.getName(), value);
			}
		}
		return result;
	}

	@Override
	public void savePreferences(Map<String, String> preferences, IScopeContext context) {
		for (PreferenceKey key : getPreferenceKeys()) {
			String value = preferences.get(key.getName());
			if (value != null) {
				key.setStoredValue(context, value);
			}
		}
	}

	@Override
	public PreferenceKey getProfilesKey() {
		return null;
	}

	@Override
	public PreferenceKey getActiveProfileKey() {
		return null;
	}

	@Override
	public Map<String, String> changeToIndentingOnly(Map<String, String> preferences) {
		return preferences;
	}

	@Override
	public URL getPreviewContent() {
		return null;
	}

	@Override
	public IFormatterModifyDialog createDialog(IFormatterModifyDialogOwner dialogOwner) {
		return null;
	}
}
