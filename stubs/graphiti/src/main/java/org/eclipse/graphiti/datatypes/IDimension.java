/* Stand-in for Graphiti's org.eclipse.graphiti.datatypes.IDimension (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.datatypes;

public interface IDimension {

	int getWidth();

	int getHeight();
}
