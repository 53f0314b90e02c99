/*
 * Runs a build over each selected environment by scheduling Eclipse jobs: a compile job when
 * compiling is chosen, otherwise a patch job straight away. When both compiling and patching are
 * chosen, the compile job's listener builds the patch for that environment after compilation ends.
 * It reuses the connector, environment and resource list held by the compile job's configuration.
 * One ILock, created per buildVersion call, is shared by the listeners: each acquires it when
 * constructed and releases it in done. buildVersion returns once the jobs are scheduled and does
 * not wait for them to finish.
 */
package br.com.welmeren.tds.sdk.buildversion;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.jobs.BuildPatchJob;
import br.com.welmeren.tds.sdk.jobs.BuildPatchProcessType;
import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.jobs.compile.CompileResourcesJob;
import br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.PatchType;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.ILock;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

public class BuildVersion {
	private final BuildVersionAttributes attributes;
	/**
	 * Replaced on each buildVersion call; each listener keeps its own reference to the lock that
	 * was current when it was created.
	 */
	private ILock lock;

	public BuildVersion(BuildVersionAttributes attributes) {
		this.attributes = attributes;
	}

	public void buildVersion (IProgressMonitor monitor) throws TdsException, IOException, Exception {
		// One unit of work per environment; the monitor advances when that environment's job has
		// been scheduled, not when the job completes.
		monitor.beginTask(Messages.BuildVersion_0, attributes.getSelectedEnvironments().size());

		lock = Job.getJobManager().newLock();
		for (int i = 0; i < attributes.getSelectedEnvironments().size(); i++) {
			// Compiling takes precedence: a patch-only run goes straight to buildPatch, while a
			// compile-plus-patch run leaves the patch to the compile listener.
			if (attributes.shallCompileProjects()) {
				compileFiles(attributes.getSelectedEnvironments().get(i));
			} else if (attributes.shallCreatePatch()) {
				buildPatch(attributes.getServer(), attributes.getSelectedEnvironments().get(i), attributes.getRawSelectedSourceFiles());
			}
			monitor.worked(1);
		}
	}

	private void compileFiles(String environment) {
		TdsLogging.getDefault().logWarning(String.format(Messages.BuildVersion_1, environment));
		IAppServerConnector server = null;

		try {
			server = attributes.getServer();
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
			// Returning here schedules nothing, so this environment is neither compiled nor
			// patched and the lock is not acquired for it.
			return;
		}

		// A single-entry list, because the compile listener reads get(0) to know which environment
		// to patch.
		List<String> environments = new ArrayList<String>();
		environments.add(environment);

		ConfigResourceJob configJob = new ConfigResourceJob(server.getCredencial());
		configJob.setServer(attributes.getServerInfo());
		configJob.setEnvironments(environments);
		configJob.setResourceList(attributes.getRawSelectedSourceFiles());
		configJob.setCheckSum(true);
		configJob.setOutputLevel(0);
		configJob.setOutputFile(null);
		configJob.setPriorVelocity(attributes.isPriorVelocity());

		CompileResourcesJob job = new CompileResourcesJob(configJob);
		// Constructing the listener acquires the shared lock before the job is scheduled.
		job.addJobChangeListener(new BuildVersionCompileListener(lock));
		job.schedule();
	}

	private void buildPatch(IAppServerConnector server, String environment, List<IResource> programList) throws TdsException, IOException, Exception {
		List<IResource> selecteds = new ArrayList<IResource>();
		BuildPatchResourceAttributes patchAtt = new BuildPatchResourceAttributes();
		patchAtt.setProcesso(BuildPatchProcessType.BY_RPO);
		patchAtt.setServer(server);
		patchAtt.setCurrentEnvironment(environment);
		patchAtt.setLocal(true);
		patchAtt.setPatchFilePath(attributes.getPathProjectPatch());
		patchAtt.setPatchType(PatchType.PATCH_PTM);

		// Each resource is checked for error markers before the PDB filter, so a PDB file with
		// errors still takes part in the error check.
		for (IResource resource : programList) {
			IMarker[] foundMarkers = null;
			try {
				// Searches the server's marker type, its subtypes, and the resource with all its
				// descendants.
				foundMarkers = resource.findMarkers(server.getMarkerType(), true, IResource.DEPTH_INFINITE);

				if (foundMarkers.length > 0) {
					try {
						for (IMarker iMarker : foundMarkers) {
							int severity = (int) iMarker.getAttribute(IMarker.SEVERITY);
							if (severity == IMarker.SEVERITY_ERROR) {
								// An error-severity marker raises a TdsException naming the
								// resource's full path; markers of lower severity let the loop go
								// on.
								throw new TdsException(Messages.BuildVersion_2 + String.format(Messages.BuildVersion_3, resource.getFullPath().toString()));
							}
						}
					} catch (CoreException e) {
						TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
					}
				}

			} catch (CoreException e) {
				e.printStackTrace();
				TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
			}

			// PDB files, matched case-insensitively, are left out of the patch resource list.
			if ("PDB".equalsIgnoreCase(resource.getFileExtension())) { //$NON-NLS-1$
				continue;
			}

			selecteds.add(resource);
		}

		patchAtt.setResources(selecteds);

		BuildPatchJob job = new BuildPatchJob(patchAtt);
		job.addJobChangeListener(new BuildVersionPatchListener(lock));
		job.schedule();
	}

	/**
	 * A non-static inner class, so done can read attributes and call buildPatch on the enclosing
	 * instance.
	 */
	class BuildVersionCompileListener extends JobChangeAdapter{
		private final ILock lock;

		public BuildVersionCompileListener(ILock lock) {
			this.lock = lock;
			this.lock.acquire();
		}

		@Override
		public void done(IJobChangeEvent event) {
			// Released before any follow-up patch job is built; that patch job's own listener
			// acquires the lock again.
			lock.release();
			try {
				if (attributes.shallCreatePatch()) {
					CompileResourcesJob compileJob = (CompileResourcesJob)event.getJob();
					// Patches with the connector, the sole environment and the resources stored in
					// the finished job's configuration.
					buildPatch(compileJob.getConfigJob().getConnector(), compileJob.getConfigJob().getEnvironments().get(0), compileJob.getConfigJob().getResourceList());
				}
			} catch (TdsException e) {
				e.printStackTrace();
				TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class BuildVersionPatchListener extends JobChangeAdapter {
		private final ILock lock;

		public BuildVersionPatchListener(ILock lock) {
			this.lock = lock;
			this.lock.acquire();
		}

		@Override
		public void done(IJobChangeEvent event) {
			lock.release();
		}
	}
}
