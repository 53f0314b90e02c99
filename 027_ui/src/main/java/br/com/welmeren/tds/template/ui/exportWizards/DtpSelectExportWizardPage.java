/*
 * Wizard page that lets the user pick a local folder, lists the .dtp files found directly in it as
 * a checkbox tree, and writes the checked files and the compile option into a TemplateExportVO.
 * The browse button fills the read-only folder field and rebuilds the tree. The tree, the
 * select-all box and the compile box all route through dialogChanged, which calls isValid to push
 * the current choices into the VO and then marks the page complete while no error message is
 * shown. Checked paths are built from the folder field text, so that field must be set before the
 * tree is scanned or read.
 */
package br.com.welmeren.tds.template.ui.exportWizards;

import br.com.welmeren.tds.sdk.ui.EnvironmentContentProvider;
import br.com.welmeren.tds.sdk.ui.EnvironmentItemNode;
import br.com.welmeren.tds.sdk.ui.EnvironmentLabelProvider;
import br.com.welmeren.tds.sdk.ui.wizard.DialogUserDirectory;
import br.com.welmeren.tds.template.TemplateExportVO;

import java.io.File;
import java.io.FileFilter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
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

public class DtpSelectExportWizardPage extends WizardPage {

	/**
	 * Its selection is copied into the VO on every isValid call.
	 */
	public Button checkBtnCompilarSelecionados;
	private Label lblPastaLocal;
	private Text folder;
	private Button btnFolder;
	private Tree tree;
	private CheckboxTreeViewer checkboxTreeViewer;

	/**
	 * Hidden root whose children are the tree's top-level rows; getDtpFiles clears and refills it,
	 * and the viewer shows the change after refresh().
	 */
	private EnvironmentItemNode invisibleRoot = new EnvironmentItemNode(""); //$NON-NLS-1$
	private Button checkBtnSelectAll;
	/**
	 * Receives the checked .dtp paths and the compile flag; assigned only in the constructor.
	 */
	private TemplateExportVO vo;

	/**
	 * Create the wizard page.
	 * 
	 * @param vo
	 */
	public DtpSelectExportWizardPage(final TemplateExportVO vo) {
		super("DtpSelectExportWizardPage"); //$NON-NLS-1$

		setDescription(Messages.DtpSelectExportWizardPage_2);
		this.vo = vo;
	}

