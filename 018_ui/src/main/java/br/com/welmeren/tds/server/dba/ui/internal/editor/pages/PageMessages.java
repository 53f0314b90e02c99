/*
 * Editor page that shows a DBA server's log, read through the connector. It offers buttons to
 * clear the log, refresh it once, or refresh it every 30, 15 or 5 seconds. createFormContent fills
 * a read-only multi-line text with the current log and wires all refresh buttons to atualizarLog.
 * That method either reads the log immediately, stops all refreshing, or replaces the periodic
 * task on one shared daemon Timer. Each timer tick hands the work to the UI thread and re-enters
 * atualizarLog with REFRESH_NOW.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages;

import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Permite visualizar o log do servidor DBA atualizado em intervalos de tempo
 * pre-definidos.
 * 
 */
public class PageMessages extends AbstractServerPage {
	private Button btnUpdate30Sec;
	private Button btnUpdate15Sec;
	private Button btnUpdate05Sec;

	private Button btnClean;
	private Button btnUpdate;

	private IDbaServerConnector serverConnector;
	private IDbaServerInfo serverInfo;

	/**
	 * Codes understood by atualizarLog: 0 reads once; positive values are refresh periods in
	 * seconds; -1 restarts with the stored period; -2 cancels the task and the Timer.
	 */
	private final int REFRESH_NOW = 0;
	private final int REFRESH_SLOW = 30;
	private final int REFRESH_NORMAL = 15;
	private final int REFRESH_FAST = 5;
	private final int REFRESH_START = -1;
	private final int REFRESH_STOP = -2;

	private Text txtMessage;
	private FormToolkit toolkit;
	private static final String ID = PageMessages.class.getName();
	/**
	 * The periodic task currently scheduled; null until a period is chosen, and set back to null
	 * when a new period replaces it.
	 */
	private TimerTask timer;
	/**
	 * Created once as a daemon timer, so its thread does not keep the JVM alive; each new period
	 * schedules a new task on it.
	 */
	private Timer refreshTimer;
	/**
	 * Last chosen period in seconds; REFRESH_START reuses it.
	 */
	private int timerJob;

	public PageMessages(final FormEditor serverMultiPageEditor, final IDbaServerConnector serverConnector) {
		super(serverMultiPageEditor, ID, Messages.PageMessages_0);

		this.serverConnector = serverConnector;
		// The connector's server info must be an IDbaServerInfo, or this cast fails.
		this.serverInfo = (IDbaServerInfo) serverConnector.getServerInfo();
	}

	@Override
	public void init(final IEditorSite site, final IEditorInput input) {
		super.init(site, input);
	}

	/**
	 * Creates the content of this page.
	 */
	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		setupScrolledForm(getPartName(), null, null);

		final ScrolledForm scrolledForm = getScrolledForm();
		scrolledForm.getBody().setLayout(new GridLayout(1, true));
		this.toolkit = getToolkit();
		this.toolkit.decorateFormHeading(scrolledForm.getForm());

		final Composite parent = scrolledForm.getBody();

		final Composite composite = this.toolkit.createComposite(parent, SWT.WRAP);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		layout.numColumns = 5;
		layout.verticalSpacing = 2;

		final GridData dataTxtMessage = new GridData(SWT.FILL, SWT.FILL, true, true);
		dataTxtMessage.widthHint = 200;
		dataTxtMessage.grabExcessHorizontalSpace = true;
		dataTxtMessage.horizontalSpan = 5;
		this.txtMessage = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		this.txtMessage.setLayoutData(dataTxtMessage);
		this.txtMessage.setEditable(false);

		// The log is read once when the page content is built; later reads happen only through
		// atualizarLog.
		this.txtMessage.setText(this.serverConnector.readLog());

