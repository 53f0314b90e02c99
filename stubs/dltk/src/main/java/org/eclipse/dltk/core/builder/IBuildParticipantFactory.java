// Stand-in for DLTK: org.eclipse.dltk.core.builder.IBuildParticipantFactory, contributed through
// org.eclipse.dltk.core.buildParticipant.
package org.eclipse.dltk.core.builder;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.core.IScriptProject;

public interface IBuildParticipantFactory {
	/** The participant for the project, or null when it has nothing to do there. */
	IBuildParticipant createBuildParticipant(IScriptProject project) throws CoreException;
}
