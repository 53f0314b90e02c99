/*
 * Runs a patch build for the resources and environments held in a BuildPatchResourceAttributes.
 * run sends a start notification, optionally compiles the selected resources and waits for that
 * compile. buildPatch then checks the collected files for error markers and, if there are none,
 * schedules the single BuildPatchJob once per environment, then waits for it and sends an end
 * notification. fileList is filled by procResourceList in run and read by
 * checkForCompilationErrors, and the attributes are changed per environment before each schedule,
 * so these steps depend on their order.
 */
package br.com.welmeren.tds.sdk.wizardProcess;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.exception.ExceptionWithoutStack;
import br.com.welmeren.tds.sdk.jobs.BuildPatchJob;
import br.com.welmeren.tds.sdk.jobs.BuildPatchProcessType;
import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.jobs.ISelectedList;
import br.com.welmeren.tds.sdk.jobs.compile.CompileResourcesJob;
import br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class PatchBuildProcess {

	private final BuildPatchResourceAttributes attributes;
	/**
	 * Filled only in run's compile branch; when run leads to the error check, which needs a
	 * compiling work-area build, that branch has always run first.
	 */
	private final List<IResource> fileList = new ArrayList<IResource>();
	private BuildPatchJob patchBuilderJob;

	public PatchBuildProcess(BuildPatchResourceAttributes attributes) {
		this.attributes = attributes;

		// One job instance for the whole process; schedulePatchBuildJob reuses it for every
		// environment.
		this.patchBuilderJob = new BuildPatchJob(this.attributes);

	}

	/**
	 * Execute the process
	 * @param outputLevel 
	 * @param outputFile 
	 * @param isPriorVelocity 
	 * 
	 * @param monitor
	 */
	public void run(int outputLevel, String outputFile, boolean isPriorVelocity, IProgressMonitor monitor) {
		try {
			monitor.beginTask(Messages.PatchBuildProcess_0, 10);

			// A listener can stop the build here: sendNotification then throws, the catches below
			// report it, and neither compilation nor buildPatch runs.
			this.sendNotification(INotification.EventType.PATCH_BUILD_STARTED, monitor);

			final BuildPatchProcessType processo = this.attributes.getProcesso();
			// Compiles when compile is on for a work-area build, or whenever the build was fired
			// by a source stamp, whatever the process type.
			if ((this.attributes.isCompile() && processo.equals(BuildPatchProcessType.BY_WORKAREA)) || this.attributes.isFiredBySourceStamp()) {

				TdsLogging.getDefault().logInformation(String.format(Messages.PatchBuildProcess_1, this.attributes.getCurrentEnvironment()));

				List<?> toCompile = (List<?>) this.attributes.getAdapter(ISelectedList.class);
				final Object[] originalArray = toCompile.toArray();

				procResourceList(this.fileList, originalArray);

				IAppServerConnector connector = this.attributes.getServer();
				ConfigResourceJob job = new ConfigResourceJob(connector.getCredencial());
				job.setServer((IAppServerInfo) this.attributes.getServer().getServerInfo());
				job.setEnvironments(this.attributes.getEnvironmentsList());
				job.setResourceList(this.fileList);
				job.setCheckSum(true);
				job.setOutputLevel(outputLevel);
				job.setOutputFile(outputFile);
				job.setPriorVelocity(isPriorVelocity);
				job.setFiredBySourceStamp(this.attributes.isFiredBySourceStamp());

				CompileResourcesJob compilerJob = new CompileResourcesJob(job);

				compilerJob.schedule();
				// join blocks until compilation ends, so the markers that buildPatch inspects
				// reflect this compile.
				compilerJob.join();

			}

			this.buildPatch();

		} catch (ExceptionWithoutStack ews) {
			ews.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", ews.getMessage()); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
		}

	}

	/**
	 * Send a notification event
	 * 
	 * @param event
	 * @param monitor
	 * @throws Exception
	 */
	private void sendNotification(INotification.EventType event, IProgressMonitor monitor) throws Exception {
		final INotificationService notificationService = SdkActivator.getDefault().getNotificationService();
		final INotification notification = notificationService.createNotification(event, this);
		notification.setData("attributes", this.attributes); //$NON-NLS-1$
		notification.setData("monitor", monitor); //$NON-NLS-1$
		notificationService.send(notification);

		// A listener reports failure through notification data or the notification's own
		// exception. If either the 'exception' entry or getException is set, getException wins and
		// is thrown; otherwise an 'exceptionWithoutStack' entry is thrown as
		// ExceptionWithoutStack, which run shows by message only. With none of them set the call
		// returns normally.
		Object content = notification.getData("exception"); //$NON-NLS-1$
		Throwable exception = notification.getException();
		
		if ((content == null) && (exception == null)) {
			content = notification.getData("exceptionWithoutStack"); //$NON-NLS-1$
			if (content != null) {
				throw (ExceptionWithoutStack) content;
			}
			return;
		}

		throw (Exception) (exception != null ? exception : content);
	}

	/**
	 * Collects the files of the given resources, descending into projects and
	 * folders and skipping PDB files.
	 * 
	 * @param fileList
	 * @param objects
	 */
	private void procResourceList(List<IResource> fileList, Object[] objects) {
		try {
			for (Object elemento : objects) {
				// Projects and folders recurse into their members, so files at any depth land in
				// fileList. Each call has its own catch: a CoreException inside one folder ends
				// the rest of that folder, but the caller goes on with the next sibling.
				if (elemento instanceof IProject) {
					procResourceList(fileList, ((IProject) elemento).members());
				} else if (elemento instanceof IFolder) {
					procResourceList(fileList, ((IFolder) elemento).members());
				} else if (elemento instanceof IFile) {
					// Case-insensitive, so .pdb is skipped too; a file with no extension has a
					// null extension, which does not match, so it is kept.
					if (!"PDB".equalsIgnoreCase(((IFile) elemento).getFileExtension())) { //$NON-NLS-1$
						fileList.add((IFile) elemento);
					}
				}
			}
		} catch (CoreException e) {
			TdsLogging.getDefault().logError(Messages.PatchBuildProcess_6);
			TdsLogging.getDefault().logError(e.getMessage());
			e.printStackTrace();
		}
	}

	protected void buildPatch() {

		try {

			boolean errorsExist = this.checkForCompilationErrors();
			if (!errorsExist) {
				this.schedulePatchBuildJob();
			}
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
		} finally {
			// Runs even after errors or an exception: join returns at once if the job was never
			// scheduled, the end notification is always attempted, and failures here are only
			// printed.
			try {
				if (this.patchBuilderJob != null) {
					this.patchBuilderJob.join();
				}

				this.sendNotification(INotification.EventType.PATCH_BUILD_END, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Verificando possíveis erros de compilação
	 * 
	 * @return
	 */
	private boolean checkForCompilationErrors() {
		boolean retorno = false;

		final boolean isCompile = this.attributes.isCompile();
		if (isCompile && this.isWorkAreaProcess(this.attributes)) {

			IMarker[] marcadores = null;
			for (IResource recurso : this.fileList) {

				try {
					marcadores = recurso.findMarkers(null, true, IResource.DEPTH_INFINITE);
				} catch (CoreException e) {
					e.printStackTrace();
				}

				if ((marcadores != null) && (marcadores.length > 0)) {

					try {
						for (IMarker mark : marcadores) {
							Object severityNumber = mark.getAttribute(IMarker.SEVERITY);
							// Only SEVERITY_ERROR counts; warning and info markers are ignored.
							// The first error ends both loops and stops the patch from being
							// scheduled.
							if ((severityNumber != null) && (((Integer) severityNumber).intValue() == IMarker.SEVERITY_ERROR)) {
								retorno = true;

								TdsLogging.getDefault().logError(new StringBuilder(Messages.PatchBuildProcess_7)
										.append(Messages.PatchBuildProcess_8).toString());

								break;
							}
						}
					} catch (CoreException e) {
						e.printStackTrace();
						TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
					}
				}

				if (retorno) {
					break;
				}

			}
		}

		return retorno;
	}

	/**
	 * Executar a o agendamento da geração de patch
	 * 
	 * @throws Exception
	 */
	private void schedulePatchBuildJob() throws Exception {

		List<String> environmentsList = this.attributes.getEnvironmentsList();
		// With several environments, each gets its own sequential build named base plus '_' plus
		// the environment; base is the original file name, or that environment's patch RPO name
		// when the name is null or empty. For filename 'fix' and environments A and B the files
		// are fix_A, then fix_B. originalFileName is read before the loop, so suffixes don't pile
		// up.
		if (environmentsList.size() > 1) {
			String originalFileName = this.attributes.getFilename();

			for (String environment : environmentsList) {
				this.attributes.setCurrentEnvironment(environment);

				String patchRpoName = (originalFileName != null) && !originalFileName.isEmpty() ? originalFileName : this.attributes.getPatchRpoName(environment);
				
				this.attributes.setFilename(patchRpoName + "_" + environment); //$NON-NLS-1$

				this.patchBuilderJob.setAttributes(this.attributes);
				this.patchBuilderJob.schedule();

				// The job is shared, so each environment's run must finish before the attributes
				// are changed for the next one.
				this.patchBuilderJob.join();
			}

		} else {
			// With one environment, or none, the file name gets no suffix and the job is not
			// joined here; buildPatch's finally block waits for it.
			final String fileName = this.attributes.getFilename();

			final String patchRpoName = this.attributes.getPatchRpoName(this.attributes.getCurrentEnvironment());
			final String patchFileName = (fileName != null) && !fileName.isEmpty() ? fileName : patchRpoName;
			this.attributes.setFilename(patchFileName);
			
			this.patchBuilderJob.setAttributes(this.attributes);
			this.patchBuilderJob.schedule();

		}

	}

	/**
	 * Processos do tipo BY_WORKAREA
	 * 
	 * @param attributes
	 * @return
	 */
	private boolean isWorkAreaProcess(BuildPatchResourceAttributes attributes) {
		if (attributes.getProcesso() == BuildPatchProcessType.BY_WORKAREA) {
			return true;
		}

		return false;
	}

}
