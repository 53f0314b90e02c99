/*
 * Factory that ties the AdvPL formatter pieces together. It creates AdvplFormatter instances and
 * the profile edit dialog. It defines the advpl.ui preference keys for profiles, the active
 * profile and the tabulation and indentation settings. It also points to the sample source shown
 * in previews.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.formatter;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.dltk.formatter.AbstractScriptFormatterFactory;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialog;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialogOwner;
import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.dltk.ui.preferences.PreferenceKey;

public class AdvplFormatterScript extends AbstractScriptFormatterFactory {

	public IFormatterModifyDialog createDialog(final IFormatterModifyDialogOwner dialogOwner) {
		return new AdvplFormatterModifyDialog(dialogOwner, this);
	}

	public IScriptFormatter createFormatter(final String lineDelimiter, final Map<String, String> preferences) {
		return new AdvplFormatter(lineDelimiter, preferences);
	}

	public PreferenceKey getProfilesKey() {
		return new PreferenceKey("br.com.welmeren.tds.sdk.advpl.ui", "formatters");
	}

	public PreferenceKey getActiveProfileKey() {
		return new PreferenceKey("br.com.welmeren.tds.sdk.advpl.ui", "active_formatter");
	}

	public PreferenceKey[] getPreferenceKeys() {
		return new PreferenceKey[] { //
				new PreferenceKey("br.com.welmeren.tds.sdk.advpl.ui", "formatter.tabulation.char"), //
				new PreferenceKey("br.com.welmeren.tds.sdk.advpl.ui", "formatter.tabulation.size"), //
				new PreferenceKey("br.com.welmeren.tds.sdk.advpl.ui", "formatter.indentation.size"), //
		};
	}

	public Map<String, String> changeToIndentingOnly(final Map<String, String> preferences) {
		// The preferences are copied so that the caller's map is left unchanged.
		final Map<String, String> map = new HashMap<String, String>(preferences);
		// Setting -1 makes AdvplFormatter keep the existing line breaks instead of limiting blank
		// lines to one.
		map.put("editor.lines.preserver", String.valueOf(-1));
		return map;
	}

	public URL getPreviewContent() {
		// Loaded from the classpath; Class.getResource returns null if the file is not packaged.
		return this.getClass().getResource("/sources-preview/preview-advpl.prw"); //$NON-NLS-1$
	}

}
