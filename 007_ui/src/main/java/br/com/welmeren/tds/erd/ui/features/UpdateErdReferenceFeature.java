/*
 * Keeps the drawing of an EReference in a Graphiti diagram in step with the annotations stored on
 * that reference. canUpdate accepts only elements whose business object is an EReference.
 * updateNeeded compares the diagram's notation type with the reference's, then compares the
 * cardinalities shown on the drawing with those in the annotations. update first writes the
 * diagram's notation onto the reference. It then either redraws the element in the other notation
 * style or refreshes its cardinality properties and decorators. Two drawing shapes are handled: a
 * single Connection, or a ContainerShape with exactly one anchor that has one incoming and one
 * outgoing connection.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.AddErdReferenceUtil;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.BusinessObjectUtil;
import br.com.welmeren.tds.erd.ui.util.ConnectionDecoratorUtil;
import br.com.welmeren.tds.erd.ui.util.EClassifierUtil;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IReason;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.impl.AbstractUpdateFeature;
import org.eclipse.graphiti.features.impl.Reason;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

public class UpdateErdReferenceFeature extends AbstractUpdateFeature {

	public UpdateErdReferenceFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Indica se é possível executar o update.
	 */
	@Override
	public boolean canUpdate(IUpdateContext context) {
		// The check depends only on the business object's type, so a null or non-EReference
		// business object disables the feature.
		Object bo = getBusinessObjectForPictogramElement(context.getPictogramElement());
		return bo instanceof EReference;
	}

	/**
	 * Verifica se o modelo de negócio tem equivalência no modelo gráfico.
	 */
	@Override
	public IReason updateNeeded(IUpdateContext context) {
		// Null means nothing to do; otherwise it holds the message that becomes the reason text.
		String updateNeeded = null;
		PictogramElement pictogramElement = context.getPictogramElement();
		EReference eReferenceBO = BusinessObjectUtil.getEReference(getFeatureProvider(), pictogramElement);

		if (eReferenceBO != null) {
			String notationTypeDiagram = PictogramElementPropertyUtil.getNotationType(getDiagram());
			String notationTypeEReference = AnnotationUtil.getNotationType(eReferenceBO);

			// A null diagram notation, or one that differs from the reference's, goes to the else
			// branch and reports message _0 without checking cardinalities.
			if (notationTypeDiagram != null && notationTypeDiagram.equals(notationTypeEReference)) {
				// Nao possui "connetion" para marcar o relacionamento, eReferenfence estah representado como atributo dentro da tabela,
				// "connection" virtual para testar o relacionamento.
				if (NotationUtil.isProtheus(notationTypeEReference)) {
					// The element is compared through a temporary EReference rebuilt from it; for
					// anything but a Connection that reference is left empty.
					EReference eReferencePE = createEReferencePE(pictogramElement);
					if (!EClassifierUtil.compareEReferenceSimple(eReferencePE, eReferenceBO)) {
						updateNeeded = Messages.UpdateErdReferenceFeature_1;
					}
				} else if (context.getPictogramElement() instanceof ContainerShape) {
					ContainerShape containerShape = (ContainerShape) context.getPictogramElement();

					EList<Anchor> anchors = containerShape.getAnchors();
					if (anchors != null && anchors.size() == 1) {
						Anchor anchor = anchors.get(0);

						EList<Connection> incomingConnections = anchor.getIncomingConnections();
						EList<Connection> outgoingConnections = anchor.getOutgoingConnections();
						if (incomingConnections != null && incomingConnections.size() == 1 && outgoingConnections != null
								&& outgoingConnections.size() == 1) {
							Connection connectionIn = incomingConnections.get(0);
							Connection connectionOut = outgoingConnections.get(0);
							// verifica se os tipos de cardinalidade sao iguais
							if (!AnnotationUtil.getSourceCardinality(eReferenceBO).equals(PictogramElementPropertyUtil.getReferenceStartCardinality(connectionIn)) || !AnnotationUtil.getTargetCardinality(eReferenceBO).equals(PictogramElementPropertyUtil.getReferenceEndCardinality(connectionOut))) {
								updateNeeded = Messages.UpdateErdReferenceFeature_2;
							}
						}
					}
				}
			} else {
				updateNeeded = Messages.UpdateErdReferenceFeature_0;
			}
		}
		return (updateNeeded == null) ? Reason.createFalseReason() : Reason.createTrueReason(updateNeeded);
	}

	@Override
	public boolean update(IUpdateContext context) {
		boolean update = false;
		EReference eReference = BusinessObjectUtil.getEReference(getFeatureProvider(), context.getPictogramElement());
		String notationTypeEReference = AnnotationUtil.getNotationType(eReference);
		// This guard reads the reference's notation before it is overwritten below, so a
		// Connection is left untouched unless the reference was isProtheus.
		if (!NotationUtil.isProtheus(notationTypeEReference) && context.getPictogramElement() instanceof Connection) {
			return false;
		}

		String notationTypeDiagram = PictogramElementPropertyUtil.getNotationType(getDiagram());
		boolean protheusChange = false;
		// True when exactly one of the two notations is isProtheus; two different non-Protheus
		// notations give false, so only the annotation changes and the decorations are refreshed.
		if (NotationUtil.isProtheus(notationTypeDiagram) != NotationUtil.isProtheus(notationTypeEReference)) {
			protheusChange = true;
		}

		if (notationTypeDiagram == null || !notationTypeDiagram.equals(notationTypeEReference)) {
			// Written before any redraw, so the connection added below is built from a reference
			// that already carries the diagram's notation.
			AnnotationUtil.setNotationType(eReference, notationTypeDiagram);
		}

		if (context.getPictogramElement() instanceof ContainerShape) {
			ContainerShape containerShape = (ContainerShape) context.getPictogramElement();

			EList<Anchor> anchors = containerShape.getAnchors();
			if (anchors != null && anchors.size() == 1) {
				Anchor anchor = anchors.get(0);

				EList<Connection> incomingConnections = anchor.getIncomingConnections();
				EList<Connection> outgoingConnections = anchor.getOutgoingConnections();
				if (incomingConnections != null && incomingConnections.size() == 1 && outgoingConnections != null && outgoingConnections.size() == 1) {
					Connection connectionIn = incomingConnections.get(0);
					Connection connectionOut = outgoingConnections.get(0);

					if (protheusChange) {

						// The outer anchors are read before the deletes, since they are only
						// reached through the connections being removed; the new single connection
						// joins them.
						Anchor start = connectionIn.getStart();
						Anchor end = connectionOut.getEnd();

						Graphiti.getPeService().deletePictogramElement(connectionIn);
						Graphiti.getPeService().deletePictogramElement(connectionOut);
						Graphiti.getPeService().deletePictogramElement(containerShape);
						AddErdReferenceUtil.addProtheusConnection(getFeatureProvider(), eReference, start, end);

					} else {
						// atualiza cardinalidade de componentes relacionados com a Reference
						// e decoração ao AttributeRef
						ConnectionDecoratorUtil.decorate(getDiagram(), connectionIn, eReference);
						PictogramElementPropertyUtil.setReferenceStartCardinality(connectionIn, AnnotationUtil.getSourceCardinality(eReference));
						// atualiza cardinalidade de componentes relacionados com a Reference
						// e decoração ao AttributeRef
						ConnectionDecoratorUtil.decorate(getDiagram(), connectionOut, eReference);
						PictogramElementPropertyUtil.setReferenceEndCardinality(connectionOut, AnnotationUtil.getTargetCardinality(eReference));
					}
					// Reported as updated on both paths, including when only decorators were
					// refreshed.
					update = true;

				}
			}
		} else if (context.getPictogramElement() instanceof Connection) {
			Connection connection = (Connection) context.getPictogramElement();
			// Reaching here means the reference was isProtheus, so a change replaces the
			// connection with a generic one between the same anchors.
			if (protheusChange) {
				Anchor start = connection.getStart();
				Anchor end = connection.getEnd();

				Graphiti.getPeService().deletePictogramElement(connection);
				AddErdReferenceUtil.addGenericConnection(getFeatureProvider(), eReference, start, end);

			} else {
				// atualiza cardinalidade de componentes relacionados com a Reference
				// e decoração ao AttributeRef
				PictogramElementPropertyUtil.setReferenceStartCardinality(connection, AnnotationUtil.getSourceCardinality(eReference));
				PictogramElementPropertyUtil.setReferenceEndCardinality(connection, AnnotationUtil.getTargetCardinality(eReference));
				ConnectionDecoratorUtil.decorate(getDiagram(), connection, eReference);
			}
			update = true;

		}
		// Stays false when a ContainerShape lacks the one-anchor, one-in, one-out layout, or when
		// the element is neither shape type.
		return update;
	}

	/**
	 * Builds a reference that is never attached to a model, holding the connection's stored
	 * cardinalities and, as its name, a Text decorator's value. When several decorators carry
	 * Text, the last one wins. A non-Connection yields a bare reference.
	 */
	private EReference createEReferencePE(PictogramElement pictogramElement) {
		EReference eReference = EcoreFactory.eINSTANCE.createEReference();

		if (pictogramElement instanceof Connection) {
			Connection connection = (Connection) pictogramElement;

			AnnotationUtil.setSourceCardinality(eReference, PictogramElementPropertyUtil.getReferenceStartCardinality(connection));
			AnnotationUtil.setTargetCardinality(eReference, PictogramElementPropertyUtil.getReferenceEndCardinality(connection));

			EList<ConnectionDecorator> connectionDecorators = connection.getConnectionDecorators();
			for (ConnectionDecorator decorator : connectionDecorators) {
				GraphicsAlgorithm graphicsAlgorithm = decorator.getGraphicsAlgorithm();
				if (graphicsAlgorithm instanceof Text) {
					Text text = (Text) graphicsAlgorithm;
					eReference.setName(text.getValue());
				}
			}
			return eReference;
		}
		return eReference;
	}

}
