/*
 * Pairs a workspace resource with its path, written as the project name, a slash and the
 * project-relative path, and can rebuild the resource from that path alone.
 */
package br.com.welmeren.tds.sdk.buildversion;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

public class BuildVersionResourceWrapper {
	private IResource resource;
	private String resourceRelativePath;
	
	public BuildVersionResourceWrapper() {
	}
	
	public BuildVersionResourceWrapper(IResource resource) {
		this.resource = resource;
		this.resourceRelativePath = resource.getProject().getName() + "/" + resource.getProjectRelativePath().toString();
	}
	
	public void setResourceRelativePath (String resourceWithProjectRelativePath) {
		// Resolves the path under the workspace root as a file handle: "Proj/src/a.prw" is file
		// src/a.prw in project Proj, and the file need not exist.
		this.resource = ResourcesPlugin.getWorkspace().getRoot().getFile(Path.fromOSString(resourceWithProjectRelativePath));
		this.resourceRelativePath = resourceWithProjectRelativePath;
	}
	
	public IResource getResource() {
		return resource;
	}

	public String getResourceRelativePath() {
		return resourceRelativePath;
	}

	public boolean isValid() {
		// A wrapper from the no-argument constructor has a null resource and is therefore invalid.
		if (resource == null || resourceRelativePath.isEmpty())
			return false;
		
		return true;
	}
}
