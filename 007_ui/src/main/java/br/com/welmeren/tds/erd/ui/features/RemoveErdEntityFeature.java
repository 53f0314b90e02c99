/*
 * Removes entity shapes from the diagram and, outside the Protheus notation, also removes the
 * attribute and reference shapes linked to them. In that notation those shapes are joined to the
 * entity by connections on the entity's single anchor. canRemove refuses to remove such a linked
 * shape when its one incoming connection starts at a data dictionary entity. preRemove, run before
 * the default removal, removes the reference and attribute shapes connected to an entity.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class RemoveErdEntityFeature extends DefaultRemoveFeature {

	public RemoveErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canRemove(IRemoveContext context) {
		PictogramElement pictogramElement = context.getPictogramElement();

		String notationType = PictogramElementPropertyUtil
				.getNotationType(getDiagram());

		if (!NotationUtil.isProtheus(notationType)
				&& (pictogramElement instanceof ContainerShape)) {

			ContainerShape cs = (ContainerShape) pictogramElement;

			EList<Anchor> anchors = cs.getAnchors();

			// Only a shape with one anchor and one incoming connection is checked; it is taken to
			// belong to the entity where that connection starts.
			if ((anchors != null) && (anchors.size() == 1)) {

				Anchor endAnchor = anchors.get(0);
				EList<Connection> incomingConnections = endAnchor
						.getIncomingConnections();

				if ((incomingConnections != null)
						&& (incomingConnections.size() == 1)) {
					Connection connection = incomingConnections.get(0);
					Anchor startAnchor = connection.getStart();

					EObject eContainer = startAnchor.eContainer();

					if (eContainer instanceof ContainerShape) {

						ContainerShape csStart = (ContainerShape) eContainer;

						Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(csStart);

						if (businessObjectForPictogramElement instanceof EClass) {

							EClass eClass = (EClass) businessObjectForPictogramElement;

							boolean dataDictionary = AnnotationUtil
									.isDataDictionary(eClass);

							// Shapes fed by a data dictionary entity cannot be removed on their
							// own.
							if (dataDictionary) {
								return false;
							}

						}

					}

				}

			}

		}

		// Every other case falls back to the default rule.
		return super.canRemove(context);

	}

	@Override
	public void preRemove(IRemoveContext context) {

		// The default preRemove runs first; the linked shapes are then removed below, before the
		// entity shape itself.
		super.preRemove(context);

		String notationType = PictogramElementPropertyUtil
				.getNotationType(getDiagram());

		if (!NotationUtil.isProtheus(notationType)) {

			PictogramElement pictogramElement = context.getPictogramElement();

			if (pictogramElement instanceof ContainerShape) {

				ContainerShape cs = (ContainerShape) pictogramElement;

				Object bo = getBusinessObjectForPictogramElement(cs);

				if (bo instanceof EClass) {

					EList<Anchor> anchors = cs.getAnchors();

					if ((anchors != null) && (anchors.size() == 1)) {

						List<ContainerShape> shapeRemoveList = new ArrayList<>();

						EList<Connection> incomingConnections = anchors.get(0)
								.getIncomingConnections();

						// Incoming connections are followed back to their start shape, which is
						// collected when it holds a reference.
						for (Connection connection : incomingConnections) {

							EObject eContainer = connection.getStart()
									.eContainer();

							if (eContainer instanceof ContainerShape) {

								ContainerShape shape = (ContainerShape) eContainer;

								if (getBusinessObjectForPictogramElement(shape) instanceof EReference) {

									shapeRemoveList.add(shape);

								}

							}

						}

						EList<Connection> outgoingConnections = anchors.get(0)
								.getOutgoingConnections();

						// Outgoing connections lead to the entity's attribute and reference
						// shapes.
						for (Connection connection : outgoingConnections) {

							EObject eContainer = connection.getEnd()
									.eContainer();

							if (eContainer instanceof ContainerShape) {

								ContainerShape shape = (ContainerShape) eContainer;

								if ((getBusinessObjectForPictogramElement(shape) instanceof EAttribute)
										|| (getBusinessObjectForPictogramElement(shape) instanceof EReference)) {

									shapeRemoveList.add(shape);

								}

							}

						}

						// Shapes are gathered first and removed afterwards, so the connection
						// lists above are not walked while removals change the diagram.
						for (ContainerShape containerShape : shapeRemoveList) {

							super.remove(new RemoveContext(containerShape));
						}

					}

				}

			}

		}

	}

}
