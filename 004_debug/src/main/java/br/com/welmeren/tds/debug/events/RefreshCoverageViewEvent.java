/*
 * Wraps the ExecutionEvent of a command that asks for the coverage view to be refreshed.
 */
package br.com.welmeren.tds.debug.events;

import org.eclipse.core.commands.ExecutionEvent;

public class RefreshCoverageViewEvent implements ICoverageRefreshEvent {

	private ExecutionEvent executionEvent;
	private RefreshEventType eventType;
	
	public RefreshCoverageViewEvent( ExecutionEvent executionEvent ){
		this.executionEvent = executionEvent;
		// Fixed in the constructor, so listeners can branch on getEventType alone.
		this.eventType = RefreshEventType.REFRESH_COVERAGE_VEW;
	}
	
	/*
	 * (non-Javadoc)
	 * @see br.com.welmeren.tds.debug.events.ICoverageRefreshEvent#getEventType()
	 */
	final public RefreshEventType getEventType() {
		return eventType;
	}
	
	final public ExecutionEvent getExecutionEvent(){
		return executionEvent;
	}

}
