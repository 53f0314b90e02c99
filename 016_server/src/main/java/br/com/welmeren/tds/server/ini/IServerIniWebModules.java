package br.com.welmeren.tds.server.ini;

/**
 * Web modules section of the server INI.
 */
public interface IServerIniWebModules extends IServerIniSection {
}
