/*
 * Section type whose whole content is a key map that can be replaced or cleared.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.HashMap;

public interface IDBAccessIniUnknow extends IDBAccessIniSection {

	HashMap<String, String> getUnknowKeys();

	void setUnknowKeys(HashMap<String, String> unknowKeys);

	void removeAllSpecialKeys();

}
