/*
 * Wraps a DLTK source module to find its import container and its import names, scanning the
 * module's direct children on every call.
 */
package br.com.welmeren.tds.sdk.wrapper.source;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.IImportContainer;
import org.eclipse.dltk.core.IImportDeclaration;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;

public class SourceModuleWrapper {
	private final ISourceModule sourceModule;

	public SourceModuleWrapper(ISourceModule sourceModule) {
		this.sourceModule = sourceModule;
	}

	public ISourceModule getModule() {
		return this.sourceModule;
	}

	public IImportContainer searchImportContainer() throws ModelException {
		IImportContainer importContainer = null;

		for (IModelElement modelElement : sourceModule.getChildren()) {
			if (modelElement instanceof IImportContainer) {
				importContainer = (IImportContainer) modelElement;
				break;
			}
		}

		// Only the first container found is returned, or null when the module has none.
		return importContainer;
	}

	public List<String> getImportNames() {
		List<String> importNames = new ArrayList<String>();

		try {
			for (IModelElement element : sourceModule.getChildren()) {
				switch (element.getElementType()) {
				// element type 11: import container
				case 11:
					IImportContainer importContainer = (IImportContainer) element;

					for (IImportDeclaration declaration : importContainer.getImports()) {
						// Names are lowercased and kept in order, duplicates included.
						importNames.add(declaration.getElementName().toLowerCase());
					}

					break;
				default:
					break;
				}
			}
		} catch (ModelException e) {
			// On a model failure the exception is only printed, and the names collected so far are
			// returned, possibly none.
			e.printStackTrace();
		}

		return importNames;
	}

}
