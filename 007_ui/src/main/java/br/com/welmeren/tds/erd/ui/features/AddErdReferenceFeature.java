/*
 * Graphiti add feature for a relation between two entity shapes. canAdd accepts only a connection
 * context that carries an EReference. add reads the diagram's notation and passes the relation and
 * both anchors to AddErdReferenceUtil: a plain connection for the Protheus notation and a
 * relationship shape between two connections for any other notation.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.AddErdReferenceUtil;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddConnectionContext;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Feature para Adicionar {@link EReference}: a connection in the Protheus notation, a relationship
 * shape between two connections in the others.
 */
public class AddErdReferenceFeature extends AbstractAddShapeFeature {

	public AddErdReferenceFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canAdd(IAddContext context) {
		// add casts the context and the new object without further checks, so it relies on this
		// test having passed.
		return context instanceof IAddConnectionContext && context.getNewObject() instanceof EReference;
	}

	@Override
	public PictogramElement add(IAddContext context) {
		IAddConnectionContext connectionContext = (IAddConnectionContext) context;
		EReference addedEReference = (EReference) context.getNewObject();
		// The notation is read from a property stored on the diagram, so all relations in one
		// diagram are drawn the same way.
		if (NotationUtil.isProtheus(PictogramElementPropertyUtil.getNotationType(getDiagram()))) {
			// The pictogram returned by AddErdReferenceUtil becomes the result of the add.
			return AddErdReferenceUtil.addProtheusConnection(getFeatureProvider(), addedEReference, connectionContext.getSourceAnchor(),
					connectionContext.getTargetAnchor());
		}
		return AddErdReferenceUtil.addGenericConnection(getFeatureProvider(), addedEReference, connectionContext.getSourceAnchor(),
				connectionContext.getTargetAnchor());
	}
}
