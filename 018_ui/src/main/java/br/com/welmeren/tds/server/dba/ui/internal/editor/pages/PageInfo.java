/*
 * Editor page that shows a DBA server's name, host and port for editing, plus read-only details
 * such as type, build, OS and registration. init keeps the server info from the editor input.
 * createFormContent then builds both sections and the toolbar, fills the widgets from the model,
 * attaches listeners that mark the page dirty, and subscribes to server-state notifications. Each
 * notification rebuilds the toolbar and, when there are no pending edits, refills the fields.
 * doSave checks host and port as a URI before writing name and address back to the model, and the
 * connection state decides whether the three editable fields accept input.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.server.ServerOsType;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.tools.DBALoginDialog;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.server.ui.ServerUIUtil;
import br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Exibe as informações básicas relativas ao servidor DBA.
 * 
 */
public final class PageInfo extends AbstractServerPage {
	private Section sectionInfo;
	private Combo cmbTypeServer;
	private Text txtServerName;
	private Text txtServerURL;
	private Text txtPortActive;
	private Text txtBuild;
	private Text txtServerOS;
	private Text txtServerOSVersion;
	private Text txtServerPlatform;
	private Text txtServerOSVersionInfo;
	private Text txtRegisteredFor;

	private IToolBarManager toolBarManager;
	private Action actionDisconnect;;
	private Action actionConnect;

	/**
	 * The only entry of the type combo; updateFields falls back to index 0 when the model's server
	 * type is not found here.
	 */
	private final String[] itensServerType = { "br.com.welmeren.tds.server.dba" };

	private static final String ID = PageInfo.class.getName();
	private FormToolkit toolkit;
	private DBAIniEditorInput editorInput;
	private IDbaServerInfo serverInfo;
	private Form form;
	private Section sectionEditableInfo;
	/**
	 * Resolved once when the page is constructed; subscribe and unsubscribe both go through this
	 * same service.
	 */
	private final INotificationService notificationService = WorkbenchActivator.getDefault().getNotificationService();
	/**
	 * Holds the single subscription made by hookNotifications; unhookNotifications walks it and
	 * resets it to null.
	 */
	private INotificationSubscribe[] subscribeList = null;

	public PageInfo(final FormEditor serverMultiPageEditor) {
		super(serverMultiPageEditor, ID, Messages.PageInfo_0);
	}

	@Override
	public void init(final IEditorSite site, final IEditorInput input) {
		super.init(site, input);

		// The page only works with a DBAIniEditorInput; any other input type fails this cast with
		// a ClassCastException.
		this.editorInput = (DBAIniEditorInput) input;
		this.serverInfo = this.editorInput.getServerInfo();

		// Must follow the serverInfo assignment, since getFormTitle reads the server name from it.
		setPartName(getFormTitle());
	}

	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		setupScrolledForm(getPartName(), null, null);

		final ColumnLayout layout = new ColumnLayout();
		layout.topMargin = 0;
		layout.bottomMargin = 5;
		layout.leftMargin = 10;
		layout.rightMargin = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		// The body flows into between two and four columns, so the two sections sit side by side
		// when there is room.
		layout.maxNumColumns = 4;
		layout.minNumColumns = 2;
		getScrolledForm().getBody().setLayout(layout);
		this.toolkit = getToolkit();
		this.form = getScrolledForm().getForm();
		this.toolkit.decorateFormHeading(this.form);

		// Both sections must exist before updateFields runs, because it writes into their widgets.
		createEditableInformation();
		createGeneralInformation();

		setupToolBarManager();

		// Runs before attachListeners so that the setText calls that fill the fields do not fire
		// modifyListener and mark a freshly opened page dirty.
		updateFields();

		attachListeners();

