/*
 * Wizard page that gathers what a WSDL-based source file needs: a target workspace container, a
 * file name without extension, whether the WSDL comes from a remote URL or a local file, and an
 * optional directory for a linked reference copy. createControl builds the widgets, initialize
 * pre-fills them from the workbench selection, and actions attaches listeners that call
 * formValidation after each edit. formValidation copies every field into the shared WsdlFileVO and
 * then runs its checks in a fixed order, stopping at the first failure. updateStatus turns that
 * result into the page's error message and completion flag, so the wizard can finish only once
 * every check passes.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO;
import br.com.welmeren.tds.ui.dialog.TDSDirectoryDialog;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;
import br.com.welmeren.tds.workbench.wrapper.IWorkspaceWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperUtil;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

/**
 * The "New" wizard page allows setting the container for the new file as well as the file name. The page
 * will only accept a file name without an extension; the extension (.prw) is added automatically.
 */

public class WSDLWizardPage extends WizardPage {
	/**
	 * Widget ids are this class name plus a suffix, for example ending in ".txtFileName". Each id
	 * is stored under the ID_SWTBOT data key with setData, so UI tests can look widgets up by key.
	 */
	private static final String ID_PREFIX = WSDLWizardPage.class.getName() + ".";
	private static final String ID_SWTBOT = "org.eclipse.swtbot.widget.key";
	public static final String ID_TREE_INCLUDES = ID_PREFIX + "treeIncludes";
	public static final String ID_TXT_PROJECTRESOURCE = ID_PREFIX + "txtProjectResource";
	public static final String ID_TXT_FILENAME = ID_PREFIX + "txtFileName";
	public static final String ID_TXT_URL = ID_PREFIX + "txtUrlWsdl";
	public static final String ID_CB_FILEREFERENCE = ID_PREFIX + "cbFileReference";
	public static final String ID_TXT_FILE_DESTINY = ID_PREFIX + "txtFileDestiny";
	public static final String ID_BTN_DESTINY_PATH = ID_PREFIX + "btDestinyPath";
	public static final String ID_BTN_FIND_RESOURCE = ID_PREFIX + "btFindResource";
	public static final String ID_BTN_FILE_WSDL = ID_PREFIX + "btnFileWSDL";

	private static final String USER_DIR = "user.dir";
	/**
	 * Always appended by formValidation, so "report" becomes "report.prw"; a name that already
	 * contains a dot is rejected.
	 */
	private static final String EXTENSION_PRW = ".prw";
	/**
	 * Caller-supplied object that the listeners, setVisibleLocalOption and formValidation write
	 * into; server and environment are only read from it here.
	 */
	private WsdlFileVO wsdlVO;
	private Text txtProjectResource;
	private Button btFindResource;

	private Text txtFileName;
	private Text txtUrlWsdl;
	/**
	 * Read only by initialize to pre-fill the container field.
	 */
	private ISelection selection;

	private Button cbFileReference;
	private Text txtFileDestiny;
	private Button btDestinyPath;
	private Label lblTipo;
	private Combo cmbOption;
	private Button btnFileWSDL;

	/**
	 * Constructor for WSDLWizardPage.
	 * 
	 * @param selection
	 * @param wsdlFileVO
	 */
	public WSDLWizardPage(final ISelection selection, final WsdlFileVO wsdlFileVO) {
		super("wizardPage");
		setTitle(Messages.WSDLWizardPage_9);
		setDescription(Messages.WSDLWizardPage_10);
		this.selection = selection;
		this.wsdlVO = wsdlFileVO;
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Three columns per row: label, field, then a button or an empty Label that keeps the next
		// row aligned.
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.WSDLWizardPage_11);

