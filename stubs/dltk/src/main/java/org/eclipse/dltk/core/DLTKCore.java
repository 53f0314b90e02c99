// Stand-in for DLTK: org.eclipse.dltk.core.DLTKCore, the entry point to the script model.
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.internal.core.ModelManager;
import org.eclipse.dltk.internal.core.ScriptProject;

public final class DLTKCore {
	public static final String PLUGIN_ID = "org.eclipse.dltk.core"; //$NON-NLS-1$
	public static final String BUILDER_ID = PLUGIN_ID + ".scriptbuilder"; //$NON-NLS-1$
	/** Marker types declared in plugin.xml. */
	public static final String PROBLEM_MARKER = PLUGIN_ID + ".problem"; //$NON-NLS-1$
	public static final String TASK_MARKER = PLUGIN_ID + ".task"; //$NON-NLS-1$

	/** Whether the model prints its failures as it goes (set with -Dorg.eclipse.dltk.core.debug=true). */
	public static final boolean DEBUG = Boolean.getBoolean(PLUGIN_ID + ".debug"); //$NON-NLS-1$

	private DLTKCore() {
	}

	public static IModelElement create(IResource resource) {
		if (resource instanceof IFile) {
			return ModelManager.getSourceModule((IFile) resource);
		}
		if (resource instanceof IProject) {
			return create((IProject) resource);
		}
		return null;
	}

	public static IScriptProject create(IProject project) {
		return project == null ? null : new ScriptProject(project);
	}

	/** Logs an error of the stand-in (printed when no platform runs). */
	public static void error(String message, Throwable exception) {
		if (DEBUG && exception != null) {
			exception.printStackTrace();
		}
		try {
			ILog.of(DLTKCore.class).log(new Status(IStatus.ERROR, PLUGIN_ID, message, exception));
		} catch (RuntimeException | LinkageError e) {
			System.err.println(message);
			if (exception != null) {
				exception.printStackTrace();
			}
		}
	}
}
