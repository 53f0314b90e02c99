/*
 * Shows the current application server and environment, plus the current company and subsidiary,
 * as two labels in a workbench window control, and lets the user switch any of them. Clicking the
 * server label or the arrow rebuilds a popup menu of active servers, each with an environment
 * submenu. Picking an environment runs a select-server command with the server name and
 * environment. Notifications from the company and server groups update a cached integrator status
 * for the last seen server and environment pair, then refresh the labels on the display thread.
 * That cached status decides whether the company label is filled and what clicking it does.
 */
package br.com.welmeren.tds.server.ui.status;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.IEnvironmentInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.ISubsidiary;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerActivator;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.protheus.integrator.IntegratorCommunicator;
import br.com.welmeren.tds.server.protheus.integrator.IntegratorStatus;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;
import org.eclipse.ui.services.IServiceLocator;

public class SelectServerEnvironmentControl extends WorkbenchWindowControlContribution
		implements ISelectionListener {

	/**
	 * Holds the two subscription handles, company group at index 0 and server group at index 1;
	 * set to null once unhookNotifications releases them.
	 */
	private INotificationSubscribe[] subscribes;

	/**
	 * Replaced by a new menu on every mouse down in fillMenuWithActiveServers, which also installs
	 * it as the server label's menu.
	 */
	private Menu popupMenu;

	private CLabel lblSelecionarServidorE;
	private Button arrowButton;
	private Composite composite;
	private CLabel lblCompany;
	private final IServerManager serverManager;
	private final INotificationService notificationService;
	/**
	 * Result of compareVersionIntegrator for lastServer and lastEnvironment. It stays null until
	 * first computed, and only the OK value lets the company label be filled and its dialog open.
	 */
	private IntegratorStatus hasIntegrator;
	/**
	 * Cleared by configurePropertiesToFirstTime, so the first-time setup in the notification
	 * handler runs at most once.
	 */
	private boolean isFirstTime = true;
	/**
	 * lastServer and lastEnvironment are the pair hasIntegrator was computed for;
	 * isChangeServerEnvironment compares new notifications against them.
	 */
	private IAppServerInfo lastServer;
	private String lastEnvironment;
	/**
	 * Set to false when a change is detected and back to true once hasIntegrator has been
	 * recomputed for the new value.
	 */
	private boolean isSameServer;
	private boolean isSameEnv;

	/**
	 * Subscribes at construction, before createControl builds any widget; dispose releases the
	 * subscriptions. The getCurrentServer result here is discarded.
	 */
	public SelectServerEnvironmentControl() {
		serverManager = ServerManagerImpl.getInstance();
		notificationService = ServerActivator.getDefault().getNotificationService();

		serverManager.getCurrentServer();
		hookNotifications();

	}

	private void hookNotifications() {

		// One handler serves both subscribed groups. It first makes sure the first-time integrator
		// state exists for a non-empty environment, then acts by event type.
		NotificationHandler changeCompanyHandle = new NotificationHandler() {

			@Override
			public void receive(INotification notification) {
				INotification.EventType eventType = notification.getEventType();
				IAppServerInfo server = null;
				String environment = null;
				if (serverManager != null) {
					server = serverManager.getCurrentServer();
					if (server != null) {
						environment = server.getCurrentEnvironment();
						IAppServerConnector connector = getConnector(server);

						// Runs only once. Later environment changes go through
						// isChangeServerEnvironment, which needs lastServer already set by this
						// call.
						if (isFirstTime && server != null && environment != null
								&& !environment.isEmpty()) {
							hasIntegrator = configurePropertiesToFirstTime(server, environment,
									connector);
						}
					}
				}
				
				// Only an environment change re-evaluates the integrator status before refreshing.
				// State and company changes just refresh the labels, and other event types are
				// ignored.
				switch (eventType) {
					case CHANGE_SERVER_ENVIRONMENT:
						isChangeServerEnvironment(server, environment);
						refreshButton();
						break;

					case CHANGE_SERVER_STATE:
						refreshButton();
						break;

					case CHANGE_COMPANY_CURRENT:
						// refresh button
						refreshButton();
						break;

					default:
						break;
				}

			}

		};

		subscribes = new INotificationSubscribe[2];
		subscribes[0] = notificationService.subscribe(INotification.EventGroup.CHANGE_COMPANY,
				changeCompanyHandle);

		subscribes[1] = notificationService.subscribe(INotification.EventGroup.CHANGE_SERVER,
				changeCompanyHandle);

	}

	/**
	 * Recomputes hasIntegrator only when the server name or the environment differs from the
	 * stored pair. Example: stored A/env1, now B/env1, so isSameServer becomes false and B/env1 is
	 * stored and checked. Stored A/env1, now A/env2, so isSameEnv becomes false and env2 is
	 * checked. A/env1 again changes nothing. A null server, a null environment or an empty
	 * environment is skipped.
	 */
	private void isChangeServerEnvironment(IAppServerInfo server, String environment) {
		if(server != null && environment != null) {
			IAppServerConnector connector = getConnector(server);
			
			if (!environment.isEmpty()) {
				if (!server.getName().equals(lastServer.getName())) {
					isSameServer = false;
				}
				
				if (server.getName().equals(lastServer.getName()) && !environment.equals(lastEnvironment)) {
					isSameEnv = false;
				}
	
				// After a server change this block sets isSameServer back to true. The environment
				// block below then runs only if isSameEnv was already false, so a plain server
				// switch queries the integrator once.
				if (!isSameServer) {
					lastServer = server;
					lastEnvironment = environment;
					isSameServer = true;
					hasIntegrator = IntegratorCommunicator.compareVersionIntegrator(connector,
							server, lastEnvironment);
				}
	
				if (isSameServer && !isSameEnv) {
					isSameEnv = true;
					lastEnvironment = environment;
					hasIntegrator = IntegratorCommunicator.compareVersionIntegrator(connector, server,
							lastEnvironment);
				}
			}
		}
		

	}

	/**
	 * Opens an RPC-type connector. On failure it prints the trace and returns null, and callers
	 * pass that null straight on to compareVersionIntegrator.
	 */
	private IAppServerConnector getConnector(IAppServerInfo server) {
		if (server != null) {
			try {
				return (IAppServerConnector) ServerConnectorFactory.getConnector(server,
						ConnType.RPC);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Lays out a three-column row: server label, arrow button, company label. Labels are refreshed
	 * before the mouse listeners are attached.
	 */
	protected Control createControl(Composite parent) {

		composite = new Composite(parent, SWT.SINGLE);
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);

		lblSelecionarServidorE = new CLabel(composite, SWT.FLAT | SWT.SHADOW_ETCHED_IN);
		lblSelecionarServidorE.setToolTipText(Messages.SelectServerEnvironmentControl_0);
		lblSelecionarServidorE.setText(Messages.SelectServerEnvironmentControl_1);
		lblSelecionarServidorE.setImage(ServerUIIcons.getServer().createImage());

		arrowButton = new Button(composite, SWT.FLAT | SWT.ARROW);

		lblCompany = new CLabel(composite, SWT.FLAT);
		lblCompany.setToolTipText(Messages.SelectServerEnvironmentControl_2);
		lblCompany.setText(Messages.SelectServerEnvironmentControl_3);
		lblCompany.setImage(ServerUIIcons.getCompanies().createImage());

		refreshButton();

		createActions();

		composite.pack(true);

		return composite;
	}

	/**
	 * Only prints the part title and the selection to standard output; the control's state and
	 * labels are not touched.
	 */
	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		System.out.println("SelectServerEnvironmentControl.selectionChanged()");
		System.out.println(part.getTitle());
		System.out.println(selection.toString());

	}

	/**
	 * Returns early once the label is disposed, since notifications can still arrive. Called from
	 * another thread (notifications are sent from the sender's thread), it runs later on the
	 * display's thread. Labels are first reset to default text, then overwritten by the validLabel
	 * methods.
	 */
	public void refreshButton() {
		if (lblSelecionarServidorE.isDisposed()) {
			return;
		}
		if (Display.getCurrent() == null) {
			lblSelecionarServidorE.getDisplay().asyncExec(this::refreshButton);
			return;
		}

		IAppServerInfo server = serverManager.getCurrentServer();
		// With no server the environment is the empty string, so validLabelServer takes its
		// no-server branch.
		String environment = server == null ? "" : server.getCurrentEnvironment();

		lblSelecionarServidorE.setToolTipText(Messages.SelectServerEnvironmentControl_5);
		lblSelecionarServidorE.setText(Messages.SelectServerEnvironmentControl_6);

		lblCompany.setToolTipText(Messages.SelectServerEnvironmentControl_7);
		lblCompany.setText(Messages.SelectServerEnvironmentControl_8);

		validLabelServer(server, environment);

		// Computes the integrator status here if no notification has done it yet, which also
		// records the first-time server and environment pair.
		if (hasIntegrator == null && server != null && environment != null
				&& !environment.isEmpty()) {
			IAppServerConnector connector = getConnector(server);
			hasIntegrator = configurePropertiesToFirstTime(server, environment, connector);


		}


		// For any status other than OK, the company label keeps the default text set just above.
		if (hasIntegrator != null && hasIntegrator.equals(IntegratorStatus.OK)
				&& server != null) {
			validLabelCompany(server, environment);
		}

		// The company label is visible only for one exact server type string, compared ignoring
		// case. With no server its visibility is left as it was.
		if (server != null) {
			String serverType = server.getServerType();
			if (serverType.equalsIgnoreCase(
					"br.com.welmeren.tds.server.protheus.protheus")) {
				lblCompany.setVisible(true);
			} else {
				lblCompany.setVisible(false);
			}

		}


		composite.pack(true);
	}

	/**
	 * Records the pair as the baseline, marks both same-flags true and turns off first-time mode,
	 * then returns the freshly computed status.
	 */
	private IntegratorStatus configurePropertiesToFirstTime(IAppServerInfo server, String environment,
			IAppServerConnector connector) {
		lastServer = server;
		lastEnvironment = environment;
		isFirstTime = false;
		isSameServer = true;
		isSameEnv = true;
		return IntegratorCommunicator.compareVersionIntegrator(connector, server, environment);
	}

	/**
	 * Names and environments of 15 or more characters are cut to 12 plus "...". A 20-character
	 * name shows as 15 characters. The label text is replaced only when the server is connected;
	 * otherwise the default text from refreshButton stays.
	 */
	private void validLabelServer(IAppServerInfo server, String environment) {
		String serverName = "";
		if (server != null && environment != null) {
			serverName = server.getName();

			if (serverName.length() >= 15) {
				serverName = serverName.substring(0, 12);
				serverName += "...";
			}

			if (environment.length() >= 15) {
				environment = environment.substring(0, 12);
				environment += "...";
			}

			if (server.isConnected()) {
				lblSelecionarServidorE.setText(String.format("%s [%s]", serverName, environment));
				lblSelecionarServidorE.setToolTipText(String.format("%s[%s]", serverName, environment));
			}
		} else {
			// With no server, any popup menu left on the label is disposed.
			if (lblSelecionarServidorE.getMenu() != null) {
				lblSelecionarServidorE.getMenu().dispose();
			}
			composite.pack(true);
		}
	}

	/**
	 * Uses a DEBUG-type connector, unlike the RPC one used for the integrator check. If the
	 * connector cannot be created, the error is shown and the label keeps its default text.
	 */
	private void validLabelCompany(IAppServerInfo server, String environment) {
		if (server != null) {

			IAppServerConnector connector = null;

			try {
				connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server,
						ConnType.DEBUG);
			} catch (Exception e) {
				e.printStackTrace();
				TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e);
			}

			if (connector != null) {

				ICompany company = connector.getCurrentCompany();
				if (company != null) {
					ISubsidiary subsidiary = company.getCurrentSubsidiary();
					// With a company but no subsidiary, nothing is changed. The tooltip trims the
					// subsidiary code and both names, while the label text uses them untrimmed.
					if (subsidiary != null) {
						lblCompany.setText(String.format("[%s/%s] %s/%s", company.getCode(),
								subsidiary.getCode(), company.getName(), subsidiary.getName()));
						lblCompany
								.setToolTipText(
										String.format("[%s/%s] %s/%s", company.getCode(),
												subsidiary.getCode().trim(), company.getName().trim(),
												subsidiary.getName().trim()));
					}
				} else {
					lblCompany.setToolTipText(Messages.SelectServerEnvironmentControl_15);
					lblCompany.setText(Messages.SelectServerEnvironmentControl_16);
				}
			}
		} else {
			((IServerManager2) serverManager).setCurrentServer(null);
		}
	}

	/**
	 * The server label and the arrow both rebuild and show the same menu on mouse down; the
	 * company label acts on mouse up.
	 */
	private void createActions() {

		lblSelecionarServidorE.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDown(MouseEvent e) {
				try {
					fillMenuWithActiveServers();
					popupMenu.setVisible(true);
				} catch (ServerException e1) {
					e1.printStackTrace();
					TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e1);
				}
			}

		});

		arrowButton.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDown(MouseEvent e) {
				try {
					fillMenuWithActiveServers();
					popupMenu.setVisible(true);
				} catch (ServerException e1) {
					e1.printStackTrace();
					TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e1);
				}

			}
		});

		lblCompany.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseUp(MouseEvent e) {
				IAppServerInfo server = serverManager.getCurrentServer();

				if (server != null) {
					String serverType = server.getServerType();
					if (serverType.equalsIgnoreCase(
							"br.com.welmeren.tds.server.protheus.protheus")) {

						// Status OK opens the selection dialog, DIFERENT_VERSION and
						// INEXISTENT_VERSION show information dialogs, and a null or other status
						// does nothing.
						if (IntegratorStatus.OK.equals(hasIntegrator)) {
							try {
								// The data dictionary service is chosen by the server type of the
								// workbench manager's current server, while the company list is
								// read for server.
								IAppServerInfo currentServer = WorkbenchActivator.getDefault()
										.getServerManager().getCurrentServer();

								IDataDictionaryService ddService = DataDictionaryFactory
										.getInstance().getService(currentServer.getServerType());

								// convert CompanyList para ICompany
								List<ICompany> companies = DdsUtil.convertCompanyList(ddService.getCompanyList(server));

								SelectOrganizationDialog dialog = new SelectOrganizationDialog(
										composite.getShell(), server.getName(), server.getCurrentEnvironment(), companies, server.getCurrentCompany());

								// Only an OK result applies the selection, but the labels are
								// refreshed either way.
								if (dialog.open() == IDialogConstants.OK_ID) {
									ICompany companySelected = dialog.getSelection();
									server.setCurrentCompany(companySelected);
								}

								refreshButton();

							} catch (Exception e1) {
								e1.printStackTrace();
								TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e1);
							}
						} else if (IntegratorStatus.DIFERENT_VERSION.equals(hasIntegrator)) {

							String message = String.format(Messages.SelectServerEnvironmentControl_18, hasIntegrator.getTdsVersion(), hasIntegrator.getServerVersion());

							MessageDialog.openInformation(Display.getCurrent().getActiveShell(), Messages.SelectServerEnvironmentControl_19, message);
						} else if (IntegratorStatus.INEXISTENT_VERSION.equals(hasIntegrator)) {
							String message = Messages.SelectServerEnvironmentControl_20;

							MessageDialog.openInformation(Display.getCurrent().getActiveShell(), Messages.SelectServerEnvironmentControl_21, message);
						}
					} else {

						TdsLogging.getDefault().showInformation("br.com.welmeren.tds.server.ui",
								Messages.SelectServerEnvironmentControl_22);

					}
				}else {
					TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", Messages.SelectServerEnvironmentControl_0);
				}
			}
		});

	}

	/**
	 * Adds a cascade item tagged with the server under the "server" key, which MenuItemAction
	 * reads back. A check icon marks the item whose name matches the current server.
	 */
	private void addServerIntoMenuList(IAppServerInfo server) {

		String activeEnvironment = server.getCurrentEnvironment();

		IServerInfo activeServer = serverManager.getCurrentServer();

		MenuItem menuItem = new MenuItem(popupMenu, SWT.CASCADE);

		menuItem.setText("  " + server.getName());
		menuItem.setData("server", server);

		if (activeServer != null && server.getName().equals(activeServer.getName())) {
			menuItem.setImage(ServerUIIcons.getOk().createImage());
		} else {
			menuItem.setImage(ServerUIIcons.getServer().createImage());

		}

		try {
			Menu menuEnvironment = new Menu(menuItem);

			List<String> listEnvironments = getEnvironmentsNameList(server.getEnvironments());
			// Environment names are listed alphabetically and only for a connected server. The
			// submenu is attached inside the loop, so a server with no environments gets no
			// submenu.
			if (server.isConnected() && listEnvironments != null) {
				Collections.sort(listEnvironments);

				for (String environment : listEnvironments) {

					MenuItem itemEnvironment = new MenuItem(menuEnvironment, SWT.PUSH);
					itemEnvironment.setText(environment);
					menuItem.setMenu(menuEnvironment);
					itemEnvironment.addSelectionListener(new MenuItemAction());
					if(activeServer != null) {
						if (server.getName().equals(activeServer.getName())) {
							// Only the current server's current environment gets the check icon.
							if (environment != null && environment.equals(activeEnvironment)) {
								itemEnvironment.setImage(ServerUIIcons.getOk().createImage());
							}
						}
					}
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e);
		}
	}

	/**
	 * Copies each environment's name, keeping the list order.
	 */
	private List<String> getEnvironmentsNameList(List<IEnvironmentInfo> environments) {
		List<String> envNameList = new ArrayList<>();
		for (IEnvironmentInfo envInfo : environments) {
			envNameList.add(envInfo.getName());
		}
		return envNameList;
	}

	/**
	 * When no active server exists, the error is shown and an empty menu is still attached and
	 * then made visible by the caller.
	 */
	private void fillMenuWithActiveServers() throws ServerException {
		popupMenu = new Menu(lblSelecionarServidorE);
		lblSelecionarServidorE.setMenu(popupMenu);

		List<IServerInfo> connectedServers = serverManager.getActiveServers(IAppServerInfo.class);
		if (connectedServers.isEmpty()) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", Messages.SelectServerEnvironmentControl_25);
			return;
		}

		IAppServerInfo activeServer = serverManager.getCurrentServer();
		// The current server is taken out of the list so it appears only once, first, under its
		// own title. The remaining servers follow, sorted by name, under a second title. Both
		// titles are plain push items.
		connectedServers.remove(activeServer);

		getOrderedActiveServers(connectedServers);
		if (activeServer != null && activeServer.isConnected()) {
			MenuItem activeServerTitle = new MenuItem(popupMenu, SWT.PUSH);
			activeServerTitle.setText(Messages.SelectServerEnvironmentControl_26);
			addServerIntoMenuList(activeServer);
		}

		if (connectedServers != null && connectedServers.size() > 0) {

			MenuItem connectedServersTitle = new MenuItem(popupMenu, SWT.PUSH);
			connectedServersTitle.setText(Messages.SelectServerEnvironmentControl_27);

			for (IServerInfo server : connectedServers) {
				if (server instanceof IAppServerInfo) {
					addServerIntoMenuList((IAppServerInfo) server);
				}
			}
		}
	}

	/**
	 * Reads the server from the parent cascade item's data and the environment from the clicked
	 * item's text. It runs the select-server command with both, then refreshes and repacks even if
	 * the command failed.
	 */
	private class MenuItemAction implements SelectionListener {

		@Override
		public void widgetSelected(SelectionEvent e) {
			MenuItem menuItem = (MenuItem) e.getSource();

			MenuItem parentItem = menuItem.getParent().getParentItem();

			IServerInfo server = (IServerInfo) parentItem.getData("server");

			try {
				IServiceLocator serviceLocator = PlatformUI.getWorkbench();

				ICommandService commandService = serviceLocator
						.getService(ICommandService.class);

				IHandlerService handlerService = serviceLocator
						.getService(IHandlerService.class);

				Command command = commandService
						.getCommand("br.com.welmeren.tds.server.ui.command.selectServer");

				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("br.com.welmeren.tds.server.ui.command.selectServer.name",
						server.getName());
				// The item text is the bare environment name; only server items carry the two
				// leading spaces.
				parameters.put("br.com.welmeren.tds.server.ui.command.selectServer.environment",
						menuItem.getText());

				ParameterizedCommand pc =
						ParameterizedCommand.generateCommand(command, parameters);

				handlerService.executeCommand(pc, null);
			} catch (ExecutionException | NotDefinedException | NotEnabledException
					| NotHandledException e1) {
				e1.printStackTrace();
				TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e1);
			}

			refreshButton();
			resizeStatusBar();
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}

	/**
	 * Releases every subscription made in hookNotifications and drops the array.
	 */
	private void unhookNotifications() {
		for (INotificationSubscribe element : subscribes) {
			notificationService.unsubscribe(element);
		}

		subscribes = null;

	}

	/**
	 * Unsubscribes first, so no later notification reaches this control once the base class has
	 * disposed it.
	 */
	@Override
	public void dispose() {
		unhookNotifications();

		super.dispose();
	}

	@Override
	public boolean isDynamic() {
		return true;
	}

	/**
	 * Repacks the composite so the row width follows the new label texts.
	 */
	public void resizeStatusBar() {
		composite.pack(true);
	}

	/**
	 * Sorts the list in place by name using case-sensitive String.compareTo, so "Zeta" comes
	 * before "alpha".
	 */
	private void getOrderedActiveServers(List<IServerInfo> unorderedList) {
		Collections.sort(unorderedList, new Comparator<IServerInfo>() {
			@Override
			public int compare(IServerInfo o1, IServerInfo o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
	}
}
