/*
 * Holds one INI section as typed string accessors over the item map inherited from
 * DBAccessIniSection, where each getter reads and each setter writes one fixed upper-case key.
 * defineDefaultKeys lists the keys the section knows. That list decides which items getUnknowKeys
 * copies out, which ones removeAllSpecialKeys deletes and which extra lines toString appends.
 * toString rebuilds the section text from the getters in a fixed order and then adds the unknown
 * keys. All state sits in the shared item map, so a setter call is seen at once by toString and
 * the unknown-key methods.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Define o modelo objeto da secao GENERAL do DBACCESS.INI
 */
public class DBAccessIniGeneral extends DBAccessIniSection implements IDBAccessIniGeneral {

	/**
	 * Both constructors only pass their arguments to DBAccessIniSection; this class keeps no state
	 * of its own.
	 */
	public DBAccessIniGeneral(final String name) {
		super(name);
	}

	public DBAccessIniGeneral(final String name, final HashMap<String, String> items) {
		super(name, items);
	}

	/**
	 * A key listed here is never returned by getUnknowKeys. So a listed key that toString does not
	 * print by name, such as GUESTKILLUSER or ISLICENSESERVER, appears nowhere in that text.
	 */
	@Override
	protected void defineDefaultKeys() {
		this.getDefaultKeys().add("USER");
		this.getDefaultKeys().add("PASSWORD");
		this.getDefaultKeys().add("GUESTUSER");
		this.getDefaultKeys().add("GUESTPASSWORD");
		this.getDefaultKeys().add("GUESTKILLUSER");
		this.getDefaultKeys().add("TDSPROC");
		this.getDefaultKeys().add("LICENSESERVER");
		this.getDefaultKeys().add("LICENSEPORT");
		this.getDefaultKeys().add("ISLICENSESERVER");
		this.getDefaultKeys().add("LOGFULL");
		this.getDefaultKeys().add("GLBPROFILER");
		this.getDefaultKeys().add("THREADINFO");
		this.getDefaultKeys().add("THREADMIN");
		this.getDefaultKeys().add("THREADMAX");
		this.getDefaultKeys().add("THREADINC");
		this.getDefaultKeys().add("AUDITLOG");
		this.getDefaultKeys().add("AUDITSERVER");
		this.getDefaultKeys().add("AUDITPORT");
		this.getDefaultKeys().add("AUDITLEVEL");
		this.getDefaultKeys().add("AUDITALL");
		this.getDefaultKeys().add("TRACEINDEX");
		this.getDefaultKeys().add("AUDITSQLEXEC");
		this.getDefaultKeys().add("AUDITPROCEXEC");
		this.getDefaultKeys().add("AUDITTHREADCOMMENT");
		this.getDefaultKeys().add("AUDITERPUSERNAME");
	}

	@Override
	public String getGuestUser() {
		String guestUser = this.getItems().get("GUESTUSER");
		// A value made only of whitespace, e.g. "  ", trims to length 0 and is returned as null;
		// any other value comes back untrimmed.
		if (guestUser.trim().length() == 0) {
			guestUser = null;
		}
		return guestUser;
	}

	@Override
	public void setGuestUser(final String value) {
		this.getItems().put("GUESTUSER", value);
	}

	@Override
	public String getGuestPassword() {
		return this.getItems().get("GUESTPASSWORD");
	}

	@Override
	public void setGuestPassword(final String value) {
		this.getItems().put("GUESTPASSWORD", value);
	}

	@Override
	public String getGuestKillUser() {
		return this.getItems().get("GUESTKILLUSER");
	}

	@Override
	public void setGuestKillUser(final String killGuestUser) {
		// String.valueOf stores a null argument as the text "null", while the other setters put
		// the value exactly as given.
		this.getItems().put("GUESTKILLUSER", String.valueOf(killGuestUser));
	}

	@Override
	public String getUser() {
		String user = this.getItems().get("USER");
		// Same rule as getGuestUser: a whitespace-only USER reads as null, so toString then writes
		// USER=null.
		if (user.trim().length() == 0) {
			user = null;
		}
		return user;
	}

	@Override
	public void setUser(final String value) {
		this.getItems().put("USER", value);
	}

	@Override
	public String getPassword() {
		return this.getItems().get("PASSWORD");
	}

	@Override
	public void setPassword(final String value) {
		this.getItems().put("PASSWORD", value);
	}

