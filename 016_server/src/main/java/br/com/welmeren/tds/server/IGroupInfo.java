package br.com.welmeren.tds.server;

import br.com.welmeren.tds.server.exception.ServerException;

import java.util.List;

/**
 * Agrupador.
 */
public interface IGroupInfo extends IItemInfo {
	
	/**
	 * Children are looked up by name, both here and in searchNode.
	 */
	public boolean containsNode(String cName);

	public List<IItemInfo> getChildren();

	public boolean hasChildren();

	public void removeChild(IItemInfo child);

	public IItemInfo searchNode(String cName);
	
	public int size();

	/**
	 * Adding a child can fail with ServerException.
	 */
	public void addChild(IItemInfo item) throws ServerException;

	/**
	 * Converte para lista.
	 * 
	 * @param type Tipo de itens a serem retornados.
	 * @return Listas de itens.
	 */
	public List<IItemInfo> toList(Class<?> type);
}
