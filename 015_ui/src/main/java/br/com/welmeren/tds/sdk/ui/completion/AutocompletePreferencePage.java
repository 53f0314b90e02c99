/*
 * Preference page for code completion, bound to the SDK UI plug-in store. A radio group picks the
 * RPO search option and a text field holds the minimum prefix size. The text field is enabled only
 * while COMPLETION_RPO_OPTION_3 is chosen, both when the page loads and when the radio changes,
 * through the shared selectedOption string. checkState accepts the prefix size only as a positive
 * integer and marks the page invalid otherwise.
 */
package br.com.welmeren.tds.sdk.ui.completion;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Configuração para Preferencia de autocompletar.<br>
 *
 */
public class AutocompletePreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	private static final String AUTOCOMPLETE_TEXT_0 = Messages.AutocompletePreferencePage_0;
	private static final String AUTOCOMPLETE_TEXT_1 = Messages.AutocompletePreferencePage_1;
	private static final String AUTOCOMPLETE_TEXT_3 = Messages.AutocompletePreferencePage_2;
	private static final String AUTOCOMPLETE_TEXT_4 = Messages.AutocompletePreferencePage_3;
	private static final String AUTOCOMPLETE_TEXT_5 = Messages.AutocompletePreferencePage_4;
	private static final String AUTOCOMPLETE_TEXT_6 = Messages.AutocompletePreferencePage_5;

	/**
	 * Holds the last known search option. It starts empty and is rewritten, from the store or from
	 * the radio's new value, before each read.
	 */
	private String selectedOption = "";//$NON-NLS-1$

	private RadioGroupFieldEditor rdoRpoSearchType;
	private StringFieldEditor txtRpoSearchPrefixSize;

	public AutocompletePreferencePage() {
		super(GRID);
		this.setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
		this.setDescription(AUTOCOMPLETE_TEXT_0);
	}

	@Override
	public void createFieldEditors() {

		// Creates one column of two choices, each pairing a label with the value stored under
		// COMPLETION_RPO_SEARCH_OPTIONS. The final true puts the buttons inside a group whose
		// title is the empty label.
		rdoRpoSearchType = new RadioGroupFieldEditor(
				CodeCompletionConstants.COMPLETION_RPO_SEARCH_OPTIONS,
				"",//$NON-NLS-1$
				1,
				new String[][] {
					{AUTOCOMPLETE_TEXT_1, CodeCompletionConstants.COMPLETION_RPO_OPTION_1},
					{AUTOCOMPLETE_TEXT_3, CodeCompletionConstants.COMPLETION_RPO_OPTION_3}
				},
				getFieldEditorParent(),
				true);
		rdoRpoSearchType.setPreferenceName(CodeCompletionConstants.COMPLETION_RPO_SEARCH_OPTIONS);
		rdoRpoSearchType.setPreferenceStore(getPreferenceStore());
		addField(rdoRpoSearchType);

		txtRpoSearchPrefixSize = new StringFieldEditor(
				CodeCompletionConstants.COMPLETION_RPO_PREFIX_MIN_SIZE,
				AUTOCOMPLETE_TEXT_4,
				getFieldEditorParent());
		txtRpoSearchPrefixSize.setPreferenceName(CodeCompletionConstants.COMPLETION_RPO_PREFIX_MIN_SIZE);
		txtRpoSearchPrefixSize.setPreferenceStore(getPreferenceStore());
		addField(txtRpoSearchPrefixSize);

	}

	@Override
	public void init(final IWorkbench workbench) {
	}

	@Override
	protected void initialize() {
		// super.initialize loads every field and makes the page their listener. The listener set
		// next replaces the page for the radio group, so radio changes reach only that listener
		// and never this page's propertyChange or checkState.
		super.initialize();

		rdoRpoSearchType.load();
		rdoRpoSearchType.setPropertyChangeListener(new IPropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent event) {
				// A null new value falls back to the store's default option. Choosing
				// COMPLETION_RPO_OPTION_1 reloads the text with the stored prefix size, discarding
				// unsaved typing. The field is then enabled only for COMPLETION_RPO_OPTION_3,
				// compared ignoring case.
				if (event.getNewValue() == null) {
					selectedOption = getPreferenceStore().getDefaultString(CodeCompletionConstants.COMPLETION_RPO_SEARCH_OPTIONS);
				} else {
					selectedOption = (String) event.getNewValue();
					if (selectedOption.equals(CodeCompletionConstants.COMPLETION_RPO_OPTION_1)) {
						txtRpoSearchPrefixSize.setStringValue(getPreferenceStore().getString(CodeCompletionConstants.COMPLETION_RPO_PREFIX_MIN_SIZE));
					}
				}

				txtRpoSearchPrefixSize.setEnabled(selectedOption.equalsIgnoreCase(CodeCompletionConstants.COMPLETION_RPO_OPTION_3),
						getFieldEditorParent());
			}
		});
		initializeSearchSizeSection();
	}

	@Override
	protected void performDefaults() {
		// initializeSearchSizeSection reads the stored option, not the default just loaded. The
		// field is then enabled regardless before its default is loaded, and the page is marked
		// valid without running checkState.
		rdoRpoSearchType.loadDefault();
		initializeSearchSizeSection();
		txtRpoSearchPrefixSize.setEnabled(true, getFieldEditorParent());
		txtRpoSearchPrefixSize.loadDefault();
		setValid(true);
	}

	/**
	 * Uses the stored option, not the radio's unsaved choice. load runs in both branches, so a
	 * disabled field still shows the stored size.
	 */
	private void initializeSearchSizeSection() {
		selectedOption = getPreferenceStore().getString(CodeCompletionConstants.COMPLETION_RPO_SEARCH_OPTIONS);
		if (selectedOption.equalsIgnoreCase(CodeCompletionConstants.COMPLETION_RPO_OPTION_3)) {
			txtRpoSearchPrefixSize.setEnabled(true, getFieldEditorParent());
			txtRpoSearchPrefixSize.load();
		} else {
			txtRpoSearchPrefixSize.setEnabled(false, getFieldEditorParent());
			txtRpoSearchPrefixSize.load();
		}
	}

	@Override
	protected void checkState() {
		// For example, "3" passes and clears the message, "0" or "-2" shows AUTOCOMPLETE_TEXT_5,
		// and "" or "abc" fails parsing and shows AUTOCOMPLETE_TEXT_6. The check also runs while
		// the field is disabled, and it replaces the base class check.
		String stringValue = txtRpoSearchPrefixSize.getStringValue();

		try {
			int min = Integer.parseInt(stringValue);
			if (min <= 0) {
				setErrorMessage(AUTOCOMPLETE_TEXT_5);
				setValid(false);
				return;
			}
		} catch (NumberFormatException e) {
			setErrorMessage(AUTOCOMPLETE_TEXT_6);
			setValid(false);
			return;
		}

		this.setErrorMessage(null);
		this.setValid(true);

	}

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		super.propertyChange(event);
		// Only VALUE changes from the fields revalidate; other events, such as validity changes,
		// get only the base handling.
		if (event.getProperty().equals(FieldEditor.VALUE)) {
			checkState();
		}
	}

}
