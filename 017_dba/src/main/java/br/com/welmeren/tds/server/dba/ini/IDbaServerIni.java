package br.com.welmeren.tds.server.dba.ini;

import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIniInformixDEF;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Interface de acesso aos dados do arquivo de configuração dba.ini.
 * 
 */
public interface IDbaServerIni {

	/**
	 * @return the ORDER_SECTIONS
	 */
	ArrayList<String> getOrderSections();

	/**
	 * Retornar as informações gerais do dbaccess
	 * 
	 */
	IDBAccessIniGeneral getSectionGeneral();

	/**
	 * Método que inclui uma nova configuração de banco no dba.ini.
	 * 
	 * @param section
	 *            IDBAccessIniSection
	 */
	void addSection(IDBAccessIniSection section);

	/**
	 * Método que remove uma configuração de banco no dba.ini.
	 * 
	 * @param section
	 */
	void removeSection(IDBAccessIniSection section);

	/**
	 * Método para retornar o IDBAccessIniSection para a seção especificada no
	 * parâmetro.
	 * 
	 * @param sectionName
	 * @return IDBAccessIniSection
	 */
	IDBAccessIniSection getSection(String sectionName);

	HashMap<String, IDBAccessIniSection> getAllSections();

	/**
	 * Analisar o arquivo dba.ini.
	 * 
	 */
	void parser(String iniContent);

	/**
	 * Retornar as informações sobre drivers de Microsoft
	 * 
	 */
	IDBAccessIniMSSQL getSectionMSSQL(String sectionName);

	List<String> getListMSSQL();

	/**
	 * Retornar um objeto com informaçőes padrőes de Microsoft
	 * 
	 */
	IDBAccessIniMSSQLDEF getSectionMSSQLDEF();

	/**
	 * Retornar as informações dos drivers de Oracle
	 * 
	 */
	IDBAccessIniOracle getSectionOracle(String sectionName);

	/**
	 * Retornar as informações padrőes de Oracle
	 * 
	 */
	IDBAccessIniOracleDEF getSectionOracleDEF();

	List<String> getListOracle();

	/**
	 * Retornar as informações sobre drivers de IBM DB2
	 * 
	 */
	IDBAccessIniDB2 getSectionDB2(String sectionName);

	/**
	 * Retornar as informações padrőes de IBM DB2
	 * 
	 */
	IDBAccessIniDB2DEF getSectionDB2DEF();

	List<String> getListDB2();

	/**
	 * Retornar as informações sobre drivers de Informix
	 * 
	 */
	IDBAccessIniInformix getSectionInformix(String sectionName);

	/**
	 * Retornar as informações padrőes de Informix DB
	 * 
	 */
	DBAccessIniInformixDEF getSectionInformixDEF();

	List<String> getListInformix();

	/**
	 * Retornar as informações sobre drivers do Sybase
	 * 
	 */
	IDBAccessIniSybase getSectionSybase(String sectionName);

	/**
	 * Retornar as informações dos drivers padrőes do Sybase
	 * 
	 */
	IDBAccessIniSybaseDEF getSectionSybaseDEF();

	List<String> getListSybase();

	/**
	 * Retorna informações sobre drivers de Postgres
	 * 
	 */
	IDBAccessIniPostgres getSectionPostgres(String sectionName);

	/**
	 * Retornar informações padrőes sobre drivers de Postgres
	 * 
	 */
	IDBAccessIniPostgresDEF getSectionPostgresDEF();

	List<String> getListPostgres();

	/**
	 * Retornar as informações sobre drivers do MySQL
	 * 
	 */
	IDBAccessIniMySql getSectionMySql(String sectionName);

	/**
	 * Retornar as informações padrőes sobre drivers do MySQL
	 * 
	 */
	IDBAccessIniMySqlDEF getSectionMySqlDEF();

	List<String> getListMySql();

	/**
	 * Retornar as informações sobre a conexão ODBC
	 * 
	 */
	IDBAccessIniODBC getSectionODBC(String sectionName);

	/**
	 * Retornar as conexőes padrőes do ODBC
	 * 
	 */
	IDBAccessIniODBCDEF getSectionODBCDEF();

	List<String> getListODBC();

	/**
	 * Retornar as informações da tabela TAuditTrial
	 * 
	 */
	IDBAccessIniTableAuditTrail getSectionTableAuditTrail(String sectionName);

	List<String> getListTableAuditTrail();

	/**
	 * Retorna a seção de chaves especiais
	 * 
	 */
	IDBAccessIniUnknow getSectionSpecialKeys(String sectionName);

	List<String> getListSpecialKeys();

	/**
	 * Retornar configuraçőes do servidor
	 * 
	 */
	WelmerenConfigIni getServerConfigIni();
}
