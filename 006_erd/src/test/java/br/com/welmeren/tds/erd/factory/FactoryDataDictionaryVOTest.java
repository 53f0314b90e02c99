/*
 * Tests FactoryDataDictionaryVO against a fake data dictionary service registered for the PROTHEUS
 * server type. The fake builds every table with one column and answers relation lookups from the
 * DOMAIN map, or throws when asked to fail. Company, subsidiary and relations are dynamic proxies
 * that return fixed values looked up by method name. Each test registers its service first, then
 * calls the factory with a catalog selection or a relation and a connection.
 */
package br.com.welmeren.tds.erd.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.IDataDictionaryService.DataDictionaryRelationType;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.internal.Column;
import br.com.welmeren.osgi.dds.model.internal.Table;
import br.com.welmeren.osgi.dds.model.internal.TableInfo;
import br.com.welmeren.tds.erd.vo.CatalogSelectionVO;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.erd.vo.RelationVO;
import br.com.welmeren.tds.erd.vo.TableAndAdditionalInfoVO;
import br.com.welmeren.tds.erd.vo.TableInfoVO;
import br.com.welmeren.tds.erd.vo.TableVO;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class FactoryDataDictionaryVOTest {

	/** DOMAIN relations: SA1 -> SC5, SA1 -> SE1, SE1 -> SC5. */
	private static final Map<String, List<String>> DOMAIN = Map.of("SA1", List.of("SC5", "SE1"), "SE1", List.of("SC5"));

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Map<String, Object> values) {
		// Every call on the proxy returns the map entry for the method's name; an unlisted method
		// returns null, which fails with a NullPointerException if its return type is primitive.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> values.get(m.getName()));
	}

	private static IRelation relation(String table, String father) {
		TableInfo info = new TableInfo();
		info.setAlias(table);
		// The id is the father alias followed by the table alias, so relation("SC5", "SA1") has id
		// "SA1SC5"; the related table info carries the child alias.
		return proxy(IRelation.class, Map.of("getId", father + table, "getTableName", table, "getFatherTable", father, "getForeignKey", "K",
				"getFatherPrimaryKey", "K", "getTableCardinality", "N", "getFatherCardinality", "1", "getTableInfoRelation", info));
	}

	private static void register(boolean failRelations) {
		// The service goes into the shared DataDictionaryFactory singleton, which is why each test
		// registers the one it needs before calling the factory.
		DataDictionaryFactory.getInstance().register(IServerInfo.ServerType.PROTHEUS.type, new IDataDictionaryService() {
			public boolean hasTDSIntegration(IAppServerInfo server) {
				return true;
			}

			public List<ITableInfo> getCatalog() {
				return new ArrayList<>();
			}

			public ITable getTable(ITableInfo tableInfo) {
				// Every table is built with the same single column, alias plus "_COD", type "C"
				// and size 6, so its conversion can be checked without real dictionary data.
				Table table = new Table(tableInfo.getAlias(), "table " + tableInfo.getAlias());
				Column column = new Column();
				column.setName(tableInfo.getAlias() + "_COD");
				column.setType("C");
				column.setSize(6);
				table.getColumns().add(column);
				return table;
			}

			public List<br.com.welmeren.osgi.dds.model.ICompany> getCompanyList(IAppServerInfo server) {
				return null;
			}

			public List<IRelation> getRelation(ITableInfo tableInfo, String companyCode, String subsidiaryCode,
					DataDictionaryRelationType relationType) throws DdsException {
				// When failing, every relation lookup throws DdsException, whatever the table or
				// relation type.
				if (failRelations) {
					throw new DdsException("no relations");
				}
				// Relations are looked up by alias only; an alias missing from DOMAIN, such as
				// SC5, has no relations, which ends the walk there.
				return DOMAIN.getOrDefault(tableInfo.getAlias(), List.of()).stream().map(t -> relation(t, tableInfo.getAlias()))
						.collect(Collectors.toList());
			}
		});
	}

	private static DataConectionVO connection() {
		ISubsidiary subsidiary = proxy(ISubsidiary.class, Map.of("getCode", "01"));
		// Server and connector are null, the company code is "99", and the subsidiary with code
		// "01" is also the company's current subsidiary.
		return new DataConectionVO(null, null, "env", proxy(ICompany.class, Map.of("getCode", "99", "getCurrentSubsidiary", subsidiary)), subsidiary);
	}

	@Test
	public void selectedTableAndItsDependentsAreReadOnceEach() {
		register(false);
		CatalogSelectionVO selection = new CatalogSelectionVO();
		TableInfoVO sa1 = new TableInfoVO();
		sa1.alias = "SA1";
		selection.addTableInfo(sa1);
		selection.setDependenteTable(true);
		// Three levels are enough to reach SC5 both directly from SA1 and again through SE1.
		selection.setDependenteTableLevel(3);

		// The second argument is passed as null; only the selection and the connection matter
		// here.
		TableAndAdditionalInfoVO info = FactoryDataDictionaryVO.getSelectedTableAndAdditionalInfo(selection, null, connection());

		TableVO table = info.selectedTables.get(0);
		assertEquals("SA1", table.alias);
		assertEquals("C", table.columns.get(0).fieldType);
		// The integer size 6 must arrive as the text "6" in the column value object.
		assertEquals("6", table.columns.get(0).fieldSize);
		// SC5 is reached twice but must appear once, and the selected SA1 itself is not repeated
		// among the additional tables.
		assertEquals(List.of("SC5", "SE1"), info.additionalTables.stream().map(t -> t.alias).collect(Collectors.toList()));
	}

	@Test
	public void relationLookupFailureGivesNoRelation() {
		register(true);
		RelationVO relation = new RelationVO();
		relation.tableName = "SC5";
		relation.id = "SA1SC5";
		// The DdsException thrown by the service must end as a null result, not leave the factory.
		assertNull(FactoryDataDictionaryVO.getRelation(relation, connection(), DataDictionaryRelationType.ANY));
	}
}
