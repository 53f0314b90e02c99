// Stand-in for DLTK: org.eclipse.dltk.core.search.SearchMatch, one declaration a search found.
package org.eclipse.dltk.core.search;

import org.eclipse.core.resources.IResource;

public class SearchMatch {
	public static final int A_ACCURATE = 0;

	private final Object element;
	private final int offset;
	private final int length;
	private final IResource resource;

	/**
	 * The accuracy and participant are ignored in this stub, while DLTK's SearchMatch stores both.
	 */
	public SearchMatch(Object element, int accuracy, int offset, int length, SearchParticipant participant,
			IResource resource) {
		this.element = element;
		this.offset = offset;
		this.length = length;
		this.resource = resource;
	}

	public Object getElement() {
		return element;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public IResource getResource() {
		return resource;
	}
}
