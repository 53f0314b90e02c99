/*
 * First page of the table wizard: the user picks a DBMS from a combo and types an environment
 * name. One shared listener marks the page complete only when both are given. The second page
 * reads the choices through getDbaEnvironment and getDatabaseManagementSystem.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;

import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class WizardDefineTablePage extends WizardPage implements IDialogPage {

	private Combo cmbBancos = null;
	private Text txtAmbiente = null;
	/**
	 * Ten fixed names shown in the combo; combo positions map one-to-one to array indexes, and
	 * getDatabaseManagementSystem relies on this.
	 */
	private String[] databaseArray = { "Microsoft SQL", "Oracle", "IBM DB2", "Informix", "Sybase", "ODBC (Generic)", //$NON-NLS-1$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$
			"Postgres", "MySQL", "Cloudscape", "c-treeSQL" }; //$NON-NLS-3$ //$NON-NLS-2$

	public WizardDefineTablePage(String title) {
		super(title);
		setTitle(Messages.WizardDefineTablePage_0);
		StringBuffer buffer = new StringBuffer(Messages.WizardDefineTablePage_1);
		buffer.append(Messages.WizardDefineTablePage_2);
		setDescription(buffer.toString());
	}

	@Override
	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(2, false));
		Label label = new Label(container, SWT.NONE);
		label.setText("DBMS :");
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		label.setLayoutData(data);
		// SWT.NONE leaves the combo editable, so the user may type text that matches no item.
		cmbBancos = new Combo(container, SWT.NONE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 5;
		cmbBancos.setLayoutData(data);
		cmbBancos.setItems(databaseArray);
		cmbBancos.addModifyListener(modifyListener);

		label = new Label(container, SWT.NONE);
		label.setText(Messages.WizardDefineTablePage_3);
		data = new GridData();
		label.setLayoutData(data);

		txtAmbiente = new Text(container, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 5;
		txtAmbiente.setLayoutData(data);
		txtAmbiente.addModifyListener(modifyListener);

		setControl(container);
	}

	/**
	 * Returns the DBA environment.
	 * 
	 * @return the DBA environment.
	 */
	public String getDbaEnvironment() {
		return txtAmbiente.getText();
	}

	public String getDatabaseManagementSystem() {
		// The index is -1 when no list item is selected, for instance after free typing, and then
		// an empty string is returned; choosing the second item gives index 1 and returns
		// databaseArray[1].
		int selectionIndex = cmbBancos.getSelectionIndex();

		String dbms = "";
		if (selectionIndex > -1) {
			dbms = databaseArray[selectionIndex];
		}
		return dbms;
	}

	/**
	 * Implementing a listener to detect change in each field.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {

		@Override
		public void modifyText(ModifyEvent e) {
			// Prints the same completeness flag to standard output on each change.
			System.out.println(Messages.WizardDefineTablePage_5 + (!txtAmbiente.getText().isEmpty() && cmbBancos.getSelectionIndex() > -1));
			// Complete needs a non-empty environment and a selected combo item; spaces count as
			// text because nothing is trimmed. Until the first change the page keeps WizardPage's
			// default completeness.
			setPageComplete(!txtAmbiente.getText().isEmpty() && cmbBancos.getSelectionIndex() > -1);
		}
	};

}
