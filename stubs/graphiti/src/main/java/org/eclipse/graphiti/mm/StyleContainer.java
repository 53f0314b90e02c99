/* Stand-in for Graphiti's org.eclipse.graphiti.mm.StyleContainer (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.algorithms.styles.Style;

public interface StyleContainer extends EObject {

	default EList<Style> getStyles() {
		return MmPackage.list(this, "styles"); //$NON-NLS-1$
	}
}
