/* Stand-in for Graphiti's org.eclipse.graphiti.features.IReason (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features;

public interface IReason {

	boolean toBoolean();

	String getText();
}
