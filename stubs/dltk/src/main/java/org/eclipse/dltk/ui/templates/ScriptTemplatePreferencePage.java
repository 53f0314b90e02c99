// Stand-in for DLTK: org.eclipse.dltk.ui.templates.ScriptTemplatePreferencePage, the templates page of a language,
// previewing templates with the language's source viewer configuration.
package org.eclipse.dltk.ui.templates;

import org.eclipse.dltk.internal.ui.editor.ScriptSourceViewer;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.texteditor.templates.TemplatePreferencePage;

public abstract class ScriptTemplatePreferencePage extends TemplatePreferencePage implements IWorkbenchPreferencePage {

	public ScriptTemplatePreferencePage() {
		setPreferenceStore();
		setTemplateStore(getTemplateAccess().getTemplateStore());
		setContextTypeRegistry(getTemplateAccess().getContextTypeRegistry());
	}

	protected abstract ScriptTemplateAccess getTemplateAccess();

	protected abstract void setPreferenceStore();

	protected abstract ScriptSourceViewerConfiguration createSourceViewerConfiguration();

	/** Installs the language's partitioning on a preview document [sic, DLTK's spelling]. */
	protected abstract void setDocumentParticioner(IDocument document);

	@Override
	protected SourceViewer createViewer(Composite parent) {
		IDocument document = new Document();
		setDocumentParticioner(document);
		ScriptSourceViewer viewer = new ScriptSourceViewer(parent, null, null, false,
				SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER, getPreferenceStore());
		ScriptSourceViewerConfiguration configuration = createSourceViewerConfiguration();
		if (configuration != null) {
			viewer.configure(configuration);
		}
		viewer.setEditable(false);
		viewer.setDocument(document);
		viewer.getTextWidget().setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
		return viewer;
	}

	@Override
	protected boolean isShowFormatterSetting() {
		return false;
	}
}
