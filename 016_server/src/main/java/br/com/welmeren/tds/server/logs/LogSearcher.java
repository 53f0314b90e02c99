package br.com.welmeren.tds.server.logs;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.Messages;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * executor de busca informado o callback para o acesso ao controle de interface
 * 
 * 
 */
public class LogSearcher extends Job {

	private TdsLogging logging;

	private LogDoorkeeper doorkeeper;

	private FoundLogCallback callback;

	/**
	 * Construtor default
	 * 
	 * @param doorkeeper - componente responsável por guardar as configurações preliminares
	 * @param callback - callback de acesso ao controle de exibição do log
	 */
	public LogSearcher(final LogDoorkeeper doorkeeper, final FoundLogCallback callback) {
		this(doorkeeper, callback, TdsLogging.getDefault());	
	}

	/**
	 * Construtor alternativo
	 * 
	 * @param doorkeeper - componente responsável por guardar as configurações preliminares
	 * @param callback - callback de acesso ao controle de exibição do log
	 * @param logging - inversão do serviço de logs
	 */
	public LogSearcher(final LogDoorkeeper doorkeeper, final FoundLogCallback callback, final TdsLogging logging) {
		super(Messages.LogSearcher_0);

		this.logging = logging;
		this.doorkeeper = doorkeeper;
		this.callback = callback;

		// INTERACTIVE priority schedules this job ahead of longer-running background jobs.
		setPriority(Job.INTERACTIVE);
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		final IAppServerConnector connector = this.doorkeeper.getConnector();

		final String currentEnvironment = this.doorkeeper.getCurrentEnvironment();
		final String sourceFile = this.doorkeeper.getSourceFile();
		String targetFile = this.doorkeeper.getTargetFile();

		// procedimento específico para copiar arquivo de log 
		try {
			// Remote logs are copied over a DEBUG connection into the doorkeeper's target file.
			// For a local server the console file is read in place.
			if (!isServerLocal(connector.getServerInfo().getAddress().getHost())) {
				connector.connect(ConnType.DEBUG);
				connector.fileCopy(currentEnvironment, sourceFile, targetFile, false, false, false);
			} else {
				targetFile = sourceFile;
			}
			
			// On Windows a leading backslash is dropped so Paths.get accepts the path, e.g.
			// "\C:\log\console.log" becomes "C:\log\console.log".
			if (targetFile.startsWith("\\") && StartupUtil.isWindows()) {
				targetFile = targetFile.substring(1);
			}
		} catch (Exception ex) {
			// Failures are also passed to the callback as text, so the callback gets either the
			// log contents or an error message.
			final String message = Messages.LogSearcher_1 + Messages.LogSearcher_2;
			
			this.logging.logError(message);
			callback.act(message);
			
			return Status.CANCEL_STATUS;
		}

		// extrai a informação do arquivo
		try {
			Path filePath = Paths.get(targetFile);
			
			// The whole file is loaded into memory and decoded with the platform default charset.
			callback.act(new String(Files.readAllBytes(filePath)));
			
			// Only the downloaded copy is deleted. A local server's own log is left alone.
			if (!isServerLocal(connector.getServerInfo().getAddress().getHost())) {
				Files.delete(filePath);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			
			final String message = Messages.LogSearcher_3 + Messages.LogSearcher_4 + Messages.LogSearcher_5;
			this.logging.logError(message);
			callback.act(message);
			return Status.CANCEL_STATUS;
		}

		return Status.OK_STATUS;
	}
	
	private boolean isServerLocal(final String address) {
		if ("127.0.0.1".equals(address)) {
			return true;
		}
		
		if ("localhost".equals(address)) {
			return true;
		}
		
		return false;
	}	
}
