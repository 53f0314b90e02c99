/*
 * Lets the user draw a reference between two entity shapes in a Graphiti diagram and records it in
 * the model as an EReference that the source EClass owns. Each anchor is mapped to its EClass
 * through the business object of the shape that holds it. canStartConnection needs only a source
 * entity, and canCreate also checks the target. create builds the EReference, copies the diagram's
 * notation type onto it and asks the feature provider to draw the connection. The optional type
 * string is handed to CardinalityUtil to shape the reference's bounds.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.CardinalityUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.impl.AbstractCreateConnectionFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;

/**
 * Creates an EReference connection between two entities.
 * 
 *  
 */
public class CreateErdReferenceFeature extends AbstractCreateConnectionFeature {

	/**
	 * Cardinality kind passed to CardinalityUtil; it stays null when either of the first two
	 * constructors is used.
	 */
	private String type;

	public CreateErdReferenceFeature(IFeatureProvider fp) {
		this(fp, "EReference conn", "Create EReference custom");
	}

	public CreateErdReferenceFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	public CreateErdReferenceFeature(IFeatureProvider fp, String name, String description, String type) {
		super(fp, name, description);
		this.type = type;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractCreateConnectionFeature#canCreate(org.eclipse.graphiti.features.context.ICreateConnectionContext)
	 */
	@Override
	public boolean canCreate(ICreateConnectionContext context) {
		EClass source = getErdEntity(context.getSourceAnchor());
		EClass target = getErdEntity(context.getTargetAnchor());
		// A connection needs two distinct entities, so a reference from an entity to itself is
		// refused. A connection whose two ends are both data dictionaries is also refused, but one
		// data dictionary end is allowed.
		if (source != null && target != null && source != target && !(AnnotationUtil.isDataDictionary(source) && AnnotationUtil.isDataDictionary(target))) {
			return true;
		}
		return false;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractCreateConnectionFeature#create(org.eclipse.graphiti.features.context.ICreateConnectionContext)
	 */
	@Override
	public Connection create(ICreateConnectionContext context) {
		Connection newConnection = null;

		// get EClasses which should be connected
		EClass source = getErdEntity(context.getSourceAnchor());
		EClass target = getErdEntity(context.getTargetAnchor());

		// Only null entities are checked here; the self-reference and data-dictionary rules are
		// enforced by canCreate, which the framework calls first.
		if (source != null && target != null) {
			// create new business object
			EReference eReference = createEReference(source, target);
			// The notation type read from the current diagram is copied onto the new reference.
			AnnotationUtil.setNotationType(eReference, PictogramElementPropertyUtil.getNotationType(getDiagram()));
			// add connection for business object
			AddConnectionContext addContext = new AddConnectionContext(context.getSourceAnchor(), context.getTargetAnchor());
			addContext.setNewObject(eReference);
			// The connection is drawn by whichever add feature accepts a context that has the
			// EReference as its new object; the cast expects that feature to produce a Connection.
			newConnection = (Connection) getFeatureProvider().addIfPossible(addContext);
		}

		return newConnection;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractCreateConnectionFeature#canStartConnection(org.eclipse.graphiti.features.context.ICreateConnectionContext)
	 */
	@Override
	public boolean canStartConnection(ICreateConnectionContext context) {
		// return true if source anchor belongs to an EClass
		if (getErdEntity(context.getSourceAnchor()) != null) {
			return true;
		}
		return false;
	}

	// helping methods
	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Returns the EClass belonging to the anchor, or null if not available.
	 */
	private EClass getErdEntity(Anchor anchor) {
		if (anchor != null) {
			// An anchor's parent is the shape it is attached to, and that shape's linked business
			// object is the entity; anchors on shapes linked to anything else yield null.
			Object object = getBusinessObjectForPictogramElement(anchor.getParent());
			if (object instanceof EClass) {
				return (EClass) object;
			}
		}
		return null;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * Creates a EReference from source to target
	 */
	private EReference createEReference(EClass source, EClass target) {
		EReference eReference = EcoreFactory.eINSTANCE.createEReference();
		eReference.setName("new EReference");
		eReference.setEType(target);
		// Bounds start as 0..1, an optional single reference, before CardinalityUtil may adjust
		// them for the type.
		eReference.setLowerBound(0);
		eReference.setUpperBound(1);
		// The returned reference replaces the local one, so whatever CardinalityUtil hands back is
		// what gets added and returned.
		eReference = CardinalityUtil.addEReferenceCardinality(eReference, this.type);
		// Adding the reference to the source's structural features makes the source EClass own it;
		// its target comes only from the eType set above.
		source.getEStructuralFeatures().add(eReference);
		return eReference;
	}

}
