/*
 * Second page of the table wizard: it places a TableConfig panel. When the user goes back while
 * this page is showing and page 1 is complete, it refills tableNames with the tables
 * DbAccessSupport finds for page 1's DBMS and environment and the wizard's ini.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.DbAccessSupport;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ui.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class WizardDefineTablePage2 extends WizardPage implements IDialogPage {
	private Text containerText;

	private Text fileText;

	private TableConfig tableConfig = null;

	/**
	 * Table names returned by DbAccessSupport are kept here. The list is cleared before each load,
	 * so it holds only the result of the latest load.
	 */
	private List<String> tableNames = new ArrayList<>();

	private String dbaEnvironment;

	private WizardDefineTablePage page1;

	public WizardDefineTablePage2(String title) {
		super(title);
		setTitle(Messages.WizardDefineTablePage2_0);
		setDescription(Messages.WizardDefineTablePage2_1);
	}

	@Override
	public void createControl(Composite parent) {

		// Container
		Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout());
		GridLayout containerLayout = new GridLayout();
		containerLayout.numColumns = 10;
		GridData containerData = new GridData();
		containerData.horizontalAlignment = GridData.FILL;
		containerData.grabExcessHorizontalSpace = true;
		containerData.grabExcessVerticalSpace = true;
		containerData.verticalAlignment = GridData.FILL;

		tableConfig = new TableConfig(container, SWT.NONE);
		// Replaces the three-column layout TableConfig sets on itself with a ten-column grid, so
		// its three parts share one row of that grid.
		tableConfig.setLayout(containerLayout);
		tableConfig.setLayoutData(containerData);
		setControl(container);

		// Relies on WizardDefineTable adding page 1 first. The overridden getPreviousPage also
		// runs here, and its isCurrentPage test comes first, so page1, still null, is not read
		// while this page is not shown.
		page1 = (WizardDefineTablePage) getPreviousPage();
	}

	private void loadTables() {
		WizardDefineTable wizard = (WizardDefineTable) getWizard();

		IDbaServerIni iDbaServerIni = wizard.getiDbaServerIni();

		final String dbaEnvironment = page1.getDbaEnvironment();
		final String dbms = page1.getDatabaseManagementSystem();

		tableNames.clear();
		tableNames.addAll(DbAccessSupport.getAllTables(iDbaServerIni, dbms, dbaEnvironment));
	}

	@Override
	public IWizardPage getPreviousPage() {
		// Runs on every call made while this page is current, and the wizard dialog also calls
		// this method to decide whether Back is enabled, so the tables may be reloaded several
		// times.
		if (isCurrentPage() && page1.isPageComplete()) {
			loadTables();
		}
		return super.getPreviousPage();
	}

	public String getContainerName() {
		return containerText.getText();
	}

	public String getFileName() {
		return fileText.getText();
	}
}
