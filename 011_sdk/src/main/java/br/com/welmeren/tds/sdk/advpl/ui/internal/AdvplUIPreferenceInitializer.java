/*
 * Sets default values in the UI plugin's preference store. It first points the standard annotation
 * and quick-diff settings and the generic script defaults at this store. It then sets the
 * language's syntax colors and bold flags, task tags, tab and auto-close behaviour, and formatter
 * indentation. Only defaults are written, so any value a user has already stored still takes
 * priority.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.dltk.compiler.task.TaskTagUtils;
import org.eclipse.dltk.ui.PreferenceConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.editors.text.EditorsUI;

/**
 * Class used to initialize default preference values.
 */
public class AdvplUIPreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#
	 * initializeDefaultPreferences()
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = AdvplUIActivator.getDefault().getPreferenceStore();

		// Makes the store carry the editor annotation and quick-diff keys, so the standard editor
		// behaviour finds its settings here.
		EditorsUI.useAnnotationsPreferencePage(store);
		EditorsUI.useQuickDiffPreferencePage(store);

		// Runs before the language-specific defaults below, so any key set again there overrides
		// the generic value.
		PreferenceConstants.initializeDefaultValues(store);

		// Colors are saved as RGB defaults under the script framework's key names. Multi-line
		// comments and operators share the same blue (84, 163, 255).
		PreferenceConverter.setDefault(store, "DLTK_multi_line_comment", new RGB(84, 163, 255));
		PreferenceConverter.setDefault(store, "DLTK_single_line_comment", new RGB(63, 127, 95));
		PreferenceConverter.setDefault(store, "DLTK_doc", new RGB(166, 164, 153));
		PreferenceConverter.setDefault(store, "DLTK_doc_keyword", new RGB(128, 128, 128));
		PreferenceConverter.setDefault(store, "DLTK_doc_default", new RGB(166, 164, 153));
		store.setDefault("DLTK_doc_keyword_bold", true);
		PreferenceConverter.setDefault(store, "DLTK_keyword", new RGB(115, 0, 72));
		store.setDefault("DLTK_keyword_bold", true);
		PreferenceConverter.setDefault(store, "DLTK_operator", new RGB(84, 163, 255));
		PreferenceConverter.setDefault(store, "DLTK_string", new RGB(42, 0, 255));

		// Color and bold style for task tags found inside comments.
		PreferenceConverter.setDefault(store, "DLTK_comment_task_tag", new RGB(127, 159, 191));
		store.setDefault("DLTK_comment_task_tag_bold", true);

		// Task tag defaults are written straight into the default-scope node for this plugin's
		// qualifier, not through the store.
		IEclipsePreferences eclipsePreferences = DefaultScope.INSTANCE
				.getNode("br.com.welmeren.tds.sdk.advpl.ui");
		TaskTagUtils.initializeDefaultValues(eclipsePreferences);

		// The editor tab width and the formatter sizes below are all 4, so typed tabs and
		// formatted indentation line up.
		store.setDefault("tabWidth", 4);
		store.setDefault("syncOutlineOnCursorMove", true);
		store.setDefault("smart_tab", true);

		store.setDefault("closeStrings", true);
		store.setDefault("closeBrackets", true);
		store.setDefault("closeBraces", true);

		// The formatter indents with tab characters, four columns per tab and per indentation
		// level.
		store.setDefault("formatter.tabulation.char",
				"tab");
		store.setDefault("formatter.tabulation.size", 4);
		store.setDefault("formatter.indentation.size", 4);
	}
}
