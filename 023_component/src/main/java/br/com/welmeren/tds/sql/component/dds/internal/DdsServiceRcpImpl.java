/*
 * Answers table, column, index and relationship queries through a data dictionary service fetched
 * for the PROTHEUS server type. It turns the dictionary's models into the component's Table,
 * Column and RelationshipDraft entities. The table catalog is fetched on first use and kept in the
 * instance, and alias lookups scan that cached copy. The company and subsidiary codes are used
 * only by the relationship queries. Most errors are printed and turned into empty or null results.
 */
package br.com.welmeren.tds.sql.component.dds.internal;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.DataDictModelFactory;
import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.component.entity.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DdsServiceRcpImpl implements IDdsService {

	private ICompany company;
	private ISubsidiary subsidiary;

	/**
	 * Assigned for each new instance before either constructor body runs.
	 */
	private IDataDictionaryService dds = DataDictionaryFactory.getInstance()
			.getService(IServerInfo.ServerType.PROTHEUS.type);

	/**
	 * Set by findTables and getTable when they catch an exception; no method here clears it.
	 */
	protected Exception lastError;

	/**
	 * Stays null until a load succeeds, so a failed load is tried again on the next call.
	 */
	private Collection<ITableInfo> catalogo;

	public DdsServiceRcpImpl(IAppServerConnector connector, String environment, ICompany company,
			ISubsidiary subsidiary) {
		this();
		this.company = company;
		this.subsidiary = subsidiary;
	}

	public DdsServiceRcpImpl() {
	}

	@Override
	public void setDataConnection(IAppServerConnector connector, String environment, ICompany company,
			ISubsidiary subsidiary) {
		this.company = company;
		this.subsidiary = subsidiary;
	}

	@Override
	public List<RelationshipDraft> getDomainRelationships(String tableAlias) {
		return getRelationships(tableAlias, false);
	}

	/**
	 * When isDomain is true the query uses DOMAIN, and when it is false it uses AGAINST_DOMAIN. On
	 * a DdsException the method returns an empty list, because drafts are only added after
	 * getRelation returns.
	 */
	private List<RelationshipDraft> getRelationships(String tableAlias, boolean isDomain) {
		List<RelationshipDraft> drafts = new ArrayList<>();
		ITableInfo tableInfo = (ITableInfo) DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO);
		tableInfo.setAlias(tableAlias);
		try {
			IDataDictionaryService.DataDictionaryRelationType relationType = null;
			if (isDomain) {
				relationType = IDataDictionaryService.DataDictionaryRelationType.DOMAIN;
			} else {
				relationType = IDataDictionaryService.DataDictionaryRelationType.AGAINST_DOMAIN;
			}

			// Requires non-null company and subsidiary; the no-argument constructor leaves both
			// null.
			List<IRelation> relations = dds.getRelation(tableInfo, company.getCode(), subsidiary.getCode(),
					relationType);
			for (IRelation relation : relations) {
				RelationshipDraft draft = new RelationshipDraft();
				draft.setId(relation.getId());
				// Names and key fields are trimmed before they are stored in the draft.
				draft.setTableDomain(relation.getFatherTable().trim());
				draft.setTableAgainstDomain(relation.getTableName().trim());
				draft.setDomainLinkedFields(relation.getForeignKey().trim());

				draft.setAgainstDomainLinkedFields(relation.getFatherPrimaryKey().trim());
				drafts.add(draft);
			}
			return drafts;
		} catch (DdsException e) {
			e.printStackTrace();
		}
		return drafts;
	}

	@Override
	public List<Table> findTables(String criteria) {
		loadCatalogo();
		List<Table> tables = new ArrayList<>();
		try {
			// If the catalog could not be loaded, iterating null throws. That error is stored in
			// lastError and an empty list is returned.
			for (ITableInfo tableInfo : catalogo) {
				Table table = new Table();
				table.setAlias(tableInfo.getAlias().trim());
				table.setNome(tableInfo.getDescricao().trim());
				tables.add(table);
			}
			return tables;
		} catch (Exception e) {
			lastError = e;
			e.printStackTrace();
		}
		return tables;
	}

	private Collection<ITableInfo> loadCatalogo() {
		if (catalogo == null) {
			try {
				catalogo = dds.getCatalog();
			} catch (DdsException e) {
				e.printStackTrace();
			}
		}
		return catalogo;
	}

	@Override
	public Table getTable(String tableAlias) {
		Table table = new Table();
		try {
			// An unknown alias makes searchTable return null, and the next line then throws, so
			// getTable records the error and returns null.
			ITableInfo tableInfo = searchTable(tableAlias);
			table.setAlias(tableInfo.getAlias().trim());
			table.setNome(tableInfo.getDescricao().trim());
		} catch (Exception e) {
			lastError = e;
			e.printStackTrace();
			return null;
		}
		// Runs only after the table was found; columns and indexes each take their own dictionary
		// lookup.
		table.setColumns(getTableDefinition(table));
		table.setIndexes(getTableIndex(table));
		return table;
	}

	private ITableInfo searchTable(String tableAlias) {
		loadCatalogo();
		for (ITableInfo tableInfo : this.catalogo) {
			// Compares the untrimmed catalog alias exactly and case-sensitively, returning the
			// first match.
			if (tableInfo.getAlias().equals(tableAlias)) {
				return tableInfo;
			}
		}
		return null;
	}

	@Override
	public List<Column> getTableDefinition(Table tabela) {
		// The lookup key is the alias and name of the given Table; a failed lookup or a missing
		// table gives an empty list.
		ITableInfo tableInfo = (ITableInfo) DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO);
		tableInfo.setAlias(tabela.getAlias());
		tableInfo.setDescricao(tabela.getNome());

		ITable tableFound = null;
		try {
			tableFound = dds.getTable(tableInfo);
		} catch (DdsException e) {
			e.printStackTrace();
		}
		List<Column> columns = new ArrayList<>();
		if (tableFound == null) {
			return columns;
		}

		for (IColumn columnDDS : tableFound.getColumns()) {
			Column column = new Column();
			column.setName(columnDDS.getName().trim());
			column.setLabel(columnDDS.getDescription().trim());
			// The type is stored as its string form, while size, decimals, mask and the required
			// flag are copied unchanged.
			column.setType(columnDDS.getType().toString());
			column.setSize(columnDDS.getSize());
			column.setNDec(columnDDS.getDecimal());
			column.setPicture(columnDDS.getMask());
			column.setRequired(columnDDS.isRequired());
			column.setTable(tabela);
			columns.add(column);
		}
		return columns;
	}

	@Override
	public List<IIndex> getTableIndex(Table tabela) {
		ITableInfo tableInfo = (ITableInfo) DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO);
		tableInfo.setAlias(tabela.getAlias());
		tableInfo.setDescricao(tabela.getNome());

		ITable tableFound = null;
		try {
			tableFound = dds.getTable(tableInfo);
			if (tableFound != null) {
				return tableFound.getIndexes();
			}
		} catch (DdsException e) {
			e.printStackTrace();
		}

		// A missing table or a failed lookup returns null here, unlike the empty list from
		// getTableDefinition.
		return null;

	}

	@Override
	public List<RelationshipDraft> getAgainstDomainRelationships(String tableAlias) {
		return getRelationships(tableAlias, true);
	}
}
