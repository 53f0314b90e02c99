package br.com.welmeren.tds.sql.component.dds;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.component.entity.Table;

import java.util.List;

/**
 * API de serviço de DDS.
 * 
 */
public interface IDdsService {
	/**
	 * Configura a conexão.
	 * 
	 * @param connection
	 *            a conexão.
	 * @param company
	 *            a empresa.
	 */
	void setDataConnection(IAppServerConnector connection, String environment, ICompany company,
			ISubsidiary subsidiary);

	/**
	 * Pecorre a tabela com conexão atual
	 * 
	 */
	List<Column> getTableDefinition(Table tabela);

	/**
	 * Returns the indexes of the table identified by the alias and name in tabela. Callers should
	 * expect null as well as a list when the lookup fails.
	 */
	List<IIndex> getTableIndex(Table tabela);

	/**
	 * Lista todas as tabelas da empresa atual
	 * 
	 */
	List<Table> findTables(String criteria);

	/**
	 * Retorna tabela pelo alias
	 * 
	 */
	Table getTable(String tableAlias);

	/**
	 * Apresenta relacionamentos que eu tou para outras.
	 * 
	 */
	List<RelationshipDraft> getDomainRelationships(String tableAlias);

	/**
	 * Apresenta relacionamentos de outras tabelas.
	 * 
	 */
	List<RelationshipDraft> getAgainstDomainRelationships(String tableAlias);

}
