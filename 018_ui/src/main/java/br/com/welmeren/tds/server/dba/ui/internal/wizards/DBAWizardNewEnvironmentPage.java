package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;

import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Page for DBA Wizard New Environment.
 *
 */
public class DBAWizardNewEnvironmentPage extends WizardPage {

	private Text txtEnvironment;
	private List<String> envs;
	private String db;

	protected DBAWizardNewEnvironmentPage(String pageName, String db, List<String> envs) {
		super(pageName);
		this.envs = envs;
		this.db = db;
		setTitle(new StringBuilder(String.valueOf(Messages.DBAWizardNewEnvironmentPage_0)).append(db).toString());
		setDescription(new StringBuilder(String.valueOf(Messages.DBAWizardNewEnvironmentPage_1)).append(db).toString());
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(2, false));

		GridData gdEnv = new GridData(GridData.FILL_HORIZONTAL);

		Label lblEnvironment = new Label(container, SWT.NULL);
		lblEnvironment.setText(Messages.DBAWizardNewEnvironmentPage_2);
		txtEnvironment = new Text(container, SWT.FILL | SWT.BORDER);
		txtEnvironment.setLayoutData(gdEnv);
		txtEnvironment.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		// Validates once before the page is shown. The text box starts empty, so the page opens
		// incomplete and shows the empty-name message.
		dialogChanged();
		setControl(container);

	}

	/**
	 * Updates the Wizard status with the current user selection.
	 */
	@SuppressWarnings("boxing")
	private void dialogChanged() {
		// An empty name is reported before the duplicate check, so the duplicate message never
		// appears for blank input.
		if (txtEnvironment.getText().trim().isEmpty()) {
			updateStatus(Messages.DBAWizardNewEnvironmentPage_3);
			return;
		}

		if (!validEnv(txtEnvironment.getText().trim())) {
			// The message from DBAWizardNewEnvironmentPage_4 plus db is used as a format pattern,
			// and the trimmed name is its argument.
			updateStatus(String.format(
					new StringBuilder(String.valueOf(Messages.DBAWizardNewEnvironmentPage_4)).append(db).toString(), txtEnvironment.getText().trim()));
			return;
		}
		updateStatus(null);
	}

	/**
	 * Updates the Wizard status with the set message.
	 * 
	 * @param message
	 *            The message for the Wizard.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		// A null message means the input is valid. It clears the error and enables Finish. Any
		// non-null message disables it.
		setPageComplete(message == null);
	}

	/**
	 * Returns the value of the Environment text box.
	 * 
	 * @return The value of the Environment text box.
	 */
	public String getTxtEnvironment() {
		return txtEnvironment.getText();
	}

	/**
	 * Checks if the environment already exists in the list of environments.
	 * 
	 * @param env
	 *            the environment name.
	 * @return true if the environment is new.
	 */
	private boolean validEnv(String env) {
		// Names are compared ignoring case, so "Prod" is rejected when "PROD" exists. With an
		// empty envs list, every non-empty name is accepted.
		boolean bRet = true;
		for (int i = 0; i < envs.size(); i++) {
			if (envs.get(i).equalsIgnoreCase(env)) {
				bRet = false;
				break;
			}
		}
		return bRet;
	}

}
