/*
 * Gathers server-side information about one or more patch files across one or more environments
 * and reports it to a file or to the log. executeCommand picks the sink, a BufferedWriter when
 * output is set or a StringBuffer otherwise. It then calls patchInfo for every environment and
 * patch pair, rewriting the command's environment and patchFile fields before each call. patchInfo
 * uploads a local patch into the server's temporary directory inside its own build, opens a second
 * build to query the patch, and appends the formatted rows to the sink.
 */
package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgpatchinfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class TDSCLIPatchInfoWrapper {

	private TDSCLIPatchInfo command;
	/**
	 * Selects the sink; when true only bw is created, otherwise only buffer, and patchInfo writes
	 * to whichever one exists.
	 */
	private boolean outputToFile = false;
	private BufferedWriter bw = null;
	private StringBuffer buffer = null;

	public TDSCLIPatchInfoWrapper(TDSCLIPatchInfo command) {
		super();

		this.command = command;
	}

	public boolean executeCommand() throws TDSCLIException {
		boolean bRet = true;

		try {
			if (command.output != null && !command.output.isEmpty()) {
				outputToFile = true;
				bw = new BufferedWriter(new FileWriter(new File(command.output)));
			} else {
				buffer = new StringBuffer();
			}
		} catch (java.io.IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchinfoWrapper.0"), e.getMessage()), e); //$NON-NLS-1$
		}

		// Every patch is queried in every environment; "E1;E2" with "a.ptm;b.ptm" gives four
		// calls, in the order E1/a, E1/b, E2/a, E2/b.
		String[] envs = command.environment.split(";"); //$NON-NLS-1$
		String[] patchs = command.patchFile.split(";"); //$NON-NLS-1$
		// Stays false if any patchInfo call throws, so the finally closes the file quietly and the
		// original error propagates unchanged.
		boolean completed = false;
		try {
			for (String environment : envs) {

				command.environment = environment;

				for (String patch : patchs) {
					command.patchFile = patch;
					patchInfo();
				}

			}
			completed = true;
		} finally {
			if (!completed && bw != null) {
				try {
					bw.close();
				} catch (java.io.IOException e) {
				}
			}
		}

		if (outputToFile) {
			Log.println(String.format(Messages.getString("TDSCLIPatchinfoWrapper.1"), command.output)); //$NON-NLS-1$
		} else {
			// Console mode prints the whole report at once, and only after every pair has
			// succeeded.
			Log.println(buffer.toString());
		}

		// Close performs the final flush, so a close error means the report is incomplete. If
		// patchInfo throws, the writer is closed in the finally above instead.
		if (bw != null) {
			try {
				bw.close();
			} catch (java.io.IOException e) {
				throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.14"), e); //$NON-NLS-1$
			}
		}

		return bRet;
	}

	private boolean patchInfo() throws TDSCLIException {
		command.isUserValidated();
		// An empty localPatch, or exactly "T", means the patch is on this machine and must be
		// copied first; any other value treats patchFile as a path already on the server.
		boolean isLocal = (command.localPatch.trim().isEmpty() || command.localPatch.equals("T")); //$NON-NLS-1$
		String serverPatch = null;
		Log.println(String.format(Messages.getString("TDSCLIPatchinfoWrapper.2"), command.environment, //$NON-NLS-1$
				command.patchFile));

		if (isLocal) {
			// copia o arquivo para o lado do servidor
			String fileName = ""; //$NON-NLS-1$
			// "C:\\p\\a.ptm" gives "a.ptm". A "/" at index 0 is also used as a separator, so
			// "/a.ptm" gives "a.ptm".
			if (command.patchFile.lastIndexOf("/") >= 0) { //$NON-NLS-1$
				fileName = command.patchFile.substring(command.patchFile.lastIndexOf("/") + 1); //$NON-NLS-1$
			} else {
				fileName = command.patchFile.substring(command.patchFile.lastIndexOf("\\") + 1); //$NON-NLS-1$
			}
			try {
				// The copy target is the environment's temporary server directory plus the bare
				// file name, joined with this JVM's separator.
				serverPatch = command.getClientManager().getTemporaryServerDir(command.environment) + File.separator
						+ fileName;
			} catch (IOException e) {
				throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.10"), e); //$NON-NLS-1$
			} catch (InterruptedException e) {
				throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.10"), e); //$NON-NLS-1$
			} catch (TQuitException e) {
				throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.10"), e); //$NON-NLS-1$
			} catch (Exception e) {
				throw new TDSCLIException(e.getMessage(), e);
			}

			// The upload runs in its own build, which is ended before the query build below is
			// opened.
			if (!command.startBuild(false, command.getBuildType())) {
				throw new TDSCLIException(Messages.getString("TDSCLIPatchapplyWrapper.13")); //$NON-NLS-1$
			}

			boolean isAbort = false;
			boolean ret;
			try {
				// isAbort is set on every failure so the finally tells endBuild the build was
				// aborted.
				ret = command.getClientManager().fileCopy(command.environment, command.patchFile, serverPatch, false);
			} catch (IOException e) {
				isAbort = true;
				throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.3"), e); //$NON-NLS-1$
			} catch (InterruptedException e) {
				isAbort = true;
				throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.3"), e); //$NON-NLS-1$
			} catch (TQuitException e) {
				isAbort = true;
				throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.3"), e); //$NON-NLS-1$
			} catch (Exception e) {
				isAbort = true;
				throw new TDSCLIException(e.getMessage(), e);
			} finally {
				command.endBuild(isAbort);
			}

			// A false result from fileCopy, with no exception, still stops this patch with an
			// error naming the file and the target.
			if (!ret) {
				throw new TDSCLIException(
						String.format(Messages.getString("TDSCLI.CopyPatchError.0"), fileName, serverPatch)); //$NON-NLS-1$
			}
		} else {
			serverPatch = command.patchFile;
		}

		// A second build is opened for the query itself, whether the file was just uploaded or was
		// already on the server.
		if (!command.startBuild(false, command.getBuildType())) {
			throw new TDSCLIException(Messages.getString("TDSCLI.StartBuildError.0")); //$NON-NLS-1$
		}

		Log.println(
				String.format(Messages.getString("TDSCLIPatchinfoWrapper.6"), command.environment, command.patchFile) //$NON-NLS-1$
						+ "\n"); //$NON-NLS-1$

		boolean isAbort = false;
		message_ms_dbgpatchinfo applypatchResult;
		try {
			applypatchResult = command.getClientManager().patchInfo(command.environment, serverPatch);
		} catch (IOException e) {
			isAbort = true;
			throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.8"), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			isAbort = true;
			throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.8"), e); //$NON-NLS-1$
		} catch (TQuitException e) {
			isAbort = true;
			throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.8"), e); //$NON-NLS-1$
		} finally {
			// If the query already failed, an endBuild error is dropped so the original exception
			// is the one reported; otherwise it is raised as END_BUILD_ERROR.
			try {
				command.endBuild(isAbort);
			} catch (TDSCLIException e) {
				if (!isAbort) {
					throw new TDSCLIException(ErrorPool.END_BUILD_ERROR, e);
				}
			}
		}

		try {
			StringBuffer sb = new StringBuffer();

			String header = String.format(Messages.getString("TDSCLIPatchinfoWrapper.11"), //$NON-NLS-1$
					command.patchFile, command.environment);
			sb.append(header);

			if (applypatchResult.patch_info != null) {
				// Each inner list becomes one tab-separated line; ["p1", "v1"] gives "p1", a tab,
				// "v1" and a newline.
				for (List<String> list : applypatchResult.patch_info) {
					String tab = "";
					for (String string : list) {
						sb.append(tab);
						sb.append(string);
						tab = "\t";
					}
					sb.append('\n');
				}
			} else {
				// When no rows come back, the server's error message is written in their place.
				sb.append("** Não foi possível obter informações sobre o pacote\n");
				sb.append(applypatchResult.message_error);
			}
			sb.append('\n');

			// Each pair's section is written as soon as it is built, so the file grows one pair at
			// a time.
			if (outputToFile) {
				bw.write(sb.toString());
			} else {
				buffer.append(sb.toString());
			}
		} catch (java.io.IOException e) {
			throw new TDSCLIException(Messages.getString("TDSCLIPatchinfoWrapper.14"), e); //$NON-NLS-1$
		}

		Log.println(
				String.format(Messages.getString("TDSCLIPatchinfoWrapper.15"), command.environment, command.patchFile) //$NON-NLS-1$
						+ "\n"); //$NON-NLS-1$

		return true;
	}
}
