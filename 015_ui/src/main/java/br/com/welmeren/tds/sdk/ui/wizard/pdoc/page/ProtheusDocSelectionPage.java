/*
 * Wizard page where the user checks workspace files to export, shown in a checkbox tree. The tree
 * starts at the workspace root and is filtered to PDOC, AdvPL and 4GL source extensions. Check
 * marks are drawn from the attributes' resource list by a check-state provider.
 * FileSelectionListener adds and removes files in that list as the user checks items, and a check
 * spreads down to all children. The page is complete only while the list is non-empty, which is
 * tested when the page is built and again after every tree selection.
 */
package br.com.welmeren.tds.sdk.ui.wizard.pdoc.page;

import br.com.welmeren.tds.sdk.pdoc.PDocExportAttributes;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.providers.TDSProjectContentProvider;
import br.com.welmeren.tds.server.protheus.connector.LogixServerConnector;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.model.WorkbenchLabelProvider;

//SELECIONAR FONTES PARA EXPORTACAO
public class ProtheusDocSelectionPage extends WizardPage {
	/**
	 * Holds the chosen resources; the check-state provider reads this list and
	 * FileSelectionListener writes it.
	 */
	private PDocExportAttributes attributes;

	public ProtheusDocSelectionPage(final PDocExportAttributes attributes) {
		super("ProtheusDocSelectionPage");
		setImageDescriptor(null);
		setTitle(Messages.ProtheusDocSelectionPage_1);
		setDescription(Messages.ProtheusDocSelectionPage_2);
		this.attributes = attributes;
	}

	@Override
	public void createControl(final Composite parent) {
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot workspaceRoot = workspace.getRoot();

		final Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));

		final Composite composite = new Composite(container, SWT.NONE);
		final GridLayout compositeGL = new GridLayout(1, false);
		composite.setLayout(compositeGL);

		final Label lblServer = new Label(composite, SWT.NONE);
		lblServer.setText(Messages.ProtheusDocSelectionPage_3);

		final CheckboxTreeViewer treeViewer = new CheckboxTreeViewer(composite, SWT.BORDER);

		final Tree tree = treeViewer.getTree();
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// PDOC files plus the AdvPL and 4GL source extensions
		final List<String> filteredExtensions = new ArrayList<>();
		filteredExtensions.add("PDOC");
		filteredExtensions.addAll(Arrays.asList(ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS));
		filteredExtensions.addAll(Arrays.asList(LogixServerConnector.FOURGL_SOURCE_EXTENSIONS));

		// The content provider receives these extensions as an array and filters the workspace
		// tree with them.
		final String[] filteredExtensionsArray = filteredExtensions.toArray(new String[filteredExtensions.size()]);

		treeViewer.setContentProvider(new TDSProjectContentProvider(filteredExtensionsArray));
		treeViewer.setLabelProvider(new WorkbenchLabelProvider());
		// With the workspace root as input, the top level of the tree is the workspace's projects.
		treeViewer.setInput(workspaceRoot);

		treeViewer.setCheckStateProvider(new ICheckStateProvider() {

			@Override
			public boolean isGrayed(final Object element) {
				// Never grayed, so a folder with only some files chosen shows no partial state.
				return false;
			}

			@Override
			public boolean isChecked(final Object element) {

				// An element shows checked when its full path is, or lies under, the path of any listed
				// resource, so everything under a listed resource appears checked. Each match
				// calls addResource again with that listed resource.
				if (element instanceof IResource) {
					final IResource file = (IResource) element;

					final Iterator iterator = attributes.getResourceList().iterator();
					while (iterator.hasNext()) {
						final IResource resource = (IResource) iterator.next();

						final String fileString = file.getFullPath().toString();
						final String resourceString = resource.getFullPath().toString();

						// The "/" suffix keeps sibling names apart: with "/P/src" listed,
						// "/P/src/a.prw" and "/P/src" match, but "/P/srcx/a.prw" does not.
						if (fileString.equals(resourceString) || fileString.startsWith(resourceString + "/")) { //$NON-NLS-1$
							attributes.addResource(resource);
							return true;
						}
					}
				}

				return false;
			}
		});
		tree.addSelectionListener(new FileSelectionListener(treeViewer, attributes));

		// Runs once at build time, so an empty resource list shows its error and blocks completion
		// before any user action.
		dialogChanged();
	}

	private void dialogChanged() {
		String message = null;

		if (attributes.getResourceList().isEmpty()) {
			message = Messages.ProtheusDocSelectionPage_4;
		}

		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Mirrors check-box changes in the tree into the resource list of the attributes.
	 */
	class FileSelectionListener extends SelectionAdapter {
		private final CheckboxTreeViewer tree;
		private final PDocExportAttributes attributes;

		public FileSelectionListener(final CheckboxTreeViewer tree, final PDocExportAttributes attributes) {
			this.tree = tree;
			this.attributes = attributes;
		}

		@Override
		public void widgetSelected(final SelectionEvent e) {

			// Only a check-box toggle changes the resource list; a plain selection just
			// revalidates.
			if (e.detail == SWT.CHECK) {
				if ((e.item != null) && (e.item instanceof TreeItem)) {
					final TreeItem item = (TreeItem) e.item;

					processData(item.getData(), item.getChecked());
					// The new check state spreads to every descendant, which is then added or
					// removed in turn.
					checkAllChildren(item, item.getChecked());
				}
			}

			dialogChanged();
		}

		private void checkAllChildren(final TreeItem item, final boolean checked) {
			// Expanding one level makes the viewer create the real child items, since a JFace tree
			// viewer may hold only placeholder children for unexpanded nodes. Because this
			// recurses, checking a folder expands its whole subtree.
			tree.expandToLevel(item.getData(), 1);
			final TreeItem[] children = item.getItems();

			if (children != null) {
				for (final TreeItem treeItem : children) {
					treeItem.setChecked(checked);

					processData(treeItem.getData(), checked);
					checkAllChildren(treeItem, checked);
				}
			}
		}

		private void processData(final Object data, final boolean checked) {
			// Only files enter or leave the list; folders and projects change only through the
			// files beneath them.
			if ((data != null) && (data instanceof IFile)) {
				final IFile file = (IFile) data;

				if (checked) {
					attributes.addResource(file);
				} else {
					attributes.removeResource(file);
				}
			}
		}
	}
}
