/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.ResizeShapeContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class ResizeShapeContext extends LocationContext implements IResizeShapeContext {

	private final Shape shape;

	public ResizeShapeContext(Shape shape) {
		this.shape = shape;
	}

	public Shape getShape() {
		return shape;
	}
}
