/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.RoundedRectangle (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms;

public interface RoundedRectangle extends GraphicsAlgorithm {
}
