/*
 * Work-area branch of the build-patch wizard. It shows the workspace in a checkbox tree,
 * pre-checks the resources already in the attributes, and turns every check change into a flat
 * file list written back to the attributes. Checking a folder checks its whole subtree, and
 * folders are walked recursively for their member files. A compile checkbox toggles the compile
 * flag. Completeness combines the process, the file list and both the attributes' and the page's
 * error messages.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

import br.com.welmeren.tds.sdk.jobs.BuildPatchProcessType;
import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.ui.Messages;

/**
 * Build from the work area: the workspace files that go into the patch, optionally compiled first.
 */
public class PatchWorkareaPage extends WizardPage {

	private final BuildPatchResourceAttributes attributes;
	private CheckboxTreeViewer viewer;

	public PatchWorkareaPage(final BuildPatchResourceAttributes attributes) {
		super("patchWorkareaPage"); //$NON-NLS-1$
		this.attributes = attributes;
		setTitle(Messages.PatchWorkareaPage_1);
		setDescription(Messages.PatchWorkareaPage_2);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		new Label(container, SWT.NONE).setText(Messages.PatchWorkareaPage_3);
		viewer = new CheckboxTreeViewer(container, SWT.BORDER);
		viewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(new WorkbenchContentProvider());
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		// Rooted at the workspace root, so projects are the top-level nodes.
		viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		// reveal expands the tree down to the resource so its check shows; the attributes keep
		// their starting list until the user changes a check.
		for (final IResource resource : attributes.getResources()) {
			viewer.reveal(resource);
			viewer.setSubtreeChecked(resource, true);
		}
		viewer.addCheckStateListener(event -> {
			// Passes the new state to all descendants before the list is rebuilt.
			viewer.setSubtreeChecked(event.getElement(), event.getChecked());
			selectionChanged();
		});
		final Button btnCompile = new Button(container, SWT.CHECK);
		btnCompile.setText(Messages.PatchWorkareaPage_4);
		btnCompile.setSelection(attributes.isCompile());
		btnCompile.addListener(SWT.Selection, e -> {
			attributes.setCompile(btnCompile.getSelection());
			selectionChanged();
		});
		setControl(container);
	}

	/**
	 * Rebuilds the file list from scratch. The error is cleared first, so only a members() failure
	 * during this pass or an empty result can set it.
	 */
	private void selectionChanged() {
		final List<IResource> files = new ArrayList<IResource>();
		setErrorMessage(null);
		for (final Object checked : viewer.getCheckedElements()) {
			// The contains check drops a file met twice, e.g. one checked directly after its
			// checked parent folder already added it.
			if (checked instanceof IFile && !files.contains(checked)) {
				files.add((IFile) checked);
			} else if (checked instanceof IContainer) {
				addMembers((IContainer) checked, files);
			}
		}
		attributes.setResources(files);
		if (getErrorMessage() == null) {
			setErrorMessage(attributes.getResources().isEmpty() ? Messages.PatchWorkareaPage_5 : null);
		}
		getContainer().updateButtons();
	}

	/**
	 * Depth-first walk that collects only non-container members. A CoreException ends the walk of
	 * that container only and shows its message, which keeps the page incomplete.
	 */
	private void addMembers(final IContainer container, final List<IResource> files) {
		try {
			for (final IResource member : container.members()) {
				if (member instanceof IContainer) {
					addMembers((IContainer) member, files);
				} else if (!files.contains(member)) {
					files.add(member);
				}
			}
		} catch (CoreException e) {
			setErrorMessage(e.getMessage());
		}
	}

	@Override
	public boolean isPageComplete() {
		// An error reported by the attributes also blocks completion.
		return attributes.getProcesso() == BuildPatchProcessType.BY_WORKAREA && !attributes.getResources().isEmpty()
				&& attributes.getErrorMessage() == null && getErrorMessage() == null;
	}

	@Override
	public IWizardPage getNextPage() {
		return null;
	}
}
