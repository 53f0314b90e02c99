/*
 * Builds the Graphiti pictogram structure for an entity class on the diagram in one of three
 * styles, each returning the new top-level container shape. Each builder picks styles from the
 * class annotations, clamps the requested size to a minimum, draws the outline, puts the class
 * (and its attributes) into the diagram's resource when they have none, links shapes to model
 * objects through the feature provider, and finally asks for a layout. The tabular builder lists
 * attributes as text rows under a separator line, the generic builder draws each attribute as a
 * hidden ellipse joined to the entity by a hidden connection, and the misc builder draws a title,
 * comment or dashed box holding editable multi-line text.
 */
package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.composite.vo.DiagramShapeVO;
import br.com.welmeren.tds.erd.ui.features.AddErdEntityFeature;
import br.com.welmeren.tds.erd.ui.features.CreateAttributeFeature;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IDirectEditingInfo;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.LayoutContext;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;

/**
 * Classe utilitária para inclusão de uma Entidade
 *
 */
public class AddErdEntityUtil {

	/**
	 * Only static helpers; the class is not instantiated.
	 */
	private AddErdEntityUtil() {
	}

	/**
	 * Draws the entity as a rounded rectangle with its name centred in a header, a horizontal
	 * separator and one text row per attribute, and returns the container linked to the class.
	 */
	public static PictogramElement addProtheusErdEntity(final IFeatureProvider fp, final EClass addedClass, final DiagramShapeVO shapeVo) {
		final ContainerShape containerShape = Graphiti.getPeCreateService().createContainerShape(fp.getDiagramTypeProvider().getDiagram(), true);

		Style style = null;
		Style styleAttrib = null;

		// The data-dictionary flag chooses both the entity and attribute styles and is also stored
		// as a property on the container.
		final boolean dataDictionary = AnnotationUtil.isDataDictionary(addedClass);
		style = StyleUtil.getStyleForErdEntity(fp.getDiagramTypeProvider().getDiagram(), dataDictionary);
		styleAttrib = StyleUtil.getStyleForAttribute(fp.getDiagramTypeProvider().getDiagram(), dataDictionary);

		PictogramElementPropertyUtil.setBusinessObjectName(containerShape, addedClass.getName());
		PictogramElementPropertyUtil.setShapeTypeEntity(containerShape);
		PictogramElementPropertyUtil.setDataDictionary(containerShape, dataDictionary);

		// A requested size below the feature's minimum is raised to that minimum, while a larger
		// size is kept as given.
		final int width = shapeVo.width < AddErdEntityFeature.PROTHEUS_SHAPE_WIDTH ? AddErdEntityFeature.PROTHEUS_SHAPE_WIDTH : shapeVo.width;
		final int height = shapeVo.height < AddErdEntityFeature.PROTHEUS_SHAPE_HEIGHT ? AddErdEntityFeature.PROTHEUS_SHAPE_HEIGHT : shapeVo.height;
		int headerHeight = 0;
		int fontHeight = 0;

		RoundedRectangle roundedRectangle = null;

		final Rectangle invisibleRectangle = Graphiti.getGaService().createInvisibleRectangle(containerShape);

		// The invisible outer rectangle carries the diagram position and is 6 wider than the
		// visible rounded rectangle, which sits at its origin with the clamped size.
		Graphiti.getGaService().setLocationAndSize(invisibleRectangle, shapeVo.xPos, shapeVo.yPos, width + 6, height);
		roundedRectangle = Graphiti.getGaService().createRoundedRectangle(invisibleRectangle, 5, 5);

		roundedRectangle.setStyle(style);
		roundedRectangle.setLineWidth(style.getLineWidth());
		Graphiti.getGaService().setLocationAndSize(roundedRectangle, 0, 0, width, height);

		// The class is added to the diagram's resource only when it belongs to none, so the link
		// below refers to an object saved with the diagram and a class already stored elsewhere is
		// left where it is.
		if (addedClass.eResource() == null) {
			fp.getDiagramTypeProvider().getDiagram().eResource().getContents().add(addedClass);
		}

		fp.link(containerShape, addedClass);

		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);

