/*
 * Builds the editor page for the report service part of a server ini and keeps that part in step
 * with the widgets. createReport lays out the sections, fills every widget through updateFields
 * and only then calls attachListeners, so loading values neither marks the page dirty nor rewrites
 * the model; only the database combo's own modify listener is attached earlier and reacts to the
 * loaded value. After that, every text edit, checkbox toggle or combo pick goes through
 * updateModel, which replaces the REPORTSERVICE section with a new IniReportService built from all
 * widgets and saves it into the server config ini.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ini.IServerIniReportService;
import br.com.welmeren.tds.server.ini.IServerIniSection;
import br.com.welmeren.tds.server.ini.impl.IniReportService;
import br.com.welmeren.tds.server.ui.Messages;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;

public class SectionReportPage extends AbstractServerPage {

	/** Listener para mudança em campos texto */
	private final ModifyListener modifyListener = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			// Each keystroke in any text field marks the page dirty and rebuilds the whole report
			// section, not just the changed value.
			setDirty(true);
			updateModel();
		}
	};

	/** Listener para mudança de seleção */
	private final SelectionListener selectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	/**
	 * Display names of the server types; their order in cmbServidor (Tomcat 0, Jetty 1, Standalone
	 * 2) must match the indexes updateFields selects, and the Validate button compares against the
	 * Standalone text exactly.
	 */
	private static final String STANDALONE = "Standalone";
	private static final String TOMCAT = "Tomcat";
	private static final String JETTY = "Jetty";

	private Text txtUrlWebViewer;
	private Button btnValidar;
	private Button btnAtivarServico;
	private Combo cmbServidor;
	private Combo cmbDatabase;
	private Text txtDatabaseName;
	private Text txtDatabaseServer;
	private Text txtDatabasePort;
	private Text txtJdbcDriver;
	private Text txtDatabaseSchema;
	private Text txtDatabaseInstance;
	private Text txtDatabaseLocal;
	private Section sectionDB2;
	private Section sectionInformix;
	private Section sectionDBA;

	private Text txtWebserverPath;

	private static final String NONE = "";
	/**
	 * Database names listed in cmbDatabase and saved exactly as shown; DB2 and INFORMIX also
	 * decide, by exact case-sensitive comparison, which extra section is expanded.
	 */
	private static final String MSSQL = "MSSQL";
	private static final String DB2 = "DB2";
	private static final String POSTGRESQL = "POSTGRESQL";
	private static final String ORACLE = "ORACLE";
	private static final String SYBASE = "SYBASE";
	private static final String MYSQL = "MYSQL";
	private static final String INFORMIX = "INFORMIX";
	private static final String ODBC = "ODBC";
	private static final String TITLE = "Relatórios";

	/**
	 * @param editor
	 * @param id
	 * @param title
	 */
	public SectionReportPage(final FormEditor editor, final String id, final String title) {
		super(editor, id, title);
	}

	/**
	 * As a static field this is set before any constructor runs, even though it is declared after
	 * the first one.
	 */
	private static final String ID = SectionReportPage.class.getName();

	/**
	 * @param serverMultiPageEditor
	 */
	public SectionReportPage(final FormEditor serverMultiPageEditor) {
		super(serverMultiPageEditor, ID, TITLE);
	}

	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		// The heading always comes from TITLE, so a page built with the three-argument constructor
		// still shows TITLE here rather than its own title.
		getScrolledForm().setText(TITLE);
		getToolkit().decorateFormHeading(getScrolledForm().getForm());

		ColumnLayout layout = new ColumnLayout();
		layout.topMargin = 0;
		layout.bottomMargin = 5;
		layout.leftMargin = 10;
		layout.rightMargin = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		layout.maxNumColumns = 2;
		layout.minNumColumns = 2;
		getScrolledForm().getBody().setLayout(layout);

		Form form = getToolkit().createForm(getScrolledForm().getBody());
		form.getBody().setLayout(new GridLayout(1, false));
		createReport(form);
	}

	/**
	 * Creates the sections top to bottom in display order: description header, general info,
	 * database connection, then the DB2 and Informix extras. Each widget is appended to its
	 * parent's grid as it is created, so the call order is the layout order.
	 */
	private void createReport(final Form form) {
		Section sectionReport = getToolkit().createSection(form.getBody(), Section.DESCRIPTION | Section.TITLE_BAR);

		Composite composite = getToolkit().createComposite(sectionReport, SWT.WRAP);
		composite.setLayout(new GridLayout(1, false));
		sectionReport.setClient(composite);

		sectionReport.setText(Messages.SectionReportPage_14);
		sectionReport.setDescription(Messages.SectionReportPage_15);
		sectionReport.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Section sectionInfo = getToolkit().createSection(form.getBody(), Section.DESCRIPTION | Section.TITLE_BAR);
		Composite client = getToolkit().createComposite(sectionInfo, SWT.NONE);

		sectionInfo.setText(Messages.SectionReportPage_16);
		sectionInfo.setExpanded(true);
		client.setLayout(new GridLayout(3, false));
		sectionInfo.setClient(client);
		sectionInfo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Each row of the three-column grid is a label, a control and an empty filler label;
		// leaving out a filler would shift every later control into the wrong column.
		getToolkit().createLabel(client, Messages.SectionReportPage_17);
		this.btnAtivarServico = new Button(client, SWT.CHECK);
		btnAtivarServico.setText(NONE);
		btnAtivarServico.setSelection(true);
		getToolkit().createLabel(client, NONE);

		getToolkit().createLabel(client, Messages.SectionReportPage_20);
		// Preselected as Tomcat and disabled; nothing on this page enables it, so its value comes
		// only from updateFields.
		this.cmbServidor = new Combo(client, SWT.H_SCROLL);
		this.cmbServidor.add(TOMCAT, 0);
		this.cmbServidor.add(JETTY, 1);
		this.cmbServidor.add(STANDALONE, 2);
		this.cmbServidor.setEnabled(false);
		this.cmbServidor.select(0);
		getToolkit().createLabel(client, NONE);

		getToolkit().createLabel(client, "URL do WebViewer");
		this.txtUrlWebViewer = getToolkit().createText(client, NONE, SWT.BORDER);
		this.txtUrlWebViewer.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(client, NONE);

		getToolkit().createLabel(client, Messages.SectionReportPage_25);
		this.txtWebserverPath = getToolkit().createText(client, NONE, SWT.BORDER);
		this.txtWebserverPath.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(client, NONE);

		this.btnValidar = getToolkit().createButton(client, Messages.SectionReportPage_28, SWT.PUSH);
		getToolkit().createLabel(client, NONE);
		getToolkit().createLabel(client, NONE);

		this.sectionDBA = getToolkit().createSection(form.getBody(), Section.DESCRIPTION | Section.TITLE_BAR);
		client = getToolkit().createComposite(sectionDBA, SWT.NONE);
		sectionDBA.setText(Messages.SectionReportPage_31);
		sectionDBA.setExpanded(true);
		client.setLayout(new GridLayout(3, false));
		sectionDBA.setClient(client);
		sectionDBA.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(client, Messages.SectionReportPage_32);
		// Index 0 is the blank entry, so choosing it saves an empty database. The combo is not
		// read-only, so typed text is also what updateModel saves.
		cmbDatabase = new Combo(client, SWT.H_SCROLL);
		cmbDatabase.add(NONE, 0);
		cmbDatabase.add(MSSQL, 1);
		cmbDatabase.add(DB2, 2);
		cmbDatabase.add(POSTGRESQL, 3);
		cmbDatabase.add(ORACLE, 4);
		cmbDatabase.add(SYBASE, 5);
		cmbDatabase.add(MYSQL, 6);
		cmbDatabase.add(INFORMIX, 7);
		cmbDatabase.add(ODBC, 8);
		cmbDatabase.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				// Only an exact match expands a section, so "db2" leaves both collapsed. Both
				// sections are created further down, so the combo's text must not change before
				// then.
				sectionDB2.setExpanded(DB2.equals(cmbDatabase.getText()));
				sectionInformix.setExpanded(INFORMIX.equals(cmbDatabase.getText()));
			}
		});
		getToolkit().createLabel(client, NONE);

		getToolkit().createLabel(client, Messages.SectionReportPage_34);
		txtDatabaseName = getToolkit().createText(client, NONE, SWT.BORDER);
		txtDatabaseName.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(client, NONE);

		getToolkit().createLabel(client, Messages.SectionReportPage_37);
		txtDatabaseServer = getToolkit().createText(client, NONE, SWT.BORDER);
		txtDatabaseServer.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(client, NONE);

		getToolkit().createLabel(client, Messages.SectionReportPage_40);
		txtDatabasePort = getToolkit().createText(client, NONE, SWT.BORDER);
		txtDatabasePort.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(client, NONE);

		getToolkit().createLabel(client, Messages.SectionReportPage_0);
		txtJdbcDriver = getToolkit().createText(client, NONE, SWT.BORDER);
		txtJdbcDriver.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(client, NONE);

		// Collapsed DB2 extras with a twistie, holding only the schema field; opened automatically
		// when DB2 is chosen.
		this.sectionDB2 = getToolkit().createSection(form.getBody(),
				Section.DESCRIPTION | Section.TWISTIE | Section.TITLE_BAR);
		Composite clientSection = getToolkit().createComposite(this.sectionDB2, SWT.NONE);
		sectionDB2.setText(Messages.SectionReportPage_46);
		sectionDB2.setExpanded(false);
		clientSection.setLayout(new GridLayout(3, false));
		sectionDB2.setClient(clientSection);
		sectionDB2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(clientSection, Messages.SectionReportPage_47);
		txtDatabaseSchema = getToolkit().createText(clientSection, NONE, SWT.BORDER);
		txtDatabaseSchema.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(clientSection, NONE);

		// Collapsed Informix extras holding the instance and local fields; opened automatically
		// when INFORMIX is chosen.
		this.sectionInformix = getToolkit().createSection(form.getBody(),
				Section.DESCRIPTION | Section.TWISTIE | Section.TITLE_BAR);
		clientSection = getToolkit().createComposite(this.sectionInformix, SWT.NONE);
		sectionInformix.setText(Messages.SectionReportPage_50);
		sectionInformix.setExpanded(false);
		clientSection.setLayout(new GridLayout(3, false));
		sectionInformix.setClient(clientSection);
		sectionInformix.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(clientSection, Messages.SectionReportPage_51);
		txtDatabaseInstance = getToolkit().createText(clientSection, NONE, SWT.BORDER);
		txtDatabaseInstance.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(clientSection, NONE);

		getToolkit().createLabel(clientSection, Messages.SectionReportPage_54);
		txtDatabaseLocal = getToolkit().createText(clientSection, NONE, SWT.BORDER);
		txtDatabaseLocal.setLayoutData(new GridData(450, 18));
		getToolkit().createLabel(clientSection, NONE);

		// Must come before attachListeners: the setText calls in updateFields would otherwise fire
		// the shared listeners, mark the page dirty and rewrite the model while it is being
		// loaded.
		updateFields();

		attachListeners();

	}

	/**
	 * Turns every report setting on or off except the checkbox itself and the server combo, and in
	 * both cases re-syncs which extra section is expanded with the database combo's current text.
	 */
	private void enableAll(final boolean enable) {
		this.txtUrlWebViewer.setEnabled(enable);
		this.txtWebserverPath.setEnabled(enable);
		this.cmbDatabase.setEnabled(enable);
		this.txtDatabaseName.setEnabled(enable);
		this.txtDatabasePort.setEnabled(enable);
		this.txtDatabaseServer.setEnabled(enable);
		this.txtJdbcDriver.setEnabled(enable);
		this.txtDatabaseInstance.setEnabled(enable);
		this.txtDatabaseLocal.setEnabled(enable);
		this.txtDatabaseSchema.setEnabled(enable);
		this.sectionDBA.setEnabled(enable);
		this.sectionDB2.setEnabled(enable);
		this.sectionInformix.setEnabled(enable);
		sectionDB2.setExpanded(DB2.equals(cmbDatabase.getText()));
		sectionInformix.setExpanded(INFORMIX.equals(cmbDatabase.getText()));
		this.btnValidar.setEnabled(enable);
	}

	public boolean isUrlValid(final String url) {
		if (url == null || url.trim().isEmpty()) {
			return false;
		}
		try {
			URL parsedUrl = new URL(url);
			if (!parsedUrl.getProtocol().startsWith("http")) {
				return false;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Procedimento para efetuar a carga dos listeners de ação.
	 */
	private void attachListeners() {
		// Unchecking disables the fields and marks the page dirty; checking only re-enables them.
		// In both cases the shared selection listener added below also fires and saves the enabled
		// flag through updateModel.
		btnAtivarServico.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (btnAtivarServico.getSelection()) {
					enableAll(true);
				} else {
					enableAll(false);
					setDirty(true);
				}
			}
		});

		// Validation only checks and reports; an error returns without marking the page dirty, and
		// success marks it dirty without calling updateModel.
		btnValidar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean isUrlWebviewerValid = isUrlValid(txtUrlWebViewer.getText());
				// For Standalone the URL is not required, so an empty URL passes.
				boolean isServidorStandalone = cmbServidor.getText().equals(STANDALONE);

				List<String> mensagensDeErro = new ArrayList<String>();
				if (!isUrlWebviewerValid && !isServidorStandalone) {
					mensagensDeErro.add(Messages.SectionReportPage_58);
				}

				if(mensagensDeErro.size() != 0) {
					MessageBox messageBox = new MessageBox(getManagedForm().getForm().getShell(), SWT.OK);
					messageBox.setText(Messages.SectionReportPage_61);

					String mensagemDeErro = Messages.SectionReportPage_62;
					for(String mensagemTemp : mensagensDeErro) {
						mensagemDeErro += mensagemTemp + "\n";
					}
					messageBox.setMessage(mensagemDeErro);

					messageBox.open();
					return;
				}

				MessageBox messageBox = new MessageBox(getManagedForm().getForm().getShell(), SWT.OK);
				messageBox.setText(Messages.SectionReportPage_59);
				messageBox.setMessage(Messages.SectionReportPage_60);
				messageBox.open();
				setDirty(true);
			}
		});

		btnAtivarServico.addSelectionListener(this.selectionListener);
		// Combos get only the selection listener, so the model follows them when the user picks an
		// item.
		cmbDatabase.addSelectionListener(this.selectionListener);
		cmbServidor.addSelectionListener(this.selectionListener);

		txtUrlWebViewer.addModifyListener(this.modifyListener);
		txtWebserverPath.addModifyListener(this.modifyListener);
		txtDatabaseName.addModifyListener(this.modifyListener);
		txtDatabasePort.addModifyListener(this.modifyListener);
		txtDatabaseServer.addModifyListener(this.modifyListener);
		txtDatabaseSchema.addModifyListener(this.modifyListener);
		txtJdbcDriver.addModifyListener(this.modifyListener);
		txtDatabaseInstance.addModifyListener(this.modifyListener);
		txtDatabaseLocal.addModifyListener(this.modifyListener);

	}

	/**
	 * @see br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage#updateFields().
	 */
	@Override
	public void updateFields() {
		IServerIniReportService reportService = null;

		try {
			reportService = getServerIniEditorInput().getServerIni().getSectionReportService();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (reportService != null) {
			// Enabling first re-syncs the extra sections with the previous database text; the
			// combo's setText below then fires its modify listener and corrects the expansion for
			// the loaded value.
			this.enableAll(reportService.isEnabled());
			this.btnAtivarServico.setSelection(reportService.isEnabled());
			this.txtUrlWebViewer.setText(reportService.getWSWEBVIEWER());
			this.txtWebserverPath.setText(reportService.getWebserverPath());
			this.cmbDatabase.setText(reportService.getDatabase());
			this.txtDatabaseName.setText(reportService.getDatabaseName());
			this.txtDatabasePort.setText(reportService.getDatabasePort());
			this.txtDatabaseServer.setText(reportService.getDatabaseServer());
			this.txtDatabaseSchema.setText(reportService.getDatabaseSchema());
			this.txtJdbcDriver.setText(reportService.getJdbcDriver());
			this.txtDatabaseInstance.setText(reportService.getDatabaseInstance());
			this.txtDatabaseLocal.setText(reportService.getDatabaseLocal());
			// Names match without regard to case, so "tomcat" selects index 0; any other value,
			// including null, keeps the current selection, which is Tomcat on first load.
			if (TOMCAT.equalsIgnoreCase(reportService.getServidor())) {
				this.cmbServidor.select(0);
			} else if (JETTY.equalsIgnoreCase(reportService.getServidor())) {
				this.cmbServidor.select(1);
			} else if (STANDALONE.equalsIgnoreCase(reportService.getServidor())) {
				this.cmbServidor.select(2);
			}
		}

	}

	/**
	 * Rebuilds the section from scratch on each call: any existing REPORTSERVICE section is
	 * removed, a new IniReportService is added and filled from every widget, and the result is
	 * saved into the server config ini.
	 */
	private void updateModel() {
		try {
			IServerIniSection section = getServerIniEditorInput().getServerIni().getSection("REPORTSERVICE");
			IniReportService reportService = null;
			if (section != null) {
				getServerIniEditorInput().getServerIni().removeSection(section);
			}
			reportService = new IniReportService();
			getServerIniEditorInput().getServerIni().addSection(reportService);

			reportService.setEnabled(this.btnAtivarServico.getSelection());
			reportService.setServidor(this.cmbServidor.getText());
			if (!this.txtUrlWebViewer.getText().isEmpty() && !this.txtUrlWebViewer.getText().endsWith("/")) {
				reportService.setWSWEBVIEWER(this.txtUrlWebViewer.getText() + "/");
			} else {
				reportService.setWSWEBVIEWER(this.txtUrlWebViewer.getText());
			}
			// Either separator counts as a terminator. "C:\web\" is kept as it is, "C:\web" is
			// saved as "C:\web/", and an empty path stays empty.
			if (!this.txtWebserverPath.getText().isEmpty() && !this.txtWebserverPath.getText().endsWith("/") && !this.txtWebserverPath.getText().endsWith("\\")) {
				reportService.setWebserverPath(this.txtWebserverPath.getText() + "/");
			} else {
				reportService.setWebserverPath(this.txtWebserverPath.getText());
			}
			reportService.setDatabase(this.cmbDatabase.getText());
			reportService.setDatabaseName(this.txtDatabaseName.getText());
			reportService.setDatabasePort(this.txtDatabasePort.getText());
			reportService.setDatabaseServer(this.txtDatabaseServer.getText());
			reportService.setDatabaseSchema(this.txtDatabaseSchema.getText());
			reportService.setJdbcDriver(this.txtJdbcDriver.getText());
			reportService.setDatabaseInstance(this.txtDatabaseInstance.getText());
			reportService.setDatabaseLocal(this.txtDatabaseLocal.getText());
			reportService.saveObjectIni(getServerIniEditorInput().getServerIni().getServerConfigIni());

		} catch (Exception e) {
			// Any failure is only printed; the user sees no message.
			e.printStackTrace();
		}

	}

}
