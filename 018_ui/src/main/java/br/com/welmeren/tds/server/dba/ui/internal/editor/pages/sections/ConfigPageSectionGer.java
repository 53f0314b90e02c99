/*
 * Builds the general settings section of the configuration page. It holds administrator and
 * monitor credentials, the license server address and port, and one check box, all bound to the
 * general section of the server ini model. createSectionComposite creates the widgets, and
 * initialize fills them from the ini with the listeners detached. From then on, each edit marks
 * the section dirty and calls updateModel to write and save every value. validateFields runs three
 * checks in order (admin user, monitor user, license server); the first failing one throws an
 * InvalidFieldException whose text may join several messages.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Representa a se\u00E7\u00E3o GERAIS da p\u00E1gina {@link PageConfig}.
 */
public final class ConfigPageSectionGer extends AbstractConfigPageSection implements IPageSection {

	/**
	 * Prepended to each message rather than once per exception, so a combined error repeats it
	 * before every part.
	 */
	private static final String ERROR_PREFIX = "[Gerais] - "; //$NON-NLS-1$

	/**
	 * Admin name, password and confirmation; only the first two are written to the model, and the
	 * confirmation serves the match check alone.
	 */
	private Text txtUser;
	private Text txtPwd;
	private Text txtConfirmPwd;
	/**
	 * Monitor name, password and confirmation, handled like the admin trio.
	 */
	private Text txtUserGuest;
	private Text txtPwdGuest;
	private Text txtConfPwdGuest;
	/**
	 * License server address and port; the port accepts only input that parses as an int.
	 */
	private Text txtSLEnder;
	private Text txtSLPort;
	/**
	 * Stored as "1" when ticked and "0" otherwise.
	 */
	private Button chkProc;

	/**
	 * Cria um objeto {@link ConfigPageSectionGer}.
	 *
	 * @param page
	 * @param column
	 */
	public ConfigPageSectionGer(final PageConfig page, final Composite column) {
		super(page, column);
	}

	/**
	 * Cria o corpo da p\u00E1gina.
	 * 
	 * @param baseComp
	 */
	@Override
	public void createSectionComposite(final Composite baseComp) {

		// Two columns place the admin and monitor sections side by side.
		final GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		baseComp.setLayout(layout);

		this.createUserAdminSection(baseComp);
		this.createUserMonitorSection(baseComp);

		// The license section gets its own composite spanning both columns, so it sits full width
		// below the two user sections.
		final GridData gridDataHorizontal = new GridData(GridData.FILL_HORIZONTAL);
		gridDataHorizontal.horizontalSpan = 2;
		final GridLayout layoutPassword = new GridLayout();
		layoutPassword.numColumns = 1;
		final Composite compPassword = new Composite(baseComp, SWT.NONE);
		compPassword.setLayoutData(gridDataHorizontal);
		compPassword.setLayout(layoutPassword);

		this.createLicenseServerSection(compPassword);
	}

