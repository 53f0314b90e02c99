/* Stand-in for Graphiti's org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter (not served by any registry). */
package org.eclipse.graphiti.ui.platform;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.jface.viewers.IFilter;

public abstract class AbstractPropertySectionFilter implements IFilter {

	/**
	 * Graphiti's also accepts an edit part or adaptable selection and filters its pictogram
	 * element; this stub accepts only a PictogramElement itself.
	 */
	public boolean select(Object object) {
		return object instanceof PictogramElement && accept((PictogramElement) object);
	}

	protected abstract boolean accept(PictogramElement pe);
}
