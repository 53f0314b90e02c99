/*
 * Defragments the RPO for each entry of the command's semicolon-separated environment value and
 * logs a success or failure line per environment. defragRPO opens a build, calls the client
 * manager and always ends the build in finally; abort is set only when an I/O, interruption or
 * quit exception is rethrown.
 */
package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgdefragrpo;

import java.io.IOException;

public class TDSCLIDefragRPOWrapper {

	private TDSCLIDefragRPO command;
	
	public TDSCLIDefragRPOWrapper(TDSCLIDefragRPO command) {
		this.command = command;
	}

	public boolean executeCommand() throws TDSCLIException {
		boolean bRet = true;
		String[] envs = command.environment.split(";");
		for(String environment:envs) {
			// Repoints the shared environment field at this entry, since startBuild and the client
			// manager read it from the command.
			command.environment = environment;
			// A false result lets the loop go on to the next environment, but a thrown
			// TDSCLIException ends it.
			if (!defragRPO()) {
				Log.println(String.format(Messages.getString("TDSCLIDefragRPOWrapper.1"), environment));
				bRet = false;
			} else {
				Log.println(String.format(Messages.getString("TDSCLIDefragRPOWrapper.2"), environment));
			}
		}
		return bRet;
	}


	protected boolean defragRPO() throws TDSCLIException {
		boolean ret = false;
		boolean isAbort = false;

		try {
			if (!command.startBuild(true)) {
				return ret;
			}
			
			message_ms_dbgdefragrpo dbgdefragrpo = command.getClientManager().defragRPO(true);

			// Success needs both a true Result and a null or empty ErrorMessage; a true Result
			// with a message still fails.
			if (dbgdefragrpo.Result && (dbgdefragrpo.ErrorMessage == null || dbgdefragrpo.ErrorMessage.equals(""))) {
				ret = true;
			} else {
				Log.printlnErro(dbgdefragrpo.ErrorMessage);
				ret = false;
			}

		} catch (IOException e) {
			isAbort = true;
			throw new TDSCLIException(Messages.getString("TDSCLIDefragRPOWrapper.4"), e);
		} catch (InterruptedException e) {
			isAbort = true;
			throw new TDSCLIException(Messages.getString("TDSCLIDefragRPOWrapper.5"), e);
		} catch (TQuitException e) {
			isAbort = true;
			throw new TDSCLIException(Messages.getString("TDSCLIDefragRPOWrapper.6"), e);
		} finally {
			command.endBuild(isAbort);
		}
		return ret;
	}
}
