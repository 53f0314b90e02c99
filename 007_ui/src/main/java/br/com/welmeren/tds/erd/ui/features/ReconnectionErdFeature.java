/*
 * Allows an existing connection end to be moved only from one entity anchor to a different entity
 * anchor.
 */
package br.com.welmeren.tds.erd.ui.features;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.features.impl.DefaultReconnectionFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;

/**
 * The reconnection feature for connection
 *   
 */
public class ReconnectionErdFeature extends DefaultReconnectionFeature {

	public ReconnectionErdFeature(IFeatureProvider fp) {
		super(fp);
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.DefaultReconnectionFeature#canReconnect(org.eclipse.graphiti.features.context.IReconnectionContext)
	 */
	@Override
	public boolean canReconnect(IReconnectionContext context) {
		Object oldBO = null;
		Object newBO = null;
		Anchor oldAnchor = context.getOldAnchor();
		Anchor newAnchor = context.getNewAnchor();

		// With a missing or unchanged anchor, both business objects stay null, so the check below
		// fails.
		if (oldAnchor != null && newAnchor != null && oldAnchor != newAnchor) {
			oldBO = getBusinessObjectForPictogramElement(oldAnchor.getParent());
			newBO = getBusinessObjectForPictogramElement(newAnchor.getParent());
		}

		// The shapes holding the old and the new anchor must both be linked to an EClass.
		if (oldBO instanceof EClass && newBO instanceof EClass)
 {
			return true;
		}

		return false;
	}
}
