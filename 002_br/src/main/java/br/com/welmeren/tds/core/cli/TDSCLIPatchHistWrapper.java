/*
 * Writes a plain-text patch history report into the file named by the command's saveTo. The file
 * is recreated and a general header with server, port and build is written. Then, for each
 * semicolon-separated environment, the command's environment field is overwritten, a build is
 * opened, and the RPO info is fetched and dumped before the build is ended. Every I/O failure is
 * wrapped in a TDSCLIException that names the target file.
 */
package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.helpers.WELMERENServerPathRpoInfoInternal;
import br.com.welmeren.tds.core.helpers.WELMERENServerRpoInfoInternal;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TDSCLIPatchHistWrapper {

	private TDSCLIPatchHist command;

	public TDSCLIPatchHistWrapper(TDSCLIPatchHist command) {
		super();

		this.command = command;
	}

	public boolean executeCommand() throws TDSCLIException {
		boolean ret = true;
		File logFile = new File(command.saveTo);
		// Removes any earlier report so the new one starts empty.
		if (logFile.exists()) {
			logFile.delete();
		}

		try {
			// An IOException here, such as one for a missing parent directory, stops the run
			// before anything is written.
			logFile.createNewFile();
		} catch (IOException e1) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchHistWrapper.0"), command.saveTo), e1); //$NON-NLS-1$
		}

		FileWriter fileWriter;
		try {
			fileWriter = new FileWriter(logFile);
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchHistWrapper.1"), command.saveTo), e); //$NON-NLS-1$
		}
		try {
			fileWriter.write("************ INFORMACOES GERAIS ************\n"); //$NON-NLS-1$
			fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.2") + command.server + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			fileWriter.write("Porta: " + command.port + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			fileWriter.write("Build: " + command.build + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
			fileWriter.write("*********************************************\n"); //$NON-NLS-1$

		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchHistWrapper.7"), command.saveTo), e); //$NON-NLS-1$
		}

		// "P12;P12TST" produces two report sections, in that order.
		String[] env = command.environment.split(";"); //$NON-NLS-1$
		try {
			for (String environment : env) {

				// The command's environment is replaced on each pass, so after the loop it holds
				// the last name rather than the original list.
				command.environment = environment;
				command.startBuild();
				// endBuild runs even when the export throws, so each opened build is ended before
				// the next environment starts or the error propagates.
				try {
					performExportToTXT(fileWriter, environment);
				} finally {
					command.endBuild(false);
				}

			}
		} catch (TDSCLIException | RuntimeException e) {
			// The writer is closed before rethrowing, and a close error is attached as suppressed
			// so it does not hide the original exception.
			try {
				fileWriter.close();
			} catch (IOException e2) {
				e.addSuppressed(e2);
			}
			throw e;
		}

		try {
			// Closing flushes buffered text, so a failure here means the report may be incomplete
			// and is raised as an error.
			fileWriter.close();
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchHistWrapper.9"), command.saveTo), e); //$NON-NLS-1$
		}

		// Every path that reaches this line returns true; failures are thrown instead.
		return ret;
	}

	/**
	 * Emits one environment section. It starts with a header holding the RPO version, if any, and
	 * the generation date. Then comes one block per patch with its generation and application
	 * dates and builds, the skipOld flag, the type code, and each program with its date.
	 */
	protected void performExportToTXT(FileWriter fileWriter, String environment) throws TDSCLIException {
		WELMERENServerRpoInfoInternal rpoInfo = command.getClientManager().getRPOInfo(environment);
		// The version text, wrapped in two message strings, appears only when the RPO reports a
		// non-empty version.
		String versao = (rpoInfo.getRpoVersion().length() > 0)
				? Messages.getString("TDSCLIPatchHistWrapper.10") + rpoInfo.getRpoVersion() //$NON-NLS-1$
						+ Messages.getString("TDSCLIPatchHistWrapper.11") //$NON-NLS-1$
				: ""; //$NON-NLS-1$

		List<WELMERENServerPathRpoInfoInternal> rpoPatchList = rpoInfo.getAllRpoPatchs();
		try {
			fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.13") + environment //$NON-NLS-1$
					+ " >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n"); //$NON-NLS-1$
			fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.15") + versao + //$NON-NLS-1$
					Messages.getString("TDSCLIPatchHistWrapper.16") + rpoInfo.getDateGeneration() + //$NON-NLS-1$
					" \n\n"); //$NON-NLS-1$
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchHistWrapper.18"), command.saveTo), e); //$NON-NLS-1$
		}
		// An empty patch list leaves only the environment header in the section.
		for (WELMERENServerPathRpoInfoInternal rpoPathInfo : rpoPatchList) {
			String versaoBinarioGerado = rpoPathInfo.getBuildFileGeneration();
			String versaoBinarioAplicado = rpoPathInfo.getBuildFileApplication();
			String dataGeracao = rpoPathInfo.getDateFileGeneration();
			String dataAplicacao = rpoPathInfo.getDateFileApplication();
			// A null skipOld is written as the text "null" by the string concatenation below.
			Boolean skipOld = rpoPathInfo.getSkipOld();
			int typePatch = rpoPathInfo.getTypePatch();
			HashMap<String, String> allPrograms = rpoPathInfo.getAllPrograms();

			try {
				fileWriter.write(
						"#######################################################################################\n\n"); //$NON-NLS-1$
				fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.20")); //$NON-NLS-1$
				fileWriter.write("\t-------------------------\n");//$NON-NLS-1$
				fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.22") + //$NON-NLS-1$
						dataGeracao + Messages.getString("TDSCLIPatchHistWrapper.23") + //$NON-NLS-1$
						versaoBinarioGerado + "\n\n"); //$NON-NLS-1$

				fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.25")); //$NON-NLS-1$
				fileWriter.write("\t---------------------------\n"); //$NON-NLS-1$
				fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.27") + //$NON-NLS-1$
						dataAplicacao + Messages.getString("TDSCLIPatchHistWrapper.28") + //$NON-NLS-1$
						versaoBinarioAplicado + "\n\n"); //$NON-NLS-1$

				fileWriter.write(
						Messages.getString("TDSCLIPatchHistWrapper.30") //$NON-NLS-1$
								+ skipOld + "\n"); //$NON-NLS-1$

				fileWriter.write(
						Messages.getString("TDSCLIPatchHistWrapper.32") //$NON-NLS-1$
								+ typePatch + "\n\n"); //$NON-NLS-1$

				fileWriter.write("\t----------------------------------------------------------------\n");//$NON-NLS-1$
				fileWriter.write(Messages.getString("TDSCLIPatchHistWrapper.35"));//$NON-NLS-1$
				fileWriter.write("\t----------------------------------------------------------------\n");//$NON-NLS-1$

				// Program order follows HashMap iteration, so the list is unsorted and may differ
				// from the server's order.
				Set<String> chaves = allPrograms.keySet();
				for (String chave : chaves) {
					String programa = chave;
					String data = allPrograms.get(chave);
					fileWriter.write("\t" + programa + "\t - " + data + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				fileWriter.write("\n"); //$NON-NLS-1$
			} catch (IOException e) {
				throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchHistWrapper.41"), command.saveTo), //$NON-NLS-1$
						e);
			}
		}

	}

}
