/*
 * Creates an EAttribute on an ERD entity through a dialog. canCreate accepts a target container
 * shape whose business object is an EClass not flagged as data dictionary. create repeats that
 * lookup, opens AttributeDialog for the entity and, on OK, appends the dialog's attribute to the
 * entity's structural features and sorts them again.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.dialogs.AttributeDialog;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.EStructuralFeatureComparator;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ui.PlatformUI;

/**
 * Feature para criar um atributo.
 *
 *
 */
public class CreateAttributeFeature extends AbstractCreateFeature implements ICreateFeature {

	/**
	 * Largura do atributo
	 */
	public static final int ATTRIB_WIDTH = 100;

	/**
	 * Altura do atributo
	 */
	public static final int ATTRIB_HEIGHT = 45;

	public CreateAttributeFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	@Override
	public boolean canCreate(ICreateContext context) {
		// A target that is not a container shape, or whose business object is not an EClass,
		// leaves this false.
		boolean canCreate = false;

		// we can create an attribute if container ie is an ERD entity and not from datadictionary
		if (context.getTargetContainer() instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) context.getTargetContainer();
			Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(cs);
			if (businessObjectForPictogramElement instanceof EClass) {
				EClass eClass = (EClass) businessObjectForPictogramElement;
				// Attributes can be created only on entities that are not flagged as coming from
				// the data dictionary.
				canCreate = !AnnotationUtil.isDataDictionary(eClass);
			}
		}

		return canCreate;
	}

	@Override
	public Object[] create(ICreateContext context) {
		EAttribute newAttribute = null;
		EClass eClass = null;
		if (context.getTargetContainer() instanceof ContainerShape) {
			ContainerShape cs = (ContainerShape) context.getTargetContainer();
			Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(cs);
			if (businessObjectForPictogramElement instanceof EClass) {
				eClass = (EClass) businessObjectForPictogramElement;
				// The dialog is parented to the shell of the active workbench window and receives
				// the diagram behavior.
				AttributeDialog dialog = new AttributeDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), getDiagramBehavior());
				dialog.setEntity(eClass);
				int open = dialog.open();
				if (open == Dialog.OK) {
					newAttribute = dialog.getEAttribute();
					// The attribute is added first and the whole feature list is then sorted with
					// EStructuralFeatureComparator, so its final position comes from the
					// comparator, not from insertion order.
					eClass.getEStructuralFeatures().add(newAttribute);
					ECollections.sort(eClass.getEStructuralFeatures(), new EStructuralFeatureComparator());
				}
			}
		}
		// When the dialog is cancelled or the target is not an EClass, the result is a one-element
		// array holding null, not an empty array.
		return new Object[] { newAttribute };
	}

}
