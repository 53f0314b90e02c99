/*
 * Tree node for a selectable resource view. Each node holds a display name, a kind, an optional
 * project or arbitrary object, a linked workspace resource, a checked flag, and an ordered child
 * list with a back link to its parent. Nodes are joined into a tree through addChild, which keeps
 * parent links in step, and toString yields the name for display.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.tds.server.ItemDirectType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;

public class ResourceItemNode implements IAdaptable {

	private String name;
	private List<ResourceItemNode> children = new ArrayList<ResourceItemNode>();
	private ResourceItemNode parent;
	private ItemDirectType type;
	private IProject project;
	private Object object;
	private IResource resource;
	private boolean checked;

	/**
	 * Only this constructor sets the type. The other two leave it null, so setType must be called
	 * before any setResource overload, or the resource is cleared.
	 */
	public ResourceItemNode(String name, ItemDirectType type) {
		this.name = name;
		this.type = type;
		this.children = new ArrayList<ResourceItemNode>();
	}

	public ResourceItemNode(String name, IProject project) {
		this.name = name;
		this.project = project;
		children = new ArrayList<ResourceItemNode>();
	}

	public ResourceItemNode(String name, Object object) {
		this.name = name;
		this.object = object;
		this.children = new ArrayList<ResourceItemNode>();
	}

	/**
	 * Each setResource overload stores the resource only when the node's type matches the
	 * overload's kind, and clears it otherwise. For example, a FOLDER node given an IFile ends
	 * with a null resource.
	 */
	public void setResource(IProject iproject) {
		if (this.type == ItemDirectType.PROJECT) {
			this.resource = iproject;
		} else {
			this.resource = null;
		}
	}

	public void setResource(IFolder ifolder) {
		if (this.type == ItemDirectType.FOLDER) {
			this.resource = ifolder;
		} else {
			this.resource = null;
		}
	}
	
	public void setResource(IFile ifile) {
		if (this.type == ItemDirectType.FILE) {
			this.resource = ifile;
		} else {
			this.resource = null;
		}
	}

	/**
	 * @return the type
	 */
	public ItemDirectType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(ItemDirectType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return getName();
	}

	public void setParent(ResourceItemNode parent) {
		this.parent = parent;
	}

	public ResourceItemNode getParent() {
		return parent;
	}

	/**
	 * @return the resource
	 */
	public IResource getResource() {
		return resource;
	}


	public IProject getProject() {
		return project;
	}

	public void setProject(IProject iproject) {
		this.project = iproject;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * Links both ways, so getParent on the child returns this node. A child that already sits
	 * under another parent stays in that parent's list.
	 */
	public void addChild(ResourceItemNode child) {
		this.children.add(child);
		child.setParent(this);
	}

	/**
	 * Clears the parent link even if the child was not in this list.
	 */
	public void removeChild(ResourceItemNode child) {
		this.children.remove(child);
		child.setParent(null);
	}

	/**
	 * Returns the live list, so changes made by callers alter this node's children directly.
	 */
	public List<ResourceItemNode> getChildren() {
		return this.children;
	}

	public boolean hasChildren() {
		return children.size() > 0 ? true : false;
	}

	/**
	 * Unlike addChild, this appends without setting the child's parent link.
	 */
	public void add(ResourceItemNode node) {
		children.add(node);
	}

	public void clear() {
		children.clear();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class adapter) {
		return null;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
