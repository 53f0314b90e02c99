/*
 * Runs a debug target to a chosen line. run() registers a TdsRunToLineBreakpoint with the target
 * model and on the server, listens for debug events and resumes. handleDebugEvents then removes
 * and deletes that breakpoint at the first suspend or terminate of the same target. run() must
 * come first, since it sets the fields the handler reads.
 */
package br.com.welmeren.tds.debug.handler;

import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.debug.model.TdsRunToLineBreakpoint;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.ISuspendResume;

/**
 * Resumes the target until it reaches a line: a temporary breakpoint is sent to the server and
 * taken away again at the next suspend or at the end of the session.
 */
public class RunToLineHandler implements IDebugEventSetListener {

	private final ISuspendResume target;
	private final IFile file;
	private final int line;
	private final boolean autoSkip;
	private AdvPLDebugTarget debugTarget;
	private TdsRunToLineBreakpoint breakpoint;

	public RunToLineHandler(final ISuspendResume target, final IFile file, final int line, final boolean autoSkip) {
		this.target = target;
		this.file = file;
		this.line = line;
		this.autoSkip = autoSkip;
	}

	public void run(final IProgressMonitor monitor) throws CoreException {
		debugTarget = (AdvPLDebugTarget) ((IDebugElement) target).getDebugTarget();
		breakpoint = new TdsRunToLineBreakpoint(file, line, autoSkip);
		debugTarget.breakpointAdded(breakpoint);
		debugTarget.addBreakpointInServer(breakpoint.getSourceName(), line);
		// The breakpoint is placed and the listener registered before resuming, so a stop right
		// after resume is not missed.
		DebugPlugin.getDefault().addDebugEventListener(this);
		target.resume();
	}

	@Override
	public void handleDebugEvents(final DebugEvent[] events) {
		for (final DebugEvent event : events) {
			final Object source = event.getSource();
			// Any suspend of this target ends the run, not only one at the chosen line, so a stop
			// at another breakpoint also discards the temporary one. The listener is removed first
			// and the return skips the rest of the batch, so cleanup runs once.
			if ((event.getKind() == DebugEvent.SUSPEND || event.getKind() == DebugEvent.TERMINATE)
					&& source instanceof IDebugElement && ((IDebugElement) source).getDebugTarget() == debugTarget) {
				DebugPlugin.getDefault().removeDebugEventListener(this);
				debugTarget.breakpointRemoved(breakpoint, null);
				try {
					breakpoint.delete();
				} catch (final CoreException e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}
}
