/*
 * Declares the colour preferences the editor exposes, grouped into core, documentation and comment
 * categories. Each entry pairs a DLTK preference key with a label, a default RGB colour and no
 * font styles. The comment keys DLTK_single_line_comment and DLTK_comment_task_tag are the same
 * ones FourglSourceViewerConfiguration gives to its comment scanner.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.highlight;

import br.com.welmeren.tds.sdk.fourgl.ui.Messages;

import org.eclipse.dltk.ui.coloring.FontStyle;
import org.eclipse.dltk.ui.coloring.IColoringPreferenceProvider;
import org.eclipse.dltk.ui.coloring.IColoringPreferenceRequestor;
import org.eclipse.swt.graphics.RGB;

public class FourglColoringPreferenceProvider implements IColoringPreferenceProvider {

	@Override
	public void providePreferences(final IColoringPreferenceRequestor requestor) {
		// Each addPreference call falls under the category most recently entered, so the order of
		// these calls decides the grouping.
		requestor.enterCategory(IColoringPreferenceProvider.sCoreCategory);
		requestor.addPreference("DLTK_keyword", Messages.FourglColoringPreferenceProvider_0,
				new RGB(115, 0, 72), new FontStyle[0]);
		requestor.addPreference("DLTK_operator", Messages.FourglColoringPreferenceProvider_1,
				new RGB(84, 163, 255), new FontStyle[0]);
		// Unlike the other entries, this label is a literal string rather than a value from
		// Messages.
		requestor.addPreference("DLTK_string",
				"String", new RGB(42, 0, 255), new FontStyle[0]);

		requestor.enterCategory(IColoringPreferenceProvider.sDocumentationCategory); 
		requestor.addPreference("DLTK_doc_default", Messages.FourglColoringPreferenceProvider_3,
				new RGB(166, 164, 153), new FontStyle[0]);

		requestor.enterCategory(IColoringPreferenceProvider.sCommentsCategory);
		// This default shares its colour with operators, RGB 84,163,255.
		requestor.addPreference("DLTK_multi_line_comment", Messages.FourglColoringPreferenceProvider_4, 
				new RGB(84, 163, 255), new FontStyle[0]);
		requestor.addPreference("DLTK_single_line_comment", Messages.FourglColoringPreferenceProvider_5, 
				new RGB(63, 127, 95), new FontStyle[0]);
		requestor.addPreference("DLTK_comment_task_tag", Messages.FourglColoringPreferenceProvider_6, 
				new RGB(127, 159, 191), new FontStyle[0]);
	}

}
