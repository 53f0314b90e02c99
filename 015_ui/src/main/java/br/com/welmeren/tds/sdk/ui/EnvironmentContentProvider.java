/*
 * Feeds a JFace tree viewer from EnvironmentItemNode objects by passing parent, child and
 * hasChildren queries to the nodes themselves. The viewer's input is ignored: top-level elements
 * are always the children of the root given to the constructor, and any non-node object reports no
 * parent and no children.
 */
package br.com.welmeren.tds.sdk.ui;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class EnvironmentContentProvider implements ITreeContentProvider {
	private EnvironmentItemNode invisibleRoot;

	public EnvironmentContentProvider(final EnvironmentItemNode invisibleRoot) {
		this.invisibleRoot = invisibleRoot;
	}

	public void inputChanged(final Viewer v, final Object oldInput, final Object newInput) {
	}

	public void dispose() {
	}

	public Object getParent(final Object child) {
		if (child instanceof EnvironmentItemNode) {
			return ((EnvironmentItemNode) child).getParent();
		}
		return null;
	}

	public Object[] getChildren(final Object parent) {
		if (parent instanceof EnvironmentItemNode) {
			return ((EnvironmentItemNode) parent).getChildren();
		}
		return new Object[0];
	}

	public boolean hasChildren(final Object parent) {
		if (parent instanceof EnvironmentItemNode) {
			return ((EnvironmentItemNode) parent).hasChildren();
		}
		return false;
	}

	/**
	 * A null root is replaced once by an empty-named node, which is then kept.
	 */
	public Object[] getElements(final Object parent) {
		if (invisibleRoot == null) {
			invisibleRoot = new EnvironmentItemNode("");
		}
		return getChildren(invisibleRoot);
	}
}
