/*
 * Single-field preference page that edits the exclusion pattern text as one string under its key
 * in the SDK UI plugin's preference store. The field editor loads it when the page opens and
 * writes it back on OK or Apply.
 */
package br.com.welmeren.tds.sdk.ui.preference.compilationexclusion;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

/**
 * The patterns (comma-separated regular expressions on the source name) of sources never compiled.
 */
public class CompileExclusionPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public CompileExclusionPreferencePage() {
		super(GRID);
		setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.CompileExclusionPreferencePage_0);
	}

	@Override
	public void init(final IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		// Stored exactly as typed; this page does not split or check the patterns.
		addField(new StringFieldEditor(CompileExclusionPreferenceConstants.EXCLUSION_PATTERNS,
				Messages.CompileExclusionPreferencePage_1, getFieldEditorParent()));
	}
}
