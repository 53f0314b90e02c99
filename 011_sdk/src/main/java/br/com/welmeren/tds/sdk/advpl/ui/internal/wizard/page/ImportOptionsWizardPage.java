/*
 * Lets the user choose how the text file name is given (a fixed name, a parameter or an
 * expression) and the line terminator, and writes these choices into the shared CodeAssistantVO.
 * setVisible loads the widgets from attributes and then validates. Every edit goes through
 * modifyText to doValidatePage, and its updateStatus calls the overridden setPageComplete, so each
 * time the page is marked complete, saveAttributes copies the widgets back into attributes.
 * createControl must run before setVisible or saveAttributes, because both use the widgets it
 * builds.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class ImportOptionsWizardPage extends WizardPage implements ModifyListener {
	public static final String PAGE_NAME = "tetxtLineFinisherionsWizardPage";

	private CodeAssistantVO attributes;

	private Text txtTextFileName;
	private Text txtLineFinisher;

	private Label lblTextFileName;
	private Combo cmbFilenameTxt;

	public ImportOptionsWizardPage(final CodeAssistantVO attributes) {
		super("importOptionsWizardPage"); //$NON-NLS-1$
		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.ImportOptionsWizardPage_2);
		setMessage(Messages.ImportOptionsWizardPage_3);
		this.attributes = attributes;
	}

	public void createControl(final Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		container.setLayout(new GridLayout(3, false));

		lblTextFileName = new Label(container, SWT.NONE);
		lblTextFileName.setText(Messages.ImportOptionsWizardPage_4);

		// Item positions act as mode codes in setVisible, saveAttributes and modifyText: 0 is
		// DEFINED, 1 is PARAMETIZED and 2 is EXPRESSION. Reordering the items means changing all
		// three methods.
		cmbFilenameTxt = new Combo(container, SWT.READ_ONLY);
		cmbFilenameTxt
				.setItems(new String[] { Messages.ImportOptionsWizardPage_5, Messages.ImportOptionsWizardPage_6, Messages.ImportOptionsWizardPage_7 });
		cmbFilenameTxt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		cmbFilenameTxt.addModifyListener(this);

		txtTextFileName = new Text(container, SWT.BORDER);
		txtTextFileName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtTextFileName.addModifyListener(this);

		Label lblLineEnd = new Label(container, SWT.NONE);
		lblLineEnd.setText(Messages.ImportOptionsWizardPage_8);

		txtLineFinisher = new Text(container, SWT.BORDER);
		txtLineFinisher.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// Placeholder only, since setVisible replaces it with attributes.endOfLine each time the
		// page is shown. The listener is added after the placeholder, so its text reaches
		// attributes whenever an edit leaves the page complete.
		txtLineFinisher.setText("chr(13) + chr(10)"); //$NON-NLS-1$
		txtLineFinisher.addModifyListener(this);
	}

	@Override
	public void setVisible(final boolean visible) {
		super.setVisible(visible);

		if (visible) {
			txtLineFinisher.setText(attributes.endOfLine);

			// Any textFileType other than DEFINED or PARAMETIZED falls through to index 2 and the
			// expression field. Setting the filename text fires modifyText, so validation, and
			// possibly a save, already runs before the explicit doValidatePage call.
			if (attributes.textFileType.equals(CodeAssistantVO.TextFileType.DEFINED)) {
				cmbFilenameTxt.select(0);
				txtTextFileName.setText(attributes.txtFilename);
			} else if (attributes.textFileType.equals(CodeAssistantVO.TextFileType.PARAMETIZED)) {
				cmbFilenameTxt.select(1);
				txtTextFileName.setText(attributes.txtNomeDefPar);
			} else {
				cmbFilenameTxt.select(2);
				txtTextFileName.setText(attributes.txtFilenameExpression);
			}

			doValidatePage();
		}
	}

	/**
	 * Complete exactly when no error is pending; through the setPageComplete override, a null
	 * error also saves the widgets into attributes.
	 */
	private void updateStatus(final String error) {
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	private void doValidatePage() {
		// Only the filename is checked, and text that is blank after trimming is an error; the
		// line terminator may be left empty. For example, "   " fails, while " a.txt " passes and
		// is saved untrimmed.
		if (txtTextFileName.getText().trim().isEmpty()) {
			updateStatus(Messages.ImportOptionsWizardPage_11);
			return;
		}

		updateStatus(null);
	}

	/**
	 * Each mode keeps its own field in attributes, and only the field for the selected mode is
	 * overwritten. With no selection (index -1), only endOfLine is stored and textFileType keeps
	 * its old value.
	 */
	public void saveAttributes() {
		attributes.endOfLine = txtLineFinisher.getText();

		if (cmbFilenameTxt.getSelectionIndex() == 0) {
			attributes.textFileType = CodeAssistantVO.TextFileType.DEFINED;
			attributes.txtFilename = txtTextFileName.getText();
		} else if (cmbFilenameTxt.getSelectionIndex() == 1) {
			attributes.textFileType = CodeAssistantVO.TextFileType.PARAMETIZED;
			attributes.txtNomeDefPar = txtTextFileName.getText();
		} else if (cmbFilenameTxt.getSelectionIndex() == 2) {
			attributes.textFileType = CodeAssistantVO.TextFileType.EXPRESSION;
			attributes.txtFilenameExpression = txtTextFileName.getText();
		}
	}

	@Override
	public void setPageComplete(final boolean complete) {
		super.setPageComplete(complete);

		// Within this class, this is the only path from the widgets to attributes, so attributes
		// hold the values from the last moment the page was complete.
		if (complete) {
			saveAttributes();
		}
	}

	public void modifyText(final ModifyEvent e) {
		// A mode change swaps the filename box to the value stored for the new mode. For example,
		// going from index 0 to 1 shows attributes.txtNomeDefPar in place of txtFilename. That
		// setText fires a nested modifyText from the text box, so validation runs again there.
		if (e.getSource().equals(cmbFilenameTxt)) {
			String filename = ""; //$NON-NLS-1$
			if (cmbFilenameTxt.getSelectionIndex() == 0) {
				filename = attributes.txtFilename;
			} else if (cmbFilenameTxt.getSelectionIndex() == 1) {
				filename = attributes.txtNomeDefPar;
			} else if (cmbFilenameTxt.getSelectionIndex() == 2) {
				filename = attributes.txtFilenameExpression;
			}

			txtTextFileName.setText(filename);
		}

		doValidatePage();
	}
}
