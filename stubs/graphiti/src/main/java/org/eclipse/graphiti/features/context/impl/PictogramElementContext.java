/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.PictogramElementContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class PictogramElementContext implements ILayoutContext, IRemoveContext, IUpdateContext, IDeleteContext {

	private final PictogramElement pictogramElement;

	public PictogramElementContext(PictogramElement pictogramElement) {
		this.pictogramElement = pictogramElement;
	}

	public PictogramElement getPictogramElement() {
		return pictogramElement;
	}
}
