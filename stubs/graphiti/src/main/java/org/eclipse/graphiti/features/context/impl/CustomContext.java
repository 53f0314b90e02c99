/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.CustomContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class CustomContext implements ICustomContext {

	private final PictogramElement[] pictogramElements;

	public CustomContext(PictogramElement[] pictogramElements) {
		this.pictogramElements = pictogramElements;
	}

	public PictogramElement[] getPictogramElements() {
		return pictogramElements;
	}
}
