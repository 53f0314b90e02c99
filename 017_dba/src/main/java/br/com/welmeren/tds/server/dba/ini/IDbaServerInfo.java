/*
 * Server description for DBA connections: admin flag, guest kill permission, stored login map,
 * diagnostics, versions, the parsed ini and named traces. Most of its calls declare a plain
 * Exception, so callers must catch broadly.
 */
package br.com.welmeren.tds.server.dba.ini;

import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.tds.server.IServerInfo;

import java.util.ArrayList;
import java.util.Map;

public interface IDbaServerInfo extends IServerInfo {

	/**
	 * Property keys. The admin keys are camelCase while the guest keys are all lower case, so
	 * lookups must use each spelling exactly.
	 */
	String KEY_ADMIN_USER = "adminUsername";
	String KEY_ADMIN_PASSWORD = "adminPassword"; // NOSONAR

	String KEY_GUEST_USER = "guestuser";
	String KEY_GUEST_PASSWORD = "guestpassword"; // NOSONAR
	String KEY_GUEST_KILL_USER = "guestkilluser";

	String KEY_SECURE_STORAGE = "useSecureStorage";

	boolean isAdmin();

	void setAdmin(boolean isAdmin);

	boolean isKillGuestUser();

	void setKillGuestUser(boolean killGuestUser);

	Map<String, String> getServerLoginInfo() throws Exception;

	String getDiagnoseFile(String diagFile) throws Exception;

	String getDiagnoseLog() throws Exception;

	ArrayList<String> getAllVersions();

	IDbaServerIni getServerIni() throws Exception;

	boolean startTrace(String traceName) throws Exception;

	TraceReturn getTrace(String traceName) throws Exception;

	ServerReturn stopTrace(String traceName) throws Exception;

	int traceCount(String traceName) throws Exception;

}
