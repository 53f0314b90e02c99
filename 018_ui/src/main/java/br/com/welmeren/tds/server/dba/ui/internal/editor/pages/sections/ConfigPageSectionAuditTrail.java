/*
 * Builds the audit-trail part of a configuration page and keeps it in step with the general
 * section of the server ini model supplied by the base class. createSectionComposite lays out
 * three titled sections: the audit-server fields on top, then the table-audit options and the
 * complementary checkboxes side by side. initialize loads the ini values into the widgets with the
 * listeners detached, then reattaches them. After that, every user edit marks the page dirty and
 * updateModel writes all widget values back as strings. Enabled states follow the audit-server
 * checkbox and the selected level, and validateFields checks the server and port pair.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.dba.ui.internal.wizards.WizardDefineTable;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;

public class ConfigPageSectionAuditTrail extends AbstractConfigPageSection implements IPageSection {

	/**
	 * Prepended to every validation message, so a server without a port yields this prefix
	 * followed directly by message 15.
	 */
	private static final String MESSAGE_PREFIX = "[Audit Trail] -"; //$NON-NLS-1$

	private Text txtServer;
	private Text txtPort;
	private Combo cmbLevel;
	/**
	 * Index 0 maps to an audit-all value of "1" and index 1 to "0"; when neither is selected,
	 * updateModel still writes "0".
	 */
	private final Button[] rdoOptions = new Button[2];
	private Button btnConfigTables;
	private Button chkIsAuditServer;
	private Button chkSqlExecution;
	private Button chkProcedureExec;
	private Button chkThreadComment;
	private Button chkERPUserName;

	public ConfigPageSectionAuditTrail(final PageConfig page, final Composite column) {
		super(page, column);
	}

	@Override
	public void createSectionComposite(final Composite parent) {
		parent.setLayout(new GridLayout(1, false));

		// Must run before createSectionAuditTables, which reads chkIsAuditServer to set the config
		// button's enabled state; in the reverse order that checkbox would still be null.
		createSectionAutoService(parent);

		Composite compDblSection = getToolKit().createComposite(parent, SWT.NONE);
		compDblSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Two columns place the table-audit section and the complementary section side by side.
		compDblSection.setLayout(new GridLayout(2, false));

		createSectionAuditTables(compDblSection);
		createSectionComplementaryConfig(compDblSection);
	}

	/**
	 * Cria a seção "Auditorias de tabela".
	 *
	 * @param composite
	 */
	private void createSectionAuditTables(final Composite composite) {
		Section selTablesAudit = getToolKit().createSection(composite, Section.TITLE_BAR);
		Composite compTablesAudit = getToolKit().createComposite(selTablesAudit, SWT.NONE);

		selTablesAudit.setText(Messages.ConfigPageSectionAuditTrail_1);
		selTablesAudit.setClient(compTablesAudit);
		selTablesAudit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		GridLayout layTablesAudit = new GridLayout(1, false);
		layTablesAudit.verticalSpacing = 10;
		compTablesAudit.setLayout(layTablesAudit);

		rdoOptions[0] = new Button(compTablesAudit, SWT.RADIO);
		// Starts selected and disabled; initialize later sets both the selection and the enabled
		// state from the ini.
		rdoOptions[0].setSelection(true);
		rdoOptions[0].setText(Messages.ConfigPageSectionAuditTrail_2);
		rdoOptions[0].setEnabled(false);

		rdoOptions[1] = new Button(compTablesAudit, SWT.RADIO);
		rdoOptions[1].setText(Messages.ConfigPageSectionAuditTrail_3);
		rdoOptions[1].setEnabled(false);

		btnConfigTables = new Button(compTablesAudit, SWT.PUSH);
		btnConfigTables.setText(Messages.ConfigPageSectionAuditTrail_4);
		btnConfigTables.setEnabled(chkIsAuditServer.getSelection());
	}

	/**
	 * Cria a seção "Servidor de Auditorias".
	 *
	 * @param parent
	 */
	private void createSectionAutoService(final Composite parent) {
		Section srvAuditoria = getToolKit().createSection(parent, Section.TITLE_BAR);
		Composite compSrvAuditoria = getToolKit().createComposite(srvAuditoria, SWT.NONE);

		srvAuditoria.setText(Messages.ConfigPageSectionAuditTrail_5);
		srvAuditoria.setClient(compSrvAuditoria);
		srvAuditoria.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Six columns: the checkbox spans the whole first row, then server, port and level each
		// take a label and a field, which fills the second row exactly.
		compSrvAuditoria.setLayout(new GridLayout(6, false));

		GridData grdButton = new GridData(GridData.FILL_HORIZONTAL);
		grdButton.grabExcessHorizontalSpace = true;
		grdButton.horizontalSpan = 6;
		chkIsAuditServer = new Button(compSrvAuditoria, SWT.CHECK);
		chkIsAuditServer.setText(Messages.ConfigPageSectionAuditTrail_6);
		chkIsAuditServer.setLayoutData(grdButton);

		getToolKit().createLabel(compSrvAuditoria, Messages.ConfigPageSectionAuditTrail_7);
		txtServer = getToolKit().createText(compSrvAuditoria, "", SWT.BORDER | SWT.SINGLE);
		txtServer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// A new checkbox is unchecked, so the server, port and level fields all start disabled.
		txtServer.setEnabled(chkIsAuditServer.getSelection());

		getToolKit().createLabel(compSrvAuditoria, Messages.ConfigPageSectionAuditTrail_8);
		txtPort = getToolKit().createText(compSrvAuditoria, "", SWT.BORDER | SWT.SINGLE);
		txtPort.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPort.setEnabled(chkIsAuditServer.getSelection());

		getToolKit().createLabel(compSrvAuditoria, Messages.ConfigPageSectionAuditTrail_9);
		cmbLevel = new Combo(compSrvAuditoria, SWT.READ_ONLY);
		cmbLevel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Fixed levels 1 to 3; selecting index 0 gives getSelectionIndex a valid value from the
		// start, which updateModel and handleLevelModification rely on.
		cmbLevel.setItems(new String[] { "1", "2", "3" });
		cmbLevel.select(0);
		cmbLevel.setEnabled(chkIsAuditServer.getSelection());
	}

	/**
	 * Cria a seção "Configurações Complementares".
	 *
	 * @param compDblSection
	 */
	private void createSectionComplementaryConfig(final Composite compDblSection) {
		Section sectionConfigComplement = getToolKit().createSection(compDblSection, Section.TITLE_BAR);
		Composite compConfigComplement = getToolKit().createComposite(sectionConfigComplement, SWT.NONE);

		sectionConfigComplement.setText(Messages.ConfigPageSectionAuditTrail_10);
		sectionConfigComplement.setClient(compConfigComplement);
		sectionConfigComplement.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		compConfigComplement.setLayout(new GridLayout(1, false));
		// All four start disabled; handleLevelModification enables them once a level other than 1
		// is selected.
		chkSqlExecution = createCheckBox(compConfigComplement, Messages.ConfigPageSectionAuditTrail_11);
		chkProcedureExec = createCheckBox(compConfigComplement, Messages.ConfigPageSectionAuditTrail_12);
		chkThreadComment = createCheckBox(compConfigComplement, Messages.ConfigPageSectionAuditTrail_13);
		chkERPUserName = createCheckBox(compConfigComplement, Messages.ConfigPageSectionAuditTrail_14);
	}

	/**
	 * Cria um checkBox desabilitado.
	 *
	 * @param composite
	 * @param text
	 * @return
	 */
	private Button createCheckBox(final Composite composite, final String text) {
		Button checkBox = new Button(composite, SWT.CHECK);
		checkBox.setText(text);
		checkBox.setEnabled(false);
		return checkBox;
	}

	/**
	 * Only the server and port pair is checked, and both empty passes. A server without a port
	 * fails with message 15. A non-empty port must parse as an int before the server is looked at,
	 * so server "" with port "abc" gives 16, and with port "1234" gives 17. A port such as
	 * "99999999999" is beyond int range and also gives 16.
	 */
	@Override
	public boolean validateFields() throws InvalidFieldException {

		String auditServerValue = txtServer.getText();
		String auditPortValue = txtPort.getText();
		StringBuffer buffer = new StringBuffer(MESSAGE_PREFIX);

		if ((auditServerValue.length() > 0) && (auditPortValue.length() == 0)) {
			buffer.append(Messages.ConfigPageSectionAuditTrail_15);
			throw new InvalidFieldException(buffer.toString());
		} else if ((auditPortValue.length() > 0)) {
			try {
				Integer.parseInt(txtPort.getText());
			} catch (Exception e) {
				buffer.append(Messages.ConfigPageSectionAuditTrail_16);
				throw new InvalidFieldException(buffer.toString());
			}

			if (auditServerValue.length() == 0) {
				buffer.append(Messages.ConfigPageSectionAuditTrail_17);
				throw new InvalidFieldException(buffer.toString());
			}
		}
		return true;
	}

	@Override
	public void initialize() {
		// Detaching first keeps the setText calls below from firing modifyListener, which would
		// mark the page dirty and write half-loaded values back through updateModel.
		removeListeners();

		IDBAccessIniSection sectionGeneral = getDbaServerIni().getSectionGeneral();
		// A missing general section is created and added so the casts below have an object to
		// read; updateModel does the same with its own name message.
		if (sectionGeneral == null) {
			sectionGeneral = new DBAccessIniGeneral(Messages.ConfigPageSectionAuditTrail_18);
			getDbaServerIni().addSection(sectionGeneral);
		}

		// Read before the checkbox is set from the ini, so the enabled states applied from this
		// value follow the previous checkbox state; handleAuditServerSelection below reapplies
		// them from the loaded state.
		boolean isAuditServer = chkIsAuditServer.getSelection();
		String auditServer = ((IDBAccessIniGeneral) sectionGeneral).getAuditServer();
		String auditPort = ((IDBAccessIniGeneral) sectionGeneral).getAuditPort();
		// AuditLog matches "1" ignoring case; null or any other value leaves the box unchecked.
		chkIsAuditServer.setSelection(
				((IDBAccessIniGeneral) sectionGeneral).getAuditLog() == null ? false : (((IDBAccessIniGeneral) sectionGeneral)
						.getAuditLog().equalsIgnoreCase("1") ? true : false));
		txtServer.setText(auditServer == null ? "" : auditServer);
		txtServer.setEnabled(isAuditServer);
		txtPort.setText(auditPort == null ? "" : auditPort);
		txtPort.setEnabled(isAuditServer);

		String auditAll = ((IDBAccessIniGeneral) sectionGeneral).getAuditAll() == null ? ""
				: ((IDBAccessIniGeneral) sectionGeneral).getAuditAll();
		// AuditAll "1" selects the first radio and "0" the second; null or any other value leaves
		// both unselected.
		rdoOptions[0].setSelection(auditAll.equalsIgnoreCase("1"));
		rdoOptions[1].setSelection(auditAll.equalsIgnoreCase("0"));
		rdoOptions[0].setEnabled(isAuditServer);
		rdoOptions[1].setEnabled(isAuditServer);
		btnConfigTables.setEnabled(isAuditServer);

		String auditLevel = ((IDBAccessIniGeneral) sectionGeneral).getAuditLevel();
		// An absent or empty level becomes "0", so select(-1) is called, and SWT ignores
		// out-of-range indexes, leaving the combo on its current item. Level "2" selects index 1,
		// "4" is ignored the same way, and a non-numeric level makes parseInt throw out of this
		// method.
		String auditLevelAsString = auditLevel != null && auditLevel.length() != 0 ? auditLevel : "0";
		int nivel = Integer.parseInt(auditLevelAsString);
		cmbLevel.select(nivel - 1);

		String sqlExec = ((IDBAccessIniGeneral) sectionGeneral).getAuditSqlExec();
		String procedureExec = ((IDBAccessIniGeneral) sectionGeneral).getAuditProcExec();
		String threadComment = ((IDBAccessIniGeneral) sectionGeneral).getAuditThreadComment();
		String erpUserName = ((IDBAccessIniGeneral) sectionGeneral).getAuditERPUserName();

		// These four flags match "1" case-sensitively, unlike AuditLog above.
		chkSqlExecution.setSelection(sqlExec == null ? false : sqlExec.equals("1") ? true : false);
		chkProcedureExec.setSelection(procedureExec == null ? false : procedureExec.equals("1") ? true : false);
		chkThreadComment.setSelection(threadComment == null ? false : threadComment.equals("1") ? true : false);
		chkERPUserName.setSelection(erpUserName == null ? false : erpUserName.equals("1") ? true : false);

		// Applied after every value is loaded so the enabled states follow the ini, not the
		// creation defaults.
		handleAuditServerSelection();
		handleLevelModification();

		// Cleared after all programmatic updates, with the listeners attached last, so only user
		// edits mark the page dirty.
		setDirty(false);
		attachListeners();
	}

	/**
	 * Anexa os listeners aos itens da pagina.
	 */
	private void attachListeners() {
		// Must register exactly the widgets that removeListeners unregisters; because initialize
		// always removes first, repeated calls do not stack duplicate listeners.
		txtPort.addModifyListener(modifyListener);
		txtServer.addModifyListener(modifyListener);
		rdoOptions[0].addSelectionListener(selectionListener);
		rdoOptions[1].addSelectionListener(selectionListener);
		chkIsAuditServer.addSelectionListener(selectionListener);
		cmbLevel.addModifyListener(modifyListener);
		chkSqlExecution.addSelectionListener(selectionListener);
		chkProcedureExec.addSelectionListener(selectionListener);
		chkThreadComment.addSelectionListener(selectionListener);
		chkERPUserName.addSelectionListener(selectionListener);
		btnConfigTables.addSelectionListener(selectionListener);
	}

	/**
	 * Remove os listeners aos itens da pagina.
	 */
	private void removeListeners() {
		// Removes the same final listener instances that attachListeners adds, which is what lets
		// each removal match.
		txtPort.removeModifyListener(modifyListener);
		txtServer.removeModifyListener(modifyListener);
		rdoOptions[0].removeSelectionListener(selectionListener);
		rdoOptions[1].removeSelectionListener(selectionListener);
		chkIsAuditServer.removeSelectionListener(selectionListener);
		cmbLevel.removeModifyListener(modifyListener);
		chkSqlExecution.removeSelectionListener(selectionListener);
		chkProcedureExec.removeSelectionListener(selectionListener);
		chkThreadComment.removeSelectionListener(selectionListener);
		chkERPUserName.removeSelectionListener(selectionListener);
		btnConfigTables.removeSelectionListener(selectionListener);
	}

	/**
	 * Shared by both text fields and the level combo. Any change marks the page dirty,
	 * re-evaluates the complementary checkboxes when the combo is the source, then rewrites the
	 * whole model.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {
		@Override
		public void modifyText(final ModifyEvent e) {
			setDirty(true);
			Object source = e.getSource();
			if (cmbLevel.equals(source)) {
				handleLevelModification();
			}
			updateModel();
		}
	};

	/**
	 * Shared by the radios, the checkboxes and the config button. A click on the config button
	 * also marks the page dirty and rewrites the model, right after scheduling the wizard.
	 */
	private final SelectionListener selectionListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(final SelectionEvent e) {
			setDirty(true);
			Object source = e.getSource();
			if (btnConfigTables.equals(source)) {
				handleConfigTableSelection();
			} else if (chkIsAuditServer.equals(source)) {
				handleAuditServerSelection();
			}
			updateModel();
		}
	};

	@Override
	protected void updateModel() {
		IDBAccessIniGeneral generalSection = null;
		// Each call writes every field at once: booleans as "1" or "0" and the level as the combo
		// item text, so level 3 is stored as "3". The section is then passed to saveObjectIni with
		// the server config ini, so each keystroke pushes the whole section.
		IDBAccessIniSection sectionGeneral = getDbaServerIni().getSectionGeneral();
		// Creates the general section if absent, mirroring initialize, so an edit can be stored
		// even when no such section existed yet.
		if (sectionGeneral == null) {
			sectionGeneral = new DBAccessIniGeneral(Messages.ConfigPageSectionAuditTrail_19);
			getDbaServerIni().addSection(sectionGeneral);
		}

		((IDBAccessIniGeneral) sectionGeneral).setAuditPort(txtPort.getText());
		((IDBAccessIniGeneral) sectionGeneral).setAuditServer(txtServer.getText());
		((IDBAccessIniGeneral) sectionGeneral).setAuditAll(rdoOptions[0].getSelection() ? "1" : "0");
		((IDBAccessIniGeneral) sectionGeneral).setAuditLog(chkIsAuditServer.getSelection() ? "1" : "0");
		((IDBAccessIniGeneral) sectionGeneral).setAuditLevel(cmbLevel.getItem(cmbLevel.getSelectionIndex()));
		((IDBAccessIniGeneral) sectionGeneral).setAuditSqlExec(chkSqlExecution.getSelection() ? "1" : "0");
		((IDBAccessIniGeneral) sectionGeneral).setAuditProcExec(chkProcedureExec.getSelection() ? "1" : "0");
		((IDBAccessIniGeneral) sectionGeneral).setAuditThreadComment(chkThreadComment.getSelection() ? "1" : "0");
		((IDBAccessIniGeneral) sectionGeneral).setAuditERPUserName(chkERPUserName.getSelection() ? "1" : "0");
		((IDBAccessIniGeneral) sectionGeneral).saveObjectIni(getDbaServerIni().getServerConfigIni());
	}

	/**
	 * Habilita ou desabilita os checkboxes de configuração complementar de
	 * acordo com o nível selecionado; no nível 1 ficam desabilitados.
	 */
	private void handleLevelModification() {
		// The level is read from the item text: "1" disables the four complementary checkboxes,
		// while "2" or "3" enables them, regardless of the audit-server checkbox. The read-only
		// combo starts at index 0 and nothing here clears its selection, so the index stays
		// between 0 and 2.
		String selectedNivel = cmbLevel.getItem(cmbLevel.getSelectionIndex());
		if (selectedNivel.equalsIgnoreCase("1")) {
			chkSqlExecution.setEnabled(false);
			chkProcedureExec.setEnabled(false);
			chkThreadComment.setEnabled(false);
			chkERPUserName.setEnabled(false);
		} else {
			chkSqlExecution.setEnabled(true);
			chkProcedureExec.setEnabled(true);
			chkThreadComment.setEnabled(true);
			chkERPUserName.setEnabled(true);
		}
	}

	/**
	 * Habilita ou desabilita os campos do servidor de auditoria, o nível, as
	 * opções de tabelas e o botão de configuração conforme o checkbox de
	 * servidor de auditoria.
	 */
	private void handleAuditServerSelection() {
		// Toggles all six audit-server controls together; the complementary checkboxes are
		// governed only by the level.
		if (chkIsAuditServer.getSelection()) {
			txtServer.setEnabled(true);
			txtPort.setEnabled(true);
			cmbLevel.setEnabled(true);
			rdoOptions[0].setEnabled(true);
			rdoOptions[1].setEnabled(true);
			btnConfigTables.setEnabled(true);
		} else {
			txtServer.setEnabled(false);
			txtPort.setEnabled(false);
			cmbLevel.setEnabled(false);
			rdoOptions[0].setEnabled(false);
			rdoOptions[1].setEnabled(false);
			btnConfigTables.setEnabled(false);
		}
	}

	/**
	 * asyncExec runs the wizard later on the UI thread, after the listener's updateModel has run,
	 * so WizardDefineTable receives the server and port text as it is at that moment. A new
	 * 800x600 top-level shell parents the dialog, and open blocks until the wizard closes, after
	 * which the shell is disposed. The catch covers only the scheduling call; exceptions inside
	 * run happen later and do not reach it.
	 */
	private void handleConfigTableSelection() {
		try {
			Display.getCurrent().asyncExec(new Runnable() {
				@Override
				public void run() {
					Display display = Display.getCurrent();
					Shell shell = new Shell(display);
					shell.setSize(new Point(800, 600));
					WizardDialog dlg = new WizardDialog(shell, new WizardDefineTable(getDbaServerIni(),
							txtServer.getText(), txtPort.getText()));
					dlg.open();
					shell.dispose();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
