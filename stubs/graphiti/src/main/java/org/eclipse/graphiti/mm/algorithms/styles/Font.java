/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.styles.Font (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.MmPackage;

public interface Font extends EObject {

	default String getName() {
		return (String) MmPackage.get(this, "name"); //$NON-NLS-1$
	}

	default int getSize() {
		return (Integer) MmPackage.get(this, "size"); //$NON-NLS-1$
	}

	default boolean isItalic() {
		return (Boolean) MmPackage.get(this, "italic"); //$NON-NLS-1$
	}

	default boolean isBold() {
		return (Boolean) MmPackage.get(this, "bold"); //$NON-NLS-1$
	}
}
