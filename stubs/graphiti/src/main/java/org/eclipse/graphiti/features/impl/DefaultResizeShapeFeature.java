/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature (not served by any registry):
   the stand-in editor does not resize shapes, so only the type is here. */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;

public class DefaultResizeShapeFeature extends AbstractFeature {

	public DefaultResizeShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canExecute(IContext context) {
		return false;
	}

	public void execute(IContext context) {
	}
}
