/*
 * Property page for a workspace folder with one check box showing whether the folder is compiled,
 * which is the inverse of the folder wrapper's ignore-compile flag. createContents reads the flag
 * through WrapperManager and must run before performOk, which writes it back only when the box
 * changed and then refreshes the ignore-compile decorator so folder labels follow.
 */
package br.com.welmeren.tds.sdk.ui;

import br.com.welmeren.tds.sdk.ui.decorators.IgnoreCompileDecorator;
import br.com.welmeren.tds.workbench.wrapper.IFolderWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

public class FolderCompilationPropertyPage
		extends
		PropertyPage
		implements
		IWorkbenchPropertyPage {
	
	private Button chkCompilar;

	private IFolderWrapper wf;

	/**
	 * Value last shown or saved; comparing it with the box keeps an unchanged page from writing
	 * anything.
	 */
	private boolean compilar;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createContents(final Composite parent) {
		// Create a composite to hold the children
		Composite composite = new Composite(parent, SWT.FILL);

		composite.setLayout(new GridLayout(1, false));

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gridData);

		IFolder folder;

		// If the lookup throws, the error is only printed, wf stays null, the box starts unchecked
		// and performOk leaves the folder untouched.
		try {
			folder = getElement().getAdapter(IFolder.class);
			wf = (IFolderWrapper) WrapperManager.getInstance().getWrapper(folder);
			compilar = !wf.isIgnoreCompile();
		} catch (CoreException e1) {

			e1.printStackTrace();
		}

		chkCompilar = new Button(composite, SWT.CHECK);
		chkCompilar.setText(Messages.FolderCompilationPropertyPage_0);
		chkCompilar.setSelection(compilar);
		return composite;
	}

	@Override
	public boolean performOk() {

		if (wf != null && compilar != chkCompilar.getSelection()) {

			compilar = chkCompilar.getSelection();

			wf.setIgnoreCompile(!compilar);

			IgnoreCompileDecorator.getIgnoreCompileDecorator().refreshAll();

		}
		return super.performOk();
	}
}
