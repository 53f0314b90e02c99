/*
 * Exercises the diagram side of the visual SQL editor: a saved query restored into the editor
 * page, joins drawn and loaded from relationship drafts, the join dialog, and the accessory tabs
 * whose table cells are edited. Tables and joins are built with SQLBuilderTest's helpers, and the
 * expected SQL comes from its sql method. A test that needs a window gets it from shell(), which
 * stores it in a field so that dispose() frees it after the test. The cell tests drive widgets
 * with synthetic SWT events in the order a real click produces them: row selection, mouse-down,
 * then the editor's own events.
 */
package br.com.welmeren.tds.sql.components;

import static br.com.welmeren.tds.sql.components.SQLBuilderTest.join;
import static br.com.welmeren.tds.sql.components.SQLBuilderTest.sql;
import static br.com.welmeren.tds.sql.components.SQLBuilderTest.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.diagram.SQLEditorDialog;
import br.com.welmeren.tds.sql.components.diagram.TablesDiagram;
import br.com.welmeren.tds.sql.components.diagram.persistence.XMLBuilder;
import br.com.welmeren.tds.sql.components.diagram.persistence.XMLVisualDiagramObject;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.relationship.DiagramRelationshipLoader;
import br.com.welmeren.tds.sql.dataset.dialog.CreateJoinDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/**
 * The diagram side of the visual SQL editor. The data dictionary is a small one of the test's own
 * (tables SA1 and SC5), as no real dictionary service can be reached in plain JUnit.
 */
public class DiagramTest {

	/**
	 * Set by shell() and disposed after each test; stays null when a test opens no window.
	 */
	private Shell shell;

	@After
	public void dispose() {
		if (shell != null) {
			shell.dispose();
		}
	}

	private Shell shell() {
		// Later steps read the field directly, e.g. the join dialog test and the callers of
		// openAccessories.
		shell = new Shell(Display.getDefault());
		return shell;
	}

	/** A dictionary of SA1 and SC5; only table lookup is asked for. */
	static class Dictionary implements IDdsService {
		public void setDataConnection(IAppServerConnector c, String e, ICompany company, ISubsidiary s) {
		}
		/**
		 * A table made by the table helper serves as its own definition, since its columns are
		 * returned as they are.
		 */
		public List<Column> getTableDefinition(Table tabela) {
			return tabela.getColumns();
		}
		public List<IIndex> getTableIndex(Table tabela) {
			return null;
		}
		/**
		 * Every search finds both tables, whatever the criteria.
		 */
		public List<Table> findTables(String criteria) {
			return Arrays.asList(getTable("SA1"), getTable("SC5"));
		}
		public Table getTable(String alias) {
			// Each call builds a new Table, so two lookups of SA1 give distinct objects; SA1 has
			// A1_FILIAL and A1_COD, SC5 has C5_CLIENTE, and any other alias gives null.
			return "SA1".equals(alias) ? table("SA1", "A1_FILIAL", "A1_COD") : "SC5".equals(alias) ? table("SC5", "C5_CLIENTE") : null;
		}
		/**
		 * No relationships exist in either direction, so loaders only see the drafts a test passes
		 * in.
		 */
		public List<RelationshipDraft> getDomainRelationships(String alias) {
			return Collections.emptyList();
		}
		public List<RelationshipDraft> getAgainstDomainRelationships(String alias) {
			return Collections.emptyList();
		}
	}

	@Test
	public void restoresASavedQueryIntoTheEditorPage() {
		QueryModel model = new QueryModel("Main");
		Table sa1 = table("SA1", "A1_FILIAL", "A1_COD");
		Table sc5 = table("SC5", "C5_CLIENTE");
		model.addSelectedTable(sa1);
		model.addSelectedTable(sc5);
		sa1.selectAllColumns();
		model.addJoin(join(sa1, "A1_COD", sc5, "C5_CLIENTE"));
		XMLVisualDiagramObject saved = new XMLVisualDiagramObject();
		saved.setQueryModels(new LinkedList<QueryModel>(Arrays.asList(model)));
		saved.setVisualEditorEnabled(true);

		SQLEditorDialog editor = new SQLEditorDialog(shell());
		editor.setService(new Dictionary());
		// The page is built from the XML text alone, so the SQL equality below shows that the
		// XMLBuilder round trip keeps the tables, the selected columns and the join.
		editor.createPageControl(new XMLBuilder().toXML(saved));

		assertEquals(sql(model), editor.getSqlTextField().getQueryText());
	}

