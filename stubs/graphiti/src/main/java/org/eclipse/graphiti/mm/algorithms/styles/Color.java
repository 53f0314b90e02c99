/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.styles.Color (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.MmPackage;

public interface Color extends EObject {

	default int getRed() {
		return (Integer) MmPackage.get(this, "red"); //$NON-NLS-1$
	}

	default int getGreen() {
		return (Integer) MmPackage.get(this, "green"); //$NON-NLS-1$
	}

	default int getBlue() {
		return (Integer) MmPackage.get(this, "blue"); //$NON-NLS-1$
	}
}
