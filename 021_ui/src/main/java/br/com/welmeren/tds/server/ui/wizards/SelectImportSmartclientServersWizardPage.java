/*
 * Lets the user pick a SmartClient .ini file, lists the servers found in it as checkable table
 * rows, and pick a target group for the import. The file button fills the path text, then rebuilds
 * the rows from that file. Checking a row, changing its type, or choosing a group calls
 * dialogChanged. dialogChanged copies the current choices into the shared SmartClientServersVO
 * (selected servers, target file, target node) and sets the page's error message and completeness.
 * The group combo and nodeList are filled together, so a combo index also indexes nodeList.
 */
package br.com.welmeren.tds.server.ui.wizards;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;
import br.com.welmeren.tds.server.internal.AppServerInfo;
import br.com.welmeren.tds.server.internal.GroupInfo;
import br.com.welmeren.tds.server.internal.LogixServerInfo;
import br.com.welmeren.tds.server.internal.ProtheusServerInfo;
import br.com.welmeren.tds.server.internal.vo.SmartClientServersVO;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.wb.swt.SWTResourceManager;

public class SelectImportSmartclientServersWizardPage extends WizardPage {
	/**
	 * Shared output of the page: dialogChanged rewrites its selected-server map, target file and
	 * target node, and readTreeViewMap reads the target file back from it.
	 */
	private final SmartClientServersVO attributes;
	/**
	 * Holds the groups in the same order as the entries of cbSelectTarget, so the combo's
	 * selection index picks the group here.
	 */
	private ArrayList<IGroupInfo> nodeList;
	private Shell shell;

	// Componentes do layout
	private Text txtCaminhoDoPatch;
	private Combo cbSelectTarget;
	private Table table;
	private TableColumn tblclmnServidores;
	private TableColumn tblclmnTipo;
	/**
	 * Rows whose checkbox is set, in the order they were checked; dialogChanged builds the
	 * selection from this list rather than from the table.
	 */
	private ArrayList<TableItem> itemsChecked = new ArrayList<TableItem>();

	public SelectImportSmartclientServersWizardPage(final SmartClientServersVO impAttributes) {
		super(Messages.SelectImportSmartclientServersWizardPage_0);
		this.attributes = impAttributes;
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);

		shell = parent.getShell();

		setTitle(getWizard().getWindowTitle());
		setControl(container);
		container.setLayout(new GridLayout(3, false));

		final Label lblSource = new Label(container, SWT.NONE);
		lblSource.setText(Messages.SelectImportSmartclientServersWizardPage_1);

