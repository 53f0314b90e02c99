// Stand-in for DLTK: org.eclipse.dltk.compiler.task.TodoTaskPreferencesOnPreferenceLookupDelegate, the task-tag
// settings of a project (project scope, then instance, then default).
package org.eclipse.dltk.compiler.task;

import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.PreferencesLookupDelegate;

public class TodoTaskPreferencesOnPreferenceLookupDelegate extends AbstractTodoTaskPreferences {
	private final String qualifier;
	private final PreferencesLookupDelegate delegate;

	public TodoTaskPreferencesOnPreferenceLookupDelegate(String qualifier, IScriptProject project) {
		this.qualifier = qualifier;
		this.delegate = new PreferencesLookupDelegate(project == null ? null : project.getProject());
	}

	@Override
	protected String getRawValue(String key) {
		return delegate.getString(qualifier, key);
	}
}
