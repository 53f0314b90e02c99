package br.com.welmeren.tds.workbench;

/**
 * Data of a project to create.
 */
public class ProjectVO {

	public String projectName;
}
