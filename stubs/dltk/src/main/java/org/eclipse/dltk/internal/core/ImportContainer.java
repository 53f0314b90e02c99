// Stand-in for DLTK: org.eclipse.dltk.internal.core.ImportContainer, the imports (includes) of a source module.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IImportContainer;
import org.eclipse.dltk.core.IImportDeclaration;
import org.eclipse.dltk.core.IModelElement;

public class ImportContainer extends SourceRefElement implements IImportContainer {

	public ImportContainer(ModelElement parent) {
		super(parent, ""); //$NON-NLS-1$
	}

	@Override
	public int getElementType() {
		return IMPORT_CONTAINER;
	}

	@Override
	public IImportDeclaration[] getImports() {
		IModelElement[] children = getChildren();
		IImportDeclaration[] imports = new IImportDeclaration[children.length];
		for (int i = 0; i < children.length; i++) {
			imports[i] = (IImportDeclaration) children[i];
		}
		return imports;
	}
}