	/**
	 * Create contents of the wizard.
	 * 
	 * @param parent
	 */
	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);

		setTitle(getWizard().getWindowTitle());
		setControl(container);
		// Three columns; every row below adds exactly three cells, spans included, padding with
		// empty Labels, so the tree lands in the middle column under the folder field; dropping a
		// filler shifts every later widget.
		container.setLayout(new GridLayout(3, false));

		final Label lblArquivosDtp = new Label(container, SWT.NONE);
		lblArquivosDtp.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		lblArquivosDtp.setText(Messages.DtpSelectExportWizardPage_3);
		new Label(container, SWT.NONE);

		lblPastaLocal = new Label(container, SWT.NONE);
		lblPastaLocal.setText(Messages.DtpSelectExportWizardPage_4);
		lblPastaLocal.setAlignment(SWT.CENTER);

		folder = new Text(container, SWT.BORDER | SWT.READ_ONLY);
		folder.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Read-only and disabled, so the folder can only be set through the browse dialog.
		folder.setEnabled(false);

		btnFolder = new Button(container, SWT.NONE);
		btnFolder.setText("..."); //$NON-NLS-1$
		btnFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleDestinationBrowseButtonPressed();
				super.widgetSelected(e);
			}
		});
		new Label(container, SWT.NONE);

		checkBtnSelectAll = new Button(container, SWT.CHECK);
		checkBtnSelectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {

				// getItems returns top-level items only, which are the only rows the folder scan
				// creates.
				final TreeItem[] treeItems = checkboxTreeViewer.getTree().getItems();

				for (final TreeItem treeItem : treeItems) {

					treeItem.setChecked(checkBtnSelectAll.getSelection());

				}
				// Re-run so isValid records the new check states in the VO.
				dialogChanged();

			}

		});
		checkBtnSelectAll.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		checkBtnSelectAll.setText(Messages.DtpSelectExportWizardPage_0);
		// Stays disabled until a folder scan has filled the tree.
		checkBtnSelectAll.setEnabled(false);
		new Label(container, SWT.NONE);

		checkboxTreeViewer = new CheckboxTreeViewer(container, SWT.BORDER);

		checkboxTreeViewer.setContentProvider(new EnvironmentContentProvider(invisibleRoot));
		checkboxTreeViewer.setLabelProvider(new EnvironmentLabelProvider());
		checkboxTreeViewer.setInput(this);

		tree = checkboxTreeViewer.getTree();
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// The viewer's tree has check boxes, and SWT reports a box toggle as a selection event, so
		// this also runs when a row is checked or unchecked.
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				dialogChanged();

				super.widgetSelected(e);
			}
		});
		new Label(container, SWT.NONE);

		checkBtnCompilarSelecionados = new Button(container, SWT.CHECK);
		checkBtnCompilarSelecionados.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				dialogChanged();
			}
		});
		checkBtnCompilarSelecionados.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		checkBtnCompilarSelecionados.setText(Messages.DtpSelectExportWizardPage_6);
		new Label(container, SWT.NONE);
		// Sets the initial completion state before any folder is chosen.
		dialogChanged();

	}

	private void getDtpFilesFromSelectedResources() {
		final List<IResource> list = vo.getSources();
		final List<IResource> listToRemove = new ArrayList<IResource>();

		if (!list.isEmpty()) {
			for (final IResource iFile : list) {
				if ("dtp".equals(iFile.getFileExtension())) {
					invisibleRoot.addChild(new EnvironmentItemNode(iFile.getName()));
					vo.addDtpFile(iFile.getLocation().toOSString());
					listToRemove.add(iFile);
				}
			}

			list.removeAll(listToRemove);
			checkboxTreeViewer.refresh();

			final TreeItem[] treeItems = checkboxTreeViewer.getTree().getItems();

			if (treeItems.length > 0) {
				folder.setText(Messages.DtpSelectExportWizardPage_9);
				for (final TreeItem treeItem : treeItems) {
					treeItem.setChecked(true);
					treeItem.setGrayed(true);
				}
				checkboxTreeViewer.refresh();

				dialogChanged();
			}
		}
	}

	/**
	 * Runs the folder scan once per project held by the VO; with no projects nothing is listed and
	 * select-all stays disabled.
	 */
	private void getDtpFiles(final String folder) {
		for (final IProject project : vo.getProjects()) {
			getDtpFiles(project, folder);
		}

	}

	/**
	 * Clears the tree, then lists only the files directly in folder, without entering subfolders.
	 * A missing folder sets the error message and returns with invisibleRoot empty.
	 */
	private void getDtpFiles(final IProject project, final String folder) {

		invisibleRoot.removeAll();

		final File folderDtp = new File(folder);

		if (!folderDtp.exists()) {
			setErrorMessage(Messages.DtpSelectExportWizardPage_1);
			return;
		}

		final File[] resources = folderDtp.listFiles(new FileFilter() {

			@Override
			public boolean accept(final File file) {
				// The extension is the text after the last dot, compared ignoring case: a.DTP
				// matches, while a.dtp.bak yields bak and is skipped.
				final String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

				return "dtp".equalsIgnoreCase(extension);
			}
		});

		for (final File file : resources) {
			invisibleRoot.addChild(new EnvironmentItemNode(file.getName()));
		}

		checkBtnSelectAll.setEnabled(true);

		checkboxTreeViewer.refresh();

	}

	/**
	 * Opens the directory chooser and lists the dtp files of the chosen folder.
	 */
	private void handleDestinationBrowseButtonPressed() {
		final DialogUserDirectory dialog = new DialogUserDirectory(getContainer().getShell(), SWT.SAVE);

		// The dialog opens at the folder already shown, if any.
		final String currentSourceString = folder.getText();

		dialog.setFilterPath(currentSourceString);

		final String selectedFileName = dialog.open();

		// null means the dialog was cancelled; folder, tree and VO then stay as they were.
		if (selectedFileName != null) {
			final URI selectedPathURI = URIUtil.toURI(new Path(selectedFileName).makeAbsolute());
			final IContainer[] containers = ResourcesPlugin.getWorkspace().getRoot().findContainersForLocationURI(selectedPathURI);

			// The field is set first because isValid builds each checked path from its text.
			folder.setText(selectedFileName);
			getDtpFiles(selectedFileName);
			dialogChanged();
		}
	}

	/**
	 * Completion follows only the error message; isValid's boolean is ignored, and it is called to
	 * fill the VO.
	 */
	public void dialogChanged() {

		isValid();

		setPageComplete(getErrorMessage() == null);
	}

	public boolean isValid() {

		// Each checked node's toString is appended after the folder text and a separator, e.g.
		// folder C:\w and a node printing as a.dtp give C:\w\a.dtp on Windows.
		final Object[] objs = this.checkboxTreeViewer.getCheckedElements();

		if (objs != null && objs.length > 0) {
			for (final Object object : objs) {
				vo.addDtpFile(folder.getText() + File.separator + object);
			}
		}

		vo.setCheckBtnCompilarSelecionados(checkBtnCompilarSelecionados.getSelection());

		// Unless the folder field holds the DtpSelectExportWizardPage_9 text, the VO's list is
		// replaced by exactly the checked paths, so unchecking a row drops it on the next call.
		if (!folder.getText().equals(Messages.DtpSelectExportWizardPage_9)) {
			final List<String> items = new ArrayList<String>(objs.length);

			for (int i = 0; i < objs.length; i++) {
				items.add(folder.getText() + File.separator + objs[i].toString());
			}

			vo.setDtpFiles(items);
		}

		return true;
	}
}