		hookNotifications();
	}

	/**
	 * Creates both actions once; updateToolBarManager then decides which one the toolbar shows.
	 */
	private void setupToolBarManager() {
		this.toolBarManager = getScrolledForm().getToolBarManager();

		this.actionConnect = new Action() {
			@Override
			public void run() {
				connectServer();
			}
		};
		this.actionConnect.setText(Messages.PageInfo_1);
		this.actionConnect.setToolTipText(Messages.PageInfo_2);
		this.actionConnect.setImageDescriptor(ServerUIIcons.getPlay());

		this.actionDisconnect = new Action() {
			@Override
			public void run() {
				disconnectServer();
			}
		};
		this.actionDisconnect.setText(Messages.PageInfo_3);
		this.actionDisconnect.setToolTipText(Messages.PageInfo_4);
		this.actionDisconnect.setImageDescriptor(ServerUIIcons.getStop());

		updateToolBarManager();
	}

	/**
	 * Runs the login command through the workbench handler service. For the DBA server type it
	 * passes the login dialog class and the name currently typed in txtServerName. Any other type
	 * leaves parameters null when the command is generated. A missing, disabled or unhandled
	 * command, or a failure while it runs, is reported in an error dialog.
	 */
	private void connectServer() {
		final IServiceLocator serviceLocator = PlatformUI.getWorkbench();
		final ICommandService commandService = serviceLocator.getService(ICommandService.class);

		final IHandlerService handlerService = serviceLocator.getService(IHandlerService.class);

		try {
			Map<String, String> parameters = null;
			switch (this.serverInfo.getServerType()) {
			case "br.com.welmeren.tds.server.dba":
				parameters = new HashMap<>();
				parameters.put("br.com.welmeren.tds.server.dba.ui.command.loginDialog", DBALoginDialog.class.getName());
				parameters.put("br.com.welmeren.tds.server.dba.ui.command.login.server", this.txtServerName.getText());
			}

			final Command command = commandService.getCommand("br.com.welmeren.tds.server.dba.ui.command.login");
			final ParameterizedCommand pc = ParameterizedCommand.generateCommand(command,parameters);

			handlerService.executeCommand(pc, null);
		} catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
			MessageDialog.openError(getSite().getShell(), Messages.PageInfo_8, Messages.PageInfo_9);
			e.printStackTrace();
		}
	}

	/**
	 * Only flips the model's connected flag; neither the toolbar nor the fields are refreshed
	 * here.
	 */
	private void disconnectServer() {
		this.serverInfo.setConnected(false);
	}

	/**
	 * Clears the toolbar and adds exactly one action: disconnect while connected, connect
	 * otherwise. update(true) forces the toolbar to redraw with the new item.
	 */
	private void updateToolBarManager() {
		this.toolBarManager.removeAll();

		if (isConnected()) {
			this.toolBarManager.add(this.actionDisconnect);
		} else {
			this.toolBarManager.add(this.actionConnect);
		}

		this.toolBarManager.update(true);
	}

	/**
	 * The array is created only on first use, so a repeated call overwrites slot 0 instead of
	 * growing the list.
	 */
	private void hookNotifications() {
		if (this.subscribeList == null) {
			this.subscribeList = new INotificationSubscribe[1];
		}

		final NotificationHandler eventHandlerStateConnection = new NotificationHandler() {

			@Override
			public void receive(final INotification notification) {
				updateToolBarManager();
				// Fields are refilled from the model only when the page has no pending edits.
				if (!isDirty()) {
					updateFields();
					// updateFields fills the texts with setText, which fires modifyListener and
					// sets dirty; this resets it so a model refresh is not seen as a user edit.
					setDirty(false);
				}
			}
		};

		this.subscribeList[0] = this.notificationService.subscribe(INotification.EventType.CHANGE_SERVER_STATE,
				eventHandlerStateConnection);

	}

	private void createEditableInformation() {
		this.sectionEditableInfo = getToolkit().createSection(getScrolledForm().getBody(),
				ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE | ExpandableComposite.EXPANDED);

		final Composite client = getToolkit().createComposite(this.sectionEditableInfo, SWT.WRAP);
		client.setLayout(new GridLayout(2, false));
		this.sectionEditableInfo.setClient(client);
		this.sectionEditableInfo.setText(Messages.PageInfo_10);
		this.sectionEditableInfo.setDescription(Messages.PageInfo_11);
		this.sectionEditableInfo.setExpanded(true);

		final GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		// Both margins end up 0, because marginHeight was just set to 0.
		layout.marginWidth = layout.marginHeight;
		layout.numColumns = 2;
		this.sectionEditableInfo.setLayout(layout);

		getToolkit().createLabel(client, Messages.PageInfo_12);
		this.txtServerName = getToolkit().createText(client, "", SWT.BORDER); //$NON-NLS-1$
		this.txtServerName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(client, Messages.PageInfo_13);
		this.txtServerURL = getToolkit().createText(client, "", SWT.BORDER); //$NON-NLS-1$
		this.txtServerURL.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(client, Messages.PageInfo_14);
		this.txtPortActive = getToolkit().createText(client, "", SWT.BORDER); //$NON-NLS-1$
		this.txtPortActive.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.txtPortActive.addListener(SWT.Verify, ServerUIUtil.verifyNumbersOnlyListener());

		// Name, host and port accept input only while disconnected; updateFields applies the same
		// rule again whenever it runs.
		this.txtServerName.setEditable(!isConnected());
		this.txtServerURL.setEditable(!isConnected());
		this.txtPortActive.setEditable(!isConnected());

	}

	/**
	 * Shared setup for the read-only detail fields: disabled and stretched across the grid cell.
	 */
	private void setDefaultTextParameters(final Text textField) {
		textField.setEnabled(false);
		textField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Reads the state from the editor input, not from serverInfo.
	 */
	private boolean isConnected() {
		return this.editorInput.isConnected();
	}

	/**
	 * The notification subscription is removed only after the toolkit and the page are disposed.
	 */
	@Override
	public void dispose() {
		this.setDirty(false);
		this.toolkit.dispose();
		super.dispose();
		unhookNotifications();
	}

	private void unhookNotifications() {
		for (final INotificationSubscribe subscribe : this.subscribeList) {
			this.notificationService.unsubscribe(subscribe);
		}
		// Reset to null so that a later hookNotifications allocates a new array.
		this.subscribeList = null;
	}

	@Override
	public void doSave(final IProgressMonitor monitor) {
		// Checks host and port before anything is written. For example, host "srv01" and port
		// "7890" give "//srv01:7890", which parses; a host containing a space fails here. On
		// failure an error dialog titled with the URL label appears, the monitor (if any) is
		// cancelled, and the model stays untouched.
		try {
			new URI(String.format("//%s:%s", this.txtServerURL.getText(), this.txtPortActive.getText()));
		} catch (final URISyntaxException e) {
			MessageDialog.openError(getSite().getShell(), Messages.PageInfo_13, e.getMessage());
			if (monitor != null) {
				monitor.setCanceled(true);
			}
			return;
		}

		updateModel();

		// The name is already in the model at this point, so the editor tab and the form heading
		// both pick up the new value.
		getServerMultiPageEditorPart().setPartName(this.serverInfo.getName());
		getScrolledForm().setText(getFormTitle());

		setDirty(false);

		// Both events let the workbench refresh the dirty marker and the title after the model
		// changes.
		firePropertyChange(IEditorPart.PROP_DIRTY);
		firePropertyChange(IWorkbenchPart.PROP_TITLE);

		super.doSave(monitor);
	}

	@Override
	public void doSaveAs() {
		// Passes no monitor, so a failed address check here only shows the dialog and has nothing
		// to cancel.
		doSave(null);
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * Shared by the three editable texts. Every text change, including a programmatic setText,
	 * marks the page dirty.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {
		public void modifyText(final ModifyEvent e) {
			setDirty(true);
		}
	};

	private void attachListeners() {
		this.txtServerName.addModifyListener(this.modifyListener);
		this.txtServerURL.addModifyListener(this.modifyListener);
		this.txtPortActive.addModifyListener(this.modifyListener);
	}

	/**
	 * The name is written first, so if the address did not parse the new name would still be
	 * stored while the old address stayed. doSave validates the same "//host:port" string first,
	 * so this normally succeeds.
	 */
	private void updateModel() {
		this.serverInfo.setName(this.txtServerName.getText());

		URI address = null;
		try {
			address = new URI(String.format("//%s:%s", this.txtServerURL.getText(), this.txtPortActive.getText()));
			this.serverInfo.setAddress(address);
		} catch (final URISyntaxException e) {
			e.printStackTrace();
		}
	}

	public void updateFields() {
		// Skips model-to-widget copying when there is no model yet, or before or after the widgets
		// exist.
		if (this.serverInfo != null && this.txtServerName != null && !this.txtServerName.isDisposed()) {
			final String name = this.serverInfo.getName();
			this.txtServerName.setText(name);

			final URI address = this.serverInfo.getAddress();
			final String host = address.getHost();
			this.txtServerURL.setText(host);

			// URI.getPort returns -1 when the address has no port, so the field would show "-1".
			final int port = address.getPort();
			this.txtPortActive.setText(String.valueOf(port));

			final String serverType = this.serverInfo.getServerType();
			final int index = this.cmbTypeServer.indexOf(serverType.toString());
			// Evita um SWTException (Invalid argument) quando o tipo não
			// consta no Combo (index -1); nesse caso seleciona o primeiro item.
			this.cmbTypeServer.select(index > -1 ? index : 0);

			final String version = this.serverInfo.getVersion().getName();
			// A null version name shows as an empty field.
			this.txtBuild.setText(version != null ? version : "");

			final ServerOsType serverOsType = this.serverInfo.getServerOsType();
			// With no OS type the field keeps whatever text it had before.
			if (serverOsType != null) {
				final String serverTypeOs = this.serverInfo.getServerOsType().toString();
				this.txtServerOS.setText(serverTypeOs);
			}

			// Read from a generic property map and cast to String; an absent value shows as empty.
			final String registeredFor = (String) this.serverInfo.getProperty("REGISTERED_FOR");
			this.txtRegisteredFor.setText(registeredFor != null ? registeredFor : "");
		}

		// Runs even when the guard above skipped filling. While connected, each of the three
		// editable fields is disabled and read-only; while disconnected, each is enabled and
		// editable.
		if (!this.txtServerName.isDisposed()) {
			this.txtServerName.setEnabled(!isConnected());
			this.txtServerName.setEditable(!isConnected());
		}

		if (!this.txtPortActive.isDisposed()) {
			this.txtPortActive.setEnabled(!isConnected());
			this.txtPortActive.setEditable(!isConnected());
		}

		if (!this.txtServerURL.isDisposed()) {
			this.txtServerURL.setEnabled(!isConnected());
			this.txtServerURL.setEditable(!isConnected());
		}

	}

	/**
	 * Inserts the server name into the localized title pattern Messages.PageInfo_18.
	 */
	private String getFormTitle() {
		return String.format(Messages.PageInfo_18, this.serverInfo.getName());
	}

	private void createGeneralInformation() {
		this.sectionInfo = getToolkit().createSection(getScrolledForm().getBody(),
				ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE | ExpandableComposite.EXPANDED);

		final Composite client = getToolkit().createComposite(this.sectionInfo, SWT.WRAP);
		client.setLayout(new GridLayout(2, false));
		this.sectionInfo.setClient(client);
		this.sectionInfo.setText(Messages.PageInfo_19);
		this.sectionInfo.setDescription(Messages.PageInfo_20);
		this.sectionInfo.setExpanded(true);

		final GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = layout.marginHeight;
		layout.numColumns = 2;
		this.sectionInfo.setLayout(layout);

		getToolkit().createLabel(client, Messages.PageInfo_21);
		// Read-only and disabled: the type is shown but cannot be changed from this page.
		this.cmbTypeServer = new Combo(client, SWT.READ_ONLY);
		this.cmbTypeServer.setItems(this.itensServerType);
		this.cmbTypeServer.setEnabled(false);
		this.cmbTypeServer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(client, "Build:");
		this.txtBuild = getToolkit().createText(client, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		setDefaultTextParameters(this.txtBuild);

		getToolkit().createLabel(client, Messages.PageInfo_23);
		this.txtServerOS = getToolkit().createText(client, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		setDefaultTextParameters(this.txtServerOS);

		getToolkit().createLabel(client, Messages.PageInfo_24);
		this.txtServerOSVersion = getToolkit().createText(client, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		setDefaultTextParameters(this.txtServerOSVersion);

		getToolkit().createLabel(client, Messages.PageInfo_25);
		this.txtServerPlatform = getToolkit().createText(client, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		setDefaultTextParameters(this.txtServerPlatform);

		getToolkit().createLabel(client, Messages.PageInfo_26);
		this.txtServerOSVersionInfo = getToolkit().createText(client, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		setDefaultTextParameters(this.txtServerOSVersionInfo);

		getToolkit().createLabel(client, Messages.PageInfo_27);
		this.txtRegisteredFor = getToolkit().createText(client, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		setDefaultTextParameters(this.txtRegisteredFor);

	}
}
