package br.com.welmeren.tds.server.connector.events;

/**
 * Kinds of requests the application server sends to the IDE.
 */
public enum ApplicationServerEventType {
	DEBUGSTART, DEBUGEXCEPTION, DEBUGGETACTION, DEBUGIDLE, LOGIXGETINCLUDE
}
