/*
 * A line breakpoint for the Eclipse debug framework that keeps its state on a workspace marker.
 * The line, enablement, condition settings and hit count are marker attributes, while the last
 * seen condition value lives only in memory. The resource constructor creates the marker and sets
 * it enabled and persisted, and setEnabled also tells the breakpoint manager of each change.
 * Breakpoints sort by resource name and then by line, and match a reported source name without
 * regard to case.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.StringPool;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.LineBreakpoint;

public class AdvPLLineBreakpoint extends LineBreakpoint implements ILineBreakpoint, Comparable<AdvPLLineBreakpoint> {

	/**
	 * Marker attribute keys for the condition settings; every read and write of them goes through
	 * ensureMarker.
	 */
	private static final String CONDITION = "TDSLineBreakpoint.CONDITION";
	private static final String HAS_CONDITION = "TDSLineBreakpoint.HAS_CONDITION";
	private static final String SUSPEND_WHEN_TRUE = "TDSLineBreakpoint.SUSPEND_WHEN_TRUE";
	private static final String SUSPEND_WHEN_VALUECHANGES = "TDSLineBreakpoint.SUSPEND_WHEN_VALUECHANGES";

	/**
	 * Held in memory only, not on the marker, so it is lost when the breakpoint is re-created; the
	 * getter maps null to "".
	 */
	private String lastConditionValue = "";
	private IMarker marker;

	public final static String ENABLED = "com.welmeren.tds.debug.ui.breapoint.enabled";
	/**
	 * Read with a default of -1 when the attribute is missing, meaning no hit count is set.
	 */
	protected final static String HIT_COUNT = "com.welmeren.tds.debug.ui.breapoint.hitCount";
	protected final static String EXPIRED = "com.welmeren.tds.debug.ui.breapoint.expired";

	public AdvPLLineBreakpoint() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.debug.core.model.LineBreakpoint#getLineNumber()
	 */
	public int getLineNumber() throws CoreException {
		return super.getLineNumber();
	}

	public AdvPLLineBreakpoint(final IResource aResource, final int aLine) throws CoreException {
		// The marker must exist and be set first, because setEnabled and setPersisted write their
		// values to it.
		marker = aResource.createMarker("AdvPL.lineBreakpointMarker");
		// setEnabled fires a change event here, before the line number and model ID are stored.
		this.setMarker(marker);
		this.setEnabled(true);
		this.setPersisted(true);

		marker.setAttribute(IMarker.LINE_NUMBER, aLine);
		marker.setAttribute(IBreakpoint.ID, getModelIdentifier());
	}

	public final void setEnabled(final boolean workingCopy) throws CoreException {
		// Each call fires breakpointChanged, even when the value is unchanged.
		super.setEnabled(workingCopy);
		DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(this);
	}

	public final String getModelIdentifier() {
		return "AdvPL.debugModel";
	}

	/**
	 * Both parameters are ignored; the text comes from this breakpoint's own resource name and
	 * line, and it is "" if the line cannot be read.
	 */
	public final String getMessage(final IResource source, final Integer sourceLine) {
		String message = "";

		try {
			message = String.format("%s: %s [%s: %s]", StringPool.LINE_BREAKPOINT, getSourceName(), StringPool.LINE, getLineNumber());
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return message;
	}

	/**
	 * Returns the resource associated with this breakpoint, or <code>null</code> if there is
	 * none.
	 * 
	 * @return resource or <code>null</code>
	 */
	private IResource getResource() {
		return getMarker() == null ? null : getMarker().getResource();
	}

	/**
	 * Returns whether this is a run-to-line breakpoint; it never is.
	 * 
	 * @return <code>false</code>
	 */
	public boolean isRunToLineBreakpoint() {
		return false;
	}

	public String getSourceName() {
		// Returns "" when there is no marker or resource, so compareTo and isSameSourceAndLine
		// never see null.
		return getResource() == null ? "" : getResource().getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public final int compareTo(final AdvPLLineBreakpoint compareTo) {
		int returnCode = 0;

		try {
			returnCode = getSourceName().compareTo(compareTo.getSourceName());
			if (returnCode == 0) {
				returnCode = getLineNumber() - compareTo.getLineNumber();
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return returnCode;
	}
	
	public final void addToBreakpointManager() throws CoreException {
		DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(this);
	}

	public final void removeFromBrakpointManager() throws CoreException {
		// The true flag also deletes the underlying marker, so the attributes above are gone
		// afterwards.
		DebugPlugin.getDefault().getBreakpointManager().removeBreakpoint(this, true);
	}

	public final boolean isEqualAndEnabled(final String originalSourceName, final int line) throws CoreException {
		if (isSameSourceAndLine(originalSourceName, line) && isEnabled()) {
			return true;
		}

		return false;
	}

	public final boolean isSameSourceAndLine(final String originalSourceName, final int line) throws CoreException {
		// The name match ignores case: "MATA010.PRW" matches "mata010.prw" when the lines are
		// equal.
		if (getSourceName().equalsIgnoreCase(originalSourceName) && getLineNumber() == line) {
			return true;
		}

		return false;
	}

	public final boolean getHasCondition() {
		boolean hasCondition = false;

		try {
			// Returns false when the attribute was never written, and also when ensureMarker
			// fails.
			hasCondition = ensureMarker().getAttribute(HAS_CONDITION, false);
		} catch (DebugException e) {
			e.printStackTrace();
		}

		return hasCondition;
	}

	public final void setHasCondition(final boolean hasCondition) {
		try {
			ensureMarker().setAttribute(HAS_CONDITION, hasCondition);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public final void setCondition(final String condition) {
		try {
			ensureMarker().setAttribute(CONDITION, condition);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public final String getCondition() {
		String condition = null;

		try {
			// Returns "" when the attribute is missing. It stays null only if ensureMarker throws.
			condition = ensureMarker().getAttribute(CONDITION, "");
		} catch (DebugException e) {
			e.printStackTrace();
		}

		return condition;
	}

	public final String getLastConditionValue() {
		return lastConditionValue != null ? lastConditionValue : "";
	}

	public final void setLastConditionValue(final String lastConditionValue) {
		this.lastConditionValue = lastConditionValue;
	}

	public final boolean isSuspendWhenTrue() {
		boolean condition = true;

		try {
			// The default is true, so a breakpoint with no stored setting suspends when its
			// condition is true.
			condition = ensureMarker().getAttribute(SUSPEND_WHEN_TRUE, true);
		} catch (DebugException e) {
			e.printStackTrace();
		}

		return condition;
	}

	public final void setSuspendWhenTrue(final boolean isSuspendWhenTrue) {
		try {
			ensureMarker().setAttribute(SUSPEND_WHEN_TRUE, isSuspendWhenTrue);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public final boolean isSuspendWhenValueChanges() {
		boolean condition = false;

		try {
			// The default is false, so suspending on a value change is opt-in.
			condition = ensureMarker().getAttribute(SUSPEND_WHEN_VALUECHANGES, false);
		} catch (DebugException e) {
			e.printStackTrace();
		}

		return condition;
	}

	public final void setSuspendWhenValueChanges(final boolean isSuspendWhenValueChanges) {
		try {
			ensureMarker().setAttribute(SUSPEND_WHEN_VALUECHANGES, isSuspendWhenValueChanges);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	public final int getHitCount() throws CoreException {
		// Unlike the condition getters, this one passes a missing marker on to the caller as
		// CoreException.
		return ensureMarker().getAttribute(HIT_COUNT, -1);
	}
	
	/**
	 * Sets the current hit count.
	 * @param count hit count
	 * @exception CoreException if unable to set the hit count
	 */
	public final void setHitCount(final int count) throws CoreException {
		// Skips the write when the count is unchanged. Otherwise it always clears EXPIRED. When
		// the breakpoint is disabled and the count is 0 or more, it also enables the breakpoint
		// in the same write.
		if (getHitCount() != count) {
			if (!isEnabled() && count > -1) {
				setAttributes(new String[] {IBreakpoint.ENABLED, HIT_COUNT, EXPIRED}, new Object[] {Boolean.TRUE, Integer.valueOf(count), Boolean.FALSE});
			} else {
				// This branch runs when the breakpoint is enabled, or when the count is -1. For
				// example, a disabled breakpoint given -1 stores -1, clears EXPIRED and stays
				// disabled.
				setAttributes(new String[] {HIT_COUNT, EXPIRED}, new Object[] {Integer.valueOf(count), Boolean.FALSE});
			}
		}
	}
}
