package br.com.welmeren.tds.server.ui.internal.provider;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Seções de chaves especiais do server.ini (lista de IServerIniUnknow).
 */
public class ServerSpecialKeysContentProvider extends ArrayContentProvider {
}
