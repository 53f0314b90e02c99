/*
 * Builds the workbench preference page for the validation checks as a two-column grid. For each of
 * duplicate files, function names and missing class methods, a checkbox turns the check on and a
 * combo picks its severity. Each editor sits in its own composite adapted to the form toolkit.
 * addField registers the editors, so the base page loads and saves them through the store set in
 * init. The toolkit is created with the page and disposed with it.
 */
package br.com.welmeren.tds.sdk.advpl.ui.preference.validation;

import br.com.welmeren.tds.sdk.ui.validator.ValidatorSeverityProblem;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.FieldLayoutPreferencePage;

public class ValidationPreferencePage
		extends
			FieldLayoutPreferencePage
		implements
			ValidationPreferenceConstants,
			IWorkbenchPreferencePage {

	/**
	 * Created on the default display when the page is constructed, and disposed in dispose().
	 */
	@SuppressWarnings("restriction")
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());

	public ValidationPreferencePage() {

	}

	@Override
	public Control createPageContents(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		// With two columns, each checkbox composite and the severity composite after it share one
		// row, since the grid fills left to right.
		container.setLayout(new GridLayout(2, false));

		Composite duplicateFileEnabledComposite = new Composite(container, SWT.NONE);
		// Only the checkbox composites get explicit grid data; the severity composites use the
		// grid's defaults.
		duplicateFileEnabledComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		duplicateFileEnabledComposite.setToolTipText(Messages.ValidationPreferencePage_0);
		formToolkit.adapt(duplicateFileEnabledComposite);
		formToolkit.paintBordersFor(duplicateFileEnabledComposite);

		addField(new BooleanFieldEditor(DUPLICATE_FILE_ENABLED, Messages.ValidationPreferencePage_1, BooleanFieldEditor.DEFAULT,
				duplicateFileEnabledComposite));

		Composite duplicateFileSeverityComposite = new Composite(container, SWT.NONE);
		formToolkit.adapt(duplicateFileSeverityComposite);
		formToolkit.paintBordersFor(duplicateFileSeverityComposite);

		// ComboFieldEditor takes label/value pairs, so the value saved is the one severityList
		// pairs with the chosen label. It must match the ordinal text the initializer uses as the
		// default.
		addField(new ComboFieldEditor(DUPLICATE_FILE_SEVERITY, Messages.ValidationPreferencePage_2,
				ValidatorSeverityProblem.severityList(), duplicateFileSeverityComposite));

		Composite functionNameEnabledComposite = new Composite(container, SWT.NONE);
		functionNameEnabledComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		functionNameEnabledComposite.setToolTipText(Messages.ValidationPreferencePage_3);
		formToolkit.adapt(functionNameEnabledComposite);
		formToolkit.paintBordersFor(functionNameEnabledComposite);

		addField(new BooleanFieldEditor(FUNCTION_NAME_ENABLED, Messages.ValidationPreferencePage_4, BooleanFieldEditor.DEFAULT,
				functionNameEnabledComposite));

		Composite functionNameSeverityComposite = new Composite(container, SWT.NONE);
		formToolkit.adapt(functionNameSeverityComposite);
		formToolkit.paintBordersFor(functionNameSeverityComposite);

		addField(new ComboFieldEditor(FUNCTION_NAME_SEVERITY, Messages.ValidationPreferencePage_5,
				ValidatorSeverityProblem.severityList(), functionNameSeverityComposite));

		Composite missingClassEnabledComposite = new Composite(container, SWT.NONE);
		missingClassEnabledComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		missingClassEnabledComposite.setToolTipText("Verifica se os métodos implementados foram prototipados e vice-versa.");
		formToolkit.adapt(missingClassEnabledComposite);
		formToolkit.paintBordersFor(missingClassEnabledComposite);

		addField(new BooleanFieldEditor(MISSING_CLASS_ENABLED, "Prototipação/implementação de métodos", BooleanFieldEditor.DEFAULT,
				missingClassEnabledComposite));

		Composite missingClassSeverityComposite = new Composite(container, SWT.NONE);
		formToolkit.adapt(missingClassSeverityComposite);
		formToolkit.paintBordersFor(missingClassSeverityComposite);

		addField(new ComboFieldEditor(MISSING_CLASS_SEVERITY, Messages.ValidationPreferencePage_5,
				ValidatorSeverityProblem.severityList(), missingClassSeverityComposite));

		return container;
	}

	/**
	 * The base page is disposed first, and then the toolkit that adapted its composites.
	 */
	@Override
	public void dispose() {
		super.dispose();
		formToolkit.dispose();
	}

	@Override
	public void init(final IWorkbench workbench) {
		setTitle(Messages.AbstractValidationPreferencePage_0);
		setPreferenceStore(br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.AbstractValidationPreferencePage_1);
	}

}
