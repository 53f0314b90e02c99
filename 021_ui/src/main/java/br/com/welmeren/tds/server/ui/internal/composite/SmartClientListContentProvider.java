package br.com.welmeren.tds.server.ui.internal.composite;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Linhas da tabela de SmartClients: os elementos da lista de SmartClientConfig.
 */
class SmartClientListContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(final Object inputElement) {
		return ((List<?>) inputElement).toArray();
	}
}