		Text text = Graphiti.getGaService().createDefaultText(fp.getDiagramTypeProvider().getDiagram(), shape, addedClass.getName());

		PictogramElementPropertyUtil.setTextType(text, "SHAPE_NAME");
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setStyle(style);
		text.setFont(style.getFont());

		// The measured font height sets both the header height (font height plus 4) and the
		// spacing between attribute rows.
		fontHeight = Util.getFontHeight(text.getFont(), fp.getDiagramTypeProvider().getDiagram());

		headerHeight = fontHeight + 4;
		Graphiti.getGaService().setLocationAndSize(text, 0, 0, width, headerHeight);

		fp.link(shape, addedClass);

		// The name text keeps the unclamped header height, but the separator and first row start
		// at no less than 20; e.g. a font height of 12 gives a 16-high name area and a separator
		// at y 20.
		headerHeight = headerHeight < 20 ? 20 : headerHeight;

		// Linha que separa o nome da entidade e seus atributos

		final Shape lineShape = Graphiti.getPeCreateService().createShape(containerShape, false);

		final IGaService gaService = Graphiti.getGaService();
		// add a line to the shape
		final Polyline polyline = gaService.createPolyline(lineShape, new int[] { 0, headerHeight, width, headerHeight });
		polyline.setStyle(style);

		Shape shapeAttr = null;
		Text textAttr = null;
		// y tracks the top of the next attribute row, starting right at the separator.
		int y = headerHeight;

		final EList<EAttribute> eAttributes = addedClass.getEAttributes();
		for (final EAttribute eAttribute : eAttributes) {

			shapeAttr = Graphiti.getPeCreateService().createShape(containerShape, false);

			textAttr = Graphiti.getGaService().createDefaultText(fp.getDiagramTypeProvider().getDiagram(), shapeAttr);

			// Type, PK and FK flags are copied onto the text as properties, separately from the
			// displayed label.
			PictogramElementPropertyUtil.setAttributeType(textAttr, AnnotationUtil.getType(eAttribute));
			PictogramElementPropertyUtil.setPk(textAttr, AnnotationUtil.isPk(eAttribute));
			PictogramElementPropertyUtil.setFk(textAttr, AnnotationUtil.isFk(eAttribute));

			// The key suffix becomes PK, FK or PK,FK depending on the two flags, or stays empty.
			String keys = "";
			if (AnnotationUtil.isPk(eAttribute)) {
				keys = "PK";
			}

			if (AnnotationUtil.isFk(eAttribute)) {
				if (!keys.isEmpty()) {
					keys += ",FK";
				} else {
					keys = "FK";
				}
			}

			// The label reads name (type) keys; trim drops the trailing space when there are no
			// keys, e.g. "id (int)" instead of "id (int) ".
			textAttr.setValue(String.format("%s (%s) %s", eAttribute.getName(), AnnotationUtil.getType(eAttribute), keys).trim());
			textAttr.setStyle(styleAttrib);
			textAttr.setFont(styleAttrib.getFont());
			// Rows are indented 5 and stacked by font height; with a header of 20 and font height
			// 14 they land at y 20, 34, 48.
			Graphiti.getGaService().setLocationAndSize(textAttr, 5, y, width, fontHeight);

			// Inclusão do atributo no modelo EMF
			if (eAttribute.eResource() == null) {
				fp.getDiagramTypeProvider().getDiagram().eResource().getContents().add(eAttribute);
			}
			// Linking makes the attribute the business object of its row shape.
			fp.link(shapeAttr, eAttribute);

			y += fontHeight;

		}

		// A chopbox anchor on the container gives connections a point on the entity outline to
		// attach to.
		Graphiti.getPeCreateService().createChopboxAnchor(containerShape);

		// Layout runs last, after every child shape exists, and only if a layout feature accepts
		// the container.
		fp.layoutIfPossible(new LayoutContext(containerShape));

