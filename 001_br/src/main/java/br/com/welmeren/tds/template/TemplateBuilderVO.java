/*
 * Holds the settings and contents of a template being built: string properties that default to "",
 * a list of TemplateProject trees and a separate list of workspace IProject handles. Callers fill
 * it through the setters and add methods. The getters return the stored lists themselves, so
 * changes made to a returned list show up here.
 */
package br.com.welmeren.tds.template;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;

public class TemplateBuilderVO {
	
	private String	groupName	= "";
	private String	beforeApply	= "";
	private String	afterApply	= "";
	private String	icon		= "";
	private String	id			= "";
	private String	version		= "";
	private String	palmName	= "";
	private String	outPut		= "";
	
	private List<TemplateProject> projects = new ArrayList<TemplateProject>();
	private List<IProject> iProjects = new ArrayList<IProject>();
	
	public String getGroupName() {
		return groupName;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public String getBeforeApply() {
		return beforeApply;
	}
	
	public void setBeforeApply(String beforeApply) {
		// A null or empty value is ignored, so the field keeps its earlier value (initially "").
		// The plain setters below store whatever they receive, null included.
		if (beforeApply != null && !beforeApply.isEmpty()) {
			this.beforeApply = beforeApply;
		}
	}
	
	public String getAfterApply() {
		return afterApply;
	}
	
	public void setAfterApply(String afterApply) {
		// Follows the same rule as setBeforeApply: an empty input never clears afterApply.
		if (afterApply != null && !afterApply.isEmpty()) {
			this.afterApply = afterApply;
		}
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPalmName() {
		return palmName;
	}

	public void setPalmName(String palmName) {
		this.palmName = palmName;
	}

	public String getOutPut() {
		return outPut;
	}

	public void setOutPut(String outPut) {
		this.outPut = outPut;
	}
	
	public int getProjectsCount() {
		// Reads the size of the current list, so the count follows setProjects when it replaces
		// that list.
		return getProjects().size();
	}

	public List<TemplateProject> getProjects() {
		return projects;
	}
	
	public void addProject(TemplateProject project) {
		this.projects.add(project);
	}

	public List<IProject> getIProjects() {
		return iProjects;
	}
	
	public void addIProject(IProject project) {
		this.iProjects.add(project);
	}

	/**
	 * Replaces the list object, and later addProject calls add to the list passed here.
	 */
	public void setProjects(List<TemplateProject> projects) {
		this.projects = projects;
	}
	
}
