// Stand-in for DLTK: org.eclipse.dltk.ui.infoviews.ModelElementArray, several elements a selection refers to.
package org.eclipse.dltk.ui.infoviews;

import java.util.ArrayList;
import java.util.Collection;

public class ModelElementArray {
	private final Object[] elements;

	public ModelElementArray(Collection<?> elements) {
		this.elements = new ArrayList<Object>(elements).toArray();
	}

	public Object[] getElements() {
		return elements.clone();
	}
}
