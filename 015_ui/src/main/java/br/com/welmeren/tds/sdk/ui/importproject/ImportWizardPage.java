/*
 * Wizard page that collects the project files to import, whether to import into a new project or
 * into an existing open one, link or copy mode, an overwrite flag and include paths. createControl
 * lays every widget out in one three-column grid. Changes to the project field, the new-project
 * check box and either browse button all run dialogChanged, which sets the error message and page
 * completion through updateStatus. The wizard reads the choices through the public getters. Except
 * for getTargetText, these getters need createControl to have run first, because they read widgets
 * it creates.
 */
package br.com.welmeren.tds.sdk.ui.importproject;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.widget.IncludeConfigurationComposite;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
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
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Wizard page for importing projects: selects the project files, the
 * destination and the include paths.
 */
public class ImportWizardPage extends WizardPage {

	/**
	 * Read-only, so projectDialog is the only way to fill it. After a multi-file pick it holds
	 * full paths, each ending in ';'.
	 */
	private Text projectText;
	private Button radioLink;
	private Button radioWorkspace;
	/**
	 * Created after buildComponents, so it takes a full row of its own below the grid rows.
	 */
	private IncludeConfigurationComposite defineIncludePathListWidget;

	private Button btnImportInNewProject;
	private Button browseDestination;
	private Button btnOverwrite;
	private Composite optionsContainer;
	private Label lblantigaIde;
	/**
	 * Disabled for input. It is filled only by destinationDialog and cleared by destinationDialog
	 * or dialogChanged.
	 */
	private Text targetText;

	/**
	 * Matched by index with FILTER_EXTS: entry 0 shows project files and entry 1 shows all files
	 * under a localized label.
	 */
	private static final String[] FILTER_NAMES = { "*.prj", String.format("%s (%s)", Messages.ImportWizardPage_1, "*.*") };
	private static final String[] FILTER_EXTS = { "*.prj", "*.*" };

	public final String getTargetText() {
		// Returns "" when called before createControl has created the field.
		return targetText == null ? "" : targetText.getText();
	}

