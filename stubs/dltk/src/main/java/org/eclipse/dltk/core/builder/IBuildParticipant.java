// Stand-in for DLTK: org.eclipse.dltk.core.builder.IBuildParticipant, work done on each source file the builder builds.
package org.eclipse.dltk.core.builder;

import org.eclipse.core.runtime.CoreException;

public interface IBuildParticipant {
	void build(IBuildContext context) throws CoreException;
}
