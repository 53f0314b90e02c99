/* Stand-in for Graphiti's org.eclipse.graphiti.mm.PropertyContainer (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm;

import org.eclipse.emf.ecore.EObject;

public interface PropertyContainer extends EObject {
}
