/*
 * Tree node for environments: it keeps its name, its parent and an ordered list of children, and
 * addChild sets the child's parent link as it appends it.
 */
package br.com.welmeren.tds.sdk.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the environment tree; its text is the environment name.
 */
public class EnvironmentItemNode {

	private final String name;
	private EnvironmentItemNode parent;
	private final List<EnvironmentItemNode> children = new ArrayList<EnvironmentItemNode>();

	public EnvironmentItemNode(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public EnvironmentItemNode getParent() {
		return parent;
	}

	/**
	 * Returns a new array, so a caller changing it does not change the node's children.
	 */
	public Object[] getChildren() {
		return children.toArray();
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public void addChild(final EnvironmentItemNode child) {
		child.parent = this;
		children.add(child);
	}

	/**
	 * Clears the children but leaves their parent links as they were.
	 */
	public void removeAll() {
		children.clear();
	}

	@Override
	public String toString() {
		return name;
	}
}
