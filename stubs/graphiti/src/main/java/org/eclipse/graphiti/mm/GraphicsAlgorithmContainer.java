/* Stand-in for Graphiti's org.eclipse.graphiti.mm.GraphicsAlgorithmContainer (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm;

public interface GraphicsAlgorithmContainer extends PropertyContainer {
}
