/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.DefaultReconnectionFeature (not served by any registry):
   moves the dragged end of the connection from the old anchor to the new one. */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IReconnectionFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.mm.pictograms.Connection;

public class DefaultReconnectionFeature extends AbstractFeature implements IReconnectionFeature {

	public DefaultReconnectionFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canReconnect(IReconnectionContext context) {
		return context.getNewAnchor() != null;
	}

	public void reconnect(IReconnectionContext context) {
		Connection connection = context.getConnection();
		if (connection.getStart() == context.getOldAnchor()) {
			connection.setStart(context.getNewAnchor());
		} else {
			connection.setEnd(context.getNewAnchor());
		}
	}

	public boolean canExecute(IContext context) {
		return context instanceof IReconnectionContext && canReconnect((IReconnectionContext) context);
	}

	public void execute(IContext context) {
		reconnect((IReconnectionContext) context);
	}
}
