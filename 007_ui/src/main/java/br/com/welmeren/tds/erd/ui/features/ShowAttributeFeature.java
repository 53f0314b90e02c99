/*
 * Graphiti custom feature that sets which attribute shapes are shown for one selected EClass
 * shape: none, keys only, or all. The mode is fixed when the feature is built, and it picks both
 * the menu name and description and the filtering done in execute. Execute stores the mode on the
 * class shape. It then walks the outgoing connections of that shape's single anchor and shows or
 * hides each connected shape together with its connection.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

@SuppressWarnings("restriction")
public class ShowAttributeFeature extends AbstractCustomFeature {

	/**
	 * Holds NONE, KEYS or ALL; the one-argument constructor leaves it at 0, which equals NONE.
	 */
	private int showMode;
	public static final int NONE = 0;
	public static final int KEYS = 1;
	public static final int ALL = 2;

	public ShowAttributeFeature(IFeatureProvider fp) {
		super(fp);
	}

	public ShowAttributeFeature(IFeatureProvider fp, int showMode) {
		super(fp);
		this.showMode = showMode;
	}

	@Override
	public boolean canExecute(ICustomContext context) {

		boolean ret = false;
		final PictogramElement[] pes = context.getPictogramElements();
		// Only a selection of exactly one element whose business object is an EClass is accepted;
		// a multi-selection returns false.
		if (pes != null && pes.length == 1) {
			final Object bo = getBusinessObjectForPictogramElement(pes[0]);
			if (bo instanceof EClass) {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public String getName() {
		String name = "";
		// Any value other than the three constants falls to default and gives an empty name.
		switch (showMode) {
		case NONE:
			name = Messages.ShowAttributeFeature_0;
			break;
		case KEYS:
			name = Messages.ShowAttributeFeature_1;
			break;
		case ALL:
			name = Messages.ShowAttributeFeature_2;
			break;
		default:
			break;
		}
		return name;
	}

	@Override
	public String getDescription() {
		String description = "";
		switch (showMode) {
		case NONE:
			description = Messages.ShowAttributeFeature_3;
			break;
		case KEYS:
			description = Messages.ShowAttributeFeature_4;
			break;
		case ALL:
			description = Messages.ShowAttributeFeature_5;
			break;
		default:
			break;
		}
		return description;
	}

	@Override
	public void execute(ICustomContext context) {
		final PictogramElement[] pes = context.getPictogramElements();
		if ((pes == null) || (pes.length != 1)) {
			return;
		}

		if (pes[0] instanceof ContainerShape) {
			final ContainerShape startShape = (ContainerShape) pes[0];
			final Object bo = getBusinessObjectForPictogramElement(pes[0]);
			if (bo instanceof EClass) {
				final EList<Anchor> anchors = startShape.getAnchors();

				// Nothing changes unless the shape has exactly one anchor, and that includes the
				// stored mode.
				if (anchors.size() == 1) {

					PictogramElementPropertyUtil.setAttributeShowMode(startShape, showMode);

					Anchor anchorSource = anchors.get(0);
					final EList<Connection> outgoingConnections = anchorSource.getOutgoingConnections();
					ContainerShape endShape = null;
					for (Connection connection : outgoingConnections) {
						// Starts true, so connected shapes whose business object is not an
						// EAttribute stay shown in every mode.
						boolean visible = true;
						Anchor end = connection.getEnd();
						EObject eContainer = end.eContainer();
						if (eContainer instanceof ContainerShape) {
							endShape = (ContainerShape) eContainer;

							Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(endShape);

							if ((showMode != ShowAttributeFeature.ALL) && (businessObjectForPictogramElement instanceof EAttribute)) {
								if (showMode == ShowAttributeFeature.KEYS) {
									EAttribute attribute = (EAttribute) businessObjectForPictogramElement;
									// In KEYS mode an attribute that is neither pk nor fk is
									// hidden, while one that is either stays visible.
									if (!AnnotationUtil.isPk(attribute)&& !AnnotationUtil.isFk(attribute) ) {
										visible = false;
									}
								} else if (showMode == ShowAttributeFeature.NONE) {
									visible = false;
								}
							}
							endShape.setVisible(visible);
						}
						// The connection gets the same visibility as its end shape; if the end's
						// container is not a ContainerShape, visible is still true here.
						connection.setVisible(visible);
					}
				}
			}

		}

	}

}
