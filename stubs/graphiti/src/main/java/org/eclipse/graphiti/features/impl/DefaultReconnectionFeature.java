/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.DefaultReconnectionFeature (not served by any registry):
   the stand-in editor does not drag connection ends, so only the check is here. */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;

public class DefaultReconnectionFeature extends AbstractFeature {

	public DefaultReconnectionFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canReconnect(IReconnectionContext context) {
		return context.getNewAnchor() != null;
	}

	public boolean canExecute(IContext context) {
		return context instanceof IReconnectionContext && canReconnect((IReconnectionContext) context);
	}

	public void execute(IContext context) {
	}
}
