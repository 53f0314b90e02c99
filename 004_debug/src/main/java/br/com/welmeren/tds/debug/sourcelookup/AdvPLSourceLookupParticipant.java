package br.com.welmeren.tds.debug.sourcelookup;

import br.com.welmeren.tds.debug.model.AdvPLStackFrame;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupParticipant;
import org.eclipse.debug.core.sourcelookup.ISourceLookupDirector;

/**
 *
 * AdvPL source lookup participant. Extracts the source name from a stack frame
 *
 *
 *
 */
public class AdvPLSourceLookupParticipant extends AbstractSourceLookupParticipant {

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.debug.core.sourcelookup.ISourceLookupParticipant#
	 * getSourceName(java.lang.Object)
	 */
	@Override
	public String getSourceName(final Object object) throws CoreException {
		// Only AdvPLStackFrame elements yield a source name. Null for any other object means this
		// participant finds nothing for it.
		if (object instanceof AdvPLStackFrame) {
			return ((AdvPLStackFrame) object).getSourceName();
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.debug.internal.core.sourcelookup.
	 * ISourceContainersChangedListener#sourceContainersChanged(org.eclipse
	 * .debug.internal.core.sourcelookup.ISourceLookupDirector)
	 */
	@Override
	public void sourceContainersChanged(final ISourceLookupDirector director) {
		// Binds to the director again so that lookups use the changed containers.
		init(director);
	}



}
