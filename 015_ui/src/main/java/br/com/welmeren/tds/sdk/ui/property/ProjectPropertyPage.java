/*
 * Shows and edits a project's version in a property page. A two-column grid holds a label and a
 * text box. The box is filled from the project's wrapper when the contents are built, and its text
 * is written back to that wrapper on OK or Apply. Each load and save looks the wrapper up again
 * through WrapperManager for the page's element. A CoreException from that lookup is printed and
 * the step is skipped.
 */
package br.com.welmeren.tds.sdk.ui.property;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

public class ProjectPropertyPage extends PropertyPage implements IWorkbenchPropertyPage {

	/**
	 * Created only in createContents, so loadData, saveData and performDefaults must run after the
	 * page contents exist.
	 */
	private Text txtVersao;

	/**
	 * Create the property page.
	 */
	public ProjectPropertyPage() {
		setDescription(Messages.ProjectPropertyPage_0);
	}

	/**
	 * Create contents of the property page.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createContents(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));

		Label lblVersao = new Label(container, SWT.NONE);
		lblVersao.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblVersao.setText(Messages.ProjectPropertyPage_1);

		txtVersao = new Text(container, SWT.BORDER);
		txtVersao.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// Must follow the creation of txtVersao because loadData writes into it; if the wrapper
		// lookup fails, the box stays empty.
		loadData();
		return container;
	}

	/**
	 * Called when "apply" or "ok" button is pressed.
	 */
	@Override
	public boolean performOk() {
		saveData();
		// Returns true even when the wrapper lookup failed and nothing was saved, so the dialog
		// closes either way.
		return true;
	}

	private void loadData() {
		IProjectWrapper wrapperProject = null;
		try {
			wrapperProject = (IProjectWrapper) WrapperManager.getInstance().getWrapper(getElement());
		} catch (CoreException e) {
			e.printStackTrace();
			return;
		}
		txtVersao.setText(wrapperProject.getVersion());
	}

	private void saveData() {
		IProjectWrapper wrapperProject = null;
		try {
			wrapperProject = (IProjectWrapper) WrapperManager.getInstance().getWrapper(getElement());
		} catch (CoreException e) {
			e.printStackTrace();
			return;
		}
		wrapperProject.setVersion(txtVersao.getText());
	}

	@Override
	protected void performDefaults() {
		IProjectWrapper wrapperProject = null;
		try {
			wrapperProject = (IProjectWrapper) WrapperManager.getInstance().getWrapper(getElement());
		} catch (CoreException e) {
			e.printStackTrace();
		}
		// Resets the version field to an empty string; it is stored on OK or Apply.
		txtVersao.setText("");
		super.performDefaults();
	}

}
