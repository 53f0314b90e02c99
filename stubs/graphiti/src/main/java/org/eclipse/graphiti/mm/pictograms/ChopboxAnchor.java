/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.ChopboxAnchor (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

public interface ChopboxAnchor extends Anchor {
}
