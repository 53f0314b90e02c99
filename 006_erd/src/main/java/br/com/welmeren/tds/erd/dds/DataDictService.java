/*
 * Static entry points from the ERD module to the data-dictionary service. hasTDSIntegration picks
 * the service by the given server's type, while the catalog, table and relation lookups always use
 * the PROTHEUS service type. getTable and getRelation catch DdsException, print its stack trace
 * and return null, so callers must treat null as a failed lookup. The other methods let
 * DdsException propagate.
 */
package br.com.welmeren.tds.erd.dds;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.DataDictModelFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IDataDictModel;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;

import java.util.List;

public class DataDictService {

	public static boolean hasTDSIntegration(IAppServerInfo server) throws DdsException {
		IDataDictionaryService dds = DataDictionaryFactory.getInstance().getService(server.getServerType());
		return dds.hasTDSIntegration(server);
	}
	
	/**
	 * Callers asking for TABLE_INFO cast the result to ITableInfo and set only the alias before
	 * using it as a lookup key.
	 */
	public static IDataDictModel getObjectModel(ModelType type) {
		return DataDictModelFactory.takeObjectModel(type);
	}
	
	public static List<ITableInfo> getActiveCatalog() throws DdsException{
		IDataDictionaryService dds = DataDictionaryFactory.getInstance().getService(IServerInfo.ServerType.PROTHEUS.type);
		return dds.getCatalog();
	}
	public static ITable getTable(ITableInfo tableInfo) {
		IDataDictionaryService dds = DataDictionaryFactory.getInstance().getService(IServerInfo.ServerType.PROTHEUS.type);
		ITable table = null;
		try {
			table = dds.getTable(tableInfo);
		} catch (DdsException e) {
			e.printStackTrace();
		}
		return table;
	}
	public static List<IRelation> getRelation(ITableInfo tableInfo, DataConectionVO dataConnect, IDataDictionaryService.DataDictionaryRelationType relationType) {
		IDataDictionaryService dds = DataDictionaryFactory.getInstance().getService(IServerInfo.ServerType.PROTHEUS.type);
		List<IRelation> relations = null;
		try {
			// Relations are scoped to the connection's company code and that company's current
			// subsidiary code. Only DdsException is caught, so a null connection, company or
			// subsidiary is not handled here.
			ICompany company = dataConnect.getCompany();
			ISubsidiary subsidiary = company.getCurrentSubsidiary();
			relations = dds.getRelation(tableInfo, company.getCode(), subsidiary.getCode(), relationType);
		} catch (DdsException e) {
			e.printStackTrace();
		}
		return relations;
	}
	
	
}