	/**
	 * Constructor for ImportWizardPage.
	 *
	 * @param selection
	 */
	public ImportWizardPage(ISelection selection) {
		super("importwizardPage");
		setTitle(Messages.ImportWizardPage_7);
		setDescription(Messages.ImportWizardPage_8);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public final void createControl(Composite parent) {
		this.optionsContainer = new Composite(parent, SWT.NONE);

		// The three columns hold these rows in order: label, project field, browse; old-IDE label,
		// new-project check, filler; filler, overwrite, filler; target label, target field,
		// destination browse; filler, link radio, filler; filler, workspace radio, filler.
		GridLayout gridLayout = new GridLayout(3, false);
		optionsContainer.setLayout(gridLayout);

		Label labelProj = new Label(optionsContainer, SWT.NONE);
		labelProj.setText(Messages.ImportWizardPage_9);
		labelProj.setLayoutData(new GridData(GridData.BEGINNING));

		buildComponents(optionsContainer);

		defineIncludePathListWidget = new IncludeConfigurationComposite(optionsContainer, SWT.NONE);
		defineIncludePathListWidget.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1));
		// Runs before any file is chosen, so the page opens incomplete with the missing-file
		// message.
		dialogChanged();
		setControl(optionsContainer);
	}

	/**
	 * Construção dos elementos da tela.
	 */
	private void buildComponents(final Composite container) {
		projectText = new Text(container, SWT.BORDER | SWT.SINGLE);
		projectText.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		projectText.setEditable(false);
		projectText.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				// Also fires when projectDialog calls setText.
				dialogChanged();
			}
		});

		Button browseButton = new Button(container, SWT.PUSH);
		browseButton.setText("...");
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				projectDialog();
				// Runs the validation again even when the dialog was cancelled and the text did
				// not change.
				dialogChanged();
			}
		});
		browseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		// Parented to the field rather than the parameter. Both are the same composite, because
		// createControl passes the field.
		lblantigaIde = new Label(optionsContainer, SWT.NONE);
		lblantigaIde.setText(Messages.ImportWizardPage_lblantigaIde_text);

		btnImportInNewProject = new Button(container, SWT.CHECK);

		btnImportInNewProject.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Re-validates, which enables or disables destination browsing and clears or
				// requires the target.
				dialogChanged();
			}
		});

		// Checked by default, so no destination is needed at first.
		btnImportInNewProject.setSelection(true);
		btnImportInNewProject.setText(Messages.ImportWizardPage_11);
		// These filler labels take up empty grid cells, so the next widget lands in the intended
		// column.
		new Label(container, SWT.NONE);

		new Label(optionsContainer, SWT.NONE);

		btnOverwrite = new Button(container, SWT.CHECK);
		btnOverwrite.setText(Messages.ImportWizardPage_btnOverwrite_text);
		// Starts disabled because the link radio is selected by default. Only the workspace radio
		// enables it.
		btnOverwrite.setEnabled(false);

		new Label(optionsContainer, SWT.NONE);
		Label labelTarget = new Label(container, SWT.NONE);
		labelTarget.setText(Messages.ImportWizardPage_12);
		GridData gd_labelTarget = new GridData(GridData.BEGINNING);
		gd_labelTarget.horizontalAlignment = SWT.LEFT;
		labelTarget.setLayoutData(gd_labelTarget);

		targetText = new Text(optionsContainer, SWT.BORDER);
		targetText.setEnabled(false);
		targetText.setText("");
		targetText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		browseDestination = new Button(container, SWT.PUSH);
		browseDestination.setEnabled(false);
		browseDestination.setText("...");
		browseDestination.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				destinationDialog();
				dialogChanged();
			}
		});

		new Label(container, SWT.NONE);

		radioLink = new Button(container, SWT.RADIO);
		radioLink.setText(Messages.ImportWizardPage_15);
		radioLink.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		// Both radios share one parent, so SWT treats them as one group: selecting one deselects
		// the other.
		radioLink.setSelection(true);
		radioLink.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disabling keeps the check state, so isOverwrite still returns whatever was
				// checked before.
				btnOverwrite.setEnabled(false);
			}
		});

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		radioWorkspace = new Button(container, SWT.RADIO);
		radioWorkspace.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				btnOverwrite.setEnabled(true);
			}
		});
		radioWorkspace.setText(Messages.ImportWizardPage_16);
		radioWorkspace.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		new Label(container, SWT.NONE);
	}

	/**
	 * Opens a file dialog to choose the project files; the selected paths are
	 * joined with ";" into the project field.
	 */

	private void projectDialog() {
		TDSFileDialog fd = new TDSFileDialog(getShell(), SWT.MULTI);
		fd.setText(Messages.ImportWizardPage_17);
		fd.setRememberKey("importWizardPage");
		fd.setFilterNames(FILTER_NAMES);
		fd.setFilterExtensions(FILTER_EXTS);

		// A null result is taken as a cancel and leaves the field as it was.
		String selected = fd.open();

		if (selected != null) {
			String[] multiSelected = fd.getFileNames();

			if (multiSelected != null) {
				selected = "";

				// Example: filter path C:\src with a.prj and b.prj on Windows gives
				// "C:\src\a.prj;C:\src\b.prj;".
				for (int i = 0; i < multiSelected.length; i++) {
					selected += fd.getFilterPath()
							+ System.getProperty("file.separator") + multiSelected[i] + ";"; //$NON-NLS-1$
				}
			}

			projectText.setText(selected);
		}
	}

	private void destinationDialog() {
		// Shows the workspace tree from the root and allows one selection.
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(getShell(), new WorkbenchLabelProvider(),
				new WorkbenchContentProvider());

		dialog.setTitle(Messages.ImportWizardPage_22);
		dialog.setMessage(Messages.ImportWizardPage_23);
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		dialog.setAllowMultiple(false);

		dialog.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				if (element instanceof IProject) {
					IProject project = (IProject) element;
					// Only open projects pass the filter. Closed projects and every non-project
					// element are hidden.
					return project.isOpen();
				}

				return false;
			}
		});

		int retCode = dialog.open();

		if (retCode == Window.OK) {
			Object[] ret = dialog.getResult();

			if (ret.length > 0) {
				Object object = ret[0];
				IPath path = null;

				if (object instanceof IProject) {
					// Gives the workspace-relative full path, such as "/myproj".
					path = ((IProject) object).getFullPath();
				} else {
					path = (IPath) object;
				}

				targetText.setText(path.toString());
			}
		} else {
			// A cancel clears the target. When the new-project box is unchecked, the following
			// dialogChanged then reports a missing destination.
			targetText.setText("");
		}
	}

	/**
	 * Ensures that the project file is set and, when not importing into a new
	 * project, that a destination is chosen.
	 */

	private void dialogChanged() {
		// The project file is checked before the destination, so only the first missing item is
		// reported.
		String fileName = getFileName();

		if (fileName.length() == 0) {
			updateStatus(String.format(Messages.ImportWizardPage_25, Messages.ImportWizardPage_26));
			return;
		}

		// Skipped while no file is chosen, because of the early return above. Until then the
		// button keeps its earlier state.
		browseDestination.setEnabled(!btnImportInNewProject.getSelection());

		if (btnImportInNewProject.getSelection()) {
			// Checking the new-project box throws away any chosen destination.
			targetText.setText("");
		} else {
			if (targetText.getText().isEmpty()) {
				updateStatus(String.format(Messages.ImportWizardPage_28, Messages.ImportWizardPage_29));
				return;
			}
		}

		updateStatus(null);
	}

	private void updateStatus(final String message) {
		setErrorMessage(message);
		// The page is complete exactly when there is no error message.
		setPageComplete(message == null);
	}

	public final String getFileName() {
		// Returns the raw text, which may hold several ';'-terminated paths.
		return projectText.getText();
	}

	/**
	 * @return whether the import goes into a new project
	 */
	public final boolean isImportInNewProject() {
		return btnImportInNewProject.getSelection();
	}

	/**
	 * @return whether the files are copied into the workspace
	 */
	public final boolean isCopySelected() {
		// False means the link radio is selected.
		return radioWorkspace.getSelection();
	}

	public final boolean isOverwrite() {
		return btnOverwrite.getSelection();
	}

	/**
	 * @return the includesString
	 */
	public final String[] getIncludesString() {
		return defineIncludePathListWidget.getIncludeSelection();
	}
}
