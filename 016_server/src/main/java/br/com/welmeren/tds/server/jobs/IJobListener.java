/*
 * Callback receiving a finished job's final status and its resulting object list.
 */
package br.com.welmeren.tds.server.jobs;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

public interface IJobListener {

	void handleTerminateEvent(IStatus status, List<?> objects);

}
