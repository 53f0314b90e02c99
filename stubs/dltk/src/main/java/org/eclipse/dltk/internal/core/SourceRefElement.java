// Stand-in for DLTK: an element with a range in its source module (members, imports).
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ISourceReference;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.SourceRange;

public abstract class SourceRefElement extends ModelElement implements ISourceReference {
	private final List<IModelElement> children = new ArrayList<IModelElement>();
	private int sourceStart;
	private int sourceLength;
	private int nameStart;
	private int nameLength;
	/** Which of the parent's children of this kind and name this is (1 for the first). */
	private int occurrence = 1;

	protected SourceRefElement(ModelElement parent, String name) {
		super(parent, name == null ? "" : name); //$NON-NLS-1$
	}

	void addChild(IModelElement child) {
		children.add(child);
	}

	/** Counts the elements of the list with the class and name of this one, to set its occurrence. */
	void numberAmong(List<? extends IModelElement> siblings) {
		int count = 0;
		for (IModelElement sibling : siblings) {
			if (sibling.getClass() == getClass() && sibling.getElementName().equals(getElementName())) {
				count++;
			}
		}
		occurrence = count + 1;
	}

	/** Elements are equal when they have the same kind, name, occurrence and parent (so a reparse keeps them). */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		SourceRefElement other = (SourceRefElement) obj;
		return other.occurrence == occurrence && other.getElementName().equals(getElementName())
				&& java.util.Objects.equals(other.getParent(), getParent());
	}

	@Override
	public int hashCode() {
		return getElementName().hashCode() * 31 + occurrence + (getParent() == null ? 0 : getParent().hashCode() * 17);
	}

	void setSourceRange(int start, int length) {
		this.sourceStart = start;
		this.sourceLength = Math.max(0, length);
	}

	void setNameRange(int start, int length) {
		this.nameStart = start;
		this.nameLength = Math.max(0, length);
	}

	@Override
	public IModelElement[] getChildren() {
		return children.toArray(new IModelElement[children.size()]);
	}

	@Override
	public ISourceRange getSourceRange() {
		return new SourceRange(sourceStart, sourceLength);
	}

	@Override
	public ISourceRange getNameRange() {
		return new SourceRange(nameStart, nameLength);
	}

	public ISourceModule getSourceModule() {
		return (ISourceModule) getAncestor(SOURCE_MODULE);
	}

	@Override
	public String getSource() throws ModelException {
		ISourceModule module = getSourceModule();
		if (module == null) {
			return null;
		}
		String text = module.getSource();
		int start = Math.min(sourceStart, text.length());
		int end = Math.min(sourceStart + sourceLength, text.length());
		return text.substring(Math.max(0, start), Math.max(start, end));
	}

	/** The innermost element (this or a descendant) whose source range holds the position, or null. */
	IModelElement getElementAt(int position) {
		if (position < sourceStart || position > sourceStart + sourceLength) {
			return null;
		}
		for (IModelElement child : children) {
			if (child instanceof SourceRefElement) {
				IModelElement found = ((SourceRefElement) child).getElementAt(position);
				if (found != null) {
					return found;
				}
			}
		}
		return this;
	}
}
