// Stand-in for DLTK: org.eclipse.dltk.core.index2.IIndexingRequestor, what an indexing parser reports declarations to.
package org.eclipse.dltk.core.index2;

public interface IIndexingRequestor {

	class DeclarationInfo {
		public final int elementType;
		public final int flags;
		public final int offset;
		public final int length;
		public final int nameOffset;
		public final int nameLength;
		public final String elementName;
		public final String metadata;
		public final String doc;
		public final String qualifier;
		public final String parent;

		public DeclarationInfo(int elementType, int flags, int offset, int length, int nameOffset, int nameLength,
				String elementName, String metadata, String doc, String qualifier, String parent) {
			this.elementType = elementType;
			this.flags = flags;
			this.offset = offset;
			this.length = length;
			this.nameOffset = nameOffset;
			this.nameLength = nameLength;
			this.elementName = elementName;
			this.metadata = metadata;
			this.doc = doc;
			this.qualifier = qualifier;
			this.parent = parent;
		}
	}

	void addDeclaration(DeclarationInfo info);
}
