package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.composite.vo.DiagramShapeVO;
import br.com.welmeren.tds.erd.ui.util.AddErdEntityUtil;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Feature para Adicionar {@link EClass}.
 *
 */
public class AddErdEntityFeature extends AbstractAddShapeFeature {

	/**
	 * Valor de margem das shapes invisiveis.
	 */
	public static final int INVISIBLE_RECT_RIGHT = 6;

	/**
	 * Largura padrão da shape na notação Protheus.
	 */
	public static final int PROTHEUS_SHAPE_WIDTH = 140;

	/**
	 * Altura padrão da shape na notação Protheus.
	 */
	public static final int PROTHEUS_SHAPE_HEIGHT = 80;

	/**
	 * Largura padrão da shape na notação genérica.
	 */
	public static final int GENERIC_SHAPE_WIDTH = 100;

	/**
	 * Altura padrão da shape na notação genérica.
	 */
	public static final int GENERIC_SHAPE_HEIGHT = 50;

	public AddErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Only an EClass dropped directly on the diagram can be added here; any other object or target
	 * container is refused.
	 */
	@Override
	public boolean canAdd(IAddContext context) {
		// return true, if businessObject is an EClass
		// and target is a Diagram
		if (context.getNewObject() instanceof EClass) {
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			}
		}
		return false;
	}

	@Override
	public PictogramElement add(IAddContext context) {
		EClass addedClass = (EClass) context.getNewObject();
		DiagramShapeVO shapeVO = new DiagramShapeVO(context.getX(), context.getY(), context.getWidth(), context.getHeight());

		// Entities annotated as "other" take the misc layout whatever the diagram's notation. All
		// other entities use the Protheus or the generic layout, chosen by the notation stored on
		// the diagram.
		if (AnnotationUtil.isTypeOther(addedClass)) {
			return AddErdEntityUtil.addMiscErdEntity(getFeatureProvider(), addedClass, shapeVO);
		} else if (NotationUtil.isProtheus(PictogramElementPropertyUtil.getNotationType(getDiagram()))) {
			return AddErdEntityUtil.addProtheusErdEntity(getFeatureProvider(), addedClass, shapeVO);
		} else {
			return AddErdEntityUtil.addGenericErdEntity(getFeatureProvider(), addedClass, shapeVO);
		}
	}

}
