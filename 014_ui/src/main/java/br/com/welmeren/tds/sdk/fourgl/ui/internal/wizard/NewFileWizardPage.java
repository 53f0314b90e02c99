/*
 * Single wizard page that gathers the target folder, file name, source or form choice, database
 * name and an optional external directory for a link, writing each value into the FunctionVO it
 * shares with the wizard. Edits to the folder, name and database fields and clicks on the display
 * and reference checkboxes rerun dialogChanged, which checks the inputs in a fixed order and
 * passes the first error, or null, to updateStatus to set the message and page completion.
 * createControl lays out a three-column grid padded with empty labels, ticks form-only by default,
 * prefills fields through initialize from the selection given earlier to setSelection, and
 * validates once.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.fourgl.ui.Messages;
import br.com.welmeren.tds.sdk.fourgl.vo.FunctionVO;
import br.com.welmeren.tds.ui.dialog.TDSDirectoryDialog;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

public final class NewFileWizardPage extends WizardPage implements IWizardPage {

	private static final String PAGE_NAME = Messages.NewFileWizardPage_0;
	private static final String PAGE_TITLE = Messages.NewFileWizardPage_1;
	private static final String PAGE_DESCRIPTION = Messages.NewFileWizardPage_2;

	/*****************************************************************************
	 * Private Attributes
	 ****************************************************************************/

	private Text txtContainer;

	private Button btnContainerPath;

	private Text txtFileName;

	private Text txtFileDatabase;

	private Button chkReferencia;

	private Text txtIncludePath;

	private Button btnIncludesPath;

	private Button chkFormOnly;

	/**
	 * Stored by setSelection and read only by initialize, so it must be set before createControl
	 * runs.
	 */
	private ISelection selection;

	/**
	 * Owned by the wizard; this page only writes into it and never replaces it.
	 */
	private final FunctionVO valueObject;

	/*****************************************************************************
	 * Constructor
	 ****************************************************************************/
	public NewFileWizardPage(final FunctionVO valueObject) {
		super(PAGE_NAME);

		this.valueObject = valueObject;

		/* Titulo da pagina do wizard */
		setTitle(PAGE_TITLE);

		/* Descrição da pagina do wizard */
		setDescription(PAGE_DESCRIPTION);
	}

	/*****************************************************************************
	 * Methods Public
	 */
	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		final GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Three columns, for label, field and button; every row must fill all three cells, which
		// is why empty labels pad the shorter rows below.
		layout.numColumns = 3;
		layout.verticalSpacing = 3;

		// Folder / LINE 0
		Label label = new Label(container, SWT.NULL);
		label.setText(Messages.NewFileWizardPage_3);

		txtContainer = new Text(container, SWT.BORDER);
		txtContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtContainer.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				// Validation reads the widget texts directly, so running it before storing the
				// text still checks the new value.
				dialogChanged();
				valueObject.setTargetFolder(txtContainer.getText());
			}
		});

		btnContainerPath = new Button(container, SWT.PUSH);
		btnContainerPath.setText(Messages.NewFileWizardPage_4);
		btnContainerPath.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleBrowse();
			}
		});

		// File / LINE 1
		label = new Label(container, SWT.NULL);
		label.setText(Messages.NewFileWizardPage_5);

		txtFileName = new Text(container, SWT.BORDER);
		txtFileName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtFileName.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				dialogChanged();
				valueObject.setName(txtFileName.getText());
			}
		});

		// separador
		label = new Label(container, SWT.NULL);
		// Together with the label just above, these four empty labels fill the file-name row's
		// empty third cell and one blank row; GridLayout places children in creation order, so
		// adding or removing one shifts every later control.
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);

		// Separador
		Label lineSeparator = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gdSeparator = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		// A fixed width in pixels for the separator line.
		gdSeparator.widthHint = 565;
		lineSeparator.setLayoutData(gdSeparator);
		// Six empty labels give two blank rows before the checkbox row.
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);

		// Display Definition CheckBox
		Button chkDisplayDefinition = new Button(container, SWT.CHECK);
		chkDisplayDefinition.setText(Messages.NewFileWizardPage_6);
		chkDisplayDefinition.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The flag is stored before validating because dialogChanged reads it to choose
				// the extension for the duplicate-name check; reversed, the check would use the
				// previous extension.
				valueObject.setDisplay(chkDisplayDefinition.getSelection());
				dialogChanged();
			}
		});

		// Form Only CheckBox
		chkFormOnly = new Button(container, SWT.CHECK);
		chkFormOnly.setText(Messages.NewFileWizardPage_7);
		chkFormOnly.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				 // Ticking form-only disables the database field and stores the fixed name
				 // "FORMONLY"; unticking stores whatever the field currently holds. This listener
				 // does not revalidate.
				 txtFileDatabase.setEnabled(!chkFormOnly.getSelection());
				 if(chkFormOnly.getSelection()){
					 valueObject.setDatabaseName("FORMONLY");
				 }else{
					 valueObject.setDatabaseName(txtFileDatabase.getText());
				 }
				 
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

		});
		// One filler completes the row holding the two checkboxes.
		label = new Label(container, SWT.NULL);

		// File Database / LINE 2
		Label lblDatabase = new Label(container, SWT.NULL);
		lblDatabase.setText(Messages.NewFileWizardPage_9);

		txtFileDatabase = new Text(container, SWT.BORDER);
		txtFileDatabase.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtFileDatabase.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				dialogChanged();
				valueObject.setDatabaseName(txtFileDatabase.getText());
			}
		});

		// separador
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);

		// Separador
		lineSeparator = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		gdSeparator = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gdSeparator.widthHint = 565;
		lineSeparator.setLayoutData(gdSeparator);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);

		chkReferencia = new Button(container, SWT.CHECK);
		chkReferencia.setText(Messages.NewFileWizardPage_10);
		// Spans all three columns so the checkbox sits on its own row.
		chkReferencia.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 3, 1));
		chkReferencia.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Only the browse button follows the checkbox; the path field stays read-only in
				// both states.
				btnIncludesPath.setEnabled(chkReferencia.getSelection());
				valueObject.setReference(chkReferencia.getSelection());
				dialogChanged();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
			}
		});

		// Includes Path / LINE 3
		label = new Label(container, SWT.NULL);
		label.setText(Messages.NewFileWizardPage_11);

		txtIncludePath = new Text(container, SWT.BORDER);
		// Read-only: pathFileDialog is the only thing that fills this field.
		txtIncludePath.setEditable(false);
		txtIncludePath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		btnIncludesPath = new Button(container, SWT.NONE);
		btnIncludesPath.setText(Messages.NewFileWizardPage_12);
		btnIncludesPath.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				pathFileDialog();
			}
		});
		// Disabled until the reference checkbox is ticked.
		btnIncludesPath.setEnabled(false);

		// Setting a button's selection in code fires no selection event, so the database value in
		// the value object comes from initialize setting the field text below, not from the
		// form-only listener.
		chkFormOnly.setSelection(true);
		txtFileDatabase.setEnabled(!chkFormOnly.getSelection());
		
		// Runs after every control exists because its setText calls fire the modify listeners,
		// which validate and copy the prefilled values into the value object; the final
		// dialogChanged then sets the starting status.
		initialize();
		dialogChanged();
		setControl(container);
	}

	/*****************************************************************************
	 * Methods Private
	 ****************************************************************************/
	private void initialize() {
		// Only a non-empty structured selection is used; anything else skips straight to the
		// default name and database.
		if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
			final IStructuredSelection ssel = (IStructuredSelection) selection;
			// With several resources selected no folder is chosen, but the default file name and
			// database are still set.
			if (ssel.size() > 1) {
				txtFileName.setText("new_4gl_code");
				txtFileDatabase.setText("FORMONLY");
				return;
			}
			// The first element may be a workspace resource or a DLTK model element; a folder is
			// used directly and a file resolves to its parent, e.g. selecting /proj/src/a.4gl
			// prefills "/proj/src".
			final Object obj = ssel.getFirstElement();
			IResource selectedResource = null;

			if (obj instanceof IResource) {
				selectedResource = (IResource) obj;
			} else if (obj instanceof IModelElement) {
				selectedResource = ((IModelElement) obj).getResource();
			}
			// When no resource can be found, the folder field stays empty and validation will
			// report it.
			if (selectedResource != null) {
				IContainer container = null;
				if (selectedResource instanceof IContainer) {
					container = (IContainer) selectedResource;
				} else {
					container = selectedResource.getParent();
				}
				txtContainer.setText(container.getFullPath().toString());
			}
		}
		txtFileName.setText("new_4gl_code");
		txtFileDatabase.setText("FORMONLY");
	}

	/**
	 * Validates the page fields and updates the page status.
	 */

	private void dialogChanged() {
		// Checks run in this order and the first failure wins: empty folder, folder not an
		// accessible container, name clash with an existing member, empty name, separator in the
		// name, separator in the database, dot in the name. For example, folder "/proj/src" with
		// name "main.4gl" fails only at the last check.
		final IResource container = ResourcesPlugin.getWorkspace().getRoot()
				.findMember(new Path(txtContainer.getText()));
		final String fileName = txtFileName.getText();
		// The duplicate check compares, ignoring case, against the name with the extension the
		// display flag gives.
		final String fileNameExt = fileName + (valueObject.isDisplay() ? ".per" : ".4gl");
		final String fileDatabase = txtFileDatabase.getText();
		IResource[] members = null;

		// An empty folder field gets its own message before the workspace lookup result is looked
		// at.
		if (txtContainer.getText().length() == 0) {
			updateStatus(Messages.NewFileWizardPage_15);
			return;
		}

		// the folder must exist before its members can be listed
		if (!(container instanceof IContainer) || !container.isAccessible()) {
			updateStatus(Messages.NewFileWizardPage_17);
			return;
		}

		try {
			// A failure while listing members is rethrown unchecked rather than shown as a page
			// error.
			members = ((IContainer) container).members();
			for (final IResource resource : members) {
				// With display unticked, typing "Main" builds "Main.4gl", which matches an
				// existing "main.4gl" ignoring case. This runs before the empty-name check, so an
				// empty name is compared as ".4gl".
				if (resource.getName().equalsIgnoreCase(fileNameExt)) {
					updateStatus(Messages.NewFileWizardPage_16);
					return;
				}
			}
		} catch (final CoreException e) {
			throw new RuntimeException(e);
		}

		if (fileName.length() == 0) {
			updateStatus(Messages.NewFileWizardPage_18);
			return;
		}
		// Backslashes are treated as slashes, and the search starts at index 1, so "a/b" is
		// rejected while a single leading separator such as "/ab" passes.
		if (fileName.replace('\\', '/').indexOf('/', 1) > 0) {
			updateStatus(Messages.NewFileWizardPage_19);
			return;
		}
		// The same separator rule applies to the database name.
		if (fileDatabase.replace('\\', '/').indexOf('/', 1) > 0) {
			updateStatus(Messages.NewFileWizardPage_20);
			return;
		}
		// Any dot is rejected, e.g. "main.4gl", because the extension comes from the display
		// checkbox.
		if ((fileName.lastIndexOf('.') != -1)) {
			updateStatus(Messages.NewFileWizardPage_21);
			return;
		}

		updateStatus(null);
	}

	private void updateStatus(final String message) {
		// A null message clears the error and marks the page complete; any message shows that
		// error and leaves the page incomplete.
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * This method responds to any selection in the container button.
	 */
	private void handleBrowse() {

		// The false argument keeps the dialog from offering new container names, so only an
		// existing container can be picked; its result is that container's full path.
		final ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(),
				ResourcesPlugin.getWorkspace().getRoot(), false, Messages.NewFileWizardPage_22);
		if (dialog.open() == Window.OK) {
			final Object[] result = dialog.getResult();
			if (result.length == 1) {
				txtContainer.setText(((IPath) result[0]).toString());
				valueObject.setTargetFolder(txtContainer.getText());
			}
		}
	}

	private void pathFileDialog() {
		final TDSDirectoryDialog fd = new TDSDirectoryDialog(getShell(), SWT.OPEN);
		// The directory dialog opens at the JVM working directory; cancelling returns null and
		// keeps the previous path.
		fd.setFilterPath(System.getProperty("user.dir"));
		final String selected = fd.open();
		if (selected == null) {
			return;
		}
		txtIncludePath.setText(selected);
		valueObject.setReferencePath(txtIncludePath.getText());
	}

	/**
	 * Has an effect only when called before createControl, since initialize reads the selection
	 * once; the wizard's init does this.
	 */
	public void setSelection(final ISelection selection) {
		this.selection = selection;
	}
}
