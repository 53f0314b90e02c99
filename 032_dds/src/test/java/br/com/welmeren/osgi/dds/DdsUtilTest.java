package br.com.welmeren.osgi.dds;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.List;

import org.junit.Test;

public class DdsUtilTest {

	@Test
	public void theServiceRegisteredForAServerTypeIsTheOneFound() {
		final IDataDictionaryService service = new IDataDictionaryService() {
			@Override
			public boolean hasTDSIntegration(final IAppServerInfo server) {
				return false;
			}

			@Override
			public List<ITableInfo> getCatalog() {
				return null;
			}

			@Override
			public ITable getTable(final ITableInfo tableInfo) {
				return null;
			}

			@Override
			public List<ICompany> getCompanyList(final IAppServerInfo server) {
				return null;
			}

			@Override
			public List<IRelation> getRelation(final ITableInfo tableInfo, final String companyCode,
					final String subsidiaryCode, final DataDictionaryRelationType relationType) {
				return null;
			}
		};
		DataDictionaryFactory.getInstance().register("br.com.welmeren.tds.server.protheus.logix", service);

		assertSame(service, DdsUtil.getService("br.com.welmeren.tds.server.protheus.logix"));
		assertNull(DdsUtil.getService("br.com.welmeren.tds.server.dba"));
	}
}
