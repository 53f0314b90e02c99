/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.AnchorContainer (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;

public interface AnchorContainer extends PictogramElement {

	default EList<Anchor> getAnchors() {
		return MmPackage.list(this, "anchors"); //$NON-NLS-1$
	}
}
