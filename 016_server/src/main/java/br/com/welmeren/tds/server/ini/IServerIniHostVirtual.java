package br.com.welmeren.tds.server.ini;

/**
 * Virtual host section of the server INI.
 */
public interface IServerIniHostVirtual extends IServerIniSection {
}
