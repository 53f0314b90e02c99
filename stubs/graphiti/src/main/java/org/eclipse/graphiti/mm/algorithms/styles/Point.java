/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.styles.Point (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.MmPackage;

public interface Point extends EObject {

	default int getX() {
		return (Integer) MmPackage.get(this, "x"); //$NON-NLS-1$
	}

	default int getY() {
		return (Integer) MmPackage.get(this, "y"); //$NON-NLS-1$
	}
}
