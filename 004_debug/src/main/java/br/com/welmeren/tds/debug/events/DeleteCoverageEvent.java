package br.com.welmeren.tds.debug.events;

/**
 * Unlike the other events, the caller supplies the type. The selection is untyped, so listeners
 * must check what they received.
 */
public final class DeleteCoverageEvent implements ICoverageRefreshEvent {

	private RefreshEventType eventType;
	private Object selection;

	/**
	 * Class constructor.
	 * 
	 * @param eventType type of the event 
	 * @param selection coverage object selected for deletion
	 */
	public DeleteCoverageEvent(RefreshEventType eventType, Object selection){
		this.eventType = eventType;
		this.selection = selection;
	}
	
	/*
	 * (non-Javadoc)
	 * @see br.com.welmeren.tds.debug.events.ICoverageRefreshEvent#getEventType()
	 */
	public RefreshEventType getEventType() {
		return eventType;
	}

	/**
	 * Returns the current selection.
	 * 
	 * @return selection
	 */
	public Object getSelection(){
		return selection;
	}
	
}
