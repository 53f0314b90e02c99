package br.com.welmeren.osgi.dds.model;

/**
 * A server company as the data dictionary sees it (see
 * {@link br.com.welmeren.osgi.dds.DdsUtil#convertCompany}).
 */
public interface ICompany extends br.com.welmeren.tds.server.ICompany {

	@Override
	ISubsidiary getCurrentSubsidiary();
}
