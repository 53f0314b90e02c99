/*
 * Shows a table of SmartClient entries (name, path, build) with buttons to add, delete, edit and
 * search for them, and exposes the entries as a list or as delimited strings. The table's input is
 * the live clientList, so every change is made to that list first and then shown by refreshing the
 * viewer. Searching scans a chosen folder inside a progress dialog, then shows a result dialog in
 * a later UI event. Then one registration dialog opens per chosen file, and the accepted entries
 * are added in another later event. Every addition through addSelection is first checked for a
 * duplicate name or path.
 */
package br.com.welmeren.tds.server.ui.internal.composite;

import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.SmartClientConfig;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.server.ui.ServerUIUtil;
import br.com.welmeren.tds.server.ui.internal.dialog.SmartClientRegisterDialog;
import br.com.welmeren.tds.server.ui.internal.dialog.SmartClientSearchResultDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Classe para configurar o caminho do SmartClient.
 *
 */
public final class SmartClientConfigurationComposite extends Composite {

	/**
	 * Prefix built from the class name plus a dot, so the ids placed under the SWTBot widget key
	 * are unique to this composite's buttons and tests can find them.
	 */
	private final static String ID_PREFIX = SmartClientConfigurationComposite.class
			.getName()
			+ ".";
	private final static String ID_SWTBOT = "org.eclipse.swtbot.widget.key";
	private final static String ID_BTN_INC = ID_PREFIX + "btnInc";
	private final static String ID_BTN_DEL = ID_PREFIX + "btnDel";

	private Label lblSmartClient;
	private Button btnInc;
	private Button btnDel;
	private Button btnEdit;
	private Button btnSearch;

	/**
	 * Each composite creates its own images, which are set on the include, delete and edit
	 * buttons.
	 */
	private final Image imgAdd = ServerUIIcons.getAdd().createImage();
	private final Image imgDel = ServerUIIcons.getDel().createImage();
	private final Image imgEdit = ServerUIIcons.getEdit().createImage();

	/**
	 * Live input of the table viewer. clearClientsList swaps in a new list, so a reference taken
	 * earlier from getClientList no longer matches what the table shows.
	 */
	private List<SmartClientConfig> clientList = new ArrayList<SmartClientConfig>();

	private TableViewer tableViewer;

	private Table table;

	private TableViewerColumn clnNome;

	private TableViewerColumn clnCaminho;

	private TableViewerColumn clnBuild;

	public SmartClientConfigurationComposite(Composite parent, int style) {
		super(parent, style);
		final Composite container = this;
		container.setLayout(new GridLayout(2, false));
		// Cria os controles e listeners
		createTable(container);
		// Order matters: createActions adds listeners to the table and buttons, so both must exist
		// first. enabledButtons reads the table selection, which is empty at this point, so delete
		// and edit start disabled.
		createButtons(container);
		createActions(container);
		enabledButtons();
	}

