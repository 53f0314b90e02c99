// Stand-in for DLTK: org.eclipse.dltk.core.search.SearchParticipant.
package org.eclipse.dltk.core.search;

public class SearchParticipant {
}
