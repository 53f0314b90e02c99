/*
 * Keeps the colouring set up by FourglSourceViewerConfiguration but returns null from every hover,
 * hyperlink and information-presenter hook, and hands back the parent's formatter only when the
 * constructor flag is true; the formatter preference page builds these for its preview.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor;

import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Configuration of the preview and template viewers: the editor's colouring, without hovers and
 * hyperlinks; a formatter only when asked for.
 */
public class FourglSimpleSourceViewerConfiguration extends FourglSourceViewerConfiguration {

	/**
	 * Fixed at construction and read only by getContentFormatter.
	 */
	private final boolean configureFormatter;

	public FourglSimpleSourceViewerConfiguration(final IColorManager colorManager, final IPreferenceStore preferenceStore,
			final ITextEditor editor, final String partitioning, final boolean configureFormatter) {
		super(colorManager, preferenceStore, editor, partitioning);
		this.configureFormatter = configureFormatter;
	}

	@Override
	public ITextHover getTextHover(final ISourceViewer sourceViewer, final String contentType) {
		// Null for every content type leaves the viewer with no text hover at all.
		return null;
	}

	@Override
	public IHyperlinkDetector[] getHyperlinkDetectors(final ISourceViewer sourceViewer) {
		// No hyperlink detectors, so nothing in the preview becomes a link.
		return null;
	}

	@Override
	public IAnnotationHover getAnnotationHover(final ISourceViewer sourceViewer) {
		return null;
	}

	@Override
	public IAnnotationHover getOverviewRulerAnnotationHover(final ISourceViewer sourceViewer) {
		return null;
	}

	@Override
	public IInformationPresenter getInformationPresenter(final ISourceViewer sourceViewer) {
		return null;
	}

	@Override
	public IContentFormatter getContentFormatter(final ISourceViewer sourceViewer) {
		// When the flag is false the viewer has no formatter; when true the editor's own formatter
		// is reused.
		return configureFormatter ? super.getContentFormatter(sourceViewer) : null;
	}
}
