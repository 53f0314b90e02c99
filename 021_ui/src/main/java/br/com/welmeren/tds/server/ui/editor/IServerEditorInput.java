package br.com.welmeren.tds.server.ui.editor;

import br.com.welmeren.tds.server.IItemInfo;

import org.eclipse.core.resources.IStorage;

/**
 * Entrada de um editor aberto sobre um item da visão de servidores.
 */
public interface IServerEditorInput {

	IItemInfo getItemInfo();

	void setItemInfo(IItemInfo itemInfo) throws Exception;

	IStorage getStorage();
}
