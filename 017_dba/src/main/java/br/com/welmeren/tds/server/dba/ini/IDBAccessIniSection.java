/*
 * Base contract for every DBA ini section and home of the shared string constants: key names as
 * written in the ini, section names, and a display label for each database type. Sub-interfaces
 * add typed accessors for one section each. The user type, comment removal and unknown-key map are
 * common to all of them.
 */
package br.com.welmeren.tds.server.dba.ini;

import br.com.welmeren.tds.server.ini.IServerIniSection;

import java.util.Map;

public interface IDBAccessIniSection extends IServerIniSection {

	/**
	 * Ini key names are upper case with no separators, so TABLE_SPACE is "TABLESPACE", not
	 * "TABLE_SPACE".
	 */
	String USER = "USER"; //$NON-NLS-1$
	String PASSWORD = "PASSWORD"; //$NON-NLS-1$
	String TABLE_SPACE = "TABLESPACE"; //$NON-NLS-1$
	String INDEX_SPACE = "INDEXSPACE"; //$NON-NLS-1$
	String ENVIRONMENTS = "ENVIRONMENTS"; //$NON-NLS-1$

	String GUEST_USER = "GUESTUSER"; //$NON-NLS-1$
	String GUEST_PASSWORD = "GUESTPASSWORD"; //$NON-NLS-1$
	String GUEST_KILL_USER = "GUESTKILLUSER"; //$NON-NLS-1$
	String TDS_PROC = "TDSPROC"; //$NON-NLS-1$
	String LICENSE_SERVER = "LICENSESERVER"; //$NON-NLS-1$
	String LICENSE_PORT = "LICENSEPORT"; //$NON-NLS-1$
	String EMERGENCY_KEY = "ISLICENSESERVER"; //$NON-NLS-1$
	String LOG_FULL = "LOGFULL"; //$NON-NLS-1$
	String GLB_PROFILER = "GLBPROFILER"; //$NON-NLS-1$
	String THREAD_INFO = "THREADINFO"; //$NON-NLS-1$
	String THREAD_MIN = "THREADMIN"; //$NON-NLS-1$
	String THREAD_MAX = "THREADMAX"; //$NON-NLS-1$
	String THREAD_INC = "THREADINC"; //$NON-NLS-1$
	String AUDIT_LOG = "AUDITLOG"; //$NON-NLS-1$
	String AUDIT_SERVER = "AUDITSERVER"; //$NON-NLS-1$
	String AUDIT_PORT = "AUDITPORT"; //$NON-NLS-1$
	String AUDIT_LEVEL = "AUDITLEVEL"; //$NON-NLS-1$
	String AUDIT_ALL = "AUDITALL"; //$NON-NLS-1$
	String TRACE_INDEX = "TRACEINDEX"; //$NON-NLS-1$
	String AUDIT_SQL_EXEC = "AUDITSQLEXEC"; //$NON-NLS-1$
	String AUDIT_PROC_EXEC = "AUDITPROCEXEC"; //$NON-NLS-1$
	String AUDIT_THREAD_COMMENT = "AUDITTHREADCOMMENT"; //$NON-NLS-1$

	String AUDIT_ERP_USER_NAME = "AUDITERPUSERNAME"; //$NON-NLS-1$

	String EXTENT_SIZE = "EXTENTSIZE"; //$NON-NLS-1$
	String NEXT_EXTENT = "NEXTEXTENT"; //$NON-NLS-1$
	String LOG_ACTION = "LOGACTION"; //$NON-NLS-1$
	String MEMO_AS_BLOB = "MEMOASBLOB"; //$NON-NLS-1$
	String TOTAL_TABLES = "TOTALTABLES"; //$NON-NLS-1$

	/**
	 * The two user kinds a section can be marked with through setUserType.
	 */
	enum UserType {
		ADMIN,
		GUEST
	};

	/**
	 * Section names as written in the ini file. DbAccessSupport does not use these; it matches the
	 * UI labels below instead.
	 */
	String INI_SECTION_MSSQL = "MSSQL"; //$NON-NLS-1$
	String INI_SECTION_ORACLE = "ORACLE"; //$NON-NLS-1$
	String INI_SECTION_DB2 = "DB2"; //$NON-NLS-1$
	String INI_SECTION_INFORMIX = "INFORMIX"; //$NON-NLS-1$
	String INI_SECTION_SYBASE = "SYBASE"; //$NON-NLS-1$
	String INI_SECTION_MYSQL = "MYSQL"; //$NON-NLS-1$
	String INI_SECTION_POSTGRES = "POSTGRES"; //$NON-NLS-1$
	String INI_SECTION_UNKOWN = "UNKNOWN"; //$NON-NLS-1$
	String INI_SECTION_GENERAL = "GENERAL"; //$NON-NLS-1$
	String INI_SECTION_ODBC = "ODBC"; //$NON-NLS-1$

	/**
	 * Display labels. getLoginData in DbAccessSupport switches on eight of them, and the rest,
	 * such as Cloudscape, PortMapper or General, yield no credentials there.
	 */
	String UI_MICROSOFT_SQL = "Microsoft SQL"; //$NON-NLS-1$
	String UI_ORACLE = "Oracle"; //$NON-NLS-1$
	String UI_IBM_DB2 = "IBM DB2"; //$NON-NLS-1$
	String UI_INFORMIX = "Informix"; //$NON-NLS-1$
	String UI_SYBASE = "Sybase"; //$NON-NLS-1$
	String UI_MYSQL = "MySQL"; //$NON-NLS-1$
	String UI_CLOUDSCAPE = "Cloudscape"; //$NON-NLS-1$
	String UI_CTREE = "c-treeSQL"; //$NON-NLS-1$
	String UI_POSTGRES = "Postgres"; //$NON-NLS-1$
	String UI_UNKOWN_SESSION = "Unknow Section"; //$NON-NLS-1$
	String UI_GENERAL = "General"; //$NON-NLS-1$
	String UI_PORT_MAPPER = "PortMapper"; //$NON-NLS-1$
	String UI_RPC_SERVICE = "RPCService"; //$NON-NLS-1$
	String UI_ODBC_GENERICO = "ODBC (Generic)"; //$NON-NLS-1$

	UserType getUserType();

	void setUserType(UserType userType);

	/**
	 * Takes a position rather than text, so callers must know the comment's index within the
	 * section.
	 */
	void removeComment(int index);

	/**
	 * Spelled differently from getUnknowKeys, which several sub-interfaces declare, so both
	 * methods exist side by side on those types.
	 */
	Map<String, String> getUnknownKeys();

	void addAllUnknownKeys(Map<String, String> keys);

}
