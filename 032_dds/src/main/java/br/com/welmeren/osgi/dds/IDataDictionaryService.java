package br.com.welmeren.osgi.dds;

import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.List;

/**
 * The data dictionary of one server type (tables, columns, indexes, relations, companies).
 * Implementations register through {@link br.com.welmeren.osgi.dds.internal.DataDictionaryFactory}.
 */
public interface IDataDictionaryService {

	/**
	 * Which relations of a table to read.
	 */
	enum DataDictionaryRelationType {
		DOMAIN, AGAINST_DOMAIN, ANY
	}

	boolean hasTDSIntegration(IAppServerInfo server) throws DdsException;

	List<ITableInfo> getCatalog() throws DdsException;

	ITable getTable(ITableInfo tableInfo) throws DdsException;

	List<ICompany> getCompanyList(IAppServerInfo server) throws DdsException;

	List<IRelation> getRelation(ITableInfo tableInfo, String companyCode, String subsidiaryCode,
			DataDictionaryRelationType relationType) throws DdsException;
}