		txtProjectResource = new Text(container, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		txtProjectResource.setLayoutData(gd);

		// txtProjectResource
		txtProjectResource.setData(ID_SWTBOT, ID_TXT_PROJECTRESOURCE);

		btFindResource = new Button(container, SWT.PUSH);
		btFindResource.setText(Messages.WSDLWizardPage_12);
		// btFindResource
		btFindResource.setData(ID_SWTBOT, ID_BTN_FIND_RESOURCE);

		label = new Label(container, SWT.NULL);
		label.setText(Messages.WSDLWizardPage_13);

		txtFileName = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		txtFileName.setLayoutData(gd);
		// txtFileName
		txtFileName.setData(ID_SWTBOT, ID_TXT_FILENAME);
		// Placeholder for the third cell of the file name row.
		new Label(container, SWT.NULL);

		lblTipo = new Label(container, SWT.NULL);
		lblTipo.setText(Messages.WSDLWizardPage_14);

		cmbOption = new Combo(container, SWT.PUSH);
		final GridData gdcmbOption = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gdcmbOption.widthHint = 150;
		cmbOption.setLayoutData(gdcmbOption);
		cmbOption.setItems(new String[] { Messages.WSDLWizardPage_15, Messages.WSDLWizardPage_16 });
		// Index 0 is the default, so setVisibleLocalOption starts in remote mode and hides the
		// local file button.
		cmbOption.select(0);
		new Label(container, SWT.NULL);

		label = new Label(container, SWT.NULL);
		label.setText("&Url :");

		txtUrlWsdl = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		txtUrlWsdl.setLayoutData(gd);
		// txtUrlWsdl
		txtUrlWsdl.setData(ID_SWTBOT, ID_TXT_URL);

		btnFileWSDL = new Button(container, SWT.PUSH);
		btnFileWSDL.setText(Messages.WSDLWizardPage_18);
		// btnFileWSDL
		btnFileWSDL.setData(ID_SWTBOT, ID_BTN_FILE_WSDL);

		// Spans all three columns so the checkbox takes a row of its own.
		final GridData gbtn = new GridData(GridData.FILL_HORIZONTAL);
		gbtn.grabExcessHorizontalSpace = true;
		gbtn.horizontalSpan = 3;

		cbFileReference = new Button(container, SWT.CHECK);
		cbFileReference.setText(Messages.WSDLWizardPage_19);
		cbFileReference.setLayoutData(gbtn);
		cbFileReference.setData(ID_SWTBOT, ID_CB_FILEREFERENCE);

		final Label labelPath = new Label(container, SWT.NONE);
		labelPath.setText(Messages.WSDLWizardPage_20);
		labelPath.setLayoutData(new GridData(SWT.BEGINNING));

		txtFileDestiny = new Text(container, SWT.BORDER | SWT.SINGLE);
		txtFileDestiny.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Filled only through the directory dialog opened by btDestinyPath.
		txtFileDestiny.setEditable(false);
		// txtFileDestiny
		txtFileDestiny.setData(ID_SWTBOT, ID_TXT_FILE_DESTINY);

		// Must run after both cmbOption and btnFileWSDL exist, because it reads the combo and
		// toggles the button.
		setVisibleLocalOption();

		btDestinyPath = new Button(container, SWT.PUSH);
		btDestinyPath.setText("P&rocurar...");
		// btDestinyPath
		btDestinyPath.setData(ID_SWTBOT, ID_BTN_DESTINY_PATH);
		// Stays disabled until cbFileReference is ticked.
		btDestinyPath.setEnabled(false);

		// initialize runs before actions, so its setText calls fire no listeners; the
		// formValidation call that follows then computes the initial status from the pre-filled
		// values.
		initialize();
		actions();
		formValidation();
		setControl(container);
	}

	protected void setVisibleLocalOption() {

		// Combo index 0 gives remote (false) and any other index gives local (true); the result
		// also goes into wsdlVO.setLocal.
		boolean isLocal = true;

		// the first option is the remote one; the file browse button is only for local files
		if (cmbOption.getSelectionIndex() == 0) {
			isLocal = false;
		}

		btnFileWSDL.setVisible(isLocal);
		wsdlVO.setLocal(isLocal);

	}

