/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IRemoveContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

public interface IRemoveContext extends IPictogramElementContext {
}
