// Stand-in for DLTK: org.eclipse.dltk.core.IModelElement, a node of the script model (project, source module, type, method, field, import).
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

public interface IModelElement extends IAdaptable {
	int SCRIPT_PROJECT = 2;
	int SCRIPT_FOLDER = 4;
	int SOURCE_MODULE = 5;
	int TYPE = 7;
	int FIELD = 8;
	int METHOD = 9;
	int IMPORT_CONTAINER = 11;
	int IMPORT_DECLARATION = 12;
	int LOCAL_VARIABLE = 13;

	String getElementName();

	int getElementType();

	IModelElement getParent();

	/** The closest ancestor (or this element) of the given type, or null. */
	IModelElement getAncestor(int ancestorType);

	/** The workspace resource holding the element (a member's is its source module's file), or null. */
	IResource getResource();

	IPath getPath();

	IScriptProject getScriptProject();

	boolean exists();

	/** Visits this element and, while the visitor answers true, its children. */
	void accept(IModelElementVisitor visitor) throws ModelException;
}
