/*
 * Makes the ANTLR tree builder create a NodeIniDBAccess for each token-based node; both becomeRoot
 * overrides only pass through to the default behaviour.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTreeAdaptor;

public class IniNodeAdaptor extends CommonTreeAdaptor {

	@Override
	public Object becomeRoot(Object newRoot, Object oldRoot) {
		return super.becomeRoot(newRoot, oldRoot);
	}

	@Override
	public Object becomeRoot(Token newRoot, Object oldRoot) {
		return super.becomeRoot(newRoot, oldRoot);
	}

	@Override
	public Object create(Token payload) {
		return new NodeIniDBAccess(payload);
	}

}
