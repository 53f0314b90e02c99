package br.com.welmeren.tds.server.dba.internal.ini;

import java.util.HashMap;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

public final class NodeIniDBAccess extends CommonTree {

	/** Nós especial - sem nó */
	static final int NODE_GENERAL = 15;
	/**
	 * These values are compared with getType(), so they must match the parser's token types.
	 */
	static final int NODE_UNKNOWN = 57;
	
	
	/** Nós com necessidade especialização */
	static final int NODE_MSSQL_DEF = 26;
	static final int NODE_MSSQL_ENV = 33;
	static final int NODE_ORACLE_DEF = 39;
	static final int NODE_ORACLE_ENV = 40;
	static final int NODE_DB2_DEF = 9;
	static final int NODE_DB2_ENV = 10;
	static final int NODE_INFORMIX_DEF = 19;
	static final int NODE_INFORMIX_ENV = 20;
	static final int NODE_SYBASE_DEF = 49;
	static final int NODE_SYBASE_ENV = 50;
	static final int NODE_POSTGRES_DEF = 43;
	static final int NODE_POSTGRES_ENV = 44;
	static final int NODE_MYSQL_DEF = 29;
	static final int NODE_MYSQL_ENV = 30;
	static final int NODE_ODBC_DEF = 35;
	static final int NODE_ODBC_ENV = 36;
	static final int NODE_AUDIT_ENV = 5;

	private static final long serialVersionUID = -717838905176418820L;

	/**
	 * Stays 0 when built without a token, through the no-arg or CommonTree constructor.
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
		// For NODE_UNKNOWN and the *_ENV types the name is the first child's text, or "" when
		// there are no children.
		if (isValidType()) {
			if (getChildCount() == 0) {
				return "";
			}
			return getChild(0).getText();
		}

		// Other types use the node's own text, or "" when it is null.
		if (getText() != null) {
			return getText();
		}
		if (getText() != null) {
			return getText().toString();
		}
		return "";
	}

	/**
	 * True only for NODE_UNKNOWN and the *_ENV types; *_DEF types and NODE_GENERAL give false.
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

	/**
	 * Maps each child's text to its first child's text, or to "" when it has none. Children with
	 * the same text keep only the last value.
	 */
	public HashMap<String, String> getItems() {
		HashMap<String, String> items = new HashMap<String, String>();

		for (Object object : getChildren()) {
			NodeIniDBAccess nodeIniDBAccess = (NodeIniDBAccess) object;

			if (nodeIniDBAccess.getChildCount() > 0) {
				items.put(nodeIniDBAccess.getText(), nodeIniDBAccess.getChild(0).getText());
			} else {
				items.put(nodeIniDBAccess.getText(), "");
			}
		}

		return items;
	}
}