	@Override
	public String getProc() {
		return this.getItems().get("TDSPROC");
	}

	@Override
	public void setProc(final String value) {
		this.getItems().put("TDSPROC", value);
	}

	@Override
	public String getLicenseServer() {
		return this.getItems().get("LICENSESERVER");
	}

	@Override
	public void setLicenseServer(final String value) {
		this.getItems().put("LICENSESERVER", value);
	}

	@Override
	public String getLicensePort() {
		return this.getItems().get("LICENSEPORT");
	}

	@Override
	public void setLicensePort(final String value) {
		this.getItems().put("LICENSEPORT", value);
	}

	@Override
	public String getLogFull() {
		return this.getItems().get("LOGFULL");
	}

	@Override
	public void setLogFull(final String value) {
		this.getItems().put("LOGFULL", value);
	}

	@Override
	public String getGlbProfiler() {
		return this.getItems().get("GLBPROFILER");
	}

	@Override
	public void setGlbProfiler(final String value) {
		this.getItems().put("GLBPROFILER", value);
	}

	@Override
	public String getThreadInfo() {
		return this.getItems().get("THREADINFO");
	}

	@Override
	public void setThreadInfo(final String value) {
		this.getItems().put("THREADINFO", value);
	}

	@Override
	public String getThreadMin() {
		return this.getItems().get("THREADMIN");
	}

	@Override
	public void setThreadMin(final String value) {
		this.getItems().put("THREADMIN", value);
	}

	@Override
	public String getThreadMax() {
		return this.getItems().get("THREADMAX");
	}

	@Override
	public void setThreadMax(final String value) {
		this.getItems().put("THREADMAX", value);
	}

	@Override
	public String getThreadInc() {
		return this.getItems().get("THREADINC");
	}

	@Override
	public void setThreadInc(final String value) {
		this.getItems().put("THREADINC", value);
	}

	@Override
	public String getAuditLog() {
		return this.getItems().get("AUDITLOG");
	}

	@Override
	public void setAuditLog(final String value) {
		this.getItems().put("AUDITLOG", value);
	}

	@Override
	public String getAuditServer() {
		return this.getItems().get("AUDITSERVER");
	}

	@Override
	public void setAuditServer(final String value) {
		this.getItems().put("AUDITSERVER", value);
	}

	@Override
	public String getAuditPort() {
		return this.getItems().get("AUDITPORT");
	}

	@Override
	public void setAuditPort(final String value) {
		this.getItems().put("AUDITPORT", value);
	}

	@Override
	public String getAuditLevel() {
		return this.getItems().get("AUDITLEVEL");
	}

	@Override
	public void setAuditLevel(final String value) {
		this.getItems().put("AUDITLEVEL", value);
	}

	@Override
	public String getAuditAll() {
		return this.getItems().get("AUDITALL");
	}

	@Override
	public void setAuditAll(final String value) {
		this.getItems().put("AUDITALL", value);
	}

	@Override
	public String getTraceIndex() {
		return this.getItems().get("TRACEINDEX");
	}

	@Override
	public void setTraceIndex(final String value) {
		this.getItems().put("TRACEINDEX", value);
	}

	@Override
	public String getAuditSqlExec() {
		return this.getItems().get("AUDITSQLEXEC");
	}

	@Override
	public void setAuditSqlExec(final String value) {
		this.getItems().put("AUDITSQLEXEC", value);
	}

	@Override
	public String getAuditProcExec() {
		return this.getItems().get("AUDITPROCEXEC");
	}

	@Override
	public void setAuditProcExec(final String value) {
		this.getItems().put("AUDITPROCEXEC", value);
	}

	@Override
	public String getAuditThreadComment() {
		return this.getItems().get("AUDITTHREADCOMMENT");
	}

	@Override
	public void setAuditThreadComment(final String value) {
		this.getItems().put("AUDITTHREADCOMMENT", value);
	}

	@Override
	public String getAuditERPUserName() {
		return this.getItems().get("AUDITERPUSERNAME");
	}

	@Override
	public void setAuditERPUserName(final String value) {
		this.getItems().put("AUDITERPUSERNAME", value);
	}

	/**
	 * The emergency lib key is kept under the ISLICENSESERVER item, so this pair reads and writes
	 * that one stored value.
	 */
	@Override
	public void setEmergencyLibKey(final String value) {
		this.getItems().put("ISLICENSESERVER", value);
	}