		final GridData dataClean = new GridData(SWT.BEGINNING);
		dataClean.widthHint = 80;
		dataClean.heightHint = 30;
		this.btnClean = newButton(composite, dataClean, Messages.PageMessages_1,
				ServerUIIcons.getClear().createImage());
		this.btnClean.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Clears the log through the connector, then empties the text without reading the
				// log again.
				PageMessages.this.serverConnector.clearLog();
				PageMessages.this.txtMessage.setText(""); //$NON-NLS-1$
			}
		});

		// Only admin users may clear the log; everyone else sees the button disabled.
		if (!this.serverInfo.isAdmin()) {
			this.btnClean.setEnabled(false);
		}

		final GridData dataUpdate = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		dataUpdate.widthHint = 80;
		dataUpdate.heightHint = 30;
		this.btnUpdate = newButton(composite, dataUpdate, Messages.PageMessages_3,
				ServerUIIcons.getRefreshMessage().createImage());
		this.btnUpdate.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				atualizarLog(REFRESH_NOW);
			}
		});

		final GridData dataBtn30Sec = newButtonGridData();
		String buttonText = Messages.PageMessages_4;
		this.btnUpdate30Sec = newButton(composite, dataBtn30Sec, buttonText,
				ServerUIIcons.getUpdate30Seconds().createImage());
		this.btnUpdate30Sec.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				atualizarLog(REFRESH_SLOW);
			}
		});

		final GridData dataBtn15Sec = newButtonGridData();
		buttonText = Messages.PageMessages_5;
		this.btnUpdate15Sec = newButton(composite, dataBtn15Sec, buttonText,
				ServerUIIcons.getUpdate15Seconds().createImage());
		this.btnUpdate15Sec.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				atualizarLog(REFRESH_NORMAL);
			}
		});

		final GridData dataBtn05Sec = newButtonGridData();
		buttonText = Messages.PageMessages_6;
		this.btnUpdate05Sec = newButton(composite, dataBtn05Sec, buttonText,
				ServerUIIcons.getUpdate05Seconds().createImage());
		this.btnUpdate05Sec.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				atualizarLog(REFRESH_FAST);
			}
		});

	}

	/**
	 * Size for the three period buttons, which are wider (170 px) than the clean and refresh
	 * buttons (80 px).
	 */
	private GridData newButtonGridData() {
		final GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.widthHint = 170;
		data.heightHint = 30;
		return data;
	}

	/**
	 * Each caller passes a freshly created Image. The dispose listener frees it together with its
	 * button, because SWT images hold OS resources that the code creating them must release.
	 */
	private Button newButton(final Composite composite, final GridData data, final String text, final Image image) {
		final Button button = new Button(composite, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(data);
		button.setImage(image);
		button.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				image.dispose();
			}
		});
		return button;
	}

	/**
	 * Empty: nothing on this page is copied from the server info model.
	 */
	@Override
	public void updateFields() {

	}

	/**
	 * Once the text widget is disposed, every call becomes REFRESH_STOP, so a tick that arrives
	 * after the page closes cancels the task and the Timer.
	 */
	private void atualizarLog(int interval) {
		if (this.txtMessage.isDisposed()) {
			interval = REFRESH_STOP;
		}

		showBusy(true);
		if (interval == REFRESH_NOW) {
			try {
				this.txtMessage.setText(this.serverConnector.readLog());
				this.txtMessage.redraw();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else if (interval == REFRESH_STOP) {
			this.timer.cancel();
			this.refreshTimer.cancel();
		} else {
			// REFRESH_START keeps timerJob and any existing task. A new period drops the old task
			// so that a fresh one is scheduled below.
			if (interval != REFRESH_START) {
				this.timerJob = interval;
				if (this.timer != null) {
					this.timer.cancel();
				}
				this.timer = null;
			}
			// Disables the button for the active period; for example, 15 s gives 15000 ms, which
			// disables btnUpdate15Sec only.
			final int timeInMillis = this.timerJob * 1000;
			this.btnUpdate30Sec.setEnabled(timeInMillis != 30000);
			this.btnUpdate15Sec.setEnabled(timeInMillis != 15000);
			this.btnUpdate05Sec.setEnabled(timeInMillis != 5000);
			// Example: choosing 15 s sets timerJob to 15 and cancels the old task. A new task is
			// then scheduled at fixed rate with delay 0 and a period of 15000 ms, so the first
			// read happens at once and the next every 15 s.
			if (this.timer == null) {
				this.timer = new TimerTask() {
					@Override
					public synchronized void run() {
						// The task runs on the Timer's thread, and syncExec makes it wait until
						// the UI thread has run the read, since SWT widgets may only be touched
						// from that thread.
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								atualizarLog(REFRESH_NOW);
							}
						});
					}
				};
				if (this.refreshTimer == null) {
					this.refreshTimer = new Timer(true);
				}
				this.refreshTimer.scheduleAtFixedRate(this.timer, 0, timeInMillis);
			}
		}
		showBusy(false);
	}
}
