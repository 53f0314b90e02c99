package br.com.welmeren.tds.erd.ui.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.ui.features.DefaultDeleteFeature;

/**
 * The delete feature removing the ErdEntity and EReference connections from the model and diagram.
 *  
 */
public class DeleteErdEntityFeature extends DefaultDeleteFeature {

	public DeleteErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.ui.features.DefaultDeleteFeature#delete(org.eclipse.graphiti.features.context.IDeleteContext)
	 */
	@Override
	public void delete(IDeleteContext context) {
		// All removal is done by DefaultDeleteFeature; this override adds no steps of its own.
		super.delete(context);
	}

}
