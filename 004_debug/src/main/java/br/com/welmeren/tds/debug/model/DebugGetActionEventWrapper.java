/*
 * Wraps a debug get-action event together with the line breakpoint it concerns and a flag telling
 * whether its source was located. Action, program, line and file queries are passed straight to
 * the event. setDebugAction writes through to that event, so every holder of the same event sees
 * the new action.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.server.connector.events.DebugActionsType;
import br.com.welmeren.tds.server.connector.events.DebugGetActionEvent;

import java.util.HashMap;
import java.util.Map;

public class DebugGetActionEventWrapper {

	private DebugGetActionEvent debugGetActionEvent;
	private AdvPLLineBreakpoint breakpoint;
	private boolean sourceFound;
	/**
	 * Holds source objects that callers attach under string keys. A key with no entry reads back
	 * as null, and putting an existing key replaces its value.
	 */
	private Map<String, Object> sourceMap = new HashMap<>();

	public DebugGetActionEventWrapper(DebugGetActionEvent debugGetActionEvent, AdvPLLineBreakpoint breakpoint, boolean sourceFound) {
		this.debugGetActionEvent = debugGetActionEvent;
		this.breakpoint = breakpoint;
		this.sourceFound = sourceFound;
	}

	public DebugActionsType getDebugAction() {
		return debugGetActionEvent.getDebugAction();
	}

	public String getProgramFull() {
		return debugGetActionEvent.getProgramFull();
	}

	public int getSourceLine() {
		return debugGetActionEvent.getSourceLine();
	}

	public String getProgramName() {
		return debugGetActionEvent.getProgramName();
	}

	public String getFileName() {
		return debugGetActionEvent.getFileName();
	}

	public void setDebugAction(DebugActionsType action) {
		debugGetActionEvent.setDebugAction(action);
	}

	public AdvPLLineBreakpoint getBreakpoint() {
		return breakpoint;
	}

	public final boolean isSourceFound() {
		return sourceFound;
	}

	public final void addSourceFound(String key, Object sourceFio) {
		this.sourceMap.put(key, sourceFio);
	}

	public final Object getSourceFile(String key) {
		return this.sourceMap.get(key);
	}
}
