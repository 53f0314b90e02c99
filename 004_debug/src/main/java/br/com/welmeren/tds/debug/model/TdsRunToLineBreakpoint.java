/*
 * Builds a temporary line breakpoint for running to a line. The constructor creates its marker
 * inside a workspace runnable, and the source name and file are answered from the file it was
 * given.
 */
package br.com.welmeren.tds.debug.model;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;

/**
 *
 * Breakpoint used by run to Line
 *
 */
public class TdsRunToLineBreakpoint extends AdvPLLineBreakpoint {

	private IFile fSourceFile;

	public TdsRunToLineBreakpoint(final IFile resource,
			final int lineNumber,
			final boolean autoSkipBreakPoint) throws DebugException {
		IWorkspaceRunnable runnable = new IWorkspaceRunnable() {
			@Override
			public void run(final IProgressMonitor monitor) throws CoreException {
				fSourceFile = resource;

				// The marker is created on the workspace root, not on the file. The breakpoint is
				// then set as unregistered and unpersisted, so it stays out of the breakpoint
				// manager and is not saved.
				IMarker marker = ResourcesPlugin
						.getWorkspace()
						.getRoot()
						.createMarker("AdvPL.lineBreakpointMarker");

				marker.setAttribute(IBreakpoint.ENABLED, Boolean.TRUE);
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
				marker.setAttribute(IBreakpoint.ID, getModelIdentifier());
				marker.setAttribute("AUTOSKIP_BREAKPOINT", autoSkipBreakPoint);

				setMarker(marker);
				setRegistered(false);
				setPersisted(false);
			}

		};
		// Runs under the file's marker scheduling rule, so creating the marker and setting its
		// attributes happen as one workspace operation.
		run(getMarkerRule(resource), runnable);
	}

	@Override
	public final boolean isRunToLineBreakpoint() {
		return true;
	}

	public final IFile getSourceFile() {
		return fSourceFile;
	}

	@Override
	public final String getSourceName() {
		return fSourceFile != null ? fSourceFile.getName() : ""; //$NON-NLS-1$
	}

}
