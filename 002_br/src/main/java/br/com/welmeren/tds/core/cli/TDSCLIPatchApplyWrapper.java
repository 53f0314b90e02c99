/*
 * Applies every patch in the command's semicolon-separated patchFile list to every
 * semicolon-separated environment and logs the outcome of each pair. patchApply starts a build,
 * validates the user, copies a local patch to the server's temporary directory when needed,
 * validates it, applies it and cleans up. endBuild runs in finally, with abort set when copying,
 * validation, application or cleanup fails.
 */
package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgapplypatch;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgvalidpatch;

import java.io.File;
import java.io.IOException;

public class TDSCLIPatchApplyWrapper {

	private TDSCLIPatchApply command;

	public TDSCLIPatchApplyWrapper(TDSCLIPatchApply command) {
		this.command = command;
	}

	public boolean executeCommand() throws TDSCLIException {
		boolean bRet = true;
		String[] envs = command.environment.split(";");
		// The patch list is split once before the loops, so each environment gets the same patches
		// even though patchFile is overwritten inside.
		String[] patchs = command.patchFile.split(";");
		for (String environment : envs) {
			command.environment = environment;
			for (String patch : patchs) {
				// Empty entries, such as the middle one in "a.ptm;;b.ptm", only log a blank line.
				if (!patch.isEmpty()) {
					command.patchFile = patch;
					// patchApply either returns true or throws, so a failure leaves both loops
					// through the exception.
					if (!patchApply()) {
						String message = String.format(Messages.getString("TDSCLIPatchapplyWrapper.2"), patch, environment);
						Log.println(message);
						bRet = false;
					} else {
						String message = String.format(Messages.getString("TDSCLIPatchapplyWrapper.3"), patch, environment);
						Log.println(message);
						Log.println(Messages.getString("TDSCLIPatchapplyWrapper.38")+"\n");
					}
				} else {
					Log.println("\n");
				}
			}
		}	
		return bRet;
	}

	protected boolean patchApply() throws TDSCLIException {
		// A failed start throws before the try, so endBuild is not called for it.
		if (!command.startBuild(false, command.getBuildType())) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.18"));
		}

		boolean abort = false;

		try {

			command.isUserValidated();

			// A blank or "T" localPatch means the file is on the client and must be copied first;
			// any other value uses patchFile as a server path.
			boolean isLocal = command.localPatch.trim().equals("") || command.localPatch.equals("T");
			
			Log.println(Messages.getString("TDSCLIPatchapplyWrapper.34")+"\n");
			
			String serverPatch;
			if (isLocal) {
				String fileName = "";

				// The name is taken after the last slash if there is one, else after the last
				// backslash, so "C:\p\x.ptm" gives "x.ptm"; with neither, lastIndexOf gives -1 and
				// the whole path is kept.
				if (command.patchFile.lastIndexOf("/") >= 0) {
					fileName = command.patchFile.substring(command.patchFile.lastIndexOf("/") + 1);
				} else {
					fileName = command.patchFile.substring(command.patchFile.lastIndexOf("\\") + 1);
				}

				try {
					// Errors while getting the temporary directory are rethrown without setting
					// abort.
					serverPatch = command.getClientManager().getTemporaryServerDir(command.environment) + File.separator + fileName;
				} catch (IOException e) {
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.10"), e);
				} catch (InterruptedException e) {
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.11"), e);
				} catch (TQuitException e) {
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.12"), e);
				}


				boolean ret;
				try {
					ret = command.getClientManager().fileCopy(command.environment, command.patchFile, serverPatch, false);
				} catch (IOException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.14"), e);
				} catch (InterruptedException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.15"), e);
				} catch (TQuitException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.16"), e);
				} catch (Exception e) {
					abort = true;
					throw new TDSCLIException(e.getMessage(), e);
				}

				if (!ret) {
					abort = true;
					throw new TDSCLIException( String.format(Messages.getString("TDSCLIPatchapplyWrapper.17"), fileName, serverPatch));
				}
			} else {
				serverPatch = command.patchFile;
			}
			Log.println(String.format(Messages.getString("TDSCLIPatchapplyWrapper.35"), command.patchFile)+"\n");

			message_ms_dbgvalidpatch ret;
			try {
				ret = command.getClientManager().validPatch(command.environment, serverPatch);

				// A null or non-empty error message marks the build as aborted.
				if (ret.message_error == null || !ret.message_error.isEmpty()) {
					abort = true;
				}
			} catch (IOException e) {
				abort = true;
				throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.19"), e);
			} catch (InterruptedException e) {
				abort = true;
				throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.20"), e);
			} catch (TQuitException e) {
				abort = true;
				throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.21"), e);
			}

			// Only an empty message goes on to apply; any other message becomes the exception text
			// in the else branch.
			if (ret.message_error.equals("")) {
				Log.println(Messages.getString("TDSCLIPatchapplyWrapper.36")+"\n");

				String oldProgramMessage = ret.message_old_programs;

				// Old programs are applied unless applyOldProgram is blank or exactly "F", so "T",
				// "f" and "false" all turn it on.
				boolean isApplyOldProgram = !command.applyOldProgram.trim().equals("") && !command.applyOldProgram.equals("F");

				Log.println(String.format(Messages.getString("TDSCLIPatchapplyWrapper.37"), command.patchFile) + "\n");

				message_ms_dbgapplypatch applypatchResult;
				try {
					applypatchResult = command.getClientManager().applyPatch(command.environment, serverPatch, isApplyOldProgram);

					// abort is set on a false Result or any error message, but only a false Result
					// throws below; a true Result with a message carries on to cleanup.
					if (!applypatchResult.Result || (applypatchResult.message_error != null && applypatchResult.message_error.length() > 0)) {
						abort = true;
					}
				} catch (IOException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.26"), e);
				} catch (InterruptedException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.27"), e);
				} catch (TQuitException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.28"), e);
				}

				if (!applypatchResult.Result) {
					abort = true;
					throw new TDSCLIException(applypatchResult.message_error);
				}

				// The old-program note is logged only when validation reported old programs, and
				// its wording depends on whether they were applied.
				if (oldProgramMessage != null && !oldProgramMessage.trim().equals("")) {

					String message = "";

					if (isApplyOldProgram) {
						message = Messages.getString("TDSCLIPatchapplyWrapper.30");
					} else {
						message = Messages.getString("TDSCLIPatchapplyWrapper.31");
					}

					Log.println(message + "\n");
				}

				try {
					// A cleanup failure marks the build aborted even though the patch has already
					// been applied.
					command.getClientManager().cleanUp(command.environment, 1);
				} catch (IOException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.32"), e);
				} catch (InterruptedException e) {
					abort = true;
					throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.33"), e);
				}
			} else {
				throw new TDSCLIException( ret.message_error);
			}
		} finally {
			command.endBuild(abort);
		}

		return true;
	}
}
