/*
 * Quick fix that schedules a UI-thread job when it runs. The job opens the project's property
 * dialog showing only the include-list page, and deletes the triggering marker if the user
 * confirms with OK. The label passed to the constructor is what getLabel reports. The marker
 * passed to run is captured by the job.
 */
package br.com.welmeren.tds.sdk.ui.quickFixer;

import java.util.Collections;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.progress.UIJob;

/**
 * Abre a página de propriedades de includes do projeto e remove o marcador
 * quando confirmada.
 * 
 */
public class ProjectIncludeListQuickFixer implements IMarkerResolution {

	/**
	 * Mensagem a ser usada.
	 */
	private final String label;

	/**
	 * Construtor
	 * 
	 * @param label
	 */
	ProjectIncludeListQuickFixer(final String label) {
		this.label = label;
	}

	@Override
	public String getLabel() {

		return this.label;
	}

	@Override
	public void run(final IMarker marker) {

		// Wrapping the dialog in a UIJob runs it on the UI thread, which SWT requires for creating
		// and opening dialogs.
		final UIJob job = new UIJob("") {

			@Override
			public IStatus runInUIThread(final IProgressMonitor monitor) {

				IProject project = null;
				final IResource resource = marker.getResource();

				// A marker on the project itself is used directly; for a file or folder, the
				// properties of its owning project are opened.
				if (resource instanceof IProject) {
					project = (IProject) resource;
				} else {
					project = resource.getProject();
				}

				final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

				// Passing the same page id as the only displayed id limits the dialog to that
				// single property page.
				final PreferenceDialog preferenceDialog = PreferencesUtil.createPropertyDialogOn(shell, project,
						"br.com.welmeren.tds.sdk.ui.IncludePropertyPage", //$NON-NLS-1$
						new String[] { "br.com.welmeren.tds.sdk.ui.IncludePropertyPage" }, //$NON-NLS-1$
						Collections.EMPTY_MAP);

				// On Cancel the marker stays, so the problem remains listed.
				if (preferenceDialog.open() == Window.OK) {

					try {
						marker.delete();
					} catch (final CoreException e) {
						// A failed delete is only printed, and the job still returns OK.
						e.printStackTrace();
					}

				}

				return Status.OK_STATUS;
			}

		};

		// A system job is hidden from the progress view, and INTERACTIVE priority runs it ahead of
		// longer jobs.
		job.setSystem(true);
		job.setPriority(Job.INTERACTIVE);
		job.schedule();

	}

}
