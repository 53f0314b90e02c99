/*
 * Preference page with one checkbox that turns automatic upper-casing of reserved words in the 4GL
 * editor on or off. The value is kept in the UI plugin's preference store under
 * PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE. FourglEditor's key listener reads that key on every key
 * release.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;
import br.com.welmeren.tds.sdk.fourgl.ui.Messages;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class FourglEditorPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	private BooleanFieldEditor palavrasReservadasToUpperCase;

	/**
	 * FourglEditor reads the same text as a string literal, not through this constant, so the two
	 * must be kept equal by hand.
	 */
	public static final String PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE = "PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE";

	public FourglEditorPreferencePage() {
		super(GRID);
		setPreferenceStore(FourglUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.FourglEditorPreferencePage_0);
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the common GUI
	 * blocks needed to manipulate various types of preferences. Each field editor
	 * knows how to save and restore itself.
	 */
	@Override
	protected void createFieldEditors() {
		palavrasReservadasToUpperCase = new BooleanFieldEditor(PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE,
				Messages.FourglEditorPreferencePage_1, BooleanFieldEditor.DEFAULT, getFieldEditorParent());

		palavrasReservadasToUpperCase.setPreferenceName(PREF_OPT_PALAVRA_RESERV_TO_UPPERCASE);
		palavrasReservadasToUpperCase
				.setPreferenceStore(FourglUIActivator.getDefault().getPreferenceStore());
		
		Button b = (Button) palavrasReservadasToUpperCase.getDescriptionControl(getFieldEditorParent());
		b.setSelection(true);
		
		palavrasReservadasToUpperCase.load();

		addField(palavrasReservadasToUpperCase);
	}

	@Override
	public void init(final IWorkbench workbench) {
	}

	@Override
	public boolean performOk() {
		// Writes the checkbox state to the store when OK or Apply is pressed; the editor's key
		// listener sees the new value at the next key release.
		palavrasReservadasToUpperCase.store();
		return true;
	}

	@Override
	protected void performDefaults() {
		super.performDefaults();
	}
}
