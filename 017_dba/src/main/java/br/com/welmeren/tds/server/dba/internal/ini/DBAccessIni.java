/*
 * Keeps the sections of a database-access INI document in two structures: a map keyed by name, and
 * a list of names in the order they were added. Every add or remove is also passed to the shared
 * WelmerenConfigIni. Text is loaded by parser, which runs the ANTLR lexer and parser with
 * IniNodeAdaptor and turns each top-level node into a typed section through instantiateSection.
 * Typed getters search the sections by interface with findSection, matching names without regard
 * to case. Per-environment getters build a "VENDOR/name" key and create and register a missing
 * section, while the DEF getters return an unregistered fallback.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniDB2;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniDB2DEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniInformix;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMSSQL;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMSSQLDEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMySql;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMySqlDEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniODBC;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniODBCDEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniOracle;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniOracleDEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniPostgres;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniPostgresDEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSybase;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSybaseDEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniTableAuditTrail;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniUnknow;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ini.parser.DBAccessIniASTLexer;
import br.com.welmeren.tds.server.dba.ini.parser.DBAccessIniASTParser;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonErrorNode;
import org.antlr.runtime.tree.CommonTree;

public class DBAccessIni implements IDbaServerIni {
	/**
	 * Section names in the order they were added; addSection appends without checking, so a name
	 * added twice appears twice here while the map keeps only the latest section.
	 */
	private ArrayList<String> order = null;
	/**
	 * Section name to section; keys are matched by exact case here, unlike the case-insensitive
	 * matching in findSection.
	 */
	private HashMap<String, IDBAccessIniSection> sections = null;
	/**
	 * Receives the name of each section added or removed through this class, so it stays in step
	 * with sections and order.
	 */
	private final WelmerenConfigIni serverConfigIni;
	
	public DBAccessIni(WelmerenConfigIni configIni) {
		this.serverConfigIni = configIni;
		
		order = new ArrayList<String>();
		sections = new HashMap<String, IDBAccessIniSection>();
	}

	/**
	 * Returns the live list, so a caller's changes alter it directly and are not passed to
	 * serverConfigIni.
	 */
	@Override
	public ArrayList<String> getOrderSections() {
		return order;
	}

	/**
	 * Registers the section under its name; a second section with the same name replaces the first
	 * in the map but adds another entry to order.
	 */
	@Override
	public void addSection(IDBAccessIniSection section) {
		String sectionName = section.getName();
		
		sections.put(sectionName, section);
		order.add(sectionName);
		
		this.serverConfigIni.addSection(sectionName);
	}

	@Override
	public void removeSection(IDBAccessIniSection section) {
		// Only the name is used, so a different section object with the same name is removed as
		// well; removeAll on a singleton drops every duplicate of the name that addSection may
		// have left in order, where a single remove would drop only the first.
		String sectionName = section.getName();
		
		sections.remove(sectionName);
		// remove também da order
		order.removeAll(Collections.singleton(sectionName));
		
		this.serverConfigIni.removeSection(sectionName);
	}

	/**
	 * Exact-case map lookup that returns null when absent, unlike the typed getters, which create
	 * missing sections.
	 */
	@Override
	public IDBAccessIniSection getSection(String nameSection) {
		return sections.get(nameSection);
	}

	/**
	 * Returns the live map, so changes made through it skip order and serverConfigIni.
	 */
	@Override
	public HashMap<String, IDBAccessIniSection> getAllSections() {
		return sections;
	}

	/**
	 * Parses content and adds one section per top-level node, after any sections already present.
	 * If inifile throws RecognitionException, the trace is printed and no section from this call
	 * is added, because the loop runs only after parsing has finished.
	 */
	@Override
	public void parser(String content) {
		DBAccessIniASTLexer lexer = new DBAccessIniASTLexer (new ANTLRStringStream (content));
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		DBAccessIniASTParser parser = new DBAccessIniASTParser(tokens);
		// The adaptor is set before inifile so the tree is built from NodeIniDBAccess nodes, which
		// the loop below casts to in order to read the node type and items.
		IniNodeAdaptor adaptor = new IniNodeAdaptor();
		parser.setTreeAdaptor(adaptor);
		
		try {
			DBAccessIniASTParser.inifile_return result = parser.inifile();
			
			CommonTree tree = (CommonTree)result.getTree();

			NodeIniDBAccess node;
			String name;
			HashMap<String, String> items;
			IDBAccessIniSection section;
			
			// Children that the parser marked as errors, and EOF nodes, are skipped. The
			// other sections are still loaded.
			for (int i = 0; i < tree.getChildCount(); i++) {
				if (!(tree.getChild(i) instanceof CommonErrorNode)) {
					node = (NodeIniDBAccess) tree.getChild(i);
					
					if (node.getNodeType() != DBAccessIniASTParser.EOF) {
						// The section name is the text of the node's token.
						name = node.getToken().getText();
						
						items = node.getItems();

						section = instantiateSection(node, name, items);
						
						// Sections are added in the order their nodes appear, so order follows the
						// parsed text.
						this.addSection(section);
					}
				}
			}

		} catch (RecognitionException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the parser's node type to a concrete section class: each vendor has a DEF and an ENV
	 * variant, and the audit trail has only ENV. Any other type falls to DBAccessIniUnknow, so
	 * every node yields a non-null section.
	 */
	private IDBAccessIniSection instantiateSection(NodeIniDBAccess node, String name, HashMap<String, String> items) {
		IDBAccessIniSection result = null;
		
		// node types as produced by the parser
		switch (node.getNodeType()) {
			case NodeIniDBAccess.NODE_GENERAL:
				result = new DBAccessIniGeneral(name, items);
				break;
			case NodeIniDBAccess.NODE_MSSQL_DEF:
				result = new DBAccessIniMSSQLDEF(name, items);
				break;
			case NodeIniDBAccess.NODE_MSSQL_ENV:
				result = new DBAccessIniMSSQL(name, items);
				break;
			case NodeIniDBAccess.NODE_ORACLE_DEF:
				result = new DBAccessIniOracleDEF(name, items);
				break;
			case NodeIniDBAccess.NODE_ORACLE_ENV:
				result = new DBAccessIniOracle(name, items);
				break;
			case NodeIniDBAccess.NODE_DB2_DEF:
				result = new DBAccessIniDB2DEF(name, items);
				break;
			case NodeIniDBAccess.NODE_DB2_ENV:
				result = new DBAccessIniDB2(name, items);
				break;
			case NodeIniDBAccess.NODE_INFORMIX_DEF:
				result = new DBAccessIniInformixDEF(name, items);
				break;
			case NodeIniDBAccess.NODE_INFORMIX_ENV:
				result = new DBAccessIniInformix(name, items);
				break;
			case NodeIniDBAccess.NODE_SYBASE_DEF:
				result = new DBAccessIniSybaseDEF(name, items);
				break;
			case NodeIniDBAccess.NODE_SYBASE_ENV:
				result = new DBAccessIniSybase(name, items);
				break;
			case NodeIniDBAccess.NODE_POSTGRES_DEF:
				result = new DBAccessIniPostgresDEF(name, items);
				break;
			case NodeIniDBAccess.NODE_POSTGRES_ENV:
				result = new DBAccessIniPostgres(name, items);
				break;
			case NodeIniDBAccess.NODE_MYSQL_DEF:
				result = new DBAccessIniMySqlDEF(name, items);
				break;
			case NodeIniDBAccess.NODE_MYSQL_ENV:
				result = new DBAccessIniMySql(name, items);
				break;
			case NodeIniDBAccess.NODE_ODBC_DEF:
				result = new DBAccessIniODBCDEF(name, items);
				break;
			case NodeIniDBAccess.NODE_ODBC_ENV:
				result = new DBAccessIniODBC(name, items);
				break;
			case NodeIniDBAccess.NODE_AUDIT_ENV:
				result = new DBAccessIniTableAuditTrail(name, items);
				break;
			default:
				result = new DBAccessIniUnknow(name, items);
		}
		
		return result;
	}

	/**
	 * Returns the first section whose class is assignable to baseClass and whose name equals name
	 * ignoring case, or any section of that type when name is null, and null if none matches. The
	 * map's key order is undefined, so with a null name and several matches, which one is returned
	 * is not fixed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private IDBAccessIniSection findSection(Class baseClass, String name) {
		IDBAccessIniSection section = null;
		Class typeBaseSection = null;

		// TODO: Verificar se é possivel evitar o for, via interface
		for(String key: this.sections.keySet())	{
			section = this.sections.get(key);
			typeBaseSection = baseClass;
			
			if (section != null) {
				if((typeBaseSection.isAssignableFrom(section.getClass())) && (name==null || section.getName().equalsIgnoreCase(name))) {
					break;
				} else {
					// Reset so that a non-matching section seen on the last iteration is not
					// returned.
					section = null;
				}
			}
		}
		
		return section;
	}

	/**
	 * Names of all sections whose class is assignable to baseClass, listed in the map's key order
	 * rather than in order.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<String> findSectionAsList(Class baseClass) {
		List<String> sectionsList = new ArrayList<>();
		IDBAccessIniSection section = null;
		Class typeBaseSection = null;
		
		// TODO: Verificar se é possivel evitar o for, via interface
		for(String key: this.sections.keySet())	{
			section = this.sections.get(key);
			typeBaseSection = baseClass;
			
			if (section != null && (typeBaseSection.isAssignableFrom(section.getClass()))) {
				sectionsList.add(section.getName());
			}
		}

		return sectionsList;
	}

	/**
	 * Looks up "General" ignoring case, so a parsed "GENERAL" or "general" matches. Otherwise a
	 * GENERAL section is created and registered, so this getter can add to order and
	 * serverConfigIni.
	 */
	@Override
	public IDBAccessIniGeneral getSectionGeneral() {
		IDBAccessIniSection section = findSection(IDBAccessIniGeneral.class, "General");
		
		if (section == null) {
			section = new DBAccessIniGeneral("GENERAL");
			
			this.addSection(section);
		}
		
		return (IDBAccessIniGeneral) section;
	}

	/**
	 * For name "prod", the key is "MSSQL/prod", matched ignoring case; if it is missing, a new
	 * section with that name is registered. A null name gives "MSSQL/null", because StringBuilder
	 * appends null as that text. The later per-vendor getters follow the same pattern with their
	 * own prefix.
	 */
	@Override
	public IDBAccessIniMSSQL getSectionMSSQL(String name) {
		String sectionCompleteName = new StringBuilder().append("MSSQL/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniMSSQL.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniMSSQL(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniMSSQL) section;
	}

	@Override
	public List<String> getListMSSQL() {
		return findSectionAsList(IDBAccessIniMSSQL.class);
	}

	/**
	 * Takes any MSSQL default section, whatever its name. Values set on the fallback are lost
	 * unless the caller passes it to addSection.
	 */
	@Override
	public IDBAccessIniMSSQLDEF getSectionMSSQLDEF() {
		IDBAccessIniSection section = findSection(IDBAccessIniMSSQLDEF.class, null);

		if (section == null) {
			// default section is not registered
			section = new DBAccessIniMSSQLDEF("MSSQL");
		}
		
		return (IDBAccessIniMSSQLDEF) section;
	}

	@Override
	public IDBAccessIniOracle getSectionOracle(String name) {
		String sectionCompleteName = new StringBuilder().append("ORACLE/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniOracle.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniOracle(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniOracle) section;
	}

	@Override
	public List<String> getListOracle() {
		return findSectionAsList(IDBAccessIniOracle.class);
	}

	/**
	 * Same as getSectionMSSQLDEF: any-name lookup with an unregistered "ORACLE" fallback.
	 */
	@Override
	public IDBAccessIniOracleDEF getSectionOracleDEF() {
		IDBAccessIniSection section = findSection(IDBAccessIniOracleDEF.class, null);
		
		if (section == null) {
			section = new DBAccessIniOracleDEF("ORACLE");
		}
		
		return (IDBAccessIniOracleDEF) section;
	}

	@Override
	public IDBAccessIniDB2 getSectionDB2(String name) {
		String sectionCompleteName = new StringBuilder().append("DB2/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniDB2.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniDB2(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniDB2) section;
	}

	@Override
	public List<String> getListDB2() {
		return findSectionAsList(IDBAccessIniDB2.class);
	}

	@Override
	public IDBAccessIniDB2DEF getSectionDB2DEF() {
		IDBAccessIniSection section = findSection(IDBAccessIniDB2DEF.class, null);
		
		if (section == null) {
			section = new DBAccessIniDB2DEF("DB2");
		}
		
		return (IDBAccessIniDB2DEF) section;
	}

	@Override
	public IDBAccessIniInformix getSectionInformix(String name) {
		String sectionCompleteName = new StringBuilder().append("INFORMIX/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniInformix.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniInformix(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniInformix) section;
	}

	@Override
	public List<String> getListInformix() {
		return findSectionAsList(IDBAccessIniInformix.class);
	}

	/**
	 * Unlike the other DEF getters, this returns the concrete class and builds the fallback with
	 * an explicit empty item map.
	 */
	@Override
	public DBAccessIniInformixDEF getSectionInformixDEF() {
		IDBAccessIniSection section = findSection(DBAccessIniInformixDEF.class, null);
		
		if (section == null) {
			section = new DBAccessIniInformixDEF("INFORMIX", new HashMap<String, String>());
		}
		
		return (DBAccessIniInformixDEF) section;
	}

	@Override
	public IDBAccessIniSybase getSectionSybase(String name) {
		String sectionCompleteName = new StringBuilder().append("SYBASE/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniSybase.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniSybase(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniSybase) section;
	}

	@Override
	public List<String> getListSybase() {
		return findSectionAsList(IDBAccessIniSybase.class);
	}

	@Override
	public IDBAccessIniSybaseDEF getSectionSybaseDEF() {
		IDBAccessIniSection section = findSection(IDBAccessIniSybaseDEF.class, null);
		
		if (section == null) {
			section = new DBAccessIniSybaseDEF("SYBASE");
		}
		
		return (IDBAccessIniSybaseDEF) section;
	}

	@Override
	public IDBAccessIniPostgres getSectionPostgres(String name) {
		String sectionCompleteName = new StringBuilder().append("POSTGRES/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniPostgres.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniPostgres(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniPostgres) section;
	}

	@Override
	public List<String> getListPostgres() {
		return findSectionAsList(IDBAccessIniPostgres.class);
	}

	@Override
	public IDBAccessIniPostgresDEF getSectionPostgresDEF() {
		IDBAccessIniSection section = findSection(IDBAccessIniPostgresDEF.class, null);
		
		if (section == null) {
			section = new DBAccessIniPostgresDEF("POSTGRES");
		}
		
		return (IDBAccessIniPostgresDEF) section;
	}

	@Override
	public IDBAccessIniMySql getSectionMySql(String name) {
		String sectionCompleteName = new StringBuilder().append("MYSQL/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniMySql.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniMySql(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniMySql) section;
	}

	@Override
	public List<String> getListMySql() {
		return findSectionAsList(IDBAccessIniMySql.class);
	}

	@Override
	public IDBAccessIniMySqlDEF getSectionMySqlDEF() {
		IDBAccessIniSection section = findSection(IDBAccessIniMySqlDEF.class, null);
		
		if (section == null) {
			section = new DBAccessIniMySqlDEF("MYSQL");
		}
		
		return (IDBAccessIniMySqlDEF) section;
	}

	@Override
	public IDBAccessIniODBC getSectionODBC(String name) {
		String sectionCompleteName = new StringBuilder().append("ODBC/").append(name).toString();
		IDBAccessIniSection section = findSection(IDBAccessIniODBC.class, sectionCompleteName);
		
		if (section == null) {
			section = new DBAccessIniODBC(sectionCompleteName);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniODBC) section;
	}

	@Override
	public List<String> getListODBC() {
		return findSectionAsList(IDBAccessIniODBC.class);
	}

	@Override
	public IDBAccessIniODBCDEF getSectionODBCDEF() {
		IDBAccessIniSection section = findSection(IDBAccessIniODBCDEF.class, null);
		
		if (section == null) {
			section = new DBAccessIniODBCDEF("ODBC");
		}
		
		return (IDBAccessIniODBCDEF) section;
	}

	/**
	 * No prefix is added: name is the full section name and must match the parsed header ignoring
	 * case.
	 */
	@Override
	public IDBAccessIniTableAuditTrail getSectionTableAuditTrail(String name) {
		IDBAccessIniSection section = findSection(IDBAccessIniTableAuditTrail.class, name);
		
		if (section == null) {
			section = new DBAccessIniTableAuditTrail(name);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniTableAuditTrail) section;
	}

	@Override
	public List<String> getListTableAuditTrail() {
		return findSectionAsList(IDBAccessIniTableAuditTrail.class);
	}

	/**
	 * Sections whose node type instantiateSection does not handle become DBAccessIniUnknow and are
	 * reached here by their full name; a missing one is created and registered.
	 */
	@Override
	public IDBAccessIniUnknow getSectionSpecialKeys(String specialKey) {
		IDBAccessIniSection section = findSection(IDBAccessIniUnknow.class, specialKey);
		
		if (section == null) {
			section = new DBAccessIniUnknow(specialKey);
			
			this.addSection(section);
		}
		
		return (IDBAccessIniUnknow) section;
	}

	/**
	 * Lists the names of sections whose class implements IDBAccessIniUnknow, such as those that
	 * fell to the default case in instantiateSection.
	 */
	@Override
	public List<String> getListSpecialKeys() {
		return findSectionAsList(IDBAccessIniUnknow.class);
	}

	@Override
	public WelmerenConfigIni getServerConfigIni() {
		return this.serverConfigIni;
	}
}
