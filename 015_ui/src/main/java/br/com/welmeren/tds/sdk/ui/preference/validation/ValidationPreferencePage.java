/*
 * Validation preference page with an enable checkbox and a severity combo for each of the
 * folder-size and project validators, all bound to keys in the UI plugin's store. Each editor gets
 * its own composite inside a two-column grid, so each validator's checkbox and combo sit side by
 * side on one row. A form toolkit styles those composites and lives as long as the page.
 */
package br.com.welmeren.tds.sdk.ui.preference.validation;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.validator.ValidatorSeverityProblem;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.FieldLayoutPreferencePage;

public class ValidationPreferencePage extends FieldLayoutPreferencePage
		implements ValidationPreferenceConstants, IWorkbenchPreferencePage {

	/**
	 * Built on the default display when the page object is created, and released in dispose.
	 */
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());

	@Override
	public Control createPageContents(final Composite parent) {

		final Composite composite = new Composite(parent, SWT.NONE);
		// The four composites below fill the two columns left to right, giving one row per
		// validator.
		composite.setLayout(new GridLayout(2, false));

		final Composite folderSizeEnabledComposite = new Composite(composite, SWT.NONE);
		folderSizeEnabledComposite.setToolTipText(Messages.ValidationPreferencePage_0);
		formToolkit.adapt(folderSizeEnabledComposite);
		formToolkit.paintBordersFor(folderSizeEnabledComposite);
		addField(new BooleanFieldEditor(FOLDER_SIZE_ENABLED, Messages.ValidationPreferencePage_1, SWT.NONE, folderSizeEnabledComposite));

		final Composite folderSizeSeverityComposite = new Composite(composite, SWT.NONE);
		folderSizeSeverityComposite.setBackground(null);
		formToolkit.adapt(folderSizeSeverityComposite);
		formToolkit.paintBordersFor(folderSizeSeverityComposite);

		// The severity value stored under FOLDER_SIZE_SEVERITY is matched against the value column
		// of severityList() to pick the shown entry.
		final ComboFieldEditor comboFieldEditor = new ComboFieldEditor(FOLDER_SIZE_SEVERITY,
				Messages.ValidationPreferencePage_2, ValidatorSeverityProblem.severityList(), folderSizeSeverityComposite);
		// Clears any explicit background on the label that the combo editor creates in this
		// composite.
		comboFieldEditor.getLabelControl(folderSizeSeverityComposite).setBackground(null);
		addField(comboFieldEditor);

		final Composite projectEnabledComposite = new Composite(composite, SWT.NONE);
		projectEnabledComposite.setToolTipText(Messages.ValidationPreferencePage_3);
		formToolkit.adapt(projectEnabledComposite);
		formToolkit.paintBordersFor(projectEnabledComposite);
		addField(new BooleanFieldEditor(PROJECT_ENABLED, Messages.ValidationPreferencePage_4, SWT.NONE, projectEnabledComposite));

		final Composite projectSeverityComposite = new Composite(composite, SWT.NONE);
		formToolkit.adapt(projectSeverityComposite);
		formToolkit.paintBordersFor(projectSeverityComposite);
		addField(new ComboFieldEditor(PROJECT_SEVERITY, Messages.ValidationPreferencePage_5,
				ValidatorSeverityProblem.severityList(), projectSeverityComposite));

		return composite;
	}

	@Override
	public void init(final IWorkbench workbench) {
		setTitle(Messages.AbstractValidationPreferencePage_0);
		setDescription(Messages.AbstractValidationPreferencePage_1);
		// The workbench calls init before creating the contents, so the field editors load from
		// and save to the UI plugin's store.
		setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
	}

	@Override
	public void dispose() {
		super.dispose();
		// The toolkit holds its own resources, so it is disposed explicitly after the page itself.
		formToolkit.dispose();
	}

}
