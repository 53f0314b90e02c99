/* Stand-in for Graphiti's org.eclipse.graphiti.features.custom.ICustomFeature (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.custom;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.ICustomContext;

public interface ICustomFeature extends IFeature {

	boolean canExecute(ICustomContext context);

	void execute(ICustomContext context);
}
