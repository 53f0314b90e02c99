/*
 * Writes a plain-text report about a server and its repository entries to a file path chosen by
 * the caller, as a background job. The constructor rejects a null or empty path, a null server,
 * and a null or empty repository list. run writes a server header. Then, for each repository
 * entry, it writes the environment, version and date. For each patch it writes generation and
 * application details, the forced flag, the patch type, and program/date pairs. The result comes
 * back as an OK or ERROR status instead of an exception.
 */
package br.com.welmeren.tds.server.jobs;

import br.com.welmeren.tds.server.IPatchRpoInfo;
import br.com.welmeren.tds.server.IRpoInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.Messages;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RepositoryLogExportJob extends Job {

	private final String selectedPath;
	private final List<IRpoInfo> rpoInfos;
	private final IServerInfo serverInfo;

	public RepositoryLogExportJob(final String selectedPath, final IServerInfo serverInfo, final List<IRpoInfo> rpoInfos) {
		super(Messages.RepositoryLogExportJob_0);

		this.selectedPath = selectedPath;
		this.serverInfo = serverInfo;
		this.rpoInfos = rpoInfos;

		// The fields are assigned before validation, but a throw here means the caller never gets
		// the job.
		if ((selectedPath == null) || selectedPath.isEmpty()) {
			throw new IllegalArgumentException(Messages.RepositoryLogExportJob_1);
		}
		if (serverInfo == null) {
			throw new IllegalArgumentException(Messages.RepositoryLogExportJob_2);
		}
		if ((rpoInfos == null) || (rpoInfos.size() == 0)) {
			throw new IllegalArgumentException(Messages.RepositoryLogExportJob_3);
		}

	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {

		IStatus status = null;

		final File logFile = new File(selectedPath);
		FileWriter fileWriter = null;
		PrintWriter printWriter;
		try {
			// createNewFile creates the file only if it is absent. The FileWriter then truncates
			// it, so any earlier content is replaced. A missing parent directory raises
			// IOException here.
			logFile.createNewFile();

			fileWriter = new FileWriter(logFile);

			printWriter = new PrintWriter(fileWriter);
			printWriter.println("---------------------------------------------"); //$NON-NLS-1$

			//Informações sobre o servidor selecionado

			printWriter.println(Messages.RepositoryLogExportJob_4 + serverInfo.getName());
			printWriter.println(Messages.RepositoryLogExportJob_5 + serverInfo.getAppServerPort());
			printWriter.println(Messages.RepositoryLogExportJob_6 + serverInfo.getAddress());
			printWriter.println("Build" + serverInfo.getVersion()); //$NON-NLS-1$
			printWriter.println(Messages.RepositoryLogExportJob_8 + serverInfo.getServerOsType());

			printWriter.println("---------------------------------------------"); //$NON-NLS-1$

			//Informações sobre o ambiente

			if ((rpoInfos != null) && (rpoInfos.size() > 0)) {
				for (final IRpoInfo rpoInfo : rpoInfos) {

					final String ambiente = rpoInfo.getEnvironment();
					final String dataRPO = rpoInfo.getDateGeneration();
					// An empty version yields the prefix followed by nothing. A null version
					// throws NullPointerException, which ends in the generic ERROR status.
					final String versao = String.format("Versão: %s ", (rpoInfo.getRpoVersion().length() > 0) ? rpoInfo.getRpoVersion() : "");

					final List<IPatchRpoInfo> rpoPatchList = rpoInfo.getRpoPatchs();

					printWriter.println();
					printWriter.println(String.format("<<< Ambiente: %s >>>", ambiente));
					printWriter.println(Messages.RepositoryLogExportJob_10 + versao);
					printWriter.println(Messages.RepositoryLogExportJob_11 + dataRPO);
					printWriter.println("---------------------------");

					//Informações sobre os patchs do servidor

					for (final IPatchRpoInfo rpoPatchInfo : rpoPatchList) {

						final String versaoBinarioGerado = rpoPatchInfo.getBuildFileGeneration();
						final String versaoBinarioAplicado = rpoPatchInfo.getBuildFileApplication();
						final String dataGeracao = rpoPatchInfo.getDateFileGeneration();
						final String dataAplicacao = rpoPatchInfo.getDateFileApplication();
						// Boolean, so a null value is printed as "null".
						final Boolean isForced = rpoPatchInfo.getSkipOld();
						final int typePatch = rpoPatchInfo.getTypePatch();
						final Map<String, String> allPrograms = rpoPatchInfo.getAllPrograms();

						printWriter.println(Messages.RepositoryLogExportJob_12);
						printWriter.println(Messages.RepositoryLogExportJob_13 + dataGeracao);
						printWriter.println(Messages.RepositoryLogExportJob_14 + versaoBinarioGerado);
						printWriter.println("---------------------------");
						printWriter.println(Messages.RepositoryLogExportJob_15);
						printWriter.println(Messages.RepositoryLogExportJob_16 + dataAplicacao);
						printWriter.println(Messages.RepositoryLogExportJob_17 + versaoBinarioAplicado);
						printWriter.println(Messages.RepositoryLogExportJob_18 + isForced);
						// Only codes 1, 2 and 3 get a label. Any other code prints the label
						// prefix with nothing after it.
						printWriter.println(Messages.RepositoryLogExportJob_19 + takePatchType(typePatch));
						printWriter.println("----------------------------------------------------------------"); //$NON-NLS-1$
						printWriter.println(Messages.RepositoryLogExportJob_20);
						printWriter.println("----------------------------------------------------------------"); //$NON-NLS-1$

						//Informações dos Fontes

						final Set<String> chaves = allPrograms.keySet();
						for (final String programa : chaves) {
							final String data = allPrograms.get(programa);
							// Each program line is the name, a colon, a tab, then its mapped
							// value.
							printWriter.println(programa + ":\t" + data); //$NON-NLS-1$
						}

						printWriter.println();
						printWriter.println();
						printWriter.println("################################################################"); //$NON-NLS-1$

					}
				}
			}

			// Closing the PrintWriter flushes the buffered text into the file. PrintWriter records
			// write errors in an internal flag instead of throwing, so only file creation, opening
			// or closing lead to the IOException branch.
			printWriter.close();
			fileWriter.close();

			status = new Status(IStatus.OK, "br.com.welmeren.tds.server", Messages.RepositoryLogExportJob_21); //$NON-NLS-1$

		} catch (final IOException e) {
			// The IOException branch and the generic branch use different messages, so the status
			// shows whether the failure was file I/O or something else, such as a null from a
			// getter.
			status = new Status(IStatus.ERROR, "br.com.welmeren.tds.server", Messages.RepositoryLogExportJob_22); //$NON-NLS-1$
			e.printStackTrace();
		} catch (final Exception e) {
			status = new Status(IStatus.ERROR, "br.com.welmeren.tds.server", Messages.RepositoryLogExportJob_23); //$NON-NLS-1$
			e.printStackTrace();
		} finally {
			// Closes the writer on every path, including when an exception interrupts the report
			// partway. Closing an already closed writer has no effect.
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (final IOException closeError) {
					closeError.printStackTrace();
				}
			}
		}

		// Every branch above assigns status, so the value returned is never null.
		return status;

	}

	/**
	 * Maps patch type codes 1, 2 and 3 to localized labels. Any other value, such as 0 or a
	 * negative number, maps to an empty string.
	 */
	private String takePatchType(final int typePatch) {

		String messageTypePatch = "";

		switch (typePatch) {
		case 1:
			messageTypePatch = Messages.RepositoryLogExportJob_25;
			break;
		case 2:
			messageTypePatch = Messages.RepositoryLogExportJob_26;
			break;
		case 3:
			messageTypePatch = Messages.RepositoryLogExportJob_27;
			break;
		default:
			messageTypePatch = "";
			break;
		}

		return messageTypePatch;

	}

}
