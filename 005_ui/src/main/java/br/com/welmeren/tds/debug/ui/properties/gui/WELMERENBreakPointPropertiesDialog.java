/*
 * Shows and edits the properties of one AdvPL line breakpoint in a modal dialog. The constructor
 * reads the breakpoint from the shared TOTVSUICoreProperties instance and copies its line number,
 * enabled flag, resource path and condition settings into fields. createDialogArea then builds
 * four stacked sections from those fields: the resource path, the line number, the enabled
 * checkbox and the condition group. okPressed writes the widget state back to the same breakpoint
 * object and its marker, and it is the only place where the breakpoint is changed.
 */
package br.com.welmeren.tds.debug.ui.properties.gui;

import br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint;
import br.com.welmeren.tds.debug.ui.properties.TOTVSUICoreProperties;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class WELMERENBreakPointPropertiesDialog extends TitleAreaDialog {

	private Label labelType;
	private Label labelTypeValor;
	private Button checkBoxEnabled;
	private Label labelValorLineNumber;

	private Button checkBoxEnableCondition;
	private Text textAreaCondition;
	private Composite compositeTextAreaCondition;
	private Button radioButtonCondicaoTrue;
	private Button radioButtonValorCondicao;

	/**
	 * Copies of the breakpoint state, taken once in the constructor; they keep these defaults if
	 * reading the breakpoint throws.
	 */
	private int lineNumber = 0;
	private boolean isEnabled = false;
	private String type;

	/**
	 * Follows the condition checkbox through its selection listener, and okPressed reads it to
	 * decide whether to validate and save the condition.
	 */
	private boolean hasCondition;

	private boolean whenTrue = true;
	private boolean whenValueChange = false;
	private AdvPLLineBreakpoint advPLLineBreakpoint;

	/**
	 * Unused font-independent slot; the condition widgets below are styled only with the dialog's
	 * own font.
	 */
	private DecoratingLabelProvider labelProvider;

	/**
	 * Created in createDialogArea and disposed together with the dialog area, so it lives exactly
	 * as long as the widgets that use it.
	 */
	private Font font;

	/**
	 * Reads every value before any widget exists, because the create methods build their initial
	 * state only from these fields.
	 */
	public WELMERENBreakPointPropertiesDialog(final Shell parentShell) {
		super(parentShell);
		setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.RESIZE);

		try {
			advPLLineBreakpoint = TOTVSUICoreProperties.getInstance().getAdvPLLineBreakpoint();

			lineNumber = advPLLineBreakpoint.getLineNumber();
			isEnabled = advPLLineBreakpoint.isEnabled();
			final IMarker marker = advPLLineBreakpoint.getMarker();

			// The type label shows the marker's resource as its full workspace path in OS form,
			// not the file name alone.
			final IResource resource = marker.getResource();
			type = resource.getFullPath().toOSString();

			hasCondition = advPLLineBreakpoint.getHasCondition();
			whenTrue = advPLLineBreakpoint.isSuspendWhenTrue();
			whenValueChange = advPLLineBreakpoint.isSuspendWhenValueChanges();

		} catch (CoreException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(Messages.WELMERENBreakPointPropertiesDialog_1);
		setMessage(Messages.WELMERENBreakPointPropertiesDialog_0);

		final Composite area = (Composite) super.createDialogArea(parent);
		// The font must exist before createCompositeCampos runs, because the labels and checkboxes
		// built there call setFont with this field.
		font = new Font(Display.getDefault(), "Segoe UI", 8, SWT.NORMAL); //$NON-NLS-1$
		area.addDisposeListener(e -> font.dispose());
		final Composite myComposite = createDefaultComposite(area);
		createCompositeCampos(myComposite);

		return area;
	}

	private Composite createDefaultComposite(final Composite parent) {
		final Composite composite = new Composite(parent, 4);
		composite.setSize(new Point(500, 480));
		GridLayout layout;
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data;
		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * Adds the sections top to bottom in the order of these calls; changing the order changes how
	 * they are stacked in the single-column layout.
	 */
	private void createCompositeCampos(final Composite cBanner) {
		GridData gridDataCompEsq;
		GridLayout gridLayoutCompEsq;

		gridLayoutCompEsq = new GridLayout();
		gridLayoutCompEsq.makeColumnsEqualWidth = false;
		gridLayoutCompEsq.marginWidth = 0;
		gridLayoutCompEsq.horizontalSpacing = 1;
		gridLayoutCompEsq.marginHeight = 1;
		gridLayoutCompEsq.numColumns = 1;
		gridLayoutCompEsq.verticalSpacing = 1;
		gridDataCompEsq = new GridData();
		gridDataCompEsq.horizontalAlignment = GridData.FILL;
		gridDataCompEsq.grabExcessHorizontalSpace = true;
		gridDataCompEsq.grabExcessVerticalSpace = true;
		gridDataCompEsq.horizontalIndent = 0;
		gridDataCompEsq.verticalAlignment = GridData.FILL;

		final Composite compositeEsq = new Composite(cBanner, SWT.NONE);
		compositeEsq.setLayout(gridLayoutCompEsq);
		compositeEsq.setLayoutData(gridDataCompEsq);

		createCompositeGridParametro(compositeEsq);
		createCompositeLabelValorLineNumber(compositeEsq);
		createCompositecheckBoxEnabled(compositeEsq);
		createCompositeTextAreaCondition(compositeEsq);
	}

	/**
	 * Uses a two-column grid: the checkbox and a blank filler label on the first row, the two
	 * radio buttons on the second, and the condition text spanning both columns on the third.
	 */
	private void createCompositeTextAreaCondition(final Composite compositeParent) {
		GridLayout gridLayoutCompTextAreaCondition;
		GridData gridDataCompTextAreaCondition;

		gridLayoutCompTextAreaCondition = new GridLayout();
		gridLayoutCompTextAreaCondition.numColumns = 2;
		gridDataCompTextAreaCondition = new GridData();
		gridDataCompTextAreaCondition.grabExcessHorizontalSpace = true;
		gridDataCompTextAreaCondition.verticalAlignment = GridData.FILL;
		gridDataCompTextAreaCondition.grabExcessVerticalSpace = true;
		gridDataCompTextAreaCondition.horizontalAlignment = GridData.FILL;
		compositeTextAreaCondition = new Composite(compositeParent, SWT.BORDER);
		compositeTextAreaCondition.setLayoutData(gridDataCompTextAreaCondition);
		compositeTextAreaCondition.setLayout(gridLayoutCompTextAreaCondition);

		GridData gridDataCheckBoxEnabled;
		gridDataCheckBoxEnabled = new GridData();
		gridDataCheckBoxEnabled.horizontalAlignment = GridData.BEGINNING;
		gridDataCheckBoxEnabled.verticalAlignment = GridData.FILL;

		checkBoxEnableCondition = new Button(compositeTextAreaCondition, SWT.CHECK);
		checkBoxEnableCondition.setText(Messages.WELMERENBreakPointPage_14);
		checkBoxEnableCondition.setFont(font);
		checkBoxEnableCondition.setLayoutData(gridDataCheckBoxEnabled);
		checkBoxEnableCondition.setSelection(hasCondition);

		// Enables or disables the text and both radio buttons together and keeps hasCondition in
		// step, so okPressed sees the latest choice without reading the checkbox again.
		checkBoxEnableCondition.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				textAreaCondition.setEnabled(checkBoxEnableCondition.getSelection());
				radioButtonCondicaoTrue.setEnabled(checkBoxEnableCondition.getSelection());
				radioButtonValorCondicao.setEnabled(checkBoxEnableCondition.getSelection());
				hasCondition = checkBoxEnableCondition.getSelection();
			}
		});

		// Empty filler that takes the second column of the first row, so the radio buttons start
		// on a new row.
		new Label(compositeTextAreaCondition, SWT.NONE);
		radioButtonCondicaoTrue = new Button(compositeTextAreaCondition, SWT.RADIO);
		radioButtonCondicaoTrue.setText(Messages.WELMERENBreakPointPage_19);
		// With no condition the "true" option is shown selected whatever whenTrue holds, e.g.
		// hasCondition=false and whenTrue=false still selects this button, so exactly one radio is
		// selected when the user enables the condition.
		radioButtonCondicaoTrue.setSelection(hasCondition ? whenTrue : true);
		radioButtonCondicaoTrue.setEnabled(hasCondition);

		radioButtonValorCondicao = new Button(compositeTextAreaCondition, SWT.RADIO);
		radioButtonValorCondicao.setText(Messages.WELMERENBreakPointPage_20);
		radioButtonValorCondicao.setSelection(hasCondition ? !whenTrue : false);
		radioButtonValorCondicao.setEnabled(hasCondition);

		GridData gridDataTextAreaCondition;
		gridDataTextAreaCondition = new GridData();
		gridDataTextAreaCondition.horizontalSpan = 2;
		gridDataTextAreaCondition.widthHint = 363;
		gridDataTextAreaCondition.grabExcessHorizontalSpace = true;
		gridDataTextAreaCondition.verticalAlignment = GridData.FILL;
		gridDataTextAreaCondition.grabExcessVerticalSpace = true;
		gridDataTextAreaCondition.horizontalAlignment = GridData.FILL;
		textAreaCondition = new Text(compositeTextAreaCondition,
				SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		textAreaCondition.setLayoutData(gridDataTextAreaCondition);
		textAreaCondition.setEnabled(hasCondition);
		// Falls back to an empty string only when no breakpoint was read; otherwise the
		// breakpoint's stored condition is shown even if the condition is disabled.
		textAreaCondition.setText(advPLLineBreakpoint != null ? advPLLineBreakpoint.getCondition() : ""); //$NON-NLS-1$
	}

	/**
	 * Two-column row: a caption label and the line number printed as a decimal string, which is 0
	 * when the constructor could not read it.
	 */
	private void createCompositeLabelValorLineNumber(final Composite composite) {
		GridLayout gridLayoutValorLineNumber;
		GridData gridDataLabelValorLineNumber;
		GridData gridDataValorLineNumber;

		Composite compositeValorLineNumber;
		Label labelNumeroDaLinha;

		gridDataValorLineNumber = new GridData();
		gridDataValorLineNumber.horizontalAlignment = GridData.FILL;
		gridDataValorLineNumber.verticalAlignment = GridData.CENTER;
		gridDataLabelValorLineNumber = new GridData();
		gridDataLabelValorLineNumber.horizontalAlignment = GridData.FILL;
		gridDataLabelValorLineNumber.grabExcessHorizontalSpace = true;
		gridDataLabelValorLineNumber.verticalAlignment = GridData.END;
		gridLayoutValorLineNumber = new GridLayout();
		gridLayoutValorLineNumber.numColumns = 2;
		compositeValorLineNumber = new Composite(composite, SWT.NONE);
		compositeValorLineNumber.setLayout(gridLayoutValorLineNumber);
		compositeValorLineNumber.setLayoutData(gridDataValorLineNumber);

		labelNumeroDaLinha = new Label(compositeValorLineNumber, SWT.NONE);
		labelNumeroDaLinha.setText(Messages.WELMERENBreakPointPage_4);
		labelNumeroDaLinha.setFont(font);
		labelValorLineNumber = new Label(compositeValorLineNumber, SWT.NONE);
		labelValorLineNumber.setText(String.valueOf(lineNumber));
		labelValorLineNumber.setLayoutData(gridDataLabelValorLineNumber);

	}

	/**
	 * Five-column grid filled as caption (1 column, 35 pixels wide) + path value (2 columns) + two
	 * blank labels (1 column each) = 5 columns.
	 */
	private void createCompositeGridParametro(final Composite composite) {
		GridData gridDataGridParametro;
		GridLayout gridLayoutGridParametro;
		GridData gridDataLabelType;

		gridDataGridParametro = new GridData();
		gridDataGridParametro.horizontalAlignment = GridData.FILL;
		gridDataGridParametro.grabExcessHorizontalSpace = true;
		gridDataGridParametro.verticalAlignment = GridData.CENTER;

		gridDataLabelType = new GridData();
		gridDataLabelType.widthHint = 35;
		gridDataLabelType.horizontalAlignment = SWT.LEFT;
		gridDataLabelType.verticalAlignment = GridData.CENTER;
		GridData gridDataTypeValor;
		gridDataTypeValor = new GridData();
		gridDataTypeValor.grabExcessHorizontalSpace = true;
		gridDataTypeValor.verticalAlignment = GridData.CENTER;
		gridDataTypeValor.horizontalSpan = 2;
		gridDataTypeValor.horizontalAlignment = GridData.FILL;

		gridLayoutGridParametro = new GridLayout();
		gridLayoutGridParametro.numColumns = 5;
		gridLayoutGridParametro.makeColumnsEqualWidth = false;

		final Composite compositeGridParametro = new Composite(composite, SWT.NONE);
		compositeGridParametro.setLayout(gridLayoutGridParametro);
		compositeGridParametro.setLayoutData(gridDataGridParametro);

		labelType = new Label(compositeGridParametro, SWT.NONE);
		labelType.setText(Messages.WELMERENBreakPointPage_7);
		labelType.setFont(font);
		labelType.setLayoutData(gridDataLabelType);

		labelTypeValor = new Label(compositeGridParametro, SWT.NONE);

		labelTypeValor.setText(type);
		labelTypeValor.setLayoutData(gridDataTypeValor);

		new Label(compositeGridParametro, SWT.NONE);

		new Label(compositeGridParametro, SWT.NONE);
	}

	/**
	 * The checkbox spans both columns of its own two-column composite, so it sits alone on its
	 * row.
	 */
	private void createCompositecheckBoxEnabled(final Composite composite) {
		GridData gridDataCheckBox;
		GridLayout gridLayoutCompCheckBox;
		GridData gridDataCompCheckBox;

		Composite compositeCheckBox;

		gridDataCheckBox = new GridData();
		gridDataCheckBox.horizontalSpan = 2;
		gridLayoutCompCheckBox = new GridLayout();
		gridLayoutCompCheckBox.numColumns = 2;
		gridDataCompCheckBox = new GridData();
		gridDataCompCheckBox.verticalSpan = 2;
		gridDataCompCheckBox.verticalAlignment = GridData.CENTER;
		gridDataCompCheckBox.grabExcessHorizontalSpace = true;
		gridDataCompCheckBox.horizontalAlignment = GridData.FILL;

		compositeCheckBox = new Composite(composite, SWT.NONE);
		compositeCheckBox.setLayoutData(gridDataCompCheckBox);
		compositeCheckBox.setLayout(gridLayoutCompCheckBox);

		checkBoxEnabled = new Button(compositeCheckBox, SWT.CHECK);
		checkBoxEnabled.setText(Messages.WELMERENBreakPointPage_10);
		checkBoxEnabled.setFont(font);
		checkBoxEnabled.setLayoutData(gridDataCheckBox);
		checkBoxEnabled.setSelection(isEnabled);

	}

	/**
	 * OK is the default button, so pressing Enter in the dialog runs okPressed.
	 */
	@Override
	protected void createButtonsForButtonBar(final Composite parent) {

		// create OK and Cancel buttons
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Validates first, then writes the widget state to the breakpoint and its marker, and then
	 * closes the dialog.
	 */
	@Override
	protected void okPressed() {
		// An enabled but empty condition is refused: the error message shows in the title area,
		// and the dialog stays open with nothing written.
		if (hasCondition && textAreaCondition.getText().isEmpty()) {
			setErrorMessage(Messages.WELMERENBreakPointPage_24);
			return;
		}
		try {
			final boolean enableCondition = hasCondition;
			final String condition = textAreaCondition.getText();

			advPLLineBreakpoint.setEnabled(checkBoxEnabled.getSelection());
			advPLLineBreakpoint.setHasCondition(enableCondition);
			advPLLineBreakpoint.setCondition(condition);

			// Stores the condition flag on the marker under this attribute key as well as on the
			// breakpoint object.
			advPLLineBreakpoint.getMarker().setAttribute("org.eclipse.jdt.debug.core.conditionEnabled", hasCondition); //$NON-NLS-1$

			// Both suspend flags are false when the condition is off. When it is on, they copy the
			// two radio buttons, so exactly one of them is true; e.g. choosing "value changes"
			// gives suspendWhenTrue=false and suspendWhenValueChanges=true.
			advPLLineBreakpoint.setSuspendWhenTrue(enableCondition ? radioButtonCondicaoTrue.getSelection() : false);
			advPLLineBreakpoint.setSuspendWhenValueChanges(enableCondition ? radioButtonValorCondicao.getSelection() : false);
		} catch (final CoreException ex) {
			ex.printStackTrace();
		}
		super.okPressed();
	}

	/**
	 * Fixed starting size in pixels; the shell style set in the constructor still lets the user
	 * resize it.
	 */
	@Override
	protected Point getInitialSize() {
		return new Point(464, 477);
	}
}
