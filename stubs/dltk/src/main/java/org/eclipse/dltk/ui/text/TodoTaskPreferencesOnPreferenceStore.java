// Stand-in for DLTK: org.eclipse.dltk.ui.text.TodoTaskPreferencesOnPreferenceStore, task-tag settings read from a
// preference store (the language's UI store).
package org.eclipse.dltk.ui.text;

import org.eclipse.dltk.compiler.task.AbstractTodoTaskPreferences;
import org.eclipse.jface.preference.IPreferenceStore;

public class TodoTaskPreferencesOnPreferenceStore extends AbstractTodoTaskPreferences {
	private final IPreferenceStore store;

	public TodoTaskPreferencesOnPreferenceStore(IPreferenceStore store) {
		this.store = store;
	}

	@Override
	protected String getRawValue(String key) {
		return store == null || !store.contains(key) ? null : store.getString(key);
	}
}
