/*
 * Tests the SQL text that WELMERENBirtSQLBuilder builds from QueryModel objects, and how
 * QueryModel keeps its tables, conditions and group constraints in step. The static helpers build
 * the inputs: tables whose columns all point back to their table, equality joins, and AND
 * conditions with the value written as SQL text. sql() hands the models to a new builder in the
 * order given and returns the single string from constructQuery. The cases cover a table added
 * twice, models with nothing selected, a table joined to itself, removing a duplicated table, and
 * joins listed out of dependency order.
 */
package br.com.welmeren.tds.sql.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Condition;
import br.com.welmeren.tds.sql.component.entity.LogicalOperator;
import br.com.welmeren.tds.sql.component.entity.MathOperator;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.sqlbuilder.WELMERENBirtSQLBuilder;

import java.util.Arrays;

import org.junit.Test;

public class SQLBuilderTest {

	/**
	 * Columns are only added to the table's live column list, not selected, so a test must select
	 * them itself; every column gets type "C" and a name of the form alias + " table".
	 */
	static Table table(String alias, String... columns) {
		Table table = new Table();
		table.setAlias(alias);
		table.setNome(alias + " table");
		for (String name : columns) {
			Column column = new Column();
			column.setName(name);
			column.setType("C");
			column.setTable(table);
			table.getColumns().add(column);
		}
		return table;
	}

	static JoinModel join(Table source, String sourceField, Table target, String targetField) {
		JoinModel join = new JoinModel();
		join.setSourceTable(source);
		join.setSourceFieldName(sourceField);
		join.setTargetTable(target);
		join.setTargetFieldName(targetField);
		return join;
	}

	/**
	 * Every condition built here compares with EQUAL and chains with AND.
	 */
	static Condition condition(String column, String value) {
		Condition condition = new Condition();
		condition.setColumnName(column);
		condition.setMathOperator(MathOperator.EQUAL);
		condition.setValue(value);
		condition.setLogicalOperator(LogicalOperator.AND);
		return condition;
	}

	static String sql(QueryModel... models) {
		return new WELMERENBirtSQLBuilder(Arrays.asList(models)).constructQuery();
	}

	@Test
	public void buildsSelectWithJoinFilialAndNotDelForATableAddedTwice() {
		QueryModel model = new QueryModel("Main");
		Table sa1 = table("SA1", "A1_FILIAL", "A1_COD");
		// Same alias as sa1, so adding it to the model gives it alias addition 1, which the first
		// assertion checks as "SA1_1".
		Table sa1Again = table("SA1", "A1_FILIAL", "A1_COD");
		model.addSelectedTable(sa1);
		model.addSelectedTable(sa1Again);
		// Selects only the second column, A1_COD, so SA1 contributes one column to the SELECT list
		// while SA1_1 contributes both.
		sa1.addSelectedColumn(sa1.getColumns().get(1));
		sa1Again.selectAllColumns();
		model.addJoin(join(sa1, "A1_COD", sa1Again, "A1_COD"));
		model.addCondition(condition("SA1.A1_COD", "'1'"));

		assertEquals("SA1_1", sa1Again.getFullAlias());
		// The text is compared character for character, including the double spaces, tabs and
		// trailing space; only SA1_1 gets the XFILIAL filter here, while both copies get %NotDel%.
		assertEquals("SELECT SA1.A1_COD, SA1_1.A1_FILIAL, SA1_1.A1_COD \n\tFROM  "
				+ "\n\t%Table:SA1% SA1 INNER JOIN %Table:SA1% SA1_1 ON SA1.A1_COD = SA1_1.A1_COD "
				+ "\n\tWHERE SA1.A1_COD = '1'  AND SA1_1.A1_FILIAL = %XFILIAL:SA1% AND SA1.%NotDel% AND SA1_1.%NotDel% ",
				sql(model));
	}

	@Test
	public void writesNoUnionForAnEmptyQuery() {
		QueryModel model = new QueryModel("Main");
		model.addSelectedTable(table("SA1", "A1_COD"));
		// The trailing model has no table, and it must add no UNION branch.
		String text = sql(model, new QueryModel("Empty"));
		assertFalse(text, text.contains("UNION"));
		// An empty model placed first must not leave the text starting with anything but SELECT.
		assertTrue(sql(new QueryModel("Empty"), model, model).startsWith("SELECT"));
	}

	@Test
	public void namesTheSelfJoinedTargetAlikeInEveryCondition() {
		QueryModel model = new QueryModel("Main");
		Table sa1 = table("SA1", "A1_COD", "A1_LOJA");
		model.addSelectedTable(sa1);
		// With the same table on both sides, the target is written with the alias SA1_0, and the
		// two joins between that pair end up in one ON clause joined by AND.
		model.addJoin(join(sa1, "A1_COD", sa1, "A1_COD"));
		model.addJoin(join(sa1, "A1_LOJA", sa1, "A1_LOJA"));
		String text = sql(model);
		assertTrue(text, text.contains("ON SA1.A1_COD = SA1_0.A1_COD \n\t\tAND SA1.A1_LOJA = SA1_0.A1_LOJA"));
	}

	@Test
	public void removingATableAddedTwiceDropsOnlyItsOwnConditions() {
		QueryModel model = new QueryModel("Main");
		Table sa1 = table("SA1", "A1_COD");
		Table sa1Again = table("SA1", "A1_COD");
		model.addSelectedTable(sa1);
		model.addSelectedTable(sa1Again);
		Condition kept = condition("SA1.A1_COD", "'1'");
		model.addCondition(kept);
		model.addCondition(condition("SA1_1.A1_COD", "'2'"));
		Column group = new Column();
		group.setName("SA1_1.A1_COD");
		model.addGroupConstraint(group);

		// Removing the copy must drop the condition and group constraint naming SA1_1 and leave
		// the one naming SA1.
		model.removeSelectedTable(sa1Again);

		assertEquals(Arrays.asList(kept), model.getConditions());
		assertTrue(model.getGroupConstraints().isEmpty());
		assertEquals(Arrays.asList(sa1), model.getSelectedTables());
	}

	@Test
	public void introducesEachTableBeforeAJoinUsesIt() {
		QueryModel model = new QueryModel("Main");
		Table sa1 = table("SA1", "A1_COD");
		Table sc5 = table("SC5", "C5_CLIENTE", "C5_NUM");
		Table sc6 = table("SC6", "C6_NUM", "C6_PRODUTO");
		Table sb1 = table("SB1", "B1_COD");
		for (Table table : Arrays.asList(sa1, sc5, sc6, sb1)) {
			model.addSelectedTable(table);
		}
		sa1.selectAllColumns();
		model.addJoin(join(sa1, "A1_COD", sc5, "C5_CLIENTE"));
		model.addJoin(join(sc6, "C6_PRODUTO", sb1, "B1_COD"));
		// Added after the SC6-to-SB1 join, so the builder must introduce SC6 in FROM before the
		// clause that first uses its column.
		model.addJoin(join(sc5, "C5_NUM", sc6, "C6_NUM"));
		String text = sql(model);
		assertTrue(text, text.indexOf("%Table:SC6% SC6") >= 0 && text.indexOf("%Table:SC6% SC6") < text.indexOf("SC6.C6_PRODUTO"));
	}
}
