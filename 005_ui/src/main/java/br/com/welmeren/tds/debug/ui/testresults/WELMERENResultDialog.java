/*
 * Shows one test result in a dialog that blocks its caller until it is closed. open builds a shell
 * and has createContents lay out a scrolled form of collapsible sections filled from the held
 * result. It then runs the display's event loop until the shell is disposed, and always returns
 * null. The common-data and debug-trace sections are always built. The error-message and
 * error-trace sections, plus an image section when an image is present, are added only when the
 * status equals "Failed" in any letter case. Each text section has a copy link that writes to one
 * clipboard shared by the whole dialog.
 */
package br.com.welmeren.tds.debug.ui.testresults;

import br.com.welmeren.tds.debug.ui.DebugUIIcons;
import br.com.welmeren.tds.debug.ui.test.WELMERENItensResults;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Painel de detalhe do teste Welmeren
 */

@SuppressWarnings("restriction")
public class WELMERENResultDialog extends Dialog {

	/**
	 * Source of every value shown; set once by the constructor and read while the contents are
	 * built.
	 */
	private WELMERENItensResults TestResult = null;
	/**
	 * Created in createContents before any section method runs, because every section and its
	 * composite come from it.
	 */
	private FormToolkit toolkit;
	private Shell shell;
	/**
	 * Created in createContents against the shell's display, before the section builders run, and
	 * shared by all three copy links.
	 */
	private Clipboard clipboard;
	/**
	 * These three fields are assigned by their section builders and read by the matching copy
	 * listener at click time; the two error fields are only assigned for failed results, which are
	 * also the only ones that get their links.
	 */
	private Text txtDebugTrace;
	private Text txtErroTrace;
	private Text txtErroMessage;

	/**
	 * Uses the default style bits below, so the caller passes only the parent shell and the
	 * result.
	 */
	public WELMERENResultDialog(final Shell parent, final WELMERENItensResults testResult) {
		this(parent, SWT.MODELESS | SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, testResult);
	}

	public WELMERENResultDialog(final Shell parent, final int style, final WELMERENItensResults testResult) {
		super(parent, style);

		// Kept for createContents and the section builders; the title text comes from the message
		// bundle.
		TestResult = testResult;
		setText(Messages.WELMERENResultDialog_0);
	}

	/**
	 * Blocks until the shell is disposed, for example when OK closes it, and returns null in every
	 * case.
	 */
	public String open() {

		shell = new Shell(getParent(), getStyle());
		shell.setText(getText());
		createContents(shell);

		// pack computes a preferred size, but the next line replaces it, so the window always
		// opens at 780 by 780 pixels whatever its content.
		shell.pack();

		shell.setSize(780, 780);

		shell.open();

		Display display = getParent().getDisplay();

		// Dispatches pending events, sleeps when none are queued, and stops once the shell has
		// been disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return null;
	}

