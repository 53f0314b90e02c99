package br.com.welmeren.tds.debug.events;

public interface ICoverageRefreshEvent {

	
	/**
	 * Every refresh event reports one of these. Listeners dispatch on the constant, so renaming
	 * one affects every switch over it.
	 */
	public static enum RefreshEventType { 
		DELETE,
		DELETE_ALL,
		ADD,
		EDITED, 
		SESSIONS_MERGED, 
		REFRESH_COVERAGE_VEW,
		CHANGE_COVERAGE_TREE_FORMAT
	};

	
	/**
	 * Returnes the type of the event.
	 * 
	 * @return type of the event
	 */
	public RefreshEventType getEventType();
	
}
