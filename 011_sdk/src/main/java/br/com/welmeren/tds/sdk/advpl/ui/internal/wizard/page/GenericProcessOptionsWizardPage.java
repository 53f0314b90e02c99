/*
 * Page of the generic-process generator with three check boxes whose states live in the
 * CodeAssistantVO shared by the wizard pages. Each box starts from its field, and any toggle
 * writes all three fields back, so the VO matches the boxes after every click without waiting for
 * Next or Finish.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Options of the generic process: progress dialog, read loop and field list, kept in the shared CodeAssistantVO.
 */
public final class GenericProcessOptionsWizardPage extends WizardPage {

	private final CodeAssistantVO attributes;

	public GenericProcessOptionsWizardPage(final CodeAssistantVO attributes) {
		super("genericProcessOptionsWizardPage"); //$NON-NLS-1$
		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.GenericProcessOptionsWizardPage_2);
		setMessage(Messages.GenericProcessOptionsWizardPage_3);
		this.attributes = attributes;
	}

	/**
	 * No page-complete state is set, so the page counts as complete from the start, which is
	 * WizardPage's default.
	 */
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(1, false));
		setControl(container);

		final Button btnProgress = new Button(container, SWT.CHECK);
		btnProgress.setText(Messages.GenericProcessOptionsWizardPage_4);
		btnProgress.setSelection(attributes.defineProgressDialog);
		final Button btnLoop = new Button(container, SWT.CHECK);
		btnLoop.setText(Messages.GenericProcessOptionsWizardPage_5);
		btnLoop.setSelection(attributes.insertLoop);
		final Button btnFields = new Button(container, SWT.CHECK);
		btnFields.setText(Messages.GenericProcessOptionsWizardPage_6);
		btnFields.setSelection(attributes.showFieldList);

		// One listener serves all three boxes and never checks which widget fired. Copying every
		// box on each click gives the same result as copying only the clicked one.
		final SelectionAdapter listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				attributes.defineProgressDialog = btnProgress.getSelection();
				attributes.insertLoop = btnLoop.getSelection();
				attributes.showFieldList = btnFields.getSelection();
			}
		};
		btnProgress.addSelectionListener(listener);
		btnLoop.addSelectionListener(listener);
		btnFields.addSelectionListener(listener);
	}
}
