// Stand-in for DLTK: org.eclipse.dltk.core.index2.IIndexerParticipant, contributed through
// org.eclipse.dltk.core.indexerParticipant; the stand-in uses its element resolver (ModelAccess).
package org.eclipse.dltk.core.index2;

public interface IIndexerParticipant {
	IIndexingParser getIndexingParser();

	IElementResolver getElementResolver();
}
