package br.com.welmeren.tds.server.ini;

/**
 * Load-balance section (SERVERNETWORK) of the server INI.
 */
public interface IServerIniMasterLoadBalance extends IServerIniSection {
}
