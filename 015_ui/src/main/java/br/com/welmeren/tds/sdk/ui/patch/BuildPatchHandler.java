/*
 * Command handler that opens the build-patch wizard and seeds it from the current selection. For a
 * structured selection it creates fresh attributes, marks a project or folder selection as a
 * work-area build, and gathers the selected resources recursively through getResources. Any other
 * selection opens the wizard with its own empty attributes. The dialog opens only when a current
 * server exists, and errors are shown through TdsLogging instead of being rethrown.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.jobs.BuildPatchProcessType;
import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class BuildPatchHandler extends AbstractHandler {
	private BuildPatchResourceAttributes attributes = null;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Read first but checked only in the try below, so resources are gathered even when the
		// command then stops.
		IAppServerInfo currentServer = SdkUtil.getCurrentServer();

		ISelection select = HandlerUtil.getCurrentSelection(event);
		BuildPatchWizard patchWizard;
		if (select instanceof IStructuredSelection) {
			attributes = new BuildPatchResourceAttributes();
			patchWizard = new BuildPatchWizard(attributes);
			
			List<IResource> resources = new ArrayList<IResource>();
			IStructuredSelection selection = (IStructuredSelection) select;
			Object[] res = selection.toArray();
			if (res != null && res.length > 0) {
				// Only the first selected element decides the process type; for any other first
				// element it is not set here.
				if (res[0] instanceof IProject) {
					attributes.setProcesso(BuildPatchProcessType.BY_WORKAREA);				
				} else if (res[0] instanceof IFolder) {
					// The folder itself goes into the list ahead of the recursion, which adds only
					// the files it contains.
					resources.add((IFolder)res[0]);
					attributes.setProcesso(BuildPatchProcessType.BY_WORKAREA);	
				}
				
				try {
					getResources(res, resources);
					attributes.setResources(resources);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		} else {
			patchWizard = new BuildPatchWizard();
		}
		
		try {

			if (currentServer == null) {
				throw new TdsException(Messages.BuildPatchHandler_0);
			}

			Shell shell = new Shell(Display.getCurrent());
			WizardDialog dialog = new WizardDialog(shell, patchWizard);
			dialog.setBlockOnOpen(true);
			dialog.setHelpAvailable(true);

			dialog.open();
			shell.dispose();
		} catch (TdsException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			String msg = String.format(Messages.BuildPatchHandler_1, e.getMessage());
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", msg);
		}
		return null;
	}

	/**
	 * Recursively flattens containers into their members and adds each non-container resource
	 * unless its extension is PDB, ignoring case; containers themselves are never added. Example:
	 * a folder holding x.txt and y.pdb adds only x.txt.
	 */
	protected void getResources(Object[] objects, List<IResource> resources) throws CoreException {
		for (Object object : objects) {
			if (object instanceof IContainer) {
				getResources(((IContainer)object).members(), resources);
			} else if (object instanceof IResource) {
				final IResource resource = (IResource)object;
				if (!"PDB".equalsIgnoreCase(resource.getFileExtension())) {
					resources.add(resource);
				}
			}
		}
	}
}
