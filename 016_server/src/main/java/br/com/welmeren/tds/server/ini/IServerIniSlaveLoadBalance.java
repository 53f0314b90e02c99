package br.com.welmeren.tds.server.ini;

/**
 * Section of a server listed by the load-balance section.
 */
public interface IServerIniSlaveLoadBalance extends IServerIniSection {

	String getServer();

	String getPort();
}
