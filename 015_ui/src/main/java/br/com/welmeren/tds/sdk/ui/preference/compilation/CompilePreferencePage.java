/*
 * Preference page laid out as a grid of field editors, each bound by its key to the SDK UI
 * plugin's preference store. The editors load their values when the page opens and store them on
 * OK or Apply. It covers the not-compiled image and tag flags, the tag text, the compile log
 * level, logging to a file and its folder, the process count, and clearing the console log.
 */
package br.com.welmeren.tds.sdk.ui.preference.compilation;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

/**
 * The compile settings read by the compile commands and the not-compiled folder decoration.
 */
public class CompilePreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public CompilePreferencePage() {
		super(GRID);
		// Set before createFieldEditors runs, since the field editors load and store through this
		// store.
		setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.CompilePreferencePage_0);
	}

	/**
	 * Nothing to prepare; the store is set in the constructor.
	 */
	@Override
	public void init(final IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		addField(new BooleanFieldEditor(CompilePreferenceConstants.DESIRE_NO_COMPILE_IMAGE, Messages.CompilePreferencePage_2,
				getFieldEditorParent()));
		addField(new BooleanFieldEditor(CompilePreferenceConstants.DESIRE_NO_COMPILE_TAG, Messages.CompilePreferencePage_4,
				getFieldEditorParent()));
		addField(new StringFieldEditor(CompilePreferenceConstants.NO_COMPILE_TAG, Messages.CompilePreferencePage_6,
				getFieldEditorParent()));
		// Each row is {label, stored value}, so the store keeps the digit text; choosing the
		// second label stores "1".
		addField(new ComboFieldEditor(CompilePreferenceConstants.LOG_LEVEL, Messages.CompilePreferencePage_8,
				new String[][] { { Messages.CompilePreferencePage_26, "0" }, { Messages.CompilePreferencePage_27, "1" }, //$NON-NLS-1$ //$NON-NLS-2$
						{ Messages.CompilePreferencePage_28, "2" }, { Messages.CompilePreferencePage_29, "3" } }, //$NON-NLS-1$ //$NON-NLS-2$
				getFieldEditorParent()));
		addField(new BooleanFieldEditor(CompilePreferenceConstants.LOG_TO_FILE, Messages.CompilePreferencePage_30,
				getFieldEditorParent()));
		addField(new StringFieldEditor(CompilePreferenceConstants.FOLDER_LOG_FILE, Messages.CompilePreferencePage_31,
				getFieldEditorParent()));
		final IntegerFieldEditor processes = new IntegerFieldEditor(CompilePreferenceConstants.MULT_PROCESS,
				Messages.CompilePreferencePage_32, getFieldEditorParent());
		// Numbers outside 1 to 99, or text that is not a number, mark the field invalid and
		// disable OK, so a stored value stays in that range.
		processes.setValidRange(1, 99);
		addField(processes);
		addField(new BooleanFieldEditor(CompilePreferenceConstants.CLEAR_CONSOLE_LOG, Messages.CompilePreferencePage_33,
				getFieldEditorParent()));
	}
}
