/* Stand-in for Graphiti's org.eclipse.graphiti.ui.features.DefaultDeleteFeature (not served by any registry). */
package org.eclipse.graphiti.ui.features;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EGenericType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;

/** Removes the shape through the remove feature, then deletes its business objects, and the references other objects hold to them, from the model. */
public class DefaultDeleteFeature extends AbstractFeature implements IDeleteFeature {

	public DefaultDeleteFeature(IFeatureProvider fp) {
		super(fp);
	}

	/**
	 * Unlike Graphiti's, which first asks the user to confirm and calls preDelete and postDelete
	 * around the deletion, this stub deletes straight away.
	 */
	public void delete(IDeleteContext context) {
		PictogramElement pe = context.getPictogramElement();
		ArrayList<EObject> businessObjects = new ArrayList<>(Graphiti.getLinkService().getBusinessObjects(pe));
		RemoveContext removeContext = new RemoveContext(pe);
		IRemoveFeature removeFeature = getFeatureProvider().getRemoveFeature(removeContext);
		if (removeFeature != null && removeFeature.canRemove(removeContext)) {
			removeFeature.remove(removeContext);
		}
		// Graphiti's deletes only the business objects; this stub also deletes every EReference in
		// their scope that is typed by one of them.
		for (EObject bo : businessObjects) {
			// the references other objects hold to it (the EReferences it types) go with it
			Set<EObject> references = new HashSet<>();
			Object scope = bo.eResource() == null ? EcoreUtil.getRootContainer(bo) : bo.eResource();
			for (EStructuralFeature.Setting setting : EcoreUtil.UsageCrossReferencer.find(bo, Collections.singleton(scope))) {
				EObject holder = setting.getEObject() instanceof EGenericType ? setting.getEObject().eContainer() : setting.getEObject();
				if (holder instanceof EReference && !EcoreUtil.isAncestor(bo, holder)) {
					references.add(holder);
				}
			}
			references.forEach(reference -> EcoreUtil.delete(reference, true));
			EcoreUtil.delete(bo, true);
		}
	}

	public boolean canExecute(IContext context) {
		return context instanceof IDeleteContext && ((IDeleteContext) context).getPictogramElement() != null;
	}

	public void execute(IContext context) {
		delete((IDeleteContext) context);
	}
}
