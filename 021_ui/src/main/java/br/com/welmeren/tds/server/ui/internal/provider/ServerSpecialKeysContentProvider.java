package br.com.welmeren.tds.server.ui.internal.provider;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Seções de chaves especiais do server.ini (lista de IServerIniUnknow).
 */
public class ServerSpecialKeysContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(final Object inputElement) {
		return ((List<?>) inputElement).toArray();
	}
}
