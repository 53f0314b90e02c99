/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.CreateConnectionContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICreateConnectionContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;

public class CreateConnectionContext implements ICreateConnectionContext {

	private Anchor sourceAnchor, targetAnchor;

	public Anchor getSourceAnchor() {
		return sourceAnchor;
	}

	public void setSourceAnchor(Anchor sourceAnchor) {
		this.sourceAnchor = sourceAnchor;
	}

	public Anchor getTargetAnchor() {
		return targetAnchor;
	}

	public void setTargetAnchor(Anchor targetAnchor) {
		this.targetAnchor = targetAnchor;
	}
}
