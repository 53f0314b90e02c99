/*
 * Editor page that polls a DBA server connector on the SWT display thread and shows the results in
 * a one-minute time-series chart and a column of value labels. The start button calls
 * actionPerformed, which either builds a self-rescheduling timer Runnable or cancels it and clears
 * the labels and chart. Each tick calls runCpuInfo, which reads the connector's misc info and the
 * per-user rows summed by getUsersInfo. A second button asks for confirmation and then flips the
 * server's connection-enabled flag. currentDisplay, timer, timeSeries and isRunning are shared by
 * these paths, and currentDisplay is only set once createFormContent has run.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages;

import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.experimental.chart.swt.ChartComposite;

public class PagePerformance extends AbstractServerPage {
	private TimeSeries timeSeries;
	private Runnable timer;
	private boolean isRunning = false;
	/**
	 * Stays null until createFormContent assigns the page's display; the timer and the dialogs
	 * dereference it.
	 */
	private Display currentDisplay = null;
	private Button btnStart;
	private Button btnConnection;
	private Label lblMemoryValue;
	private Label lblCpuValue;
	private Label lblUtilizeValue;
	private Label lblTablesValue;
	private Label lblIOSegValue;
	private Label lblMaxIOSegValue;
	private boolean isConnectionEnabled = false;
	/**
	 * Background of the connection button while connections are disabled; released in dispose().
	 */
	private Color redColor = new Color(null, 255, 0 , 0);
	private IDbaServerConnector serverConnector;
	/**
	 * When false, ticks keep rescheduling without polling the server.
	 */
	private boolean runPerformance = true;
	private IDbaServerInfo serverInfo;
	private FormToolkit toolkit;
	/**
	 * Normal and bold fonts mark the connection button's enabled and disabled states; both are
	 * released in dispose().
	 */
	private Font fontSegoe = new Font(currentDisplay, "Segoe UI 9", 9, SWT.NORMAL);
	private Font fontSegoeBold = new Font(currentDisplay, "Segoe UI 9", 9, SWT.BOLD);
	
	private static final String ID = PagePerformance.class.getName();

	public PagePerformance(FormEditor serverMultiPageEditor, IDbaServerConnector serverConnector) {
		super(serverMultiPageEditor, ID, Messages.PagePerformance_0);
		// The connector must be non-null, since its server info is read here and the info is cast
		// to the DBA type.
		this.serverInfo = (IDbaServerInfo) serverConnector.getServerInfo();
		this.serverConnector = serverConnector;
	}

	@Override
	public final void init(final IEditorSite site, final IEditorInput input) {
		super.init(site, input);
	}

	/**
	 * Create the form content.
	 */
	@Override
	public final void createFormContent(final IManagedForm form) {
			this.setupScrolledForm(getPartName(), null, null);
			
			getScrolledForm().getBody().setLayout(new GridLayout(1, true));
			getScrolledForm().getBody().setBackground(new Color(null, 255, 255, 255));
			
			toolkit = getToolkit();
			toolkit.decorateFormHeading(getScrolledForm().getForm());
			
			final Composite parent = toolkit.createComposite(getScrolledForm().getBody(), SWT.WRAP | SWT.SINGLE);
			parent.setLayoutData(new GridData(GridData.FILL_BOTH));
			parent.setLayout(new GridLayout(1, true));
			parent.setBackground(new Color(null, 255, 255, 255));
			
			Composite composite = new Composite(parent, SWT.WRAP);
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));
			composite.setBackground(new Color(null, 255, 255, 255));
			// Four equal columns: the info grid takes one and the chart spans the other three.
			GridLayout layout = new GridLayout(4, true);
			layout.verticalSpacing = 8;
			composite.setLayout(layout);
			
			
			final GridData gridDataInfo = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
			
			final Composite compInfo = toolkit.createComposite(composite, SWT.NONE);
			compInfo.setLayoutData(gridDataInfo);
			GridLayout layoutCompInfo = new GridLayout(2, true);
			layoutCompInfo.verticalSpacing = 15;
			compInfo.setLayout(layoutCompInfo);
			
			// Two empty cells fill the first row of the two-column info grid, leaving a blank row
			// above the first caption.
			new Label(compInfo, SWT.NONE);
			new Label(compInfo, SWT.NONE);
	
			createInformationLabels(compInfo);
									
			final JFreeChart chart = createChart();
	
			// Must be set before the start or connection buttons can be used, since both paths
			// schedule or open dialogs on this display.
			currentDisplay = parent.getDisplay();
	
			final GridData gridDataMonitor = new GridData(GridData.FILL_BOTH);
			gridDataMonitor.grabExcessHorizontalSpace = true;
			gridDataMonitor.horizontalSpan = 3;
			
			final ChartComposite chartComposite = new ChartComposite(composite, SWT.NONE, chart, true);
			chartComposite.setDisplayToolTips(true);
			chartComposite.setHorizontalAxisTrace(false);
			chartComposite.setVerticalAxisTrace(false);
			chartComposite.setLayoutData(gridDataMonitor);
			
			
			final GridData gridDataLabel = new GridData(GridData.FILL_HORIZONTAL);
			gridDataLabel.horizontalSpan = 20;
		
			GridLayout layoutLabel = new GridLayout();
			layoutLabel.numColumns = 2;
			
			final Composite compLabel = new Composite(composite,SWT.NONE);
			compLabel.setLayoutData(gridDataLabel);
			compLabel.setLayout(layoutLabel);
		
			final GridData gridDataSeparator = new GridData(GridData.FILL_HORIZONTAL);
			gridDataSeparator.grabExcessHorizontalSpace = true;
			gridDataSeparator.horizontalSpan = 20;
			
			final Label lblSeparator = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
			lblSeparator.setLayoutData(gridDataSeparator);
				
			// The buttons are created last, so they form the final row beneath the separator.
			createButtons(composite);
	}
	
	private void createInformationLabels(Composite composite) {
	
		// Captions and value labels alternate in a two-column grid, so each caption lands beside
		// its value; keep them paired when reordering rows.
		newLabel(composite, Messages.PagePerformance_1);
		
	    lblUtilizeValue = newLabelValue(composite); 
	    	
		newLabel(composite, Messages.PagePerformance_2);

		lblTablesValue = newLabelValue(composite);
		
		newLabel(composite, "IOs/Seg");
		
		lblIOSegValue = newLabelValue(composite);	

		newLabel(composite, "Max IOs/Seg:");
		
		lblMaxIOSegValue = newLabelValue(composite);

		newLabel(composite, Messages.PagePerformance_5);

		lblMemoryValue = newLabelValue(composite);
		
		newLabel(composite, "CPU (%):");
		
		lblCpuValue = newLabelValue(composite);
	}
	
	private Label newLabel(Composite compInfo, String text) {
		Label label = new Label(compInfo, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		label.setLayoutData(gridData);
		label.setText(text);
		return label;
	}
	
	private Label newLabelValue(Composite composite) {

		// Each value label owns its own font and colours, and its Dispose listener releases them
		// with the label.
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		final Font fontCourierBold = new Font (composite.getDisplay(), "Courier", 12, SWT.BOLD);
		final Color valueForeground = new Color(null, 153, 208, 23);
		final Color valueBackground = new Color(null, 0, 0 , 0);
		
		final Label labelValue = new Label(composite, SWT.BORDER);
		labelValue.setLayoutData(gridData);
		labelValue.setFont(fontCourierBold);
		labelValue.setForeground(valueForeground);
		labelValue.setBackground(valueBackground);
		labelValue.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				fontCourierBold.dispose();
				valueForeground.dispose();
				valueBackground.dispose();
			}
		});
		labelValue.setAlignment(SWT.RIGHT);
		labelValue.setText("");
		
		return labelValue;
	}
	
	
	private void createButtons(Composite composite) {
		btnStart = new Button(composite, SWT.FLAT);
		updateStartButton();
		btnStart.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				// Releases whichever play or stop image is current when the button goes away;
				// earlier images are released by updateStartButton.
				if (btnStart.getImage() != null) {
					btnStart.getImage().dispose();
				}
			}
		});
		btnStart.setBounds(new Rectangle(10, 10, 200, 30));
		btnStart.addListener(SWT.Selection, new Listener() {
		
			public void handleEvent(Event event) {
				if (event.widget == btnStart) {
					actionPerformed();
				}
			}
		});
		
		// Two empty cells push the connection button into the last of the four columns.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
		btnConnection = new Button(composite, SWT.FLAT);
		if (!serverInfo.isAdmin()) {
			btnConnection.setEnabled(false);
		}
		// If the state cannot be read, the error is logged and the flag keeps its default of
		// false, so the button shows the disabled look.
		try {
			isConnectionEnabled = serverConnector.isEnableConnection();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e);
		}
			
		updateConnectionButton();
			
		btnConnection.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				if (event.widget == btnConnection) {
					controlTopConnection();
				}
			}
		});
	}
	
	private void updateStartButton() {
		// A fresh image is created on each call and the previous one is disposed, so repeated
		// toggling does not accumulate images.
		btnStart.setText((isRunning) ? Messages.PagePerformance_6 : Messages.PagePerformance_7);
		final Image oldImage = btnStart.getImage();
		btnStart.setImage((isRunning) ? ServerUIIcons.getStop().createImage() :ServerUIIcons.getPlay().createImage());
		if (oldImage != null) {
			oldImage.dispose();
		}
	}
	
	private JFreeChart createChart() {
		String serverName = new String(Messages.PagePerformance_10);
		// Without server info, the title falls back to a fixed message in place of the server
		// name.
		if(serverInfo != null) {
			serverName = serverInfo.getName();
		}
		StringBuffer buffer = new StringBuffer(serverName);
		buffer.append(" - ");
		buffer.append(Messages.PagePerformance_12);
		
		timeSeries = new TimeSeries("Time Data");
		TimeSeriesCollection xyDataset = new TimeSeriesCollection(timeSeries);
		JFreeChart jfreechart = ChartFactory.createTimeSeriesChart(
				buffer.toString(), 	// chart title
				"", 				// domain axis label
				"", 				// range axis label
				xyDataset, 			// data
				false, 				// include legend
				true, 				// tooltips
				false				// urls
			);

		XYPlot xyplot = (XYPlot)(jfreechart.getPlot());
		ValueAxis valueaxis = xyplot.getDomainAxis();
		valueaxis.setAutoRange(true);
		// Keeps only the last 60000 ms (one minute) of samples visible on the time axis.
		valueaxis.setFixedAutoRange(60000D);
		valueaxis = xyplot.getRangeAxis();
		// Fixed 0 to 100 range, matching the CPU percentage that runCpuInfo plots.
		valueaxis.setRange(0, 100);
		
		return jfreechart;
	}
	
	
	private void actionPerformed() {
		// Both branches change isRunning before updateStartButton reads it, so the button always
		// shows the action that is now available.
		if (isRunning) {
			clearAllUiComponents();
			
		} else {
			startExecution();
		}
		
		updateStartButton();
	}

	private void startExecution() {
		isRunning = true;
		
		// A new timer is built on every start, replacing the field that clearAllUiComponents later
		// cancels.
		int time = getTimeBySpeed();
		createTimer(time);
		currentDisplay.timerExec(time, timer);
	}


	private int getTimeBySpeed() {
		String velocidade = "";
		int time = 0;
		// "Normal" maps to 2000 ms, "Lenta" to 3000 ms and any other value to 1000 ms.
		if (velocidade.equalsIgnoreCase("Normal")) {
			time = 2000;
		} else if (velocidade.equalsIgnoreCase("Lenta")) {
			time = 3000;
		} else {
			time = 1000;
		}
		return time;
	}


	private void createTimer(final int milliseconds) {
		timer = new Runnable() {
			@Override
			public void run() {
				// Once the page's widgets are disposed, the Runnable returns without rescheduling,
				// which ends the polling loop.
				if (btnStart.isDisposed()) {
					return;
				}
				if (runPerformance) {
					try {
						runCpuInfo();
						// Rescheduling happens only after a successful poll, so a failing tick is
						// not queued again.
						currentDisplay.timerExec(milliseconds, this);
					} catch (Exception e) {
						// stops the monitoring on any failure
						isRunning = true;
						// isRunning is forced to true so that actionPerformed takes its stop
						// branch, clearing the labels, cancelling the timer and restoring the play
						// button.
						actionPerformed();
					}
				}
				else {
					currentDisplay.timerExec(milliseconds, this);
				}
			}
		};
		
	}

	private void clearAllUiComponents() {
		isRunning = false;
			
		lblMemoryValue.setText("");
		lblCpuValue.setText("");
		lblUtilizeValue.setText("");
		lblTablesValue.setText("");
		lblIOSegValue.setText("");
		lblMaxIOSegValue.setText("");

		// A negative delay cancels the pending run of this Runnable on the display.
		currentDisplay.timerExec(-1, timer);
			
		btnStart.redraw();

		timeSeries.clear();
	}

	private void controlTopConnection() {
		// The dialog text depends on whether connections are currently enabled.
		String message = getConnectionMessage();
		// Opens a warning dialog with two buttons and returns the index of the one pressed.
		int buttonID = UiUtils.openMessageDialog(
													currentDisplay.getActiveShell(), 
													Messages.PagePerformance_22, 
													message,
													MessageDialog.WARNING,
													new String[]{Messages.PagePerformance_23, Messages.PagePerformance_24}
												);
		switch (buttonID) {
		case 0:
			// Only the first dialog button sends the other state to the server, which is read
			// back. Any other result leaves it unchanged.
			try {
				serverConnector.setEnableConnection(!isConnectionEnabled);
				isConnectionEnabled = serverConnector.isEnableConnection();
			} catch (Exception e) {
				TdsLogging.getDefault().logError(e);
			}
			updateConnectionButton();
			break;
		}
	}
	
	private String getConnectionMessage() {
		String message = "";
		if (isConnectionEnabled) {
			StringBuffer buffer = new StringBuffer(Messages.PagePerformance_18);
			// When connections are enabled, two messages are joined with CRLF; otherwise a single
			// message is shown.
			buffer.append("\r\n");
			buffer.append(Messages.PagePerformance_20);
			message = buffer.toString();
		} else {
			message = Messages.PagePerformance_21;
		}
		return message;
	}

	private void updateConnectionButton() {
		btnConnection.setText((isConnectionEnabled) ? Messages.PagePerformance_25 : Messages.PagePerformance_26);
		// Relies on btnStart already existing, which createButtons ensures by creating it first.
		btnConnection.setBackground(((isConnectionEnabled) ? btnStart.getBackground() : redColor));
		btnConnection.setFont(((isConnectionEnabled) ? fontSegoe : fontSegoeBold));
	}
	
	public void updateFields() {
	}

	@Override
	public void dispose() {
		super.dispose();
		// Releases the page-level resources; value-label resources and button images are freed by
		// their own Dispose listeners.
		redColor.dispose();
		fontSegoe.dispose();
		fontSegoeBold.dispose();
	}

	private void runCpuInfo() throws Exception {
		if(!serverConnector.getServerInfo().isConnected()) {
			// The thrown exception reaches the timer's catch block, which stops monitoring.
			throw new Exception(Messages.PagePerformance_27);
		}
		ArrayList<String> usersInfo = getUsersInfo(serverConnector);
		
		// Index 0 is memory and index 1 is the CPU usage percentage that is also plotted.
		double[] miscInfo = serverConnector.getMiscInfo();
		double usage = miscInfo[1];
		double memory = miscInfo[0];

		// Skips UI updates once the labels have been disposed or before the chart exists.
		if (timeSeries != null && !lblMemoryValue.isDisposed()) {
			timeSeries.add(new Millisecond(), usage);
			// Memory is divided by 1000 and shown with one decimal, e.g. 2048 gives " 2.0".
			lblMemoryValue.setText(String.format("%4.1f", memory / 1000.0));
			lblCpuValue.setText(String.format("%3.1f", usage));
			// getUsersInfo returns, in order: user count, table total, IO total and max IOs; the
			// IO total at index 2 is not shown.
			lblUtilizeValue.setText(String.format("%5s", usersInfo.get(0)));//users
			lblTablesValue.setText(String.format("%5s", usersInfo.get(1)));//tables
			// The previous max is read back from its own label before it is overwritten below, so
			// this order must stay. An empty label counts as 0. Example: previous 500, new max 700
			// gives (700 - 500) / 2 = 100; on the first tick a max of 300 shows 150.
			int oldIO = (lblMaxIOSegValue.getText().trim().length() == 0)? 0 : Integer.parseInt(lblMaxIOSegValue.getText().trim());
			int iOsSec = Integer.parseInt(usersInfo.get(3)) - oldIO;
			iOsSec = iOsSec / 2;
			// Padded with %4s, which is why the read-back above trims the text before parsing.
			lblMaxIOSegValue.setText(String.format("%4s", usersInfo.get(3)));//max IOs
			lblIOSegValue.setText(String.format("%5d", iOsSec));//IOs per second
		}
	}
	
	/**
	 * Rows with more than three columns add column 3 to the table total and column 2 to the IO
	 * total and maximum. Shorter rows count only as users, and a null list yields four zeros.
	 * Example: rows with IOs/tables 10/2 and 30/5 give users 2, tables 7, IOs 40, max 30. A
	 * non-numeric cell throws NumberFormatException, which stops monitoring through the timer.
	 */
	private static ArrayList<String> getUsersInfo(final IDbaServerConnector server) {
		ArrayList<String> info = new ArrayList<String>();
		int tables = 0, iOs = 0, maxIOs = 0, usersInt = 0;
		List<List<String>> users = server.getUsers();
		if(users != null) {
			usersInt = users.size();		
			for(int j = 0; j < users.size(); j++) {
				if(users.get(j).size() > 3) {
					tables += Integer.parseInt(users.get(j).get(3));
					iOs += Integer.parseInt(users.get(j).get(2));
					if(Integer.parseInt(users.get(j).get(2)) > maxIOs) {
						maxIOs = Integer.parseInt(users.get(j).get(2));
					}
				}
			}
		}
		info.add(String.valueOf(usersInt));
		info.add(String.valueOf(tables));
		info.add(String.valueOf(iOs));
		info.add(String.valueOf(maxIOs));
		return info;
	}
}
