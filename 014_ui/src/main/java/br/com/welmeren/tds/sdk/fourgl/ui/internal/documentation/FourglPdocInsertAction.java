/*
 * Inserts a documentation comment into a 4GL editor; the shared base action does the work, and
 * this subclass supplies the 4GL template manager and formatter factory. Each getter builds a new
 * instance per call, so no template or formatter state is carried from one call to the next.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.documentation;

import br.com.welmeren.tds.sdk.fourgl.ui.internal.formatter.FourglFormatterScript;
import br.com.welmeren.tds.sdk.fourgl.ui.internal.templates.FourglTemplateManager;
import br.com.welmeren.tds.sdk.ui.editor.action.PdocInsertAction;
import br.com.welmeren.tds.sdk.ui.internal.templates.TemplateManager;

import java.util.ResourceBundle;

import org.eclipse.dltk.formatter.AbstractScriptFormatterFactory;
import org.eclipse.ui.texteditor.ITextEditor;

public class FourglPdocInsertAction extends PdocInsertAction {

	public FourglPdocInsertAction(ResourceBundle bundle, String prefix, ITextEditor editor, int annotationPositionProvider) {
		super(bundle, prefix, editor, annotationPositionProvider);
	}

	public FourglPdocInsertAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	@Override
	public TemplateManager getTemplateManager() {
		return new FourglTemplateManager();
	}

	@Override
	public AbstractScriptFormatterFactory getFormatterFactory() {
		return new FourglFormatterScript();
	}

}
