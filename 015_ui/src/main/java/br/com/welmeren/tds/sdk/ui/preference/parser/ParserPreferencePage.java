/*
 * Preference page with two combos that set the alert level for the parser's enclosing-declaration
 * messages. Each combo is saved under its message's own key code. The page works on the core SDK
 * plugin's store, fetched in init, which the validation initializer points at the UI plugin's
 * store.
 */
package br.com.welmeren.tds.sdk.ui.preference.parser;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.parser.ParserAlertMessages;
import br.com.welmeren.tds.sdk.ui.Messages;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ParserPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	private static final String TITLE = Messages.ParserPreferencePage_0;

	public ParserPreferencePage() {
		setTitle(TITLE);
	}

	@Override
	public void init(IWorkbench workbench) {
		setPreferenceStore(SdkActivator.getDefault().getPreferenceStore());
	}

	@Override
	protected void createFieldEditors() {
		// severity levels: info = 0, warning = 1, error = 2
		String[][] items = new String[][] {
				{ Messages.ParserPreferencePage_1, "-1" },
				{ Messages.ParserPreferencePage_3,
						String.valueOf(0) },
				{ Messages.ParserPreferencePage_4,
						String.valueOf(1) },
				{ Messages.ParserPreferencePage_5,
						String.valueOf(2) } };
		// Both combos share the items table, and the stored value is matched against its second
		// column. So the default 1 selects the ParserPreferencePage_4 entry, and "-1" adds a
		// choice outside the three levels.
		addField(new ComboFieldEditor(
				ParserAlertMessages.ENCLOSING_DECLARATION_EXCEEDED
						.getKeyCode(),
				ParserAlertMessages.ENCLOSING_DECLARATION_EXCEEDED
						.getMessage(), items, getFieldEditorParent()));
		addField(new ComboFieldEditor(
				ParserAlertMessages.ENCLOSING_DECLARATION_MISSING.getKeyCode(),
				ParserAlertMessages.ENCLOSING_DECLARATION_MISSING.getMessage(),
				items, getFieldEditorParent()));
	}
}
