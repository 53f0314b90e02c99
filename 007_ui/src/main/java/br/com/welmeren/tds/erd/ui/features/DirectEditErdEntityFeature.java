package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.Messages;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;

/**
 * The direct editable feature for the name of ErdEntity.
 * 
 *  
 */
public class DirectEditErdEntityFeature extends AbstractDirectEditingFeature {

	/**
	 * Never changed here, so editing is always multi-line.
	 */
	private boolean multi = true;

	public DirectEditErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature#getEditingType()
	 */
	@Override
	public int getEditingType() {
		return this.multi ? TYPE_MULTILINETEXT : TYPE_TEXT;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature#getInitialValue(org.eclipse.graphiti.features.context.IDirectEditingContext)
	 */
	@Override
	public String getInitialValue(IDirectEditingContext context) {
		// return the current name of the EClass.
		PictogramElement pe = context.getPictogramElement();
		// This cast relies on canDirectEdit having accepted only EClass business objects.
		EClass erdEntity = (EClass) getBusinessObjectForPictogramElement(pe);
		return erdEntity.getName();
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature#canDirectEdit(org.eclipse.graphiti.features.context.IDirectEditingContext)
	 */
	@Override
	public boolean canDirectEdit(IDirectEditingContext context) {
		PictogramElement pe = context.getPictogramElement();
		Object bo = getBusinessObjectForPictogramElement(pe);
		GraphicsAlgorithm ga = context.getGraphicsAlgorithm();

		// support direct editing, if it is an EClass, and the user clicked directly on the text and not somewhere else in the rectangle
		if (bo instanceof EClass && (ga instanceof Text || ga instanceof MultiText)) {
			return true;
		}

		// direct editing not supported in all other cases
		return false;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature#checkValueValid(java.lang.String, org.eclipse.graphiti.features.context.IDirectEditingContext)
	 */
	@Override
	public String checkValueValid(String value, IDirectEditingContext context) {
		String checkValueValid = null;

		// An empty name returns a message, which blocks the edit. A name of only whitespace is not
		// empty and passes.
		if (value.isEmpty()) {
			checkValueValid = Messages.DirectEditErdEntityFeature_0;
		}

		return checkValueValid;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature#setValue(java.lang.String, org.eclipse.graphiti.features.context.IDirectEditingContext)
	 */
	@Override
	public void setValue(String value, IDirectEditingContext context) {
		// set the new name for the EClass
		PictogramElement pe = context.getPictogramElement();
		// Same cast as in getInitialValue, guarded by canDirectEdit.
		EClass erdEntity = (EClass) getBusinessObjectForPictogramElement(pe);
		erdEntity.setName(value);

		// Explicitly update the shape to display the new value in the diagram.
		updatePictogramElement(((Shape) pe).getContainer());
	}

}
