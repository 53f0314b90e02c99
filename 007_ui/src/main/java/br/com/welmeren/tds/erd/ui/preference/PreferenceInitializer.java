/*
 * Registers default values for every diagram preference in the plug-in's preference store, and the
 * editor page and the two style pages then load them into their field editors. Defaults apply only
 * where no value has been stored, so a user's saved choice is kept, and restoring defaults on a
 * page reads these values back. Colours are stored as "red,green,blue" strings and fonts as
 * serialized font strings, the same forms the colour and font field editors read and write.
 */
package br.com.welmeren.tds.erd.ui.preference;

import br.com.welmeren.tds.erd.ui.ErdPlugin;
import br.com.welmeren.tds.erd.ui.preference.ui.ErdDiagramDDPreferencePage;
import br.com.welmeren.tds.erd.ui.preference.ui.ErdDiagramEditorPreferencePage;
import br.com.welmeren.tds.erd.ui.preference.ui.ErdDiagramOtherPreferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {


	/**
	 * Runs through the preferences initializer extension mechanism. It writes defaults only and
	 * never the current values, so running it again does not overwrite user settings.
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = ErdPlugin.getDefault().getPreferenceStore();

		store.setDefault(ErdDiagramEditorPreferencePage.SYNCH_RESOURCE, false);
		store.setDefault(ErdDiagramEditorPreferencePage.GRID_UNIT, 10);
		store.setDefault(ErdDiagramEditorPreferencePage.SNAP_TO_GRID, true);
		// The notation default is a combo value, so it has to match one of the values offered by
		// the editor page's notation combo for that entry to show as selected.
		store.setDefault(ErdDiagramEditorPreferencePage.NOTATION, "PROTHEUS");

		store.setDefault(ErdDiagramDDPreferencePage.DD_ENTITY_FORE_COLOR, "0,0,0");
		// For example, "213,255,213" is red 213, green 255, blue 213. Line widths are plain
		// integers read by the integer field editors.
		store.setDefault(ErdDiagramDDPreferencePage.DD_ENTITY_BACK_COLOR, "213,255,213");
		store.setDefault(ErdDiagramDDPreferencePage.DD_ENTITY_LINE_WIDTH, 1);
		store.setDefault(ErdDiagramDDPreferencePage.DD_ENTITY_FONT,
				"1|Verdana|9.75|1|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

		store.setDefault(ErdDiagramDDPreferencePage.DD_ATTRIB_FORE_COLOR, "128,128,128");
		store.setDefault(ErdDiagramDDPreferencePage.DD_ATTRIB_BACK_COLOR, "217,217,255");
		store.setDefault(ErdDiagramDDPreferencePage.DD_ATTRIB_LINE_WIDTH, 1);
		store.setDefault(ErdDiagramDDPreferencePage.DD_ATTRIB_FONT,
				"1|Verdana|9.0|0|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

		store.setDefault(ErdDiagramDDPreferencePage.DD_RELATION_FORE_COLOR, "64,64,64");
		store.setDefault(ErdDiagramDDPreferencePage.DD_RELATION_BACK_COLOR, "192,192,192");
		store.setDefault(ErdDiagramDDPreferencePage.DD_RELATION_LINE_WIDTH, 1);
		store.setDefault(ErdDiagramDDPreferencePage.DD_RELATION_FONT,
				"1|Verdana|9.75|0|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

		// These style keys are written as literals rather than page constants, so any code that
		// reads them must spell them exactly the same way.
		store.setDefault("USER_ENTITY_FORE_COLOR", "0,0,0");
		store.setDefault("USER_ENTITY_BACK_COLOR", "254,235,211");
		store.setDefault("USER_ENTITY_LINE_WIDTH", 1);
		store.setDefault("USER_ENTITY_FONT",
				"1|Verdana|9.75|1|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

		store.setDefault("USER_ATTRIB_FORE_COLOR", "128,128,128");
		store.setDefault("USER_ATTRIB_BACK_COLOR", "217,217,255");
		store.setDefault("USER_ATTRIB_LINE_WIDTH", 1);
		store.setDefault("USER_ATTRIB_FONT",
				"1|Verdana|9.0|0|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

		store.setDefault("USER_RELATION_FORE_COLOR", "64,64,64");
		store.setDefault("USER_RELATION_BACK_COLOR", "192,192,192");
		store.setDefault("USER_RELATION_LINE_WIDTH", 1);
		store.setDefault("USER_RELATION_FONT",
				"1|Verdana|9.75|0|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_TITLE_FORE_COLOR, "0,0,0");
		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_TITLE_BACK_COLOR, "255,255,255");
		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_TITLE_LINE_WIDTH, 1);
		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_TITLE_FONT,
				"1|Verdana|9.75|0|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_COMMENT_FORE_COLOR, "0,0,0");
		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_COMMENT_BACK_COLOR, "255,255,255");
		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_COMMENT_LINE_WIDTH, 1);
		store.setDefault(ErdDiagramOtherPreferencePage.OTHER_COMMENT_FONT,
				"1|Verdana|9.75|0|WINDOWS|1|-13|0|0|0|400|0|0|0|0|3|2|1|34|Verdana;");

	}

}