	@Override
	public String getEmergencyLibKey() {
		return this.getItems().get("ISLICENSESERVER");
	}

	@Override
	public HashMap<String, String> getUnknowKeys() {
		// Builds a new map, so changing the result does not touch the section items. Only keys
		// absent from the default list are copied; with items USER=a and MYKEY=b the result is
		// {MYKEY=b}.
		final HashMap<String, String> keysRet = new HashMap<String, String>();
		for (final String key : this.getItems().keySet()) {
			final String valueKey = this.getItems().get(key);
			if (!this.getDefaultKeys().contains(key)) {
				keysRet.put(key, valueKey);
			}
		}
		return keysRet;
	}

	@Override
	public void setUnknowKeys(final HashMap<String, String> value) {
		// Copies each entry into the items and replaces any existing value; items not named in the
		// argument stay, and a default key such as USER in the argument overwrites its typed
		// value.
		for (final String key : value.keySet()) {
			final String valueKey = value.get(key);
			this.getItems().put(key, valueKey);
		}
	}

	/**
	 * Remove as chaves que nao sao padroes do ini
	 */
	public void removeAllSpecialKeys() {
		// Keys are gathered first and removed in a second loop so the item map is not changed
		// while its key set is being iterated.
		final ArrayList<String> delKeys = new ArrayList<String>();
		for (final String key : this.getItems().keySet()) {
			if (!this.getDefaultKeys().contains(key)) {
				delKeys.add(key);
			}
		}
		for (int i = 0; i < delKeys.size(); i++) {
			this.getItems().remove(delKeys.get(i));
		}
	}

	/**
	 * Produces INI text: a [name] header line, then one KEY=value line per entry, each ended by a
	 * newline.
	 */
	@Override
	public String toString() {
		final StringBuilder content = new StringBuilder();
		// Each value goes through %s, so a null value prints as the text null, e.g. GUESTUSER=null
		// for a blank guest user.
		content.append(String.format("[%s]\n", this.getName()));
		content.append(String.format("USER=%s\n", this.getUser()));
		content.append(String.format("PASSWORD=%s\n", this.getPassword()));
		content.append(String.format("GUESTUSER=%s\n", this.getGuestUser()));
		content.append(String.format("GUESTPASSWORD=%s\n", this.getGuestPassword()));
		content.append(String.format("TDSPROC=%s\n", this.getProc()));
		content.append(String.format("LICENSESERVER=%s\n", this.getLicenseServer()));
		content.append(String.format("LICENSEPORT=%s\n", this.getLicensePort()));
		content.append(String.format("LOGFULL=%s\n", this.getLogFull()));
		content.append(String.format("GLBPROFILER=%s\n", this.getGlbProfiler()));
		content.append(String.format("THREADINFO=%s\n", this.getThreadInfo()));
		content.append(String.format("THREADMIN=%s\n", this.getThreadMin()));
		content.append(String.format("THREADMAX=%s\n", this.getThreadMax()));
		content.append(String.format("THREADINC=%s\n", this.getThreadInc()));
		content.append(String.format("AUDITLOG=%s\n", this.getAuditLog()));
		content.append(String.format("AUDITSERVER=%s\n", this.getAuditServer()));
		content.append(String.format("AUDITPORT=%s\n", this.getAuditPort()));
		content.append(String.format("AUDITLEVEL=%s\n", this.getAuditLevel()));
		content.append(String.format("AUDITALL=%s\n", this.getAuditAll()));
		content.append(String.format("TRACEINDEX=%s\n", this.getTraceIndex()));
		content.append(String.format("AUDITSQLEXEC=%s\n", this.getAuditSqlExec()));
		content.append(String.format("AUDITPROCEXEC=%s\n", this.getAuditProcExec()));
		content.append(String.format("AUDITTHREADCOMMENT=%s\n", this.getAuditThreadComment()));
		content.append(String.format("AUDITERPUSERNAME=%s\n", this.getAuditERPUserName()));
		// Non-default keys follow the fixed lines in the iteration order of the HashMap from
		// getUnknowKeys, which is not tied to the order the keys were added.
		final HashMap<String, String> keys = this.getUnknowKeys();
		for (final String ukey : keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}
		return content.toString();
	}
}
