/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IPictogramElementContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IPictogramElementContext extends IContext {

	PictogramElement getPictogramElement();
}
