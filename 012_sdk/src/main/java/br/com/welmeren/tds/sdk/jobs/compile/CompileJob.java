package br.com.welmeren.tds.sdk.jobs.compile;

import br.com.welmeren.osgi.messageservice.statusreturn.IStartInfoReturn;
import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.job.IMeasurablePerformance;
import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ServerOsType;
import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.tds.server.connector.CompileStatus;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.ServerCodes;
import br.com.welmeren.tds.server.protheus.license.WelmerenLicense;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.xml.XmlConfigurationFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Compier Job para AppServerTds. Compila recursos (IResources) em um server connector AppServerTDS.
 *
 */
@SuppressWarnings("restriction")
public abstract class CompileJob extends Job implements IMeasurablePerformance {
	/**
	 * Runs one compile request for the file currently held in the shared CompileRunVO.
	 * doProcessFiles reuses one instance for every file, so the VO must be updated before each
	 * call().
	 */
	public class CompileRun implements Callable<CompileStatus> {
		private CompileRunVO compileRunVO;

		public CompileRun(CompileRunVO attribute) {
			this.compileRunVO = attribute;
		}

		@Override
		public CompileStatus call() throws Exception {
			final Map<String, Object> parameters = new HashMap<>();
			// The path is read when call() runs, so the VO's resource must already point at the
			// file to compile; in this job beforeProcessFile sets it through setFile.
			parameters.put("file", compileRunVO.getResourceInfo().getfile().getAbsolutePath());
			parameters.put("checkSum", compileRunVO.isCheckSumValid());
			parameters.put("debugAphInfo", compileRunVO.isDebugAphInfo());
			parameters.put("gradualSending", compileRunVO.isGradualSending());
			parameters.put("leavePPOFile", compileRunVO.isLeavePPOFile());
			parameters.put("includeList", compileRunVO.getIncludeList());
			parameters.put("showPreCompilerResult", compileRunVO.isShowPreCompilerResult());

			final IAppServerConnector connector = compileRunVO.getConnector();

			final CompileStatus status = connector.compileFile(parameters);

			return status;
		}

		/**
		 * Returns null when the file can be compiled, a WARNING when its extension is neither a
		 * source nor a resource type, and an ERROR when it does not exist. The extension test runs
		 * first, so a missing file with an unknown extension reports only the warning.
		 */
		protected CompileStatus checkFile() throws IllegalArgumentException, Exception {
			final IAppServerConnector connector = compileRunVO.getConnector();
			final IResourceInfo resourceInfo = compileRunVO.getResourceInfo();
			final File file = resourceInfo.getfile();

			if (!connector.isValidSourceExtension(file) && !connector.isValidResourceExtension(file)) {
				return createStatus(IStatus.WARNING, resourceInfo, Messages.CompileJob_1);
			} else if (!file.exists()) {
				return createStatus(IStatus.ERROR, resourceInfo,
						String.format(Messages.CompileJob_2, file.getName(), file.getAbsolutePath()));
			} else {
				return null;
			}
		}

		/**
		 * Cria o status com base na resouceInfo.
		 *
		 * @param severity
		 * @param resourceInfo       Info do status
		 * @param message
		 * @return
		 */
		public CompileStatus createStatus(final int severity, final IResourceInfo resourceInfo, final String message) {
			// Unlike the outer createStatus, this version sets only the resource, not the project.
			final CompileStatus cs = new CompileStatus(severity, message);
			cs.setResource(resourceInfo.getResourceName());

			return cs;
		}

		public CompileRunVO getAttribute() {
			return compileRunVO;
		}
	}

	/**
	 * A single map shared by every job and passed to listeners whenever a status carries no data
	 * of its own; nothing here writes to it.
	 */
	private static final Map<String, String> EMPTY_DATA = new HashMap<>();