		return containerShape;
	}

	/**
	 * Draws the entity as a rounded rectangle holding only its centred name, and adds each
	 * attribute as a separate ellipse container joined to the entity by a connection, both hidden.
	 */
	public static PictogramElement addGenericErdEntity(final IFeatureProvider fp, final EClass addedClass, final DiagramShapeVO shapeVo) {
		final ContainerShape containerShape = Graphiti.getPeCreateService().createContainerShape(fp.getDiagramTypeProvider().getDiagram(), true);

		Style style = null;
		Style styleAttrib = null;

		final boolean dataDictionary = AnnotationUtil.isDataDictionary(addedClass);
		style = StyleUtil.getStyleForErdEntity(fp.getDiagramTypeProvider().getDiagram(), dataDictionary);
		styleAttrib = StyleUtil.getStyleForAttribute(fp.getDiagramTypeProvider().getDiagram(), dataDictionary);

		PictogramElementPropertyUtil.setBusinessObjectName(containerShape, addedClass.getName());
		PictogramElementPropertyUtil.setShapeTypeEntity(containerShape);
		PictogramElementPropertyUtil.setDataDictionary(containerShape, dataDictionary);

		// Minimums come from the generic constants, and here the invisible rectangle matches the
		// visible one with no extra width.
		final int width = shapeVo.width < AddErdEntityFeature.GENERIC_SHAPE_WIDTH ? AddErdEntityFeature.GENERIC_SHAPE_WIDTH : shapeVo.width;
		final int height = shapeVo.height < AddErdEntityFeature.GENERIC_SHAPE_HEIGHT ? AddErdEntityFeature.GENERIC_SHAPE_HEIGHT : shapeVo.height;

		RoundedRectangle roundedRectangle = null;

		final Rectangle invisibleRectangle = Graphiti.getGaService().createInvisibleRectangle(containerShape);

		Graphiti.getGaService().setLocationAndSize(invisibleRectangle, shapeVo.xPos, shapeVo.yPos, width, height);
		roundedRectangle = Graphiti.getGaService().createRoundedRectangle(invisibleRectangle, 5, 5);

		roundedRectangle.setStyle(style);
		roundedRectangle.setLineWidth(style.getLineWidth());
		Graphiti.getGaService().setLocationAndSize(roundedRectangle, 0, 0, width, height);

		if (addedClass.eResource() == null) {
			fp.getDiagramTypeProvider().getDiagram().eResource().getContents().add(addedClass);
		}

		fp.link(containerShape, addedClass);

		Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);

		Text text = Graphiti.getGaService().createDefaultText(fp.getDiagramTypeProvider().getDiagram(), shape, addedClass.getName());

		PictogramElementPropertyUtil.setTextType(text, "SHAPE_NAME");
		text.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		text.setStyle(style);
		text.setFont(style.getFont());

		// The name text covers the whole shape rather than a header, since no attributes are drawn
		// inside it.
		Graphiti.getGaService().setLocationAndSize(text, 0, 0, width, height);

		fp.link(shape, addedClass);

		// This single anchor is the start of every attribute connection created in the loop.
		ChopboxAnchor startChopboxAnchor = Graphiti.getPeCreateService().createChopboxAnchor(containerShape);

		Polyline polyline = null;
		Connection connection = null;
		ChopboxAnchor endChopboxAnchor = null;

		DiagramShapeVO position = null;

		Text defaultText = null;
		Ellipse ellipse = null;

		final EList<EAttribute> eAttributes = addedClass.getEAttributes();
		int countPos = 0;
		for (final EAttribute eAttribute : eAttributes) {

			// Each attribute gets its own top-level container on the diagram, not a child of the
			// entity, and it starts invisible.
			final ContainerShape attribContainerShape = Graphiti.getPeCreateService().createContainerShape(fp.getDiagramTypeProvider().getDiagram(), true);
			attribContainerShape.setVisible(false);

			ellipse = Graphiti.getGaService().createEllipse(attribContainerShape);
			ellipse.setStyle(styleAttrib);
			ellipse.setLineWidth(styleAttrib.getLineWidth());
			ellipse.setForeground(styleAttrib.getForeground());

			// countPos++ passes 0, 1, 2 and so on in attribute order so the helper can place each
			// ellipse relative to the entity origin, using a fixed nominal entity size of 140 by
			// 80 and the attribute ellipse size.
			position = ShapePositionUtil.getAttributePosition(new DiagramShapeVO(shapeVo.xPos, shapeVo.yPos), countPos++, new DiagramShapeVO(0, 0, 140, 80),
					new DiagramShapeVO(0, 0, CreateAttributeFeature.ATTRIB_WIDTH, CreateAttributeFeature.ATTRIB_HEIGHT));

			Graphiti.getGaService().setLocationAndSize(ellipse, position.xPos, position.yPos, CreateAttributeFeature.ATTRIB_WIDTH, CreateAttributeFeature.ATTRIB_HEIGHT);

			// The anchor on the attribute container is the end point of its connection.
			endChopboxAnchor = Graphiti.getPeCreateService().createChopboxAnchor(attribContainerShape);

			final Shape attribShape = Graphiti.getPeCreateService().createShape(attribContainerShape, false);

			defaultText = Graphiti.getGaService().createDefaultText(fp.getDiagramTypeProvider().getDiagram(), attribShape, eAttribute.getName());

			PictogramElementPropertyUtil.setAttributeType(defaultText, AnnotationUtil.getType(eAttribute));
			PictogramElementPropertyUtil.setPk(defaultText, AnnotationUtil.isPk(eAttribute));
			PictogramElementPropertyUtil.setFk(defaultText, AnnotationUtil.isFk(eAttribute));

			defaultText.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
			defaultText.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
			defaultText.setStyle(styleAttrib);
			defaultText.setFont(styleAttrib.getFont());
			Graphiti.getGaService().setLocationAndSize(defaultText, 0, 0, CreateAttributeFeature.ATTRIB_WIDTH, CreateAttributeFeature.ATTRIB_HEIGHT);

			// The free-form connection from the entity anchor to the attribute anchor is hidden,
			// like its ellipse.
			connection = Graphiti.getPeCreateService().createFreeFormConnection(fp.getDiagramTypeProvider().getDiagram());
			connection.setVisible(false);
			connection.setStart(startChopboxAnchor);
			connection.setEnd(endChopboxAnchor);
			polyline = Graphiti.getGaService().createPolyline((GraphicsAlgorithmContainer) connection);
			polyline.setLineWidth(styleAttrib.getLineWidth());
			polyline.setForeground(styleAttrib.getForeground());

			// Inclusão do atributo no modelo EMF
			if (eAttribute.eResource() == null) {
				fp.getDiagramTypeProvider().getDiagram().eResource().getContents().add(eAttribute);
			}

			// Both the connection and the attribute container resolve to the same attribute.
			fp.link(connection, eAttribute);
			fp.link(attribContainerShape, eAttribute);

		}

		fp.layoutIfPossible(new LayoutContext(containerShape));

		return containerShape;
	}

	/**
	 * Draws a non-entity element whose look depends on its annotated type: titles and comments are
	 * filled rounded rectangles, anything else is an unfilled dashed box, and each holds the class
	 * name as editable multi-line text.
	 */
	public static PictogramElement addMiscErdEntity(final IFeatureProvider fp, final EClass addedClass, final DiagramShapeVO shapeVo) {

		boolean filled = false;
		Style style = null;

		final String miscType = AnnotationUtil.getOtherType(addedClass);
		// Only the exact strings OTHER_TITLE and OTHER_COMMENT select filled shapes; any other
		// value, null included, falls through to the box style.
		if ("OTHER_TITLE".equals(miscType)) {
			filled = true;
			style = StyleUtil.getStyleForOtherTitle(fp.getDiagramTypeProvider().getDiagram());
		} else if ("OTHER_COMMENT".equals(miscType)) {
			filled = true;
			style = StyleUtil.getStyleForOtherComment(fp.getDiagramTypeProvider().getDiagram());
		} else {
			style = StyleUtil.getStyleForOtherBox(fp.getDiagramTypeProvider().getDiagram());
		}

		final ContainerShape containerShape = Graphiti.getPeCreateService().createContainerShape(fp.getDiagramTypeProvider().getDiagram(), true);

		PictogramElementPropertyUtil.setShapeTypeOther(containerShape);

		// Sizes at or below 140 by 80 become 140 by 80.
		final int width = shapeVo.width <= 140 ? 140 : shapeVo.width;
		final int height = shapeVo.height <= 80 ? 80 : shapeVo.height;

		// Filled elements wrap the rounded rectangle in an invisible positioned rectangle, while
		// the box places the rounded rectangle directly at the position.
		if (filled) {

			RoundedRectangle roundedRectangle = null;

			final Rectangle invisibleRectangle = Graphiti.getGaService().createInvisibleRectangle(containerShape);

			Graphiti.getGaService().setLocationAndSize(invisibleRectangle, shapeVo.xPos, shapeVo.yPos, width, height);
			roundedRectangle = Graphiti.getGaService().createRoundedRectangle(invisibleRectangle, 5, 5);

			roundedRectangle.setStyle(style);
			roundedRectangle.setLineWidth(style.getLineWidth());
			Graphiti.getGaService().setLocationAndSize(roundedRectangle, 0, 0, width, height);

			if (addedClass.eResource() == null) {
				fp.getDiagramTypeProvider().getDiagram().eResource().getContents().add(addedClass);
			}

			fp.link(containerShape, addedClass);

		} else {

			RoundedRectangle roundedRectangle = null;

			roundedRectangle = Graphiti.getGaService().createRoundedRectangle(containerShape, 5, 5);
			roundedRectangle.setFilled(false);

			// The dash line style is set on the style object before it is assigned, which gives
			// the box its dashed outline.
			style.setLineStyle(LineStyle.DASH);
			roundedRectangle.setStyle(style);

			roundedRectangle.setLineWidth(style.getLineWidth());
			Graphiti.getGaService().setLocationAndSize(roundedRectangle, shapeVo.xPos, shapeVo.yPos, width, height);

			if (addedClass.eResource() == null) {
				fp.getDiagramTypeProvider().getDiagram().eResource().getContents().add(addedClass);
			}

			fp.link(containerShape, addedClass);

		}

		final Shape shape = Graphiti.getPeCreateService().createShape(containerShape, false);

		final MultiText multiText = Graphiti.getGaService().createDefaultMultiText(fp.getDiagramTypeProvider().getDiagram(), shape, addedClass.getName());

		multiText.setStyle(style);

		// Alignment and font come from the chosen style, so title, comment and box text can each
		// align differently.
		multiText.setHorizontalAlignment(style.getHorizontalAlignment());
		multiText.setVerticalAlignment(style.getVerticalAlignment());
		multiText.setFont(style.getFont());

		// The text is inset by the line width on every side; e.g. width 140, height 80 and line
		// width 2 give text at (2,2) sized 136 by 76.
		final int margin = style.getLineWidth();
		Graphiti.getGaService().setLocationAndSize(multiText, margin, margin, width - (2 * margin), height - (2 * margin));

		fp.link(shape, addedClass);

		// Direct-editing info is pointed at the container, the text shape and the multi-text so
		// that an in-place edit of this element targets its text.
		final IDirectEditingInfo directEditingInfo = fp.getDirectEditingInfo();
		directEditingInfo.setMainPictogramElement(containerShape);
		directEditingInfo.setPictogramElement(shape);
		directEditingInfo.setGraphicsAlgorithm(multiText);

		fp.layoutIfPossible(new LayoutContext(containerShape));

		return containerShape;
	}

}
