/*
 * Builds the build wizard's second page: a checkbox tree of workspace resources, a name filter,
 * compile and patch options, and a patch directory picker. The tree shows only open projects that
 * have a given nature, and two viewer filters hide certain files. Every check, option or path
 * change goes through dialogChanged, which rebuilds the shared attributes' selected-file list from
 * the checked files and sets the page's error message. refreshAttributes works the other way:
 * after a configuration load it copies the attributes back into the controls and re-checks the
 * matching tree items by a project-relative path key.
 */
package br.com.welmeren.tds.sdk.ui.buildversion;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.buildversion.BuildVersionAttributes;
import br.com.welmeren.tds.sdk.buildversion.BuildVersionResourceWrapper;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.ui.UiUtils;
import br.com.welmeren.tds.ui.dialog.TDSDirectoryDialog;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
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
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Second wizard page. It lists files from open projects with the WelmerenNature, and the check state
 * of the tree is written into the attributes object shared with the wizard.
 */
public class BuildVersionProjectsPage extends WizardPage {
	/**
	 * Same instance the wizard and the environment page hold; this page writes the selected files,
	 * the compile and patch flags and the patch path into it.
	 */
	private final BuildVersionAttributes attributes;
	private Text txtCaminhoDoPatch;
	private Label lblOndeGerarPatch;
	private Tree treeProjetos;
	private Button checkBtnCompilarSelecionados;
	private Button checkBtnCriarPatchDaSelecao;
	private Button btnAbrirDialog;
	private CheckboxTreeViewer checkboxTreeViewer;
	private Text txtFilterText;
	private Button btApplySelection;
	private Button btnSalvarConfiguracao;

	public BuildVersionProjectsPage(BuildVersionAttributes attributes) {
		super(Messages.BuildVersionProjectsPage_0);
		setDescription(Messages.BuildVersionProjectsPage_1);

		this.attributes = attributes;
	}

