/*
 * Adds a reference between two entity anchors to the diagram in one of two forms. The simple form
 * draws one Manhattan connection from source to target, stores both cardinalities on it, styles
 * and decorates it, and links it to the reference. The generic form places a diamond container
 * between the two entities, joins source to diamond and diamond to target with two decorated
 * connections that each carry one cardinality, and links the diamond and both connections to the
 * same reference. In both forms the style follows the reference's data-dictionary flag.
 */
package br.com.welmeren.tds.erd.ui.util;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.Polygon;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;

/**
 * Classe utilitária para inclusão de uma conexão entre Entidades
 *
 */
public class AddErdReferenceUtil {

	/**
	 * Only static helpers; the class is not instantiated.
	 */
	private AddErdReferenceUtil() {
	}

	/**
	 * Returns the single connection, which holds both cardinalities and is linked to the
	 * reference.
	 */
	public static PictogramElement addProtheusConnection(final IFeatureProvider fp, final EReference addedEReference, final Anchor source, final Anchor target) {

		final Connection connection = Graphiti.getPeCreateService().createManhattanConnection(fp.getDiagramTypeProvider().getDiagram());

		connection.setStart(source);
		connection.setEnd(target);

		// Source and target cardinalities read from the reference annotations are stored as
		// properties on the connection.
		PictogramElementPropertyUtil.setReferenceStartCardinality(connection, AnnotationUtil.getSourceCardinality(addedEReference));
		PictogramElementPropertyUtil.setReferenceEndCardinality(connection, AnnotationUtil.getTargetCardinality(addedEReference));

		final Polyline polyline = Graphiti.getGaService().createPolyline((GraphicsAlgorithmContainer) connection);

		final Style style = StyleUtil.getStyleForRelation(fp.getDiagramTypeProvider().getDiagram(), AnnotationUtil.isDataDictionary(addedEReference));

		polyline.setStyle(style);
		polyline.setLineWidth(style.getLineWidth());
		polyline.setForeground(style.getForeground());

		ConnectionDecoratorUtil.decorate(fp.getDiagramTypeProvider().getDiagram(), connection, addedEReference);

		// Vínculo da relação com o modelo EMF
		fp.link(connection, addedEReference);

		return connection;
	}

	/**
	 * Genérica não gera referência binária
	 *
	 */
	public static PictogramElement addGenericConnection(final IFeatureProvider fp, final EReference addedEReference, final Anchor source, final Anchor target) {

		// The diamond lives in its own top-level container on the diagram.
		final ContainerShape containerShape = Graphiti.getPeCreateService().createContainerShape(fp.getDiagramTypeProvider().getDiagram(), true);

		final int gridUnit = fp.getDiagramTypeProvider().getDiagram().getGridUnit();

		final IGaService gaService = Graphiti.getGaService();
		// Diamond points are in grid units around the origin, 10 units wide and 6 tall; a grid
		// unit of 10 makes it 100 by 60, and a grid unit of 0 collapses it to a point.
		final Polygon polygon = gaService.createPolygon(containerShape, new int[] { -5 * gridUnit, 0 * gridUnit, 0 * gridUnit, 3 * gridUnit, 5 * gridUnit, 0 * gridUnit,
				0 * gridUnit, -3 * gridUnit });

		final Style style = StyleUtil.getStyleForRelation(fp.getDiagramTypeProvider().getDiagram(), AnnotationUtil.isDataDictionary(addedEReference));
		polygon.setStyle(style);
		polygon.setBackground(style.getBackground());
		polygon.setForeground(style.getForeground());
		polygon.setLineWidth(style.getLineWidth());

		// The diamond sits halfway between the source's right edge and the target's x, and
		// likewise vertically using the source's bottom and target's y; e.g. source x 100 width
		// 140 and target x 400 give (100+140+400)/2 = 320.
		polygon.setX((source.getParent().getGraphicsAlgorithm().getX() + source.getParent().getGraphicsAlgorithm().getWidth()
				+ target.getParent().getGraphicsAlgorithm().getX()) / 2);
		polygon.setY((source.getParent().getGraphicsAlgorithm().getY() + source.getParent().getGraphicsAlgorithm().getHeight()
				+ target.getParent().getGraphicsAlgorithm().getY()) / 2);

		// This anchor must exist before the connections are built, since both fetch it as the
		// container's first anchor.
		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);

		final Connection connectionStart = Graphiti.getPeCreateService().createManhattanConnection(fp.getDiagramTypeProvider().getDiagram());

		connectionStart.setStart(source);
		connectionStart.setEnd((Anchor) containerShape.getAnchors().get(0));

		// Each leg is tagged as the start or end half and carries only that side's cardinality.
		PictogramElementPropertyUtil.setReferenceStart(connectionStart);
		PictogramElementPropertyUtil.setReferenceStartCardinality(connectionStart, AnnotationUtil.getSourceCardinality(addedEReference));

		ConnectionDecoratorUtil.decorate(fp.getDiagramTypeProvider().getDiagram(), connectionStart, addedEReference);

		final Polyline polylineStart = Graphiti.getGaService().createPolyline((GraphicsAlgorithmContainer) connectionStart);
		polylineStart.setLineWidth(style.getLineWidth());
		polylineStart.setForeground(style.getForeground());

		final Connection connectionEnd = Graphiti.getPeCreateService().createManhattanConnection(fp.getDiagramTypeProvider().getDiagram());

		connectionEnd.setStart((Anchor) containerShape.getAnchors().get(0));
		connectionEnd.setEnd(target);

		PictogramElementPropertyUtil.setReferenceEnd(connectionEnd);
		PictogramElementPropertyUtil.setReferenceEndCardinality(connectionEnd, AnnotationUtil.getTargetCardinality(addedEReference));

		ConnectionDecoratorUtil.decorate(fp.getDiagramTypeProvider().getDiagram(), connectionEnd, addedEReference);

		final Polyline polylineEnd = Graphiti.getGaService().createPolyline((GraphicsAlgorithmContainer) connectionEnd);
		polylineEnd.setLineWidth(style.getLineWidth());
		polylineEnd.setForeground(style.getForeground());

		// Vínculo da relação com o modelo EMF
		fp.link(containerShape, addedEReference);
		// The diamond and both legs all resolve to the same reference.
		fp.link(connectionStart, addedEReference);
		fp.link(connectionEnd, addedEReference);

		// The caller receives the end leg, not the diamond container.
		return connectionEnd;
	}

}
