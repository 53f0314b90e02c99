/* Stand-in for Graphiti's org.eclipse.graphiti.ui.features.DefaultFeatureProvider (not served by any registry):
   the base a diagram's feature provider overrides; links live in the pictogram elements. */
package org.eclipse.graphiti.ui.features;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.ILayoutFeature;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IReconnectionFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature;
import org.eclipse.graphiti.features.impl.DefaultReconnectionFeature;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;
import org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Unlike Graphiti's, this stub takes no independence solver, so link stores only EMF objects, in
 * the element's PictogramLink, and never links other objects by key.
 */
public class DefaultFeatureProvider implements IFeatureProvider {

	private final IDiagramTypeProvider diagramTypeProvider;

	private final DirectEditingInfo directEditingInfo = new DirectEditingInfo();

	public DefaultFeatureProvider(IDiagramTypeProvider diagramTypeProvider) {
		this.diagramTypeProvider = diagramTypeProvider;
	}

	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramTypeProvider;
	}

	public IAddFeature getAddFeature(IAddContext context) {
		return null;
	}

	public ICreateFeature[] getCreateFeatures() {
		return new ICreateFeature[0];
	}

	public ICreateConnectionFeature[] getCreateConnectionFeatures() {
		return new ICreateConnectionFeature[0];
	}

	public IUpdateFeature getUpdateFeature(IUpdateContext context) {
		return null;
	}

	public ILayoutFeature getLayoutFeature(ILayoutContext context) {
		return null;
	}

	public IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
		return new DefaultMoveShapeFeature(this);
	}

	public IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context) {
		return new DefaultResizeShapeFeature(this);
	}

	public IReconnectionFeature getReconnectionFeature(IReconnectionContext context) {
		return new DefaultReconnectionFeature(this);
	}

	public IRemoveFeature getRemoveFeature(IRemoveContext context) {
		return new DefaultRemoveFeature(this);
	}

	public IDeleteFeature getDeleteFeature(IDeleteContext context) {
		return new DefaultDeleteFeature(this);
	}

	public IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context) {
		return null;
	}

	public ICustomFeature[] getCustomFeatures(ICustomContext context) {
		return new ICustomFeature[0];
	}

	public IDirectEditingInfo getDirectEditingInfo() {
		return directEditingInfo;
	}

	public PictogramElement addIfPossible(IAddContext context) {
		IAddFeature feature = getAddFeature(context);
		return feature != null && feature.canAdd(context) ? feature.add(context) : null;
	}

	public void layoutIfPossible(ILayoutContext context) {
		ILayoutFeature feature = getLayoutFeature(context);
		if (feature != null && feature.canLayout(context)) {
			feature.layout(context);
		}
	}

	public void link(PictogramElement pe, Object businessObject) {
		link(pe, new Object[] { businessObject });
	}

	/** Replaces the business objects linked to the element (only EMF objects can be linked). */
	public void link(PictogramElement pe, Object[] businessObjects) {
		EObject link = (EObject) MmPackage.get(pe, "link"); //$NON-NLS-1$
		if (link == null) {
			link = MmPackage.create("PictogramLink"); //$NON-NLS-1$
			MmPackage.set(pe, "link", link); //$NON-NLS-1$
		}
		EList<Object> objects = MmPackage.list(link, "businessObjects"); //$NON-NLS-1$
		objects.clear();
		for (Object bo : businessObjects) {
			if (bo instanceof EObject) {
				objects.add(bo);
			}
		}
	}

	public Object getBusinessObjectForPictogramElement(PictogramElement pe) {
		return Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
	}

	/** @return the first element of the diagram linked to the business object, or null */
	public PictogramElement getPictogramElementForBusinessObject(Object businessObject) {
		return businessObject instanceof EObject ? Graphiti.getLinkService().getPictogramElements(getDiagramTypeProvider().getDiagram(), (EObject) businessObject)
				.stream().findFirst().orElse(null) : null;
	}

	private static class DirectEditingInfo implements IDirectEditingInfo {

		private boolean active;

		private PictogramElement mainPictogramElement, pictogramElement;

		private GraphicsAlgorithm graphicsAlgorithm;

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public PictogramElement getMainPictogramElement() {
			return mainPictogramElement;
		}

		public void setMainPictogramElement(PictogramElement pe) {
			mainPictogramElement = pe;
		}

		public PictogramElement getPictogramElement() {
			return pictogramElement;
		}

		public void setPictogramElement(PictogramElement pe) {
			pictogramElement = pe;
		}

		public GraphicsAlgorithm getGraphicsAlgorithm() {
			return graphicsAlgorithm;
		}

		public void setGraphicsAlgorithm(GraphicsAlgorithm ga) {
			graphicsAlgorithm = ga;
		}
	}
}
