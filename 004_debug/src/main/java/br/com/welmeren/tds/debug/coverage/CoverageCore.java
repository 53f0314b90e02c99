package br.com.welmeren.tds.debug.coverage;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.coverage.dao.ResourceDao;
import br.com.welmeren.tds.debug.coverage.dao.SessionDao;
import br.com.welmeren.tds.debug.coverage.dao.SourceProcessDao;
import br.com.welmeren.tds.debug.coverage.dao.TraceDao;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.runnable.AbstractCoverageRunnable;
import br.com.welmeren.tds.debug.coverage.runnable.CoverageInitializationRunnable;
import br.com.welmeren.tds.debug.coverage.runnable.CoverageTerminateRunnable;
import br.com.welmeren.tds.debug.launcher.LauncherSupport;
import br.com.welmeren.tds.debug.listener.ICoverageJobListener;
import br.com.welmeren.tds.io.DebugHelper;
import br.com.welmeren.tds.io.handler.ConnectionHandlerFactory;
import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.Preferences;

/**
 * Classe principal para analise de Cobertura da AdvPL.
 */
public final class CoverageCore{
	/**
	 * Chave para variavel de preferencia para validar se o editor deve ser
	 * sincronizado durante o debug (auto-open).
	 */
	private final String autoOpenEditorKey = "syncWithEditor"; //$NON-NLS-1$

	/**
	 * Node in the Eclipse instance scope, fetched once in the constructor; values stored under it
	 * persist between sessions of the same workspace.
	 */
	private Preferences coveragePreferences;

	/**
	 * Created on the first call to getInstance; the dispatch job, the DAOs and the connection
	 * handler all belong to this single instance.
	 */
	private static CoverageCore instance;
	private List<IResource> resourcesEnabledToCoverage;
	private CoverageDispatchJob dispatchJob;
	private CoverageSession session;

	/**
	 * Replaced only through initializeConnectionHandler, which closes the previous handler first.
	 * The database methods below do nothing while this is null.
	 */
	private IConnectionHandler connectionHandler;

	private ResourceDao resourceDao;
	private TraceDao traceDao;
	private SourceProcessDao sourceProcessDao;
	private SessionDao sessionDao;
	private LauncherSupport lastCoverageLaunchedInfo;

	/** ID do comando que troca o modo de sincronizacao com o editor. */
	private String syncWithEditorCommandId = "br.com.welmeren.tds.debug.ui.coverage.command.syncWithEditor"; //$NON-NLS-1$

	/**
	 * Boolean que identifica se visualização do coverage está em árvore ou lista.
	 */
	private boolean isTreeFormatVisualizationToggled;

	/**
	 * Construtor padrão.
	 */
	private CoverageCore() {
		// The return value is ignored. The call is made for its side effect of assigning
		// connectionHandler to a SQLite handler for "tdscoverage.db" in the plugin state location.
		getDefaultConnectionHandler();
		// One job per instance, reused across coverage runs; initializeRegistrationJob clears its
		// queue before each run.
		dispatchJob = new CoverageDispatchJob("Coverage Dispatch Job");//$NON-NLS-1$

		coveragePreferences = InstanceScope.INSTANCE.getNode("br.com.welmeren.tds.debug.coverage"); //$NON-NLS-1$
	}

	/**
	 * Devolve singleton de instancia.
	 *
	 * @return {@link CoverageCore}
	 *
	 */
	public static CoverageCore getInstance() {
		// The first caller builds the instance. No connection is opened here;
		// openDefaultDbConnection does that.
		if (instance == null) {
			instance = new CoverageCore();
		}

		return instance;
	}

	/**
	 * Adiciona um ouvinte que deve ser notificado sobre eventos de coverage.
	 * 
	 * @param listener {@link ICoverageJobListener}
	 */
	public void addCoverageJobListener(ICoverageJobListener listener) {
		if (dispatchJob != null) {
			dispatchJob.addCoverageJobListener(listener);
		}
	}

	/**
	 * Remove um ouvinte que deve ser notificado sobre eventos de coverage.
	 * 
	 * @param listener {@link ICoverageJobListener}
	 */
	public void removeCoverageJobListener(ICoverageJobListener listener) {
		if (dispatchJob != null) {
			dispatchJob.removeCoverageJobListener(listener);
		}
	}

