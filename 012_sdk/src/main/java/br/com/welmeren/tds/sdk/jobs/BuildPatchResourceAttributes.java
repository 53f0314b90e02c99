/*
 * Holds a workspace selection of resources for patch building, plus a separate list of OS path
 * strings, and hands the resources to BuildPatchJob through getAdapter(ISelectedList.class).
 * getErrorMessage adds work-area checks to the base class: an empty selection, or one carrying
 * error-severity problem markers while isCompile is false, replaces the base message. addResource
 * and removeResource update both lists together, while setResources and the path methods change
 * only one of them. It also carries a signature file and string properties for version control.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class BuildPatchResourceAttributes extends BuildPatchBaseAttributes {	
	private List<IResource> resources = new ArrayList<IResource>();
	private List<String> resourceFullPathList = new ArrayList<String>();	

	private IFile signatureFile;

	private final TdsLogging tdsLogging;
	
	private Properties versionControlProperties = new Properties();

	public BuildPatchResourceAttributes() {
		tdsLogging = TdsLogging.getDefault();		
	}	

	public List<IResource> getResources() {
		return resources;
	}

	public void setResources(List<IResource> selecteds) {
		this.resources = selecteds;
	}
	
	public void addResourceFullPath(String resourceFullPath) {
		this.resourceFullPathList.add(resourceFullPath);
	}
	
	public void removeResourceFullPath(String resourceFullPath) {
		this.resourceFullPathList.remove(resourceFullPath);
	}
	
	public boolean containsResourceFullPath(String resourceFullPath) {
		return this.resourceFullPathList.contains(resourceFullPath);
	}
	
	public void clearResourceFullPathList() {
		this.resourceFullPathList.clear();
	}

	/**
	 * Scans the problem markers on each resource and all its descendants; a marker without a
	 * severity counts as INFO. A CoreException is shown, and the method then answers false.
	 */
	public boolean hasError(){
		try {
			for (IResource resourcesSelects : resources) {
				if (resourcesSelects != null) {
					IMarker[] erros = resourcesSelects.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE);

					if (erros.length > 0) {
						for (IMarker iMarker : erros) {
							if( iMarker.getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO) == IMarker.SEVERITY_ERROR){
								return true;
							}
						}
					}
				}
			}

			return false;
		} catch (CoreException e) {
			tdsLogging.showError("br.com.welmeren.tds.sdk",e); //$NON-NLS-1$
		}

		return false;
	}

	@Override
	public String getErrorMessage() {
		String errorMessage =  super.getErrorMessage();

		// Any other process type keeps the base message unchanged.
		if (this.getProcesso() == BuildPatchProcessType.BY_WORKAREA) {
			if (this.getResources() == null || this.getResources().size() == 0) {
				errorMessage =  Messages.BuildPatchResourceAttributes_0;
			}

			if (this.getResources() != null && this.getResources().size() > 0){

				// TODO reavaliar esse if
				if(hasError() && !isCompile()){
					errorMessage =  Messages.BuildPatchResourceAttributes_1;
				}

			}
		}

		return errorMessage;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapter) {
		// Answers only ISelectedList, returning the live resources list, so later additions show
		// up in the job.
		if (adapter == ISelectedList.class) {
			return getResources();
		}

		return null;
	}

	/**
	 * Also appends the file to resources, so it becomes part of the selection, but not to the path
	 * list; calling it twice adds it twice.
	 */
	public void setSignatureFile(IFile file) {
		signatureFile = file;
		getResources().add(signatureFile);
	}

	public IFile getSignatureFile() {
		return signatureFile;
	}

	/**
	 * Adiciona uma propriedade para o componente de versionamento.
	 * 
	 * @param key - Nome da propriedade 
	 * @param value - Valor da propriedade
	 */
	public final void addVersionControlProperty(String key, String value) {
		versionControlProperties.setProperty(key, value);
	}
	
	/**
	 * Obtêm uma propriedade do componente de versionamento
	 * 
	 * @param key - Nome da propriedade
	 * @return java.lang.String - Valor da propriedade
	 */
	public final String getVersionControlProperty(String key) {
		return versionControlProperties.getProperty(key);
	}
	
	public boolean hasDuplicatePacks() {
		return false;
	}

	/**
	 * The path entry is the OS form of the full workspace path, and removal uses the same form.
	 */
	public void addResource(IResource resource) {
		resources.add(resource);
		resourceFullPathList.add(resource.getFullPath().toOSString());
	}

	public void removeResource(IResource resource) {
		resources.remove(resource);
		resourceFullPathList.remove(resource.getFullPath().toOSString());
	}
}
