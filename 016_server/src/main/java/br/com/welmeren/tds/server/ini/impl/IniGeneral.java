package br.com.welmeren.tds.server.ini.impl;

/**
 * Section GENERAL of the server INI.
 */
public class IniGeneral extends IniSection {

	public IniGeneral() {
		super(ServerIni.GENERAL);
	}
}
