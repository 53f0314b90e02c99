/*
 * Preference page for the 4GL formatter, built on DLTK's AbstractFormatterPreferencePage: it
 * supplies the preview viewer configuration, the UI plug-in's dialog settings and preference
 * store, the key under which the chosen formatter id is stored, the page id and the 4GL nature id.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglSimpleSourceViewerConfiguration;

import org.eclipse.dltk.ui.formatter.AbstractFormatterPreferencePage;
import org.eclipse.dltk.ui.preferences.PreferenceKey;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.texteditor.ITextEditor;

public class FourglFormatterPreferencePage extends AbstractFormatterPreferencePage implements IWorkbenchPreferencePage {
	/**
	 * Stored under the UI plug-in's id; one shared key object is returned on each call.
	 */
	private final static PreferenceKey FORMATTER = new PreferenceKey(FourglUIActivator.PLUGIN_ID, "formatterId"); //$NON-NLS-1$

	protected ScriptSourceViewerConfiguration createSimpleSourceViewerConfiguration(final IColorManager colorManager,
			final IPreferenceStore preferenceStore, final ITextEditor editor, final boolean configureFormatter) {
		// The partitioning string must match the one the editor configuration is built with, or
		// the preview would not be partitioned for colouring.
		return new FourglSimpleSourceViewerConfiguration(colorManager, preferenceStore, editor,
				"__protheus_partitioning", //$NON-NLS-1$
				configureFormatter);
	}

	protected IDialogSettings getDialogSettings() {
		return FourglUIActivator.getDefault().getDialogSettings();
	}

	protected PreferenceKey getFormatterPreferenceKey() {
		return FORMATTER;
	}

	protected String getPreferencePageId() {
		return "br.com.welmeren.tds.sdk.fourgl.ui.formatterPage"; //$NON-NLS-1$
	}

	/**
	 * Same nature id as the completion collector, so both are tied to 4GL projects.
	 */
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.FourglNature"; //$NON-NLS-1$
	}

	/**
	 * Preferences go to the UI plug-in's store, not to the SDK activator's.
	 */
	protected void setPreferenceStore() {
		setPreferenceStore(FourglUIActivator.getDefault().getPreferenceStore());
	}

}
