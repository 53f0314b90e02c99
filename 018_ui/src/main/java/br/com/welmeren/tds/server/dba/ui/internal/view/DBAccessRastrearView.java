/*
 * Shows a live trace of one thread's database accesses on a DBA server as a four-column table of
 * sequence, time, routine and query. Callers pass in the server info, the thread ID and the
 * environment through the setters, and createPartControl builds the widgets. Polling is a Runnable
 * that reschedules itself with Display.timerExec while isRastreaRunning is true. Each tick calls
 * runRastreamAtualize, which connects if needed, starts the server trace if it has not started,
 * and appends one row for each pending entry. Copy and Save export the rows as tab-separated text,
 * and dispose or any trace error stops the server trace and cancels the timer.
 */
package br.com.welmeren.tds.server.dba.ui.internal.view;

import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.ServerDBAUIActivator;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;
import br.com.welmeren.tds.ui.text.ShowTextDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.ViewPart;

public class DBAccessRastrearView extends ViewPart {

	/**
	 * Server whose connector and trace calls are used on every poll tick.
	 */
	private IDbaServerInfo serverRastrea = null;
	private Tree treeRastrea;
	private Button btnRastreaPausa;
	private Clipboard clipboard;
	private Button btnLimpar;
	/**
	 * Thread ID passed to startTrace, traceCount, getTrace and stopTrace, and also used in the
	 * failure row and the default save file name.
	 */
	private String threadRastreaDialogID;
	/**
	 * True while the timer chain is active; the Runnable checks it before rescheduling, so
	 * clearing it ends polling after the current tick.
	 */
	private boolean isRastreaRunning = false;
	private Display dspRastreaCurrent = null;
	/**
	 * Runnable currently scheduled on the display; timerExec(-1, rastreaTimer) cancels its pending
	 * run.
	 */
	private Runnable rastreaTimer;
	/**
	 * Whether the server trace has been started; stopDBAccessRastrear calls stopTrace only when
	 * this is true.
	 */
	private boolean isStartTrace;
	/**
	 * Last sequence number shown; the Clear button resets it so numbering restarts at 1.
	 */
	private int seqTraceCount = 0;
	private Button btnRastreaCopiar;
	private Button btnRastreaSalvar;
	/**
	 * Starts empty, so the constructor's tooltip is just the message text.
	 */
	private String environment = "";
	private Label label;

	public static final String VIEW_ID = "br.com.welmeren.tds.server.dba.ui.internal.view.dbAccessRastrearView"; //$NON-NLS-1$;

	public DBAccessRastrearView() {
		this.setTitleToolTip(environment + Messages.DBAccessRastrearView_2);
	}

