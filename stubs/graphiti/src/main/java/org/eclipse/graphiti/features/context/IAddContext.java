/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IAddContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

public interface IAddContext extends IAreaContext, ITargetContext {

	Object getNewObject();
}
