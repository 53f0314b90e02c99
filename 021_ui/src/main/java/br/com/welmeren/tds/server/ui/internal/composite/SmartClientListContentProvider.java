package br.com.welmeren.tds.server.ui.internal.composite;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Linhas da tabela de SmartClients: os elementos da lista de SmartClientConfig.
 */
class SmartClientListContentProvider extends ArrayContentProvider {
}
