/* Stand-in for Graphiti's org.eclipse.graphiti.services.IPeService (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.services;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.PropertyContainer;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IPeService extends IPeCreateService {

	default void setPropertyValue(PropertyContainer container, String key, String value) {
		EList<EObject> properties = MmPackage.list(container, "properties"); //$NON-NLS-1$
		for (EObject property : properties) {
			if (key.equals(MmPackage.get(property, "key"))) { //$NON-NLS-1$
				MmPackage.set(property, "value", value); //$NON-NLS-1$
				return;
			}
		}
		EObject property = MmPackage.create("Property"); //$NON-NLS-1$
		MmPackage.set(property, "key", key); //$NON-NLS-1$
		MmPackage.set(property, "value", value); //$NON-NLS-1$
		properties.add(property);
	}

	/** @return the value stored under the key, or null */
	default String getPropertyValue(PropertyContainer container, String key) {
		for (EObject property : MmPackage.<EObject> list(container, "properties")) { //$NON-NLS-1$
			if (key.equals(MmPackage.get(property, "key"))) { //$NON-NLS-1$
				return (String) MmPackage.get(property, "value"); //$NON-NLS-1$
			}
		}
		return null;
	}

	/** Deletes the element with its content and the connections at its anchors. */
	default void deletePictogramElement(PictogramElement pe) {
		List<EObject> connections = new ArrayList<>();
		for (EObject o : (Iterable<EObject>) () -> EcoreUtil.getAllContents(pe, false)) {
			if (o instanceof Anchor) {
				connections.addAll(((Anchor) o).getIncomingConnections());
				connections.addAll(((Anchor) o).getOutgoingConnections());
			}
		}
		if (pe instanceof Anchor) {
			connections.addAll(((Anchor) pe).getIncomingConnections());
			connections.addAll(((Anchor) pe).getOutgoingConnections());
		}
		for (EObject connection : connections) {
			EcoreUtil.delete(connection, true);
		}
		EcoreUtil.delete(pe, true);
	}
}
