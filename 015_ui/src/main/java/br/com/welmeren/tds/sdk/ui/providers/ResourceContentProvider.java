/*
 * Supplies a tree of ResourceItemNode objects to a viewer, keeping the current input as the root.
 */
package br.com.welmeren.tds.sdk.ui.providers;

import br.com.welmeren.tds.sdk.jobs.ResourceItemNode;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ResourceContentProvider implements ITreeContentProvider
{
	private ResourceItemNode rootNode = null;

	@Override
	public void dispose()
	{

	}

	@Override
	public void inputChanged(final Viewer v, final Object oldInput, final Object newInput)
	{
		// The input must be a ResourceItemNode or null, or the cast throws.
		this.rootNode = (ResourceItemNode) newInput;
	}

	@Override
	public Object getParent(final Object child)
	{
		if (child instanceof ResourceItemNode)
		{
			return ((ResourceItemNode) child).getParent();
		}
		return null;
	}

	@Override
	public Object[] getChildren(final Object parent)
	{
		if (parent instanceof ResourceItemNode)
		{
			List<ResourceItemNode> children = ((ResourceItemNode) parent).getChildren();
			return children.toArray(new ResourceItemNode[children.size()]);
		}
		return new Object[0];
	}

	@Override
	public boolean hasChildren(final Object parent)
	{
		if (parent instanceof ResourceItemNode)
		{
			return ((ResourceItemNode) parent).hasChildren();
		}
		return false;

	}

	@Override
	public Object[] getElements(final Object parent)
	{
		// The argument is ignored: the top level is the stored root's children, so the root itself
		// is never shown, and a null root gives an empty tree.
		return getChildren(this.rootNode);
	}

}