	public void createPartControl(Composite parent) {
		dspRastreaCurrent = parent.getShell().getDisplay();

		clipboard = new Clipboard(dspRastreaCurrent);

		// Eight equal columns: the tree spans all eight, so it sits on its own row below the
		// label, and the four buttons share the next row, one cell each.
		GridLayout layBase = new GridLayout(8, true);
		layBase.verticalSpacing = 10;

		GridData gdTree = new GridData(GridData.FILL_BOTH);
		gdTree.grabExcessHorizontalSpace = true;
		gdTree.horizontalSpan = 8;
		gdTree.grabExcessVerticalSpace = true;
		gdTree.verticalAlignment = GridData.FILL;

		// Composite Grade
		Composite compBase = new Composite(parent, SWT.NONE);
		compBase.setLayout(layBase);
		compBase.setData(new GridData(GridData.FILL_BOTH));
		
		label = new Label(compBase, SWT.NONE);

		treeRastrea = new Tree(compBase, SWT.VIRTUAL | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		treeRastrea.setHeaderVisible(true);
		treeRastrea.setLinesVisible(false);
		treeRastrea.setLayoutData(gdTree);
		MouseListener mouse = new MouseAdapter() {
			// Acts only when exactly one item is selected, and finds the clicked column by testing
			// the pointer against each cell's bounds.
			public void mouseDoubleClick(MouseEvent e) {
				if (treeRastrea.getSelectionCount() != 1)
					return;

				TreeItem item = treeRastrea.getSelection()[0];

				int numCol;

				for (numCol = 0; numCol < treeRastrea.getColumnCount(); numCol++) {
					Rectangle bounds = item.getBounds(numCol);

					if (bounds.contains(e.x, e.y)) 
						break;
				}

				// clique fora de qualquer coluna
				if (numCol >= treeRastrea.getColumnCount())
					return;
				
				// Empty cells open nothing; otherwise the column header becomes the dialog title
				// and the cell's full text its body.
				if (!item.getText(numCol).isEmpty()) {
					ShowTextDialog dialog = new ShowTextDialog(treeRastrea.getShell(), treeRastrea.getColumn(numCol).getText(), item.getText(numCol));
					dialog.open();
				}
			}
		};
		treeRastrea.addMouseListener(mouse);
		final TreeColumn columnSeq = new TreeColumn(treeRastrea, SWT.LEFT);
		columnSeq.setText("Seq");
		columnSeq.setResizable(true);
		columnSeq.setWidth(70);

		final TreeColumn columnTempo = new TreeColumn(treeRastrea, SWT.LEFT);
		columnTempo.setText(Messages.DBAccessRastrearView_3);
		columnTempo.setResizable(true);
		columnTempo.setWidth(150);

		final TreeColumn columnRotina = new TreeColumn(treeRastrea, SWT.LEFT);
		columnRotina.setText(Messages.DBAccessRastrearView_4);
		columnRotina.setResizable(true);
		columnRotina.setWidth(150);

		final TreeColumn columnQuery = new TreeColumn(treeRastrea, SWT.LEFT);
		columnQuery.setText(Messages.DBAccessRastrearView_5);
		columnQuery.setResizable(true);
		columnQuery.setWidth(550);

		btnRastreaCopiar = new Button(compBase, SWT.PUSH);
		btnRastreaCopiar.setText(Messages.DBAccessRastrearView_6);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnRastreaCopiar.setLayoutData(gridData);

		btnRastreaCopiar.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				copiarRastreamento();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Copy and Save stay disabled until a poll gets a non-negative trace count.
		btnRastreaCopiar.setEnabled(false);

		btnLimpar = new Button(compBase, SWT.PUSH);
		btnLimpar.setText(Messages.DBAccessRastrearView_7);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnLimpar.setLayoutData(gridData);
		btnLimpar.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Clears the rows and the counter together so new rows restart at 1.
				treeRastrea.removeAll();
				seqTraceCount = 0;
				btnRastreaCopiar.setEnabled(false);
				btnRastreaSalvar.setEnabled(false);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		btnRastreaPausa = new Button(compBase, SWT.PUSH);
		btnRastreaPausa.setText(Messages.DBAccessRastrearView_8);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnRastreaPausa.setLayoutData(gridData);
		btnRastreaPausa.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				actionPerformed();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		btnRastreaSalvar = new Button(compBase, SWT.PUSH);
		btnRastreaSalvar.setText(Messages.DBAccessRastrearView_9);

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		btnRastreaSalvar.setLayoutData(gridData);
		btnRastreaSalvar.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				salvarTrace();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		btnRastreaSalvar.setEnabled(false);

		// With no trace started, a failure row with its text in the query column is shown;
		// runRastreamAtualize removes it once startTrace succeeds.
		if (!isStartTrace) {
			String message = "*** TRACE INIT FAILED : THREAD [" + threadRastreaDialogID + "] NOT FOUND OR ALREADY IN" + " TRACE ***";
			TreeItem item = new TreeItem(treeRastrea, SWT.NULL);
			
			item.setText(new String[] { "", "", "", message });
		} else {
			actionPerformed();
		}
	}

	public void setFocus() {
	}
	
	@Override
	public void dispose() {
		if (clipboard != null)
			clipboard.dispose();
		// Errors from stopping the trace are only logged so that super.dispose still runs.
		try {
			stopDBAccessRastrear();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e);
		}
		super.dispose();
	}

	/**
	 * Builds a header plus one line per row, separated by tabs, with two tabs after the routine; a
	 * row 3, 12, R, Q becomes "3\t12\tR\t\tQ\t\n".
	 */
	private void copiarRastreamento() {
		String txtCopy = "";

		txtCopy = txtCopy + "SEQ" + "\t";
		txtCopy = txtCopy + "TEMPO" + "\t";
		txtCopy = txtCopy + "ROTINA" + "\t\t";
		txtCopy = txtCopy + "QUERY" + "\t\n";
		TreeItem[] items = treeRastrea.getItems();

		if (items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				txtCopy = txtCopy + items[i].getText(0) + "\t";
				txtCopy = txtCopy + items[i].getText(1) + "\t";
				txtCopy = txtCopy + items[i].getText(2) + "\t\t";
				txtCopy = txtCopy + items[i].getText(3) + "\t";
				txtCopy = txtCopy + "\n";
			}
		}

