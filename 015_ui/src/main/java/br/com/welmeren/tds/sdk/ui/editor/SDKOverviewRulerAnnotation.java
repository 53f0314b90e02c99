/*
 * Wraps an overview-ruler annotation hover: the wrapped hover's text goes through
 * SdkUIUtil.prepareLAHoverText, and when that gives null the hovered line's own text is shown
 * instead.
 */
package br.com.welmeren.tds.sdk.ui.editor;

import br.com.welmeren.tds.sdk.ui.SdkUIUtil;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;

@SuppressWarnings("restriction")
public class SDKOverviewRulerAnnotation implements IAnnotationHover {

	private IAnnotationHover overviewRulerAnnotationHover;

	public SDKOverviewRulerAnnotation(IAnnotationHover overviewRulerAnnotationHover) {
		this.overviewRulerAnnotationHover = overviewRulerAnnotationHover;
	}

	@Override
	public String getHoverInfo(ISourceViewer sourceViewer, int lineNumber) {
		String result = SdkUIUtil.prepareLAHoverText(overviewRulerAnnotationHover.getHoverInfo(sourceViewer, lineNumber));
		if (result == null) {
			IDocument document = sourceViewer.getDocument();
			try {
				// Line numbers are zero-based; an invalid one leaves result null, since the
				// exception is ignored.
				IRegion region = document.getLineInformation(lineNumber);
				result = document.get(region.getOffset(), region.getLength());
			} catch (BadLocationException e) {
			}
		}
		return result;
	}

}
