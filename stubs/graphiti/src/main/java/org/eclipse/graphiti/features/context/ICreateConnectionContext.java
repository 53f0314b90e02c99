/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.ICreateConnectionContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Anchor;

public interface ICreateConnectionContext extends IContext {

	Anchor getSourceAnchor();

	Anchor getTargetAnchor();
}
