// Stand-in for DLTK: org.eclipse.dltk.core.index2.IIndexingParser, reports a module's declarations for indexing.
package org.eclipse.dltk.core.index2;

import org.eclipse.dltk.core.ISourceModule;

public interface IIndexingParser {
	void parseSourceModule(ISourceModule module, IIndexingRequestor requestor);
}
