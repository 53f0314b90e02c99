/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.AbstractCreateConnectionFeature (not served by any registry). */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICreateConnectionContext;

public abstract class AbstractCreateConnectionFeature extends AbstractFeature implements ICreateConnectionFeature {

	public AbstractCreateConnectionFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	public boolean canExecute(IContext context) {
		return context instanceof ICreateConnectionContext && canCreate((ICreateConnectionContext) context);
	}

	public void execute(IContext context) {
		create((ICreateConnectionContext) context);
	}
}
