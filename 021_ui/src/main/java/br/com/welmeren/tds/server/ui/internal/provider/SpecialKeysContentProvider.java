package br.com.welmeren.tds.server.ui.internal.provider;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Pares chave/valor de uma seção de chaves especiais.
 */
public class SpecialKeysContentProvider extends ArrayContentProvider {
}
