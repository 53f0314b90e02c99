/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.DefaultRemoveFeature (not served by any registry). */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.services.Graphiti;

/** Removes a shape (with its connections) from the diagram, leaving its business objects. */
public class DefaultRemoveFeature extends AbstractFeature implements IRemoveFeature {

	public DefaultRemoveFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canRemove(IRemoveContext context) {
		return context.getPictogramElement() != null;
	}

	public void preRemove(IRemoveContext context) {
	}

	public void remove(IRemoveContext context) {
		preRemove(context);
		Graphiti.getPeService().deletePictogramElement(context.getPictogramElement());
	}

	public boolean canExecute(IContext context) {
		return context instanceof IRemoveContext && canRemove((IRemoveContext) context);
	}

	public void execute(IContext context) {
		remove((IRemoveContext) context);
	}
}
