/*
 * Single wizard page with a file chooser filtered to .log files and a checkbox for importing
 * codeblock executions. The wizard reads both values through getFile and isImportCodeblock once
 * Finish is pressed. createControl must have run before getFile, because getFile reads the editor
 * that createControl builds.
 */
package br.com.welmeren.tds.server.ui.profile;

import br.com.welmeren.tds.server.ui.Messages;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ImportWizardPage extends WizardPage {

	private FileFieldEditor editor;

	private boolean isImportCodeblock = false;

	protected ImportWizardPage(final String pageName, final IStructuredSelection selection) {
		super(pageName);

		setTitle(pageName);
		setDescription(Messages.ImportWizardPage_0);
	}

	@Override
	public void createControl(final Composite parent) {
		Composite fileSelectionArea = new Composite(parent, SWT.NONE);
		GridData fileSelectionData = new GridData(GridData.FILL_HORIZONTAL);
		fileSelectionArea.setLayoutData(fileSelectionData);

		GridLayout fileSelectionLayout = new GridLayout();
		fileSelectionLayout.makeColumnsEqualWidth = false;
		fileSelectionLayout.marginWidth = 0;
		fileSelectionLayout.marginHeight = 0;
		fileSelectionArea.setLayout(fileSelectionLayout);

		this.editor = new FileFieldEditor("fileSelect", Messages.ImportWizardPage_1, fileSelectionArea); //$NON-NLS-1$
		String[] extensions = new String[1];
		// The pattern only filters the browse dialog's listing. getFile does not check the
		// extension of typed text.
		extensions[0] = "*.log"; //$NON-NLS-1$
		this.editor.setFileExtensions(extensions);

		// Passing null moves the area to the top of the parent's children.
		fileSelectionArea.moveAbove(null);

		// The wizard shows nothing for this page until its control is set.
		setControl(fileSelectionArea);

		// spacer
		new Label(fileSelectionArea, SWT.NONE);

		// Placed after the spacer label so that it lands in the following grid cell.
		Button btnImportCodeblock = new Button(fileSelectionArea, SWT.CHECK);
		btnImportCodeblock.setText(Messages.ImportWizardPage_btnImportarExecucoesDe_text);
		btnImportCodeblock.setToolTipText("Esse procedimento pode levar alguns MINUTOS.");

		btnImportCodeblock.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Flips the flag instead of reading the button's state. It stays in step because
				// it starts false, matching the unchecked box, and each selection event toggles it
				// once.
				ImportWizardPage.this.isImportCodeblock = !ImportWizardPage.this.isImportCodeblock;
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

	}

	public File getFile() {
		// Builds the File from the raw text in the field, using the platform's path syntax.
		IPath path = Path.fromOSString(this.editor.getStringValue());
		return path.toFile();
	}

	/**
	 * Returns a boxed value; callers passing it to a boolean parameter unbox it.
	 */
	public Boolean isImportCodeblock() {
		return ImportWizardPage.this.isImportCodeblock;
	}
}