	@Override
	public void createControl(Composite parent) {
		// All widgets are created here, so dialogChanged and refreshAttributes can only run after
		// this method.
		Composite container = new Composite(parent, SWT.NULL);

		setTitle(getWizard().getWindowTitle());
		setControl(container);

		// Three columns; widgets that span 3 take a full row, and the filter text plus its button
		// share one row as 2 + 1.
		container.setLayout(new GridLayout(3, false));

		final Label lblSelecaoPodeUtilizar = new Label(container, SWT.NONE);
		lblSelecaoPodeUtilizar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		lblSelecaoPodeUtilizar.setText(Messages.BuildVersionProjectsPage_2);

		txtFilterText = new Text(container, SWT.BORDER);

		final GridData fdTxtFilterText = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
		// A width hint of 1 keeps long filter text from widening the column, while FILL still
		// stretches it across its two cells.
		fdTxtFilterText.widthHint = 1;
		txtFilterText.setLayoutData(fdTxtFilterText);

		// Clearing the filter re-runs the filters at once; a non-empty filter only takes effect
		// when the apply button refreshes the viewer.
		txtFilterText.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				if (((Text) e.getSource()).getText().trim().length() == 0) {
					checkboxTreeViewer.refresh();
				}
			}
		});

		btApplySelection = new Button(container, SWT.NONE);
		btApplySelection.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btApplySelection.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				checkboxTreeViewer.refresh();
			}
		});
		btApplySelection.setText(Messages.BuildVersionProjectsPage_3);

		final Label lblProjetos = new Label(container, SWT.NONE);
		lblProjetos.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		lblProjetos.setText(Messages.BuildVersionProjectsPage_4);

		checkboxTreeViewer = new CheckboxTreeViewer(container, SWT.BORDER);
		checkboxTreeViewer.setContentProvider(new BaseWorkbenchContentProvider());
		checkboxTreeViewer.setLabelProvider(new WorkbenchLabelProvider());

		// With the workspace root as input, the top-level elements are projects.
		checkboxTreeViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		// Projects must be open and carry the nature; files are hidden by name markers or a PDB
		// extension; folders and other elements always pass.
		checkboxTreeViewer.addFilter(new ViewerFilter() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer
			 * , java.lang.Object, java.lang.Object)
			 */
			@Override
			public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
				if (element instanceof IProject) {
					return validacaoProject((IProject) element);
				} else if (element instanceof IFile) {
					final IFile file = (IFile) element;
					// The check is contains, not endsWith, so a name such as "main.errlog" is
					// hidden as well as "main.err".
					if (file.getName().contains(".err") || file.getName().contains(".ppx_") //$NON-NLS-1$ //$NON-NLS-2$
							|| file.getName().contains(".erx_")) { //$NON-NLS-1$
						return false;
					} else if ("PDB".equalsIgnoreCase(file.getFileExtension())) { //$NON-NLS-1$
						return false;
					}
					return true;
				} else {
					return true;
				}
			}

			private boolean validacaoProject(final IProject project) {
				try {
					if (!project.isOpen() || !project.isNatureEnabled("br.com.welmeren.tds.WelmerenNature")) { //$NON-NLS-1$
						return false;
					}
				} catch (final CoreException e) {
					return false;
				}

				return true;
			}
		});
		treeProjetos = checkboxTreeViewer.getTree();
		treeProjetos.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		checkboxTreeViewer.addCheckStateListener(new ICheckStateListener() {

			@Override
			public void checkStateChanged(final CheckStateChangedEvent event) {
				// The cast relies on the workspace content provider yielding only resources.
				final IResource nodeElement = (IResource) event.getElement();
				// if it is a node i must treat in other way. useful for project type.
				if (!(nodeElement instanceof IFile)) {
					// Checking a project or folder checks or unchecks its whole subtree, so its
					// files join the selection; checking a file leaves its parents unchanged.
					checkboxTreeViewer.setSubtreeChecked(nodeElement, event.getChecked());
				}

				dialogChanged();
			}
		});

		checkBtnCompilarSelecionados = new Button(container, SWT.CHECK);
		checkBtnCompilarSelecionados.setText(Messages.BuildVersionProjectsPage_8);

		checkBtnCompilarSelecionados.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The flag is written straight into the attributes, and dialogChanged then
				// re-evaluates the error message with the new state.
				attributes.shallCompileProjects(checkBtnCompilarSelecionados.getSelection());
				dialogChanged();
			}
		});
		checkBtnCompilarSelecionados.setVisible(true);

		checkBtnCriarPatchDaSelecao = new Button(container, SWT.CHECK);
		checkBtnCriarPatchDaSelecao.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		checkBtnCriarPatchDaSelecao.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The directory button is enabled only while the patch option is set.
				if (checkBtnCriarPatchDaSelecao.getSelection()) {
					btnAbrirDialog.setEnabled(true);
					attributes.shallCreatePatch(true);
				} else {
					btnAbrirDialog.setEnabled(false);
					attributes.shallCreatePatch(false);
				}
				dialogChanged();
			}
		});

		checkBtnCriarPatchDaSelecao.setText(Messages.BuildVersionProjectsPage_9);
		checkBtnCriarPatchDaSelecao.setVisible(true);

		btnSalvarConfiguracao = new Button(container, SWT.NONE);
		btnSalvarConfiguracao.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		btnSalvarConfiguracao.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				saveCfg();
			}
		});

		btnSalvarConfiguracao.setText(Messages.BuildVersionProjectsPage_10);
		btnSalvarConfiguracao.setVisible(true);

		final ControlDecoration helpSaveConfiguration = new ControlDecoration(btnSalvarConfiguracao, SWT.RIGHT | SWT.CENTER);
		helpSaveConfiguration.setDescriptionText(Messages.BuildVersionProjectsPage_11 + Messages.BuildVersionProjectsPage_12);
		helpSaveConfiguration
				.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage());

		lblOndeGerarPatch = new Label(container, SWT.NONE);
		lblOndeGerarPatch.setText(Messages.BuildVersionProjectsPage_13);
		lblOndeGerarPatch.setVisible(true);
		lblOndeGerarPatch.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));

		// The field is read-only and disabled, so its text comes from the directory dialog or from
		// refreshAttributes.
		txtCaminhoDoPatch = new Text(container, SWT.READ_ONLY | SWT.BORDER);
		txtCaminhoDoPatch.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent e) {
				dialogChanged();
			}
		});
		txtCaminhoDoPatch.setEditable(false);
		txtCaminhoDoPatch.setVisible(true);
		txtCaminhoDoPatch.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		txtCaminhoDoPatch.setEnabled(false);

		final ControlDecoration helpPatchPathMessage = new ControlDecoration(txtCaminhoDoPatch, SWT.LEFT | SWT.CENTER);
		helpPatchPathMessage.setDescriptionText(Messages.BuildVersionProjectsPage_14);
		helpPatchPathMessage
				.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage());

		btnAbrirDialog = new Button(container, SWT.NONE);
		btnAbrirDialog.setEnabled(false);
		btnAbrirDialog.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				openDialogFile();
			}
		});

		btnAbrirDialog.setText("Busca&r local");
		btnAbrirDialog.setVisible(true);
		btnAbrirDialog.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		// Names starting with a dot, such as ".project", are always hidden; when the filter text
		// is not blank, a file stays only if searchEngine matches its name or its full workspace
		// path.
		final ViewerFilter filter = new ViewerFilter() {
			@Override
			public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
				final IResource resource = (IResource) element;
				boolean ret = true;

				if (resource.getName().startsWith(".")) { //$NON-NLS-1$
					ret = false;
				}

				else if (resource instanceof IFile && txtFilterText.getText().trim().length() > 0) {
					ret = SdkUtil.searchEngine(txtFilterText.getText(), resource.getName())
							|| SdkUtil.searchEngine(txtFilterText.getText(), resource.getFullPath().toString());
				}

				return ret;
			}
		};

		checkboxTreeViewer.addFilter(filter);
		// Items created on expansion start unchecked, so each expansion rebuilds the item map and
		// re-checks whatever the attributes hold as selected.
		checkboxTreeViewer.addTreeListener(new ITreeViewerListener() {
			public void treeExpanded(final TreeExpansionEvent event) {

				final CheckboxTreeViewer viewer = (CheckboxTreeViewer) event.getSource();

				final Map<String, TreeItem> treeMapToInsert = new HashMap<>();
				insertAllTreeItems(treeMapToInsert, viewer.getTree());
				synchronizeTreeElements(attributes, treeMapToInsert);
			}

			public void treeCollapsed(final TreeExpansionEvent event) {
			}
		});

		// The initial call sets an error message, because no file is checked yet.
		dialogChanged();
	}

	/**
	 * The wizard saves the shared attributes; dialogChanged runs afterwards so the message
	 * reflects the current state.
	 */
	protected void saveCfg() {
		final BuildVersionWizard versionWizard = (BuildVersionWizard) getWizard();
		versionWizard.saveCfg();
		dialogChanged();
	}

	private void openDialogFile() {
		String pacPath = null;

		final TDSDirectoryDialog dialog = new TDSDirectoryDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());

		dialog.setText(Messages.BuildVersionProjectsPage_16);
		dialog.setMessage(Messages.BuildVersionProjectsPage_17);
		// A cancelled dialog returns null and leaves the current path untouched.
		pacPath = dialog.open();

		if (pacPath != null) {
			txtCaminhoDoPatch.setText(pacPath);
			attributes.setPathProjectPatch(txtCaminhoDoPatch.getText());
		}
		dialogChanged();
	}

	/**
	 * Rebuilds the selection from scratch each time: the list is cleared, then one wrapper is
	 * added per checked IFile, so checked projects and folders add nothing themselves.
	 */
	private void dialogChanged() {
		String message = null;
		attributes.removeAllSelectedSourceFiles();

		for (final Object element : checkboxTreeViewer.getCheckedElements()) {
			if (element instanceof IFile) {
				final BuildVersionResourceWrapper resourceWrapped = new BuildVersionResourceWrapper((IFile) element);
				attributes.addSelectedSourceFiles(resourceWrapped);
			}
		}

		// Later checks overwrite this message: for example, with no files checked and both options
		// off, the shown message is _19, not _18.
		if (attributes.getSelectedSourceFilesList().size() == 0) {
			message = Messages.BuildVersionProjectsPage_18;
		}

		if (!checkBtnCompilarSelecionados.getSelection() && !checkBtnCriarPatchDaSelecao.getSelection()) {
			message = Messages.BuildVersionProjectsPage_19;
		} else if (checkBtnCriarPatchDaSelecao.getSelection() && "".equals(txtCaminhoDoPatch.getText())) { //$NON-NLS-1$
			message = Messages.BuildVersionProjectsPage_20;
		}

		// The path is copied every time, including an empty one when no directory has been chosen.
		attributes.setPathProjectPatch(txtCaminhoDoPatch.getText());

		updateStatus(message);
	}

	@Override
	public boolean canFlipToNextPage() {
		// The Next button is never enabled from this page.
		return false;
	}

	@Override
	public boolean isPageComplete() {
		// Completion is read from the shared attributes, which hold what dialogChanged last wrote.
		return attributes.isValid();
	}

	private void updateStatus(final String message) {
		setErrorMessage(message);
		// A null message both clears the error and marks the page complete.
		setPageComplete(message == null);
	}

	/**
	 * Called by the wizard after it loads a configuration file: controls first, then the tree.
	 */
	public void refreshAttributes() {
		txtCaminhoDoPatch.setText(attributes.getPathProjectPatch());
		checkBtnCompilarSelecionados.setSelection(attributes.shallCompileProjects());
		checkBtnCriarPatchDaSelecao.setSelection(attributes.shallCreatePatch());

		// Expanding everything first creates every tree item, so the map below can cover the whole
		// tree.
		checkboxTreeViewer.expandAll();
		final Map<String, TreeItem> treeItems = new HashMap<>();
		insertAllTreeItems(treeItems, checkboxTreeViewer.getTree());

		synchronizeTreeElements(attributes, treeItems);
	}

	/**
	 * Only non-null wrappers that report valid are used; a wrapper whose relative path has no
	 * matching key is skipped. A matched item is checked, then its parent item is passed to
	 * checkPath.
	 */
	private void synchronizeTreeElements(final BuildVersionAttributes attributes, final Map<String, TreeItem> treeItems) {
		for (final BuildVersionResourceWrapper resourceWrapper : attributes.getSelectedSourceFilesList()) {
			if (resourceWrapper != null && resourceWrapper.isValid()) {

				final TreeItem treeItem = treeItems.get(resourceWrapper.getResourceRelativePath());
				if (treeItem != null) {
					treeItem.setChecked(true);
					UiUtils.checkPath(treeItem.getParentItem(), true, true);
				}
			}
		}
	}

	private void insertAllTreeItems(final Map<String, TreeItem> treeMapToInsert, final Tree tree) {
		for (final TreeItem treeItem : tree.getItems()) {
			insertAllTreeItems(treeMapToInsert, treeItem);
		}
	}

	/**
	 * Walks depth first. The key is the project name, a '/', then the project-relative path in OS
	 * form; for project P and file src/a.prw on Windows that is "P/src\a.prw", and a project item
	 * itself gives "P/".
	 */
	private void insertAllTreeItems(final Map<String, TreeItem> treeMapToInsert, final TreeItem treeItem) {
		if (treeItem.getData() instanceof IResource) {
			final IResource resource = (IResource) treeItem.getData();
			final String resourcePathFromProject = resource.getProject().getName() + '/' + resource.getProjectRelativePath().toOSString();

			// Two items with the same key keep only the last one visited.
			treeMapToInsert.put(resourcePathFromProject, treeItem);
		}

		// Children are visited even when this item holds no resource.
		for (final TreeItem childItem : treeItem.getItems()) {
			insertAllTreeItems(treeMapToInsert, childItem);
		}
	}
}
