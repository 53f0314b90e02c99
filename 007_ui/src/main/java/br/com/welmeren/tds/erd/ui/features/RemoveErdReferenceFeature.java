/*
 * Decides when a reference between two entities may be removed, leaving the removal itself to
 * DefaultRemoveFeature. canRemove first finds the anchors at the reference's two ends. In the
 * Protheus notation the reference is a connection with a start and an end. Otherwise it is a
 * container shape whose single anchor has one incoming connection from the start entity and one
 * outgoing connection to the end entity. Removal is allowed only when both ends are entities and
 * at least one of them lacks the data dictionary annotation.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class RemoveErdReferenceFeature extends DefaultRemoveFeature {

    public RemoveErdReferenceFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public boolean canRemove(IRemoveContext context) {

        // Só permite remover se o EReferece foi criado por um usuário.
        PictogramElement pictogramElement = context.getPictogramElement();

        Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(pictogramElement);

        if (businessObjectForPictogramElement instanceof EReference) {

            Diagram diagram = getDiagram();
            String notationType = PictogramElementPropertyUtil.getNotationType(diagram);

            Object startBO = null;
            Object endBO = null;
            Anchor start = null;
            Anchor end = null;

            if (NotationUtil.isProtheus(notationType)) {

                if (!(pictogramElement instanceof Connection)) {
                    return false;
                }

                Connection connection = (Connection) pictogramElement;

                start = connection.getStart();
                end = connection.getEnd();

            } else {

                // Outside Protheus a connection is not the reference itself, so it is refused.
                if (pictogramElement instanceof Connection) {
                    return false;
                }

                if (!(pictogramElement instanceof ContainerShape)) {
                    return false;
                }

                ContainerShape shape = (ContainerShape) pictogramElement;

                EList<Anchor> anchors = shape.getAnchors();

                // A shape without exactly one anchor, or without exactly one connection on a side,
                // leaves that end null and the method returns false.
                if ((anchors != null) && (anchors.size() == 1)) {

                    EList<Connection> incomingConnections = anchors.get(0).getIncomingConnections();

                    if ((incomingConnections != null) && (incomingConnections.size() == 1)) {
                        start = incomingConnections.get(0).getStart();
                    }

                    EList<Connection> outgoingConnections = anchors.get(0).getOutgoingConnections();

                    if ((outgoingConnections != null) && (outgoingConnections.size() == 1)) {
                        end = outgoingConnections.get(0).getEnd();
                    }
                }
            }

            // The business objects are looked up on the anchors' parents, the shapes that own the
            // anchors.
            if ((start != null) && (end != null)) {
                startBO = getBusinessObjectForPictogramElement(start.getParent());
                endBO = getBusinessObjectForPictogramElement(end.getParent());
            }

            if ((startBO instanceof EClass) && (endBO instanceof EClass)) {

                // Either end lacking the annotation is enough; only links between two data
                // dictionary entities are kept.
                if ((!AnnotationUtil.isDataDictionary((EClass) startBO))
                        || (!AnnotationUtil.isDataDictionary((EClass) endBO))) {
                    return true;
                }

            }

        }

        return false;
    }

}
