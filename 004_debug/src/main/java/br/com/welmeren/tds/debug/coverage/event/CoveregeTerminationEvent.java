/*
 * Coverage event that holds the IStatus given to its constructor and hands it back through
 * getStatus.
 */
package br.com.welmeren.tds.debug.coverage.event;

import org.eclipse.core.runtime.IStatus;

public class CoveregeTerminationEvent implements ICoverageEvent {

	private IStatus status;

	public CoveregeTerminationEvent(IStatus status) {
		this.status = status;
	}

	@Override
	public final IStatus getStatus() {
		return status;
	}
}
