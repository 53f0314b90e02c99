package br.com.welmeren.tds.server.ini;

/**
 * Jobs section of the server INI.
 */
public interface IServerIniJobs extends IServerIniSection {
}
