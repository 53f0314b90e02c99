// Stand-in for DLTK: org.eclipse.dltk.core.IPreferencesLookupDelegate, reads a preference from the project, instance and default scopes.
package org.eclipse.dltk.core;

public interface IPreferencesLookupDelegate {
	String getString(String qualifier, String key);

	int getInt(String qualifier, String key);

	boolean getBoolean(String qualifier, String key);
}