	/**
	 * Abre a conexão como banco de dados padrão.
	 * 
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public void openDefaultDbConnection() throws ClassNotFoundException, SQLException {
		// Without a handler this does nothing. The file path is set to the plugin state location
		// before every open, so the database always lives there.
		if (connectionHandler != null) {
			String location = DebugActivator.getDefault().getStateLocation().toOSString();
			connectionHandler.setDefaultDbFilePath(location);
			connectionHandler.openConnection();
		}
	}

	/**
	 * Fecha conexão com o banco de dados.
	 */
	public void closeDbConnection() {
		// A close failure is only printed, so callers such as initializeDatabase can still go on
		// to reopen.
		if (connectionHandler != null) {
			try {
				connectionHandler.closeConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Comita as alterações na base de dados.
	 * 
	 * @throws IOException Caso não seja possível realizar o commit.
	 */
	public void commit() throws IOException {
		// SQLException is wrapped so callers handle a single checked type. Without a handler this
		// is a no-op.
		if (connectionHandler != null) {
			try {
				connectionHandler.commit();
			} catch (SQLException e) {
				throw new IOException(e);
			}
		}
	}

	/**
	 * Cria todas as tabelas do banco de dados.
	 */
	public void createAllTables() {
		// Each DAO is created lazily on first use. Call this only after openDefaultDbConnection,
		// as initializeDatabase does.
		getResourceDao().createTable();
		getSessionDao().createTable();
		getSourceProcessDao().createTable();
		getTraceDao().createTable();
	}

	/**
	 * Adiciona um objeto {@link AbstractCoverageRunnable} na fila para
	 * processamento.
	 * 
	 * @param runnable item para ser processado.
	 */
	public void addToQueue(AbstractCoverageRunnable runnable) {
		if (dispatchJob != null) {
			dispatchJob.addToQueue(runnable);
		}
	}

	/**
	 * Define recursos que estão marcados para ter o coverage coletado.
	 * 
	 * @param resourcesEnabledToCoverage
	 */
	public void setResourcesEnabledToCoverage(List<IResource> resourcesEnabledToCoverage) {
		this.resourcesEnabledToCoverage = resourcesEnabledToCoverage;
	}

	/**
	 * Devolver recursos que estão marcados para ter o coverage coletado.
	 * 
	 * @return recursos marcados para coleta de coverage.
	 */
	public List<IResource> getResourcesEnabledToCoverage() {
		return resourcesEnabledToCoverage;
	}

	/**
	 * Retorna um conection handler com o endereço default e o nome de banco
	 * padrão.
	 * 
	 * @return {@link IConnectionHandler}
	 */
	private IConnectionHandler getDefaultConnectionHandler() {
		return initializeConnectionHandler("tdscoverage.db"); //$NON-NLS-1$
	}

	/**
	 * Inicia o {@link IConnectionHandler} do banco.
	 * 
	 * @param databaseName Nome do banco SQLite.
	 * @return
	 */
	public IConnectionHandler initializeConnectionHandler(String databaseName) {
		// The previous handler is closed before it is replaced. A failed close is ignored, so a
		// new handler is always created.
		if (connectionHandler != null) {
			try {
				connectionHandler.closeConnection();
			} catch (SQLException e) {
				// falha ao fechar a conexão anterior é ignorada
			}
		}

		// Cleared first so that, if the factory throws, the closed handler is no longer
		// referenced.
		connectionHandler = null;

		String locationPath = DebugActivator.getDefault().getStateLocation().toOSString();
		connectionHandler = ConnectionHandlerFactory.createSqLiteConnectionHandler(databaseName, locationPath);
		return connectionHandler;
	}

	/**
	 * Devolve um conection handler com o endereço default e o nome de banco
	 * padrão.
	 * 
	 * @return {@link IConnectionHandler}
	 */
	public IConnectionHandler getConnectionHandler() {
		// Rebuilds the default handler when none is set, so callers get a handler for
		// "tdscoverage.db" by default.
		if (connectionHandler == null) {
			getDefaultConnectionHandler();
		}

		return connectionHandler;
	}

	/**
	 * Agenda o job para processamento de itens.
	 */
	public void schedulleDispatchJob() {
		if (dispatchJob != null) {
			DebugHelper.log("Schedulling Job");
			// Marks the job as user-initiated, which makes Eclipse show its progress to the user.
			dispatchJob.setUser(true);
			dispatchJob.schedule();
		}
	}

	/**
	 * Permite que seja definida uma sessão para coverage a ser junbo aos itens
	 * enfileirados.
	 * 
	 * @param execution
	 */
	public void setCurrentSession(CoverageSession execution) {
		// The session is stored as given. The dispatch job reads its end date when it reports the
		// execution time.
		session = execution;
	}

	/**
	 * Devolve a sessão atual que está sendo utilizada para o armazenamento do
	 * coverage.
	 * 
	 * @return
	 */
	public CoverageSession getCurrentSession() {
		return session;
	}

	/**
	 * Inicializa o processamento dos itens de coverage.
	 * <p>
	 * Efetua a limpeza da coleção de fila de processamento e adiciona a tarefa de
	 * inicialização da coleção de tarefas processadas.
	 * </p>
	 */
	public void initializeRegistrationJob() {
		if (dispatchJob != null) {
			// Items left from an earlier run are dropped, so the initialization runnable is the
			// first item processed.
			dispatchJob.clearQueue();

			CoverageInitializationRunnable runnable = new CoverageInitializationRunnable();
			addToQueue(runnable);
			schedulleDispatchJob();
		}
	}

	/**
	 * Adiciona tarefa ao processamento do coverage que indica o término do
	 * processamento de coverage com o servidor.
	 */
	public void addTerminateProcess() {
		// Queued behind any pending items. The dispatch loop stops after it runs a runnable that
		// reports isTerminateProcess.
		addToQueue(new CoverageTerminateRunnable());
	}

	/**
	 * Devolve o DAO de recursos (resources) cobertos na sessão de coverage.
	 * 
	 * @return {@link ResourceDao}
	 */
	public ResourceDao getResourceDao() {
		if (resourceDao == null) {
			resourceDao = new ResourceDao();
		}

		return resourceDao;
	}

	/**
	 * Devolve o DAO de sessão de coverage.
	 * 
	 * @return {@link SessionDao}
	 */
	public SessionDao getSessionDao() {
		if (sessionDao == null) {
			sessionDao = new SessionDao();
		}

		return sessionDao;
	}

	/**
	 * Devolve o DAO de dados processados de coverage.
	 * 
	 * @return {@link SourceProcessDao}
	 */
	public SourceProcessDao getSourceProcessDao() {
		if (sourceProcessDao == null) {
			sourceProcessDao = new SourceProcessDao();
		}

		return sourceProcessDao;
	}

	/**
	 * Devolve o DAO de rastreamento do coverage.
	 * 
	 * @return {@link TraceDao}
	 */
	public TraceDao getTraceDao() {
		if (traceDao == null) {
			traceDao = new TraceDao();
		}

		return traceDao;
	}

	/**
	 * Aguarda a finalização do Job de coverage
	 * 
	 * @throws InterruptedException caso seja interrompido o processo.
	 */
	public void joinDispatchJob() throws InterruptedException {
		if (dispatchJob != null) {
			// Blocks the caller until the current run of the job ends.
			dispatchJob.join();
		}
	}

	/**
	 * Only requests cancellation; the dispatch loop notices it through the monitor between items.
	 */
	public void cancelJob() {
		if (dispatchJob != null) {
			dispatchJob.cancel();
		}
	}
	
	/**
	 * Inicializa base de dados necessária para coleta de informações de coverage.
	 * @throws IOException Caso não seja possível inicializar corretamente o banco.
	 */
	public void initializeDatabase() throws IOException {
		
		// Closed first so that a repeated initialization works on a freshly opened connection.
		closeDbConnection();
		
		DebugHelper.log("CoverageCore instance: " + toString());
		try {
			openDefaultDbConnection();
			// Tables are created only after a successful open. Both checked failures reach callers
			// as IOException.
			createAllTables();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Seta o ultimo construtor de LauncherSupport na classe de Core do coverage,
	 * útil para facilitar a recuperação das informações de launch para relaunch.
	 * 
	 * @param launchSupport LauncherSupport do launch atual
	 */
	public void setLastCoverageLaunchedInfo(LauncherSupport launchSupport) {
		// Kept for relaunching; nothing in this class clears it.
		lastCoverageLaunchedInfo = launchSupport;
	}

	/**
	 * Devolve o LauncherSupport do ultimo launch com coverage gravado, útil para
	 * facilitar a recuperação das informações de launch para relaunch
	 * 
	 * @return ultimo LauncherSupport com coverage gravado
	 */
	public LauncherSupport getLastCoverageLaunchedInfo() {
		return lastCoverageLaunchedInfo;
	}

}
