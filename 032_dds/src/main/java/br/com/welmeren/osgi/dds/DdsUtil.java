package br.com.welmeren.osgi.dds;

import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.internal.DdsCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the data dictionary services and conversion of the server's companies.
 */
public final class DdsUtil {

	private DdsUtil() {
	}

	/**
	 * @return the service registered for the server type, null when none is
	 */
	public static IDataDictionaryService getService(final String serverType) {
		return DataDictionaryFactory.getInstance().getService(serverType);
	}

	/**
	 * Sees a server company as a data dictionary company; both share the same data.
	 *
	 * @return null for a null company
	 */
	public static ICompany convertCompany(final br.com.welmeren.tds.server.ICompany company) {
		if (company == null || company instanceof ICompany) {
			return (ICompany) company;
		}
		return new DdsCompany(company);
	}

	/**
	 * @return the companies as server companies, null for a null list
	 */
	public static List<br.com.welmeren.tds.server.ICompany> convertCompanyList(final List<ICompany> companies) {
		return companies == null ? null : new ArrayList<>(companies);
	}
}
