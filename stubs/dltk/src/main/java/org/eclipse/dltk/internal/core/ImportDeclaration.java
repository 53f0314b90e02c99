// Stand-in for DLTK: org.eclipse.dltk.internal.core.ImportDeclaration, one import (include) of a source module.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IImportDeclaration;

public class ImportDeclaration extends SourceRefElement implements IImportDeclaration {

	public ImportDeclaration(ImportContainer parent, String name) {
		super(parent, name);
	}

	@Override
	public int getElementType() {
		return IMPORT_DECLARATION;
	}
}
