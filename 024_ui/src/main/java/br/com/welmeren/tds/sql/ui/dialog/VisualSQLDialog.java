/*
 * Shows a modal dialog where the user builds a query in a visual SQL diagram, optionally names a
 * function, and on OK turns the diagram's SQL into generated source text. Settings come from an
 * IVisualSqlVO loaded through VisualSqlVoFactory, and they are reloaded after the preference page
 * is saved from a link. Each change the diagram reports reruns validateData, which sets the header
 * message and the canClose flag that okPressed checks. close then picks the ADVPL or embedded
 * reviewer from the settings' type and builds the text. Callers read it through getSQLQuery,
 * getFunctionCall and getFunctionName.
 */
package br.com.welmeren.tds.sql.ui.dialog;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.sql.components.SQLTextField;
import br.com.welmeren.tds.sql.components.diagram.RPCVisualSQLDiagram;
import br.com.welmeren.tds.sql.components.diagram.SQLEditorDialog;
import br.com.welmeren.tds.sql.ui.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class VisualSQLDialog extends TitleAreaDialog {

	private SQLEditorDialog diagram;

	private String queryText;

	private Text txtFunctionName;

	private String functionName;

	private VisualSQLReviewer reviewer;

	private SQLTextField sqlTextField;

	private IAppServerInfo server;

	private String environment;

	private ICompany company;

	private ISubsidiary subsidiary;

	/**
	 * Current settings; replaced when the preference page is saved from the link.
	 */
	private IVisualSqlVO vo;

	private ConfigurationTypeEnum configuration;

	/**
	 * Set only by validateData: true when the server is connected and the SQL field reports no
	 * error.
	 */
	private boolean canClose;

	public VisualSQLDialog(Shell parentShell, ConfigurationTypeEnum configuration, IAppServerInfo server,
			String environment, ICompany company, ISubsidiary subsidiary) {
		super(parentShell);
		this.server = server;
		this.environment = environment;
		this.company = company;
		this.subsidiary = subsidiary;
		this.configuration = configuration;
		vo = loadStoreConfiguration();
		// open() waits until the dialog closes, so callers can read the results right after it
		// returns.
		setBlockOnOpen(true);

	}

	@Override
	protected void configureShell(Shell newShell) {
		newShell.setText(Messages.VisualSQLDialog_0);
		super.configureShell(newShell);
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	protected Control createDialogArea(Composite parent) {

		setTitle(Messages.VisualSQLDialog_1);

		final Composite composite = new Composite(parent, SWT.SINGLE);
		GridLayout layout = new GridLayout(2, false);
		composite.setLayout(layout);
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(compositeData);

		// Hides the whole function name row unless the settings ask to wrap the query in a
		// function; the visibility also covers the label and text added below.
		showTextName(composite);

		Label lblFunctionName = new Label(composite, SWT.NONE);
		lblFunctionName.setText(Messages.VisualSQLDialog_2);
		lblFunctionName.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		txtFunctionName = new Text(composite, SWT.BORDER);
		txtFunctionName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// The diagram builds its own controls on the dialog's parent, below the name row, and
		// exposes the SQL text field that validation reads.
		diagram = new RPCVisualSQLDiagram(parent, server, environment, company, subsidiary);
		diagram.createPageControl("");
		sqlTextField = diagram.getSqlTextField();
		// Reruns validation whenever the diagram reports a change, keeping the message and
		// canClose current.
		diagram.setValidation(new Runnable() {
			@Override
			public void run() {
				validateData();
			}
		});

		Composite lnkComposite = new Composite(parent, SWT.SINGLE);
		GridLayout lnkLayout = new GridLayout(1, false);
		lnkComposite.setLayout(lnkLayout);
		GridData lnkCompositeData = new GridData(GridData.FILL_HORIZONTAL);
		lnkComposite.setLayoutData(lnkCompositeData);
		
		Link lnkPreferencePage = new Link(parent, SWT.NONE);
		lnkPreferencePage.setText(Messages.VisualSQLDialog_4);
		lnkPreferencePage.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lnkPreferencePage.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				PreferenceDialog pref = PreferencesUtil.createPreferenceDialogOn(getShell(), vo.getPreferencePageId(),
						new String[] { }, null);
				if (pref != null) {
					// Only a preference dialog closed with OK reloads the settings and re-applies
					// the name row's visibility.
					if (pref.open() == Window.OK) {
						vo = loadStoreConfiguration();
						showTextName(composite);
					}
				}
			}
		});

		// Runs once while the area is built, so the header message and canClose reflect the state
		// before any edit.
		validateData();
		
		return parent;
	}

	private IVisualSqlVO loadStoreConfiguration() {
		return VisualSqlVoFactory.getConfigurationVO(configuration);
	}

	/**
	 * Asks the factory again rather than returning the vo field.
	 */
	public IVisualSqlVO getVOConfiguration() {
		return loadStoreConfiguration();
	}

	private void showTextName(Composite composite) {
		boolean isFunction = this.vo.isEncapsulate();
		composite.setVisible(isFunction);
	}

	@Override
	protected void okPressed() {
		// OK is refused with an error box while the last validation failed; the dialog stays open.
		if (!canClose) {
				MessageDialog.open(MessageDialog.ERROR, getParentShell(), Messages.VisualSQLDialog_5,
					Messages.VisualSQLDialog_6, SWT.TITLE);
				return;
		}
		
		super.okPressed();
	}
	
	/**
	 * The connection is checked first, so with no server or a disconnected one that error wins
	 * over any SQL error. Otherwise a null or empty SQL error clears the message and allows
	 * closing.
	 */
	private void validateData() {
		String errorMessage = sqlTextField.validateError();
		if (this.server == null || !this.server.isConnected()) {
			this.setMessage(Messages.VisualSQLDialog_7, IMessageProvider.ERROR);
			this.canClose = false;
		} else {
			if (errorMessage == null || errorMessage.isEmpty()) {
				this.setMessage("", IMessageProvider.NONE);
				this.canClose = true;
			} else {
				this.setMessage(errorMessage, IMessageProvider.ERROR);
				this.canClose = false;
			}
		}
		
		// A non-null warning replaces whatever message was set above but leaves canClose
		// unchanged.
		String warningMessage = sqlTextField.validateWarning();
	
		if (warningMessage != null) {
			setMessage(warningMessage, IMessageProvider.WARNING);
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(900, 750);
	}

	@Override
	public boolean close() {
		
		// Cancel closes without building any text.
		if (getReturnCode() == Window.CANCEL) {
			return super.close();
		}

		String sqlType = vo.getType();
		boolean isFunction = vo.isEncapsulate();
		String rawQuery = diagram.getSqlTextField().getQueryText();
		reviewer = null;

		// Without function wrapping the name is empty. With it, a missing or blank name shows an
		// error, and returning false keeps the dialog open.
		if (!isFunction) {
			functionName = "";
		} else {
			if (isFunction && (txtFunctionName == null || txtFunctionName.getText() == null
					|| txtFunctionName.getText().trim().isEmpty())) {
				MessageDialog.open(MessageDialog.ERROR, getParentShell(), Messages.VisualSQLDialog_10,
				Messages.VisualSQLDialog_11, SWT.TITLE);
				return false;
			}
			functionName = txtFunctionName.getText();
		}

		// A settings type equal to ADVPL, ignoring case, selects the ADVPL reviewer; any other
		// value selects the embedded one.
		if (sqlType.equalsIgnoreCase(ConfigurationTypeEnum.ADVPL.toString())) {
			reviewer = new VisualSQLReviewerADVPL(functionName, vo);
		} else {
			reviewer = new VisualSQLReviewerEmbedded(functionName, vo);
		}

		queryText = reviewer.prepareQuery(rawQuery);

		queryText = "\n\n" + queryText;

		return super.close();
	}

	public String getSQLQuery() {
		return queryText;
	}

	/**
	 * The reviewer is set only when close got past the cancel check. It returns a call only when
	 * function wrapping was on, and null otherwise.
	 */
	public String getFunctionCall() {
		return reviewer.getFunctionCall();
	}

	public String getFunctionName() {
		return this.functionName;
	}

}
