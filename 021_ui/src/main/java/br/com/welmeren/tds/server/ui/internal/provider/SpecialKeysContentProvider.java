package br.com.welmeren.tds.server.ui.internal.provider;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Pares chave/valor de uma seção de chaves especiais.
 */
public class SpecialKeysContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(final Object inputElement) {
		return ((List<?>) inputElement).toArray();
	}
}
