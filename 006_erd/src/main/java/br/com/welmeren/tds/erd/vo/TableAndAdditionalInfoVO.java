package br.com.welmeren.tds.erd.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables chosen in the catalog, the tables reached through their relations, and those relations.
 */
public class TableAndAdditionalInfoVO {

	public List<TableVO> selectedTables = new ArrayList<>();

	public List<TableVO> additionalTables = new ArrayList<>();

	public List<RelationVO> mainRelations = new ArrayList<>();
}
