package br.com.welmeren.tds.erd.vo;

import java.util.Objects;

/**
 * A catalog entry: the table alias and its description; equal when both are.
 */
public class TableInfoVO {

	public String alias;

	public String descricao;

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TableInfoVO && Objects.equals(alias, ((TableInfoVO) obj).alias)
				&& Objects.equals(descricao, ((TableInfoVO) obj).descricao);
	}

	@Override
	public int hashCode() {
		return Objects.hash(alias, descricao);
	}
}
