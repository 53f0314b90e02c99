// Stand-in for DLTK: org.eclipse.dltk.core.search.IDLTKSearchScope, the modules a search looks in.
package org.eclipse.dltk.core.search;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;

public interface IDLTKSearchScope {
	IDLTKLanguageToolkit getLanguageToolkit();
}
