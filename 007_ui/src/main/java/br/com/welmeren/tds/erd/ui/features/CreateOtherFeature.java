/*
 * Creates a free-standing diagram element of a given kind as an EClass that is marked as 'other'
 * and tagged with otherType. The element is stored in the diagram's resource and then drawn at the
 * drop location; titles and comments open straight into text editing.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;

/**
 * Creates the other diagram elements, such as titles and comments.
 * 
 *  
 */
public class CreateOtherFeature extends AbstractCreateFeature {

	/**
	 * Kind of element to create; it is null when the three-argument constructor is used, and only
	 * OTHER_TITLE and OTHER_COMMENT get special handling in create.
	 */
	private String otherType;

	public CreateOtherFeature(IFeatureProvider fp, String name, String description, String otherType) {
		super(fp, name, description);
		this.otherType = otherType;
	}

	public CreateOtherFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.func.ICreate#canCreate(org.eclipse.graphiti.features.context.ICreateContext)
	 */
	@Override
	public boolean canCreate(ICreateContext context) {
		// Such elements may only be dropped onto the diagram itself, not inside another shape.
		return context.getTargetContainer() instanceof Diagram;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.func.ICreate#create(org.eclipse.graphiti.features.context.ICreateContext)
	 */
	@Override
	public Object[] create(ICreateContext context) {
		EClass newClass = EcoreFactory.eINSTANCE.createEClass();
		String text = null;
		newClass.setName(text == null ? "" : text); //$NON-NLS-1$
		AnnotationUtil.setTypeOther(newClass);
		AnnotationUtil.setOtherType(newClass, this.otherType);
		// The new EClass joins the diagram's own resource contents, so it is saved together with
		// the diagram.
		getDiagram().eResource().getContents().add(newClass);
		addGraphicalRepresentation(context, newClass);
		// titles and comments start in direct editing mode
		if ("OTHER_TITLE".equals(this.otherType) || "OTHER_COMMENT".equals(this.otherType)) {
			// Turning direct editing on makes the editor open the element's text for editing right
			// after it is drawn.
			getFeatureProvider().getDirectEditingInfo().setActive(true);
		}
		return new Object[] { newClass };
	}

}
