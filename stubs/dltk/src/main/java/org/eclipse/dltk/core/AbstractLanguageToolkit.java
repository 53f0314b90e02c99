// Stand-in for DLTK: org.eclipse.dltk.core.AbstractLanguageToolkit.
package org.eclipse.dltk.core;

/**
 * Toolkits print as their language name.
 */
public abstract class AbstractLanguageToolkit implements IDLTKLanguageToolkit {

	@Override
	public String getPreferenceQualifier() {
		return null;
	}

	@Override
	public String toString() {
		return getLanguageName();
	}
}
