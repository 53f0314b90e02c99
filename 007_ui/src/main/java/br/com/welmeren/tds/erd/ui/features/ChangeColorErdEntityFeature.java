package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.StyleUtil;
import br.com.welmeren.tds.erd.ui.util.Util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Edits either the background or the foreground color of ERD entities, as chosen by the
 * constructor flag.
 */
public class ChangeColorErdEntityFeature extends AbstractCustomFeature {

	// If true, sets the background color, else the foreground color.
	private boolean background;

	public ChangeColorErdEntityFeature(IFeatureProvider fp, boolean background) {
		super(fp);
		this.background = background;
	}

	@Override
	public String getName() {
		// The "&" marks the mnemonic letter when the name is shown as a menu entry.
		String colorType = background ? "&background" : "&foreground"; // $NON-NLS-1$ //$NON-NLS-2$
		return "Change " + colorType + " color"; // $NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public String getDescription() {
		String colorType = background ? "background" : "foreground"; // $NON-NLS-1$ //$NON-NLS-2$
		return "Change the " + colorType + " color"; // $NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		PictogramElement[] pes = context.getPictogramElements();
		if (pes == null || pes.length == 0) {
			return false;
		}
		for (PictogramElement pe : pes) {
			Object bo = getBusinessObjectForPictogramElement(pe);
			if (!(bo instanceof EClass)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void execute(ICustomContext context) {
		PictogramElement[] pes = context.getPictogramElements();

		// loop the Pictogram Elements to change the Colors
		Style style = null;
		for (PictogramElement pe : pes) {
			Object bo = getBusinessObjectForPictogramElement(pe);
			if (bo instanceof EClass) {

				// get the style of this shape
				EClass eClass = (EClass) bo;
				// The style is looked up only by diagram and data-dictionary flag, not by the
				// shape, so the new color is set on that shared style.
				style = StyleUtil.getStyleForErdEntity(getDiagram(), AnnotationUtil.isDataDictionary(eClass));
				Color currentColor;

				// Get the Color either from background or foreground based on the "background" member of this class.
				if (background) {
					currentColor = style.getBackground();
				} else {
					currentColor = style.getForeground();
				}

				// The color dialog opens once per selected entity. Cancelling it ends the whole
				// loop, and entities handled earlier keep their new color.
				Color newColor = Util.editColor(currentColor);
				if (newColor == null) {
					return;
				}

				// Set the Color either to background or foreground based on the "background" member of this class.
				if (background) {
					style.setBackground(newColor);
				} else {
					style.setForeground(newColor);
				}
			}
		}
	}

}