	@Test
	public void drawsAJoinAlreadyOnTheDiagramOnlyOnce() {
		QueryModel model = new QueryModel("Main");
		TablesDiagram diagram = new TablesDiagram(new Canvas(shell(), SWT.H_SCROLL | SWT.V_SCROLL), model);
		diagram.getContents();
		Table sa1 = table("SA1", "A1_COD");
		Table sc5 = table("SC5", "C5_CLIENTE");
		diagram.createDiagamTable(sa1);
		diagram.createDiagamTable(sc5);
		JoinModel join = join(sa1, "A1_COD", sc5, "C5_CLIENTE");
		diagram.createConnection(join);

		// The diagram's own existing connections from SA1 to SC5 are passed back in; a count that
		// stays at 1 shows an already drawn join is not drawn twice.
		diagram.createConnection(diagram.getConnectionsFromTo(sa1, sc5));

		assertEquals(1, diagram.getConnectionsFromTo(sa1, sc5).size());
	}

	@Test
	public void loadsASingleRelationshipAsOneJoin() {
		RelationshipDraft root = new RelationshipDraft();
		root.setTableDomain("SA1");
		// The draft's fields are given crosswise as draft() takes them: C5_CLIENTE on the SA1 side
		// and A1_COD on the SC5 side.
		RelationshipDraft draft = draft("SA1", "C5_CLIENTE", "SC5", "A1_COD");
		root.getAgainstDomainList().add(draft);
		DiagramRelationshipLoader loader = new DiagramRelationshipLoader(new Dictionary());

		loader.addSingleAgainstDomainRelationship(root, draft, table("SA1", "A1_COD"));

		List<JoinModel> joins = loader.getJoinsToAdd();
		assertEquals(1, joins.size());
		// The table to add is SC5, the draft's against-domain side.
		assertEquals("SC5", loader.getTablesToAdd().get(0).getAlias());
	}

	/** A relationship draft from one table's column to another's. */
	private static RelationshipDraft draft(String domain, String domainField, String againstDomain, String againstDomainField) {
		RelationshipDraft draft = new RelationshipDraft();
		draft.setTableDomain(domain);
		draft.setTableAgainstDomain(againstDomain);
		draft.setDomainLinkedFields(domainField);
		draft.setAgainstDomainLinkedFields(againstDomainField);
		return draft;
	}

	@Test
	public void loadsEachJoinOfATableWithTwoRelationshipsOnce() {
		RelationshipDraft root = new RelationshipDraft();
		root.setTableDomain("SA1");
		// Two drafts lead from SA1 to SC5, and the first one also holds a nested draft back from
		// SC5 to SA1; three joins are expected, one per draft with the nested one included.
		RelationshipDraft byCode = draft("SA1", "C5_CLIENTE", "SC5", "A1_COD");
		RelationshipDraft byBranch = draft("SA1", "C5_FILIAL", "SC5", "A1_FILIAL");
		byCode.getAgainstDomainList().add(draft("SC5", "A1_COD", "SA1", "C5_CLIENTE"));
		root.getAgainstDomainList().addAll(Arrays.asList(byCode, byBranch));
		DiagramRelationshipLoader loader = new DiagramRelationshipLoader(new Dictionary());

		loader.addAgainstDomainRelationships(root, table("SA1", "A1_COD", "A1_FILIAL"));

		assertEquals(3, loader.getJoinsToAdd().size());
	}

