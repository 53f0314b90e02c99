/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IAreaContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

public interface IAreaContext extends IContext {

	int getX();

	int getY();

	int getWidth();

	int getHeight();
}
