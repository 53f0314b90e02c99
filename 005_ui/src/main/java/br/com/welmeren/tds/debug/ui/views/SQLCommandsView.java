/*
 * Provides a debug view where the user types an SQL query, runs it through an SQLCommand with a
 * row limit picked in a combo, and sees the result both as a grid and as tab-separated text. Each
 * result is an array of strings whose first element is the header row, with fields joined by a
 * separator character; updateTableData splits it and rebuilds the table on the UI thread. Executed
 * queries are normalized and kept in a history of at most ten entries. The history is mirrored as
 * view menu actions that refill the query box, and is carried between sessions by the memento,
 * which init stores, createPartControl reads and saveState writes.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.command.SQLCommand;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.debug.ui.AbstractDebugView;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

@SuppressWarnings("restriction")
public class SQLCommandsView extends AbstractDebugView implements IDebugContextListener {
	/**
	 * Memento key under which the whole history is saved as one delimited string.
	 */
	private static final String SQL_HISTORY = "SQL_HISTORY";
	/**
	 * History cap; when it is reached, the oldest entries are evicted first.
	 */
	private static final int MAX_HISTORY = 10;

	private Shell shell;

	/**
	 * Delimiter between fields in each row returned by SQLCommand; the text tab replaces it with
	 * tabs.
	 */
	private static String sep = new Character((char) 0x1B).toString();
	/**
	 * Delimiter between history entries in the memento string; saveState appends it after every
	 * entry.
	 */
	private static String sepHistory = new Character((char) 0x7F).toString();

	/**
	 * Caixa de texto com a Query a ser executada.
	 */
	private Text txtSQLQuery;

	/**
	 * Comando SQL a ser executado.
	 */
	private SQLCommand sqlCommand;

	/**
	 * Dados do resultado.
	 */
	private ArrayList<String[]> data;

	/**
	 * Tableviewer para o resultado.
	 */
	private TableViewer tableViewer;

	/**
	 * Nó da tabela no TabFolder.
	 */
	private TabItem tabGrid;

	/**
	 * Nó do texto no TabFolder.
	 */
	private TabItem tabTexto;

	/**
	 * Resultado do comando SQL em modo texto.
	 */
	private Text txtResult;

	/**
	 * Botão de executar o comando.
	 */
	private Button btnExecutar;

	/**
	 * Histórico de comandos SQL.
	 */
	private List<String> sqlCommandHistory;

	/**
	 * Estado salvo da view.
	 */
	private IMemento memento;

	/**
	 * Quantidade máxima de registros.
	 */
	private int qdteMaxRegistros = 100;

	@SuppressWarnings("unused")
	@Override
	public void createPartControl(final Composite parent) {
		parent.setLayout(new FillLayout());
		shell = parent.getShell();

		// One SQLCommand per view; its last result is read back with getRetArr after each
		// execution.
		sqlCommand = new SQLCommand();

		if (sqlCommandHistory == null) {
			sqlCommandHistory = new ArrayList<>();
		}

		// The memento is null when there is no saved state, so the history then starts empty.
		if (memento != null) {

			final String history = memento.getString(SQL_HISTORY);
			if ((history != null) && !history.isEmpty()) {
				// A saved value "q1<d>q2<d>" splits into "q1" and "q2"; blank pieces are skipped
				// and each entry is trimmed.
				final String[] historySplit = history.split(sepHistory);
				for (int i = 0; i < historySplit.length; i++) {
					if (!historySplit[i].trim().isEmpty()) {
						sqlCommandHistory.add(historySplit[i].trim());
					}
				}
			}
		}

		// Upper pane holds the query input, lower pane the result tabs, sized 25/75 below.
		SashForm sashForm = new SashForm(parent, SWT.VERTICAL);
		sashForm.setLayout(new FillLayout());

		Composite queryComposite = new Composite(sashForm, SWT.NONE);
		// Three columns: label, query text and run button on the first row; label, limit combo and
		// a filler label on the second.
		GridLayout gridLayout = new GridLayout(3, false);
		queryComposite.setLayout(gridLayout);

		Label label = new Label(queryComposite, SWT.NONE);
		label.setText("SQL Query");
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));

		txtSQLQuery = new Text(queryComposite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		txtSQLQuery.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Fonts and images created here are released through disposeWith when their widget is
		// disposed.
		final Font queryFont = new Font(null, "Courier New", 10, SWT.NORMAL);
		txtSQLQuery.setFont(queryFont);
		disposeWith(txtSQLQuery, queryFont);

		btnExecutar = new Button(queryComposite, SWT.NONE);
		final Image runImage = DebugUIActivator.getDefault().getImageDescriptor("icons/run_16x16.png").createImage();
		btnExecutar.setImage(runImage);
		disposeWith(btnExecutar, runImage);
		btnExecutar.setText("Executar");
		btnExecutar.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));

		btnExecutar.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// A blank or whitespace-only query is ignored.
				if (!txtSQLQuery.getText().trim().isEmpty()) {
					executeSqlCommand(txtSQLQuery.getText());
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		label = new Label(queryComposite, SWT.NONE);
		label.setText("Qdte. Registros");
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));

		Combo registros = new Combo(queryComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		registros.add("10", 0);
		registros.add("50", 1);
		registros.add("100", 2);
		registros.add("500", 3);
		registros.add("1000", 4);
		registros.add(Messages.SQLCommandsView_7, 5);

		// Index 2 is "100", matching the initial value of qdteMaxRegistros.
		registros.select(2);

		registros.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				final Object source = e.getSource();
				if (source instanceof Combo) {
					final Combo select = (Combo) source;
					final int index = select.getSelectionIndex();
					final String item = select.getItem(index);

					// The last, non-numeric item sets the limit to 0, which is passed unchanged to
					// executeSQL.
					if (item.equalsIgnoreCase(Messages.SQLCommandsView_7)) {
						qdteMaxRegistros = 0;
					} else {
						// Reset to 100 first, so an item that does not parse leaves the limit at
						// 100; "500" gives 500.
						qdteMaxRegistros = 100;
						try {
							qdteMaxRegistros = Integer.parseInt(item);
						} catch (final NumberFormatException e1) {
						}
					}
				}
			}
		});

		// Empty label filling the third cell of the second grid row.
		new Label(queryComposite, SWT.NONE);

		Composite queryResultComposite = new Composite(sashForm, SWT.NONE);
		queryResultComposite.setLayout(new FillLayout());

		TabFolder tabFolder = new TabFolder(queryResultComposite, SWT.NONE);
		tabGrid = new TabItem(tabFolder, SWT.NONE);
		tabGrid.setText("Tabela");

		// This viewer is replaced by a new one each time a result arrives.
		tableViewer = new TableViewer(tabFolder,
				SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		tableViewer.setInput(data);

		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		tableViewer.getControl().setLayoutData(gridData);
		tabGrid.setControl(tableViewer.getControl());

		tabTexto = new TabItem(tabFolder, SWT.NONE);
		tabTexto.setText("Texto");

		txtResult = new Text(tabFolder, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		txtResult.setLayoutData(new GridData(GridData.FILL_BOTH));
		final Font resultFont = new Font(null, "Courier New", 10, SWT.NORMAL);
		txtResult.setFont(resultFont);
		disposeWith(txtResult, resultFont);
		txtResult.setEditable(false);

		tabTexto.setControl(txtResult);

		sashForm.setWeights(new int[] { 25, 75 });

		addDragAndDropSuport();
		contributeToActionBars();

	}

	/**
	 * Executa um comando SQL.
	 *
	 * @param command comando SQL
	 */
	private void executeSqlCommand(String command) {
		// The trimmed original text is what gets executed; the normalized copy below is used only
		// for history and menu entries.
		final String sqlToExecute = command.trim();
		command = command.replace("\r", " ").replace("\n", " ").replace("\t", " ").trim();

		String sqlCommandQuery;
		// reduz espaços repetidos até não haver mais mudança
		while (true) {
			int len = command.length();
			command = command.replace("  ", " ");
			if (command.length() >= len) {
				break;
			}
		}

		// A new query evicts the oldest entries until there is room, also removing their menu
		// actions by id, which equals the query text.
		if (!sqlCommandHistory.contains(command)) {
			while (sqlCommandHistory.size() >= MAX_HISTORY) {
				final String removed = sqlCommandHistory.remove(0);
				getViewSite().getActionBars().getMenuManager().remove(removed);
			}
		} else {
			final String removedQuery = sqlCommandHistory.remove(sqlCommandHistory.indexOf(command));
			getViewSite().getActionBars().getMenuManager().remove(removedQuery);
		}
		sqlCommandHistory.add(command);

		sqlCommandQuery = command;
		// The action's text and id are both the normalized query; the id is what the removals
		// above match on.
		final IAction action = new Action(sqlCommandQuery) {

			@Override
			public void run() {
				txtSQLQuery.setText(sqlCommandQuery);
			}
		};
		action.setId(sqlCommandQuery);
		getViewSite().getActionBars().getMenuManager().add(action);

		// A null result makes updateTableData throw, which lands in the generic catch below and is
		// only logged.
		try {
			sqlCommand.executeSQL(sqlToExecute, qdteMaxRegistros);
			updateTableData(sqlCommand.getRetArr());
		} catch (final ServerException e) {
			// Server errors are also shown to the user in a dialog.
			TdsLogging.getDefault().logError(e.getMessage());
			UiUtils.openMessageDialog(shell, Messages.SQLCommandsView_0, e.getMessage(),
					SWT.ICON_ERROR, new String[] { "OK" });
			e.printStackTrace();
		} catch (final Exception e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}
	}

	/**
	 * Atualiza os dados da tabela de resultado da Query.
	 *
	 * @param inputData dados a ser inseridos
	 */
	public void updateTableData(final String[] inputData) throws Exception {
		// Without data, the button is re-enabled and an exception carries the message back to the
		// caller.
		if (inputData == null) {
			btnExecutar.setEnabled(true);
			throw new Exception(Messages.SQLCommandsView_17);
		}

		// All widget changes are queued to the display thread, so this method can be called from
		// outside it.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				btnExecutar.setEnabled(true);
				Table table = tableViewer.getTable();
				Composite parent = table.getParent();
				// Columns change with every query, so the old table is disposed and a fresh viewer
				// is built on the same parent, the tab folder.
				table.dispose();

				txtResult.setText("");

				// With an empty array, the text tab stays cleared and the new viewer gets no
				// columns or input.
				tableViewer = new TableViewer(parent);
				if (inputData.length > 0) {
					// The header is split without a limit, while rows use -1 to keep trailing
					// empty fields: "1<sep><sep>" yields three fields.
					final String[] header = inputData[0].split(sep);

					txtResult.append(inputData[0].replace(sep, "\t") + "\r\n");

					List<String[]> data = new ArrayList<>();
					for (int i = 1; i < inputData.length; i++) {
						txtResult.append(inputData[i].replace(sep, "\t") + "\r\n");
						data.add(inputData[i].split(sep, -1));
					}

					// Columns must exist before the input is set, because each label provider
					// indexes its row by column position.
					createColumns(header);

					table = tableViewer.getTable();
					table.setHeaderVisible(true);
					table.setLinesVisible(true);

					tableViewer.setContentProvider(ArrayContentProvider.getInstance());
					tableViewer.setInput(data);

					parent.layout(true);
					// The grid tab must point at the new control, since its previous control was
					// disposed.
					tabGrid.setControl(tableViewer.getControl());
				}
			}
		});
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void debugContextChanged(final DebugContextEvent event) {
		// Only events raised by an SQLCommand are handled; a missing result is reported in an
		// error dialog.
		final Object source = event.getSource();
		if (source instanceof SQLCommand) {
			final SQLCommand command = (SQLCommand) event.getSource();
			final String[] inputData = command.getRetArr();
			try {
				updateTableData(inputData);
			} catch (final Exception e) {
				MessageDialog.openError(shell, "Erro", e.getMessage());
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void configureToolBar(final IToolBarManager tbm) {
		// Clears only the query text, not the results or the history.
		Action clear = new Action() {

			@Override
			public void run() {
				txtSQLQuery.setText(""); //$NON-NLS-1$
			}
		};
		clear.setText(Messages.DebugComands_11);
		clear.setToolTipText(Messages.DebugComands_11);

		clear.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_ETOOL_CLEAR));
		tbm.add(clear);

	}

	@SuppressWarnings("unused")
	@Override
	protected void fillContextMenu(final IMenuManager mainMenu) {

		IAction action;
		// Disabled entry acting as a heading above the history actions.
		action = new Action("Histórico SQL Query") {
		};
		action.setEnabled(false);
		mainMenu.add(action);
		mainMenu.add(new Separator());

		// Lists the history as it is at this moment; executeSqlCommand later adds and removes
		// entries on the same menu directly.
		for (String commandTemp : sqlCommandHistory) {
			final String sqlCommand = commandTemp;
			action = new Action(sqlCommand) {

				@Override
				public void run() {
					txtSQLQuery.setText(sqlCommand);
				}
			};
			action.setId(sqlCommand);
			mainMenu.add(action);
		}

	}

	@Override
	protected void createActions() {
	}

	/**
	 * No JFace viewer is handed to the base class; the table viewer is managed by this view
	 * itself.
	 */
	@Override
	protected Viewer createViewer(final Composite arg0) {
		return null;
	}

	@Override
	protected String getHelpContextId() {
		return null;
	}

	/**
	 * Runs from createPartControl after the widgets exist, since the actions write into
	 * txtSQLQuery.
	 */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		if (bars != null) {
			if (bars.getToolBarManager() != null) {
				configureToolBar(bars.getToolBarManager());
			}
			if (bars.getMenuManager() != null) {
				fillContextMenu(bars.getMenuManager());
			}
		}
	}

	private void addDragAndDropSuport() {
		// Dragging copies the selected part of the query text.
		final DragSource source = new DragSource(txtSQLQuery, DND.DROP_COPY | DND.DROP_DEFAULT);
		source.setTransfer(new Transfer[] { TextTransfer.getInstance() });
		source.addDragListener(new DragSourceAdapter() {
			@Override
			public void dragSetData(final DragSourceEvent event) {
				event.data = txtSQLQuery.getSelectionText();
			}
		});

		final DropTarget target = new DropTarget(txtSQLQuery,
				DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK | DND.DROP_DEFAULT);
		target.setTransfer(new Transfer[] { TextTransfer.getInstance() });
		target.addDropListener(new DropTargetAdapter() {

			@Override
			public void dragEnter(final DropTargetEvent e) {
				// A default operation is turned into a copy so the source text is not removed.
				if (e.detail == DND.DROP_DEFAULT) {
					e.detail = DND.DROP_COPY;
				}
			}

			@Override
			public void dragOperationChanged(final DropTargetEvent e) {
				if (e.detail == DND.DROP_DEFAULT) {
					e.detail = DND.DROP_COPY;
				}
			}

			@Override
			public void drop(final DropTargetEvent e) {
				// With TextTransfer the dropped data is a String, inserted at the caret.
				txtSQLQuery.insert((String) e.data);
			}
		});
	}

	/**
	 * SWT fonts and images hold system resources that are not freed by garbage collection, so each
	 * is disposed together with the widget that uses it.
	 */
	private static void disposeWith(final Widget widget, final Resource resource) {
		widget.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				resource.dispose();
			}
		});
	}

	/**
	 * Cria as colunas para a gride.
	 *
	 * @param header dados com os cabeçalhos das colunas
	 */
	private void createColumns(final String[] header) {
		for (int i = 0; i < header.length; i++) {
			// Captured per column so each label provider reads its own field from the row array.
			final int colIdx = i;
			final TableViewerColumn col = createTableViewerColumn(header[i], 100, i);

			col.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(final Object element) {
					final String[] fields = (String[]) element;
					return fields[colIdx];
				}
			});
		}
	}

	/**
	 * Cria uma coluna da gride.
	 *
	 * @param title títuo da coluna
	 * @param bound tamanho da coluna
	 * @param colNumber número da coluna
	 * @return {@link TableViewerColumn}
	 */
	private TableViewerColumn createTableViewerColumn(final String title, final int bound, final int colNumber) {
		// Inserted at position colNumber; createColumns always passes a width of 100.
		final TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE, colNumber);
		final TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(bound);
		column.setResizable(true);
		column.setMoveable(true);
		return viewerColumn;
	}

	@Override
	public void init(final IViewSite site, final IMemento memento) throws PartInitException {
		super.init(site, memento);
		// init runs before createPartControl, which reads the stored memento to rebuild the
		// history.
		this.memento = memento;
	}

	@Override
	public void saveState(final IMemento memento) {
		super.saveState(memento);

		// Every entry is followed by the delimiter, so two entries give "q1<d>q2<d>"; the trailing
		// empty piece is skipped on restore.
		final StringBuffer buffer = new StringBuffer();
		for (String sqlCommand : sqlCommandHistory) {
			buffer.append(sqlCommand + sepHistory);
		}

		memento.putString(SQL_HISTORY, buffer.toString());
	}

}
