/* Stand-in for Graphiti's org.eclipse.graphiti.features.IFeature (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IContext;

public interface IFeature {

	String getName();

	String getDescription();

	IFeatureProvider getFeatureProvider();

	boolean canExecute(IContext context);

	void execute(IContext context);
}
