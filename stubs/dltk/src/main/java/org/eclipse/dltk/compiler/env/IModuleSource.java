// Stand-in for DLTK: org.eclipse.dltk.compiler.env.IModuleSource, the text of a source file handed to parsers and engines.
package org.eclipse.dltk.compiler.env;

import org.eclipse.dltk.core.IModelElement;

public interface IModuleSource {
	String getSourceContents();

	String getFileName();

	/** The source module this text belongs to, or null for text with no model element. */
	IModelElement getModelElement();
}
