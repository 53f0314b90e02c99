/*
 * Tests reading one table of the data dictionary through DataDictionaryImplAdvpl. za1 writes a
 * small pipe-separated dictionary to a temporary file and loads it into the fixture's server. It
 * then makes current a server with an environment, company 99 and subsidiary 01, and asks for
 * table ZA1. The sections [SX2990], [SX3990], [SIX990] and [SX9990] hold, by their headers, the
 * table names, the columns, an index header with no rows, and the relations.
 */
package br.com.welmeren.tds.server.ui.dds;

import static org.junit.Assert.assertEquals;

import br.com.welmeren.osgi.dds.model.DataDictModelFactory;
import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.tds.server.CompanyFactory;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.IServerIdDescriptor;
import br.com.welmeren.tds.server.ui.ServerUIFixture;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * A table of the data dictionary of company 99, read from the stand-in application server.
 */
public class DataDictionaryImplAdvplTest {

	@Test
	public void readsTheColumnsInTheirOrderAndTheRelationsOfATable() throws Exception {
		final ITable table = za1();

		// get(1) is the second SX3 row, ZA1_NUM, whose X3_ORDEM is 02. Its order comes back as the
		// text 02, with the zero kept.
		assertEquals("02", table.getColumns().get(1).getOrder()); //$NON-NLS-1$
		// The only SX9 row, 001|ZA1|ZA2|ZA1_NUM|ZA2_NUM, gives father table ZA1, table ZA2 and
		// foreign key ZA2_NUM. They are joined with spaces so one assertion checks all three.
		final IRelation relation = table.getRelations().get(0);
		assertEquals("ZA1 ZA2 ZA2_NUM", relation.getFatherTable() + " " + relation.getTableName() + " " //$NON-NLS-1$ //$NON-NLS-2$
				+ relation.getForeignKey());
	}

	/** The Relations tab's filter matches the related table's description too. */
	@Test
	public void aRelationCarriesItsTablesDescription() throws Exception {
		// The description, Order items, is the X2_NOME of ZA2 from the SX2 section, reached
		// through the relation's table info.
		assertEquals("Order items", za1().getRelations().get(0).getTableInfoRelation().getDescricao()); //$NON-NLS-1$
	}

	/** What the Columns tab and the column details show. */
	@Test
	public void readsTheTitleMaskDescriptionAndValidationOfAColumn() throws Exception {
		// The ZA1_FILIAL row stops after X3_DECIMAL. The ZA1_NUM row also has X3_TITULO,
		// X3_PICTURE (returned by getMask), X3_DESCRIC and X3_VALID.
		final IColumn column = za1().getColumns().get(1);
		assertEquals("Number @! Order number NaoVazio()", column.getTitle() + " " + column.getMask() + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ column.getDescription() + " " + column.getValidation()); //$NON-NLS-1$
	}

	private static ITable za1() throws Exception {
		ServerUIFixture.start();
		final Path file = Files.createTempFile("dictionary", ".txt"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.writeString(file, "[SX2990]\nX2_CHAVE|X2_NOME\nZA1|Orders\nZA2|Order items\n[SX3990]\n" //$NON-NLS-1$
				+ "X3_ARQUIVO|X3_ORDEM|X3_CAMPO|X3_TIPO|X3_TAMANHO|X3_DECIMAL|X3_TITULO|X3_PICTURE|X3_DESCRIC|X3_VALID\n" //$NON-NLS-1$
				+ "ZA1|01|ZA1_FILIAL|C|2|0\nZA1|02|ZA1_NUM|C|6|0|Number|@!|Order number|NaoVazio()\n" //$NON-NLS-1$
				+ "[SIX990]\nINDICE|ORDEM\n" //$NON-NLS-1$
				+ "[SX9990]\nX9_IDENT|X9_DOM|X9_CDOM|X9_EXPDOM|X9_EXPCDOM\n001|ZA1|ZA2|ZA1_NUM|ZA2_NUM\n"); //$NON-NLS-1$
		ServerUIFixture.server.loadDictionary(file);
		final IAppServerInfo server = ServerUIFixture.newServer("dictionary", IServerIdDescriptor.PROTHEUS); //$NON-NLS-1$
		// The environment, company and subsidiary are set on the server before it becomes the
		// manager's current server.
		server.setCurrentEnvironment(ServerUIFixture.ENVIRONMENT);
		final ICompany company = CompanyFactory.createCompany("Company 99", "99"); //$NON-NLS-1$ //$NON-NLS-2$
		company.setCurrentSubsidiary(CompanyFactory.createSubsidiary("Head office", "01")); //$NON-NLS-1$ //$NON-NLS-2$
		server.setCurrentCompany(company);
		((IServerManager2) ServerManagerImpl.getInstance()).setCurrentServer(server);
		// An empty TABLE_INFO model from the factory, with only the alias ZA1 set, is the key that
		// getTable looks up.
		final ITableInfo info = (ITableInfo) DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO);
		info.setAlias("ZA1"); //$NON-NLS-1$

		return DataDictionaryImplAdvpl.getInstance().getTable(info);
	}
}
