package br.com.welmeren.tds.sdk.advpl.internal.factory;

import br.com.welmeren.osgi.messageservice.statusreturn.IServerReturn;
import br.com.welmeren.tds.sdk.advpl.Messages;
import br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.workbench.wrapper.IWorkspaceWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * Responsável por criar o arquivo.
 *
 *
 */
public class WsdlAdvplFileCreate {

	/**
	 * This is the separator of the machine running this code. It is also used to build the path on
	 * the server.
	 */
	private static final String FILE_SEPARATOR = System.getProperty("file.separator"); //$NON-NLS-1$

	private final WsdlFileVO wsdlVO;

	/**
	 * Construtor
	 *
	 * @param wsdlVO dados do WSDL a ser criado.
	 */
	public WsdlAdvplFileCreate(final WsdlFileVO wsdlVO) {
		super();
		this.wsdlVO = wsdlVO;

	}

	/**
	 * Invocar o método de criação do arquivo (recurso) do WSDL.
	 *
	 * @return IFile
	 * @throws Exception
	 */
	public IFile createFile() throws Exception {
		// The handle is resolved before any server call, so a missing project stops the work
		// before connecting.
		IFile iFile = createSimplefile();

		IAppServerConnector appConnector = (IAppServerConnector) ServerConnectorFactory.getConnector(wsdlVO.server);
		IServerReturn status = null;

		appConnector.connect(ConnType.DEBUG);
		try {

		if (wsdlVO.isLocal()) {
			// A local WSDL is first copied into the server's temporary directory and then read
			// from there. With temp dir "tmp" and file "svc.wsdl" under "/", the path is
			// "/tmp/svc.wsdl".
			String serverPath = FILE_SEPARATOR + appConnector.getTemporaryServerDir(wsdlVO.getEnvironment()) + FILE_SEPARATOR;

			appConnector.fileCopy(wsdlVO.getEnvironment(), wsdlVO.getUrlService(), serverPath + getFileName(), false);

			status = appConnector.getWSDLContent(wsdlVO.getEnvironment(), serverPath + getFileName());
		} else {
			status = appConnector.getWSDLContent(wsdlVO.getEnvironment(), wsdlVO.getUrlService());
		}

		} finally {
			appConnector.disconnect();
		}

		// The reply message is the WSDL text. It is kept on the VO because createLinkFile
		// reads it from there.
		wsdlVO.contentFile = status.getReturnMessage();

		InputStream stream = openContentStream(wsdlVO.contentFile);

		// In link mode the content goes to an external file and the resource only links to it.
		// Otherwise the resource itself gets the content, replaced if it already exists.
		if (wsdlVO.referenceLink) {
			createLinkFile(wsdlVO.linkFile);

			iFile.createLink(new Path(wsdlVO.linkFile), IResource.NONE, wsdlVO.monitor);
		} else if (iFile.exists()) {
			iFile.setContents(stream, true, true, wsdlVO.monitor);
		} else {
			iFile.create(stream, true, wsdlVO.monitor);
		}

		stream.close();

		// Inserir o atributo na IFile
		iFile.setPersistentProperty(wsdlVO.qualifiedName, wsdlVO.urlService);

		// Incrementar o monitor!
		wsdlVO.monitor.worked(1);

		return iFile;
	}

	/**
	 * Obter o nome do arquivo.
	 *
	 * @return String
	 */
	private String getFileName() {
		// Gives only the last path segment of the local file, and null when that path does not
		// exist.
		File file = new File(wsdlVO.getUrlService());

		if (file.exists()) {
			return file.getName();
		}

		return null;
	}

	/**
	 * Criar a estrutura mais simples de um arquivo. Todo arquivo tem IFile, IResource, IFileSystem, IContainer. Além do que é obrigatório
	 * tem também o diretório.
	 *
	 * @return
	 */
	private IFile createSimplefile() throws Exception {
		IWorkspaceWrapper wWrapper = WrapperUtil.getWorkspaceWrapper(ResourcesPlugin.getWorkspace());

		IResource resource = wWrapper.findRootMember(wsdlVO.localProject);

		// The root member must exist and be a project or folder. Anything else stops with a
		// CoreException carrying the project name.
		if (!resource.exists() || !(resource instanceof IContainer)) {
			throwCoreException(String.format(Messages.WsdlAdvplFileCreate_1, wsdlVO.localProject));
		}

		IContainer container = (IContainer) resource;
		// This is only a handle and the file need not exist yet. createFile decides between create
		// and setContents.
		return container.getFile(new Path(wsdlVO.completNameFile));
	}

	/**
	 * Compor os dados em um InputStream.
	 *
	 * @return InputStream
	 */
	private InputStream openContentStream(String contentFile) {
		StringBuilder contents = new StringBuilder();

		contents.append(contentFile);

		// getBytes encodes with the platform default charset.
		return new ByteArrayInputStream(contents.toString().getBytes());
	}

	/**
	 * Grava o conteúdo do WSDL no arquivo do link.
	 *
	 * @param fileLink
	 * @throws IOException
	 */
	private void createLinkFile(String fileLink) throws IOException {
		// The write finishes before this method returns, so the content is on disk when
		// createLink runs. An existing file gets its content replaced; only a path that is not a
		// file (a folder) is left unchanged, with a message printed.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					File file = new File(fileLink);

					boolean success = file.createNewFile();

					if (success || file.isFile()) {
						// file created or already there
						BufferedWriter out = new BufferedWriter(new FileWriter(file));
						out.write(wsdlVO.contentFile);
						out.close();
					} else {
						// file not created

						System.err.println(Messages.WsdlAdvplFileCreate_2);
					}
				} catch (IOException e) {
					e.printStackTrace();
					throw new UncheckedIOException(e);
				}
			}

		};

		runnable.run();
	}

	/**
	 * Lançar uma core exception.
	 *
	 * @param message
	 * @throws CoreException
	 */
	private void throwCoreException(String message) throws CoreException {
		throw new CoreException(new Status(IStatus.ERROR, "FuncaoAdvpl", IStatus.OK, message, null)); //$NON-NLS-1$
	}
}
