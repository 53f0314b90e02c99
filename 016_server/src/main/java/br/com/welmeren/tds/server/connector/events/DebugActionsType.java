package br.com.welmeren.tds.server.connector.events;

/**
 * What the debugger tells the server to do next.
 */
public enum DebugActionsType {
	NONE, RUN, STEPINTO, STEPOVER, STEPRETURN, TERMINATED
}
