/*
 * Stores one link between a field of a domain table and a field of an against-domain table, and
 * nests two lists of further drafts. The helper methods only read those lists, either picking one
 * draft per distinct table name or filtering drafts by a table name. Both lists start empty and
 * their setters swap in the given list by reference, so later changes to that list show through
 * here.
 */
package br.com.welmeren.tds.sql.component.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****************************************************************************************************************************************************************
 * Rascunho de relacionamento (objeto auxiliar na montagem dos relacionamentos):<br>
 * - Rascunho de relacionamento (domain, domainLinkedFields, againstDomain e againstDomainLinkedFields)<br>
 * &nbsp; > Domínio: 
 * informação de que o campo domainLinkedFields (ex.: PA1.PA1_IDPA1) possui um relacionamento com o campo againstDomainLinkedFields (PA2.PA2_IDPA2)<br>
 * &nbsp; > againstDomainTablesToSearch: Lista de tabelas sem repetição<br>
 * &nbsp; > againstDomainList: Relacionamento contra o domínio, ou seja, relacionamentos contra a tabela domain<br>
 * &nbsp; > domainList: Relacionamentos do domínio contra outras tabelas, ou seja, relacionamentos contra a tabela againstDomain<br>
 *****************************************************************************************************************************************************************/
public class RelationshipDraft
{
	private String id;
	private String domain;
	private String againstDomain;
	private String domainLinkedFields;
	private String againstDomainLinkedFields;
	/**
	 * Starting these as empty lists lets the helper loops run on a new draft; a null passed to
	 * either setter makes those loops throw.
	 */
	private List<RelationshipDraft> againstDomainList = new ArrayList<RelationshipDraft>();
	private List<RelationshipDraft> domainList = new ArrayList<RelationshipDraft>();

	public String getId()
	{
		return id;
	}
	
	public void setId(String pId)
	{
		this.id = pId;
	}
	
	public List<RelationshipDraft> getAgainstDomainList()
	{
		return againstDomainList;
	}
	
	public void setAgainstDomainList(List<RelationshipDraft> pAgainstDomainList)
	{
		this.againstDomainList = pAgainstDomainList;
	}

	public List<RelationshipDraft> getDomainList()
	{
		return domainList;
	}
	
	public void setDomainList(List<RelationshipDraft> pDomainList)
	{
		this.domainList = pDomainList;
	}

	public void setTableDomain(String pTableDomain)
	{
		this.domain = pTableDomain;
	}
	
	public String getDomain()
	{
		return domain;
	}
	
	public void setTableAgainstDomain(String pTableAgainstDomain)
	{
		this.againstDomain = pTableAgainstDomain;
	}
	
	public String getAgainstDomain()
	{
		return againstDomain;
	}

	public void setDomainLinkedFields(String pDomainLinkedFields)
	{
		this.domainLinkedFields = pDomainLinkedFields;
	}
	
	public String getDomainLinkedFields()
	{
		return domainLinkedFields;
	}
	
	public void setAgainstDomainLinkedFields(String pAgainstDomainLinkedFields)
	{
		this.againstDomainLinkedFields = pAgainstDomainLinkedFields;
	}
	
	public String getAgainstDomainLinkedFields()
	{
		return againstDomainLinkedFields;
	}
	
	/**
	 * Keeps one draft per against-domain table, returned in HashMap iteration order rather than
	 * list order.
	 */
	public List<RelationshipDraft> getAgainstDomainTablesToSearch()
	{
		Map<String,RelationshipDraft> tablesToSearch = new HashMap<>();
		
		for (RelationshipDraft relationship : this.againstDomainList) {
			// Only the first draft seen for a table is stored: drafts pointing at PA2, PA3 and PA2
			// give two entries, the PA2 entry being the first one.
			if (!tablesToSearch.containsKey(relationship.getAgainstDomain()))
			{
				tablesToSearch.put(relationship.getAgainstDomain(), relationship);
			}
		}
		
		return new ArrayList<RelationshipDraft>(tablesToSearch.values());
	}

	/**
	 * Works like the against-domain version but scans domainList and keys on each draft's domain
	 * table.
	 */
	public List<RelationshipDraft> getDomainTablesToSearch()
	{
		Map<String,RelationshipDraft> tablesToSearch = new HashMap<>();
		
		for (RelationshipDraft relationship : this.domainList) {
			if (!tablesToSearch.containsKey(relationship.getDomain()))
			{
				tablesToSearch.put(relationship.getDomain(), relationship);
			}
		}
		
		return new ArrayList<RelationshipDraft>(tablesToSearch.values());
	}
	
	/**
	 * Scans domainList and keeps, in list order, the drafts whose domain exactly equals tableName;
	 * a null tableName gives an empty list.
	 */
	public List<RelationshipDraft> getDraftToDomainRelationships(String tableName)
	{
		List<RelationshipDraft> draftToDomainRelationships = new ArrayList<RelationshipDraft>();
		
		for (RelationshipDraft relationshipDraft : this.domainList) {
			// A draft in the list with a null domain makes this call throw.
			if (relationshipDraft.getDomain().equals(tableName))
			{
				draftToDomainRelationships.add(relationshipDraft);
			}
		}
		
		return draftToDomainRelationships;
	}
	
	/**
	 * Scans againstDomainList and keeps, in list order, the drafts whose against-domain table
	 * exactly equals tableName.
	 */
	public List<RelationshipDraft> getDraftToAgainstDomainRelationships(String tableName)
	{
		List<RelationshipDraft> draftToAgainstDomainRelationships = new ArrayList<RelationshipDraft>();
		
		for (RelationshipDraft relationshipDraft : this.againstDomainList) {
			if (relationshipDraft.getAgainstDomain().equals(tableName))
			{
				draftToAgainstDomainRelationships.add(relationshipDraft);
			}
		}
		
		return draftToAgainstDomainRelationships;
	}
}
