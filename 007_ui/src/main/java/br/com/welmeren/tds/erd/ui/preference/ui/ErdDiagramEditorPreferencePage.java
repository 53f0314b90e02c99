/*
 * Shows the general diagram editor settings (resource synchronization, grid unit, snap to grid and
 * notation) on the standard field-editor page, which loads, stores and restores defaults for the
 * added fields by itself.
 */
package br.com.welmeren.tds.erd.ui.preference.ui;

import br.com.welmeren.tds.erd.ui.ErdPlugin;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ErdDiagramEditorPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String SYNCH_RESOURCE = "SYNCH_RESOURCE";
	public static final String GRID_UNIT = "GRID_UNIT";
	public static final String SNAP_TO_GRID = "SNAP_TO_GRID";
	public static final String NOTATION = "NOTATION";

	/**
	 * Points the page at the plug-in's store, whose defaults come from the preference initializer.
	 */
	public void init(IWorkbench workbench) {
		setPreferenceStore(ErdPlugin.getDefault().getPreferenceStore());
		setDescription(Messages.ErdDiagramEditorPreferencePage_4);
	}

	protected void createFieldEditors() {

		addField(new BooleanFieldEditor(SYNCH_RESOURCE, Messages.ErdDiagramEditorPreferencePage_5, getFieldEditorParent()));
		addField(new IntegerFieldEditor(GRID_UNIT, Messages.ErdDiagramEditorPreferencePage_6, getFieldEditorParent()));
		addField(new BooleanFieldEditor(SNAP_TO_GRID, Messages.ErdDiagramEditorPreferencePage_7, getFieldEditorParent()));
		// Notation choices come from NotationUtil as label and value pairs, and the stored value
		// is the value of the chosen pair.
		addField(new ComboFieldEditor(NOTATION, Messages.ErdDiagramEditorPreferencePage_8, NotationUtil.getNotationNameValues(), getFieldEditorParent()));

	}

}
