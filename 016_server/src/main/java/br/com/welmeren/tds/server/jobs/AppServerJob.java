/*
 * Runs the server's executable with a console flag as a background job, streaming the process
 * output to the given PrintStream and returning the process's own result status. If starting or
 * running it throws, an error banner, the message and the stack trace go to that same stream, and
 * the job still reports OK. Cancelling the job asks the server to stop first.
 */
package br.com.welmeren.tds.server.jobs;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.tools.RunProcess;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class AppServerJob extends Job {

	private final IServerInfo server;
	private final PrintStream output;

	public AppServerJob(final IServerInfo server, final PrintStream output) {
		super(String.format("AppServer %s", server.getName()));
		this.server = server;
		this.output = output;
	}

	@Override
	public IStatus run(final IProgressMonitor monitor) {
		final List<String> command = new ArrayList<String>();
		try {
			command.add(server.getAppServerPath().getPath());
			command.add("-console");

			final RunProcess process = new RunProcess();
			process.executeCommand(command.toArray(new String[command.size()]), true, output);

			return process.getResult();

		} catch (final Exception e) {
			output.println("**** ERRO: Não foi possível obter o log de console do servidor.");
			output.println(e.getMessage());
			output.println("---------------------------------------------");
			e.printStackTrace(output);
		}
		// Reached only after an exception, so failures show up in the output stream, not in the
		// returned status.
		return Status.OK_STATUS;
	}

	@Override
	protected void canceling() {
		server.stopServer();
		super.canceling();
	}

}