	/**
	 * Label plus seconds with three decimals; for example, 2.5 seconds gives "<label> (2.500
	 * segs.)".
	 */
	private static final String DURATION_MASK = "%1$s (%2$03.3f segs.)";

	/**
	 * Compared against the upper-cased name, so "x.signature" also matches.
	 */
	private static final String SIGNATURE_EXTENSION = ".SIGNATURE";

	/** Fluxo do arquivo de configuração do Log4J. */
	private FileInputStream fileInputStream;

	private final ConfigJob configJob;

	private final INotificationService notificationService;

	private Logger logger;

	/**
	 * Constrói o Job de compilação
	 *
	 * @param config configuração da compilação
	 */
	public CompileJob(final ConfigJob config) {
		super(String.format(Messages.CompileJob_4, config.getServer().getName()));
		this.configJob = config;
		// Marks the job as started by the user, so the platform shows its progress to the user.
		setUser(true);

		// The notification service is looked up once here, so it must already be registered when
		// the job is constructed.
		final Bundle bundle = FrameworkUtil.getBundle(INotificationService.class);
		final BundleContext bundleContext = bundle.getBundleContext();
		final ServiceReference<?> serviceReference = bundleContext
				.getServiceReference(INotificationService.class.getName());

		this.notificationService = (INotificationService) bundleContext.getService(serviceReference);
	}

