/* Stand-in for Graphiti's org.eclipse.graphiti.services.ILinkService (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.services;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface ILinkService {

	/** @return the first business object linked to the element, or null */
	default EObject getBusinessObjectForLinkedPictogramElement(PictogramElement pe) {
		EList<EObject> objects = getBusinessObjects(pe);
		return objects.isEmpty() ? null : objects.get(0);
	}

	/** @return the business objects linked to the element (empty when none) */
	default EList<EObject> getBusinessObjects(PictogramElement pe) {
		EObject link = pe == null ? null : (EObject) MmPackage.get(pe, "link"); //$NON-NLS-1$
		return link == null ? new org.eclipse.emf.common.util.BasicEList<>() : MmPackage.list(link, "businessObjects"); //$NON-NLS-1$
	}

	/** @return the elements of the diagram (itself included) linked to the business object */
	default List<PictogramElement> getPictogramElements(Diagram diagram, EObject businessObject) {
		List<PictogramElement> result = new ArrayList<>();
		if (getBusinessObjects(diagram).contains(businessObject)) {
			result.add(diagram);
		}
		for (EObject o : (Iterable<EObject>) () -> EcoreUtil.getAllContents(diagram, false)) {
			if (o instanceof PictogramElement && getBusinessObjects((PictogramElement) o).contains(businessObject)) {
				result.add((PictogramElement) o);
			}
		}
		return result;
	}
}
