/*
 * Template preference page for 4GL. It edits the same templates that content assist offers,
 * because it uses the shared FourglTemplateAccess, and it keeps them in the UI plugin's preference
 * store. Template previews get 4GL syntax colouring through the plugin's text tools.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion.template;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglSimpleSourceViewerConfiguration;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglTextTools;

import org.eclipse.dltk.ui.templates.ScriptTemplateAccess;
import org.eclipse.dltk.ui.templates.ScriptTemplatePreferencePage;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.jface.text.IDocument;

public class FourglTemplatePreferencePage extends ScriptTemplatePreferencePage {

	@Override
	protected ScriptSourceViewerConfiguration createSourceViewerConfiguration() {
		// The partitioning name here is the same one setDocumentParticioner installs, so the
		// preview viewer reads the partitions that the partitioner creates.
		return new FourglSimpleSourceViewerConfiguration(getTextTools().getColorManager(), getPreferenceStore(),
				null, "__protheus_partitioning", false);
	}

	@Override
	protected void setDocumentParticioner(final IDocument document) {
		getTextTools().setupDocumentPartitioner(document, "__protheus_partitioning");
	}

	@Override
	protected void setPreferenceStore() {
		setPreferenceStore(FourglUIActivator.getDefault().getPreferenceStore());
	}

	@Override
	protected ScriptTemplateAccess getTemplateAccess() {
		return FourglTemplateAccess.getInstance();
	}

	private FourglTextTools getTextTools() {
		return FourglUIActivator.getDefault().getTextTools();
	}

}
