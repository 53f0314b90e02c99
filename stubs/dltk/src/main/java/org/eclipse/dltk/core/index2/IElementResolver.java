// Stand-in for DLTK: org.eclipse.dltk.core.index2.IElementResolver, rebuilds a model element from declaration data.
package org.eclipse.dltk.core.index2;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;

public interface IElementResolver {
	IModelElement resolve(int elementType, int flags, int offset, int length, int nameOffset, int nameLength,
			String elementName, String metadata, String doc, String qualifier, String parent,
			ISourceModule sourceModule);
}
