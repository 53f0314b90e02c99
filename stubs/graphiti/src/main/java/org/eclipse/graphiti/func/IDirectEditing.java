/* Stand-in for Graphiti's org.eclipse.graphiti.func.IDirectEditing (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.func;

public interface IDirectEditing {

	int TYPE_TEXT = 1;

	int TYPE_MULTILINETEXT = 2;
}
