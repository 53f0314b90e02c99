// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.PreferenceKey, a preference (qualifier + key) read and written
// in a scope.
package org.eclipse.dltk.ui.preferences;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.osgi.service.prefs.BackingStoreException;

public final class PreferenceKey {
	private final String qualifier;
	private final String name;

	public PreferenceKey(String qualifier, String name) {
		this.qualifier = qualifier;
		this.name = name;
	}

	public String getQualifier() {
		return qualifier;
	}

	public String getName() {
		return name;
	}

	public String getStoredValue(IScopeContext context) {
		return context.getNode(qualifier).get(name, null);
	}

	/** Stores the value (null removes it) and flushes the node. */
	public void setStoredValue(IScopeContext context, String value) {
		IEclipsePreferences node = context.getNode(qualifier);
		if (value == null) {
			node.remove(name);
		} else {
			node.put(name, value);
		}
		try {
			node.flush();
		} catch (BackingStoreException e) {
			// kept in memory
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PreferenceKey && ((PreferenceKey) obj).qualifier.equals(qualifier)
				&& ((PreferenceKey) obj).name.equals(name);
	}

	@Override
	public int hashCode() {
		return qualifier.hashCode() * 31 + name.hashCode();
	}

	@Override
	public String toString() {
		return qualifier + '/' + name;
	}
}
