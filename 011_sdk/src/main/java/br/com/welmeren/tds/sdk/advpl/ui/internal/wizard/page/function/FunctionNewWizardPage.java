/*
 * Shows a wizard page where the user picks a target folder, a function name and an optional
 * reference path, and copies each entry into the given FunctionVO as it changes. The three text
 * fields have modify listeners that run dialogChanged and then write the field's text to the VO.
 * The check box enables the reference browse button and sets the VO's reference flag.
 * createControl builds the widgets and then calls initialize, which fills the folder from whatever
 * selection was stored by setSelection. dialogChanged reports the first failed check through
 * updateStatus, which sets both the error message and whether the page is complete.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.function;

import br.com.welmeren.tds.sdk.advpl.internal.vo.FunctionVO;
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

@SuppressWarnings("restriction")
public class FunctionNewWizardPage extends WizardPage {
	private Text txtContainer;
	private Text txtFileName;
	private Button btnFileSelection;
	private Text txtPathFile;
	private Button btnPathSelection;
	/**
	 * Workbench selection used only by initialize, so it must be set before createControl runs.
	 */
	private ISelection selection;
	private final FunctionVO functionVO;

	/**
	 * Every later edit on this page is written straight into this FunctionVO rather than kept in
	 * the page.
	 */
	public FunctionNewWizardPage(final FunctionVO functionVO) {
		super(Messages.FunctionNewWizardPage_0);
		this.functionVO = functionVO;
		setTitle(Messages.FunctionNewWizardPage_1);
		setDescription(Messages.FunctionNewWizardPage_2);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		final GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Three columns: label, field and button share each row, and the spanning rows below use
		// horizontalSpan 3 to cover the full width.
		layout.numColumns = 3;
		layout.verticalSpacing = 9;
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.FunctionNewWizardPage_3);

		this.txtContainer = new Text(container, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		this.txtContainer.setLayoutData(gd);
		this.txtContainer.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				FunctionNewWizardPage.this.dialogChanged();
				// dialogChanged runs before the VO is updated, so the status reflects the text
				// even though the VO receives it a moment later.
				FunctionNewWizardPage.this.functionVO.setTargetFolder(FunctionNewWizardPage.this.txtContainer.getText());
			}
		});
		// Disabled, so the folder changes only through initialize or the browse dialog, and each
		// change still fires this modify listener.
		this.txtContainer.setEnabled(false);

		final Button button = new Button(container, SWT.PUSH);
		button.setText(Messages.FunctionNewWizardPage_4);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleBrowse();
			}
		});
		label = new Label(container, SWT.NULL);
		label.setText(Messages.FunctionNewWizardPage_5);

		this.txtFileName = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		this.txtFileName.setLayoutData(gd);
		this.txtFileName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				FunctionNewWizardPage.this.dialogChanged();
				FunctionNewWizardPage.this.functionVO.setName(FunctionNewWizardPage.this.txtFileName.getText());
			}
		});

		// Each spanning control below gets its own freshly built GridData, because SWT layout data
		// must not be shared between controls.
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 3;

		// A blank spacer, a horizontal separator and another blank spacer, each spanning all three
		// columns, set the reference options apart.
		label = new Label(container, SWT.NULL);
		label.setLayoutData(gd);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 3;

		label = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		label.setLayoutData(gd);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 3;

		label = new Label(container, SWT.NULL);
		label.setLayoutData(gd);
		// This last GridData belongs to the check box, so it also spans the whole row.
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 3;

		this.btnFileSelection = new Button(container, SWT.CHECK);
		this.btnFileSelection.setText(Messages.FunctionNewWizardPage_6);
		this.btnFileSelection.setLayoutData(gd);
		this.btnFileSelection.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The browse button is enabled exactly when the box is ticked, and validation
				// reruns because the reference-path check depends on this box.
				FunctionNewWizardPage.this.btnPathSelection.setEnabled(FunctionNewWizardPage.this.btnFileSelection.getSelection());
				FunctionNewWizardPage.this.dialogChanged();
				FunctionNewWizardPage.this.functionVO.setReference(FunctionNewWizardPage.this.btnFileSelection.getSelection());
			}
		});

		final Label labelPath = new Label(container, SWT.NULL);
		labelPath.setText(Messages.FunctionNewWizardPage_7);
		labelPath.setLayoutData(new GridData(SWT.BEGINNING));

		this.txtPathFile = new Text(container, SWT.BORDER | SWT.SINGLE);
		final GridData gdp = new GridData(GridData.FILL_HORIZONTAL);
		this.txtPathFile.setLayoutData(gdp);
		// Read-only, so the path can only come from pathFileDialog.
		this.txtPathFile.setEditable(false);
		this.txtPathFile.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				FunctionNewWizardPage.this.dialogChanged();
				FunctionNewWizardPage.this.functionVO.setReferencePath(FunctionNewWizardPage.this.txtPathFile.getText());
			}
		});

		this.btnPathSelection = new Button(container, SWT.PUSH);
		this.btnPathSelection.setText("Bro&wse..."); //$NON-NLS-1$
		this.btnPathSelection.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				pathFileDialog();
			}
		});
		// Starts disabled to match the unticked check box.
		this.btnPathSelection.setEnabled(false);

		// initialize's setText calls fire the modify listeners, and the explicit dialogChanged
		// then sets the starting message and completion state.
		initialize();
		dialogChanged();
		setControl(container);
	}

	/**
	 * Tests if the current workbench selection is a suitable container to use.
	 */
	private void initialize() {
		if ((this.selection != null) && !this.selection.isEmpty() && (this.selection instanceof IStructuredSelection)) {
			final IStructuredSelection ssel = (IStructuredSelection) this.selection;
			if (ssel.size() > 1) {
				// With more than one selected element the method returns here, so neither the
				// folder nor the default name below is filled in.
				return;
			}
			final Object obj = ssel.getFirstElement();
			IResource project = null;

			// A DLTK model element is mapped to its underlying workspace resource, and any other
			// kind of element leaves the folder empty.
			if (obj instanceof IModelElement) {
				project = ((IModelElement) obj).getResource();
			} else if (obj instanceof IResource) {
				project = (IResource) obj;
			}

			if (project != null) {
				IContainer container;
				// A selected file contributes its parent folder: selecting /proj/src/a.prw fills
				// in /proj/src.
				if (project instanceof IContainer) {
					container = (IContainer) project;
				} else {
					container = project.getParent();
				}
				this.txtContainer.setText(container.getFullPath().toString());
			}
		}
		this.txtFileName.setText("new_advpl_function"); //$NON-NLS-1$
	}

	/**
	 * Uses the standard container selection dialog to choose the new value for the
	 * container field.
	 */

	private void handleBrowse() {
		final ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(),
				ResourcesPlugin.getWorkspace().getRoot(), false, Messages.FunctionNewWizardPage_8);
		if (dialog.open() == ContainerSelectionDialog.OK) {
			final Object[] result = dialog.getResult();
			if (result.length == 1) {
				// Only one chosen container is used, and its workspace path string becomes the
				// folder field.
				this.txtContainer.setText(((Path) result[0]).toString());
				this.functionVO.setTargetFolder(this.txtContainer.getText());
			}
		}
	}

	private void pathFileDialog() {
		final TDSDirectoryDialog fd = new TDSDirectoryDialog(getShell(), SWT.OPEN);
		fd.setText(Messages.FunctionNewWizardPage_9);
		// The directory dialog opens at the JVM's working directory.
		final String filterExt = System.getProperty("user.dir"); //$NON-NLS-1$
		fd.setFilterPath(filterExt);
		final String selected = fd.open();
		// A cancelled dialog returns null and leaves the field and VO unchanged.
		if (selected == null) {
			return;
		}
		this.txtPathFile.setText(selected);
		this.functionVO.setReferencePath(this.txtPathFile.getText());
	}

	/**
	 * Validates the fields and updates the page status.
	 */

	private void dialogChanged() {
		// The checks run in a fixed order and the first one that fails sets the message: empty
		// folder, inaccessible folder, existing file, empty name, path separator, dot, then the
		// reference path. For example, name "Foo" is refused when the folder already holds
		// "foo.PRW", because the match ignores case.
		final IResource resource = ResourcesPlugin.getWorkspace().getRoot()
				.findMember(new Path(this.txtContainer.getText()));
		final String fileName = this.txtFileName.getText();
		// The existence check compares against the name plus ".prw", ignoring case.
		final String fileNameExt = fileName + ".prw"; //$NON-NLS-1$

		IResource[] members = null;
		if (this.txtContainer.getText().length() == 0) {
			updateStatus(Messages.FunctionNewWizardPage_10);
			return;
		}
		try {
			if (!resource.isAccessible()) {
				updateStatus(Messages.FunctionNewWizardPage_12);
				return;
			}
			members = ((IContainer) resource).members();
			for (final IResource member : members) {
				if (member.getName().equalsIgnoreCase(fileNameExt)) {
					updateStatus(Messages.FunctionNewWizardPage_11);
					return;
				}
			}
			if (fileName.length() == 0) {
				updateStatus(Messages.FunctionNewWizardPage_13);
				return;
			}
			// The search starts at index 1, so a leading separator is allowed: "/foo" passes,
			// while "a\b" becomes "a/b" and is refused.
			if (fileName.replace('\\', '/').indexOf('/', 1) > 0) {
				updateStatus(Messages.FunctionNewWizardPage_14);
				return;
			}
			// As with separators, only a dot after the first character counts: ".foo" passes,
			// "foo.bar" is refused.
			if (fileName.indexOf('.', 1) > 0) {
				updateStatus(Messages.FunctionNewWizardPage_15);
				return;
			}

			// A reference path is required only while the reference box is ticked.
			if (this.btnFileSelection.getSelection() && (this.txtPathFile.getText().length() == 0)) {
				updateStatus(Messages.FunctionNewWizardPage_16);
				return;
			}
			updateStatus(null);
		} catch (final CoreException e) {
			// A CoreException from reading the folder's members is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	private void updateStatus(final String message) {
		setErrorMessage(message);
		// The page becomes complete only when no error message is set, which enables the wizard's
		// next or finish step.
		setPageComplete(message == null);
	}

	/**
	 * Call this before the page's control is created, otherwise initialize sees no selection.
	 */
	public void setSelection(final ISelection selection) {
		this.selection = selection;
	}
}
