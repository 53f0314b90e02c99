package br.com.welmeren.tds.debug.ui;

import br.com.welmeren.tds.debug.coverage.LineColor;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.debug.coverage.model.CoverageTrace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Paints the traced lines of a coverage source in its editor.
 */
public class TDSCoverageAnnotationModel {

	/** Annotation type of a line color; declared in plugin.xml. */
	public static String annotationType(final LineColor color) {
		return "br.com.welmeren.tds.debug.ui.coverage." + color.name().toLowerCase(); //$NON-NLS-1$
	}

	private final IDocument document;
	private final IAnnotationModel annotationModel;
	private final CoverageSourceProcess sourceProcess;
	private final List<Annotation> annotations = new ArrayList<>();

	/**
	 * @throws IllegalAccessException when the editor gives no document or annotation model.
	 */
	public TDSCoverageAnnotationModel(final ITextEditor editor, final CoverageSourceProcess sourceProcess)
			throws IllegalAccessException {
		IDocumentProvider provider = editor.getDocumentProvider();
		this.document = provider == null ? null : provider.getDocument(editor.getEditorInput());
		this.annotationModel = provider == null ? null : provider.getAnnotationModel(editor.getEditorInput());
		if (document == null || annotationModel == null) {
			throw new IllegalAccessException(Messages.TDSCoverageAnnotationModel_0);
		}
		this.sourceProcess = sourceProcess;
	}

	/**
	 * @param merged paints with the color of merged sessions instead of the coverage color.
	 */
	public void addAnnotations(final boolean merged) throws IOException {
		removeAllAnnotations();
		String type = annotationType(merged ? LineColor.MERGE : LineColor.COVERAGE_GREEN);
		for (CoverageTrace trace : sourceProcess.getAllTracedLines()) {
			try {
				int line = trace.getLine() - 1;
				Annotation annotation = new Annotation(type, false, null);
				annotationModel.addAnnotation(annotation,
						new Position(document.getLineOffset(line), document.getLineLength(line)));
				annotations.add(annotation);
			} catch (BadLocationException e) {
				// the source changed since the session: the line is past its end
			}
		}
	}

	public void removeAllAnnotations() {
		for (Annotation annotation : annotations) {
			annotationModel.removeAnnotation(annotation);
		}
		annotations.clear();
	}
}
