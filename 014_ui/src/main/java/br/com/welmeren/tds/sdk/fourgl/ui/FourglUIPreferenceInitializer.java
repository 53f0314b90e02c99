/*
 * Fills in default values for the 4GL editor in the activator's preference store. These cover the
 * annotation and quick-diff pages, the DLTK defaults, syntax colours with bold flags, task tags,
 * tab and indent widths, and the auto-closing of strings, brackets and braces. Only defaults are
 * set, so any value the user has stored still overrides them. Task tags are the one group written
 * to a separate default-scope node keyed by the plug-in ID.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.dltk.compiler.task.TaskTagUtils;
import org.eclipse.dltk.ui.PreferenceConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.editors.text.EditorsUI;

public class FourglUIPreferenceInitializer extends AbstractPreferenceInitializer {

	/**
	 * Shared by the editor tab width, the formatter tab size and the formatter indentation size,
	 * so changing it changes all three.
	 */
	private static final int TAB_SIZE = 4;

	public void initializeDefaultPreferences() {
		IPreferenceStore store = FourglUIActivator.getDefault().getPreferenceStore();

		// For annotations
		EditorsUI.useAnnotationsPreferencePage(store);

		// For quick diff
		EditorsUI.useQuickDiffPreferencePage(store);

		// Runs before the colour defaults below, so for any key set in both places the later
		// setDefault here is the one that applies.
		PreferenceConstants.initializeDefaultValues(store);

		// multiline comment
		PreferenceConverter.setDefault(store, "DLTK_multi_line_comment", new RGB(84, 163, 255)); //$NON-NLS-1$
		// singleline comment
		PreferenceConverter.setDefault(store, "DLTK_single_line_comment", new RGB(63, 127, 95)); //$NON-NLS-1$
		// in doc
		PreferenceConverter.setDefault(store, "DLTK_doc", new RGB(166, 164, 153)); //$NON-NLS-1$
		// param doc
		PreferenceConverter.setDefault(store, "DLTK_doc_keyword", new RGB(128, 128, 128)); //$NON-NLS-1$
		store.setDefault("DLTK_doc_keyword_bold", true); //$NON-NLS-1$
		PreferenceConverter.setDefault(store, "DLTK_doc_default", new RGB(166, 164, 153)); //$NON-NLS-1$
		// keyword
		PreferenceConverter.setDefault(store, "DLTK_keyword", new RGB(115, 0, 72)); //$NON-NLS-1$
		store.setDefault("DLTK_keyword_bold", true); //$NON-NLS-1$
		// operator
		PreferenceConverter.setDefault(store, "DLTK_operator", new RGB(84, 163, 255)); //$NON-NLS-1$
		// verbatim / string
		PreferenceConverter.setDefault(store, "DLTK_string", new RGB(42, 0, 255)); //$NON-NLS-1$
		// task comment
		PreferenceConverter.setDefault(store, "DLTK_comment_task_tag", new RGB(127, 159, 191)); //$NON-NLS-1$
		store.setDefault("DLTK_comment_task_tag_bold", true); //$NON-NLS-1$

		// Task tag defaults go to this node instead of the IPreferenceStore above, so they must be
		// read from the same plug-in ID node.
		IEclipsePreferences prefs = DefaultScope.INSTANCE.getNode(FourglUIActivator.PLUGIN_ID);
		// Todo Task
		TaskTagUtils.initializeDefaultValues(prefs);

		store.setDefault("tabWidth", TAB_SIZE); //$NON-NLS-1$

		store.setDefault("syncOutlineOnCursorMove", true); //$NON-NLS-1$

		store.setDefault("smart_tab", Boolean.TRUE); //$NON-NLS-1$

		// Close strings
		store.setDefault("closeStrings", true); //$NON-NLS-1$

		// Close brackets
		store.setDefault("closeBrackets", true); //$NON-NLS-1$

		// Close braces by default
		store.setDefault("closeBraces", true); //$NON-NLS-1$
		// Formatter indents with tab characters; the two following sizes both use TAB_SIZE, so one
		// indent level equals one tab.
		store.setDefault("formatter.tabulation.char", "tab"); //$NON-NLS-1$ //$NON-NLS-2$
		store.setDefault("formatter.tabulation.size", TAB_SIZE); //$NON-NLS-1$
		store.setDefault("formatter.indentation.size", TAB_SIZE); //$NON-NLS-1$
	}

}
