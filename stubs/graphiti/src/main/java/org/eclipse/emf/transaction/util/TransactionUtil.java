/* Stand-in for EMF Transaction's org.eclipse.emf.transaction.util.TransactionUtil (not served by any registry). */
package org.eclipse.emf.transaction.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class TransactionUtil {

	/** @return the editing domain of the resource set holding the given EMF object, else null */
	public static TransactionalEditingDomain getEditingDomain(Object object) {
		Resource resource = object instanceof EObject ? ((EObject) object).eResource() : null;
		return resource == null || resource.getResourceSet() == null ? null : TransactionalEditingDomain.of(resource.getResourceSet());
	}
}