		if (txtCopy.length() > 0) {
			clipboard.setContents(new Object[] { txtCopy }, new Transfer[] { TextTransfer.getInstance() });
		}
	}

	private void salvarTrace() {
		// For thread ID 123 the suggested name is DBTrace_123_Admin.trc.
		String fileName = "DBTrace_" + threadRastreaDialogID + "_Admin.trc";
		TDSFileDialog dialog = new TDSFileDialog(treeRastrea.getParent().getShell(), SWT.SAVE);
		dialog.setFilterNames(new String[] { Messages.DBAccessRastrearView_13 });
		dialog.setFilterExtensions(new String[] { "*.trc" });
		dialog.setRememberKey("dbAccessRatrearView"); //$NON-NLS-1$
		dialog.setFileName(fileName);

		String pathFile = dialog.open();

		// dialogo cancelado
		if (pathFile == null) {
			return;
		}

		// An existing file is replaced only after the user answers Yes; No cancels the save.
		if ((new File(pathFile)).exists()) {
			if (dialogYesNoMessage(Messages.DBAccessRastrearView_14, Messages.DBAccessRastrearView_15) == true) {
				deleteFile(pathFile);
			} else {
				return;
			}
		}

		File logFile = new File(pathFile);
		FileWriter fileWriter = null;

		try {
			// Writes the same tab-separated layout as the clipboard copy.
			logFile.createNewFile();
			fileWriter = new FileWriter(logFile);
			fileWriter.write("SEQ\t");
			fileWriter.write("TEMPO\t");
			fileWriter.write("ROTINA\t\t");
			fileWriter.write("QUERY\t\n");
			TreeItem[] items = treeRastrea.getItems();

			if (items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					fileWriter.write(items[i].getText(0) + "\t");
					fileWriter.write(items[i].getText(1) + "\t");
					fileWriter.write(items[i].getText(2) + "\t\t");
					fileWriter.write(items[i].getText(3) + "\t");
					fileWriter.write("\n");
				}
			}

			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
			// IO failures are shown in an error dialog titled with the Save button's label.
			MessageDialog.openError(treeRastrea.getShell(), Messages.DBAccessRastrearView_9, e.toString());
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					TdsLogging.getDefault().logError(e);
				}
			}
		}
	}

	/**
	 * Toggles polling: when it is running it cancels the timer and relabels the button, otherwise
	 * it schedules a fresh Runnable.
	 */
	public void actionPerformed() {
		if (isRastreaRunning) {
			isRastreaRunning = false;
			// Cancels only a pending run; a tick already running stops rescheduling because the
			// flag is now false.
			dspRastreaCurrent.timerExec(-1, rastreaTimer);
			btnRastreaPausa.setText(Messages.DBAccessRastrearView_19);
			btnRastreaPausa.redraw();
		} else {
			isRastreaRunning = true;
			btnRastreaPausa.setText(Messages.DBAccessRastrearView_20);
			String velocidade = ServerDBAUIActivator.getDefault().getTimeJobDBA();
			int time = 0;

			// NORMAL speed polls every 2000 ms, LENTA every 3000 ms, and any other setting every
			// 1000 ms.
			if (velocidade.equalsIgnoreCase(ServerDBAUIActivator.NORMAL)) {
				time = 2000;
			} else if (velocidade.equalsIgnoreCase(ServerDBAUIActivator.LENTA)) {
				time = 3000;
			} else {
				time = 1000;
			}
			
			final int finalTime = time;
			
			// Reschedules itself even when a tick throws, because the exception is caught and
			// logged before timerExec.
			rastreaTimer = new Runnable() {
				public void run() {
					if (isRastreaRunning) {
						try {
							runRastreamAtualize();
						} catch (Exception e) {
							TdsLogging.getDefault().logError(e);
						}
						dspRastreaCurrent.timerExec(finalTime, this);
					}
				}

			};
			// The first poll runs one interval after start, not immediately.
			dspRastreaCurrent.timerExec(time, rastreaTimer);
		}
	}
	
	public synchronized void runRastreamAtualize() throws Exception {

		IDbaServerConnector connector = null;
		// The connector is looked up from the factory on every tick and connected in DEBUG mode if
		// it is not connected.
		connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(serverRastrea);
		// se nao esta conectado, faz conexao via Debug
		if (!connector.isConnected())
			connector.connect(ConnType.DEBUG);
		// Se nao comecou a rastrear, inicia aqui
		if (!isStartTrace) {
			// While it returns false, startTrace is tried again on each later tick.
			isStartTrace = serverRastrea.startTrace(threadRastreaDialogID);
			if (isStartTrace) {
				// The row telling that the trace had not started goes. actionPerformed toggles
				// polling: it is started here only when no poll is running.
				treeRastrea.removeAll();
				if (!isRastreaRunning)
					actionPerformed();
			}
		}

		int traceCount = serverRastrea.traceCount(threadRastreaDialogID);

		// A negative count is treated as a trace failure and stops the trace.
		if (traceCount < 0) {
			traceError();
			return;
		} else {
			btnRastreaCopiar.setEnabled(true);
			btnRastreaSalvar.setEnabled(true);
		}

		// Fetches exactly the number of entries the server reported, one getTrace call and one row
		// each, stopping at the first failed return.
		for (; traceCount > 0; traceCount--) {
			TraceReturn ret = connector.getTrace(threadRastreaDialogID);

			if (!ret.isOperationOk()) {
				traceError();
				return;
			}

			String retTst = ret.getReturnMessage();
			// The routine is the text between the first "(" and the first ")", and the query is
			// everything after that ")": "(ROT)SELECT 1" gives "ROT" and "SELECT 1".
			int posIni = retTst.indexOf("(");
			int posFim = retTst.indexOf(")");

			seqTraceCount++;

			TreeItem item = new TreeItem(treeRastrea, SWT.NULL);

			item.setText(new String[] { String.valueOf(seqTraceCount), String.valueOf(ret.getTraceTime()), retTst.substring(posIni + 1, posFim), retTst.substring(posFim + 1) });
		}
	}
		
	private boolean dialogYesNoMessage(String text, String message) {

		boolean retMessage = false;

		// Button 0 is the first label and 1 the second, which is also the default button.
		MessageDialog messageDialog = new MessageDialog(treeRastrea.getParent().getShell(), text, null, message,
				MessageDialog.WARNING, new String[] { Messages.DBAccessRastrearView_21, Messages.DBAccessRastrearView_22 }, 1);
		int buttonID = messageDialog.open();
		// Only button 0 yields true; any other return code leaves false.
		switch (buttonID) {
		case 0:
			retMessage = true;
			break;
		case 1:
			retMessage = false;
			break;
		}

		return retMessage;
	}

	/**
	 * Tries the delete up to 25 times, sleeping 100 ms after each failure, which blocks the
	 * calling thread for at most about 2.5 s.
	 */
	private void deleteFile(String pathFile) {
		int j = 0;
		int methodRetryDeleteLimit = 25;
		long methodRetryDeleteDelay = 100L;

		do {
			if ((new File(pathFile)).delete()) {
				break;
			}

			try {
				Thread.sleep(methodRetryDeleteDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (++j < methodRetryDeleteLimit);

		// A file that could not be deleted is only logged; the save then goes on and writes to the
		// same path.
		if ((new File(pathFile)).exists()) {
			TdsLogging.getDefault().logWarning("Nao foi possivel excluir o arquivo " + pathFile);
		}
	}

	/**
	 * Stops the trace and disables Pause so polling cannot be restarted, while Copy and Save keep
	 * the rows already collected.
	 */
	private void traceError() {
		try {
			stopDBAccessRastrear();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e);
		}
		
		btnRastreaPausa.setEnabled(false);
	}

	private void stopDBAccessRastrear() throws Exception {
		// The flag is cleared before the timer is cancelled so that a tick in progress does not
		// reschedule itself.
		isRastreaRunning = false;

		if (isStartTrace) {
			serverRastrea.stopTrace(threadRastreaDialogID);			
			isStartTrace = false;
		}

		if (rastreaTimer != null)
			dspRastreaCurrent.timerExec(-1, rastreaTimer);
	}

	public void setServerRastrea(IDbaServerInfo iServerInfo) {
		serverRastrea = iServerInfo;
	}

	public void setThreadRastreaDialogID(String text) {
		threadRastreaDialogID = text;
	}

	/**
	 * Uses the label built in createPartControl, so it must be called after the widgets exist.
	 */
	public void setEnvironment(String text) {
		environment = text;

		this.setTitleToolTip(environment + Messages.DBAccessRastrearView_23);
		
		label.setText(Messages.DBAccessRastrearView_24 + environment);
	}
}