	/**
	 * Builds a LoggerContext private to this run, with console output always and file output only
	 * when an output file is configured. It returns null if the base XML cannot be written or
	 * read, which is why every logging path checks logger for null.
	 */
	private Logger initializeLog4J() {
		final ConfigurationFactory factory = XmlConfigurationFactory.getInstance();

		Logger logger4j = null;

		try {
			// Log4j is given an empty configuration parsed from a temporary file in the working
			// directory; the appenders and the logger are then added in code.
			final File xml = getDummyXML();
			String name = "compile";

			// Kept in a field so that endBuild and the end of run() can close it.
			fileInputStream = new FileInputStream(xml);
			final ConfigurationSource configurationSource = new ConfigurationSource(fileInputStream);

			final Configuration configuration = factory.getConfiguration(configurationSource);

			String pattern = "%d{yyyy-MM-dd HH:mm:ss} %-5level - %msg%n";

			final ConsoleAppender appender = ConsoleAppender
					.createDefaultAppenderForLayout(PatternLayout.createDefaultLayout());
			// File lines use ISO-8859-1, for example "2024-01-31 14:05:09 ERROR - message".
			final PatternLayout customLayout = PatternLayout.createLayout(pattern, configuration, null,
					Charset.forName("ISO-8859-1"), true, false, "", "");

			configuration.addAppender(appender);
			FileAppender fileAppender = null;

			if (configJob.getOutputFile() != null && !configJob.getOutputFile().isEmpty()) {

				// Appends to an existing log file instead of truncating it, and flushes after
				// every event.
				fileAppender = FileAppender.createAppender(configJob.getOutputFile(), "true",
						"false", "com","true", "true", "true", "8192", customLayout,
						null, "false", "", configuration);

				configuration.addAppender(fileAppender);
			}

			// Accepts every level. Console output uses the default layout, and only the file uses
			// the custom pattern above.
			LoggerConfig loggerConfig = new LoggerConfig(name, Level.ALL, true);

			loggerConfig.addAppender(appender,  null, null);

			if (fileAppender != null) {
				loggerConfig.addAppender(fileAppender, Level.ALL, null);
			}

			configuration.addLogger(name, loggerConfig);

			// A separate context leaves the global Log4j configuration untouched; it is stopped at
			// the end of run().
			final LoggerContext context = new LoggerContext("CompilationLoggerContext");

			context.start(configuration);

			logger4j = context.getLogger(name);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		return logger4j;
	}

	/**
	 * Rewrites tmp.xml, relative to the process working directory, on every run.
	 */
	private File getDummyXML() throws IOException {
		final File file = new File("tmp.xml");
		final FileWriter writer = new FileWriter(file);

		if (!file.exists()) {
			file.createNewFile();
		}

		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		writer.write("<Configuration>\n");
		writer.write("</Configuration>");

		writer.flush();
		writer.close();

		return file;
	}

	@Override
	public final IStatus run(final IProgressMonitor _monitor) {
		// This holds the start time, and later the elapsed milliseconds.
		long start = Calendar.getInstance().getTimeInMillis();

		// One tick per file per environment, plus 4 for the steps around the compile. For example,
		// 2 environments and 5 files give 10 + 4 = 14 ticks.
		final int mainTicks = configJob.getEnvironments().size() * configJob.getFileList().size();
		final int totalTicks = mainTicks + 4;
		final SubMonitor subMonitor = SubMonitor.convert(_monitor, totalTicks);
		IStatus status = Status.OK_STATUS;
		IAppServerConnector connector = null;
		// Created before the try block so the final log4J call and the context stop can still use
		// it after a failure.
		logger = initializeLog4J();

		ServerOsType osType = null;

		try {
			subMonitor.beginTask(getName(), totalTicks);

			subMonitor.subTask(Messages.CompileJob_24);

			// A listener can stop the run by attaching an exception to this notification; the
			// exception is rethrown before any connection is made.
			final INotification notification = notificationService
					.createNotification(INotification.EventType.COMPILE_STARTED, this);
			notification.setData("server", configJob.getServer().getAddress().toString()); //$NON-NLS-1$
			notification.setData("serverName", configJob.getServer().getName()); //$NON-NLS-1$
			notification.setData("connector", configJob.getConnector()); //$NON-NLS-1$
			notification.setData("status", createStatus(IStatus.OK, Messages.CompileJob_29)); //$NON-NLS-1$

			notificationService.send(notification);
			if (notification.getException() != null) {
				throw notification.getException();
			}

			// Em caso de ser desconectado antes da compilação ser processada
			if (!verifyServer()) {
				// A server that is already disconnected is treated as a cancellation, not as an
				// error.
				final String message = Messages.CompileJob_30;

				throw new OperationCanceledException(message);
			}

			this.verifyMonitorCanceled(subMonitor);
			subMonitor.worked(1);

			subMonitor.subTask(String.format(Messages.CompileJob_31, configJob.getServer().getName()));
			// osType stays null unless connect returns, and the finally block disconnects only in
			// that case.
			connector = configJob.getConnector();

			// Tentativa de conexão --------------------->
			osType = connector.connect(ConnType.DEBUG);

			this.verifyMonitorCanceled(subMonitor);
			subMonitor.worked(1);

			// Processa a compilação nos ambientes ------------------------->
			status = doProcess(subMonitor.newChild(mainTicks));

			// Cancellation is checked between steps; when it is detected, the exception turns into
			// a CANCEL status below.
			this.verifyMonitorCanceled(subMonitor);
			subMonitor.worked(1);
		} catch (final OperationCanceledException e) {
			// [INFO] caso processo cancelado
			status = createStatus(e);
		} catch (final Exception e) {
			// [ERROR] caso processo tenha ocorrido algum erro não previsto
			e.printStackTrace();
			// Any other failure becomes an ERROR status built from the exception, and the run
			// still finishes normally.
			status = createStatus(e);
		} catch (final java.lang.Throwable e) {
			// [ERROR] caso processo tenha ocorrido algum erro não previsto
			e.printStackTrace();
			status = createStatus(e);
		} finally {
			// A failed disconnect is logged and reported, but it does not replace the compile
			// status.
			if (osType != null) {
				try {
					connector.disconnect();
				} catch (final Exception e) {
					logError(e);
					e.printStackTrace();
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The final status is reported and logged unless it is OK and its message is exactly "OK".
		if (!status.isOK() || !status.getMessage().equals("OK")) {
			notifyStatus(status);
			log4J(status);
		}

		// This must come after the last log4J call, because stopping the context shuts down its
		// appenders.
		if (logger != null) {
			logger.getContext().stop();
			logger.exit();
		}

		// exibe o tempo total
		start = Calendar.getInstance().getTimeInMillis() - start;
		// For example, 2500 ms becomes 2.5 seconds.
		final double duration = start / 1000.0;

		final INotification notification = notificationService
				.createNotification(INotification.EventType.COMPILE_FINISHED, this);
		notification.setData("duration", duration);
		final String timeMessage = String.format(DURATION_MASK, Messages.CompileJob_36, duration);
		notification.setData("status", createStatus(IStatus.OK, timeMessage));
		if (configJob.getOutputFile() != null && !configJob.getOutputFile().isEmpty()) {
			notification.setData("logFile", configJob.getOutputFile());
		}

		// COMPILE_FINISHED goes out on every path, including failure and cancellation. logFile is
		// attached only when an output file was set.
		notificationService.post(notification);

		return status;
	}

	/**
	 * Executa o processo de compilação de vários recursos em n ambientes
	 *
	 * @param monitor
	 *            monitor de progresso com a quantidade de ticks necessários para a
	 *            compilação
	 * @return resultado do processo de compilação
	 * @throws Exception
	 *             Em caso de falha na execução
	 */
	private IStatus doProcess(final IProgressMonitor monitor) throws TransformerFactoryConfigurationError, Exception {
		final SubMonitor subMonitor = SubMonitor.convert(monitor);
		IStatus status = Status.OK_STATUS;
		final List<String> environments = configJob.getEnvironments();

		WrapperManager.getInstance();

		final IAppServerInfo srv = configJob.getServer();
		// Stored as a String holding a UserTypeServer value; null skips the permission check.
		final Object persistent = srv.getPersistentProperty("UserTypeServer");
		final boolean isValid = checkCredencials(persistent, status);
		if (!isValid) {
			status = Status.CANCEL_STATUS;
		}

		if (status.equals(Status.OK_STATUS) && isValid) {
			try {

				compileEnvironments(environments, subMonitor);

				monitor.worked(1);

			} catch (final java.lang.Throwable e) {
				// Any failure while compiling aborts the open build on the server before it is
				// turned into a status.
				endBuild(true);
				e.printStackTrace();
				status = createStatus(e);
			}
		}

		return status;
	}

	/**
	 * For each environment, in order: startBuild, every file, then endBuild(false). An exception
	 * stops the loop, so later environments are not compiled.
	 */
	private void compileEnvironments(final List<String> environments, final SubMonitor subMonitor) throws Exception {

		for (String environment : environments) {
			// Exibe a mensagem que serão processados os fontes ------------>
			String aux = String.format(Messages.CompileJob_43, configJob.getServer().getName(),
					environment);
			this.log(aux);
			notifyStatus(createStatus(IStatus.INFO, aux));

			// mensagem do subprogresso
			aux = String.format(Messages.CompileJob_44, environment);
			// startBuild below defragments only when isPriorVelocity is off.
			subMonitor.subTask(aux);

			// Inicia a compilação
			// Comando utilizado para ativar o ambiente ou somente pré-compilar.
			startBuild(!getConfigJob().isPriorVelocity(), environment);

			// Each environment gets one tick per file. aux prefixes each file's progress message.
			doProcessFiles(aux, subMonitor.newChild(configJob.getFileList().size()), "");

			endBuild(false);
		}
	}

	/**
	 * Only ADMIN users may compile, unless StartupUtil.isSQA() is true. Two ERROR messages are
	 * logged and posted before the method returns false. A value that is not numeric throws
	 * NumberFormatException.
	 */
	private boolean checkCredencials(final Object persistent, IStatus status) {

		if (persistent != null) {
			final Integer credencial = Integer.valueOf((String) persistent);

			if (!StartupUtil.isSQA()) {
				if (credencial != UserTypeServer.ADMIN.value) {
					String msg1 = "O usuário conectado não tem permissão para compilação.";
					this.log(msg1);
					notifyStatus(createStatus(IStatus.ERROR, msg1));

					String msg2 = "Contate o administrador para inclui-lo ao grupo de administradores.";
					this.log(msg2);
					notifyStatus(createStatus(IStatus.ERROR, msg2));

					status = Status.CANCEL_STATUS;
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Must not return null. An OK status lets the file compile; any other status is used as the
	 * file's result without compiling.
	 */
	protected abstract CompileStatus beforeProcessFile(CompileRunVO compileRunVO, IResourceInfo resourceInfo);

	protected abstract void afterProcessFile(CompileStatus compileStatus, IResourceInfo resourceInfo);

	/**
	 * Obtém a hora do sistema formatada
	 */
	protected String getTime() {
		// 24-hour clock, for example "14:05:09".
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		final Date hora = Calendar.getInstance().getTime();
		return sdf.format(hora);
	}

	protected boolean isSignatureFile(final String resourceName) {
		return resourceName.toUpperCase().endsWith(SIGNATURE_EXTENSION);
	}

	/**
	 * Compatibiliza o status com o Log4J.
	 *
	 * @param status
	 */
	public void log4J(final IStatus status) {
		// Nothing is written until initializeLog4J has succeeded. A multi-status logs only its
		// leaves, recursing through nested children.
		if (logger != null) {
			if (status.isMultiStatus()) {
				// Recursivo até status não possui subfilhos
				for (final IStatus iStatus : status.getChildren()) {
					log4J(iStatus);
				}
			} else {
				// Converte severidade do EclipseStatus para Log4J
				Level level = Level.INFO;

				// OK and CANCEL have no case here and fall back to INFO.
				switch (status.getSeverity()) {
				case IStatus.INFO:
					level = Level.INFO;

					break;
				case IStatus.ERROR:
					level = Level.ERROR;

					break;
				case IStatus.WARNING:
					level = Level.WARN;

					break;
				}

				final String message = status.getMessage();

				if (message != null && !message.isEmpty()) {
					// Newlines are escaped so each status takes one log line; "a\nb" is written as
					// "a\\nb".
					logger.log(level, status.getMessage().replace("\n", "\\n"));
				}
			}
		}
	}

	/*
	 * PARTE 2: Métodos diversos...
	 */
	/**
	 * Checa se o usuário cancelou a operação da compilação através do monitor de
	 * progresso.
	 *
	 * @param monitor monitor a ser verificado.
	 * @throws OperationCanceledException exceção lançada pelo usuário cancelando a
	 *                                    operação através do monitor de progresso.
	 */
	public void verifyMonitorCanceled(final IProgressMonitor monitor) throws OperationCanceledException {
		// Throwing unwinds to the OperationCanceledException handler in run(), which turns it into
		// a CANCEL status.
		if (monitor.isCanceled()) {
			throw new OperationCanceledException(Messages.CompileJob_51); // mensagem de cancelamento do usuario
		}
	}

	/**
	 * Start build do AppserverSQA
	 *
	 * @param defragRpo   Se executa Pack durante o startBuild
	 * @param environment ambiente a ser compilado
	 * @throws Exception Exceção de processo
	 */
	protected void startBuild(final boolean defragRpo, final String environment) throws Exception {

		// The build type comes from the license for this environment, server and template flag.
		// Defragmentation is sent as 1 or 0.
		final IStartInfoReturn result = configJob.getConnector()
												 .startBuild(WelmerenLicense.getInstance().
						getBuildType(environment, configJob.getServer(),
								configJob.isTemplate()).getServerCode(),
								defragRpo ? 1 : 0, environment);

		// configuração do result caso erro de leitura do arquivo de startbuild
		if (result == null) {
			// A missing reply is treated as a failed startBuild.
			throw new TdsException(Messages.CompileJob_52);
		}

		if (!result.isOperationOk()) {
			throw new TdsException(result.getReturnMessage() + "[startBuild]");
		}

	}

	/**
	 * Encerra o end build.
	 *
	 * @throws TdsException
	 */
	public final void endBuild(final boolean abort) throws TdsException {
		// The server call is made only while connected. The Log4j configuration stream is closed
		// whether or not endBuild succeeds, and a failure is rethrown as a TdsException that keeps
		// the message and the cause.
		try {
			final IAppServerConnector connector = configJob.getConnector();
			if (connector.isConnected()) {
				configJob.getConnector().endBuild(abort);
			}
		} catch (final Exception e) {
			throw new TdsException(e.getMessage(), e);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Verifica a conexão com o server de forma rápida
	 *
	 * @return Indica que o server está disponível ou não.
	 */
	private boolean verifyServer() {
		return configJob.getServer().isConnected();
	}

	/**
	 *
	 * Cria o status com base na exceção.
	 *
	 * @param e
	 * @return
	 */
	protected IStatus createStatus(final Throwable e) {
		// Cancellation gets CANCEL severity under the "br.com.welmeren.tds.sdk" plugin id; every
		// other throwable becomes an error status built from it.
		if (e instanceof OperationCanceledException) {
			return new CompileStatus(IStatus.CANCEL, "br.com.welmeren.tds.sdk", e.getMessage());
		}

		return new CompileStatus(e);
	}

	/**
	 * Notifica o status com base no CompileStatus.
	 *
	 * @param status
	 */
	protected void notifyStatus(final IStatus status) {
		// A CompileStatus carries its own data map; any other status is sent with the shared empty
		// map.
		if (status instanceof CompileStatus) {
			notify(this, status, ((CompileStatus) status).getData());
		} else {
			notify(this, status, EMPTY_DATA);
		}
	}

	/**
	 * Notifica conforme padrão único TDS a mensagem de acordo com os parâmetros.
	 *
	 * @param source  Origem informada na notificação
	 * @param status  informa status
	 * @param data    indicar instancias (recurso, pasta, projeto, memória, etc.)
	 */
	public final void notify(final Object source, final IStatus status, final Map<String, String> data) {
		notify(source, status, data, false, true);
	}

	public final void notify(final Object source, final IStatus status, final Map<String, String> data,
			final boolean isMarkerVisible, final boolean isConsoleVisible) {
		// Every progress and per-file message goes out as a _COMPILE_PROCESS event carrying
		// "status" and "data".
		final INotification notification = notificationService
				.createNotification(INotification.EventType._COMPILE_PROCESS, source);
		notification.setData("status", status);
		notification.setData("data", data);

		notificationService.post(notification);
	}

	/**
	 * Gera uma mensagem de log.
	 *
	 * @param message
	 */
	protected void log(final String message) {
		// OK severity is logged at INFO by log4J.
		final CompileStatus status = new CompileStatus(IStatus.OK, message);
		log4J(status);
	}

	/**
	 * Gera uma mensagem de log de erro.
	 *
	 * @param e
	 */
	protected void logError(final Exception e) {
		// Errors are both sent to listeners and written to the log.
		final CompileStatus status = new CompileStatus(e);
		notifyStatus(status);
		log4J(status);
	}

	/**
	 * Retorna o {@link ConfigJob} desta compilação.
	 *
	 * @return
	 */
	protected ConfigJob getConfigJob() {
		return configJob;
	}

	/**
	 * Cria um status.
	 *
	 * @param severity
	 * @param message
	 * @return
	 */
	private CompileStatus createStatus(final int severity, final String message) {
		// For job-level messages that are not tied to a file.
		return createStatus(severity, ResourceInfo.EMPTY, message);
	}

	/**
	 * Cria o status com base na resouceInfo.
	 *
	 * @param severity
	 * @param resourceInfo       Info do status
	 * @param message
	 * @return
	 */
	protected CompileStatus createStatus(final int severity, final IResourceInfo resourceInfo, final String message) {
		// Uses an empty plugin id, unlike the cancellation status.
		final CompileStatus cs = new CompileStatus(severity, "", message);
		cs.setResource(resourceInfo.getResourceName());
		cs.setProject(resourceInfo.getProjectName());

		return cs;
	}

	/*
	 * PARTE 3: Métodos de compilação de recursos (editor ou pastas)...
	 *
	 */
	/**
	 * Processa a compilação da lista de arquivos de um ambiente
	 *
	 * @param parentTask   tarefa principal exibida no progresso
	 * @param monitor      monitor
	 * @param environment  ambiente a ser compilado
	 */
	private void doProcessFiles(final String parentTask, final IProgressMonitor monitor, final String environment) {
		// A single VO and runner serve every file, so anything beforeProcessFile does not reset
		// carries over from the previous file.
		CompileStatus compileStatus = null;
		final ConfigJob configJob = getConfigJob();
		final CompileRunVO compileVo = new CompileRunVO(environment, configJob);
		final CompileRun compileRun = new CompileRun(compileVo);
		final List<IResourceInfo> fileList = configJob.getFileList();
		int size = fileList.size();
		int count = 0;

		for (final IResourceInfo resourceInfo : configJob.getFileList()) {
			final File resource = resourceInfo.getfile();
			final String projectName = resourceInfo.getProjectName();

			// Checked before each file. Files already sent stay compiled, and the exception leads
			// doProcess to abort the build.
			verifyMonitorCanceled(monitor);
			count++;
			String resourceName = resource.getName();
			// count is 1-based; the third of ten files shows 3 and 10.
			String msgCompile = String.format(Messages.CompileJob_57, parentTask, projectName, resourceName, count, size);
			monitor.subTask(msgCompile);

			final CompileStatus beforeStatus = beforeProcessFile(compileVo, resourceInfo);

			// Per-file exceptions become that file's status, and the loop goes on to the next
			// file.
			if (beforeStatus.isOK()) {
				try {
					compileStatus = compileRun.call();
				} catch(UnsupportedCharsetException e) {
					e.printStackTrace();
					// Charset failures get a dedicated message instead of the exception text.
					compileStatus =  getEncodingErrorStatus(resourceName);
				} catch (MalformedInputException e1) {
					e1.printStackTrace();
					compileStatus =  getEncodingErrorStatus(resourceName);
				} catch (Exception e) {
					e.printStackTrace();
					// Reports the innermost cause instead of the wrapper.
					compileStatus = new CompileStatus(getCause(e));
				}
			} else {
				compileStatus = beforeStatus;
			}

			compileStatus.setProject(resourceInfo.getProjectName());
			// A missing include list keeps the blank resource set by beforeProcessFile, so it is
			// reported against the project.
			if (compileStatus.getCode() != ServerCodes._COMPILE_INCLUDE_LIST_NOT_EXIST.getCode()) {
				compileStatus.setResource(resourceInfo.getResourceName());
			}

			// Runs for every file, including skipped and failed ones, before the status is sent
			// and logged.
			afterProcessFile(compileStatus, resourceInfo);
			notifyStatus(compileStatus);
			log4J(compileStatus);
		}
	}

	private CompileStatus getEncodingErrorStatus(String resourceName) {
		String errorMessage = String.format("O arquivo %s foi ignorado pois possui characteres n\u00e3o reconhec\u00edveis pelo compilador", resourceName);
		return new CompileStatus(IStatus.ERROR,errorMessage);
	}

	private Throwable getCause(Throwable throwable) {
		Throwable result = throwable;

		// Follows the cause chain to its end; A caused by B caused by C yields C.
		if (result.getCause() != null) {
			result = getCause(result.getCause());
		}

		return result;
	}

}
