/*
 * Lists the tables of one database environment over ODBC. getAllTables first asks getLoginData for
 * the user and password in that environment's section of the server ini, choosing the section by
 * DBMS label. It then opens a JDBC-ODBC connection named after the environment and collects each
 * table name from the driver's metadata. Both methods are static and share no state, and the list
 * comes back empty or partly filled when the connection step fails.
 */
package br.com.welmeren.tds.server.dba;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniDB2;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniInformix;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMSSQL;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMySql;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniODBC;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniOracle;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniPostgres;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSybase;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DbAccessSupport {

	/**
	 * dbms must be one of the UI_ labels of IDBAccessIniSection, such as "Oracle". A null dbms
	 * makes the switch in getLoginData throw NullPointerException, and that escapes because the
	 * call runs before the try.
	 */
	public static List<String> getAllTables(IDbaServerIni dbaServerIni, String dbms, String dbaEnvironment) {

		String usrName, usrPWD;
		List<String> tables = new ArrayList<String>();

		// Recupera Login e Senha do Usuário
		String[] loginData = getLoginData(dbaServerIni, dbms, dbaEnvironment);
		usrName = loginData[0];
		usrPWD = loginData[1];

		try {
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver").newInstance();
			// The environment name also serves as the ODBC data source name, so "PROD" gives the
			// URL "jdbc:odbc:PROD".
			try (Connection con = DriverManager.getConnection("jdbc:odbc:" + dbaEnvironment, usrName, usrPWD)) {
			DatabaseMetaData meta;

			meta = con.getMetaData();

			// Null catalog, schema and name patterns match everything, and the type filter keeps
			// only plain tables, so views and system tables are left out.
			try (ResultSet res = meta.getTables(null, null, null, new String[] { "TABLE" })) {
			while (res.next()) {
				tables.add(res.getString("TABLE_NAME"));
			}

			res.close();
			con.close();
			}
			}

		} catch (Exception e) {
			// Any failure, including a missing driver class or a rejected login, is printed to
			// standard output and swallowed, so the caller cannot tell an error from a database
			// with no tables.
			System.out.println(e);
		}

		return tables;
	}

	/**
	 * Returns a two-slot array with the user at index 0 and the password at index 1. Labels
	 * without a case, such as Cloudscape or c-treeSQL, leave both slots null.
	 */
	private static String[] getLoginData(IDbaServerIni dbaServerIni, String dbms, String dbaEnvironment) {

		// 0 - Recupera usuario
		// 1 - Recupera senha
		String[] loginData = new String[2];

		switch (dbms) {
		case IDBAccessIniSection.UI_MICROSOFT_SQL:
			IDBAccessIniMSSQL sectionMSSQL = dbaServerIni.getSectionMSSQL(dbaEnvironment);

			loginData[0] = sectionMSSQL.getUser();
			loginData[1] = sectionMSSQL.getPassword();

			break;
		case IDBAccessIniSection.UI_ORACLE:
			IDBAccessIniOracle sectionOracle = dbaServerIni.getSectionOracle(dbaEnvironment);

			loginData[0] = sectionOracle.getUser();
			loginData[1] = sectionOracle.getPassword();

			break;
		case IDBAccessIniSection.UI_IBM_DB2:
			IDBAccessIniDB2 sectionDB2 = dbaServerIni.getSectionDB2(dbaEnvironment);

			loginData[0] = sectionDB2.getUser();
			loginData[1] = sectionDB2.getPassword();

			break;
		case IDBAccessIniSection.UI_INFORMIX:
			IDBAccessIniInformix sectionInformix = dbaServerIni.getSectionInformix(dbaEnvironment);

			loginData[0] = sectionInformix.getUser();
			loginData[1] = sectionInformix.getPassword();

			break;
		case IDBAccessIniSection.UI_SYBASE:
			IDBAccessIniSybase sectionSybase = dbaServerIni.getSectionSybase(dbaEnvironment);

			loginData[0] = sectionSybase.getUser();
			loginData[1] = sectionSybase.getPassword();

			break;
		case IDBAccessIniSection.UI_MYSQL:
			IDBAccessIniMySql sectionMySql = dbaServerIni.getSectionMySql(dbaEnvironment);

			loginData[0] = sectionMySql.getUser();
			loginData[1] = sectionMySql.getPassword();

			break;
		case IDBAccessIniSection.UI_POSTGRES:
			IDBAccessIniPostgres sectionPostgres = dbaServerIni.getSectionPostgres(dbaEnvironment);

			loginData[0] = sectionPostgres.getUser();
			loginData[1] = sectionPostgres.getPassword();

			break;
		case IDBAccessIniSection.UI_ODBC_GENERICO:
			IDBAccessIniODBC sectionODBC = dbaServerIni.getSectionODBC(dbaEnvironment);

			loginData[0] = sectionODBC.getUser();
			loginData[1] = sectionODBC.getPassword();

			break;
		default:
			break;
		}

		return loginData;
	}

}
