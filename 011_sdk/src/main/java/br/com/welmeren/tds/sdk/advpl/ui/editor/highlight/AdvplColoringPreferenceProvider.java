/*
 * Supplies the AdvPL editor's syntax-coloring entries to the requestor in three groups. Each group
 * is opened by an enterCategory call with a localized title from Messages and is followed by the
 * entries that belong to it.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.highlight;

import org.eclipse.dltk.ui.coloring.FontStyle;
import org.eclipse.dltk.ui.coloring.IColoringPreferenceProvider;
import org.eclipse.dltk.ui.coloring.IColoringPreferenceRequestor;
import org.eclipse.swt.graphics.RGB;

/**
 * Provider para as opções de highlight da view de codigo.
 *
 */
public class AdvplColoringPreferenceProvider implements
		IColoringPreferenceProvider {
	@Override
	public void providePreferences(IColoringPreferenceRequestor requestor) {
		requestor.enterCategory(Messages.AdvplColoringPreferenceProvider_0);

		// Each entry pairs a DLTK preference key with a localized label, a default RGB color and
		// an empty FontStyle array, so no extra font style is on by default.
		requestor.addPreference("DLTK_keyword",
				Messages.AdvplColoringPreferenceProvider_1, new RGB(0x73, 0x00, 0x48),
				new FontStyle[0]);

		requestor.addPreference("DLTK_operator",
				Messages.AdvplColoringPreferenceProvider_2, new RGB(0x54, 0xA3, 0xFF),
				new FontStyle[0]);

		requestor.addPreference("DLTK_string",
				Messages.AdvplColoringPreferenceProvider_3, new RGB(0x2A, 0x00, 0xFF),
				new FontStyle[0]);

		requestor.addPreference("DLTK_default",
				Messages.AdvplColoringPreferenceProvider_4, new RGB(0x7F, 0x9F, 0xBF),
				new FontStyle[0]);

		// Entries added after this call fall into the second group, which holds the two
		// documentation keys.
		requestor.enterCategory(Messages.AdvplColoringPreferenceProvider_5);

		requestor.addPreference("DLTK_doc_keyword",
				Messages.AdvplColoringPreferenceProvider_6, new RGB(0x80, 0x80, 0x80),
				new FontStyle[0]);

		requestor.addPreference("DLTK_doc_default",
				Messages.AdvplColoringPreferenceProvider_7, new RGB(0x7F, 0x00, 0x55),
				new FontStyle[0]);

		// The third group collects the three comment-related keys, so keeping the calls in this
		// order keeps each key in its group.
		requestor.enterCategory(Messages.AdvplColoringPreferenceProvider_8);

		requestor.addPreference("DLTK_multi_line_comment",
				Messages.AdvplColoringPreferenceProvider_9, new RGB(0x54, 0xA3, 0xFF),
				new FontStyle[0]);

		requestor.addPreference("DLTK_single_line_comment",
				Messages.AdvplColoringPreferenceProvider_10, new RGB(0x3F, 0x7F, 0x5F),
				new FontStyle[0]);

		requestor.addPreference("DLTK_comment_task_tag",
				Messages.AdvplColoringPreferenceProvider_11, new RGB(0x7F, 0x9F, 0xBF),
				new FontStyle[0]);
	}
}
