// Stand-in for DLTK: org.eclipse.dltk.ui.search.IOccurrencesFinder, finds the occurrences of what is at an offset.
package org.eclipse.dltk.ui.search;

import org.eclipse.dltk.ast.parser.IModuleDeclaration;
import org.eclipse.dltk.core.ISourceModule;

public interface IOccurrencesFinder {

	class OccurrenceLocation {
		private final int offset;
		private final int length;
		private final String description;

		public OccurrenceLocation(int offset, int length, String description) {
			this.offset = offset;
			this.length = length;
			this.description = description;
		}

		public int getOffset() {
			return offset;
		}

		public int getLength() {
			return length;
		}

		public String getDescription() {
			return description;
		}
	}

	/** Prepares the search; returns an error message, or null when it can run. */
	String initialize(ISourceModule module, IModuleDeclaration root, int offset, int length);

	OccurrenceLocation[] getOccurrences();
}
