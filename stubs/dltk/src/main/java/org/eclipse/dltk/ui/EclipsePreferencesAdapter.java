// Stand-in for DLTK: org.eclipse.dltk.ui.EclipsePreferencesAdapter, a preference store over one preference node.
package org.eclipse.dltk.ui;

import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class EclipsePreferencesAdapter extends ScopedPreferenceStore {

	public EclipsePreferencesAdapter(IScopeContext context, String qualifier) {
		super(context, qualifier);
	}
}
