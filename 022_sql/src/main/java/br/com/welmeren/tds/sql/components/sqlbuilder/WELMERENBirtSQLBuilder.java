/*
 * Turns a list of query models into one SQL text, with each model whose selected-table list is
 * non-empty becoming one SELECT and those SELECTs joined by UNION. Each SELECT is written in a
 * fixed order: visible columns, FROM with the tables no join touches, the join text from
 * WELMERENBirtJoinBuilder, WHERE, GROUP BY, HAVING and ORDER BY. Tables are written as
 * %Table:alias% markers followed by their full alias, and the WHERE clause adds %XFILIAL:alias%
 * and %NotDel% markers.
 */
package br.com.welmeren.tds.sql.components.sqlbuilder;

import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Condition;
import br.com.welmeren.tds.sql.component.entity.SortType;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WELMERENBirtSQLBuilder {
	/**
	 * Kept as given; models are read in list order and each one adds at most one SELECT.
	 */
	private final List<QueryModel> queryModels;
	/**
	 * getJoinedTablesQuery works only on local lists, so this one instance serves every model.
	 */
	private WELMERENBirtJoinBuilder joinBuilder;

	public WELMERENBirtSQLBuilder(final List<QueryModel> queryModels) {
		this.queryModels = queryModels;
		this.joinBuilder = new WELMERENBirtJoinBuilder();
	}

	public String constructQuery() {
		StringBuilder sb = new StringBuilder();
		for (int indiceExterno = 0; indiceExterno < queryModels.size(); indiceExterno++) {
			QueryModel queryModel = queryModels.get(indiceExterno);
			// Monta a query sem o union
			// Colunas retornadas
			List<Column> columns = new ArrayList<Column>();
			// A model with null or no selected tables writes nothing and so takes no UNION either.
			if (queryModel.getSelectedTables() == null
					|| queryModel.getSelectedTables().size() == 0)
				continue;

			// Captura as colunas das tabelas selecionadas
			for (Table table : queryModel.getSelectedTables()) {
				// Every column of every selected table is gathered here, whether or not it is
				// shown; the _FILIAL filter and ORDER BY read this same list.
				columns.addAll(table.getSelectedColumns());
			}
			// UNION goes only between two SELECTs that are written.
			if (sb.length() > 0) {
				sb.append("\n");
				sb.append("UNION ");
				sb.append("\n");
			}
			sb.append("SELECT ");
			if (queryModel.isDistinct()) {
				sb.append("DISTINCT ");
			}
			sb.append(getVisibleColumns(columns));
			sb.append("\n\tFROM ");
			// Captura as tabelas que estão desacopladas
			sb.append(getDetachedTables(queryModel));
			sb.append(" ");
			// Monta os JOINs
			sb.append(joinBuilder.getJoinedTablesQuery(queryModel));

			List<Column> filialColumns = getFilialColumns(columns);
			List<Table> tablesNotDel = getNotDelTables(queryModel);

			Iterator<Condition> iteratorCondition = queryModel.getConditions()
					.iterator();
			Iterator<Table> iteratorNotDel = tablesNotDel.iterator();
			Iterator<Column> iteratorColumns = filialColumns.iterator();


			// Prepara as cláusulas WHERE caso tenham condições
			if (iteratorCondition.hasNext() || iteratorNotDel.hasNext()
					|| iteratorColumns.hasNext()) {
				sb.append("\n\tWHERE ");

				while (iteratorCondition.hasNext()) {
					Condition condition = iteratorCondition.next();
					sb.append(condition.getColumnName() + " ");
					sb.append(condition.getMathOperator().getOperator() + " ");
					sb.append(condition.getValue() + " ");
					// Each condition's logical operator links it to the next one, so the last
					// condition's operator is never written.
					if (iteratorCondition.hasNext())
						sb.append(condition.getLogicalOperator().getOperator()
								+ " ");
					else
						sb.append(" ");
				}

				// The AND bridge is needed only when both user conditions and _FILIAL columns are
				// present.
				if (queryModel.getConditions().size() > 0
						&& iteratorColumns.hasNext())
					sb.append("AND ");

				// Adiciona as colunas _FILIAL
				while (iteratorColumns.hasNext()) {
					Column column = iteratorColumns.next();
					sb.append(column.getTable().getFullAlias() + "." + column.getName()
							+ " ");
					// The column is qualified by the full alias, as in FROM; XFILIAL takes the
					// table's short alias (getAlias).
					sb.append("= %" + "XFILIAL:"
							+ column.getTable().getAlias() + "%");
					if (iteratorColumns.hasNext())
						sb.append(" AND ");
					else
						sb.append(" ");
				}

				// NotDel filters need a leading AND when either group before them wrote anything.
				if ((queryModel.getConditions().size() > 0 || filialColumns
						.size() > 0) && iteratorNotDel.hasNext())
					sb.append("AND ");

				// Adiciona os filtros %NotDel%
				while (iteratorNotDel.hasNext()) {
					Table table = iteratorNotDel.next();
					sb.append(table.getFullAlias() + ".%NotDel%");
					if (iteratorNotDel.hasNext())
						sb.append(" AND ");
					else
						sb.append(" ");
				}

			}

			if (queryModel.getGroupConstraints() != null
					&& queryModel.getGroupConstraints().size() > 0) {
				// Verifica se tem que inserir GROUP BY
				sb.append("\n\tGROUP BY ");
				for (int index = 0; index < queryModel.getGroupConstraints()
						.size(); index++) {
					Column column = queryModel.getGroupConstraints().get(index);
					// A non-blank alias is grouped on instead of the raw column name.
					if (column.getAlias() != null && !column.getAlias().trim().isEmpty())
						sb.append(column.getAlias());
					else
						sb.append(column.getName());
					if (index < queryModel.getGroupConstraints().size() - 1)
						sb.append(", ");
					else
						sb.append(" ");
				}
			}

			// The HAVING conditions are joined by their logical operators the same way as the
			// WHERE conditions.
			if (queryModel.getGroupsConditions().size() > 0) {
				// Verifica se tem que inserir HAVING
				sb.append("\n\tHAVING ");
				for (int index = 0; index < queryModel.getGroupsConditions()
						.size(); index++) {
					Condition condition = queryModel.getGroupsConditions()
							.get(index);
					sb.append(condition.getColumnName() + " ");
					sb.append(condition.getMathOperator().getOperator() + " ");
					sb.append(condition.getValue() + " ");

					if (index < queryModel.getGroupsConditions().size() - 1)
						sb.append(condition.getLogicalOperator().getOperator()
								+ " ");
					else
						sb.append(" ");
				}
			}

			// Verifica se tem que colocar ordenação
			// Copia para um lista temporária para ordená-las por ordem de
			// exibição
			List<Column> columnsOrder = new ArrayList<Column>();
			for (Column columnTemp : columns) {
				// Any column with a sort type other than NONE joins the ORDER BY, visible or not;
				// it is written by name, never by alias.
				if (!columnTemp.getSortType().equals(SortType.NONE))
					columnsOrder.add(columnTemp);
			}

			if (columnsOrder.size() > 0) {
				// Faz a ordenação por PresentationOrder, por conta do ORDER BY
				Collections.sort(columnsOrder,
						new PresentationOrderComparator());
				sb.append("\n\tORDER BY ");
				for (int index = 0; index < columnsOrder.size(); index++) {
					Column columnTemp = columnsOrder.get(index);
					sb.append(columnTemp.getName() + " "
							+ columnTemp.getSortType().getSqlQueryPart());
					if (index < columnsOrder.size() - 1)
						sb.append(", ");
					else
						sb.append(" ");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Match is case-insensitive on the name, so "a1_filial" and "A1_FILIAL" both qualify; columns
	 * with a null name are skipped.
	 */
	private List<Column> getFilialColumns(List<Column> columns) {
		List<Column> columnsWithFilial = new ArrayList<Column>();
		for (Column column : columns) {
			if (column.getName() != null
					&& column.getName().toUpperCase().contains("_FILIAL")) {
				columnsWithFilial.add(column);
			}
		}
		return columnsWithFilial;
	}

	/**
	 * Captura as tabelas que devem receber o filtro %NotDel%
	 */
	private List<Table> getNotDelTables(QueryModel queryModel) {
		List<Table> tablesNotDel = new ArrayList<Table>();
		for (Table table : queryModel.getSelectedTables()) {
			if (table.isNotDel())
				tablesNotDel.add(table);
		}
		return tablesNotDel;
	}

	/**
	 * Captura as tabelas que não estão nos JOIN's
	 */
	private String getDetachedTables(QueryModel queryModel) {
		// Reset after each table, so one table's join match does not carry over to the next.
		boolean exclude = false;
		StringBuilder sb = new StringBuilder();
		for (int index = 0; index < queryModel.getSelectedTables().size(); index++) {
			Table table = queryModel.getSelectedTables().get(index);
			for (JoinModel joinModel : queryModel.getJoins()) {
				// Tables are matched to joins by full alias on either side; a table that any join
				// references is left to the join text.
				if (joinModel.getSourceTable().getFullAlias()
						.equals(table.getFullAlias())
						|| joinModel.getTargetTable().getFullAlias()
								.equals(table.getFullAlias())) {
					exclude = true;
					break;
				}
			}
			if (exclude == false) {
				sb.append(getDBAlias(table));
				sb.append(table.getFullAlias());
				// Separator is ", " unless this is the last selected table, which takes a bare ","
				// only when joins will follow.
				if (index < queryModel.getSelectedTables().size() - 1)
					sb.append(", ");
				else if (queryModel.getJoins().size() > 0) {
					sb.append(",");
				}
			}
			exclude = false;
		}

		return sb.toString();
	}

	/**
	 * For table alias SA1 this yields "%Table:SA1% ", the same marker text the join builder
	 * writes.
	 */
	private String getDBAlias(Table table) {
		StringBuilder sb = new StringBuilder();
		sb.append("%").append("Table:").append(table.getAlias()).append("% ");
		return sb.toString();
	}

	private String getVisibleColumns(List<Column> columns) {
		StringBuilder sb = new StringBuilder();
		List<Column> colunasVisiveis = new ArrayList<Column>();

		for (Column columnTemp : columns) {
			// Only columns flagged for output are listed; if none are flagged the SELECT falls
			// back to "* ".
			if (columnTemp.getMostrarNaSaida())
				colunasVisiveis.add(columnTemp);

		}
		int countSelectedFields = colunasVisiveis.size();
		if (countSelectedFields > 0) {
			Collections.sort(colunasVisiveis, new PresentationOrderComparator());
			for (Column column : colunasVisiveis) {
				sb.append(column.getTable().getFullAlias() + "."
						+ column.getName());
				if (column.getAlias() != null && !column.getAlias().trim().isEmpty())
					sb.append(" " + column.getAlias());
				// The countdown is on the visible-column count, so the last visible column gets a
				// space instead of a comma.
				countSelectedFields--;
				// Adiciona a "," para separar as colunas, menos a última
				if (countSelectedFields > 0)
					sb.append(", ");
				else
					sb.append(" ");
			}
		} else {
			// Se não encontrou nenhum campo retorna *
			sb.append("* ");
		}
		return sb.toString();
	}

	/**
	 * Orders columns ascending by sort order but puts order 0 after every positive order, so
	 * orders 2, 0, 1 sort as 1, 2, 0.
	 */
	private class PresentationOrderComparator implements Comparator<Column> {
		@Override
		public int compare(Column o1, Column o2) {
			// As colunas que não possuem PresentationOrder ficam por último
			if ((o1.getSortOrder() == 0 && o2.getSortOrder() > 0))
				return 1;
			if ((o2.getSortOrder() == 0 && o1.getSortOrder() > 0))
				return -1;

			return Integer.valueOf(o1.getSortOrder()).compareTo(
					o2.getSortOrder());
		}
	}

}
