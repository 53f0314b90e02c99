/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.Polyline (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

public interface Polyline extends GraphicsAlgorithm {

	default EList<Point> getPoints() {
		return MmPackage.list(this, "points"); //$NON-NLS-1$
	}
}
