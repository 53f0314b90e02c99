package br.com.welmeren.tds.debug.coverage.runnable;

import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.coverage.model.CoverageResource;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.debug.coverage.model.CoverageTrace;
import br.com.welmeren.tds.debug.model.DebugActionWrapper;
import br.com.welmeren.tds.debug.model.DebugGetActionEventWrapper;
import br.com.welmeren.tds.io.DebugHelper;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.util.Date;

import org.eclipse.core.resources.IFile;

/**
 * Classe responsável por gerenciar o registro de uma linha de cobertura no banco de dados
 *
 */
public class CoverageRegistrationRunnable extends AbstractCoverageRunnable {
	/** data de registro */
	private Date registrationDate;
	/** Evento que descreve um executar instrução */
	private DebugActionWrapper debugActionWrapper;
	/** linha atual sendo processada */
	private int sourceLine;
	/** Evento de step img */
	private DebugGetActionEventWrapper dbgGetActionEvent;

	/**
	 * Construtor padrão do registro de cobertura
	 * 
	 * @param registrationDate data de registro do trace
	 * @param debugActionWrapper Evento de debug que contém dados envolvidos na atualização da instrução
	 */
	public CoverageRegistrationRunnable(
			final Date registrationDate,
			final DebugActionWrapper debugActionWrapper) {

		// The line is read from the event at construction. A null wrapper or event throws
		// NullPointerException here, not later in run().
		this.registrationDate = registrationDate;
		this.debugActionWrapper = debugActionWrapper;
		dbgGetActionEvent = debugActionWrapper.getDbgGetActionEvent();
		sourceLine = dbgGetActionEvent.getSourceLine();
	}

	/**
	 * Realiza a gravação do .rastro da cobertura da linha informada no construtor
	 *
	 * @see br.com.welmeren.tds.debug.coverage.runnable.AbstractCoverageRunnable#doProcess(CoverageSession)
	 */
	@Override
	protected final void doProcess(final CoverageSession currentSession) {
		final String sourceFileFullName = getSourceFileFullName();
		DebugHelper.log("Registrando coverage: " + sourceFileFullName);
		try {
			// Events with no source file, or for the emptyfake.debug placeholder, store nothing.
			if ((sourceFileFullName != null)
					&& !sourceFileFullName.equals("emptyfake.debug")) {
				setTaskName(String.format(
						Messages.CoverageRegistrationRunnable_1,
						sourceFileFullName,
						sourceLine));
				// Order matters here. The resource is registered first because the process needs
				// its id, and the process comes before the trace, which needs the process id.
				final CoverageResource coverageResource = registerResource(currentSession);
				// A null resource stops the registration before any process or trace is written.
				if (coverageResource != null) {
					final CoverageSourceProcess sourceProcess = registerSourceProcess(currentSession, coverageResource);
					final int lineNumber = debugActionWrapper
							.getDbgGetActionEvent().getSourceLine();
					final CoverageTrace trace = new CoverageTrace();
					trace.registerTrace(sourceProcess, lineNumber, registrationDate);
				}
			}
		} catch (final ClassNotFoundException e) {
			// Errors are logged and not rethrown, so run() returns normally and the caller sees no
			// failure.
			e.printStackTrace();
			TdsLogging.getDefault().logError(Messages.CoverageRegistrationRunnable_2);
			TdsLogging.getDefault().logError(e);
		} catch (final IOException e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError(Messages.CoverageRegistrationRunnable_3);
			TdsLogging.getDefault().logError(e);
		}
	}


	/**
	 * Realiza o registro do resource atual do processo de debug, ou seja, baseado
	 * no arquivo fonte do evento de debug em execução.
	 * 
	 * @param currentSession sessão atual na qual deve ser registrada a sourceProcess atual.
	 * @return Resource atual que corresponde ao SourceProcess. 
	 * @throws ClassNotFoundException caso não tenha encontrado uma classe
	 */

	private CoverageResource registerResource(final CoverageSession currentSession) throws ClassNotFoundException {
		final CoverageResource coverageResource = new CoverageResource()
				.registerResource(debugActionWrapper.getSourceFile());
		DebugHelper.log("File HashCode: " + coverageResource.getHashCode()); //$NON-NLS-1$
		return coverageResource;
	}

	/**
	 * Registra o sourceProcess no banco de dados, baseando-se nos dados extraídos do Debug.
	 * <p>
	 * O Process é registrado, pois o trace possui um campo id do processo.
	 * </p>
	 * @param currentSession sessão corrente no qual será feito o registro do processo.
	 * @param coverageResource segundo parâmetro do registro justamente o sourceFile existente
	 * no banco de dados. Este método só está preocupado em registrar os dados do processo.
	 * @return o processo registrado.
	 * @throws ClassNotFoundException caso ocorra algum erro na persistencia em banco de dados
	 * @throws IOException caso ocorra algum erro no acesso ao banco de dados
	 */
	private CoverageSourceProcess registerSourceProcess(
			final CoverageSession currentSession,
			final CoverageResource coverageResource)
			throws ClassNotFoundException, IOException {

		// Called on a fresh instance, but the result is the stored process for this session and
		// resource, whether it already existed or was just inserted.
		return new CoverageSourceProcess()
				.registerSourceProcess(currentSession, coverageResource);
	}

	/**
	 * Retorna o nome do arquivo fonte que causou o evento
	 * 
	 * @return o nome do arquivo fonte, ou null caso o evento não tenha arquivo fonte.
	 */
	private String getSourceFileFullName() {
		final IFile sourceFile = debugActionWrapper.getSourceFile();
		String sourceFileFullName = null;

		// Stays null when the event has no file, which doProcess treats as nothing to record.
		if (sourceFile != null) {
			sourceFileFullName = DebugUtil.getIFileFullName(sourceFile);
		}

		return sourceFileFullName;
	}

	@Override
	public final boolean mustDoCommit() {
		// Registrations leave their inserts uncommitted; only the terminating runnable returns
		// true.
		return false;
	}
}
