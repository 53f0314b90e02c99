/*
 * Turns data-dictionary models into the ERD module's value objects and gathers the set of tables a
 * diagram needs. Each lookup goes through DataDictService with a fresh table-info model that
 * carries only an alias as its key. The results are then copied field by field into TableVO,
 * ColumnVO, RelationVO and TableInfoVO. getSelectedTableAndAdditionalInfo drives the recursive
 * getRelatedTables, which shares one visited set and one relation list across all selected tables
 * and both relation directions.
 */
package br.com.welmeren.tds.erd.factory;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.tds.erd.dds.DataDictService;
import br.com.welmeren.tds.erd.vo.CatalogSelectionVO;
import br.com.welmeren.tds.erd.vo.ColumnVO;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.erd.vo.RelationVO;
import br.com.welmeren.tds.erd.vo.TableAndAdditionalInfoVO;
import br.com.welmeren.tds.erd.vo.TableInfoVO;
import br.com.welmeren.tds.erd.vo.TableVO;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FactoryDataDictionaryVO {

	/**
	 * Only static methods are offered, so no instance is created.
	 */
	private FactoryDataDictionaryVO() {	
	}
	
	public static boolean hasTDSIntegration(IAppServerInfo server) throws DdsException {
		return DataDictService.hasTDSIntegration(server);
	}
	
	public static List<TableInfoVO> getActiveCatalogVO(DataConectionVO dataConnect) throws DdsException{
		List<TableInfoVO> catalogVO = null;
		List<ITableInfo> catalog = null;
		
		catalog = DataDictService.getActiveCatalog();
		// Returns null rather than an empty list when the active catalog is null or empty.
		// Otherwise it returns one TableInfoVO per catalog entry, in catalog order.
		if(catalog != null && catalog.size() > 0) {
			catalogVO = new ArrayList<>();
			for (ITableInfo tableInfo : catalog) {
				TableInfoVO vo = convertTableInfoToTableInfoVO(tableInfo);
				catalogVO.add(vo);
			}
			return catalogVO;
		}
		
		return catalogVO;
	}
	
	public static TableVO getTableVO(TableInfoVO tableInfoVO) {
		TableVO tableVO = null;
		
		// A missing VO or a null or empty alias gives null without any lookup.
		if(tableInfoVO == null || tableInfoVO.alias == null || tableInfoVO.alias.isEmpty()) {
			return tableVO;
		}
		
		ITableInfo tableInfo = (ITableInfo) DataDictService.getObjectModel(ModelType.TABLE_INFO);
		tableInfo.setAlias(tableInfoVO.alias);
		
		ITable table = DataDictService.getTable(tableInfo);
		// DataDictService.getTable yields null when the lookup fails, so that case also returns
		// null.
		if(table != null) {
			tableVO = convertTableToTableVO(table);
		}
		return tableVO;
	}
	
	/**
	 * Fetches every relation of the given type for relationVO.tableName and keeps the one whose id
	 * equals relationVO.id. It returns a fresh copy of that relation, or null when nothing matches
	 * or the lookup fails.
	 */
	public static RelationVO getRelation(RelationVO relationVO, DataConectionVO dataConnect, IDataDictionaryService.DataDictionaryRelationType relationType ) {
		RelationVO relationVOFound = null;
		
		if(relationVO == null) return relationVOFound;
		
		IRelation matchingRelation = null;
		String tableName = relationVO.tableName;
		ITableInfo tableInfo = (ITableInfo) DataDictService.getObjectModel(ModelType.TABLE_INFO);
		tableInfo.setAlias(tableName);
		
		List<IRelation> relations = DataDictService.getRelation(tableInfo, dataConnect, relationType);
		if(relations == null) return relationVOFound;
		// The loop does not stop at a match, so if several relations share the id, the last one is
		// returned.
		for (IRelation relation : relations) {
			if(relation.getId().equals(relationVO.id))
				matchingRelation = relation;
		}
		if(matchingRelation != null) {
			relationVOFound = convertRelationToRelationVO(matchingRelation);
		}
		return relationVOFound;
	}
	
	/**
	 * Converts each selected table and, following the catalog options, adds the tables reached
	 * through DOMAIN relations (dependent) or AGAINST_DOMAIN relations (foreign), up to the chosen
	 * depth. It then merges in those relations of the given table that touch a selected table.
	 */
	public static TableAndAdditionalInfoVO getSelectedTableAndAdditionalInfo(CatalogSelectionVO catalogVO, TableVO tableInfo, DataConectionVO dataConnect){
		TableAndAdditionalInfoVO additionalInfo = new TableAndAdditionalInfoVO();
		List<TableInfoVO> selectedTables = catalogVO != null ? catalogVO.getSelectedTables() : null;
		
		// With no catalog or no selection, the result is returned before additionalTables and
		// mainRelations are set here.
		if(catalogVO == null || selectedTables == null ) return additionalInfo;
		
		// One visited set serves every selected table and both directions, so a table reached once
		// is not fetched again for another selected table.
		Set<TableInfoVO> uniqueTables = new HashSet<>();
		additionalInfo.additionalTables = new ArrayList<>();
		additionalInfo.mainRelations = new ArrayList<>();
		
		for (TableInfoVO selectedTable : selectedTables) {
			ITableInfo tableInfoSelected = (ITableInfo) DataDictService.getObjectModel(ModelType.TABLE_INFO);
			tableInfoSelected.setAlias(selectedTable.alias);
			// descricao is read here, before getRelatedTables clears it on this same selectedTable
			// object.
			tableInfoSelected.setDescricao(selectedTable.descricao);
			ITable table = DataDictService.getTable(tableInfoSelected);
			
			// A table that cannot be loaded is left out, but its related tables are still
			// collected.
			if(table != null)
				additionalInfo.selectedTables.add(convertTableToTableVO(table));

			if(catalogVO.isDependenteTable() && catalogVO.getDependenteTableLevel() > 0) {
				// The selected table is dropped from the visited set first, because
				// getRelatedTables returns at once for a table already in the set. Without this,
				// the foreign pass would stop on a table the dependent pass had just marked.
				uniqueTables.remove(selectedTable);
				List<TableVO> relatedTables = getRelatedTables(selectedTable, catalogVO.getDependenteTableLevel(), IDataDictionaryService.DataDictionaryRelationType.DOMAIN, uniqueTables, additionalInfo.mainRelations, dataConnect);
				additionalInfo.additionalTables.addAll(relatedTables);
			}
			
			if(catalogVO.isForeignTable() && catalogVO.getForeignTableLevel() > 0) {
				uniqueTables.remove(selectedTable);
				additionalInfo.additionalTables.addAll(getRelatedTables(selectedTable, catalogVO.getForeignTableLevel(), IDataDictionaryService.DataDictionaryRelationType.AGAINST_DOMAIN, uniqueTables, additionalInfo.mainRelations, dataConnect));
			}
		}
		
		// Without the given table or its relations, only the results collected above are returned.
		if(tableInfo == null || tableInfo.relations == null) return additionalInfo;
		
		// Each relation of tableInfo that has a selected table as child (tableName) or parent
		// (fatherTable) is appended once, as judged by mainRelations.contains.
		for (RelationVO relationVO : tableInfo.relations) {
			for (TableInfoVO selectedTable : catalogVO.getSelectedTables()) {
				if(relationVO.tableName.equals(selectedTable.alias) || relationVO.fatherTable.equals(selectedTable.alias)) {
					if(additionalInfo.mainRelations.contains(relationVO)) {
						continue;
					}else {
						additionalInfo.mainRelations.add(relationVO);
					}
				}
			}
		}
		return additionalInfo;
	}
	
	// Recursively collects the tables related to the given one, down to relatedTableLevel levels.
	private static List<TableVO> getRelatedTables(TableInfoVO tableInfoVO, int relatedTableLevel, IDataDictionaryService.DataDictionaryRelationType relationType, Set<TableInfoVO> uniqueTables, List<RelationVO> mainRelations, DataConectionVO dataConnect){
		List<TableVO> relatedTables = new ArrayList<>();
		// Clears descricao on the caller's object, so the visited-set entry carries only the
		// alias, like the related-table entries built below.
		tableInfoVO.descricao = null;
		// The table is added before the depth check, so it is marked visited even when the depth
		// is spent. For example, at level 1 a child is added, loaded, removed, then re-added by
		// the call with level 0, which returns an empty list.
		if(!uniqueTables.add(tableInfoVO) || relatedTableLevel <= 0) {
			return relatedTables;
		}

		ITableInfo tableInfo = (ITableInfo) DataDictService.getObjectModel(ModelType.TABLE_INFO);
		tableInfo.setAlias(tableInfoVO.alias);
		List<RelationVO> relationsVO = new ArrayList<>();
		List<IRelation> relations = null;
		
		relations = DataDictService.getRelation(tableInfo, dataConnect, relationType);
		if(relations == null) return relatedTables;
		for (IRelation relation : relations) {
			relationsVO.add(convertRelationToRelationVO(relation));
		}
		// Every fetched relation is added without a duplicate check, even when its other table was
		// already visited.
		mainRelations.addAll(relationsVO);
		
		ITableInfo tableInfoRelation = null;
		
		for (RelationVO relationVO : relationsVO) {
			TableInfoVO tableInfoRelationVO = new TableInfoVO();
			// For DOMAIN the related table is the relation's child (tableName); otherwise it is
			// its parent (fatherTable).
			if(IDataDictionaryService.DataDictionaryRelationType.DOMAIN.equals(relationType)) {
				tableInfoRelation = (ITableInfo) DataDictService.getObjectModel(ModelType.TABLE_INFO);
				tableInfoRelation.setAlias(relationVO.tableName);
			}else {
				tableInfoRelation = (ITableInfo) DataDictService.getObjectModel(ModelType.TABLE_INFO);
				tableInfoRelation.setAlias(relationVO.fatherTable);
			}
			tableInfoRelationVO.alias = tableInfoRelation.getAlias();
			tableInfoRelationVO.descricao = null;
			// Only a table not yet visited is loaded and followed further.
			if(uniqueTables.add(tableInfoRelationVO)) {
				ITable table = DataDictService.getTable(tableInfoRelation);
				
				if(table != null) {
					// relatedTable records the alias of the table this one was reached from.
					TableVO tableVO = convertTableToTableVO(table, tableInfoVO.alias);
					relatedTables.add(tableVO);
				}
				// The table is removed before recursing because the recursive call re-adds it and
				// would otherwise return at once. It stays marked after that call.
				uniqueTables.remove(tableInfoRelationVO);
				List<TableVO> listTableVO = getRelatedTables(tableInfoRelationVO, (relatedTableLevel - 1), relationType, uniqueTables, mainRelations, dataConnect);
				relatedTables.addAll(listTableVO);
			}
		}
		return relatedTables;
	}
	
	public static TableInfoVO convertTableInfoToTableInfoVO(ITableInfo tableInfo) {
		TableInfoVO tableInfoVO = new TableInfoVO();
		tableInfoVO.alias = tableInfo.getAlias();
		tableInfoVO.descricao = tableInfo.getDescricao();
		
		return tableInfoVO;
	}
	
	/**
	 * Selected tables are converted with no relatedTable.
	 */
	public static TableVO convertTableToTableVO(ITable table) {
		return convertTableToTableVO(table, null);
	}
	
	public static TableVO convertTableToTableVO(ITable table, String relatedTable) {
		TableVO tableVO = new TableVO();
		tableVO.relatedTable = relatedTable;
		tableVO.alias = table.getAlias();
		// columns and relations stay unset when the source returns null, and are otherwise copied
		// in source order.
		if(table.getColumns() != null) {
			tableVO.columns = new ArrayList<>();
			List<IColumn> columns = table.getColumns();
			for (IColumn column : columns) {
				ColumnVO columnVO = convertColumnToColumnVO(column);
				tableVO.columns.add(columnVO);
			}
		}
		tableVO.description = table.getDescription();
		tableVO.fileTable = table.getFileTable();
		if(table.getRelations() != null) {
			tableVO.relations = new ArrayList<>();
			List<IRelation> relations = table.getRelations();
			for (IRelation relation : relations) {
				RelationVO relationVO = convertRelationToRelationVO(relation);
				tableVO.relations.add(relationVO);
			}
		}
		
		return tableVO;
	}
	
	private static ColumnVO convertColumnToColumnVO(IColumn column) {
		ColumnVO columnVO = new ColumnVO();
		// Decimal and size are stored as text through String.valueOf; for example, a size of 10
		// becomes "10".
		columnVO.fieldDecimal = String.valueOf(column.getDecimal());
		columnVO.fieldDescription = column.getDescription();
		columnVO.fieldMask = column.getMask();
		columnVO.fieldName = column.getName();
		columnVO.fieldOrder = column.getOrder();
		columnVO.fieldSize = String.valueOf(column.getSize());
		columnVO.fieldTitle = column.getTitle();
		columnVO.fieldType = column.getType();
		columnVO.fieldValidation = column.getValidation();
		
		return columnVO;
	}
	
	private static RelationVO convertRelationToRelationVO(IRelation relation) {
		RelationVO relationVO = new RelationVO();

		relationVO.fatherCardinality = relation.getFatherCardinality();
		relationVO.fatherPrimaryKey = relation.getFatherPrimaryKey();
		relationVO.fatherTable = relation.getFatherTable();
		relationVO.foreignKey = relation.getForeignKey();
		relationVO.id = relation.getId();
		relationVO.tableCardinality = relation.getTableCardinality();
		// The relation's table info is converted as well, so it must not be null here.
		relationVO.tableInfoRelation = convertTableInfoToTableInfoVO(relation.getTableInfoRelation());
		relationVO.tableName = relation.getTableName();
		
		return relationVO;
	}
}
