/* Stand-in for Graphiti's org.eclipse.graphiti.features.ICreateFeature (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.ICreateContext;

public interface ICreateFeature extends IFeature {

	boolean canCreate(ICreateContext context);

	Object[] create(ICreateContext context);
}