		// Read-only and disabled, so the path can only come from the file dialog.
		txtCaminhoDoPatch = new Text(container, SWT.BORDER | SWT.READ_ONLY);
		txtCaminhoDoPatch.setEnabled(false);
		txtCaminhoDoPatch.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		final Button btnAbrirDialog = new Button(container, SWT.NONE);
		btnAbrirDialog.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		btnAbrirDialog.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Order matters: openDialogFile ends in dialogChanged, which copies the new path
				// into attributes; initialize then loads rows from that stored path, and the last
				// dialogChanged registers the new rows.
				openDialogFile();
				initialize();
				dialogChanged();
			}
		});

		btnAbrirDialog.setText("..."); //$NON-NLS-1$

		final Label lblDestino = new Label(container, SWT.NONE);
		lblDestino.setText(Messages.SelectImportSmartclientServersWizardPage_3);

		cbSelectTarget = new Combo(container, SWT.READ_ONLY);
		cbSelectTarget.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		cbSelectTarget.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				dialogChanged();
			}
		});

		// Preenchendo a lista de grupos de destino
		fillComboOptions();

		// SWT.CHECK gives each row a checkbox; toggling it fires widgetSelected with the row as
		// e.item.
		table = new Table(container, SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.CHECK);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		table.setBounds(new Rectangle(47, 67, 190, 70));
		table.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final Widget source = e.item;
				if (source instanceof TableItem) {
					final TableItem tableItem = (TableItem) source;
					if (tableItem.getChecked()) {
						// A plain row selection also fires this event, so the contains test keeps
						// a row from being listed twice.
						if (!itemsChecked.contains(tableItem)) {
							itemsChecked.add(tableItem);
						}
					} else {
						itemsChecked.remove(tableItem);
					}
					dialogChanged();
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		tblclmnServidores = new TableColumn(table, SWT.NONE);
		tblclmnServidores.setWidth(280);
		tblclmnServidores.setText(Messages.SelectImportSmartclientServersWizardPage_4);

		tblclmnTipo = new TableColumn(table, SWT.NONE);
		tblclmnTipo.setWidth(280);
		tblclmnTipo.setText(Messages.SelectImportSmartclientServersWizardPage_5);

		// Initial validation; with no group selected yet, the page starts incomplete.
		dialogChanged();
	}

	/**
	 * Adds one checked row for a server: column 0 holds its name and column 1 a read-only combo
	 * whose choice sets the server type. The server is stored under the "serverInfo" key, where
	 * getCheckedElements reads it back.
	 */
	private void createNewItem(final IServerInfo serverInfo) {
		final TableItem tableItem = new TableItem(table, SWT.NONE);
		tableItem.setChecked(true);
		tableItem.setText(serverInfo.getName());
		tableItem.setData("serverInfo", serverInfo); //$NON-NLS-1$
		// Matches the combo's default selection of index 0, which is PROTHEUS.
		serverInfo.setServerType(IServerInfo.ServerType.PROTHEUS.type);

		final TableEditor editor = new TableEditor(table);
		final CCombo combo = new CCombo(table, SWT.NONE);
		combo.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		combo.setEditable(false);

		editor.grabHorizontal = true;
		editor.setEditor(combo, tableItem, 1);

		combo.add(IServerInfo.ServerType.PROTHEUS.name());
		combo.add(IServerInfo.ServerType.LOGIX.name());
		combo.select(0);
		
		combo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final int index = combo.getSelectionIndex();
				// Index 0 was added as PROTHEUS; any other index, here only LOGIX, maps to LOGIX.
				if (index == 0) {
					serverInfo.setServerType(IServerInfo.ServerType.PROTHEUS.type);
				} else {
					serverInfo.setServerType(IServerInfo.ServerType.LOGIX.type);
				}

				dialogChanged();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		
		// The row is created checked without going through the table listener, so it is registered
		// here directly.
		itemsChecked.add(tableItem);
	}

	/**
	 * Shows the .ini file dialog; a cancelled dialog returns null and keeps the previous path.
	 */
	private void openDialogFile() {
		String pacPath = null;
		final TDSFileDialog dialog = new TDSFileDialog(shell);

		dialog.setText(Messages.SelectImportSmartclientServersWizardPage_7);
		dialog.setFilterNames(new String[] { "Configuração SmartClient" }); //$NON-NLS-1$
		dialog.setFilterExtensions(new String[] { "*.ini" }); //$NON-NLS-1$
		dialog.setRememberKey("selectImportSmartClientServersWizardPage"); //$NON-NLS-1$
		pacPath = dialog.open();

		if (pacPath != null) {
			txtCaminhoDoPatch.setText(pacPath);
		}

		dialogChanged();
	}


	/**
	 * Rotina que valida as informações.
	 */
	private void dialogChanged() {
		// Each check below may overwrite message, so the last failing check decides what is shown.
		String message = null;

		final Map<String, IServerInfo> map = this.attributes.getServersSelecionados();
		// Cleared and refilled on every call, so the map holds only the rows that are checked now.
		map.clear();

		for (final Object element : getCheckedElements()) {
			if (element instanceof IServerInfo) {
				IServerInfo server = (IServerInfo) element;
				// Replaces the generic entry with a Protheus or Logix instance, according to the
				// type chosen in the row's combo.
				server = changeServerType(server);
				// Keyed by toString, so two servers with equal strings leave a single entry.
				map.put(server.toString(), server);
			}
		}

		// A missing path is reported before an empty selection; both can be overridden by the
		// group check below.
		if (this.txtCaminhoDoPatch.getText().isEmpty()) {
			message = Messages.SelectImportSmartclientServersWizardPage_8;
		} else if (map.size() == 0) {
			message = Messages.SelectImportSmartclientServersWizardPage_9;
		}

		if (!this.attributes.getTargetFile().equalsIgnoreCase(this.txtCaminhoDoPatch.getText())) {
			this.attributes.setTargetFile(this.txtCaminhoDoPatch.getText());
		}

		// -1 means no group is chosen; otherwise the same index picks the matching group from
		// nodeList.
		if (this.cbSelectTarget.getSelectionIndex() == -1) {
			message = Messages.SelectImportSmartclientServersWizardPage_10;
		} else {
			this.attributes.setTargetNode(this.nodeList.get(this.cbSelectTarget.getSelectionIndex()));
		}

		updateStatus(message);
	}
	
	/**
	 * Builds a fresh ProtheusServerInfo when the type equals the PROTHEUS type, else a
	 * LogixServerInfo. It copies address, name, parent and type from the old entry.
	 */
	private IServerInfo changeServerType(final IServerInfo serverOld) {
		IServerInfo serverInfo = null;
		if (serverOld.getServerType().equals(IServerInfo.ServerType.PROTHEUS.type)) {
			serverInfo = new ProtheusServerInfo();
		} else {
			serverInfo = new LogixServerInfo();
		}

		serverInfo.setAddress(serverOld.getAddress());
		serverInfo.setName(serverOld.getName());
		serverInfo.setParent(serverOld.getParent());
		serverInfo.setServerType(serverOld.getServerType());
		
		return serverInfo;
	}

	/**
	 * Collects the server objects stored on the checked rows, skipping rows whose data is not an
	 * IServerInfo.
	 */
	private ArrayList<IServerInfo> getCheckedElements() {
		final ArrayList<IServerInfo> serversSelections = new ArrayList<IServerInfo>();

		for (final TableItem item : this.itemsChecked) {
			final Object data = item.getData("serverInfo"); //$NON-NLS-1$
			if (data instanceof IServerInfo) {
				serversSelections.add((IServerInfo) data);
			}
		}

		return serversSelections;
	}

	/**
	 * A null message clears the error and marks the page complete; any text blocks it.
	 */
	private void updateStatus(final String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * @return the txtCaminhoDoPatch
	 */
	public Text getTxtCaminhoDoPatch() {
		return this.txtCaminhoDoPatch;
	}

	public void initialize() {
		readTreeViewMap();
	}

	/**
	 * The type combos are child controls of the table, and removeAll drops only the rows, so the
	 * children are disposed first or old combos would stay on screen.
	 */
	public void readTreeViewMap() {
		for (final Control child : table.getChildren()) {
			child.dispose();
		}
		table.removeAll();
		itemsChecked.clear();
		List<IServerInfo> servers = null;
		if (this.attributes.getTargetFile() != null && !this.attributes.getTargetFile().isEmpty()) {
			servers = getSmartclientServer(this.attributes.getTargetFile());
		}

		// A blank path, a file with no valid sections, or a failed read leaves the table empty.
		if (servers != null && servers.size() > 0) {
			for (final IServerInfo appServer : servers) {
				createNewItem(appServer);
			}
		}
	}

	/**
	 * Lê o arquivo de configuração do SmartClient e monta um servidor para cada seção com SERVER e PORT.
	 */
	private List<IServerInfo> getSmartclientServer(final String filename) {
		// Reads the whole file character by character into one string and hands it to
		// WelmerenConfigIni to split into sections.
		final List<IServerInfo> servers = new ArrayList<IServerInfo>();

		BufferedReader reader = null;
		try {
			int read = -1;
			final StringBuffer buffer = new StringBuffer();
			reader = new BufferedReader(new FileReader(filename));

			while ((read = reader.read()) != -1) {
				buffer.append((char) read);
			}

			final WelmerenConfigIni config = new WelmerenConfigIni(buffer.toString());
			for (final String section : config.getAllSectionNames()) {
				// Ignora as seções config e drivers.
				if ("config".equalsIgnoreCase(section) || "drivers".equalsIgnoreCase(section)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					continue;
				}

				// Se nao tiver SERVER e PORT, nao considera como servidor
				final String server = config.getStringProperty(section, "SERVER"); //$NON-NLS-1$
				final Integer port = config.getIntegerProperty(section, "PORT"); //$NON-NLS-1$
				// Example: a section [env1] with SERVER=srv01 and PORT=1234 becomes a server named
				// env1 with port 1234 and address //srv01:1234.
				if (server != null && port != null) {
					final IServerInfo iServerInfo = new AppServerInfo();
					iServerInfo.setName(section);
					iServerInfo.setAppServerPort(port);

					try {
						iServerInfo.setAddress(new URI("//" + server + ":" + port)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					} catch (final URISyntaxException e) {
						e.printStackTrace();
						continue;
					}

					servers.add(iServerInfo);
				}
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}

		return servers;
	}

	/**
	 * Rebuilds the group combo and nodeList from the server manager's tree, starting at its root
	 * at level 0.
	 */
	private void fillComboOptions() {
		this.cbSelectTarget.clearSelection();
		this.cbSelectTarget.removeAll();
		this.nodeList = new ArrayList<IGroupInfo>();

		final IServerManager serverManager = WorkbenchActivator.getDefault().getServerManager();
		final IGroupInfo root = serverManager.getItems();
		readNodeTreeView(root, 0);
	}

	/**
	 * Adiciona o grupo e seus subgrupos ao combo, indentados conforme o nível.
	 */
	private void readNodeTreeView(final IGroupInfo element, int level) {
		// Only GroupInfo nodes are listed; any other node and everything below it is skipped.
		if (element instanceof GroupInfo) {
			if (level == 0) {
				this.cbSelectTarget.add(element.getName());
			} else {
				// The pad width is level * 2, so level 1 gets two spaces before the name and level
				// 2 four; level 0 bypasses the format because a zero width cannot be formatted.
				this.cbSelectTarget.add(String.format("%-" + (level * 2) + "s%s", " ", element.getName())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}

			// Added in the same step as the combo entry, which keeps both lists aligned by index.
			this.nodeList.add(element);

			level++;

			for (int i = 0; i < element.getChildren().size(); i++) {
				final IItemInfo group = element.getChildren().get(i);
				if (group instanceof IGroupInfo) {
					readNodeTreeView((IGroupInfo) group, level);
				}
			}

			level--;
		}
	}
}
