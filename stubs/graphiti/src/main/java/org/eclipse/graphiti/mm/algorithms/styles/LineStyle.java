/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.styles.LineStyle (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.common.util.Enumerator;

public enum LineStyle implements Enumerator {
	SOLID, DASH;

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name();
	}

	public String getLiteral() {
		return name();
	}
}
