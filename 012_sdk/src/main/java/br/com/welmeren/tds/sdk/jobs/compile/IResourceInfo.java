/*
 * Read-only accessors for a compile input's project, resource name and file.
 */
package br.com.welmeren.tds.sdk.jobs.compile;

import java.io.File;

public interface IResourceInfo {

	String getProjectName();

	String getResourceName();
	
	File getfile();
}
