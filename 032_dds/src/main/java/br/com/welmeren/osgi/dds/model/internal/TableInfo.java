/*
 * Stores a catalog entry's alias and description in two fields. Both are null until their setters
 * run, so an entry fresh from DataDictModelFactory has neither.
 */
package br.com.welmeren.osgi.dds.model.internal;

import br.com.welmeren.osgi.dds.model.ITableInfo;

/**
 * A catalog entry.
 */
public class TableInfo implements ITableInfo {

	private String alias;
	private String descricao;

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public void setAlias(final String alias) {
		this.alias = alias;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}
}
