// Stand-in for DLTK: org.eclipse.dltk.ui.PreferenceConstants, the script editor preference keys and their defaults.
package org.eclipse.dltk.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;

public final class PreferenceConstants {
	public static final String EDITOR_MATCHING_BRACKETS = "matchingBrackets"; //$NON-NLS-1$
	public static final String EDITOR_MATCHING_BRACKETS_COLOR = "matchingBracketsColor"; //$NON-NLS-1$
	public static final String EDITOR_SYNC_OUTLINE_ON_CURSOR_MOVE = "syncOutlineOnCursorMove"; //$NON-NLS-1$
	public static final String CODEASSIST_AUTOACTIVATION = "content_assist_autoactivation"; //$NON-NLS-1$
	public static final String CODEASSIST_AUTOACTIVATION_DELAY = "content_assist_autoactivation_delay"; //$NON-NLS-1$
	public static final String CODEASSIST_AUTOACTIVATION_TRIGGERS = "content_assist_autoactivation_triggers"; //$NON-NLS-1$
	public static final String CODEASSIST_AUTOINSERT = "content_assist_autoinsert"; //$NON-NLS-1$
	public static final String CODEASSIST_FILL_ARGUMENT_NAMES = "content_assist_fill_method_arguments"; //$NON-NLS-1$

	private PreferenceConstants() {
	}

	/** Writes the defaults of the script editor keys into a language's UI store. */
	public static void initializeDefaultValues(IPreferenceStore store) {
		store.setDefault(EDITOR_MATCHING_BRACKETS, true);
		PreferenceConverter.setDefault(store, EDITOR_MATCHING_BRACKETS_COLOR, new RGB(192, 192, 192));
		store.setDefault(EDITOR_SYNC_OUTLINE_ON_CURSOR_MOVE, true);
		store.setDefault(CODEASSIST_AUTOACTIVATION, true);
		store.setDefault(CODEASSIST_AUTOACTIVATION_DELAY, 200);
		store.setDefault(CODEASSIST_AUTOACTIVATION_TRIGGERS, ".:"); //$NON-NLS-1$
		store.setDefault(CODEASSIST_AUTOINSERT, true);
		store.setDefault(CODEASSIST_FILL_ARGUMENT_NAMES, true);
	}
}
