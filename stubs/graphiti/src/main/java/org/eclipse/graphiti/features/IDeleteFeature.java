/* Stand-in for Graphiti's org.eclipse.graphiti.features.IDeleteFeature (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IDeleteContext;

public interface IDeleteFeature extends IFeature {

	void delete(IDeleteContext context);
}
