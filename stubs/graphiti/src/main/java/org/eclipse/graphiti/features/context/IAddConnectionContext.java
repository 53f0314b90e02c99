/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IAddConnectionContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Anchor;

public interface IAddConnectionContext extends IAddContext {

	Anchor getSourceAnchor();

	Anchor getTargetAnchor();
}
