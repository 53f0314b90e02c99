/*
 * Narrows the AdvPL viewer configuration for viewers that only show text. Every hover and
 * hyperlink getter returns null, which a JFace source viewer treats as nothing installed, while
 * coloring and everything else comes from the parent configuration.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor;

import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * AdvPL configuration for preview viewers (preference pages, compare): coloring only, without hovers
 * and hyperlinks, and without a formatter unless asked for.
 */
public class AdvplSimpleSourceViewerConfiguration extends AdvplSourceViewerConfiguration {

	/**
	 * Fixed at construction. When false, the viewer is given no content formatter at all.
	 */
	private final boolean configureFormatter;

	public AdvplSimpleSourceViewerConfiguration(IColorManager colorManager, IPreferenceStore preferenceStore,
			ITextEditor editor, String partitioning, boolean configureFormatter) {
		super(colorManager, preferenceStore, editor, partitioning);
		this.configureFormatter = configureFormatter;
	}

	@Override
	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) {
		return null;
	}

	@Override
	public IAnnotationHover getOverviewRulerAnnotationHover(ISourceViewer sourceViewer) {
		return null;
	}

	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		return null;
	}

	@Override
	public IHyperlinkDetector[] getHyperlinkDetectors(ISourceViewer sourceViewer) {
		return null;
	}

	/**
	 * Only the formatter is optional. With configureFormatter set, the parent's formatter for this
	 * viewer is used unchanged.
	 */
	@Override
	public IContentFormatter getContentFormatter(ISourceViewer sourceViewer) {
		return configureFormatter ? super.getContentFormatter(sourceViewer) : null;
	}
}
