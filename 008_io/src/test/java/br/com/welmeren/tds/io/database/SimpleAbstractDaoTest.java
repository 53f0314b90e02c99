/*
 * Runs a DAO subclass against a real SQLite file in a temporary folder. It creates the table,
 * inserts two rows, then updates, reads, deletes and counts them. It also checks that the
 * primary-key field factory honours the auto-increment flag.
 */
package br.com.welmeren.tds.io.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.io.handler.ConnectionHandlerFactory;
import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleAbstractDaoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Bean read and written by the DAO; it has setters for every column.
	 */
	public static class Item {
		private int id;
		private String name;
		private int line;
		private boolean complete;

		public int getId() { return id; }
		public void setId(final int id) { this.id = id; }
		public String getName() { return name; }
		public void setName(final String name) { this.name = name; }
		public int getLine() { return line; }
		public void setLine(final int line) { this.line = line; }
		public boolean isComplete() { return complete; }
		public void setComplete(final boolean complete) { this.complete = complete; }
	}

	/**
	 * Maps Item onto table Item. The key comes from getPrimaryKeyValue, the other columns from
	 * getAllFieldsValues, and the schema from createTableFields.
	 */
	static class ItemDao extends SimpleAbstractDao<Item> {
		private final IConnectionHandler handler;

		ItemDao(final IConnectionHandler handler) {
			this.handler = handler;
		}

		@Override
		protected int getPrimaryKeyValue(final Item model) {
			return model.getId();
		}

		@Override
		protected Map<String, String> getAllFieldsValues(final Item model) {
			// The id is left out because the primary key is passed on its own. complete is stored
			// as 1 or 0 to match the boolean column.
			final Map<String, String> values = new HashMap<>();
			values.put("name", model.getName());
			values.put("line", String.valueOf(model.getLine()));
			values.put("complete", model.isComplete() ? "1" : "0");
			return values;
		}

		@Override
		public List<FieldModel> createTableFields() {
			final List<FieldModel> fields = new ArrayList<>();
			// id is an auto-increment key, and the test uses the int each insert returns as that
			// row's key.
			fields.add(getFieldFactory().createNumericPrimaryKeyField("id", true));
			fields.add(getFieldFactory().createTextField("name", -1, false));
			fields.add(getFieldFactory().createNumericField("line", false, false));
			fields.add(getFieldFactory().createBooleanField("complete", false));
			return fields;
		}

		@Override
		public String getTableName() {
			return "Item";
		}

		@Override
		public IConnectionHandler getConnectionHandler() {
			return handler;
		}
	}

	private static Item item(final String name, final int line) {
		final Item item = new Item();
		item.setName(name);
		item.setLine(line);
		return item;
	}

	@Test
	public void storesReadsUpdatesAndDeletesRowsInSqlite() throws Exception {
		// Database file test.db lives in the rule's folder, which is removed after the test.
		final IConnectionHandler handler = ConnectionHandlerFactory.createSqLiteConnectionHandler("test.db",
				folder.getRoot().getPath());
		handler.openConnection();
		final ItemDao dao = new ItemDao(handler);
		dao.createTable();

		// The apostrophe in the name checks that values are quoted correctly on the way in and
		// out.
		final int first = dao.insert(item("O'Neil.prw", 10));
		final int second = dao.insert(item("b.prw", 20));
		assertEquals(2, dao.selectAll(Item.class).size());

		final Item changed = item("b.prw", 21);
		changed.setComplete(true);
		dao.update(second, changed);
		final Item read = dao.selectPrimaryKey(second, Item.class);
		assertEquals(21, read.getLine());
		assertTrue(read.isComplete());
		assertEquals("O'Neil.prw", dao.selectPrimaryKey(first, Item.class).getName());

		// Deletion is committed before counting. The condition 1=1 matches every row: 2 inserted
		// minus 1 deleted leaves 1.
		dao.deleteById(first);
		dao.commit();
		assertEquals(1, dao.selectIdCount("1=1"));
		handler.closeConnection();
	}

	@Test
	public void primaryKeyFollowsTheAutoIncrementFlag() {
		assertFalse(new FieldFactory().createNumericPrimaryKeyField("id", false).isAutoIncrement());
	}
}
