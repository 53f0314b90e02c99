// Stand-in for DLTK: org.eclipse.dltk.internal.core.ModelElement, the base of every element of the script model.
package org.eclipse.dltk.internal.core;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModelElementVisitor;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ModelException;

public abstract class ModelElement implements IModelElement {
	protected static final IModelElement[] NO_ELEMENTS = new IModelElement[0];

	private final ModelElement parent;
	private final String name;

	protected ModelElement(ModelElement parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	@Override
	public String getElementName() {
		return name;
	}

	@Override
	public IModelElement getParent() {
		return parent;
	}

	/** The element's children (none unless the element holds others). */
	public IModelElement[] getChildren() throws ModelException {
		return NO_ELEMENTS;
	}

	@Override
	public IModelElement getAncestor(int ancestorType) {
		IModelElement element = this;
		while (element != null && element.getElementType() != ancestorType) {
			element = element.getParent();
		}
		return element;
	}

	@Override
	public IResource getResource() {
		return parent == null ? null : parent.getResource();
	}

	@Override
	public IPath getPath() {
		return parent == null ? null : parent.getPath();
	}

	@Override
	public IScriptProject getScriptProject() {
		return parent == null ? null : parent.getScriptProject();
	}

	/**
	 * In this stub an element exists whenever its parent chain does, up to a root that exists;
	 * DLTK's ModelElement instead checks that the element's own info can be opened, so a member no
	 * longer in its source stops existing.
	 */
	@Override
	public boolean exists() {
		return parent == null || parent.exists();
	}

	@Override
	public void accept(IModelElementVisitor visitor) throws ModelException {
		if (visitor.visit(this)) {
			for (IModelElement child : getChildren()) {
				child.accept(visitor);
			}
		}
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter.isInstance(this)) {
			return adapter.cast(this);
		}
		if (IResource.class.isAssignableFrom(adapter)) {
			IResource resource = getResource();
			return adapter.isInstance(resource) ? adapter.cast(resource) : null;
		}
		try {
			return Platform.getAdapterManager().getAdapter(this, adapter);
		} catch (RuntimeException | LinkageError e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + name + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
