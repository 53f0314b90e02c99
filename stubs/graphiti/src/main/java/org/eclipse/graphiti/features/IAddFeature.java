/* Stand-in for Graphiti's org.eclipse.graphiti.features.IAddFeature (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IAddFeature extends IFeature {

	boolean canAdd(IAddContext context);

	PictogramElement add(IAddContext context);
}