	/**
	 * Depth-first search that appends matches to found in tree order and also recurses into a
	 * Composite that matched; found is returned so a call can be chained.
	 */
	static <T extends Control> List<T> find(Composite parent, Class<T> type, List<T> found) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				find((Composite) child, type, found);
			}
		}
		return found;
	}

	@Test
	public void conditionsAndGroupsTabsHaveRoomForTheRowTheirCellEditorsOpenIn() {
		Shell shell = shell();
		shell.setLayout(new GridLayout());
		// The page is built with an empty query, then the shell is packed and opened so rows and
		// client areas get real sizes.
		new SQLEditorDialog(shell).createPageControl(""); //$NON-NLS-1$
		shell.pack();
		shell.open();
		TabFolder tabs = find(shell, TabFolder.class, new ArrayList<>()).get(0);
		// Tabs 1 and 2 are checked: the first row's bottom must lie within the client area, e.g. a
		// row at y 20 with height 18 needs the area to reach 38.
		for (TabItem tab : Arrays.asList(tabs.getItem(1), tabs.getItem(2))) {
			tabs.setSelection(tab);
			org.eclipse.swt.widgets.Table table = (org.eclipse.swt.widgets.Table) tab.getControl();
			Rectangle row = table.getItem(0).getBounds(), area = table.getClientArea();
			assertTrue(tab.getText(), row.y + row.height <= area.y + area.height);
		}
		// Concatenating the two labels lets one assert check that tab 1 is the conditions tab and
		// tab 2 the groups tab.
		assertEquals(Messages.ConditionsAcessoriesPart_0 + Messages.GroupsAcessoriesPart_0, tabs.getItem(1).getText() + tabs.getItem(2).getText());
	}

	@Test
	public void joinAddedInTheJoinDialogNamesTheColumnsAlone() {
		Table sa1 = table("SA1", "A1_COD");
		Table sc5 = table("SC5", "C5_CLIENTE");
		TablesDiagram diagram = new TablesDiagram(new Canvas(shell(), SWT.H_SCROLL | SWT.V_SCROLL), new QueryModel("Main"));
		diagram.getContents();
		// shell is the field that shell() set when the canvas above was built.
		CreateJoinDialog dialog = new CreateJoinDialog(shell, sa1, sc5, diagram);
		// A non-blocking open lets the test drive the dialog's widgets and then read its result.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// Every combo takes its first entry; each table has only one column.
		find(dialog.getShell(), Combo.class, new ArrayList<>()).forEach(combo -> combo.select(0));
		// A null event makes SWT send an empty one to the button labelled CreateJoinDialog_12.
		find(dialog.getShell(), Button.class, new ArrayList<>()).stream().filter(b -> b.getText().equals(Messages.CreateJoinDialog_12)).findFirst().get()
				.notifyListeners(SWT.Selection, null);

		JoinModel join = dialog.getSelectedConnections().iterator().next();
		dialog.close();
		// The field names must be the bare column names, with no table alias in front.
		assertEquals("A1_COD = C5_CLIENTE", join.getSourceFieldName() + " = " + join.getTargetFieldName());
	}

	@Test
	public void aliasCellOfAColumnWithoutAliasOpensItsEditor() {
		Table sa1 = table("SA1", "A1_COD");
		sa1.selectAllColumns();
		QueryModel model = new QueryModel("Main");
		model.addSelectedTable(sa1);
		TabFolder tabs = new TabFolder(shell(), SWT.NONE);
		TableViewer viewer = new TableViewer(tabs, SWT.FULL_SELECTION);
		ColumnsAcessoriesPart part = new ColumnsAcessoriesPart(viewer, model);
		part.createColumnsTab(tabs);
		part.setEnabled(true);

		// Column 1 of the columns tab is edited for a column that has no alias; an active editor
		// shows the cell still opens.
		viewer.editElement(sa1.getColumns().get(0), 1);

		assertTrue(viewer.isCellEditorActive());
	}

	/** The accessory tabs as SQLEditorDialog builds them, shown, for a query on SA1.A1_NOME. */
	private QueryModel openAccessories() {
		// A FillLayout shell sized 700 by 400 and opened gives the tables real row bounds to click
		// on.
		Table sa1 = table("SA1", "A1_NOME");
		sa1.selectAllColumns();
		QueryModel model = new QueryModel("Main");
		model.addSelectedTable(sa1);
		shell().setLayout(new FillLayout());
		new SQLAcessories(shell, SWT.NONE, model).setEnabled(true);
		shell.setSize(700, 400);
		shell.open();
		return model;
	}

	/** A click on a first row's cell, as the table gets it: the row is selected, then the mouse-down opens the cell's editor. */
	private static Control click(org.eclipse.swt.widgets.Table table, int column) {
		// The row is selected before the mouse-down, in the order a real click gives them.
		table.setSelection(0);
		Rectangle cell = table.getItem(0).getBounds(column);
		Event click = new Event();
		// Aims 5 pixels inside the cell's left edge, at half its height: a cell at x 100, y 20,
		// height 18 gives 105, 29.
		click.x = cell.x + 5;
		click.y = cell.y + cell.height / 2;
		click.button = 1;
		table.notifyListeners(SWT.MouseDown, click);
		// The opened editor is taken as the table's first visible child; null when none opened.
		return Arrays.stream(table.getChildren()).filter(Control::getVisible).findFirst().orElse(null);
	}

	/** Picks an item of the cell's open combo, as a click in its list does. */
	private static void choose(Control editor, String item) {
		CCombo combo = (CCombo) editor;
		// Both Selection and DefaultSelection are sent, so listeners on either one see the choice.
		combo.select(Arrays.asList(combo.getItems()).indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
		combo.notifyListeners(SWT.DefaultSelection, new Event());
	}

	@Test
	public void conditionGroupAndGroupConditionMadeInTheirCellsReachTheQuery() {
		QueryModel model = openAccessories();
		TabFolder tabs = find(shell, TabFolder.class, new ArrayList<>()).get(0);
		List<org.eclipse.swt.widgets.Table> tables = find(shell, org.eclipse.swt.widgets.Table.class, new ArrayList<>());

		// Each of tabs 1 to 3 gets SA1.A1_NOME in column 0, and all but tab 2 also get "=" and
		// 'X'; the expected query shows tab 1 feeding WHERE, tab 2 GROUP BY and tab 3 HAVING.
		for (int tab = 1; tab <= 3; tab++) {
			tabs.setSelection(tab);
			choose(click(tables.get(tab), 0), "SA1.A1_NOME");
			if (tab != 2) {
				choose(click(tables.get(tab), 1), "=");
				Text value = (Text) click(tables.get(tab), 2);
				value.setText("'X'");
				value.notifyListeners(SWT.DefaultSelection, new Event());
			}
		}

		// Whitespace runs are collapsed so that line breaks in the built SQL do not matter.
		String query = sql(model).replaceAll("\\s+", " ");
		assertTrue(query, query.contains("WHERE SA1.A1_NOME = 'X' AND") && query.contains("GROUP BY SA1.A1_NOME HAVING SA1.A1_NOME = 'X'"));
	}

	/** The editor left open on a tab commits its blank row unchanged when the click on another tab's row takes the focus; that row's new editor stays open. */
	@Test
	public void unchangedBlankRowCommittedOnOneTabLeavesTheEditorOpenedOnAnotherOpen() {
		openAccessories();
		TabFolder tabs = find(shell, TabFolder.class, new ArrayList<>()).get(0);
		List<org.eclipse.swt.widgets.Table> tables = find(shell, org.eclipse.swt.widgets.Table.class, new ArrayList<>());

		for (int tab = 1; tab <= 3; tab++) {
			// next cycles 1 to 2, 2 to 3 and 3 to 1, so each tab's editor is left open while the
			// following tab's row is clicked.
			int next = tab % 3 + 1;
			tabs.setSelection(tab);
			Control left = click(tables.get(tab), 0);
			tabs.setSelection(next);
			Control opened = click(tables.get(next), 0);
			// The left editor's focus-out arrives after the new editor opened, as when a click
			// elsewhere takes the focus.
			left.notifyListeners(SWT.FocusOut, new Event());

			assertTrue(tabs.getItem(next).getText(), opened.getVisible());
			// Closes the opened editor so the next round starts with none open.
			opened.notifyListeners(SWT.FocusOut, new Event());
		}
	}

	@Test
	public void valueSetOnTheBlankConditionRowBeforeItsColumnIsKept() {
		QueryModel model = openAccessories();
		TabFolder tabs = find(shell, TabFolder.class, new ArrayList<>()).get(0);
		org.eclipse.swt.widgets.Table conditions = find(shell, org.eclipse.swt.widgets.Table.class, new ArrayList<>()).get(1);
		tabs.setSelection(1);

		// Column 2, the value, is set on the blank row before column 0; the value must survive the
		// column chosen afterwards.
		Text value = (Text) click(conditions, 2);
		value.setText("'X'");
		value.notifyListeners(SWT.DefaultSelection, new Event());
		choose(click(conditions, 0), "SA1.A1_NOME");

		assertEquals("'X'", model.getConditions().get(0).getValue());
	}
}
