package br.com.welmeren.tds.sql.components;

import static br.com.welmeren.tds.sql.components.SQLBuilderTest.join;
import static br.com.welmeren.tds.sql.components.SQLBuilderTest.sql;
import static br.com.welmeren.tds.sql.components.SQLBuilderTest.table;
import static org.junit.Assert.assertEquals;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.diagram.SQLEditorDialog;
import br.com.welmeren.tds.sql.components.diagram.TablesDiagram;
import br.com.welmeren.tds.sql.components.diagram.persistence.XMLBuilder;
import br.com.welmeren.tds.sql.components.diagram.persistence.XMLVisualDiagramObject;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.relationship.DiagramRelationshipLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/**
 * The diagram side of the visual SQL editor. The data dictionary is a small one of the test's own
 * (tables SA1 and SC5), as no real dictionary service can be reached in plain JUnit.
 */
public class DiagramTest {

	private Shell shell;

	@After
	public void dispose() {
		if (shell != null) {
			shell.dispose();
		}
	}

	private Shell shell() {
		shell = new Shell(Display.getDefault());
		return shell;
	}

	/** A dictionary of SA1 and SC5; only table lookup is asked for. */
	static class Dictionary implements IDdsService {
		public void setDataConnection(IAppServerConnector c, String e, ICompany company, ISubsidiary s) {
		}
		public List<Column> getTableDefinition(Table tabela) {
			return tabela.getColumns();
		}
		public List<IIndex> getTableIndex(Table tabela) {
			return null;
		}
		public List<Table> findTables(String criteria) {
			return Arrays.asList(getTable("SA1"), getTable("SC5"));
		}
		public Table getTable(String alias) {
			return "SA1".equals(alias) ? table("SA1", "A1_FILIAL", "A1_COD") : "SC5".equals(alias) ? table("SC5", "C5_CLIENTE") : null;
		}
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

		diagram.createConnection(diagram.getConnectionsFromTo(sa1, sc5));

		assertEquals(1, diagram.getConnectionsFromTo(sa1, sc5).size());
	}

	@Test
	public void loadsASingleRelationshipAsOneJoin() {
		RelationshipDraft root = new RelationshipDraft();
		root.setTableDomain("SA1");
		RelationshipDraft draft = new RelationshipDraft();
		draft.setTableDomain("SA1");
		draft.setTableAgainstDomain("SC5");
		draft.setDomainLinkedFields("C5_CLIENTE");
		draft.setAgainstDomainLinkedFields("A1_COD");
		root.getAgainstDomainList().add(draft);
		DiagramRelationshipLoader loader = new DiagramRelationshipLoader(new Dictionary());

		loader.addSingleAgainstDomainRelationship(root, draft, table("SA1", "A1_COD"));

		List<JoinModel> joins = loader.getJoinsToAdd();
		assertEquals(1, joins.size());
		assertEquals("SC5", loader.getTablesToAdd().get(0).getAlias());
	}
}
