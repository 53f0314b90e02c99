/*
 * Finds source for debug elements through a single participant. When the standard lookup fails for
 * an AdvPLStackFrame, it shortens the frame's backslash-separated source name and tries again. If
 * that also fails, it returns an empty-file placeholder, so getSourceElement never returns null.
 */
package br.com.welmeren.tds.debug.sourcelookup;

import br.com.welmeren.tds.debug.model.AdvPLStackFrame;
import br.com.welmeren.tds.server.ServerUtil;

import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.ISourceLookupParticipant;

/**
 * Localizador de Sources do TDS
 *
 */
public class AdvPLSourceLookupDirector extends AbstractSourceLookupDirector {

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector#
	 * initializeParticipants()
	 */
	@Override
	public void initializeParticipants() {
		addParticipants(new ISourceLookupParticipant[] { new AdvPLSourceLookupParticipant() });
	}

	@Override
	public Object getSourceElement(final Object element) {
		ServerUtil.logDebugInfo("AdvPLSourceLookupDirector - element: " + element); //$NON-NLS-1$
		Object ret = super.getSourceElement(element);
		ServerUtil.logDebugInfo("AdvPLSourceLookupDirector - getSourceElement(element): " + ret); //$NON-NLS-1$
		if (ret == null) {
			String originalSourceName = null;
			AdvPLStackFrame auxStackFrame = null;
			if (element instanceof AdvPLStackFrame) {
				auxStackFrame = ((AdvPLStackFrame) element);
				originalSourceName = auxStackFrame.getSourceName();
				ServerUtil.logDebugInfo("AdvPLSourceLookupDirector - source: " + originalSourceName); //$NON-NLS-1$
				// Splits on single backslashes. With two parts the last is kept, for example
				// "SRC\MATA010.PRW" gives "MATA010.PRW". With one part the name is kept, and with
				// three or more the full name is kept unchanged.
				String[] auxSource = originalSourceName.split("\\\\");
				final int auxSourceSize = auxSource.length;
				ServerUtil.logDebugInfo("AdvPLSourceLookupDirector - auxSource.length: " + auxSourceSize); //$NON-NLS-1$
				String auxSourceName = originalSourceName;
				if (auxSource.length == 2) {
					auxSourceName = auxSource[1];
				} else if (auxSource.length == 1) {
					auxSourceName = auxSource[0];
				}
				// This changes the frame's stored source name itself, so the retry and every later
				// reader of the frame see the shortened name.
				auxStackFrame.setSourceName(auxSourceName);
				ServerUtil.logDebugInfo("AdvPLSourceLookupDirector - setSourceName: " + auxSourceName); //$NON-NLS-1$
				// Try to find the source again.
				ret = super.getSourceElement(element);
			}
			if (ret == null) {
				ServerUtil.logDebugInfo("AdvPLSourceLookupDirector - Source element " + br.com.welmeren.tds.debug.Messages.AdvPLSourceLookupDirector_6); //$NON-NLS-1$
				ret = new WelmerenEmptyFile();
			}
		}
		return ret;
	}


}
