/*
 * Annotation-ruler hover that wraps another hover. The wrapped hover's text is passed through
 * SdkUIUtil.prepareLAHoverText, and when that yields null the plain text of the hovered line is
 * shown instead.
 */
package br.com.welmeren.tds.sdk.ui.editor;

import br.com.welmeren.tds.sdk.ui.SdkUIUtil;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;

public class SDKAnnotationHover implements IAnnotationHover {

	public SDKAnnotationHover(final IAnnotationHover annotationHover) {
		super();
		this.annotationHover = annotationHover;
	}

	/**
	 * Delegate whose hover text is post-processed; it is set once, in the constructor.
	 */
	private IAnnotationHover annotationHover;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.text.source.IAnnotationHover#getHoverInfo(org.eclipse
	 * .jface.text.source.ISourceViewer, int)
	 */
	public String getHoverInfo(final ISourceViewer sourceViewer,
			final int lineNumber) {
		String info = this.annotationHover.getHoverInfo(sourceViewer,
				lineNumber);
		info = SdkUIUtil.prepareLAHoverText(info);
		// A line number outside the document makes the lookup throw; info stays null and no hover
		// appears.
		if (info == null) {
			// sem hover: mostra o texto da linha
			final IDocument doc = sourceViewer.getDocument();
			try {
				final IRegion region = doc.getLineInformation(lineNumber);
				final String line = doc.get(region.getOffset(),
						region.getLength());

				info = line;
			} catch (final BadLocationException e) {
				// ignore
			}
		}

		return info;
	}

}
