/*
 * Turns a list of ValidatorMarker problem records into workbench markers, running on the UI
 * thread. The constructor copies the caller's list, so later changes to that list do not reach the
 * job. runInUIThread creates one marker for each entry whose resource still exists. It stores the
 * validator name under the "responsible" attribute, which ValidationMarkerResolutionGenerator
 * reads to decide which quick fixes to offer.
 */
package br.com.welmeren.tds.sdk.ui.validator.job;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.validator.ValidatorMarker;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

public class AddMarkerJob extends UIJob {
	private final List<ValidatorMarker> problemList = new ArrayList<>();

	public AddMarkerJob(List<ValidatorMarker> problemList) {
		super(Messages.AddMarkerJob_0);
		this.problemList.addAll(problemList);
	}

	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {
		try {
			for (ValidatorMarker vm : this.problemList) {
				final IResource resource = vm.getResource();
				final String className = vm.getValidatorName();
				final String message = vm.getMessage();
				final int severity = vm.getSeverity();
				final int line = vm.getLine();
				String type = vm.getType();

				// A null or empty type falls back to the plugin's own problem marker type, so
				// every created marker has a type id.
				if (type == null || type.isEmpty()) {
					type = "br.com.welmeren.tds.sdk.problemValidator";  //$NON-NLS-1$
				}
				// Entries whose resource is null or already deleted are skipped with no error.
				if (resource != null && resource.exists()) {
					IMarker marker = resource.createMarker(type);
					marker.setAttribute(IMarker.MESSAGE, message);
					// The source id is the project-relative path, or an empty string when there is
					// none.
					marker.setAttribute(IMarker.SOURCE_ID, (resource.getProjectRelativePath() != null ? resource.getProjectRelativePath().toString() : ""));
					marker.setAttribute(IMarker.SEVERITY, severity);
					marker.setAttribute(IMarker.LINE_NUMBER, line);
					marker.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
					marker.setAttribute("responsible", className); //$NON-NLS-1$
				}
			}
		} catch (CoreException e1) {
			// A CoreException on any entry ends the loop, so later entries get no marker, and the
			// job still returns OK.
			e1.printStackTrace();
		}
		return Status.OK_STATUS;
	}
}
