/*
 * Node of the template tree that holds its child resources in insertion order.
 */
package br.com.welmeren.tds.template;

import java.util.ArrayList;
import java.util.List;

public class TemplateContainer extends TemplateResource {
	
	private List<TemplateResource> resources = new ArrayList<TemplateResource>();
	
	public List<TemplateResource> getResources() {
		return resources;
	}
	
	public TemplateResource addResource(TemplateResource resource) {
		// If an equal child is already held, that child is returned instead of the argument, so
		// callers should keep the returned instance.
		if (!this.resources.contains(resource)) {
			this.resources.add(resource);
			return resource;
		}
		return this.resources.get(this.resources.indexOf(resource));
	}

	public void setResources(List<TemplateResource> resources) {
		this.resources = resources;
	}
	
}