	/**
	 * Lays out one column holding a composite, with the scrolled form on top and the button row
	 * below it.
	 */
	private void createContents(final Shell shell) {
		shell.setLayout(new GridLayout(1, true));
		clipboard = new Clipboard(shell.getDisplay());

		final Composite composite = new Composite(shell, SWT.NONE);
		final GridLayout layout = new GridLayout();

		composite.setLayout(layout);
		layout.numColumns = 1;
		layout.horizontalSpacing = 6;
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		toolkit = new FormToolkit(composite.getDisplay());

		final ScrolledForm form = toolkit.createScrolledForm(composite);

		form.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The comparison ignores case, so "FAILED" or "failed" select the error icon; any other
		// value, such as "Passed", selects the OK icon.
		if (TestResult.getStatus().equalsIgnoreCase("Failed")) {
			form.setImage(DebugUIIcons.getImgTesteErro().createImage());
		}else
		{
			form.setImage(DebugUIIcons.getImgTesteOK().createImage());
		}
		form.setText(Messages.WELMERENResultDialog_6);
		form.setBackgroundImage(DebugUIIcons.getImgFormBanner().createImage());

		final GridLayout formBodyLayout = new GridLayout();

		formBodyLayout.numColumns = 1;
		form.getBody().setLayout(formBodyLayout);

		// Sections stack in call order: common data, then debug trace, then for failed results the
		// error message, the error trace and optionally the image.
		SectionCommom(form.getBody());
		SectionDebugTrace(form.getBody());
		if (TestResult.getStatus().equalsIgnoreCase("Failed")) {
			SectionErroMessage(form.getBody());
			SectionErroTrace(form.getBody());
			// A null image skips the image section entirely; a non-null one can still fail to
			// load, and SectionErroImage logs that case.
			if (TestResult.getImgTtem() != null) {
				SectionErroImage(form.getBody());
			}
		}
		final Composite butComp = new Composite(composite, SWT.NONE);
		// Six equal columns: the five empty labels below take cells one to five, so the OK button
		// lands in the sixth, rightmost cell, one sixth of the row wide.
		butComp.setLayout(new GridLayout(6, true));
		butComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		new Label(butComp, SWT.NONE);
		new Label(butComp, SWT.NONE);
		new Label(butComp, SWT.NONE);

		new Label(butComp, SWT.NONE);
		new Label(butComp, SWT.NONE);

		final Button btnOK = new Button(butComp, SWT.PUSH);

		btnOK.setLayoutData(new GridData(GridData.FILL_BOTH));
		btnOK.setText("Ok");

		btnOK.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Closing the shell disposes it, which ends the event loop in open.
				getShell().close();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});
	}

	/**
	 * Returns null until open has created the shell.
	 */
	public Shell getShell() {
		return shell;
	}

	/**
	 * Builds the common-data section as a two-column grid of label and read-only text pairs; cells
	 * fill left to right, so each label lands in the first column and its value in the second. The
	 * seven rows are run name from getDllName, test name, status, duration, computer name, start
	 * time and end time.
	 */
	private void SectionCommom(final Composite parent) {
		final Section CommomSection = toolkit.createSection(parent, ExpandableComposite.TWISTIE | ExpandableComposite.TITLE_BAR
				| Section.DESCRIPTION);
		final Composite CommomComposite = toolkit.createComposite(CommomSection, SWT.WRAP);
		final GridLayout layoutSection = new GridLayout(2, false);

		layoutSection.verticalSpacing = 6;
		layoutSection.horizontalSpacing = 35;
		CommomComposite.setLayout(layoutSection);

		final Label lblTstRun = new Label(CommomComposite, SWT.NONE);

		lblTstRun.setText(Messages.WELMERENResultDialog_11);
		lblTstRun.setData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		final Text txtTstRun = new Text(CommomComposite, SWT.MULTI);

		txtTstRun.setText(TestResult.getDllName());
		txtTstRun.setData(new GridData(GridData.FILL_HORIZONTAL));
		txtTstRun.setEditable(false);

		final Label lblTstName = new Label(CommomComposite, SWT.NONE);

		lblTstName.setText(Messages.WELMERENResultDialog_12);
		lblTstName.setData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		final Text txtTstName = new Text(CommomComposite, SWT.MULTI);

		txtTstName.setText(TestResult.getTestName());
		txtTstName.setData(new GridData(GridData.FILL_HORIZONTAL));
		txtTstName.setEditable(false);

		final Label lblTstResult = new Label(CommomComposite, SWT.NONE);

		lblTstResult.setText(Messages.WELMERENResultDialog_13);
		lblTstResult.setData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		final Text txtTstResult = new Text(CommomComposite, SWT.MULTI);

		txtTstResult.setText(TestResult.getStatus());
		txtTstResult.setData(new GridData(GridData.FILL_HORIZONTAL));
		txtTstResult.setEditable(false);

		final Label lblTstDuration = new Label(CommomComposite, SWT.NONE);

		lblTstDuration.setText(Messages.WELMERENResultDialog_14);
		lblTstDuration.setData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		final Text txtTstDuration = new Text(CommomComposite, SWT.MULTI);

		txtTstDuration.setText(TestResult.getDuration());
		txtTstDuration.setData(new GridData(GridData.FILL_HORIZONTAL));
		txtTstDuration.setEditable(false);

		final Label lblTstComputerName = new Label(CommomComposite, SWT.NONE);

		lblTstComputerName.setText(Messages.WELMERENResultDialog_15);
		lblTstComputerName.setData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		final Text txtTstComputerName = new Text(CommomComposite, SWT.MULTI);

		txtTstComputerName.setText(TestResult.getComputerName());
		txtTstComputerName.setData(new GridData(GridData.FILL_HORIZONTAL));
		txtTstComputerName.setEditable(false);

		final Label lblTstInicio = new Label(CommomComposite, SWT.NONE);

		lblTstInicio.setText(Messages.WELMERENResultDialog_16);
		lblTstInicio.setData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		final Text txtTstInicio = new Text(CommomComposite, SWT.MULTI);

		// Start and end times come from a nested attribute object rather than from the result
		// itself.
		txtTstInicio.setText(TestResult.getAtributoUnitTestResult().getAtributo_startTime());
		txtTstInicio.setEditable(false);
		txtTstInicio.setData(new GridData(GridData.FILL_HORIZONTAL));

		final Label lblTstFim = new Label(CommomComposite, SWT.NONE);

		lblTstFim.setText(Messages.WELMERENResultDialog_17);
		lblTstFim.setData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		final Text txtTstFim = new Text(CommomComposite, SWT.MULTI);

		txtTstFim.setText(TestResult.getAtributoUnitTestResult().getAtributo_endTime());
		txtTstFim.setData(new GridData(GridData.FILL_HORIZONTAL));
		txtTstFim.setEditable(false);
		// The section is collapsed while its client is attached and expanded at the end, so it
		// opens showing its content.
		CommomSection.setExpanded(false);
		CommomSection.setText(Messages.WELMERENResultDialog_18);
		CommomSection.setDescription(Messages.WELMERENResultDialog_1);
		CommomSection.setClient(CommomComposite);
		CommomSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		CommomSection.setExpanded(true);

	}

	/**
	 * Builds the debug-trace section: a copy link row above a read-only multi-line text that holds
	 * the result's debug trace.
	 */
	private void SectionDebugTrace(final Composite parent) {
		final Section DebugTraceSection = toolkit.createSection(parent, ExpandableComposite.TWISTIE | ExpandableComposite.TITLE_BAR
				| Section.DESCRIPTION);
		final Composite DebugTraceComposite = toolkit.createComposite(DebugTraceSection);

		DebugTraceComposite.setLayout(new GridLayout(1, true));
		// The text fills horizontally, grabs spare vertical space and spans five grid rows; unlike
		// the error texts it has no vertical scroll bar.
		final GridData gdTxt = new GridData(GridData.FILL_HORIZONTAL);
		gdTxt.grabExcessVerticalSpace = true;
		gdTxt.verticalSpan = 5;

		final Link link = new Link(DebugTraceComposite, SWT.NONE);

		link.setText("<a>[copy]</a>");
		link.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Copies the text's contents at the moment of the click, not the value read when the
		// section was built.
		link.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(final Event event) {

				final String data = txtDebugTrace.getText();

				// TextTransfer does not accept an empty string, so an empty trace is not copied.
				if (!data.isEmpty()) {
					clipboard.setContents(new Object[] { data }, new Transfer[] { TextTransfer.getInstance() });
				}
			}
		});
		txtDebugTrace = new Text(DebugTraceComposite, SWT.MULTI);
		txtDebugTrace.setLayoutData(gdTxt);
		txtDebugTrace.setText(TestResult.getDebugTrace());
		txtDebugTrace.setEditable(false);

		DebugTraceSection.setExpanded(false);
		DebugTraceSection.setText(Messages.WELMERENResultDialog_20);
		DebugTraceSection.setDescription(Messages.WELMERENResultDialog_2);
		DebugTraceSection.setClient(DebugTraceComposite);
		DebugTraceSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		DebugTraceSection.setExpanded(true);

	}

	/**
	 * Mirrors the debug-trace section for the stack trace, but with a scrollable text that fills
	 * both directions across four rows.
	 */
	private void SectionErroTrace(final Composite parent) {
		final Section ErroTraceSection = toolkit.createSection(parent, ExpandableComposite.TWISTIE | ExpandableComposite.TITLE_BAR
				| Section.DESCRIPTION);
		final Composite ErroTraceComposite = toolkit.createComposite(ErroTraceSection, SWT.WRAP);

		ErroTraceComposite.setLayout(new GridLayout(1, true));
		final GridData gdTxt = new GridData(GridData.FILL_BOTH);
		gdTxt.grabExcessVerticalSpace = true;
		gdTxt.verticalSpan = 4;

		final Link link = new Link(ErroTraceComposite, SWT.NONE);

		link.setText("<a>[copy]</a>");
		link.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		link.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// txtErroTrace is set further down in this method, before the dialog is shown, so
				// it is assigned whenever the link can be clicked.
				final String data = txtErroTrace.getText();

				if (!data.isEmpty()) {
					clipboard.setContents(new Object[] { data }, new Transfer[] { TextTransfer.getInstance() });
				}
			}
		});
		txtErroTrace = new Text(ErroTraceComposite, SWT.MULTI | SWT.V_SCROLL);
		txtErroTrace.setText(TestResult.getStackTrace());
		txtErroTrace.setLayoutData(gdTxt);
		txtErroTrace.setEditable(false);

		ErroTraceSection.setExpanded(false);
		ErroTraceSection.setText(Messages.WELMERENResultDialog_22);
		ErroTraceSection.setDescription(Messages.WELMERENResultDialog_3);
		ErroTraceSection.setClient(ErroTraceComposite);
		ErroTraceSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		ErroTraceSection.setExpanded(true);

	}

	/**
	 * createContents calls this before SectionErroTrace, so the message appears above the trace;
	 * its layout matches the error-trace section.
	 */
	private void SectionErroMessage(final Composite parent) {
		final Section ErroMessageSection = toolkit.createSection(parent, ExpandableComposite.TWISTIE | ExpandableComposite.TITLE_BAR
				| Section.DESCRIPTION);
		final Composite ErroMessageComposite = toolkit.createComposite(ErroMessageSection, SWT.WRAP);

		ErroMessageComposite.setLayout(new GridLayout(1, true));
		final GridData gdTxt = new GridData(GridData.FILL_BOTH);
		gdTxt.grabExcessVerticalSpace = true;
		gdTxt.verticalSpan = 4;

		final Link link = new Link(ErroMessageComposite, SWT.NONE);

		link.setText("<a>[copy]</a>");
		link.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		link.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(final Event event) {

				final String data = txtErroMessage.getText();

				if (!data.isEmpty()) {
					clipboard.setContents(new Object[] { data }, new Transfer[] { TextTransfer.getInstance() });
				}
			}
		});
		txtErroMessage = new Text(ErroMessageComposite, SWT.MULTI | SWT.V_SCROLL);
		txtErroMessage.setText(TestResult.getErrorMessage());
		txtErroMessage.setLayoutData(gdTxt);
		txtErroMessage.setEditable(false);

		ErroMessageSection.setExpanded(false);
		ErroMessageSection.setText(Messages.WELMERENResultDialog_24);
		ErroMessageSection.setDescription(Messages.WELMERENResultDialog_4);
		ErroMessageSection.setClient(ErroMessageComposite);
		ErroMessageSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		ErroMessageSection.setExpanded(true);
	}

	/**
	 * Shows the result's image in a label inside a fill-layout composite, within a section that
	 * opens expanded.
	 */
	private void SectionErroImage(final Composite parent) {
		final Section ErroImageSection = toolkit.createSection(parent, ExpandableComposite.TWISTIE | ExpandableComposite.TITLE_BAR
				| Section.DESCRIPTION);
		final Composite ErroIMageComposite = toolkit.createComposite(ErroImageSection, SWT.WRAP);

		ErroIMageComposite.setLayout(new FillLayout());

		try {
			// The Image is built from the parent's display and the result's image value; any
			// exception here skips the rest of the block.
			final Image originalImage = new Image(getParent().getDisplay(), TestResult.getImgTtem());
			final Label lblIMag = new Label(ErroIMageComposite, SWT.FILL | SWT.BEGINNING);
			lblIMag.setImage(originalImage);

			ErroImageSection.setExpanded(false);
			ErroImageSection.setText(Messages.WELMERENResultDialog_25);
			ErroImageSection.setDescription(Messages.WELMERENResultDialog_5);
			ErroImageSection.setClient(ErroIMageComposite);
			ErroImageSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			ErroImageSection.setExpanded(true);
		} catch (final Exception e) {
			TdsLogging.getDefault().logError(Messages.WELMERENResultDialog_26 + e.toString());
			e.printStackTrace();
		}
	}
}
