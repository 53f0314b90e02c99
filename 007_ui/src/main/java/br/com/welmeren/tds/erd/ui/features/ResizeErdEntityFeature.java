/*
 * Resizes entity shapes with the default Graphiti resize behaviour, unchanged.
 */
package br.com.welmeren.tds.erd.ui.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature;

public class ResizeErdEntityFeature extends DefaultResizeShapeFeature {

	public ResizeErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

}
