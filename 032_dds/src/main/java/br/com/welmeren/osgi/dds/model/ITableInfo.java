package br.com.welmeren.osgi.dds.model;

/**
 * A catalog entry: the table alias and its description.
 */
public interface ITableInfo extends IDataDictModel {

	String getAlias();

	void setAlias(String alias);

	String getDescricao();

	void setDescricao(String descricao);
}
