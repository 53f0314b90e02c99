/*
 * Base for refactoring changes bound to one server and one environment, carrying the RemoveModel
 * that subclasses read in perform. isValid adds a fatal error when the server is disconnected,
 * which keeps the change from running. The status field lets a subclass record a failure that
 * callers read through getStatus.
 */
package br.com.welmeren.tds.sdk.ui.refactor;

import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.IAppServerInfo;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;

/**
 * Classe utilizada como interface entre as alterações e as classes que as
 * executaram.
 *
 */
public abstract class AbstractTDSChange extends Change {

	private final RemoveModel removeModel;
	private final String environment;
	private final IAppServerInfo server;
	/**
	 * Last error status a subclass recorded; it is null until setStatus is called.
	 */
	private Status status;

	/**
	 * Construtor
	 *
	 * @param server
	 * @param environment
	 *
	 */
	public AbstractTDSChange(final IAppServerInfo server, final String environment, final RemoveModel removeModel) {

		this.server = server;
		this.removeModel = removeModel;
		this.environment = environment;

	}

	@Override
	public RefactoringStatus isValid(final IProgressMonitor pm) throws CoreException, OperationCanceledException {
		final RefactoringStatus result = new RefactoringStatus();

		// With no server there is nothing to check, so an empty status lets the change proceed.
		if (server == null) {

			return result;
		}

		final boolean isServerConnected = server.isConnected();

		if (!isServerConnected) {
			if (server == null) {

				result.addFatalError(
						br.com.welmeren.tds.sdk.ui.Messages.RemoveFromRpoChange_5);
			} else {
				// An empty current environment gets its own message; otherwise a general
				// disconnected message is added.
				if (server.getCurrentEnvironment().isEmpty()) {

					result.addFatalError(
							br.com.welmeren.tds.sdk.ui.Messages.RemoveFromRpoChange_6);
				} else {

					result.addFatalError(
							br.com.welmeren.tds.sdk.ui.Messages.RemoveFromRpoChange_7);
				}
			}
		}

		return result;
	}

	public IStatus getStatus() {

		return this.status;
	}

	public void setStatus(final Status value) {

		this.status = value;
	}

	/**
	 * @return the removeModel
	 */
	public RemoveModel getRemoveModel() {
		return removeModel;
	}

	/**
	 * @return the environment
	 */
	public String getEnvironment() {
		return environment;
	}

	/**
	 * @return the server
	 */
	public IAppServerInfo getServer() {
		return server;
	}

}
