/*
 * Starts a command with standard error merged into standard output, and copies each output line to
 * the given stream on a daemon thread named after the program. When asked to wait, it blocks until
 * the program exits and records an OK, error or cancel status for getResult.
 */
package br.com.welmeren.tds.server.tools;

import br.com.welmeren.tds.server.internal.ServerActivator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Runs a local program, copying its output; an interrupt of the waiting thread ends the program.
 */
public class RunProcess {

	/**
	 * Stays OK when the caller does not wait, since the exit code is then never read.
	 */
	private IStatus result = Status.OK_STATUS;

	public void executeCommand(final String[] command, final boolean wait, final PrintStream output)
			throws Exception {
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		final Thread copier = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String line;
				while ((line = reader.readLine()) != null) {
					output.println(line);
				}
			} catch (final Exception e) {
				output.println(e.getMessage());
			}
		}, command[0]);
		copier.setDaemon(true);
		copier.start();
		if (wait) {
			try {
				final int exit = process.waitFor();
				// A nonzero exit becomes an error status whose message is the exit code, for
				// example "2".
				result = exit == 0 ? Status.OK_STATUS
						: new Status(IStatus.ERROR, ServerActivator.PLUGIN_ID, String.valueOf(exit));
			} catch (final InterruptedException e) {
				process.destroy();
				result = Status.CANCEL_STATUS;
			}
		}
	}

	public IStatus getResult() {
		return result;
	}
}
