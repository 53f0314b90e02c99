// Stand-in for DLTK: org.eclipse.dltk.core.IDLTKLanguageToolkit, a language: its nature, content type and preference qualifier.
package org.eclipse.dltk.core;

public interface IDLTKLanguageToolkit {
	String getNatureId();

	String getLanguageName();

	/** The id of the content type of the language's source files, or null. */
	String getLanguageContentType();

	String getPreferenceQualifier();
}
