/*
 * Builds the first wizard page, where the user picks a workspace folder and types a diagram name,
 * and decides whether the wizard may go on. A name edit, a folder picked in the browse dialog, and
 * the end of createControl each call validateInput. validateInput reloads the connection settings,
 * then checks the server integration, the company, both fields and whether the .erd file already
 * exists, and reports the first problem through updateStatus. A selection passed to setSelection
 * before createControl fills the folder field. The wizard reads the chosen folder and name back
 * through getContainerName and getFileName.
 */
package br.com.welmeren.tds.erd.ui.wizard.ui;

import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.factory.FactoryDataDictionaryVO;
import br.com.welmeren.tds.erd.ui.ErdUIUtil;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

/**
 * First page in the Wizard for creating a new ERD diagram
 * 
 */
public class DiagramInfoPage extends WizardPage {

	private Text nameText;
	private Text locationText;
	/**
	 * Holds the result of the last integration check made in validateInput; canFlipToNextPage
	 * returns it.
	 */
	private boolean hasIntegration;
	/**
	 * Set through setSelection before createControl runs, and read only by initializeLocationText.
	 */
	private IStructuredSelection selection;

	/**
	 * Constructor
	 */
	protected DiagramInfoPage() {
		super("wizardERDPage");
		setTitle(Messages.DiagramInfoPage_0);
		setDescription(Messages.DiagramInfoPage_1);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Three columns: each row has a label, a field, and either the browse button or, for the
		// name row, a field spanning two columns.
		container.setLayout(new GridLayout(3, false));

		Label lblLocation = new Label(container, SWT.NONE);
		lblLocation.setText(Messages.DiagramInfoPage_2);

		locationText = new Text(container, SWT.BORDER);
		GridData gdLocationText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gdLocationText.widthHint = 300;
		locationText.setLayoutData(gdLocationText);
		// Read-only, so the folder can come only from the browse dialog or from the initial
		// selection.
		locationText.setEditable(false);

		Button button = new Button(container, SWT.PUSH);
		button.setText(Messages.DiagramInfoPage_3);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(),
						ResourcesPlugin.getWorkspace().getRoot(), false, Messages.DiagramInfoPage_4);
				if (dialog.open() == ContainerSelectionDialog.OK) {
					Object[] result = dialog.getResult();
					// Only a single result is used; its Path string is the folder's full workspace
					// path, such as /proj/diagrams.
					if (result.length == 1) {
						locationText.setText(((Path) result[0]).toString());
						validateInput();
					}
				}
			}
		});

		Label lblDiagramName = new Label(container, SWT.NONE);
		lblDiagramName.setText(Messages.DiagramInfoPage_5);

		nameText = new Text(container, SWT.BORDER);
		GridData gdNameText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gdNameText.widthHint = 300;
		nameText.setLayoutData(gdNameText);
		nameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInput();
			}
		});

		// Fills the folder before the first validation, so a preselected folder counts toward
		// completeness.
		initializeLocationText();
		
		nameText.setFocus();
		validateInput();
	}

	/**
	 * Next depends only on the last integration check, not on the folder or name fields.
	 */
	public boolean canFlipToNextPage() {
		return hasIntegration;
	}

	/**
	 * Return the name of the new ERD digram file
	 */
	public String getFileName() {
		return nameText.getText();
	}

	/**
	 * Return the container name i.e. path
	 */
	public String getContainerName() {
		return locationText.getText();
	}

	/**
	 * Initialize the location based on the preselected resource when the wizard was
	 * opened.
	 */
	private void initializeLocationText() {
		// A null or empty selection leaves the field empty.
		if (selection == null || selection.isEmpty() || !(selection instanceof IStructuredSelection))
			return;

		IStructuredSelection ssel = (IStructuredSelection) selection;
		// With several elements selected no single folder can be chosen, so the field stays empty.
		if (ssel.size() > 1)
			return;

		Object obj = ssel.getFirstElement();
		if (!(obj instanceof IAdaptable))
			return;

		IResource resource = null;
		// try to get a resource out
		resource = (IResource) ((IAdaptable) obj).getAdapter(IResource.class);

		IContainer container = null;

		// Use the resource itself if it is a container, otherwise its parent
		if (resource instanceof IContainer)
			container = (IContainer) resource;
		else if (resource instanceof IResource) {
			// A file gives its parent folder; for example, selecting /proj/diagrams/a.erd fills in
			// /proj/diagrams.
			container = resource.getParent();
		}

		// An adaptable that yields no resource leaves container null and the field unchanged.
		if (container != null) {
			locationText.setText(container.getFullPath().toString());
		}
	}

	/**
	 * Ensure that both text fields are set.
	 */
	private void validateInput() {
		String message = null;

		// If the connection settings fail to load, validation stops and the exception message is
		// shown as the page error.
		DataConectionVO dataConnect = null;
		try {
			dataConnect = ErdUIUtil.loadConnectionVO();
		} catch (ErdException e1) {
			updateStatus(e1.getMessage());
			return;
		}

		// findTDSIntegration loads the connection settings again itself; its result is also kept
		// for canFlipToNextPage.
		hasIntegration = findTDSIntegration();

		if (!hasIntegration) {
			updateStatus(Messages.DiagramInfoPage_8);
			return;
		}

		ICompany company = dataConnect.getCompany();
		if (company == null && hasIntegration) {
			// A connection without a company blocks the page with its own message.
			updateStatus(Messages.DiagramInfoPage_6);
			return;
		}

		// The folder is checked before the name, so only the first empty field is reported.
		if (getContainerName().isEmpty()) {
			message = Messages.DiagramInfoPage_10;
		} else if (getFileName().isEmpty()) {
			message = Messages.DiagramInfoPage_11;
		}
		if (message != null) {
			updateStatus(message);
			return;
		}

		// Builds the same container/name.erd path that the wizard later saves to; for example,
		// folder /proj and name model give /proj/model.erd.
		URI uri = URI.createPlatformResourceURI(getContainerName() + "/" + getFileName() + ".erd", true); //$NON-NLS-1$ //$NON-NLS-2$
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(uri.toPlatformString(true)));
		if (file.exists()) {
			message = Messages.DiagramInfoPage_12;
		}
		// A null message here means every check passed.
		updateStatus(message);
	}

	/**
	 * Returns true only when the connection settings load, name a server, and
	 * FactoryDataDictionaryVO reports integration for that server. A load failure is logged and a
	 * dictionary failure is printed, and both give false.
	 */
	private boolean findTDSIntegration() {
		DataConectionVO dataConnect = null;
		try {
			dataConnect = ErdUIUtil.loadConnectionVO();
		} catch (ErdException e1) {
			TdsLogging.getDefault().logError(e1);
		}
		boolean hasTDSIntegration = false;
		try {
			if (dataConnect != null) {
				if (dataConnect != null) {
					if (dataConnect.getServer() != null) {
						hasTDSIntegration = FactoryDataDictionaryVO.hasTDSIntegration(dataConnect.getServer());
					}
				}
			}
		} catch (DdsException e) {
			System.err.println(Messages.DiagramInfoPage_13);
			e.printStackTrace();
		}
		return hasTDSIntegration;
	}

	/**
	 * Update the message line and the OK button.
	 */
	protected void updateStatus(String message) {
		setErrorMessage(message);
		// The page is complete exactly when there is no message to show.
		setPageComplete(message == null);
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}

}