	private void actions() {
		// txtProjectResource
		txtProjectResource.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				formValidation();
			}
		});
		cmbOption.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// A URL and a local path are not interchangeable, so switching modes clears the
				// field; this setText fires the URL listener, which updates the VO and
				// revalidates.
				txtUrlWsdl.setText("");
				setVisibleLocalOption();
			}
		});

		// btFindResource
		btFindResource.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				final ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(),
						ResourcesPlugin.getWorkspace().getRoot(), false, Messages.WSDLWizardPage_22);
				dialog.showClosedProjects(false);
				if (dialog.open() == ContainerSelectionDialog.OK) {
					final Object[] result = dialog.getResult();
					// The dialog is single-select, and its result is a workspace path such as
					// "/project/folder".
					if (result.length == 1) {
						txtProjectResource.setText(((Path) result[0]).toString());
					}
				}
				formValidation();
			}
		});

		// txtFileName
		txtFileName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Keeps the VO in step at once; formValidation then re-reads every field anyway.
				wsdlVO.fileName = txtFileName.getText();
				formValidation();
			}
		});

		// txtUrlWsdl
		txtUrlWsdl.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				wsdlVO.urlService = txtUrlWsdl.getText();
				formValidation();
			}
		});

		// cbFileReference
		cbFileReference.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean enable = cbFileReference.getSelection();
				btDestinyPath.setEnabled(enable);

				// Clearing the destination fires its modify listener, which revalidates without
				// the reference path.
				if (!enable) {
					txtFileDestiny.setText(""); //$NON-NLS-1$
				}

				wsdlVO.referenceLink = cbFileReference.getSelection();
				formValidation();

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// txtFileDestiny
		txtFileDestiny.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				formValidation();
			}
		});

		// btDestinyPath
		btDestinyPath.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				TDSDirectoryDialog dialog = new TDSDirectoryDialog(getShell(), SWT.OPEN);
				// The browse dialog starts in the JVM's working directory.
				dialog.setFilterPath(System.getProperty(USER_DIR));

				String selected = dialog.open();

				if (selected != null) {
					txtFileDestiny.setText(selected);
				}
				formValidation();

			}

		});

		// btnFileWSDL
		btnFileWSDL.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				final TDSFileDialog dialog = new TDSFileDialog(getShell(), SWT.OPEN);
				// The key lets the dialog reuse the last folder chosen under this name.
				dialog.setRememberKey("wsdlWizardPage");

				String selected = dialog.open();
				if (selected != null) {
					txtUrlWsdl.setText(selected);
				}
				formValidation();
			}
		});

	}

	/**
	 * Tests if the current workbench selection is a suitable container to use.
	 */
	private void initialize() {

		// Only a non-empty structured selection is used; with more than one element the method
		// returns early, so the default file name below is not set either.
		if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) selection;
			if (ssel.size() > 1) {
				return;
			}

			Object obj = ssel.getFirstElement();

			if (obj instanceof IResource) {
				IContainer container;

				if (obj instanceof IContainer) {
					container = (IContainer) obj;
				} else {
					// A selected file resolves to its parent folder, e.g. "/proj/src/a.prw" gives
					// "/proj/src".
					container = ((IResource) obj).getParent();
				}

				txtProjectResource.setText(container.getFullPath().toString());
				formValidation();
			}
		}
		// Reached for a null, empty or single-element selection, giving the name field a default
		// value.
		txtFileName.setText("new_wsdl_file");
	}

	/**
	 * Copies the fields into the VO and checks that the project, server, environment, file name, destination
	 * and URL are filled in and valid.
	 */

	private void formValidation() {
		try {
			// Any exception in the lookups or checks lands in the catch below and becomes the page
			// error.
			IWorkspaceWrapper wWrapper = WrapperUtil.getWorkspaceWrapper(ResourcesPlugin.getWorkspace());

			wsdlVO.localProject = txtProjectResource.getText();
			IResource iresource = wWrapper.findRootMember(wsdlVO.localProject);
			wsdlVO.fileName = txtFileName.getText();
			wsdlVO.fileExtension = EXTENSION_PRW;
			// For example "new_wsdl_file" becomes "new_wsdl_file.prw".
			wsdlVO.completNameFile = String.format("%s%s", wsdlVO.fileName, EXTENSION_PRW);
			wsdlVO.urlService = txtUrlWsdl.getText();

			// Built even when the reference checkbox is off: destination text, then SdkUtil's
			// separator, then the full file name.
			wsdlVO.linkFile = String.format("%s%s%s", txtFileDestiny.getText(), SdkUtil.getFileSeparator(),
					wsdlVO.completNameFile);

			// Checks run in this order and the first failure sets the message and returns:
			// container, server, environment, project text, duplicate file, reference directory,
			// name, slashes, URL, dot.
			if (iresource == null || ! iresource.isAccessible()) {
				updateStatus(Messages.WSDLWizardPage_26);
				return;
			}

			if (wsdlVO.server == null) {
				updateStatus(Messages.WSDLWizardPage_27);
				return;
			}

			if (wsdlVO.getEnvironment().length() == 0) {
				updateStatus(Messages.WSDLWizardPage_28);
				return;
			}

			if (wsdlVO.localProject.length() == 0) {
				updateStatus(Messages.WSDLWizardPage_29);
				return;
			}

			// Rejects a name that already exists in the chosen container, e.g.
			// "new_wsdl_file.prw".
			boolean has = wWrapper.hasMember(iresource, wsdlVO.completNameFile);

			if (has) {
				updateStatus(Messages.WSDLWizardPage_30);
				return;
			}

			// A linked reference needs a destination directory.
			if (cbFileReference.getSelection() && txtFileDestiny.getText().equals("")) { //$NON-NLS-1$
				updateStatus(Messages.WSDLWizardPage_32);
				return;
			}

			if (wsdlVO.fileName.length() == 0) {
				updateStatus(Messages.WSDLWizardPage_33);
				return;
			}

			// Backslashes count as slashes, so "dir\file" becomes "dir/file" and the '/' found at
			// index 3 rejects it; a slash only at index 0 is not found, because the search starts
			// at index 1.
			if (wsdlVO.fileName.replace('\\', '/').indexOf('/', 1) > 0) {
				updateStatus(Messages.WSDLWizardPage_34);
				return;
			}

			if (wsdlVO.urlService.length() == 0) {
				updateStatus(Messages.WSDLWizardPage_35);
				return;
			}

			// Any dot fails, e.g. "file.prw" gives dotLoc 4, because the extension is added
			// automatically.
			final int dotLoc = wsdlVO.fileName.lastIndexOf('.');
			if (dotLoc != -1) {
				updateStatus(Messages.WSDLWizardPage_36);
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// String.valueOf shows "null" when the exception has no message.
			updateStatus(String.valueOf(e.getMessage()));
			return;
		}
		// All checks passed: clears the error and marks the page complete.
		updateStatus(null);
	}

	/**
	 * A null message means valid, so the page is complete exactly when no error is shown.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

}
