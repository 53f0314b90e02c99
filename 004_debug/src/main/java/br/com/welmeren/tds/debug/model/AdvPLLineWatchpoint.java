package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.StringPool;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IWatchpoint;

/**
 * An AdvPL breakpoint that restricts its scope to a workspace resource.
 */
public class AdvPLLineWatchpoint extends AdvPLLineBreakpoint implements IWatchpoint {

	// Notification as to why the watchpoint was suspended.
	private String fLastSuspendType;

	/**
	 * Default constructor is required for the breakpoint manager
	 * to re-create persisted breakpoints. After instantiating a breakpoint,
	 * the <code>setMarker(..)</code> method is called to restore
	 * this breakpoint's attributes.
	 */
	public AdvPLLineWatchpoint() {

	}

	/**
	 * Constructs a new line watchpoint on the given resource at the
	 * given line number.
	 *
	 * @param resource file on which to set the watchpoint
	 * @param lineNumber line number of the watchpoint
	 * @param fcn name of the execution context
	 * @param var string representation of the variable to watch
	 * @param access whether to suspend on access
	 * @param modification whether to suspend on modification
	 * @throws CoreException if unable to create the watchpoint
	 */
	public AdvPLLineWatchpoint(final IResource resource, final int lineNumber, final String fcn, final String var, final boolean access,
			final boolean modification) throws CoreException {
		// All marker setup runs as one workspace operation under the resource's marker rule.
		IWorkspaceRunnable wr = new IWorkspaceRunnable() {

			public void run(final IProgressMonitor monitor) throws CoreException {
				IMarker marker = resource.createMarker("AdvPL.lineWatchpointMarker");
				// The marker is attached first because every setter below writes to it.
				setMarker(marker);

				setEnabled(true);
				ensureMarker().setAttribute(IMarker.LINE_NUMBER, lineNumber);
				ensureMarker().setAttribute(IBreakpoint.ID, getModelIdentifier());

				setAccess(access);
				setModification(modification);

				// Perform housekeeping for function & var name
				setVariable(fcn, var);
				// For example, "<LINE_WATCHPOINT>: Foo.prw [<LINE>: 12]", built from the
				// StringPool labels.
				marker.setAttribute(IMarker.MESSAGE, StringPool.LINE_WATCHPOINT + ": " + resource.getName() + " [" + StringPool.LINE + ": " + lineNumber + "]");
			}
		};
		run(getMarkerRule(resource), wr);
	}

	//
	// Watch Attributes
	//

	public boolean isAccess() throws CoreException {
		// Both access and modification default to true when the attribute is absent.
		return getMarker().getAttribute("ACCESS", true);
	}

	public void setAccess(final boolean access) throws CoreException {
		setAttribute("ACCESS", access);
	}

	public boolean isModification() throws CoreException {
		return getMarker().getAttribute("MODIFICATION", true);
	}

	public void setModification(final boolean modification) throws CoreException {
		setAttribute("MODIFICATION", modification);
	}

	public boolean supportsAccess() {
		return true;
	}

	public boolean supportsModification() {
		return true;
	}

	protected void setVariable(final String functionName, final String variableName) throws CoreException {
		setAttribute("VAR_NAME", variableName);
		setAttribute("FUNCTION_NAME", functionName);
	}

	/**
	 * Returns the variable part of this watchpoint
	 */
	public String getVariableName() throws CoreException {
		// Null if the watchpoint was built without a variable name.
		return getMarker().getAttribute("VAR_NAME", null);
	}

	/**
	 * Returns the function part of this watchpoint
	 */
	public String getFunctionName() throws CoreException {
		return getMarker().getAttribute("FUNCTION_NAME", null);
	}

	//
	// Watchpoint operations
	//

	/**
	 * Sets the reason this watchpoint suspended.
	 */
	public void setSuspendType(final String description) {
		// Held in memory only and null until a matching hit arrives.
		fLastSuspendType = description;
	}

	/**
	 * Returns the description of why this watchpoint suspended,
	 */
	public String getSuspendType() {
		return fLastSuspendType;
	}

	/**
	 * With access only, waitEvent is 1; with both, it is 3.
	 */
	protected void createRequest(final AdvPLDebugTarget target) throws CoreException {
		// Event flags: 1 = access, 2 = modification; not sent to the target
		int waitEvent = 0;

		if (isAccess()) {
			waitEvent |= 1;
		}
		if (isModification()) {
			waitEvent |= 2;
		}
	}

	protected void clearRequest(final AdvPLDebugTarget target) throws CoreException {

	}

	public void handleEvent(final String response) {
		// "suspended watch <type> func::var"
		if (response.startsWith("suspended watch")) {
			handleHit(response);
		}
	}

	private void handleHit(final String response) {
		// Expects exactly four space-separated tokens. For example, "suspended watch write
		// foo::bar" gives type "write", function "foo" and variable "bar".
		String[] strings = response.split(" ");
		if (strings.length == 4) {
			String fv = strings[3];
			int j = fv.indexOf("::");
			// Requires a non-empty function name before "::". The variable part may be empty.
			if (j > 0) {
				String fcn = fv.substring(0, j);
				String var = fv.substring(j + 2);
				try {
					// Only an exact, case-sensitive match on both names records the type and wakes
					// one thread waiting on this object. notify must be called while holding this
					// monitor.
					if (var.equals(getVariableName()) && fcn.equals(getFunctionName())) {
						setSuspendType(strings[2]);
						synchronized (this) {
							notify();
						}
					}
				} catch (CoreException e) {
				}
			}
		}
	}
}
