// Stand-in for DLTK: org.eclipse.dltk.core.PreferencesLookupDelegate.
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class PreferencesLookupDelegate implements IPreferencesLookupDelegate {
	private final IScopeContext[] contexts;

	/** Looks in the project's scope first when a project is given. */
	public PreferencesLookupDelegate(IProject project) {
		if (project != null) {
			contexts = new IScopeContext[] { new ProjectScope(project), InstanceScope.INSTANCE, DefaultScope.INSTANCE };
		} else {
			contexts = new IScopeContext[] { InstanceScope.INSTANCE, DefaultScope.INSTANCE };
		}
	}

	private IPreferencesService service() {
		return Platform.getPreferencesService();
	}

	@Override
	public String getString(String qualifier, String key) {
		return service().getString(qualifier, key, null, contexts);
	}

	@Override
	public int getInt(String qualifier, String key) {
		return service().getInt(qualifier, key, 0, contexts);
	}

	@Override
	public boolean getBoolean(String qualifier, String key) {
		return service().getBoolean(qualifier, key, false, contexts);
	}
}
