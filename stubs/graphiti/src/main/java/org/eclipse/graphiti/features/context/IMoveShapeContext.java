/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IMoveShapeContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IMoveShapeContext extends IAreaContext, ITargetContext {

	Shape getShape();

	int getDeltaX();

	int getDeltaY();
}
