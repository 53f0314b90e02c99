/*
 * Contract shared by coverage events, each of which reports an Eclipse IStatus.
 */
package br.com.welmeren.tds.debug.coverage.event;

import org.eclipse.core.runtime.IStatus;

public interface ICoverageEvent {

	IStatus getStatus();
}
