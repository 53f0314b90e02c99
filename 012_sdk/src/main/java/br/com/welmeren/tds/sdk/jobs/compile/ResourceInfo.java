/*
 * Immutable IResourceInfo whose constructor stores the three values as given and whose getters
 * return them.
 */
package br.com.welmeren.tds.sdk.jobs.compile;

import java.io.File;

public class ResourceInfo implements IResourceInfo {

	/**
	 * Shared instance with a null file and empty project and resource names.
	 */
	public static final IResourceInfo EMPTY = new ResourceInfo(null, "", "");

	private final File file;
	private final String projectName;
	private final String resourceName;

	public ResourceInfo(final File file, final String projectName, final String resourceName) {
		this.file = file;
		this.projectName = projectName;
		this.resourceName = resourceName;
	}

	@Override
	public File getfile() {
		return file;
	}

	@Override
	public String getProjectName() {
		return projectName;
	}

	@Override
	public String getResourceName() {
		return resourceName;
	}

}
