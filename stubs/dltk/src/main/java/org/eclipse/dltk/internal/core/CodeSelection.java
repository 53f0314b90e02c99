// Stand-in for DLTK: the elements a selection engine found for a range of the source.
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.dltk.core.ICodeSelection;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ISourceReference;
import org.eclipse.dltk.core.ModelException;

public class CodeSelection implements ICodeSelection {
	private final List<Object> elements;

	public CodeSelection(IModelElement[] elements) {
		this.elements = new ArrayList<Object>(elements == null ? List.of() : Arrays.asList(elements));
	}

	@Override
	public Iterator<Object> iterator() {
		return elements.iterator();
	}

	@Override
	public int size() {
		return elements.size();
	}

	/** The element's name range (its source range when it has no name range). */
	@Override
	public ISourceRange rangeOf(Object element) {
		if (element instanceof ISourceReference) {
			try {
				ISourceRange range = ((ISourceReference) element).getNameRange();
				if (range == null || range.getLength() <= 0) {
					range = ((ISourceReference) element).getSourceRange();
				}
				return range;
			} catch (ModelException e) {
				return null;
			}
		}
		return null;
	}
}
