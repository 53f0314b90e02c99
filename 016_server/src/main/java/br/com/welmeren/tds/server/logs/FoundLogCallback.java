/*
 * Receives text found by the log search: the fetched log's contents or an error message.
 */
package br.com.welmeren.tds.server.logs;

public interface FoundLogCallback {
	public void act(String log);
}
