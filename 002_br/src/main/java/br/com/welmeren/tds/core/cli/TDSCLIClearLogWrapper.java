/*
 * Runs the clear-log command by defragmenting the RPO once per entry in the command's
 * semicolon-separated environment field, logging success or failure for each. Each pass opens a
 * build with startBuild, asks the client manager to defragment, and closes the build in finally,
 * marking it aborted only when an I/O, interrupt or quit exception is rethrown as TDSCLIException.
 */
package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgdefragrpo;

import java.io.IOException;

public class TDSCLIClearLogWrapper {

	private final TDSCLIClearLog command;

	public TDSCLIClearLogWrapper(TDSCLIClearLog command) {
		this.command = command;

	}

	public boolean executeCommand() throws TDSCLIException {
		boolean bRet = true;
		// The environment field is overwritten with each single entry before defragRPO runs, so
		// afterwards it holds only the last one; a thrown exception stops the loop at that entry.
		for (String environment : command.environment.split(";")) {
			command.environment = environment;
			if (!defragRPO()) {
				Log.println("Não foi possivel limpar o historico do RPO");
				bRet = false;
			} else {
				Log.println("Histórico do rpo foi limpo com sucesso.");
			}
		}
		return bRet;
	}

	/**
	 * Desfragmenta o RPO
	 * 
	 * @return
	 * @throws TDSCLIException
	 */
	protected boolean defragRPO() throws TDSCLIException {
		boolean ret = false;
		boolean isAbort = false;
		try {
			// Inicia o Build
			if (!command.startBuild(true)) {
				// When startBuild fails, finally still calls endBuild, with no abort.
				return ret;
			}

			// Desfragmenta o RPO
			message_ms_dbgdefragrpo dbgdefragrpo = command.getClientManager()
					.defragRPO(true);

			if ((dbgdefragrpo.Result == true)
					&& ((dbgdefragrpo.ErrorMessage == null) 
							|| (dbgdefragrpo.ErrorMessage.equals("")))) {
				ret = true;
			} else {
				Log.printlnErro(dbgdefragrpo.ErrorMessage);
				ret = false;
			}
		} catch (IOException ioEx) {
			isAbort = true; // habilita o abort
			throw new TDSCLIException(
					Messages.getString("TDSCLIDefragRPOWrapper.4"), ioEx); //$NON-NLS-1$

		} catch (InterruptedException ieEx) {
			isAbort = true; // habilita o abort
			throw new TDSCLIException(
					Messages.getString("TDSCLIDefragRPOWrapper.5"), ieEx); //$NON-NLS-1$

		} catch (TQuitException quitException) {
			isAbort = true; // habilita o abort
			throw new TDSCLIException(
					Messages.getString("TDSCLIDefragRPOWrapper.6"), quitException); //$NON-NLS-1$

		} finally {
			// Finaliza o Build
			command.endBuild(isAbort);
		}

		return ret;
	}
}
