// Stand-in for DLTK: org.eclipse.dltk.core.search.IDLTKSearchConstants (what to search for, as the callers use it).
package org.eclipse.dltk.core.search;

public interface IDLTKSearchConstants {
	int TYPE = 0;
	int METHOD = 1;
	int FIELD = 2;

	int DECLARATIONS = 0;
}
