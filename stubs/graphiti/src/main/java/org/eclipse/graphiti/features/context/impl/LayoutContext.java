/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.LayoutContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class LayoutContext extends PictogramElementContext {

	public LayoutContext(PictogramElement pictogramElement) {
		super(pictogramElement);
	}
}
