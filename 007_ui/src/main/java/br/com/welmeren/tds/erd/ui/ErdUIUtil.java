package br.com.welmeren.tds.erd.ui;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.erd.ErdUtil;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

/**
 * Holds static helpers only. It is final with a private constructor, so it is never instantiated
 * or subclassed.
 */
public final class ErdUIUtil {

	/**
	 * Construtor.
	 *
	 */
	private ErdUIUtil() {
		super();
	}

	/**
	 * Carrega os dados de conexão do servidor corrente.
	 *
	 * @return dados de conexão com servidor, ambiente, empresa e filial correntes
	 */
	public static DataConectionVO loadConnectionVO() throws ErdException {
		// Never returns null. Every failure path throws ErdException, either with a message from
		// Messages or wrapping the cause.
		DataConectionVO dataConnect = null;

		IAppServerInfo server = ErdUtil.getCurrentServer();
		if (server == null) {
			throw new ErdException(Messages.ErdUIUtil_0);
		}

		IAppServerConnector connector = null;
		try {
			// Any failure while obtaining the connector is wrapped, so callers only have to handle
			// ErdException.
			connector = (IAppServerConnector) ErdUtil.getConnectorRcp(server);
		} catch (Exception e) {
			throw new ErdException(e);
		}

		// A null connector without an exception is a separate failure with its own message.
		if (connector == null) {
			throw new ErdException(Messages.ErdUIUtil_1);
		}

		// A current company is required, but the subsidiary below is not.
		ICompany currentCompany = connector.getCurrentCompany();
		if (currentCompany == null) {
			try {
				connector.disconnect();
			} catch (Exception e) {
				// The missing company is the failure reported below.
			}
			throw new ErdException(Messages.ErdUIUtil_2);
		}

		// Stays null when the company converts to null or has no current subsidiary. In that case
		// it is passed on to the value object as null.
		ISubsidiary subsidiary = null;
		br.com.welmeren.osgi.dds.model.ICompany company = DdsUtil.convertCompany(currentCompany);
		if (company != null) {
			subsidiary = company.getCurrentSubsidiary();
		}

		// Company, subsidiary and environment are all read before the disconnect below.
		dataConnect = new DataConectionVO(server, connector, server.getCurrentEnvironment(), company, subsidiary);

		try {
			// If disconnecting fails, the value object already built is discarded and the failure
			// is thrown instead.
			connector.disconnect();
		} catch (Exception e) {
			throw new ErdException(e);
		}

		return dataConnect;
	}

}
