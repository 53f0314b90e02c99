/*
 * Collects where a new class source file goes and what it is called, copying every edit straight
 * into a ClassFileVO: target folder, class name, parent class name, whether a reference is used
 * and the reference folder. Each text field's modify listener first calls dialogChanged(), which
 * checks all fields together, and then stores its text in the value object. The first problem
 * found becomes the page error and leaves the page incomplete. setSelection() has to be called
 * before createControl() for the workbench selection to prefill the folder field.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass;

import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassFileVO;
import br.com.welmeren.tds.ui.dialog.TDSDirectoryDialog;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.jface.viewers.ISelection;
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

public final class ClassNewWizardPage extends WizardPage {

	private static final String PAGE_NAME = Messages.ClassNewWizardPage_0;
	private static final String PAGE_DESCRIPTION = Messages.ClassNewWizardPage_1;

	private Text txtContainer;

	private Button btnContainerPath;
	private Text txtFileName;
	private Text txtFileInheritance;

	private Text txtReferencePath;

	private Button btnReferencePath;

	/**
	 * Workbench selection used once by initialize() to suggest a folder; setting it after the
	 * controls exist has no effect.
	 */
	private ISelection selection;

	private final ClassFileVO valueObject;

	public ClassNewWizardPage(final ClassFileVO valueObject) {
		super(PAGE_NAME);
		setTitle(PAGE_NAME);
		setDescription(PAGE_DESCRIPTION);
		setMessage(PAGE_DESCRIPTION);

		this.valueObject = valueObject;
	}

	@Override
	public void createControl(final Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.ClassNewWizardPage_2);

		txtContainer = new Text(container, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		txtContainer.setLayoutData(gd);
		txtContainer.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				// Validation runs on every keystroke and reads all the other fields, so every
				// field must exist before any text is set.
				dialogChanged();
				valueObject.setTargetFolder(txtContainer.getText());
			}
		});

		Button button = new Button(container, SWT.PUSH);
		button.setText(Messages.ClassNewWizardPage_3);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleBrowse();
			}
		});

		label = new Label(container, SWT.NULL);
		label.setText(Messages.ClassNewWizardPage_4);

		txtFileName = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		txtFileName.setLayoutData(gd);
		txtFileName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				dialogChanged();
				valueObject.setName(txtFileName.getText());
			}
		});

		// Empty cell filling the third column so the next label starts a new row of the
		// three-column grid.
		new Label(container, SWT.NULL);

		label = new Label(container, SWT.NULL);
		label.setText(Messages.ClassNewWizardPage_5);

		txtFileInheritance = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		txtFileInheritance.setLayoutData(gd);
		txtFileInheritance.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				dialogChanged();
				valueObject.setParentClassName(txtFileInheritance.getText());
			}
		});

		// One layout data spanning all three columns, used for the two spacer labels, the
		// separator and the checkbox so each fills a whole row.
		GridData gbtn = new GridData(GridData.FILL_HORIZONTAL);
		gbtn.grabExcessHorizontalSpace = true;
		gbtn.horizontalSpan = 3;
		Label spaceAboveSeparator = new Label(container, SWT.NONE);
		spaceAboveSeparator.setLayoutData(gbtn);
		Label separator = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(gbtn);
		Label spaceBelowSeparator = new Label(container, SWT.NONE);
		spaceBelowSeparator.setLayoutData(gbtn);

		btnContainerPath = new Button(container, SWT.CHECK);
		btnContainerPath.setText(Messages.ClassNewWizardPage_6);
		btnContainerPath.setLayoutData(gbtn);
		btnContainerPath.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The reference browse button is usable only while the checkbox is ticked; it
				// starts disabled below to match the unticked state.
				btnReferencePath.setEnabled(btnContainerPath.getSelection());

				dialogChanged();
				valueObject.setReference(btnContainerPath.getSelection());
			}
		});

		Label labelPath = new Label(container, SWT.NULL);
		labelPath.setText(Messages.ClassNewWizardPage_7);
		labelPath.setLayoutData(new GridData(GridData.BEGINNING));

		txtReferencePath = new Text(container, SWT.BORDER | SWT.SINGLE);
		GridData gdp = new GridData(GridData.FILL_HORIZONTAL);
		txtReferencePath.setLayoutData(gdp);
		// Read-only, so its text changes only through pathFileDialog().
		txtReferencePath.setEditable(false);
		txtReferencePath.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				dialogChanged();

				// When the checkbox is not ticked, the value object gets an empty path whatever
				// the field shows.
				if (btnContainerPath.getSelection()) {
					valueObject.setReferencePath(txtReferencePath.getText());
				} else {
					valueObject.setReferencePath("");
				}
			}
		});

		btnReferencePath = new Button(container, SWT.PUSH);
		btnReferencePath.setText(Messages.ClassNewWizardPage_9);
		btnReferencePath.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				pathFileDialog();
			}
		});

		btnReferencePath.setEnabled(false);

		// Runs after every widget exists, because setting text fires the modify listeners, which
		// call dialogChanged() and read every field. The explicit call after it settles the
		// starting status on the final field values.
		initialize();
		dialogChanged();
		setControl(container);
	}

	private void initialize() {
		// Only a non-empty structured selection is used; anything else leaves the folder field
		// empty.
		if ((selection != null) && !selection.isEmpty() && (selection instanceof IStructuredSelection)) {
			IStructuredSelection ssel = (IStructuredSelection) selection;

			Object obj = ssel.getFirstElement();

			IResource resourceProject = null;
			if (obj instanceof IResource) {
				resourceProject = (IResource) obj;
			} else if (obj instanceof IModelElement) {
				// A model element is mapped to its resource, which may be null and is then
				// ignored.
				resourceProject = ((IModelElement) obj).getResource();
			}

			if (resourceProject != null) {

				IContainer container;
				if (resourceProject instanceof IContainer) {
					container = (IContainer) resourceProject;
				} else {
					// A selected file yields its parent folder, e.g. /proj/src/a.prw gives
					// /proj/src, while a selected project or folder is used as is.
					container = resourceProject.getParent();
				}

				txtContainer.setText(container.getFullPath().toString());
			}
		}

		// Setting the default name also stores it in the value object through the field's modify
		// listener.
		txtFileName.setText("new_advpl_class");
	}

	/**
	 * Uses the standard container selection dialog to choose the new value for the
	 * container field.
	 */
	private void handleBrowse() {
		ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(), ResourcesPlugin.getWorkspace()
				.getRoot(), false, Messages.ClassNewWizardPage_10);

		if (dialog.open() == ContainerSelectionDialog.OK) {
			Object[] result = dialog.getResult();
			// Only a single chosen container is used; its workspace path is written as a string.
			if (result.length == 1) {
				txtContainer.setText(((Path) result[0]).toString());

				valueObject.setTargetFolder(txtContainer.getText());
			}
		}
	}

	/**
	 * Validates the fields and updates the page status.
	 */

	private void dialogChanged() {
		// The folder text is taken as a workspace path; findMember returns null for a missing
		// path, which then fails the IContainer check below.
		IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(new Path(txtContainer.getText()));
		String fileName = txtFileName.getText();
		// The existing-file check adds the .prw extension and ignores case, e.g. name Foo is
		// rejected if the folder already holds foo.PRW.
		String fileNameExt = fileName + ".prw";
		String fileInheritance = txtFileInheritance.getText();
		IResource[] members = null;
		// Checks run in a fixed order and stop at the first failure, so only one error shows at a
		// time.
		if (txtContainer.getText().length() == 0) {
			updateStatus(Messages.ClassNewWizardPage_11);
			return;
		}

		if (!(resource instanceof IContainer)) {
			updateStatus(Messages.ClassNewWizardPage_13);
			return;
		}

		IContainer container = (IContainer) resource;
		try {
			members = container.members();
		} catch (CoreException e) {
			// members() fails for a folder that cannot be read, and that error is reported as a
			// status message.
			updateStatus(Messages.ClassNewWizardPage_13);
			return;
		}
		for (IResource member : members) {
			if (member.getName().equalsIgnoreCase(fileNameExt)) {
				updateStatus(Messages.ClassNewWizardPage_12);
				return;
			}
		}

		if (!resource.isAccessible()) {
			updateStatus(Messages.ClassNewWizardPage_13);
			return;
		} else if (fileName.length() == 0) {
			updateStatus(Messages.ClassNewWizardPage_14);
			return;
		} else if (fileName.replace('\\', '/').indexOf('/', 1) > 0) {
			updateStatus(Messages.ClassNewWizardPage_15);
			return;
		} else if (fileInheritance.replace('\\', '/').indexOf('/', 1) > 0) {
			updateStatus(Messages.ClassNewWizardPage_16);
			return;
		}

		// must not contain any extension
		int dotLoc = fileName.lastIndexOf('.');
		if (dotLoc != -1) {
			updateStatus(Messages.ClassNewWizardPage_17);
			return;

		}
		updateStatus(null);
	}

	private void pathFileDialog() {
		TDSDirectoryDialog fd = new TDSDirectoryDialog(getShell(), SWT.OPEN);
		fd.setText(Messages.ClassNewWizardPage_18);
		// The directory dialog starts in the JVM's working directory.
		fd.setFilterPath(System.getProperty("user.dir")); //$NON-NLS-1$

		String selected = fd.open();
		// null means the user cancelled, leaving the field and the value object as they were.
		if (selected == null) {
			return;
		}
		txtReferencePath.setText(selected);

		valueObject.setReferencePath(txtReferencePath.getText());
	}

	/**
	 * A null message clears the error and marks the page complete; any other text is shown and
	 * keeps the page incomplete.
	 */
	private void updateStatus(final String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Only has an effect if called before createControl(), since initialize() reads it once there.
	 */
	public void setSelection(final ISelection selection) {
		this.selection = selection;
	}

}
