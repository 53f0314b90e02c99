/*
 * Compile job for an explicit set of files. Before each file is processed, it checks that the path
 * exists and is a regular file, and it attaches the file to the compile request only when both
 * checks hold. It does nothing after processing.
 */
package br.com.welmeren.tds.sdk.jobs.compile;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.server.connector.CompileStatus;

import java.io.File;

import org.eclipse.core.runtime.Status;

public class CompileFilesJob extends CompileJob {

	public CompileFilesJob(final ConfigFilesJob config) {
		super(config);
	}

	public final ConfigFilesJob getConfig() {
		return (ConfigFilesJob) getConfigJob();
	}

	@Override
	protected ConfigFilesJob getConfigJob() {
		return (ConfigFilesJob) super.getConfigJob();
	}

	/**
	 * Valida se o arquivo existe e é um arquivo antes de associá-lo à compilação.
	 */
	@Override
	protected CompileStatus beforeProcessFile(final CompileRunVO compileVo, final IResourceInfo resourceInfo) {
		CompileStatus status = CompileStatus.OK_COMPILE_STATUS;

		File fileCompile = resourceInfo.getfile();
		// Existence is checked first, so a missing path reports the not-found message and never
		// reaches the file test. A directory passes this check but fails the next one.
		if (!fileCompile.exists()) {
			status = createStatus(Status.ERROR, resourceInfo, String.format(Messages.CompileFilesJob_0, fileCompile.getAbsolutePath()));

			return status;
		}

		if (!fileCompile.isFile()) {
			status = createStatus(Status.ERROR, resourceInfo, String.format(Messages.CompileFilesJob_1, fileCompile.getAbsolutePath()));

			return status;
		}

		// Reached only when both checks pass. An error status leaves the request without this
		// file.
		compileVo.setFile(resourceInfo);

		return status;
	}

	@Override
	protected void afterProcessFile(final CompileStatus sc, final IResourceInfo resourceInfo) {
	}

}
