/*
 * Carries a request to change the coverage tree's format: the ExecutionEvent of the command that
 * raised it and the CoverageSession it applies to.
 */
package br.com.welmeren.tds.debug.events;

import br.com.welmeren.tds.debug.coverage.model.CoverageSession;

import org.eclipse.core.commands.ExecutionEvent;

public class ChangeCoverageTreeFormatEvent implements ICoverageRefreshEvent {

	private ExecutionEvent executionEvent;
	private RefreshEventType eventType;
	private CoverageSession session;
	
	public ChangeCoverageTreeFormatEvent( ExecutionEvent executionEvent, CoverageSession session ){
		this.executionEvent = executionEvent;
		// The type is fixed here rather than passed in, so every instance reports
		// CHANGE_COVERAGE_TREE_FORMAT from getEventType.
		this.eventType = RefreshEventType.CHANGE_COVERAGE_TREE_FORMAT;
		this.session = session;
	}

	final public CoverageSession getSession() {
		return session;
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
