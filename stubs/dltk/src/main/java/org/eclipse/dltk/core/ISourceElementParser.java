// Stand-in for DLTK: org.eclipse.dltk.core.ISourceElementParser, contributed through org.eclipse.dltk.core.sourceElementParsers; reports a module's structure.
package org.eclipse.dltk.core;

import org.eclipse.dltk.compiler.ISourceElementRequestor;
import org.eclipse.dltk.compiler.env.IModuleSource;

public interface ISourceElementParser {
	void setRequestor(ISourceElementRequestor requestor);

	void parseSourceModule(IModuleSource module);
}
