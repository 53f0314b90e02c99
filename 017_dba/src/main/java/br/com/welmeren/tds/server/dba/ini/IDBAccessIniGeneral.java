/*
 * General section of the DBA server ini: guest and main logins, a process setting, license server,
 * logging, thread and audit options, plus unrecognized keys. Every value is a string, ports and
 * thread counts included, so callers parse numbers themselves. The property names line up with key
 * constants in IDBAccessIniSection such as LICENSE_PORT and THREAD_MIN.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.HashMap;

public interface IDBAccessIniGeneral extends IDBAccessIniSection {

	String getGuestUser();

	void setGuestUser(String guestUser);

	String getGuestPassword();

	void setGuestPassword(String guestPassword);

	String getGuestKillUser();

	void setGuestKillUser(String guestKillUser);

	String getUser();

	void setUser(String user);

	String getPassword();

	void setPassword(String password);

	String getProc();

	void setProc(String proc);

	String getLicenseServer();

	void setLicenseServer(String licenseServer);

	String getLicensePort();

	void setLicensePort(String licensePort);

	String getLogFull();

	void setLogFull(String logFull);

	String getGlbProfiler();

	void setGlbProfiler(String glbProfiler);

	String getThreadInfo();

	void setThreadInfo(String theadInfo);

	/**
	 * Minimum, maximum and increment thread values are separate strings, and this interface
	 * enforces no relation between them.
	 */
	String getThreadMin();

	void setThreadMin(String threadMin);

	String getThreadMax();

	void setThreadMax(String threadMax);

	String getThreadInc();

	void setThreadInc(String threadInc);

	String getAuditLog();

	void setAuditLog(String auditLog);

	String getAuditServer();

	void setAuditServer(String auditServer);

	String getAuditPort();

	void setAuditPort(String auditPort);

	String getAuditLevel();

	void setAuditLevel(String auditLevel);

	String getAuditAll();

	void setAuditAll(String auditAll);

	String getTraceIndex();

	void setTraceIndex(String traceIndex);

	String getAuditSqlExec();

	void setAuditSqlExec(String auditSqlExec);

	String getAuditProcExec();

	void setAuditProcExec(String auditProcExec);

	String getAuditThreadComment();

	void setAuditThreadComment(String auditThreadComment);

	String getAuditERPUserName();

	void setAuditERPUserName(String auditERPUserName);

	/**
	 * Returns HashMap rather than Map, and this section declares no removeAllSpecialKeys to clear
	 * it.
	 */
	HashMap<String, String> getUnknowKeys();

	void setUnknowKeys(HashMap<String, String> unknowKeys);

	void setEmergencyLibKey(String islicenseServer);

	String getEmergencyLibKey();

}