	private void createTable(final Composite container) {
		lblSmartClient = new Label(container, SWT.NONE);
		// The label spans both grid columns, so the table and buttons start on the next row.
		lblSmartClient.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false, 2, 1));
		lblSmartClient.setText(Messages.SmartClientConfigurationComposite_1);

		tableViewer = new TableViewer(container, SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		table = tableViewer.getTable();
		// The table takes the first column and six rows, so the buttons created next stack in the
		// second column beside it.
		GridData gdTable = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 6);
		gdTable.heightHint = 365;
		table.setLayoutData(gdTable);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		createColumns();
		tableViewer.setContentProvider(new SmartClientListContentProvider());
		// The list itself is the input, so a later refresh() picks up items added to or removed
		// from it.
		tableViewer.setInput(clientList);

	}

	private void createButtons(final Composite container) {
		btnInc = new Button(container, SWT.PUSH);
		btnInc.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnInc.setToolTipText(Messages.SmartClientConfigurationComposite_2);
		btnInc.setText(Messages.SmartClientConfigurationComposite_3);
		btnInc.setImage(imgAdd);
		btnInc.setData(ID_SWTBOT, ID_BTN_INC);

		btnDel = new Button(container, SWT.PUSH);
		btnDel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnDel.setToolTipText(Messages.SmartClientConfigurationComposite_4);
		btnDel.setText(Messages.SmartClientConfigurationComposite_5);
		btnDel.setImage(imgDel);
		btnDel.setData(ID_SWTBOT, ID_BTN_DEL);

		// container is this, so the edit and search buttons join the same grid as the others.
		btnEdit = new Button(this, SWT.NONE);
		btnEdit.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnEdit.setImage(imgEdit);
		btnEdit.setText(Messages.SmartClientConfigurationComposite_6);

		btnSearch = new Button(this, SWT.NONE);
		btnSearch.setText(Messages.SmartClientConfigurationComposite_7);
		btnSearch.setToolTipText(Messages.SmartClientConfigurationComposite_8);
		btnSearch.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		// The search icon is loaded from another plugin bundle through ResourceManager rather than
		// from ServerUIIcons.
		btnSearch.setImage(ResourceManager.getPluginImage("br.com.welmeren.tds.sdk.ui", "icons/search.png"));//$NON-NLS-1$ //$NON-NLS-2$
		btnSearch.setVisible(true);
	}

	private void createColumns() {

		clnNome = new TableViewerColumn(tableViewer, SWT.LEFT);
		clnNome.getColumn().setAlignment(SWT.CENTER);
		clnNome
				.getColumn().setToolTipText(Messages.SmartClientConfigurationComposite_11);
		clnNome.getColumn().setWidth(100);
		clnNome.getColumn().setText(Messages.SmartClientConfigurationComposite_12);
		// Shows the entry's name for SmartClientConfig elements and falls back to the default text
		// for anything else; the path and build columns below follow the same pattern.
		clnNome.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				if (element instanceof SmartClientConfig) {
					SmartClientConfig clientConfig = (SmartClientConfig) element;
					return clientConfig.getName();
				}
				return super.getText(element);
			}

		});

		clnCaminho = new TableViewerColumn(tableViewer, SWT.LEFT);
		clnCaminho.getColumn().setAlignment(SWT.CENTER);
		clnCaminho.getColumn().setWidth(213);
		clnCaminho.getColumn().setText(Messages.SmartClientConfigurationComposite_13);
		clnCaminho.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				if (element instanceof SmartClientConfig) {
					SmartClientConfig clientConfig = (SmartClientConfig) element;
					return clientConfig.getPath();
				}
				return super.getText(element);
			}

		});

		clnBuild = new TableViewerColumn(tableViewer, SWT.LEFT);
		clnBuild.getColumn().setWidth(140);
		clnBuild.getColumn().setAlignment(SWT.CENTER);
		clnBuild.getColumn().setText(Messages.SmartClientConfigurationComposite_14);
		clnBuild.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				if (element instanceof SmartClientConfig) {
					SmartClientConfig clientConfig = (SmartClientConfig) element;
					return clientConfig.getBuild();
				}
				return super.getText(element);
			}

		});

	}

	private void createActions(final Composite container) {

		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// 127 is the ASCII DEL code, which SWT reports for the Delete key, so releasing
				// Delete in the table works like the delete button.
				if (e.keyCode == 127) {
					deleteItem();
				}
			}
		});

		btnInc.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// A null path opens an empty form with its own search button; a null result means
				// the dialog was closed without confirming.
				final SmartClientConfig result = openSmartClientRegistrationDialog(null, true);
				if (result != null) {

					addSelection(result);

				}
			}
		});

		btnDel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				deleteItem();
			}
		});

		btnEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// edit() changes the selected object in place, so the viewer must be refreshed to
				// show the new values.
				edit();
				tableViewer.refresh();
			}
		});

		btnSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// search() only schedules the result dialog for a later UI event, so entries it
				// finds are added and refreshed by addSelection, not by the refresh below.
				search();
				tableViewer.refresh();
			}
		});

		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				enabledButtons();
			}
		});

	}

	/**
	 * Adds the entry only if no existing entry matches it by name or path. The scan stops at the
	 * first match, so at most one warning is shown. For example, adding "prod" when "Prod " exists
	 * leaves the list unchanged.
	 */
	private void addSelection(final SmartClientConfig select) {
		for (final SmartClientConfig sc : clientList) {
			if (isEquals(sc, select)) {
				return;
			}
		}

		clientList.add(select);
		tableViewer.refresh();
	}

	/**
	 * Compares trimmed name and path ignoring case; the build is not compared. If both match, the
	 * two messages are joined into a single warning. The warning dialog is a side effect of every
	 * call that finds a match.
	 */
	private boolean isEquals(final SmartClientConfig sc, final SmartClientConfig newSC) {
		boolean equals = false;

		String mensagem = ""; //$NON-NLS-1$

		if (sc.getName().trim().equalsIgnoreCase(newSC.getName().trim())) {
			equals = true;
			mensagem = Messages.SmartClientConfigurationComposite_16;
		}
		if (sc.getPath().trim().equalsIgnoreCase(newSC.getPath().trim())) {
			equals = true;
			mensagem = mensagem + Messages.SmartClientConfigurationComposite_17;
		}

		if (equals) {
			MessageDialog.openWarning(getShell(), Messages.SmartClientConfigurationComposite_18, mensagem);
		}
		return equals;
	}

	/**
	 * For each selected file, opens a modal registration dialog prefilled with its absolute path
	 * and without the search button. Confirmed results are collected, and the ones left empty are
	 * skipped. They are added in a later UI event, where each is checked against the list and
	 * against those added just before it from the same batch.
	 */
	private void updateTable(final List<File> selectedFiles) {

		final List<SmartClientConfig> configList = new ArrayList<SmartClientConfig>();
		for (File smartClient : selectedFiles) {
			final String absolutePath = smartClient.getAbsolutePath();
			SmartClientConfig result = openSmartClientRegistrationDialog(absolutePath,
					false);
			if (result != null) {
				configList.add(result);
			}
		}

		final Display display = Display.getDefault();
		display.asyncExec(new Runnable() {
			public void run() {
				for (SmartClientConfig smartClientConfig : configList) {
					addSelection(smartClientConfig);
				}
			}
		});
	}

	private SmartClientConfig openSmartClientRegistrationDialog(final String absolutePath,
			final boolean showSearchButton) {
		SmartClientRegisterDialog registerDialog = new SmartClientRegisterDialog(
				getShell());
		registerDialog.setPath(absolutePath);
		// open blocks until the dialog closes, so getResult afterwards holds the confirmed entry
		// or null.
		registerDialog.open(showSearchButton);
		final SmartClientConfig result = registerDialog.getResult();
		registerDialog = null;
		return result;
	}

	protected void widgetDispose(final DisposeEvent e) {

		this.lblSmartClient.dispose();
		this.btnInc.dispose();
		this.btnDel.dispose();
	}

	/**
	 * SWT's Composite.checkSubclass rejects subclasses outside SWT; the empty override allows this
	 * class to extend Composite.
	 */
	@Override
	protected void checkSubclass() {
		// permite a criacao de subclasses
	}

	/**
	 * Habilita, ou nao, os botoes de acordo com a operacao do usuario
	 */
	private void enabledButtons() {
		// Include is always enabled; delete and edit need a selected row.
		boolean enabled = true;
		if (tableViewer.getTable().getSelection().length == 0) {
			enabled = false;
		}
		btnInc.setEnabled(true);
		btnDel.setEnabled(enabled);
		btnEdit.setEnabled(enabled);
	}

	/**
	 * The table is created without SWT.MULTI, so at most one row is selected; returns its
	 * SmartClientConfig, or null when nothing is selected or the row holds other data.
	 */
	public SmartClientConfig getSelection() {
		final TableItem[] items = table.getSelection();
		if (items.length == 0) {
			return null;
		}
		final TableItem item = items[0];
		final Object data = item.getData();
		if (data instanceof SmartClientConfig) {
			return (SmartClientConfig) data;
		}
		return null;

	}

	/**
	 * Retorna os caminhos dos smart clients cadastrados na tela.
	 *
	 * @return a string com os caminhos separados por ";"
	 */
	public String getSelectionAsString() {
		// Each path is followed by ";", including the last one, so paths A and B give "A;B;" and
		// an empty list gives "".
		String result = "";
		for (final SmartClientConfig element : clientList) {
			result = result.concat(element.getPath()).concat(";");
		}

		return result;

	}

	/**
	 * @return the clientList
	 */
	public List<SmartClientConfig> getClientList() {
		// Returns the live list; callers that change it must expect the table to update only on
		// its next refresh.
		return clientList;
	}

	/**
	 * Gera uma string que contenha todos os smartclient, no formato:
	 * Name,Path,Build e separa cada texto por ";"
	 *
	 * @return a String separada por ";"
	 */
	public String getClientsAsString() {
		// Two entries give "n1,p1,b1;n2,p2,b2;", and an empty list gives "".
		String result = ""; //$NON-NLS-1$
		for (final SmartClientConfig sc : clientList) {
			result += sc.getName() + "," + sc.getPath() + "," + sc.getBuild() + ";"; //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * Appends to the current entries without replacing them and without the duplicate check used
	 * by addSelection.
	 */
	public void setClientsList(final List<SmartClientConfig> list) {
		for (final SmartClientConfig client : list) {
			clientList.add(client);
		}
		tableViewer.refresh();
	}

	public void clearClientsList() {
		clientList = new ArrayList<SmartClientConfig>();
		// A new list is set as input rather than clearing the old one, so earlier holders of the
		// old list keep its contents.
		tableViewer.setInput(clientList);
	}

	/**
	 * The index is read before removal so a neighbouring row can be selected afterwards. Deleting
	 * row 3 of 5 leaves 4 rows and selects row 2, and deleting row 0 selects the new row 0. With
	 * no selection the index is -1, so row 0 is selected if any rows remain.
	 */
	private void deleteItem() {
		TableItem[] selection = tableViewer.getTable().getSelection();

		int selectionIndex = table.getSelectionIndex();

		for (Object element : selection) {
			if (element instanceof TableItem) {
				TableItem tableItem = (TableItem) element;
				if (tableItem.getData() instanceof SmartClientConfig) {
					clientList.remove(tableItem.getData());
				}
			}
		}
		tableViewer.refresh();
		if (table.getItemCount() > 0) {
			if (selectionIndex > 0 && table.getItemCount() >= selectionIndex) {
				table.select(selectionIndex - 1);
			} else {
				table.select(0);
			}
		}
		// Programmatic table.select does not send selection events, so button states are updated
		// here directly.
		enabledButtons();
	}

	/**
	 * The selected object itself receives the dialog's name, path and build, so its position in
	 * the list is kept. No duplicate check is made against the other entries.
	 */
	private void edit() {
		final SmartClientConfig selection = getSelection();
		if (selection != null) {
			SmartClientRegisterDialog registerDialog = new SmartClientRegisterDialog(
					getShell());
			registerDialog.setEdit(selection);
			registerDialog.open();
			final SmartClientConfig result = registerDialog.getResult();
			if (result != null) {
				selection.setName(result.getName());
				selection.setPath(result.getPath());
				selection.setBuild(result.getBuild());
			}
		} else {
			MessageDialog.openWarning(getShell(), Messages.SmartClientConfigurationComposite_25, Messages.SmartClientConfigurationComposite_26);
		}
	}

	/**
	 * Pesquisa os smartclient na pasta selecionada.
	 */
	private void search() {

		final String folderPath = ServerUIUtil.openFolderDialog(getParent().getShell(),
				Messages.SmartClientConfigurationComposite_27, null);

		// Filled on the progress dialog's worker thread and read on the UI thread only after run
		// has returned.
		final List<File> smartClientList = new ArrayList<File>();

		IRunnableWithProgress runnable = new IRunnableWithProgress() {

			public void run(IProgressMonitor monitor) {
				IStatus status = Status.OK_STATUS;
				final String monitorTitle = String
						.format(Messages.SmartClientConfigurationComposite_28, folderPath);
				// The scan reports no total, so the monitor runs with an unknown amount of work.
				monitor.beginTask(monitorTitle, IProgressMonitor.UNKNOWN);
				// pesquisa os executaveis do SmartClient na pasta indicada pelo usuario.
				final List<File> tmpFileList = ServerUtil
						.findAllSmartClientExecutables(folderPath, monitor);
				// verifica o status da operacao
				status = getStatus(tmpFileList, monitor);
				// Results are kept only on an OK status; a cancel or a null result leaves
				// smartClientList empty.
				if (status.isOK()) {
					smartClientList.addAll(tmpFileList);
				}
				if (tmpFileList != null) {
					// addAll has already copied the elements, so clearing the temporary list
					// leaves smartClientList intact.
					tmpFileList.clear();
				}
			}
		};
		// obtem o shell ativo no work bench
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// With no active workbench window, the progress dialog gets a null parent shell.
		final Shell shell = window != null ? window.getShell() : null;
		try {
			ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(shell);
			// fork=true runs the scan on a separate thread while the dialog keeps the UI
			// responsive, and cancelable=true shows a cancel button; run returns after the scan
			// finishes.
			progressDialog.run(true, true, runnable);
			// verifica o status de cancelado
			final int returnCode = progressDialog.getReturnCode();
			// se nao foi cancelado por parte do usuario
			if (returnCode == Window.OK) {
				// apresenta o dialogo com o resultado da pesquisa.
				openSmartClientSearchResultDialog(smartClientList);
			}
		} catch (InvocationTargetException e) {
			// Failures of the scan are only printed; nothing is added and no dialog is shown.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void openSmartClientSearchResultDialog(final List<File> smartClientList) {

		// The result dialog opens in a later UI event, and is skipped if the shell has been
		// disposed by then. If nothing is chosen, updateTable is not called.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {

				final Shell shell = getShell();
				if (!shell.isDisposed()) {
					SmartClientSearchResultDialog dialog = new SmartClientSearchResultDialog(
							getShell());
					dialog.setInput(smartClientList);
					dialog.open();
					final List<File> selectedFiles = dialog.getSelectedFiles();
					if (!selectedFiles.isEmpty()) {
						updateTable(selectedFiles);
					}
				}
			}
		});

	}

	/**
	 * A non-null list gives OK unless the monitor was canceled, which gives CANCEL. A null list
	 * gives CANCEL if canceled and ERROR otherwise. A null list with a null monitor stays OK, and
	 * callers then find nothing to copy.
	 */
	private IStatus getStatus(List<File> tmpFiles, IProgressMonitor monitor) {
		IStatus status = Status.OK_STATUS;

		if (tmpFiles != null) {
			if (monitor.isCanceled()) {
				status = Status.CANCEL_STATUS;
			}
		} else if (monitor != null) {
			if (monitor.isCanceled()) {
				status = Status.CANCEL_STATUS;
			} else {
				status = new Status(IStatus.ERROR, "br.com.welmeren.tds.server.ui",
						Messages.SmartClientConfigurationComposite_29);
			}
		}
		return status;
	}
}