	/**
	 * @param compPassword
	 */
	private void createLicenseServerSection(final Composite compPassword) {
		final Section sectionLicenseServer = getToolKit().createSection(compPassword, Section.TITLE_BAR);
		final Composite compLicenseServer = getToolKit().createComposite(sectionLicenseServer, SWT.NONE);
		sectionLicenseServer.setText(Messages.ConfigPageSectionGer_3);
		sectionLicenseServer.setClient(compLicenseServer);
		final GridData gridDataHorizontal = new GridData(GridData.FILL_HORIZONTAL);
		sectionLicenseServer.setLayoutData(gridDataHorizontal);
		final GridLayout layoutLicenseServer = new GridLayout();
		// Four columns fit both label and text pairs on one row: address label, address, port
		// label, port.
		layoutLicenseServer.numColumns = 4;
		compLicenseServer.setLayout(layoutLicenseServer);
		this.txtSLEnder = this.createTextField("Endereço: ", compLicenseServer, SWT.BORDER | SWT.SINGLE); //$NON-NLS-1$
		this.txtSLPort = this.createTextField("Porta: ", compLicenseServer, SWT.BORDER | SWT.SINGLE); //$NON-NLS-1$


		// Aceita somente texto que resulte em um n\u00FAmero inteiro.
		this.txtSLPort.addListener(SWT.Verify, new Listener() {

			@Override
			public void handleEvent(final Event e) {
				final Text t = (Text) e.widget;
				// Deletions carry empty text and always pass. Only insertions are parsed, with the
				// inserted text replacing the affected range of the current text.
				if (e.text.length() > 0) {
					final String current = t.getText();
					// For "80" with the caret at the end, start and end are both 2, so typing "8"
					// tests "808".
					final String string = current.substring(0, e.start) + e.text + current.substring(e.end);
					try {
						Integer.parseInt(string);
					} catch (final NumberFormatException e1) {
						// Clearing doit drops the edit before the text changes.
						e.doit = false;
					}
				}
			}
		});
		
		// This empty label fills the first cell of the second row, so the check box lands in the
		// second column, under the address field.
		getToolKit().createLabel(compLicenseServer, "", SWT.NONE); //$NON-NLS-1$
		this.chkProc = getToolKit().createButton(compLicenseServer, Messages.ConfigPageSectionGer_4, SWT.CHECK); // $NON-NLS-1$
		this.chkProc.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * @param parent
	 */
	private void createUserAdminSection(final Composite parent) {
		final Section userAdmin = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compUserAdmin = getToolKit().createComposite(userAdmin, SWT.NONE);
		userAdmin.setText(Messages.ConfigPageSectionGer_5);
		userAdmin.setClient(compUserAdmin);
		userAdmin.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final Layout layout = new GridLayout(2, false);
		compUserAdmin.setLayout(layout);

		// The user field is plain; both password fields below are created with SWT.PASSWORD, so
		// their input is masked.
		int type = SWT.BORDER | SWT.SINGLE;

		this.txtUser = this.createTextField(Messages.ConfigPageSectionGer_6, compUserAdmin, type);

		type = SWT.BORDER | SWT.SINGLE | SWT.PASSWORD;

		this.txtPwd = this.createTextField(Messages.ConfigPageSectionGer_7, compUserAdmin, type);
		this.txtConfirmPwd = this.createTextField(Messages.ConfigPageSectionGer_8, compUserAdmin, type);
	}

	/**
	 * @param parent
	 */
	private void createUserMonitorSection(final Composite parent) {
		final Section userMonitor = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compUserMonitor = getToolKit().createComposite(userMonitor, SWT.NONE);
		userMonitor.setText(Messages.ConfigPageSectionGer_9);
		userMonitor.setClient(compUserMonitor);
		userMonitor.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final Layout layout = new GridLayout(2, false);

		compUserMonitor.setLayout(layout);

		int type = SWT.BORDER | SWT.SINGLE;

		this.txtUserGuest = this.createTextField(Messages.ConfigPageSectionGer_10, compUserMonitor, type);

		type = SWT.BORDER | SWT.SINGLE | SWT.PASSWORD;

		this.txtPwdGuest = this.createTextField(Messages.ConfigPageSectionGer_11, compUserMonitor, type);
		this.txtConfPwdGuest = this.createTextField(Messages.ConfigPageSectionGer_12, compUserMonitor, type);
	}

	/**
	 * @param labelText
	 * @param parent
	 * @param type
	 * @return {@link Text}
	 */
	private Text createTextField(final String labelText, final Composite parent, final int type) {
		// Label and text take two adjacent grid cells, so callers need an even column count to
		// keep each pair on one row.
		getToolKit().createLabel(parent, labelText, SWT.NONE);

		final Text textField = getToolKit().createText(parent, "", type); //$NON-NLS-1$
		textField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return textField;
	}

	/**
	 * Atribui os valores da sess\u00E3o geral do dba.ini aos campos da p\u00E1gina.
	 */
	@Override
	public void initialize() {
		// Detaching first keeps the setText calls below from marking the section dirty and calling
		// updateModel once per field.
		this.removeListeners();

		final IDBAccessIniGeneral generalSection = super.getDbaServerIni().getSectionGeneral();

		// With no general section all fields keep their contents; the dirty flag is cleared either
		// way.
		if (generalSection != null) {
			final String user = generalSection.getUser();
			final String password = generalSection.getPassword();

			this.txtUser.setText(user == null ? "" : user); //$NON-NLS-1$
			this.txtPwd.setText(password == null ? "" : password); //$NON-NLS-1$
			// The confirmation receives the stored password too, so a loaded configuration already
			// passes the match check in validUserAndPwd.
			this.txtConfirmPwd.setText(password == null ? "" : password); //$NON-NLS-1$
			
			final String guestUser = generalSection.getGuestUser();
			final String guestPassword = generalSection.getGuestPassword();

			this.txtUserGuest.setText(guestUser == null ? "" : guestUser); //$NON-NLS-1$
			this.txtPwdGuest.setText(guestPassword == null ? "" : guestPassword); //$NON-NLS-1$
			this.txtConfPwdGuest.setText(guestPassword == null ? "" : guestPassword); //$NON-NLS-1$
			
			final String licenseServer = generalSection.getLicenseServer();
			final String licensePort = generalSection.getLicensePort();
			
			this.txtSLEnder.setText(licenseServer == null ? "" : licenseServer); //$NON-NLS-1$
			this.txtSLPort.setText(licensePort == null ? "" : licensePort); //$NON-NLS-1$
			
			// With no stored value the check box keeps its current state; only "1" ticks it.
			if (generalSection.getProc() != null) {
				this.chkProc.setSelection(generalSection.getProc().equalsIgnoreCase("1")); //$NON-NLS-1$
			}
		}
		this.setDirty(false);
		this.attachListeners();
	}

	/**
	 * Valida os campos da se\u00E7\u00E3o.
	 * 
	 * @return <code>true</code> se a se\u00E7\u00E3o estiver com os campos validados.
	 * @throws InvalidFieldException
	 */
	@Override
	public boolean validateFields() throws InvalidFieldException {
		// Each helper throws InvalidFieldException instead of returning a message, so reaching the
		// end means all three checks passed; checking stops at the first failing group.
		String errorMessage = null;

		errorMessage = this.validAdminUser();
		errorMessage = this.validGuestUser();
		errorMessage = this.validLicenseServer();
		
		if (errorMessage == null) {
			return true;
		}
		return false;
	}

	/**
	 * Valida endere\u00E7o e porta do servidor de licen\u00E7as.
	 * 
	 * @return <code>null</code> quando os campos forem v\u00E1lidos.
	 * @throws InvalidFieldException
	 */
	private String validLicenseServer() throws InvalidFieldException {
		// Messages accumulate so one exception can report several problems; the method returns
		// null only when the buffer stays empty.
		final StringBuffer buffer = new StringBuffer();

		// An address paired with an empty port is refused: "srv" with "" gives this message only.
		if (!this.txtSLEnder.getText().trim().isEmpty() && this.txtSLPort.getText().isEmpty()) {
			buffer.append(ERROR_PREFIX);
			buffer.append(Messages.ConfigPageSectionGer_13);
		}
		
		// A filled port must parse as an int and needs a non-blank address; when both rules fail,
		// both messages are appended.
		if (!this.txtSLPort.getText().trim().isEmpty()) {
			try {
				Integer.parseInt(this.txtSLPort.getText());
			} catch (final Exception e) {
				buffer.append(ERROR_PREFIX);
				buffer.append(Messages.ConfigPageSectionGer_14);
			}
			if (this.txtSLEnder.getText().trim().isEmpty()) {
				buffer.append(ERROR_PREFIX);
				buffer.append(Messages.ConfigPageSectionGer_15);
			} 
		}
		if (buffer.length() > 0) {
			throw new InvalidFieldException(buffer.toString());
		}
		return null;
	}

	/**
	 * Valida usu\u00E1rio e senha do usu\u00E1rio monitor.
	 * 
	 * @return <code>null</code> quando os campos forem v\u00E1lidos.
	 * @throws InvalidFieldException
	 */
	private String validGuestUser() throws InvalidFieldException {
		// Same rules as for the admin user, applied to the monitor texts; no name comparison
		// happens here.
		final String blankPwdMessage = Messages.ConfigPageSectionGer_16;
		final String nonEqualPwdMessage = Messages.ConfigPageSectionGer_17;

		final String errorMessage = this.validUserAndPwd(this.txtUserGuest, this.txtPwdGuest, this.txtConfPwdGuest, blankPwdMessage, nonEqualPwdMessage);

		if (errorMessage != null) {
			throw new InvalidFieldException(errorMessage);
		}
		return errorMessage;
	}

	/**
	 * Valida usu\u00E1rio e senha do administrador, que deve ser diferente do usu\u00E1rio monitor.
	 * 
	 * @return <code>null</code> quando os campos forem v\u00E1lidos.
	 * @throws InvalidFieldException
	 */
	private String validAdminUser() throws InvalidFieldException {
		final String blankPwdMessage = Messages.ConfigPageSectionGer_18;
		final String nonEqualPwdMessage = Messages.ConfigPageSectionGer_19;

		// The name comparison below runs only when the credentials passed, so one exception
		// carries either credential errors or the name clash, never both.
		String errorMessage = this.validUserAndPwd(this.txtUser, this.txtPwd, this.txtConfirmPwd, blankPwdMessage, nonEqualPwdMessage);

		final StringBuffer buffer = new StringBuffer();

		// The comparison is exact and case-sensitive, and two empty names count as equal, so
		// leaving both user fields empty fails here.
		if ((errorMessage == null) && this.txtUser.getText().equals(this.txtUserGuest.getText())) {
			buffer.append(ERROR_PREFIX);
			buffer.append(Messages.ConfigPageSectionGer_20);
			buffer.append(Messages.ConfigPageSectionGer_21);
			errorMessage = buffer.toString();
		}

		if (errorMessage != null) {
			throw new InvalidFieldException(errorMessage);
		}

		return errorMessage;
	}

	/**
	 * @param user
	 * @param pwd
	 * @param pwdConfirmation
	 * @param blankPwdMessage
	 *            {@link String}
	 * @param nonEqualPwdMessage
	 *            {@link String}
	 * @return <code>null</code> se os campos forem v\u00E1lidos.
	 */
	private String validUserAndPwd(final Text user, final Text pwd, final Text pwdConfirmation, final String blankPwdMessage, final String nonEqualPwdMessage) {
		// Null means valid; a blank user name skips all checks, whatever the password fields hold.
		String errorMessage = null;

		final String userValue = user.getText();
		final String pwdValue = pwd.getText();
		final String pwdConfirmationValue = pwdConfirmation.getText();

		if (userValue.trim().length() > 0) {
			final StringBuffer buffer = new StringBuffer();

			// Only the password is trimmed, so the confirmation must be truly empty to trigger
			// this; password "  " with confirmation "" appends both this message and the mismatch
			// message below.
			if (pwdValue.trim().isEmpty() || pwdConfirmationValue.isEmpty()) {
				buffer.append(ERROR_PREFIX);
				buffer.append(blankPwdMessage);
			}
			// Exact comparison, so trailing spaces or case differences count as a mismatch.
			if (!pwdValue.equals(pwdConfirmationValue)) {
				buffer.append(ERROR_PREFIX);
				buffer.append(nonEqualPwdMessage);
			}

			if (buffer.length() > 0) {
				errorMessage = buffer.toString();
			}
		}
		return errorMessage;
	}

	/**
	 * Writes every field to the general section and saves it; it runs on each edit through the
	 * listeners, with no validation.
	 */
	@Override
	protected void updateModel() {
		final IDbaServerIni serverIni = this.getDbaServerIni();

		IDBAccessIniGeneral sectionGeneral = serverIni.getSectionGeneral();
		// A missing general section is created, named from the message bundle, and added so later
		// calls reuse it.
		if (sectionGeneral == null) {
			sectionGeneral = new DBAccessIniGeneral(Messages.ConfigPageSectionGer_0);
			serverIni.addSection((IDBAccessIniSection) sectionGeneral);
		}

		sectionGeneral.setUser(this.txtUser.getText());
		// The confirmation fields are never stored; only the main password texts reach the model.
		sectionGeneral.setPassword(this.txtPwd.getText());
		sectionGeneral.setGuestUser(this.txtUserGuest.getText());
		sectionGeneral.setGuestPassword(this.txtPwdGuest.getText());
		sectionGeneral.setLicenseServer(this.txtSLEnder.getText());
		sectionGeneral.setLicensePort(this.txtSLPort.getText());
		sectionGeneral.setProc(this.chkProc.getSelection() ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
		// Saving on every call means each keystroke rewrites the section through saveObjectIni.
		sectionGeneral.saveObjectIni(serverIni.getServerConfigIni());
	}

	/*
	 * Listeners.
	 */

	final ModifyListener modifyListener = new ModifyListener() {
		// Shared by all eight text fields so removeListeners can detach the same instance; any
		// change marks the section dirty and writes the model.
		@Override
		public void modifyText(final ModifyEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	final SelectionListener selectionListener = new SelectionAdapter() {
		// Serves the check box the same way: mark dirty, then write the model.
		@Override
		public void widgetSelected(final SelectionEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	/**
	 * Only initialize calls this, right after removeListeners, so repeated initialize calls never
	 * stack a second listener.
	 */
	private void attachListeners() {
		this.txtUser.addModifyListener(this.modifyListener);
		this.txtPwd.addModifyListener(this.modifyListener);
		this.txtConfirmPwd.addModifyListener(this.modifyListener);
		this.txtUserGuest.addModifyListener(this.modifyListener);
		this.txtPwdGuest.addModifyListener(this.modifyListener);
		this.txtConfPwdGuest.addModifyListener(this.modifyListener);
		this.txtSLEnder.addModifyListener(this.modifyListener);
		this.txtSLPort.addModifyListener(this.modifyListener);
		this.chkProc.addSelectionListener(this.selectionListener);
	}

	/**
	 * Removing a listener not yet added has no effect in SWT, so the first initialize works before
	 * any attach.
	 */
	private void removeListeners() {
		this.txtUser.removeModifyListener(this.modifyListener);
		this.txtPwd.removeModifyListener(this.modifyListener);
		this.txtConfirmPwd.removeModifyListener(this.modifyListener);
		this.txtUserGuest.removeModifyListener(this.modifyListener);
		this.txtPwdGuest.removeModifyListener(this.modifyListener);
		this.txtConfPwdGuest.removeModifyListener(this.modifyListener);
		this.txtSLEnder.removeModifyListener(this.modifyListener);
		this.txtSLPort.removeModifyListener(this.modifyListener);
		this.chkProc.removeSelectionListener(this.selectionListener);
	}
}
