// Stand-in for DLTK: org.eclipse.dltk.ui.documentation.IScriptDocumentationProvider, contributed through
// org.eclipse.dltk.ui.scriptDocumentationProviders.
package org.eclipse.dltk.ui.documentation;

import java.io.Reader;

import org.eclipse.dltk.core.IMember;

public interface IScriptDocumentationProvider {
	/** The documentation (HTML) of a member, or null. */
	Reader getInfo(IMember element, boolean lookIntoParents, boolean lookIntoExternal);

	/** The documentation of a keyword or built-in name, or null. */
	Reader getInfo(String content);
}
