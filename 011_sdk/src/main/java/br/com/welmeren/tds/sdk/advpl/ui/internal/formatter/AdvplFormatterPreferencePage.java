/*
 * Preference page for choosing the AdvPL formatter. It supplies the viewer configuration used for
 * the preview and the dialog settings and preference store from SdkUIActivator. It also supplies
 * the key that stores the selected formatter id and the ids that identify this page and the AdvPL
 * project nature.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.formatter;

import br.com.welmeren.tds.sdk.advpl.ui.editor.AdvplSimpleSourceViewerConfiguration;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.dltk.ui.formatter.AbstractFormatterPreferencePage;
import org.eclipse.dltk.ui.preferences.PreferenceKey;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.texteditor.ITextEditor;

public class AdvplFormatterPreferencePage extends AbstractFormatterPreferencePage implements IWorkbenchPreferencePage {
	private static final String FORMATTER_ID = "formatterId";//$NON-NLS-1$
	/**
	 * The selected formatter is stored under the sdk.ui qualifier, while AdvplFormatterScript
	 * keeps its profile and indentation keys under the advpl.ui qualifier.
	 */
	private final static PreferenceKey FORMATTER = new PreferenceKey("br.com.welmeren.tds.sdk.ui", FORMATTER_ID); //$NON-NLS-1$

	protected ScriptSourceViewerConfiguration createSimpleSourceViewerConfiguration(final IColorManager colorManager,
			final IPreferenceStore preferenceStore, final ITextEditor editor, final boolean configureFormatter) {
		// The preview text is split with this named partitioning, and the configureFormatter flag
		// is passed on unchanged.
		return new AdvplSimpleSourceViewerConfiguration(colorManager, preferenceStore, editor,
				"__protheus_partitioning", //$NON-NLS-1$
				configureFormatter);
	}

	protected IDialogSettings getDialogSettings() {
		return SdkUIActivator.getDefault().getDialogSettings();
	}

	protected PreferenceKey getFormatterPreferenceKey() {
		return FORMATTER;
	}

	protected String getPreferencePageId() {
		return "br.com.welmeren.tds.sdk.advpl.ui.formatterPage"; //$NON-NLS-1$
	}

	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.AdvplNature"; //$NON-NLS-1$
	}

	protected void setPreferenceStore() {
		// The page reads and writes the same SdkUIActivator store that also supplies the dialog
		// settings.
		setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
	}

}
