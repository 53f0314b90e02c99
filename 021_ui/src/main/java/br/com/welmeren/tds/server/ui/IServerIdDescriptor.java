/*
 * Holds string identifiers for kinds of server items; PROTHEUS, LOGIX and DBACCESS are fixed
 * dotted ids, while OTHERS and OTHERS_NOT_EXIST are both null.
 */
package br.com.welmeren.tds.server.ui;

/**
 * Identificadores dos Items.
 */
public interface IServerIdDescriptor {
	public static final String PROTHEUS = "br.com.welmeren.tds.server.protheus.protheus"; //$NON-NLS-1$
	public static final String LOGIX = "br.com.welmeren.tds.server.protheus.logix"; //$NON-NLS-1$
	public static final String DBACCESS = "br.com.welmeren.tds.server.dba"; //$NON-NLS-1$
	public static final String OTHERS = null;
	public static final String OTHERS_NOT_EXIST = null;
}
