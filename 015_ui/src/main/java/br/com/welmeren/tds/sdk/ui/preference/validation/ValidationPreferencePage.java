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

	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());

	@Override
	public Control createPageContents(final Composite parent) {

		final Composite composite = new Composite(parent, SWT.NONE);
		// Two columns pair each enable checkbox with its severity combo. Each field editor gets
		// its own composite because FieldEditor sets a GridLayout on its parent.
		composite.setLayout(new GridLayout(2, false));

		final Composite composite1 = new Composite(composite, SWT.NONE);
		composite1.setToolTipText(Messages.ValidationPreferencePage_0);
		formToolkit.adapt(composite1);
		formToolkit.paintBordersFor(composite1);
		addField(new BooleanFieldEditor(FOLDER_SIZE_ENABLED, Messages.ValidationPreferencePage_1, SWT.NONE, composite1));

		final Composite composite2 = new Composite(composite, SWT.NONE);
		composite2.setBackground(null);
		formToolkit.adapt(composite2);
		formToolkit.paintBordersFor(composite2);

		// The choices come from severityList(). A saved value has to match the ordinal text the
		// initializer uses as its default.
		final ComboFieldEditor comboFieldEditor = new ComboFieldEditor(FOLDER_SIZE_SEVERITY,
				Messages.ValidationPreferencePage_2, ValidatorSeverityProblem.severityList(), composite2);
		comboFieldEditor.getLabelControl(composite2).setBackground(null);
		addField(comboFieldEditor);

		final Composite composite3 = new Composite(composite, SWT.NONE);
		composite3.setToolTipText(Messages.ValidationPreferencePage_3);
		formToolkit.adapt(composite3);
		formToolkit.paintBordersFor(composite3);
		addField(new BooleanFieldEditor(PROJECT_ENABLED, Messages.ValidationPreferencePage_4, SWT.NONE, composite3));

		final Composite composite4 = new Composite(composite, SWT.NONE);
		formToolkit.adapt(composite4);
		formToolkit.paintBordersFor(composite4);
		addField(new ComboFieldEditor(PROJECT_SEVERITY, Messages.ValidationPreferencePage_5,
				ValidatorSeverityProblem.severityList(), composite4));

		return composite;
	}

	@Override
	public void init(final IWorkbench workbench) {
		// The store is set here, before the workbench builds the contents, so the field editors
		// load from the UI plug-in store.
		setTitle(Messages.AbstractValidationPreferencePage_0);
		setDescription(Messages.AbstractValidationPreferencePage_1);
		setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
	}

	@Override
	public void dispose() {
		super.dispose();
		formToolkit.dispose();
	}

}
