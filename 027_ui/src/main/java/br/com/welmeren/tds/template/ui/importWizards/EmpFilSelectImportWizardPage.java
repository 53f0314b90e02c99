/*
 * Second import step: it lists the companies/branches of the first chosen environment on the
 * chosen server as checkable tree nodes, and takes the folder of the standard includes from a text
 * field or a folder dialog. Each time the page is shown, setVisible asks loadEmpFils to reload the
 * list. The server is queried again only when the server name or that environment has changed.
 * Every check, uncheck or edit of the folder runs dialogChanged, which copies both values into the
 * shared TemplateVO and decides whether the page is complete.
 */
package br.com.welmeren.tds.template.ui.importWizards;

import br.com.welmeren.tds.sdk.ui.EnvironmentContentProvider;
import br.com.welmeren.tds.sdk.ui.EnvironmentItemNode;
import br.com.welmeren.tds.sdk.ui.EnvironmentLabelProvider;
import br.com.welmeren.tds.sdk.ui.wizard.DialogUserDirectory;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateUtil;
import br.com.welmeren.tds.template.TemplateVO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Second step of the import: the companies/branches the template is applied to, as the server of
 * the first step lists them for its first checked environment, and the folder of the standard
 * includes used to compile the template sources.
 */
public class EmpFilSelectImportWizardPage extends WizardPage {

	/**
	 * Tree of company/branch nodes; its checked elements, turned into strings, are what
	 * dialogChanged stores in the TemplateVO.
	 */
	private CheckboxTreeViewer checkboxEmpFils;
	private Text txtProtheusDirectory;
	/**
	 * Root whose children are the listed nodes; loadEmpFils empties and refills it, then refreshes
	 * the viewer.
	 */
	private EnvironmentItemNode invisibleRoot = new EnvironmentItemNode(""); //$NON-NLS-1$
	/**
	 * Shared with the other wizard steps: this page reads the server and environments from it and
	 * writes the company/branches and include folder into it.
	 */
	private TemplateVO voTemplate;
	/**
	 * Key of the last successful load, as "server/environment" (for example "tpl/env1"); it is
	 * null after a failed load, so the next showing queries the server again.
	 */
	private String loadedFrom;

	public EmpFilSelectImportWizardPage(TemplateVO voTemplate) {
		super("EmpFilSelectImportWizardPage"); //$NON-NLS-1$
		setDescription(Messages.EmpFilSelectImportWizardPage_0);
		this.voTemplate = voTemplate;
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// getWizard() must already return the wizard here, so the page has to be added to a wizard
		// before its controls are created.
		setTitle(getWizard().getWindowTitle());
		setControl(container);
		container.setLayout(new GridLayout(3, false));

		new Label(container, SWT.NONE).setText(Messages.EmpFilSelectImportWizardPage_1);
		checkboxEmpFils = new CheckboxTreeViewer(container, SWT.BORDER);
		checkboxEmpFils.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		checkboxEmpFils.setContentProvider(new EnvironmentContentProvider(invisibleRoot));
		checkboxEmpFils.setLabelProvider(new EnvironmentLabelProvider());
		checkboxEmpFils.setInput(this);
		checkboxEmpFils.addCheckStateListener(e -> dialogChanged());

		new Label(container, SWT.NONE).setText(Messages.EmpFilSelectImportWizardPage_2);
		txtProtheusDirectory = new Text(container, SWT.BORDER);
		txtProtheusDirectory.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtProtheusDirectory.addModifyListener(e -> dialogChanged());
		Button button = new Button(container, SWT.NONE);
		button.setText("..."); //$NON-NLS-1$
		// The folder dialog opens at whatever the field holds; a null result leaves the field
		// unchanged, and setText fires the modify listener, which revalidates.
		button.addListener(SWT.Selection, e -> {
			DialogUserDirectory dialog = new DialogUserDirectory(getContainer().getShell(), SWT.OPEN);
			dialog.setFilterPath(txtProtheusDirectory.getText());
			String selected = dialog.open();
			if (selected != null) {
				txtProtheusDirectory.setText(selected);
			}
		});
		// The page starts incomplete; only dialogChanged can mark it complete once a branch is
		// checked and a folder is given.
		setPageComplete(false);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Runs before super.setVisible, so the page appears with the list already filled and
			// validated.
			loadEmpFils();
		}
		super.setVisible(visible);
	}

	/**
	 * Lists the companies/branches again whenever the server or the first environment changed.
	 */
	private void loadEmpFils() {
		// With no server or no checked environment there is nothing to ask for, so the tree keeps
		// what it last showed.
		if (voTemplate.getServer() == null || voTemplate.getEnvironments().isEmpty()) {
			return;
		}
		String environment = voTemplate.getEnvironments().get(0);
		String from = voTemplate.getServer().getServerInfo().getName() + "/" + environment; //$NON-NLS-1$
		// Showing the page again with the same server and environment keeps the tree and the
		// user's checks as they are.
		if (from.equals(loadedFrom)) {
			return;
		}
		invisibleRoot.removeAll();
		// Cleared before the call, so a load that throws is retried the next time the page is
		// shown.
		loadedFrom = null;
		try {
			List<String> empFils = voTemplate.getServer().getEmpFils(environment);
			for (String empFil : empFils) {
				invisibleRoot.addChild(new EnvironmentItemNode(empFil));
			}
			loadedFrom = from;
		} catch (Exception e) {
			// The error is shown and the tree is left empty, but the refresh and validation below
			// still run, so the page reports that no branch is checked.
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template.ui", e); //$NON-NLS-1$
		}
		// The viewer is refreshed only after invisibleRoot holds its new children, and
		// dialogChanged then records that nothing is checked yet.
		checkboxEmpFils.refresh();
		dialogChanged();
	}

	/**
	 * Writes the checked companies/branches and the include folder into the TemplateVO.
	 */
	public boolean dialogChanged() {
		// Rebuilt from the viewer on every call, so a branch unchecked since the last call drops
		// out of the TemplateVO.
		List<String> empFils = new ArrayList<String>();
		for (Object object : checkboxEmpFils.getCheckedElements()) {
			empFils.add(object.toString());
		}
		voTemplate.setEmpFils(empFils);
		voTemplate.setProtheusDirectory(txtProtheusDirectory.getText());

		String message = null;
		// The branches are checked before the folder, so with neither given the message names the
		// branches; the folder is reported only once a branch is checked.
		if (empFils.isEmpty()) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.EmpFilSelectImportWizardPage_3);
		} else if (txtProtheusDirectory.getText().isEmpty()) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.EmpFilSelectImportWizardPage_4);
		}
		setErrorMessage(message);
		setPageComplete(message == null);
		// Returns the same value that the page completion was set to, so a caller can revalidate
		// and test the result in one call.
		return message == null;
	}
}
