/*
 * Holds the settings of a build run and maps them to XML through JAXB field access, with
 * serverManager left out of the XML. Source files are kept in two parallel lists: wrappers holding
 * workspace resources, and their "project/relative path" strings. After loading, the wrapper list
 * is rebuilt from those strings. The server is resolved by name against the manager's active
 * servers on every request, and isValid checks that server, environments, files and chosen actions
 * fit together.
 */
package br.com.welmeren.tds.sdk.buildversion;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.core.resources.IResource;

@XmlRootElement(name = "buildVersion")
@XmlAccessorType(XmlAccessType.FIELD)
public class BuildVersionAttributes {
	@XmlTransient
	private IServerManager serverManager;

	private String serverName;

	@XmlElementWrapper(name = "selectedEnvironments")
	@XmlElement(name = "environment")
	private List<String> selectedEnvironments;

	private List<BuildVersionResourceWrapper> selectedSourceFilesList;

	@XmlElementWrapper(name = "selectedSourceFilesPath")
	@XmlElement(name = "path")
	private List<String> selectedSourceFilesPath;

	private boolean compileProjects;

	private boolean createPatch;

	private String pathProjectPatch;

	private boolean priorVelocity;

	private String saveConfigurationDirectory;

	/**
	 * Leaves serverManager and the lists null; JAXB fills the fields it finds in the XML.
	 */
	public BuildVersionAttributes() {}

	public BuildVersionAttributes(IServerManager serverManager) {
		this.serverManager = serverManager;
		selectedEnvironments = new ArrayList<String>();
		selectedSourceFilesList = new ArrayList<BuildVersionResourceWrapper>();
		selectedSourceFilesPath = new ArrayList<String>();
	}

	public List<String> getSelectedSourceFilesPath() {
		return selectedSourceFilesPath;
	}

	public void setSelectedSourceFilesPath(List<String> selectedSourceFilesPath) {
		this.selectedSourceFilesPath = selectedSourceFilesPath;
	}

