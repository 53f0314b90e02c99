package br.com.welmeren.tds.sdk.advpl.internal.vo;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.workbench.WorkbenchConstant;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Classe VO para o Gerador do WSDL.
 *
 */
public class WsdlFileVO {
	
	
	/** Indica se o arquivo é local. */
	private boolean isLocal = false;
	
	/** Monitor. */
	public IProgressMonitor monitor;
	
	/** Nome qualificado. */
	public QualifiedName qualifiedName = WorkbenchConstant.WSDL_URL_PROPERTY;
	
	
	/**
	 * / Pastra local do projeto. 
	 */
	public String localProject = ""; //$NON-NLS-1$
	
	/** Nome do arquivo. */
	public String fileName = ""; //$NON-NLS-1$
	
	/** Extensao do arquivo. */
	public String fileExtension = ""; //$NON-NLS-1$

	/**
	 * completNameFile.
	 */
	public String completNameFile = ""; //$NON-NLS-1$

	/**
	 * / Caminho do arquivo. 
	 */
	public String linkFile = ""; //$NON-NLS-1$

	/**
	 * / URL do servico. 
	 */
	public String urlService = ""; //$NON-NLS-1$

	/**
	 * / Flag.
	 */
	public boolean referenceLink;
	
	/** Conteudo do arquivo. */
	public String contentFile = ""; //$NON-NLS-1$
	
	/** Servidor. */
    public IServerInfo server;
	
	/**
	 * getEnvironment never reads this field. It derives the environment from server instead, so a
	 * value stored here does not change what getEnvironment returns.
	 */
	public String environment;

	/** File. */
	public IFile file;
	
	/**
	 * Construtor.
	 * 
     * @param url url do serviço.
     * @param file arquivo.
     * @param monitor Monitor.
     */
	public WsdlFileVO(final String url, final IFile file, final IProgressMonitor monitor) {	
    	// Only the URL, file and monitor are set. Server stays null, so getEnvironment returns ""
    	// until setServer is called.
    	super();
        this.urlService = url;
        this.file = file;
        this.monitor = monitor;      
	}
	
	/**
	 * obtem o ambiente.
	 *
	 * @return o ambiente corrente do servidor, ou vazio se não houver servidor
	 */
	public String getEnvironment() {
		if ( server != null ) {
	    	// The cast requires the server to be an IAppServerInfo. Any other IServerInfo
	    	// implementation throws ClassCastException here.
	    	return ( (IAppServerInfo) server).getCurrentEnvironment();
		} else {
			return ""; //$NON-NLS-1$
		}
	}

	
	/**
	 * Construtor.
	 */
	public WsdlFileVO() {		
	}
	
	
	/**
	 * Para String.
	 *
	 * @return  String.
	 */
	@Override
	public String toString() {
		// Server, file, monitor, environment, isLocal and qualifiedName are not included.
		// contentFile is included in full, so the result grows with the file content.
		return "localProject=" + localProject //$NON-NLS-1$
		+ " \n fileName=" + fileName //$NON-NLS-1$
		+ " \n fileExtension=" + fileExtension //$NON-NLS-1$
		+ " \n linkFile=" + linkFile //$NON-NLS-1$
		+ " \n urlService=" + urlService //$NON-NLS-1$
		+ " \n referenceLink= " + referenceLink //$NON-NLS-1$
		+ " \n contentFile=" + contentFile //$NON-NLS-1$
		+ "\ncompletNameFile = " + completNameFile; //$NON-NLS-1$
	}

	/**
	 * Metodo getMonitor.
	 * @return IProgressMonitor.
	 */
	public IProgressMonitor getMonitor() {
		return monitor;
	}

	/**
	 * Metodo getQualifiedName.
	 * @return QualifiedName.
	 */
	public QualifiedName getQualifiedName() {
		// Defaults to WorkbenchConstant.WSDL_URL_PROPERTY unless setQualifiedName replaces it.
		return qualifiedName;
	}

	/**
	 * Metodo getLocalProject.
	 * @return String.
	 */
	public String getLocalProject() {
		return localProject;
	}

	/**
	 * Metodo getFileName.
	 * @return String.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Metodo getFileExtension.
	 * @return String.
	 */
	public String getFileExtension() {
		return fileExtension;
	}

	/**
	 * Metodo getCompletNameFile.
	 * @return String.
	 */
	public String getCompletNameFile() {
		return completNameFile;
	}

	/**
	 * Metodo getLinkFile.
	 * @return String.
	 */
	public String getLinkFile() {
		return linkFile;
	}

	/**
	 * Metodo getUrlService.
	 * @return String.
	 */
	public String getUrlService() {
		return urlService;
	}

	/**
	 * Metodo isReferenceLink.
	 * @return boolean.
	 */
	public boolean isReferenceLink() {
		return referenceLink;
	}

	/**
	 * Metodo getContentFile.
	 * @return String.
	 */
	public String getContentFile() {
		return contentFile;
	}

	/**
	 * Metodo getServer.
	 * @return IServerInfo.
	 */
	public IServerInfo getServer() {
		return server;
	}

	/**
	 * Metodo getFile.
	 * @return IFile.
	 */
	public IFile getFile() {
		return file;
	}

	/**
	 * Metodo setMonitor.
	 * @param monitor IProgressMonitor.
	 */
	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Metodo setQualifiedName.
	 * @param qualifiedName QualifiedName.
	 */
	public void setQualifiedName(QualifiedName qualifiedName) {
		this.qualifiedName = qualifiedName;
	}

	/**
	 * Metodo setLocalProject.
	 * @param localProject String.
	 */
	public void setLocalProject(String localProject) {
		this.localProject = localProject;
	}

	/**
	 * Metodo setFileName.
	 * @param fileName String.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Metodo setFileExtension.
	 * @param fileExtension String.
	 */
	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * Metodo setCompletNameFile.
	 * @param completNameFile String.
	 */
	public void setCompletNameFile(String completNameFile) {
		this.completNameFile = completNameFile;
	}

	/**
	 * Metodo setLinkFile.
	 * @param linkFile String.
	 */
	public void setLinkFile(String linkFile) {
		this.linkFile = linkFile;
	}

	/**
	 * Metodo setUrlService.
	 * @param urlService String.
	 */
	public void setUrlService(String urlService) {
		this.urlService = urlService;
	}

	/**
	 * Metodo setReferenceLink.
	 * @param referenceLink boolean.
	 */
	public void setReferenceLink(boolean referenceLink) {
		this.referenceLink = referenceLink;
	}

	/**
	 * Metodo setContentFile.
	 * @param contentFile String.
	 */
	public void setContentFile(String contentFile) {
		this.contentFile = contentFile;
	}

	/**
	 * Metodo setServer.
	 * @param server IServerInfo.
	 */
	public void setServer(IServerInfo server) {
		// The server passed here is cast to IAppServerInfo by getEnvironment, so any other
		// implementation makes that call throw. Passing null makes it return "".
		this.server = server;
	}

	/**
	 * Metodo setFile.
	 * @param file IFile.
	 */
	public void setFile(IFile file) {
		this.file = file;
	}

	/**
	 * Metodo isLocal.
	 * @return boolean.
	 */
	public boolean isLocal() {
		return isLocal;
	}

	/**
	 * Metodo setLocal.
	 * @param isLocal boolean.
	 */
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
}
