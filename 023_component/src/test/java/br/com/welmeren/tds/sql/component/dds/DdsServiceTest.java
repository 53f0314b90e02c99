/*
 * Registers an in-memory dictionary under the PROTHEUS server type in DataDictionaryFactory, then
 * gets the SQL component's IDdsService from DdsServiceFactory. The fake pads names and
 * descriptions with trailing spaces, so the tests also check that the service trims them. It
 * records every relation request in asked and throws from getTable while failing is set. The tests
 * cover reading a table with its columns and index, getting an empty definition when the
 * dictionary fails, and passing the company and subsidiary codes of the connection when relations
 * are requested.
 */
package br.com.welmeren.tds.sql.component.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.internal.Column;
import br.com.welmeren.osgi.dds.model.internal.Table;
import br.com.welmeren.osgi.dds.model.internal.TableInfo;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.internal.Company;
import br.com.welmeren.tds.server.internal.Subsidiary;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The SQL component's dictionary service over a data dictionary of the test's own (table SA1), as
 * the server's dictionary service cannot be reached in plain JUnit.
 */
public class DdsServiceTest {

	/**
	 * Each getRelation call appends "alias company/subsidiary type", so a test can see exactly
	 * what the service asked for.
	 */
	private final List<String> asked = new ArrayList<>();
	/**
	 * When set, getTable throws a DdsException, which stands for a dictionary that cannot be
	 * reached.
	 */
	private boolean failing;

	private final IDataDictionaryService dictionary = new IDataDictionaryService() {
		public boolean hasTDSIntegration(IAppServerInfo server) {
			return true;
		}
		// The catalog holds only SA1, with a trailing space in its description.
		public List<ITableInfo> getCatalog() {
			TableInfo info = new TableInfo();
			info.setAlias("SA1");
			info.setDescricao("Customers ");
			return new ArrayList<ITableInfo>(Arrays.asList(info));
		}
		public ITable getTable(ITableInfo tableInfo) throws DdsException {
			if (failing) {
				throw new DdsException("no connection");
			}
			// Alias and description come from the info passed in, so the service's lookup from
			// alias to catalog entry is part of what readsATableWithItsColumns exercises.
			Table table = new Table(tableInfo.getAlias(), tableInfo.getDescricao());
			Column column = new Column();
			column.setName("A1_COD ");
			column.setDescription("Code");
			column.setType("C");
			column.setSize(6);
			table.getColumns().add(column);
			table.getIndexes().add(index());
			return table;
		}
		public List<ICompany> getCompanyList(IAppServerInfo server) {
			return null;
		}
		public List<IRelation> getRelation(ITableInfo tableInfo, String company, String subsidiary,
				DataDictionaryRelationType type) {
			asked.add(tableInfo.getAlias() + " " + company + "/" + subsidiary + " " + type);
			return new ArrayList<IRelation>(Arrays.asList(relation()));
		}
	};

	private static IIndex index() {
		return new IIndex() {
			public String getOrder() { return "1"; }
			public String getExpression() { return "A1_FILIAL+A1_COD"; }
			public String getDescription() { return "Code"; }
			public String getOwner() { return ""; }
			public String getF3() { return ""; }
			public String getNickname() { return ""; }
			public String getShowInSearch() { return "S"; }
		};
	}

	/**
	 * SA1 is the father of SC5, linked by A1_COD to C5_CLIENTE; every string has a trailing space.
	 */
	private static IRelation relation() {
		return new IRelation() {
			public String getId() { return "1"; }
			public String getFatherTable() { return "SA1 "; }
			public String getTableName() { return "SC5 "; }
			public String getFatherPrimaryKey() { return "A1_COD "; }
			public String getForeignKey() { return "C5_CLIENTE "; }
			public String getFatherCardinality() { return "1"; }
			public String getTableCardinality() { return "N"; }
			public ITableInfo getTableInfoRelation() { return null; }
		};
	}

	/**
	 * JUnit creates a new instance for each test method, so each registration brings that method's
	 * own asked list and failing flag.
	 */
	private IDdsService service() {
		DataDictionaryFactory.getInstance().register(IServerInfo.ServerType.PROTHEUS.type, dictionary);
		return DdsServiceFactory.getDdsService();
	}

	@Test
	public void readsATableWithItsColumns() {
		br.com.welmeren.tds.sql.component.entity.Table table = service().getTable("SA1");

		// "Customers " from the catalog comes back trimmed, and the dictionary description becomes
		// the table's name.
		assertEquals("Customers", table.getNome());
		assertEquals(1, table.getColumns().size());
		br.com.welmeren.tds.sql.component.entity.Column column = table.getColumns().get(0);
		assertEquals("A1_COD", column.getName());
		// The dictionary column's description becomes the label.
		assertEquals("Code", column.getLabel());
		assertEquals("C", column.getType());
		assertEquals(6, column.getSize());
		assertSame(table, column.getTable());
		assertEquals("A1_FILIAL+A1_COD", table.getIndexes().get(0).getExpression());
	}

	@Test
	public void givesNoColumnsWhenTheDictionaryFails() {
		IDdsService service = service();
		// Built by hand, because reading it through the service would already hit the failure.
		br.com.welmeren.tds.sql.component.entity.Table table = new br.com.welmeren.tds.sql.component.entity.Table();
		table.setAlias("SA1");
		// Set only after the service is obtained, so that only the definition read fails.
		failing = true;

		// A dictionary failure gives an empty column list, not an exception.
		assertTrue(service.getTableDefinition(table).isEmpty());
	}

	@Test
	public void asksTheRelationsOfTheCompanyGiven() {
		IDdsService service = service();
		Company company = new Company("Company", "01");
		company.setCurrentSubsidiary(new Subsidiary("Main", "0101"));
		// Company "01" with current subsidiary "0101", converted to the dictionary's form before
		// it goes into the connection.
		ICompany ddsCompany = DdsUtil.convertCompany(company);
		service.setDataConnection(null, "env", ddsCompany, ddsCompany.getCurrentSubsidiary());

		RelationshipDraft draft = service.getDomainRelationships("SA1").get(0);

		// One request, carrying the codes from setDataConnection and the AGAINST_DOMAIN type.
		assertEquals(Arrays.asList("SA1 01/0101 AGAINST_DOMAIN"), asked);
		assertEquals("SA1", draft.getDomain());
		assertEquals("SC5", draft.getAgainstDomain());
		// The domain's linked field is the relation's foreign key (C5_CLIENTE), and the
		// against-domain's linked field is the father's primary key (A1_COD).
		assertEquals("C5_CLIENTE", draft.getDomainLinkedFields());
		assertEquals("A1_COD", draft.getAgainstDomainLinkedFields());
	}
}