	/**
	 * Appends without checking for duplicates; addSelectedSourceFiles calls it to keep the path
	 * list in step with the wrappers.
	 */
	public void addSelectedSourceFilesPath(String path) {
		selectedSourceFilesPath.add(path);
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void shallCompileProjects(boolean compileProjects) {
		this.compileProjects = compileProjects;
	}

	public void shallCreatePatch(boolean createPatch) {
		this.createPatch = createPatch;
	}

	public void setPathProjectPatch(String pathProjectPatch) {
		this.pathProjectPatch = pathProjectPatch;
	}

	public void setSaveConfigurationDirectoryPath(String directoryPath) {
		this.saveConfigurationDirectory = directoryPath;
	}

	public void setPriorVelocity(boolean priorVelocity) {
		this.priorVelocity = priorVelocity;
	}

	public void addSelectedEnvironments(String name) {
		selectedEnvironments.add(name);
	}

	/**
	 * Removes only the first equal name, if there is one.
	 */
	public void removeSelectedEnvironments(String name) {
		selectedEnvironments.remove(name);
	}

	public void addSelectedSourceFiles(BuildVersionResourceWrapper resourceWrapped) {
		selectedSourceFilesList.add(resourceWrapped);
		addSelectedSourceFilesPath(resourceWrapped.getResourceRelativePath());
	}

	public void removeAllSelectedSourceFiles() {
		selectedSourceFilesList.clear();
		selectedSourceFilesPath.clear();
	}

	public String getServerName() {
		return serverName;
	}

	public List<String> getSelectedEnvironments() {
		// Read-only view; callers change the environments through addSelectedEnvironments and
		// removeSelectedEnvironments.
		return Collections.unmodifiableList(selectedEnvironments);
	}

	public List<BuildVersionResourceWrapper> getSelectedSourceFilesList() {
		// Rebuilds the wrappers from the stored paths first when only the paths are present.
		verifySourceFileList();
		return Collections.unmodifiableList(selectedSourceFilesList);
	}

	private void verifySourceFileList() {
		// Acts only when paths exist and no wrappers do: with two saved paths and an empty wrapper
		// list it creates two wrappers, each resolving its path to a workspace file; otherwise
		// both lists are left as they are.
		if (selectedSourceFilesPath.isEmpty() || !selectedSourceFilesList.isEmpty())
			return;
		for (String path : selectedSourceFilesPath) {
			BuildVersionResourceWrapper wrapper = new BuildVersionResourceWrapper();
			wrapper.setResourceRelativePath(path);
			selectedSourceFilesList.add(wrapper);
		}
	}

	public List<IResource> getRawSelectedSourceFiles() {
		List<IResource> rawSourceFiles = new ArrayList<IResource>();
		// Reads the wrapper list as it stands, without rebuilding it from paths, and returns a new
		// list on each call.
		for (BuildVersionResourceWrapper wrappedSourceFile : selectedSourceFilesList)
			rawSourceFiles.add(wrappedSourceFile.getResource());
		return rawSourceFiles;
	}

	public boolean shallCompileProjects() {
		return compileProjects;
	}

	public boolean shallCreatePatch() {
		return createPatch;
	}

	public String getPathProjectPatch() {
		return pathProjectPatch;
	}

	public String getSaveConfigurationDirectory() {
		return saveConfigurationDirectory;
	}

	public boolean isPriorVelocity() {
		return priorVelocity;
	}

	public IAppServerConnector getServer() throws Exception {
		// Casts the connector the factory returns for the server found by getServerInfo.
		return (IAppServerConnector) ServerConnectorFactory.getConnector(getServerInfo());
	}

	public boolean isValid() {
		try {
			if (getServerInfo() == null)
				return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (selectedEnvironments.size() == 0)
			return false;

		// With files selected, patching needs a non-empty patch path and otherwise the result is
		// the compile flag: createPatch true with path "" gives false, and both flags false also
		// gives false.
		if (selectedSourceFilesList.size() > 0) {
			if (createPatch) {
				if (pathProjectPatch == null || pathProjectPatch.length() <= 0)
					return false;
				return true;
			}
			return compileProjects;
		}
		return false;
	}

	public IAppServerInfo getServerInfo() {
		// Needs serverManager, which only the one-argument constructor sets.
		List<IServerInfo> activeServers = serverManager.getActiveServers(IAppServerInfo.class);
		for (IServerInfo serverInfo : activeServers) {
			// Case-insensitive match where the first active server with that name wins; a null or
			// unknown serverName matches nothing and gives null.
			if (serverInfo.getName().equalsIgnoreCase(serverName))
				return (IAppServerInfo) serverInfo;
		}
		return null;
	}

	/**
	 * Copies every persisted field from an unmarshalled instance while keeping this instance's
	 * serverManager; the lists are shared by reference, not copied.
	 */
	public void loadAttributes(BuildVersionAttributes unmarshalledObject) {
		serverName = unmarshalledObject.serverName;
		selectedEnvironments = unmarshalledObject.selectedEnvironments;
		selectedSourceFilesPath = unmarshalledObject.selectedSourceFilesPath;
		selectedSourceFilesList = unmarshalledObject.selectedSourceFilesList;
		compileProjects = unmarshalledObject.compileProjects;
		createPatch = unmarshalledObject.createPatch;
		pathProjectPatch = unmarshalledObject.pathProjectPatch;
		saveConfigurationDirectory = unmarshalledObject.saveConfigurationDirectory;
		priorVelocity = unmarshalledObject.priorVelocity;
	}

	public void loadSourceFilesList() {
		// Clearing first makes verifySourceFileList rebuild the wrappers from the current paths.
		if (selectedSourceFilesList == null)
			selectedSourceFilesList = new ArrayList<>();
		else
			selectedSourceFilesList.clear();

		verifySourceFileList();
	}

}
