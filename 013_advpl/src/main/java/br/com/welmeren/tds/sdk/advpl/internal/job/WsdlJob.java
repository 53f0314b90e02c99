package br.com.welmeren.tds.sdk.advpl.internal.job;

import br.com.welmeren.osgi.messageservice.statusreturn.IServerReturn;
import br.com.welmeren.tds.sdk.advpl.Messages;
import br.com.welmeren.tds.sdk.advpl.SdkAdvplUtil;
import br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * Responsável em executar o processo de atualização dos arquivos WSDL a partir do servidor.
 *
 *
 */
public class WsdlJob extends WorkspaceJob {
	/** Endereço Servidor, Port e etc.. */
	private IServerInfo server;

	/** Environment */
	private String environment;

	/** Lista de WSDLs para conectar e recuperar seu conteúdo. */
	private List<WsdlFileVO> listWsdlVO;

	/**
	 * @param name
	 */
	protected WsdlJob(String name) {
		super(name);
	}

	/**
	 * Construtor
	 *
	 * @param server
	 * @param environment
	 * @param listWsdlVO
	 */
	public WsdlJob(IAppServerInfo server, String environment, List<WsdlFileVO> listWsdlVO) {
		super(Messages.WsdlJob_0);

		this.server = server;
		this.environment = environment;
		this.listWsdlVO = listWsdlVO;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.resources.WorkspaceJob#runInWorkspace(org.eclipse.core. runtime.IProgressMonitor)
	 */
	@Override
	public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
		// Each failed WSDL adds one ERROR entry. With no failures the job returns the OK
		// multi-status, and one failure never stops the rest of the list.
		MultiStatus multiStatus = new MultiStatus("br.com.welmeren.tds.sdk.advpl", IStatus.OK, Messages.WsdlJob_1, null); //$NON-NLS-1$

		String url = "";
		IFile file = null;

		for (WsdlFileVO wsdlVO : listWsdlVO) {
			try {
				url = wsdlVO.getUrlService();
				file = wsdlVO.getFile();

				// The job's scheduling rule is replaced with the modify rule of the current file
				// on every pass.
				setRule(SdkAdvplUtil.modifyRule(file));

				String contentFile = getWSDLContent(url);

				// A null, empty or blank server reply leaves the workspace file untouched.
				if ((contentFile != null) && (!contentFile.trim().equals(""))) {
					InputStream stream = inputStreamContent(contentFile);

					if (file.exists()) {
						// This call forces the write and keeps local history. No progress monitor
						// is passed.
						file.setContents(stream, true, true, null);
					} else {
						file.create(stream, true, null);
					}

					stream.close();
				}
			} catch (IOException e) {
				// Both an IOException and any other exception become an ERROR entry with the job
				// name and the cause. The loop then continues with the next WSDL.
				multiStatus.add(new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk.advpl", getName(), e)); //$NON-NLS-1$
			} catch (Exception e) {
				multiStatus.add(new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk.advpl", getName(), e)); //$NON-NLS-1$

				e.printStackTrace();
			}
		}

		return multiStatus;
	}

	/**
	 * Alimentar o InputStream
	 *
	 * @return InputStream
	 */
	private InputStream inputStreamContent(String contentFile) {
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(contentFile);

		// getBytes encodes with the platform default charset.
		return new ByteArrayInputStream(stringBuilder.toString().getBytes());
	}

	/**
	 * Método para obter do servidor o conteúdo do WSDL informado.
	 *
	 * @param url
	 * @return String
	 * @throws Exception
	 */
	private String getWSDLContent(String url) throws Exception {
		// A connector is fetched and connected for each URL, as WsdlAdvplFileCreate does.
		IAppServerConnector appConnector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
		appConnector.connect(ConnType.DEBUG);
		IServerReturn status;
		try {
			status = appConnector.getWSDLContent(environment, url);
		} finally {
			appConnector.disconnect();
		}

		return status.getReturnMessage();
	}
}
