/*
 * Mutable option holder for a removal request: the resources and file names to act on, a progress
 * monitor, and flags choosing where to remove from and whether to delete or compile, plus a new
 * resource name and whether project contents are deleted. Both lists start empty rather than null.
 * The getters return the held lists, so callers can add to them in place, and the setters store
 * whatever list they are given.
 */
package br.com.welmeren.tds.sdk.vo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

public class RemoveModel {

	public RemoveModel() {
		this.resources = new ArrayList<>();
		this.listFile = new ArrayList<>();
	}

	private List<IResource> resources;
	private List<String> listFile;
	/**
	 * Null until setMonitor is called; the constructor does not set it.
	 */
	private IProgressMonitor monitor;
	/**
	 * These two flags default to true; every other flag starts false.
	 */
	private boolean isRemoveFromRPOEnabled = true;
	private boolean isDeleteResourceEnabled = true;
	private boolean selectedEnvOnly;
	private boolean removeFromAllEnvs;
	private boolean compileResourceEnabled;
	/**
	 * Null until setNewResourceName is called.
	 */
	private String newResourceName;
	private boolean deleteProjectContents;

	public List<IResource> getResources() {
		return resources;
	}

	public List<String> getListFile() {
		return listFile;
	}

	public IProgressMonitor getMonitor() {
		return monitor;
	}

	public void setResources(List<IResource> resource) {
		this.resources = resource;
	}

	public void setListFile(List<String> listFile) {
		this.listFile = listFile;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public boolean isRemoveFromRPOEnabled() {
		return isRemoveFromRPOEnabled;
	}

	public void setRemoveFromRPOEnabled(boolean isRemoveFromRPOEnabled) {
		this.isRemoveFromRPOEnabled = isRemoveFromRPOEnabled;
	}

	public boolean isDeleteResourceEnabled() {
		return isDeleteResourceEnabled;
	}

	public void setDeleteResourceEnabled(boolean isDeleteResourceEnabled) {
		this.isDeleteResourceEnabled = isDeleteResourceEnabled;
	}
	
	/**
	 * Stores into selectedEnvOnly; the accessor pair is named RemoveFromSelectedEnvOnly although
	 * the field is not.
	 */
	public void setRemoveFromSelectedEnvOnly(boolean selectedEnvOnly) {
		this.selectedEnvOnly = selectedEnvOnly;
	}
	
	public boolean isRemoveFromSelectedEnvOnly() {
		return selectedEnvOnly;
	}
	
	public void setRemoveFromAllEnvs(boolean removeFromAllEnvs) {
		this.removeFromAllEnvs = removeFromAllEnvs;
	}
	
	public boolean isRemoveFromAllEnvs() {
		return this.removeFromAllEnvs;
	}
	
	public boolean isCompileResourceEnabled() {
		return compileResourceEnabled;
	}
	
	public void setCompileResourceEnabled(boolean compileResourceEnabled) {
		this.compileResourceEnabled = compileResourceEnabled;
	}
	
	public void setNewResourceName(String newResourceName) {
		this.newResourceName = newResourceName;
	}
	
	public String getNewResourceName() {
		return this.newResourceName;
	}

	public boolean isDeleteProjectContents() {
		return deleteProjectContents;
	}

	public void setDeleteProjectContents(boolean deleteProjectContents) {
		this.deleteProjectContents = deleteProjectContents;
	}
}
