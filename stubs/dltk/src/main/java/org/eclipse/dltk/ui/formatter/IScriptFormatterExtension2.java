// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.IScriptFormatterExtension2 (a formatter told its source module).
package org.eclipse.dltk.ui.formatter;

import org.eclipse.dltk.core.ISourceModule;

public interface IScriptFormatterExtension2 {
	void initialize(ISourceModule module);
}
