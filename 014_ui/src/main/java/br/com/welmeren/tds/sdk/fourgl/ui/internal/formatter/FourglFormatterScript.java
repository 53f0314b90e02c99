/*
 * DLTK formatter factory for 4GL sources. It builds the modify dialog and a FourglFormatter from a
 * line delimiter and a preference map, names the profile keys and the four formatter preferences
 * under the UI plug-in id, and turns a profile into an indent-only one by overriding a single
 * entry. PREVIEW is shared with the indentation tab page, so the dialog and the tab show the same
 * sample.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;
import br.com.welmeren.tds.sdk.ui.formatter.IFormatterConstants;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.dltk.formatter.AbstractScriptFormatterFactory;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialog;
import org.eclipse.dltk.ui.formatter.IFormatterModifyDialogOwner;
import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.dltk.ui.preferences.PreferenceKey;

public class FourglFormatterScript extends AbstractScriptFormatterFactory {

	/**
	 * The leading slash makes getResource look from the classpath root rather than from this
	 * package; package-private so the tab page can use it.
	 */
	static final String PREVIEW = "/sources-preview/preview-fourgl.4gl"; //$NON-NLS-1$

	@Override
	public IFormatterModifyDialog createDialog(final IFormatterModifyDialogOwner dialogOwner) {
		return new FourglFormatterModifyDialog(dialogOwner, this);
	}

	@Override
	public IScriptFormatter createFormatter(final String lineDelimiter, final Map<String, String> preferences) {
		// A new formatter is made on every call from the given delimiter and preferences.
		return new FourglFormatter(lineDelimiter, preferences);
	}

	@Override
	public PreferenceKey getProfilesKey() {
		return new PreferenceKey(FourglUIActivator.PLUGIN_ID, "formatters"); //$NON-NLS-1$
	}

	@Override
	public PreferenceKey getActiveProfileKey() {
		return new PreferenceKey(FourglUIActivator.PLUGIN_ID, "active_formatter"); //$NON-NLS-1$
	}

	@Override
	public PreferenceKey[] getPreferenceKeys() {
		// Only these four settings are stored per profile; a setting missing here is not saved
		// with a profile.
		return new PreferenceKey[] { //
				new PreferenceKey(FourglUIActivator.PLUGIN_ID, IFormatterConstants.TAB_CHAR), //
				new PreferenceKey(FourglUIActivator.PLUGIN_ID, IFormatterConstants.TAB_SIZE), //
				new PreferenceKey(FourglUIActivator.PLUGIN_ID, IFormatterConstants.INDENTATION_SIZE), //
				new PreferenceKey(FourglUIActivator.PLUGIN_ID, IFormatterConstants.LINES_PRESERVE), //
		};
	}

	/**
	 * A lines preserver of -1 keeps the original line breaks and only re-indents.
	 */
	@Override
	public Map<String, String> changeToIndentingOnly(final Map<String, String> preferences) {
		// Working on a copy leaves the caller's map unchanged and keeps every other entry, tab
		// settings included.
		final Map<String, String> map = new HashMap<String, String>(preferences);
		map.put(IFormatterConstants.LINES_PRESERVE, String.valueOf(-1));
		return map;
	}

	@Override
	public URL getPreviewContent() {
		// Class.getResource returns null when the sample is not on the classpath.
		return getClass().getResource(PREVIEW);
	}
}
