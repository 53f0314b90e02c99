/*
 * ANTLR tree node for the DBAccess INI grammar that records its token type and reads section data
 * from its children. The NODE_ constants copy the parser's token types, so type checks need no
 * parser reference. getName returns the first child's text for UNKNOWN and environment (_ENV)
 * nodes and the node's own text for other types. getItems maps each child's text to the text of
 * that child's first child.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.parser.DBAccessIniASTParser;

import java.util.HashMap;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

public final class NodeIniDBAccess extends CommonTree {

	/** Nós especial - sem nó */
	static final int NODE_GENERAL = DBAccessIniASTParser.GENERAL;
	/**
	 * These values are compared with getType(); they are the parser's token types.
	 */
	static final int NODE_UNKNOWN = DBAccessIniASTParser.UNKNOWN;
	
	
	/** Nós com necessidade especialização */
	static final int NODE_MSSQL_DEF = DBAccessIniASTParser.MSSQL;
	static final int NODE_MSSQL_ENV = DBAccessIniASTParser.MsSQLEnv;
	static final int NODE_ORACLE_DEF = DBAccessIniASTParser.ORACLE;
	static final int NODE_ORACLE_ENV = DBAccessIniASTParser.ORACLEEnv;
	static final int NODE_DB2_DEF = DBAccessIniASTParser.DB2;
	static final int NODE_DB2_ENV = DBAccessIniASTParser.DB2Env;
	static final int NODE_INFORMIX_DEF = DBAccessIniASTParser.INFORMIX;
	static final int NODE_INFORMIX_ENV = DBAccessIniASTParser.INFORMIXEnv;
	static final int NODE_SYBASE_DEF = DBAccessIniASTParser.SYBASE;
	static final int NODE_SYBASE_ENV = DBAccessIniASTParser.SYBASEEnv;
	static final int NODE_POSTGRES_DEF = DBAccessIniASTParser.POSTGRES;
	static final int NODE_POSTGRES_ENV = DBAccessIniASTParser.POSTGRESEnv;
	static final int NODE_MYSQL_DEF = DBAccessIniASTParser.MYSQL;
	static final int NODE_MYSQL_ENV = DBAccessIniASTParser.MYSQLEnv;
	static final int NODE_ODBC_DEF = DBAccessIniASTParser.ODBC;
	static final int NODE_ODBC_ENV = DBAccessIniASTParser.ODBCEnv;
	static final int NODE_AUDIT_ENV = DBAccessIniASTParser.AUDITEnv;

	private static final long serialVersionUID = -717838905176418820L;

	/**
	 * Token type copied by the Token constructor; it stays 0 for nodes built with the other two
	 * constructors.
	 */
	private int nodeType = 0;

	/**
	 * Constructor
	 */
	public NodeIniDBAccess() {
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            CommonTree
	 */
	public NodeIniDBAccess(CommonTree node) {
		super(node);
	}

	/**
	 * Constructor
	 * 
	 * @param payload
	 *            Token
	 */
	public NodeIniDBAccess(Token payload) {
		super(payload);

		if (payload != null) {
			nodeType = payload.getType();
		}
	}

	/**
	 * @see org.antlr.runtime.tree.CommonTree#getText()
	 */
	public String getName() {
		// For example, an environment node with children 'x' and 'y' gives 'x', and one with no
		// children gives ''.
		if (isValidType()) {
			if (getChildCount() == 0) {
				return "";
			}
			return getChild(0).getText();
		}

		// Other types fall back to the node's own token text, or to '' when that text is null.
		if (getText() != null) {
			return getText();
		}
		if (getText() != null) {
			return getText().toString();
		}
		return "";
	}

	/**
	 * True only when the type is UNKNOWN or one of the nine _ENV types; false for every other
	 * type, including the _DEF types and GENERAL.
	 */
	private boolean isValidType() {
		if(     getType() != NODE_UNKNOWN
		     && getType() != NODE_MSSQL_ENV
		     && getType() != NODE_ORACLE_ENV
		     && getType() != NODE_DB2_ENV
		     && getType() != NODE_INFORMIX_ENV
		     && getType() != NODE_SYBASE_ENV
		     && getType() != NODE_POSTGRES_ENV
		     && getType() != NODE_MYSQL_ENV
		     && getType() != NODE_ODBC_ENV
		     && getType() != NODE_AUDIT_ENV) {
			return false;
		}
		return true;
	}

	public int getNodeType() {
		return nodeType;
	}

	public HashMap<String, String> getItems() {
		HashMap<String, String> items = new HashMap<String, String>();

		// Each child is cast to NodeIniDBAccess, so a child of any other class throws
		// ClassCastException.
		for (Object object : getChildren()) {
			NodeIniDBAccess nodeIniDBAccess = (NodeIniDBAccess) object;

			if (nodeIniDBAccess.getChildCount() > 0) {
				// A child with no value child maps to ''. When two children have the same text,
				// the later one overwrites the earlier entry.
				items.put(nodeIniDBAccess.getText(), nodeIniDBAccess.getChild(0).getText());
			} else {
				items.put(nodeIniDBAccess.getText(), "");
			}
		}

		return items;
	}
}
