/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.ICustomContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface ICustomContext extends IContext {

	PictogramElement[] getPictogramElements();
}
