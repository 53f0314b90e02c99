/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.AbstractCreateFeature (not served by any registry). */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public abstract class AbstractCreateFeature extends AbstractFeature implements ICreateFeature {

	public AbstractCreateFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	public boolean canExecute(IContext context) {
		return context instanceof ICreateContext && canCreate((ICreateContext) context);
	}

	public void execute(IContext context) {
		create((ICreateContext) context);
	}

	/** Draws the new business object through the add feature, at the area (and in the container) of the context. */
	protected PictogramElement addGraphicalRepresentation(IAreaContext context, Object newObject) {
		return getFeatureProvider().addIfPossible(new AddContext(context, newObject));
	}
}
