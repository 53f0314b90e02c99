/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IResizeShapeContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IResizeShapeContext extends IAreaContext {

	Shape getShape();
}
