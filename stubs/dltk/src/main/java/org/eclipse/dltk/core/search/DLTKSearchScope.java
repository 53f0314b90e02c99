// Stand-in for DLTK: a search scope made of model elements (projects, modules, members) of one language.
package org.eclipse.dltk.core.search;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;

public class DLTKSearchScope implements IDLTKSearchScope {
	private final IModelElement[] elements;
	private final IDLTKLanguageToolkit toolkit;

	public DLTKSearchScope(IModelElement[] elements, IDLTKLanguageToolkit toolkit) {
		this.elements = elements == null ? new IModelElement[0] : elements.clone();
		this.toolkit = toolkit;
	}

	@Override
	public IDLTKLanguageToolkit getLanguageToolkit() {
		return toolkit;
	}

	/** The source modules of the scope (of the scope's language, when it has one). */
	public List<ISourceModule> getSourceModules() {
		Set<ISourceModule> modules = new LinkedHashSet<ISourceModule>();
		for (IModelElement element : elements) {
			if (element == null) {
				continue;
			}
			if (element instanceof IScriptProject) {
				try {
					for (ISourceModule module : ((IScriptProject) element).getSourceModules()) {
						if (ofLanguage(module)) {
							modules.add(module);
						}
					}
				} catch (ModelException e) {
					DLTKCore.error("Listing " + element.getElementName(), e); //$NON-NLS-1$
				}
			} else {
				IModelElement module = element.getAncestor(IModelElement.SOURCE_MODULE);
				if (module instanceof ISourceModule) {
					modules.add((ISourceModule) module);
				}
			}
		}
		return new ArrayList<ISourceModule>(modules);
	}

	private boolean ofLanguage(ISourceModule module) {
		if (toolkit == null) {
			return true;
		}
		IDLTKLanguageToolkit moduleToolkit = DLTKLanguageManager.getLanguageToolkit(module);
		return moduleToolkit == null || toolkit.getNatureId().equals(moduleToolkit.getNatureId());
	}

	/** The source modules of any scope. */
	public static List<ISourceModule> modulesOf(IDLTKSearchScope scope) {
		if (scope instanceof DLTKSearchScope) {
			return ((DLTKSearchScope) scope).getSourceModules();
		}
		return new ArrayList<ISourceModule>();
	}
}
