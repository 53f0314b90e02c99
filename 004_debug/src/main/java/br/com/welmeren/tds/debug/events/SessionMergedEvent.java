package br.com.welmeren.tds.debug.events;

import br.com.welmeren.tds.debug.coverage.model.CoverageSession;

import java.util.Collection;
import java.util.Map;

public final class SessionMergedEvent implements ICoverageRefreshEvent {

	private RefreshEventType eventType;
	private Map<CoverageSession, Collection<CoverageSession>> mergeMap;
	
	/**
	 * Class constructor.
	 * 
	 * @param mergeMap map containing the ORIGINAL sessions and the already
	 * already merged sessions
	 */
	public SessionMergedEvent(Map<CoverageSession, Collection<CoverageSession>> mergeMap){
		// The type is fixed to SESSIONS_MERGED.
		this.eventType  = RefreshEventType.SESSIONS_MERGED;
		// The map is stored as given, and getMergeMap returns the same reference. Later changes by
		// the sender or by any listener are therefore seen by all holders.
		this.mergeMap   = mergeMap;
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see br.com.welmeren.tds.debug.events.ICoverageRefreshEvent#getEventType()
	 */
	public RefreshEventType getEventType() {
		return eventType;
	}

	/**
	 * Returnes the map containing the original sessions and the already merged
	 * sessions.
	 * 
	 * @return map containing the original sessions and the already merged
	 * sessions
	 */
	public Map<CoverageSession, Collection<CoverageSession>> getMergeMap(){
		return mergeMap;
	}

}
