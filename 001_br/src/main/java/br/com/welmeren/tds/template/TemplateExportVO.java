/*
 * Holds the options of a template export and round-trips them through an XML descriptor file.
 * getDescriptorContents turns the fields into a TemplateExport document, saveDescriptorToFile
 * writes that text to descriptorFile, and loadDescriptor parses the same file back into the
 * fields. Projects, the server and sources are stored by name or workspace path. On load they are
 * resolved again through the workspace root and the server manager's active servers.
 * descriptorFile has to be set before saving or loading, since both open it.
 */
package br.com.welmeren.tds.template;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TemplateExportVO {

	private List<IProject> projects = new ArrayList<IProject>();
	private String templateFile = "";

	private boolean saveDescriptor;

	private boolean checkBtnCompilarSelecionados;
	private List<String> dtpFiles = new ArrayList<String>();
	
	/**
	 * Saved only by its server name, and looked up again among the active servers on load.
	 */
	private IAppServerConnector server;
	private String environment;

	private List<IResource> selectedResources = new ArrayList<IResource>();

	/**
	 * Path of the descriptor on the local file system; new File(null) throws NullPointerException,
	 * so this must be set before a save or load.
	 */
	private String descriptorFile;
	
	public void saveDescriptorToFile(){
		
		File tmp = new File(this.getDescriptorFile());
		FileWriter fw = null;
		try {
			
			// Deleting and recreating the file replaces any earlier descriptor rather than adding
			// to it.
			if (tmp.exists()){
				tmp.delete();
			}
			tmp.createNewFile();
			fw = new FileWriter(tmp);
			fw.append(this.getDescriptorContents());
 	
		} catch (IOException e) {
			// Failures are reported through TdsLogging and not thrown, so callers get no sign that
			// the file was not written.
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e); 
		} catch (Throwable e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
		}
		finally{
			try{
				if (fw != null){
					fw.close();
				}	
			}catch(IOException ie){
				TdsLogging.getDefault().showError("br.com.welmeren.tds.template", ie); 
			}
		}
		
	}

	/**
	 * Builds the descriptor in a fixed order: checkBtnCompilarSelecionados, environment,
	 * templateFile, dtpFiles, projects, server, sources. A single value becomes an element with a
	 * value attribute. A list becomes a wrapper element with one child per item, and each child
	 * holds its own value attribute. Returns null when the parser or transformer cannot be set up
	 * or run.
	 */
	protected String getDescriptorContents() {
		DocumentBuilderFactory buildFactory = DocumentBuilderFactory.newInstance();
		buildFactory.setValidating(false);

		DocumentBuilder builder;
		try {
			builder = buildFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e); 
			return null;
		}
		Document document = builder.newDocument();
		Element root = document.createElement("TemplateExport");

		Element sl = document.createElement("checkBtnCompilarSelecionados");
		// Booleans are stored as "T" or "F". loadDescriptor reads "T" in any case as true and
		// anything else as false.
		sl.setAttribute("value", (this.isCheckBtnCompilarSelecionados()? "T": "F"));
		root.appendChild(sl);

		sl = document.createElement("environment");
		sl.setAttribute("value", this.getEnvironment());
		root.appendChild(sl);

		sl = document.createElement("templateFile");
		sl.setAttribute("value", this.getTemplateFile());
		root.appendChild(sl);

		sl = document.createElement("dtpFiles");
		for (String item : this.getDtpFiles()) {
			Element il = document.createElement("dtpFile");
			il.setAttribute("value", item);
			sl.appendChild(il);
		}
		root.appendChild(sl);
		
		sl = document.createElement("projects");
		for (IProject item : this.getProjects()) {
			Element il = document.createElement("project");
			il.setAttribute("value", item.getName());
			sl.appendChild(il);
		}
		root.appendChild(sl);

		sl = document.createElement("server");
		// A server must be set before saving, because its connector supplies the name written
		// here.
		sl.setAttribute("value", this.getServer().getServerInfo().getName());
		root.appendChild(sl);

		sl = document.createElement("sources");
		for (IResource item : this.getSources()) {
			Element il = document.createElement("source");
			// Sources are written by their workspace path, as addSource reads them back.
			il.setAttribute("value", item.getFullPath().toString());
			sl.appendChild(il);
		}
		root.appendChild(sl);
		
		document.appendChild(root);

		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			// A default transformer adds no indentation, so list wrappers get no whitespace text
			// nodes between their children, which is the layout the child loops in loadDescriptor
			// read.
			Transformer t = tf.newTransformer();
			StringWriter sw = new StringWriter();
			t.transform(new DOMSource(document), new StreamResult(sw));
			return sw.getBuffer().toString();
		} catch (TransformerException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e); 
		}
		return null;
	}
	
	/**
	 * Parses descriptorFile and copies each known top-level element into the fields; unknown
	 * elements and text nodes are passed over because their names match no branch. After a setup,
	 * parse or I/O failure the method reports it and returns, leaving the fields as they were.
	 * List entries are added to the current lists, so loading into a filled object, or loading
	 * twice, adds the entries again.
	 */
	public void loadDescriptor() throws IllegalArgumentException, DOMException, Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);

		DocumentBuilder builder;
		try {
			// descriptor files may come from elsewhere: do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// setFeature throws ParserConfigurationException when the parser does not support a
			// feature. That exception lands in the catch below and stops the load.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
			// DefaultHandler ignores warnings and recoverable errors and rethrows fatal ones, so
			// only fatal parse errors reach the catch below.
			builder.setErrorHandler(new DefaultHandler());
		}
		catch (ParserConfigurationException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e); 
			return;
		}

		Element rootElement;
		try {
			File file = new File(this.getDescriptorFile());
			rootElement = builder.parse(file).getDocumentElement();
		}
		catch (SAXException | IOException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e); 
			return;
		}

		NodeList nodes = rootElement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);

			if ("checkBtnCompilarSelecionados".equals(node.getNodeName())) {
				// Each element handled here is expected to carry a value attribute, which is the
				// form getDescriptorContents writes.
				this.setCheckBtnCompilarSelecionados(
						"T".equalsIgnoreCase(node.getAttributes().getNamedItem("value").getTextContent()));
			}
			else if ("environment".equals(node.getNodeName())) {
				this.setEnvironment(node.getAttributes().getNamedItem("value").getTextContent());
			}
			else if ("templateFile".equals(node.getNodeName())) {
				this.setTemplateFile(node.getAttributes().getNamedItem("value").getTextContent());
			}
			else if ("dtpFiles".equals(node.getNodeName())) {
				NodeList children = node.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					this.addDtpFile(children.item(j).getAttributes().getNamedItem("value").getTextContent());
				}
			}
			else if ("projects".equals(node.getNodeName())) {
				NodeList children = node.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					NamedNodeMap attr = children.item(j).getAttributes();
					this.addProject(attr.getNamedItem("value").getTextContent());
				}
			}
			else if ("server".equals(node.getNodeName())) {
				NamedNodeMap attr = node.getAttributes();
				// The name is matched against the active servers; if none matches, server keeps
				// its previous value.
				this.setServer(attr.getNamedItem("value").getTextContent());
			}
			else if ("sources".equals(node.getNodeName())) {
				NodeList children = node.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					NamedNodeMap attr = children.item(j).getAttributes();
					this.addSource(attr.getNamedItem("value").getTextContent());
				}
			}

		}
	}

	
	/**
	 * Only projects and templateFile decide the result: there must be at least one project and a
	 * non-empty template path. Each check runs only while bRet is still true.
	 */
	public boolean isValid() {
		boolean bRet = true;
		
		if (bRet) {
			if (this.projects == null || this.projects.size() == 0) {
				bRet = false;
			}
		}

		if (bRet) {
			if (this.templateFile == null || this.templateFile.isEmpty()) {
				bRet = false;
			}
		}

		if (bRet) {
			if (this.dtpFiles != null) {
				this.dtpFiles.size();
			}
		}
		
		return bRet;
	}

	
	public String getTemplateFile() {
		return templateFile;
	}


	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}


	public boolean isSaveDescriptor() {
		return saveDescriptor;
	}


	public void setSaveDescriptor(boolean saveDescriptor) {
		this.saveDescriptor = saveDescriptor;
	}


	public boolean isCheckBtnCompilarSelecionados() {
		return checkBtnCompilarSelecionados;
	}


	public void setCheckBtnCompilarSelecionados(boolean checkBtnCompilarSelecionados) {
		this.checkBtnCompilarSelecionados = checkBtnCompilarSelecionados;
	}


	public List<String> getDtpFiles() {
		return dtpFiles;
	}


	public void setDtpFiles(List<String> items) {
		this.dtpFiles = items;
	}
	
	
	public void addDtpFile(String item){
		this.dtpFiles.add(item);
	}


	public List<IProject> getProjects() {
		return projects;
	}


	private void addProject(String iProjectName) {
		// getProject returns a handle whether or not the project exists, so names of absent
		// projects are still added.
		IProject iProject = ResourcesPlugin.getWorkspace().getRoot().getProject(iProjectName);
		if (iProject != null){
			this.addProject(iProject);
		}
	}
	
	public void addProject(IProject iProject) {
		this.projects.add(iProject);
	}
	
	
	public void setProjects(List<IProject> projects) {
		this.projects = projects;
	}


	public IAppServerConnector getServer() {
		return server;
	}


	/**
	 * Looks only at active IAppServerInfo servers, compares names ignoring case and takes the
	 * first match, casting its connector to IAppServerConnector. With no match the field is left
	 * as it was, which is null on a fresh object.
	 */
	private void setServer(String name) throws IllegalArgumentException, Exception {
		IAppServerConnector server = null;
		List<IServerInfo> activeServers =  WorkbenchActivator.getDefault().getServerManager().getActiveServers(IAppServerInfo.class);
		for (IServerInfo serverInfo : activeServers) {
			if (serverInfo.getName().equalsIgnoreCase(name)){
				server = (IAppServerConnector) ServerConnectorFactory.getConnector(serverInfo);
				this.setServer(server);
				break;
			}
		}
	}

	
	public void setServer(IAppServerConnector server) {
		this.server = server;
	}

	public String getEnvironment() {
		return environment;
	}


	public void setEnvironment(String environ) {
		this.environment = environ;
	}
	
	
	public void setSources(List<IResource> selectedResources){
		this.selectedResources = selectedResources;
	}

	
	private void addSource(String fullPath){
		// Paths are the workspace full paths that getDescriptorContents writes, and getFile
		// returns a handle even if no such file exists.
		IFile resource = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(fullPath));
		if (resource != null){
			this.selectedResources.add(resource);
		}
	}

	/**
	 * Returns the stored list itself, so changes made by the caller appear in the next saved
	 * descriptor.
	 */
	public List<IResource> getSources() {
		return this.selectedResources;
	}
	
	
	public String getDescriptorFile() {
		return descriptorFile;
	}

	public void setDescriptorFile(String file) {
		this.descriptorFile = file;
	}
	
	
	/**
	 * Keeps the dot: "C:\tpl\app.tpl" gives ".tpl".
	 */
	public String getTemplateFileExtension(){
		return this.getTemplateFile().substring(this.getTemplateFile().lastIndexOf("."));
	}
	
	
	/**
	 * Splits on the File.separator of the running platform. On Windows "C:\tpl\app.tpl" gives
	 * "app.tpl", and a path with no separator gives the whole string because -1 + 1 = 0.
	 */
	public String getTemplateFileName(){
		return this.getTemplateFile().substring(this.getTemplateFile().lastIndexOf(File.separator) + 1);
	}
	
	
	/**
	 * Drops the last separator as well: "C:\tpl\app.tpl" gives "C:\tpl".
	 */
	public String getTemplateFileDir(){
		return this.getTemplateFile().substring(0, this.getTemplateFile().lastIndexOf(File.separator));
	}
	
}
