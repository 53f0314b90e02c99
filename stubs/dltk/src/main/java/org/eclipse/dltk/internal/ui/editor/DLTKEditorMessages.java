// Stand-in for DLTK: org.eclipse.dltk.internal.ui.editor.DLTKEditorMessages (the bundle of the editor actions' texts).
package org.eclipse.dltk.internal.ui.editor;

import java.util.ResourceBundle;

public final class DLTKEditorMessages {
	private static final String BUNDLE_FOR_CONSTRUCTED_KEYS = "org.eclipse.dltk.internal.ui.editor.ConstructedEditorMessages"; //$NON-NLS-1$
	private static ResourceBundle bundle;

	private DLTKEditorMessages() {
	}

	/** The texts of editor actions, by key prefix (e.g. "Format.label"). */
	public static synchronized ResourceBundle getBundleForConstructedKeys() {
		if (bundle == null) {
			bundle = ResourceBundle.getBundle(BUNDLE_FOR_CONSTRUCTED_KEYS, java.util.Locale.getDefault(),
					DLTKEditorMessages.class.getClassLoader());
		}
		return bundle;
	}
}
