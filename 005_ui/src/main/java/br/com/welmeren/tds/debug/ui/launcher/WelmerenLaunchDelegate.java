/*
 * Starts a client program against the currently selected application server, either on its own or
 * tied to a remote debug or coverage session, as an Eclipse launch delegate. The launch method
 * runs a fixed order of steps. It resets the debug log, offers to end other live debug launches,
 * checks the server, environment and compile errors, and finds the start program from the
 * configuration, relaunch data or a dialog. In debug or coverage mode it then connects the debug
 * server, builds the target, registers listeners, starts a daemon thread that runs the session,
 * and polls until the server hands out a debug id. Last, it builds the command line, runs the
 * process and attaches the target to the launch. Later steps read instance fields set by earlier
 * ones, and the daemon thread nulls dbgServer and debugTarget when the session ends.
 */
package br.com.welmeren.tds.debug.ui.launcher;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.StringPool;
import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes;
import br.com.welmeren.tds.debug.launcher.LauncherSupport;
import br.com.welmeren.tds.debug.listener.AnimateDebugListener;
import br.com.welmeren.tds.debug.listener.CoverageDebugListener;
import br.com.welmeren.tds.debug.listener.IAnimateDebugListener;
import br.com.welmeren.tds.debug.listener.IDebugActionListener;
import br.com.welmeren.tds.debug.listener.StopFirstLineListener;
import br.com.welmeren.tds.debug.model.AdvPLDebugServer;
import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.debug.model.DebugModelFactory;
import br.com.welmeren.tds.debug.model.IDebugModelFactory;
import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.DebugUIUtil;
import br.com.welmeren.tds.debug.ui.Messages;
import br.com.welmeren.tds.debug.ui.job.JobProcessProfile;
import br.com.welmeren.tds.debug.ui.views.WELMERENDebugDBView;
import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ServerConfiguration;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.profile.IAppProfileCore;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.startup.ui.console.TdsConsole;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;
import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.debug.internal.ui.launchConfigurations.LaunchConfigurationsDialog;
import org.eclipse.debug.internal.ui.launchConfigurations.LaunchGroupExtension;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.osgi.service.prefs.Preferences;

/**
 * The animate-debug callback lets the activator ask this delegate to refresh the toggle button.
 * All state lives in instance fields, so the start thread and process left by one call to launch
 * are still seen by the next call on the same instance.
 */
public class WelmerenLaunchDelegate extends LaunchConfigurationDelegate implements IAnimateDebugListener {

	/**
	 * Servidor de depuração.
	 */
	private AdvPLDebugServer dbgServer = null;
	/**
	 * Programa a ser executado após o inicio da depuração.
	 */
	private String programToStart = null;
	/**
	 * Parâmetros do programa a ser executado.
	 */
	private String programToStartParams = null;

	/**
	 * Referência para a API de comunicação dpo Server.
	 */
	private IAppServerConnector serverApp = null;

	/**
	 * Processo de depuração.
	 */
	private IProcess debugProcess;

	/**
	 * Monitor de processos (inicialização, etc.).
	 */
	private IProgressMonitor monitor = null;

	/**
	 * Alvo da depuração.
	 */
	private AdvPLDebugTarget debugTarget;

	/**
	 * Set by isServerReady. Its name, port and address feed the progress messages, the coverage
	 * session and the -Y and -Z arguments.
	 */
	private IAppServerInfo serverInfo;

	/**
	 * Taken from serverInfo. isServerReady refuses a null or blank value, and the value is passed
	 * to the client as -E.
	 */
	private String currentEnvironment;

	/**
	 * Preference node holding the debug log flag, the log folder and the option that echoes the
	 * command line.
	 */
	private Preferences pref = InstanceScope.INSTANCE.getNode("br.com.welmeren.tds.debug.ui");

	/**
	 * Mode of the current call, stored first thing in launch. createSmartClientCommandLine and
	 * initializeCoverage read this field rather than taking a parameter.
	 */
	private String mode = ILaunchManager.RUN_MODE;

	/**
	 * Created anew on every launch from that launch's configuration. It supplies the start
	 * program, its parameters and the last-run data.
	 */
	private LauncherSupport launchSupport;

	/**
	 * Written inside the UI-thread runnable of openDialogToInformProgramInfo and read after
	 * syncExec returns, which is why it is a field and not a local.
	 */
	private int returnCode;

	/**
	 * Daemon thread created by startDebugInServer. resetStartDebugThread interrupts it while it is
	 * still alive.
	 */
	private Thread serverStartDebugThread;

	/**
	 * Passed to every new AdvPLDebugTarget. Replacing it through setDebugModelFactory only affects
	 * targets created afterwards.
	 */
	private IDebugModelFactory debugModelFactory = new DebugModelFactory();

	/**
	 * Loaded from preferences by initializeDebugOptions and handed to startDebugger by the start
	 * thread.
	 */
	private boolean multiThread;

	/**
	 * Loaded from preferences, but initializeCoverage runs later and sets it to false, so a
	 * coverage launch never ignores missing files.
	 */
	private boolean ignoreFileNotFound;

	/**
	 * Each step runs only if the previous one allowed it. The first three steps only count
	 * progress. Validation may return false, which ends the launch quietly, or throw a
	 * CoreException, which goes to the caller. Any exception from debug setup or from starting the
	 * client is caught at the end: it cancels the monitor and launch returns normally.
	 */
	@Override
	public void launch(final ILaunchConfiguration configuration, String mode, final ILaunch launch,
			IProgressMonitor monitor) throws CoreException {
		// Kept in fields because showInformation, abort, the wait loop and the start thread all
		// use the monitor and mode without receiving them.
		this.monitor = monitor;
		this.mode = mode;

		this.launchSupport = new LauncherSupport(configuration);
		// The mode is recorded before any validation, so it is kept even when a later step stops
		// the launch.
		launchSupport.setLastModeExecuted(mode);

		// When nothing is stored in the node, logging defaults to off and the location to null.
		boolean logDebug = pref.getBoolean("LOG_DEBUG_MESSAGES", false);
		ServerConfiguration.getInstance().setDebugLogActive(logDebug);
		String debugLogSaveLocation = pref.get("LOG_DEBUG_LOCATION", null);
		ServerConfiguration.getInstance().setDebugLogSaveLocation(debugLogSaveLocation);
		// The debug log file is reset, in the folder chosen, before anything else in this launch writes to it.
		initializeDebugLog();

		monitor.setTaskName("Limpando executores");
		// Unfinished debug launches are found and offered for termination before this launch sets
		// anything up.
		clearDebugLaunchers(configuration, launch);
		monitor.worked(1);
		ServerUtil.logDebugInfo("LaunchDelegate.launch - Verificando se tem alguma thread de start debug presa");
		monitor.setTaskName("Limpando execuções anteriores");
		// A start thread still alive from a previous launch on this delegate is interrupted here,
		// so it cannot keep hold of the debug connection.
		resetStartDebugThread();
		monitor.worked(1);
		ServerUtil.logDebugInfo("LaunchDelegate.launch - Validando ambiente");
		monitor.setTaskName("Validando ambiente");
		// Returns false when a debug session is already flagged, the monitor is canceled, or no
		// usable server or environment exists. In each case nothing is started and the method
		// simply returns.
		boolean continueExecution = validateEnvironment(monitor);
		monitor.worked(1);

		if (continueExecution) {
			// The user is asked only when the activator reports compile errors. Refusing makes
			// this false and ends the launch.
			continueExecution = isCompileOk();
			if (continueExecution) {
				ServerUtil.logDebugInfo("LaunchDelegate.launch - Validando configurações");
				// May open a dialog. Canceling it throws a CoreException with cancel status out of
				// launch, because this call sits outside the try block.
				validateConfiguration(configuration);
				monitor.worked(1);
				monitor.setTaskName("Programa incial informado.");

				// Stores the resolved start program on the launch object, where other code can
				// read it as a launch attribute.
				launch.setAttribute("ADVPLStartProgram", programToStart);

				try {
					// Debug mode means the debug or coverage launch mode, or the configuration
					// attribute isDebugMode. In plain run mode only the client process is started.
					if (belongsToDebugMode(mode, configuration)) {
						monitor.worked(1);
						ServerUtil.logDebugInfo(Messages.WelmerenLaunchDelegate_3);
						monitor.setTaskName("Iniciando execução em modo de depuração");
						// Must finish first, because the command line built in launchSmartClient
						// carries the debug id obtained here.
						initializeDebugModeExecution(configuration, launch);
						monitor.worked(1);
					}
					monitor.setTaskName("Executando o SmartClient");
					launchSmartClient(configuration, launch, monitor);
					monitor.worked(1);
				} catch (Exception e) {
					monitor.setCanceled(true);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Null before debug setup and again after the start thread finishes, because that thread
	 * clears the field.
	 */
	public AdvPLDebugTarget getDebugTarget() {
		return debugTarget;
	}

	public IAppServerConnector getAppServerConnector() {
		return serverApp;
	}

	/**
	 * Called back through IAnimateDebugListener. initializeAnimateDebug registers this delegate
	 * with the activator.
	 */
	@Override
	public void updateAnimateDebugRunningCommand() {
		updateAnimateDebugState();
	}

	/**
	 * Lets code outside the launch flow stop a start thread that is stuck, by the same
	 * interrupt-and-close path used at the start of each launch.
	 */
	public void killServerStartDebugThread() {
		resetStartDebugThread();
	}

	/**
	 * Verifica se a aplicação deve ser executada em modo de depuração.
	 * 
	 * @param mode
	 * @return resultado de teste
	 */
	protected boolean belongsToDebugMode(String mode, ILaunchConfiguration configuration) {
		// For example, mode "coverage" gives true without touching the configuration. Mode "run"
		// gives true only if isDebugMode is set on the configuration or its working copy. If
		// reading throws, the result stays false.
		boolean isDebugMode = mode.equals(ILaunchManager.DEBUG_MODE) || mode.equals("coverage");
		if (!isDebugMode) {
			try {
				isDebugMode = configuration.getAttribute("isDebugMode", false);
				if (!isDebugMode) {
					isDebugMode = configuration.getWorkingCopy()
							.getAttribute("isDebugMode", false);
				}
			} catch (CoreException e) {
				// TODO logar a excecao
				e.printStackTrace();
			}
		}

		return isDebugMode;
	}

	/**
	 * Verifica se o servidor está pronto para executar o smartclient e/ou
	 * executar o modo de depuração.
	 * 
	 * 
	 * @return resultado do teste
	 */
	protected boolean isServerReady() {
		// Recupera o servidor padrão selecionado.
		serverInfo = SdkUtil.getCurrentServer();
		// Every failure path calls abort with false, so nothing is thrown. Callers learn the
		// outcome only from the returned boolean, while abort still cancels the monitor and clears
		// the debugging flag.
		boolean isServerReady = true;

		try {
			if (serverInfo == null) {
				// Se não achou nenhum servidor, dispara uma mensagem
				abort(Messages.AdvPLLaunchDelegate_0, null, false);
				isServerReady = false;
			} else {
				// Caso tenha um servidor
				// Cria o "Remote Connector"
				serverApp = (IAppServerConnector) ServerConnectorFactory.getConnector(serverInfo);
				if (serverApp == null) {
					// Se não conseguir criar o connector, dispara mensagem
					abort(Messages.AdvPLLaunchDelegate_0, null, false);
					isServerReady = false;
				} else {
					// The environment is read only once a connector exists, so a missing connector
					// is reported before a missing environment.
					currentEnvironment = serverInfo.getCurrentEnvironment();

					if ((currentEnvironment == null) || (currentEnvironment.trim().length() == 0)) {
						abort(Messages.AdvPLLaunchDelegate_17, null, false);
						isServerReady = false;
					} else {
						if (serverApp == null) {
							abort(Messages.AdvPLLaunchDelegate_1 + "\n" + serverInfo.getName(), null, false);
							isServerReady = false;
						}
					}
				}
			}
		} catch (Exception e1) {
			// Any exception, including one from creating the connector, is logged and turned into
			// a "not ready" result instead of propagating.
			TdsLogging.getDefault().logError(e1.getMessage());
			isServerReady = false;
			e1.printStackTrace();
		}
		return isServerReady;
	}

	/**
	 * Inicializa todos os "DebugListener" existentes: primeiro os listeners
	 * configurados por opção da aplicação e, por último, os listeners
	 * informados na configuração de execução.
	 * 
	 * @param configuration
	 *            configuração de execução.
	 * @param launch
	 *            inicialização.
	 * @throws CoreException
	 */
	protected void initializeAllDebugListeners(ILaunchConfiguration configuration, ILaunch launch, String startProgram,
			String[] commandLine) throws CoreException {
		// The order matters. Coverage runs after stop-first-line and sets the activator's
		// stop-first-line flag back to false, so a coverage launch does not stop on the first line
		// even when that option is set. Listeners from the configuration are added last.
		// initializeDebugModeExecution passes null for commandLine.
		initializeStopFirsLine(configuration);
		initializeCoverage(configuration, launch, commandLine, startProgram);
		initializeAnimateDebug();
		addListenersFromConfiguration(configuration);
	}

	/**
	 * Adiciona um listener de estados.
	 * 
	 * @param actionListener
	 */
	protected void addDebugActionListener(IDebugActionListener actionListener) {
		// With no target yet, as in run mode, the listener is dropped without notice.
		if (debugTarget != null) {
			debugTarget.getThread().addDebugActionListener(actionListener);
		}
	}

	/**
	 * 
	 * @param message
	 * @param exception
	 * @param code
	 * @throws CoreException
	 */
	protected final void abort(String message, Throwable exception, int code) throws CoreException {
		// Shorthand for the full abort that always throws after logging, canceling the monitor and
		// terminating the target.
		abort(message, exception, code, true);
	}

	/**
	 * Se o modo de depuração estiver ativo ...
	 * 
	 * @param configuration
	 * @param launch
	 * @throws Exception
	 */
	protected void initializeDebugModeExecution(ILaunchConfiguration configuration, ILaunch launch) throws Exception {
		// A queue of capacity one is shared with the debug server to carry server events.
		BlockingQueue<IAppServerEvent> events = new LinkedBlockingDeque<IAppServerEvent>(1);
		dbgServer = new AdvPLDebugServer(serverApp, events, programToStart);
		// Opens the debug channel on the connector built by isServerReady, before the target that
		// wraps it is created.
		dbgServer.connect(ConnType.DEBUG);

		showInformation(Messages.AdvPLLaunchDelegate_38 + serverInfo.getName(), true);

		// The target starts with no process. launchSmartClient sets the client process on it after
		// the client has started.
		debugTarget = new AdvPLDebugTarget(launch, null, dbgServer, debugModelFactory);

		// Must run before startDebugInServer, because the start thread reads multiThread and
		// ignoreFileNotFound. It must also run before initializeCoverage, which may override
		// ignoreFileNotFound.
		initializeDebugOptions();
		// Needs debugTarget to be set already, since the view is registered on it.
		initalizeDBView();

		initializeAllDebugListeners(configuration, launch, programToStart, null);

		// Returns as soon as the daemon thread is started. The debug id arrives later, from that
		// thread's work.
		startDebugInServer(configuration);
		showInformation(Messages.AdvPLLaunchDelegate_28 + serverInfo.getName() + " ...", true);

		// Interrupção da espera é tratada como cancelamento.
		try {
			// Blocks the launch thread until the id is known, the timeout runs out, or the launch
			// is canceled or terminated. A missing id ends in a CoreException that launch catches.
			this.waitForDebugIdFromServer(launch);
		} catch (InterruptedException e) {
			// An interrupt during the wait is reported as a CANCEL_STATUS exception that carries
			// the interrupted thread's stack trace.
			CoreException coreException = new CoreException(Status.CANCEL_STATUS);
			coreException.setStackTrace(e.getStackTrace());
			ServerUtil.logDebugInfo("CoreException message: " + e.getMessage());
			throw coreException;
		}
		showInformation(Messages.AdvPLLaunchDelegate_36 + serverInfo.getName() + " ... OK!", true);
	}

	/**
	 * Both values come from the plugin's preference store and are false when no value or default
	 * is stored.
	 */
	private void initializeDebugOptions() {
		this.multiThread = DebugUIActivator.getDefault().getPreferenceStore()
				.getBoolean("ALLOW_MULTITHREAD_DEBUG");

		this.ignoreFileNotFound = DebugUIActivator.getDefault().getPreferenceStore()
				.getBoolean("IGNORE_FILES_NOT_FOUND_IN_DEBUG");
	}

	/**
	 * Overrides the base-class build hook with an empty body, so the framework's pre-launch build
	 * does nothing for these launches.
	 */
	protected void buildProjects(IProject[] projects, IProgressMonitor monitor) throws CoreException {
	}

	/**
	 * Does nothing when no target exists, as in run mode.
	 */
	protected void setProcess(IProcess process) {
		if (debugTarget != null) {
			debugTarget.setProcess(process);
		}
	}

	/**
	 * Only targets built after this call use the new factory, so it must be set before launch.
	 */
	protected void setDebugModelFactory(IDebugModelFactory debugModelFactory) {
		this.debugModelFactory = debugModelFactory;
	}

	/**
	 * @param monitor
	 * @throws CoreException
	 */
	private boolean validateEnvironment(IProgressMonitor monitor) throws CoreException {
		boolean isValid = true;

		// An active session flagged in the activator blocks the new launch with no message.
		isValid = !DebugActivator.getDefault().isDebugging();

		if (isValid) {
			// Cancellation is checked before contacting the server. A cancel at this point is
			// written to the console and stops the launch.
			if (monitor != null && monitor.isCanceled()) {
				TdsConsole.getDefault().logCancel();
				isValid = false;
			} else {
				isValid = isServerReady();
			}
		}
		return isValid;
	}

	/**
	 * Verifica se há erros de compilação e pergunta se a execução deve
	 * continuar.
	 * 
	 * @throws CoreException
	 */
	private boolean isCompileOk() throws CoreException {
		boolean continueExecution = true;
		if (DebugActivator.getDefault().isErrorCompile()) {
			// The dialog text, built by getTextoError, lists the files with errors. Only the exact
			// answer "OK" lets the launch continue.
			String valor = DebugActivator.getDefault().openDefinicao(getTextoError());
			continueExecution = valor.equals("OK");
			if (!continueExecution) {
				// Called with false, so it logs, cancels the monitor and clears the debugging
				// flag, and the method returns false.
				abort(Messages.AdvPLLaunchDelegate_47, null, false);
			}
		}

		return continueExecution;
	}

	/**
	 * Limpa os possíveis resíduos de execução anterior.
	 * 
	 * @param configuration
	 * @param currentLaunch
	 */
	private void clearDebugLaunchers(ILaunchConfiguration configuration, ILaunch currentLaunch) {
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		if (launchManager == null) {
			return;
		}

		ILaunch[] launches = launchManager.getLaunches();

		final List<ILaunch> launcherList = new ArrayList<ILaunch>();

		for (ILaunch iLaunch : launches) {
			// Every launch's mode is checked against this launch's configuration. If the current
			// configuration has isDebugMode set, every unfinished launch counts as a debug launch.
			boolean isDeubgMode = belongsToDebugMode(iLaunch.getLaunchMode(), configuration);
			if (!iLaunch.isTerminated() && isDeubgMode) {
				launcherList.add(iLaunch);
			}
		}

		// At least two unfinished debug launches are needed before asking. The dialog later skips
		// currentLaunch, so when currentLaunch is in the list, one other live session is enough to
		// trigger the prompt.
		if (launcherList.size() > 1) {
			openLauncherActiveDetectedDialog(launcherList, launchManager, currentLaunch);
		}
	}

	private void openLauncherActiveDetectedDialog(final List<ILaunch> launcherList, final ILaunchManager launchManager,
			final ILaunch currentLaunch) {
		// syncExec makes the launch thread wait for the user's answer, since the dialog must run
		// on the UI thread.
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				// A temporary shell parents the dialog and is disposed as soon as the answer is
				// known.
				Shell shell = new Shell(Display.getDefault());
				boolean response = DebugUtil.dialogYesNoMessage(shell, Messages.AdvPLLaunchDelegate_24,
						Messages.AdvPLLaunchDelegate_18);
				shell.dispose();

				if (response) {
					for (ILaunch iLaunch : launcherList) {
						if (!iLaunch.equals(currentLaunch)) {
							try {
								// cancelJob runs only when terminate succeeds. removeLaunch runs
								// either way, so a launch that fails to terminate is still removed
								// from the manager.
								iLaunch.terminate();
								CoverageCore.getInstance().cancelJob();
							} catch (DebugException e) {
								e.printStackTrace();
							}
							launchManager.removeLaunch(iLaunch);
						}
					}
				}
			}
		});
	}

	private void validateConfiguration(final ILaunchConfiguration configuration) throws CoreException {
		// The program first comes from launchSupport. checkRelaunch may then replace it, and the
		// dialog is opened only if it is still null or blank.
		programToStart = launchSupport.getStartProgram();
		programToStartParams = launchSupport.getStartProgramParams();

		checkRelaunch(configuration);

		if (programToStart == null || programToStart.trim().length() == 0) {
			monitor.setTaskName("Aguardando usuário informar o programa a ser inciado.");
			openDialogToInformProgramInfo(configuration);
		}
		ServerUtil.logDebugInfo("LaunchDelegate.launch - ProgramToStart = " + programToStart
				+ " - Parameters (-A) = " + programToStartParams);
	}

	private void checkRelaunch(final ILaunchConfiguration configuration) throws CoreException {
		// When isRelaunch is true, the last launched program and parameters override what was read
		// from the configuration, even when they are empty.
		boolean isRelaunch = configuration.getAttribute("isRelaunch", false);

		if (isRelaunch) {
			programToStart = launchSupport.getLastProgramLaunched();
			programToStartParams = launchSupport.getLastProgramLaunchedParams();
		}
	}

	private int openDialogToInformProgramInfo(final ILaunchConfiguration configuration) throws CoreException {
		// The runnable runs synchronously on the UI thread. programToStart and
		// programToStartParams change only when the dialog ends with OK.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				Shell shell = new Shell(Display.getDefault());
				WelmerenDialogInfoProgram info = new WelmerenDialogInfoProgram(shell, configuration);

				returnCode = info.open();

				if (returnCode == Window.OK) {
					programToStart = info.getProgramToStart();
					programToStartParams = info.getProgramToStartParameter();
				}
				shell.dispose();
			}
		});

		// Cancel goes through cancel, which clears the debugging flag, stops the start thread and
		// throws with cancel status, ending the launch.
		if (returnCode == Window.CANCEL) {
			cancel(Messages.AdvPLLaunchDelegate_20, null, IStatus.OK);
		}
		return Window.CANCEL;
	}

	/**
	 * Inicia o processo remoto de depuração e, ao final da thread de
	 * inicialização,
	 * executa os procedimentos de fim do debug, como reset de informações.
	 * 
	 * @param configuration
	 * @throws CoreException
	 */
	private void startDebugInServer(final ILaunchConfiguration configuration) throws CoreException {
		// Read on the launch thread because isProfileEnabled can throw a CoreException, which the
		// runnable has no way to pass on.
		final boolean hasProfile = isProfileEnabled(configuration);
		try {
			serverStartDebugThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Publishes the debug server to the activator before the session starts, for
					// other parts of the debugger to use.
					DebugActivator.getDefault().setDebugServer(dbgServer);
					try {
						debugTarget.fireDBTableEvent();
						ServerUtil.logDebugInfo("LaunchDelegate: iniciado startDebugger");
						debugTarget.setIgnoreFileNotFound(ignoreFileNotFound);
						// The code treats the return of startDebugger as the end of the session.
						// Afterwards the returned profile goes to a background job that is not
						// marked as a user job, and the finally block tears down.
						IAppProfileCore profile = debugTarget.startDebugger(hasProfile, multiThread);
						ServerUtil.logDebugInfo("LaunchDelegate: startDebugger retornou.");
						showInformation(Messages.AdvPLLaunchDelegate_57, false);
						JobProcessProfile profileJob = new JobProcessProfile(Messages.AdvPLLaunchDelegate_31, profile);
						profileJob.setUser(false);
						profileJob.schedule();
					} catch (Exception e) {
						monitor.setCanceled(true);
						e.printStackTrace();
					} finally {
						// Runs however the session ended. It clears the debugging flag, fires the
						// finished event, and nulls dbgServer and debugTarget, which also ends the
						// id wait loop.
						DebugActivator.getDefault().setDebugging(false);
						if (debugTarget != null) {
							debugTarget.fireDebugFinishedEvent();
						}
						dbgServer = null;
						debugTarget = null;
					}
				}
			});

			serverStartDebugThread.setName("DebugStartThread");
			// A daemon thread, so it does not keep the JVM running on its own.
			serverStartDebugThread.setDaemon(true);
			serverStartDebugThread.start();
		} catch (Exception e) {
			// Reached only when creating or starting the thread fails, not when the session itself
			// fails.
			DebugActivator.getDefault().setDebugging(false);
			TdsLogging.getDefault().logError(Messages.AdvPLLaunchDelegate_32 + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Aguarda a obtenção do ID de depuração a partir do servidor.
	 * 
	 * @param launch
	 * @throws CoreException
	 * @throws InterruptedException
	 */
	private void waitForDebugIdFromServer(final ILaunch launch) throws CoreException, InterruptedException {
		final int SLEEP_TIME = 500;

		// aguarda o programa a ser iniciado e captura o ID da sessão
		int count = 0;
		int tries = getServerIdTimeout();
		ServerUtil.logDebugInfo(Messages.WelmerenLaunchDelegate_22);

		// The timeout is in seconds and each try sleeps 500 ms, so tries is doubled. The default
		// of 10 seconds gives 20 tries, about 10 seconds of waiting.
		tries = tries * 2;

		// aguarda o tempo informado ou o debug ID ser criado.
		while (dbgServer != null && dbgServer.getDebugId() == null && count < tries) {
			Thread.sleep(SLEEP_TIME);
			++count;
			ServerUtil.logDebugInfo("LaunchDelegate - Aguardando debug ID: " + count + " segundo(s)");

			// Verifica se o usuário cancelou o lançamento ou se foi terminado
			if ((monitor != null && monitor.isCanceled()) || launch.isTerminated()) {
				logDebugIdWaitInterrupted(launch);
				break;
			}
		}

		// Any exit without an id aborts: timeout, cancel, termination or an ended session. The
		// error dialog is shown only when a monitor exists and is not canceled, so a user cancel
		// ends without a dialog.
		if (dbgServer == null || dbgServer.getDebugId() == null) {
			abortByTimeout((monitor != null && !monitor.isCanceled()), "Timeout", null, 1);
		} else {
			ServerUtil.logDebugInfo(Messages.WelmerenLaunchDelegate_24 + dbgServer.getDebugId());
		}

	}

	/**
	 * Writes to the debug log why the wait for the debug id ended early: the monitor state and
	 * whether the launch is terminated.
	 */
	private void logDebugIdWaitInterrupted(ILaunch launch) {
		ServerUtil.logDebugInfo("LaunchDelegate - Espera pelo debug ID interrompida: ");
		ServerUtil.logDebugInfo("\t\tmonitor == null : " + String.valueOf(monitor != null));
		if (monitor != null) {
			ServerUtil.logDebugInfo("\t\tmonitor.isCanceled : " + String.valueOf(monitor.isCanceled()));
		}
		ServerUtil.logDebugInfo("\t\tLaunch is terminated: " + launch.isTerminated());
	}

	/**
	 * Obtem das preferências o tempo limite para a obtenção do ID de depuração
	 * do servidor.
	 * 
	 * @return tempo limite.
	 */
	private int getServerIdTimeout() {
		IPreferenceStore preferenceStore = DebugUIActivator.getDefault()
				.getPreferenceStore();

		String timeoutAsString = preferenceStore.getString("SERVER_ID_TIMEOUT");

		// An empty preference is written back as "10" before parsing. A non-numeric value such as
		// "abc" keeps 10 without being stored. "0" parses to zero tries, so the loop is skipped
		// and the id is checked only once.
		int timoutInSeconds = 10;
		try {
			if (timeoutAsString == null || timeoutAsString.isEmpty()) {
				timeoutAsString = "10";
				preferenceStore.setValue("SERVER_ID_TIMEOUT", timeoutAsString);
			}
			timoutInSeconds = Integer.parseInt(timeoutAsString);
		} catch (NumberFormatException e) {
			// Valor inválido: mantém o tempo limite padrão.
		}

		return timoutInSeconds;
	}

	/**
	 * Executa o SmartClient.
	 * 
	 * @param configuration
	 *            configuração de execução.
	 * @param launch
	 *            processo de execução.
	 * @param pMonitor
	 *            monitor de progresso.
	 */
	private final void launchSmartClient(final ILaunchConfiguration configuration, final ILaunch launch,
			IProgressMonitor pMonitor) {
		if (pMonitor != null) {
			// Replaces the field only when a monitor is given, so a null argument keeps the
			// monitor set by launch.
			monitor = pMonitor;
		}

		try {
			// Inicializar o processo.
			try {

				if (pMonitor != null) {
					monitor.subTask(Messages.AdvPLLaunchDelegate_22);
				}

				// The path of the client executable, taken from the ADVPLRemoteDirectory attribute
				// after variables are resolved.
				String smartClientExe = getSmartClientExecutor(configuration);

				// Returns quietly for an internal server, a client still running, or a canceled
				// start program. A missing executable or an unresolved variable throws, and the
				// throw is caught and logged below.
				boolean canBeExecuted = verifyIfLaunchCanBeExecuted(configuration, smartClientExe);
				if (!canBeExecuted) {
					return;
				}

				showInformation(Messages.AdvPLLaunchDelegate_8, true);

				// Verifica se o usuário cancelou o início da execução do smartclient
				if (monitor != null && monitor.isCanceled()) {
					return;
				}

				try {
					List<String> commandList = new ArrayList<>();
					commandList.add(smartClientExe);
					String[] commandLine = createSmartClientCommandLine(commandList, configuration);
					// The client runs in the folder that holds its executable.
					File workingDir = new File(smartClientExe);

					// console inicio
					TdsLogging.getDefault().logInformation("----- LINHA DE COMANDO ------");
					for (String value : commandLine) {
						TdsLogging.getDefault().logInformation(value);
					}
					TdsLogging.getDefault().logInformation("--------------------");
					// console final

					Process process = DebugPlugin.exec(commandLine, workingDir.getParentFile());
					if (launch != null) {
						showInformation(Messages.AdvPLLaunchDelegate_42, true);

						boolean showcommandLine = pref.getBoolean("LOG_SMARTCLIENTS_MESSAGES", false);
						if (showcommandLine) {
							showInformation(Messages.WelmerenLaunchDelegate_1, false);
							showInformation(getCommandLineAsString(commandLine), false);
						}

						debugProcess = DebugPlugin.newProcess(launch, process, smartClientExe);
					}

					// Ajusta informações do target.
					if (belongsToDebugMode(mode, configuration)) {
						debugTarget.setProcess(debugProcess);
						ServerUtil.logDebugInfo(Messages.WelmerenLaunchDelegate_4);
						launch.addDebugTarget(debugTarget);
					}
				} catch (CoreException e) {
					// Failures are logged and printed, never rethrown, so launch continues as if
					// the client had started.
					TdsLogging.getDefault().logError(e);
					e.printStackTrace();
				} catch (Exception e) {
					TdsLogging.getDefault().logError(e);
					e.printStackTrace();
				}
			} catch (CoreException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
			}
		} finally {
			// Runs on every path, including the early returns, so the monitor is always marked
			// done.
			if (monitor != null) {
				monitor.done();
			}
		}
	}

	private String getSmartClientExecutor(final ILaunchConfiguration config) throws CoreException {
		String smartClient = config.getAttribute("ADVPLRemoteDirectory", "");
		// Only values containing "${" are resolved. A null or empty result keeps the raw text,
		// which checkSmartClientVariable rejects if it begins with "${".
		if (smartClient.contains("${")) {
			String resolved = "";
			resolved = launchSupport.resolveVariables(smartClient);
			if (resolved != null && !resolved.isEmpty()) {
				smartClient = resolved;
			}
		}
		return smartClient;
	}

	private String[] createSmartClientCommandLine(List<String> commandList, final ILaunchConfiguration configuration)
			throws CoreException {
		// Arguments come in this order: executable, -DEBUG, option flags, -P, the -A list, -Y, -Z,
		// -E. For example, on Windows with program U_X, port 1234, host localhost and environment
		// env: exe -DEBUG=<id> -M -P="U_X" -Y=1234 -Z=localhost -E=env.
		if (belongsToDebugMode(this.mode, configuration)) {
			ServerUtil.logDebugInfo(Messages.WelmerenLaunchDelegate_21);
			// Needs the debug id that initializeDebugModeExecution waited for, so it must be
			// called after that step.
			commandList.add("-DEBUG=" + dbgServer.getDebugId());
		}

		addSmartClientParameters(commandList, configuration);

		if (programToStart.length() > 0) {
			// On Windows the whole name is quoted. Elsewhere blanks are removed, so "MY PROG"
			// becomes -P=MYPROG.
			if (StartupUtil.isWindows()) {
				commandList.add("-P=\"" + programToStart + "\"");
			} else {
				commandList.add("-P=" + programToStart.replaceAll(" ", ""));
			}

		}

		if (programToStartParams.length() > 0) {
			// Each token of the parameter text becomes its own -A argument.
			commandList.addAll(processCommandLine(programToStartParams));
		}

		commandList.add("-Y=" + String.valueOf(serverInfo.getAppServerPort()));
		// -Z is left out when the server has no address, and is given an empty value when the URI
		// has no host.
		if (serverInfo.getAddress() != null) {
			URI address = serverInfo.getAddress();
			commandList.add("-Z=" + ((address.getHost() != null) ? address.getHost() : ""));
		}

		commandList.add("-E=" + currentEnvironment);

		return commandList.toArray(new String[commandList.size()]);
	}

	private void addSmartClientParameters(List<String> commandList, final ILaunchConfiguration config)
			throws CoreException {

		// With none of these attributes set, only -M is added, since multiple sessions default to
		// on and the other options to off.
		final boolean isMultiSessions = config.getAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SESSIONS", true);
		final boolean isAccessibility = config.getAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_ACCESSIBILITY", false);
		final boolean isNotShowSplashOn = config.getAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SPLASH", false);
		final boolean hasLanguageSelection = config.getAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_LANGUAGE_SELECTIION", false);

		if (isMultiSessions) {
			commandList.add("-M");
		}

		if (isAccessibility) {
			commandList.add("-AC");
		}

		if (isNotShowSplashOn) {
			commandList.add("-Q");
		}

		// A language code is added only when selection is on and a language name is stored. The
		// name is turned into its numeric code through SCLanguages.getEnum.
		if (hasLanguageSelection) {
			final String languageAttribute = "br.com.welmeren.tds.debug.launche.SMARTCLIENT_ARG_LANGUAGE";
			final String languageSelected = config.getAttribute(languageAttribute, "");
			if (languageSelected != null && !languageSelected.isEmpty()) {
				IWelmerenLauncherAttributes.SCLanguages language = IWelmerenLauncherAttributes.SCLanguages
						.getEnum(languageSelected);
				int languageCode = language.getCode();
				commandList.add("-L=" + languageCode);
			}
		}

	}

	private List<String> processCommandLine(String startProgramParameters) {
		List<String> ret = new ArrayList<String>();
		// Tokens are runs of word characters, or a quoted run of words kept together. For example,
		// abc def gives -A=abc and -A=def. A quoted group is kept as one token, with its quotes
		// escaped as backslash-quote.
		Pattern p = Pattern.compile("(\\\"\\b(\\w\\s?)*\\\")?((\\b\\w*)*)?");
		Matcher m = p.matcher(startProgramParameters);

		while (m.find()) {
			String grp = m.group();

			// The pattern can match an empty string at blanks and at the end of the text. Those
			// matches are skipped.
			if (grp.equals("")) {
				continue;
			}

			grp = grp.replace("\"", "\\\"");
			ret.add("-A=" + grp);
		}
		return ret;
	}

	/**
	 * @throws CoreException
	 */
	private boolean verifyIfLaunchCanBeExecuted(final ILaunchConfiguration configuration,
			final String smartClientDirectory) throws CoreException {
		// The checks run in order. An internal server returns false before any file is checked,
		// and no client is started.
		boolean isInternalServer = isInternalServer(configuration);

		if (isInternalServer) {
			return false;
		}

		// Both checks throw a CoreException through abort when they fail, rather than returning
		// false.
		checkSmartClientVariable(smartClientDirectory);

		smartClientDoesNotExist(smartClientDirectory);

		// A client process from an earlier launch on this delegate that is still running blocks a
		// new one, with only an informational message.
		if (isDebugAlreadyRunning()) {
			showInformation(Messages.WelmerenLaunchDelegate_28, false);
			return false;
		}

		checkStartProgramEmpty();
		// A start program equal to StringPool.CANCELED, in any case, stops the launch with no
		// message.
		if (programToStart.equalsIgnoreCase(StringPool.CANCELED)) {
			return false;
		}

		return true;
	}

	private void checkStartProgramEmpty() throws CoreException {
		// Throws, because the code-taking abort always throws.
		if (programToStart == null || programToStart.isEmpty()) {
			abort(Messages.AdvPLLaunchDelegate_9, null, 1);
		}
	}

	private void checkSmartClientVariable(final String smartClientDirectory) throws CoreException {
		// A path that still starts with "${" after resolution holds an unresolved variable. The
		// user is warned and shown the launch dialog, then the launch aborts.
		if (smartClientDirectory.startsWith("${")) {
			String message = String.format(Messages.WelmerenLaunchDelegate_30, smartClientDirectory);
			openAsyncDialogMessage(message);
			abort(message, null, 1);
		}
	}

	private void smartClientDoesNotExist(final String smartClientDirectory) throws CoreException {
		File smartClientFile = new File(smartClientDirectory);
		// Logs one message but throws with a different one. The warning dialog is opened
		// asynchronously before the throw.
		if (!smartClientFile.exists()) {
			String message = Messages.AdvPLLaunchDelegate_26;
			TdsLogging.getDefault().logError(message);
			openAsyncDialogMessage(message);
			abort(Messages.AdvPLLaunchDelegate_48, null, 1);
		}
	}

	private void openAsyncDialogMessage(final String message) {
		// asyncExec lets the launch thread go straight on to abort. The warning and the launch
		// configurations dialog for the debug group open later on the UI thread.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				LaunchGroupExtension config = DebugUIPlugin.getDefault().getLaunchConfigurationManager()
						.getDefaultLaunchGroup("org.eclipse.debug.ui.launchGroup.debug");
				LaunchConfigurationsDialog dialog = new LaunchConfigurationsDialog(
						Display.getDefault().getActiveShell(), config);
				ServerUIActivator.getDefault().openWarningASync(message);
				dialog.open();
			}
		});
	}

	/**
	 * Atualiza o estado do botão de animate debug. Informando para a tela que
	 * ele deve atualizar seu ícone.
	 */
	private void updateAnimateDebugState() {
		Object serviceObject = PlatformUI.getWorkbench().getService(ICommandService.class);
		ICommandService commandService = (ICommandService) serviceObject;
		String commandId = "br.com.welmeren.tds.debug.ui.command.toggleanimate";
		// A null filter asks every UI element bound to the toggle command to refresh, so the icon
		// matches the current animate state.
		commandService.refreshElements(commandId, null);
	}

	private void initializeDebugLog() {
		// Re-inicializa e salva o cabeçalho do log de debug.
		ServerUtil.resetDebugLogFile();
		ServerUtil.logDebugInfo("");
		ServerUtil.logDebugInfo("");
		ServerUtil.logDebugInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		ServerUtil.logDebugInfo(">>>>>> LAUNCHDELEGATE - INICIO DO DEBUG - VERSAO DO LOG: 2.3 <<<<<<<");
		ServerUtil.logDebugInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		ServerUtil.logDebugInfo("");
		ServerUtil.logDebugInfo("");

	}

	/**
	 * Inicializa a Debug DB se a visão estiver aberta.
	 */
	private void initalizeDBView() {
		IViewReference dbView = DebugActivator.getDefault()
				.getView("br.com.welmeren.tds.debug.ui.WELMERENDebugDB");

		if (dbView != null) {

			// Recupera a visão sem restaurá-la.
			IWorkbenchPart part = dbView.getPart(false);
			if (part != null) {
				// Only an already created view of this exact type is registered as a context
				// listener on the target.
				if (part instanceof WELMERENDebugDBView) {
					WELMERENDebugDBView tdsDbView = (WELMERENDebugDBView) part;
					debugTarget.addDebugContextListener(tdsDbView);
				}
			}
		}
	}

	/**
	 * Recupera e adiciona os listenres existentes na configuração de debug.
	 * 
	 * @param configuration
	 *            configuração de execução.
	 * @throws CoreException
	 *             em caso de problemas.
	 */
	private void addListenersFromConfiguration(final ILaunchConfiguration configuration) throws CoreException {
		Map<String, Object> attributes = configuration.getAttributes();

		// Only a value under DebugListener that implements IDebugActionListener is used. Any other
		// value is ignored.
		Object object = attributes.get("DebugListener");
		if (object != null && object instanceof IDebugActionListener) {
			IDebugActionListener listener = (IDebugActionListener) object;
			addDebugActionListener(listener);
		}
	}

	/**
	 * Inicializa o Stop First Line caso esteja marcado
	 * 
	 * @param configuration
	 * @throws CoreException
	 */
	private void initializeStopFirsLine(final ILaunchConfiguration configuration) throws CoreException {
		boolean hasStopFirstLine = configuration
				.getAttribute("br.com.welmeren.tds.debug.launcher.DEBUG_ARG_STOP_FIRST_LINE", false);
		// Sets the activator flag as well as adding the listener. initializeCoverage clears that
		// flag again in coverage mode.
		if (hasStopFirstLine) {
			addDebugActionListener(new StopFirstLineListener());
			DebugActivator.getDefault().setStopFirstLine(true);
		}
	}

	/**
	 * Inicializa a cobertura caso esteja marcada
	 * 
	 * @throws CoreException
	 */
	private void initializeCoverage(final ILaunchConfiguration configuration, ILaunch launch, String[] commandLine,
			String startProgram) throws CoreException {
		// Coverage is decided by the launch mode alone, not by the configuration.
		boolean hasCoverage = "coverage".equals(mode);
		if (hasCoverage) {
			// Last-run data is cleared before the new session is recorded in the coverage core.
			launchSupport.resetLastExecutedProgramInformation();
			CoverageSession session = new CoverageSession();
			session.setStartDate(new Date());
			session.setServerName(serverInfo.getName());
			session.setServerAddress(serverInfo.getAddress().toString());
			session.setServerPort(serverInfo.getAppServerPort());
			session.setEnvironmentName(this.currentEnvironment);

			CoverageCore coverageCore = CoverageCore.getInstance();
			coverageCore.setCurrentSession(session);
			coverageCore.setLastCoverageLaunchedInfo(launchSupport);
			// The session and launch data must be set on the core before its registration job
			// starts.
			coverageCore.initializeRegistrationJob();
			DebugActivator.getDefault().setStopFirstLine(false);
			addDebugActionListener(new CoverageDebugListener());
			// Also turns off stop-first-line in the activator above, so a coverage run goes on
			// without pausing.
			debugTarget.setSkipSuspend(true); // para nao suspender a execucao
												// no primeiro stop da linha
			this.ignoreFileNotFound = false;
		}
	}

	private void initializeAnimateDebug() {
		// Also registers this delegate as the animate callback and marks animate as not running.
		// The command is then refreshed so the toggle starts in the off state.
		addDebugActionListener(new AnimateDebugListener());
		DebugActivator.getDefault().setAnimateDebugListener(this);
		DebugActivator.getDefault().setAnimateDebugRunning(false);
		updateAnimateDebugState();
	}

	/**
	 * Arguments are joined with a blank. For example, {"sc", "-M"} becomes "sc -M".
	 */
	private String getCommandLineAsString(String[] commandLine) {
		return String.join(" ", commandLine);
	}

	private boolean isProfileEnabled(ILaunchConfiguration config) throws CoreException {
		boolean isEnabled = false;
		try {
			// Read as a boolean first. If that read throws DebugException, the value is read again
			// as text and compared with StringPool.TRUE, ignoring case.
			isEnabled = config.getAttribute("ADVPLProfile", false);
		} catch (DebugException e) {
			String enabled = config.getAttribute("ADVPLProfile", "FALSE");
			isEnabled = enabled.equalsIgnoreCase(StringPool.TRUE);
		}
		return isEnabled;
	}

	private boolean isDebugAlreadyRunning() {
		boolean isRunning = false;
		// debugProcess is kept from an earlier launch, so a client that has not terminated counts
		// as a debug session still running.
		if ((debugProcess != null) && (!debugProcess.isTerminated())) {
			isRunning = true;
		}
		return isRunning;
	}

	/**
	 * Verifica se o servidor escolhido é interno.
	 * 
	 * @param configuration
	 *            configuração de execução.
	 * @return <code>true</code> se for interno e o parâmetro estiver
	 *         verdadeiro.
	 * @throws CoreException
	 *             em caso de problemas.
	 */
	private boolean isInternalServer(final ILaunchConfiguration configuration) throws CoreException {
		// Verifica se o servidor não é INTERNO
		boolean isInternal = configuration.getAttribute(StringPool.LAUNCHER_ATT_INTERNAL_SERVER, "FALSE")
				.equalsIgnoreCase("TRUE");

		return isInternal;
	}

	/**
	 * Apresenta a mensagem, atualizando o monitor e escrevendo no console de
	 * log.
	 * 
	 * @param message
	 *            messagem apresentada.
	 */
	private void showInformation(String message, boolean updateMonitorSubTask) {

		// The progress subtask is updated only on request. The message is always logged.
		if (updateMonitorSubTask && monitor != null) {
			monitor.subTask(message);
		}

		TdsLogging.getDefault().logInformation(message);
	}

	private void logError(String message, boolean displayMsg) {
		TdsLogging.getDefault().logError(message);
		if (displayMsg) {
			// The dialog needs the UI thread, which is why abortByTimeout calls this inside
			// syncExec.
			DebugUIUtil.showErrorDialog(message);
		}
	}

	/**
	 * @param showMessage
	 * @param message
	 * @param exception
	 * @param code
	 * @throws CoreException
	 */
	private final void abortByTimeout(boolean showMessage, String message, Throwable exception, int code)
			throws CoreException {
		ServerUtil.logDebugInfo("LaunchDelegate - Iniciando abort By Timeout");
		ServerUtil.logDebugInfo("LaunchDelegate - Debug ID = null - Chamando processo de terminate");
		// The target is read into a local because the start thread may null the field between the
		// null check and the call.
		AdvPLDebugTarget target = debugTarget;
		if (target != null) {
			target.terminate();
		}
		ServerUtil.logDebugInfo("LaunchDelegate - Debug ID = null - Terminate concluido");

		if (monitor != null) {
			// The monitor is marked done and canceled, so launch and verifyIfLaunchCanBeExecuted
			// treat the launch as stopped.
			monitor.done();
			monitor.setCanceled(true);
		}

		if (showMessage) {
			Display display = DebugUtil.getAvailableDisplay();
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					logError(Messages.AdvPLLaunchDelegate_46, true);
				}
			});
		}

		// Interrupts the start thread and closes the debug server input, ending a session that
		// never handed out an id.
		resetStartDebugThread();

		// The thrown status has one ERROR child, with an empty message when there is no exception.
		// This method always throws.
		MultiStatus status = new MultiStatus(StringPool.CORE, code, message, exception);
		status.add(new Status(IStatus.ERROR, StringPool.CORE, code,
				exception == null ? "" : exception.getLocalizedMessage(), exception));

		ServerUtil.logDebugInfo("LaunchDelegate - Abort By Timeout finalizado");
		throw new CoreException(status);
	}

	private void abort(String message, Throwable e, boolean throwException) throws CoreException {
		// The status code is IStatus.OK. Only throwException decides whether the caller sees an
		// exception.
		abort(message, e, IStatus.OK, throwException);
	}

	/**
	 * Cria uma exceção para abortar a execção.
	 * 
	 * @param message
	 * @param exception
	 * @param code
	 * @throws CoreException
	 */
	private final void abort(String message, Throwable exception, int code, boolean throwException)
			throws CoreException {
		// The status is built even when it is not thrown. Logging, monitor cancel, target
		// termination and clearing the debugging flag happen in both cases.
		MultiStatus status = new MultiStatus("br.com.welmeren.tds.debug.ui", code, message, exception);
		status.add(new Status(IStatus.ERROR, "br.com.welmeren.tds.debug.ui", code,
				exception == null ? "" : exception.getLocalizedMessage(), exception));

		TdsLogging.getDefault().logError(message);
		if (exception != null) {
			TdsLogging.getDefault().logError(exception);
		}

		if (monitor != null) {
			monitor.done();
			monitor.setCanceled(true);
		}

		if (debugTarget != null) {
			debugTarget.terminate();
		}
		DebugActivator.getDefault().setDebugging(false);

		if (throwException) {
			throw new CoreException(status);
		}
	}

	/**
	 * Cancela o processo de lançamento a partir do usuário.
	 * 
	 * @param message
	 *            mensagem.
	 * @param exception
	 *            exceção.
	 * @param code
	 *            código.
	 * @throws CoreException
	 */
	private final void cancel(String message, Throwable exception, int code) throws CoreException {
		// The child status has CANCEL severity. The debugging flag is cleared and the start thread
		// stopped before the throw, which always happens.
		MultiStatus status = new MultiStatus(StringPool.CORE, code, message, exception);
		status.add(new Status(IStatus.CANCEL, StringPool.CORE, code,
				exception == null ? "" : exception.getLocalizedMessage(), exception));
		DebugActivator.getDefault().setDebugging(false);
		resetStartDebugThread();
		throw new CoreException(status);
	}

	private void resetStartDebugThread() {

		ServerUtil.logDebugInfo("Verificando server debug thread anterior: " + this.serverStartDebugThread);
		if (this.serverStartDebugThread != null) {
			// Thread.interrupt does not unblock a blocking socket read, so the debug server's
			// input is force-closed as well. An exception from either call, including one from a
			// null dbgServer, is logged.
			if (this.serverStartDebugThread.isAlive()) {
				try {
					ServerUtil.logDebugInfo("Thread de start debug anterior estava ativa. Forçando encerramento.");
					this.serverStartDebugThread.interrupt();
					this.dbgServer.forceCloseBufferInputStream();

				} catch (Exception e) {
					TdsLogging.getDefault().logError(e);
				}
			}
		}

	}

	/**
	 * Recupera informações detalhadas sobre os erros de build.
	 * 
	 * @return a mensagem de erro.
	 */
	private synchronized String getTextoError() {

		StringBuffer sb = new StringBuffer();

		sb.append(Messages.AdvPLLaunchDelegate_10);
		sb.append("\n\n");

		int cont = 0;
		int cont10 = 0;

		// Only IFile entries are counted. With 13 files, entries 1 to 10 are listed and cont10
		// becomes 3, which adds "..." and a line with the count of files not shown.
		ArrayList<IResource> lista = DebugActivator.getDefault().getListSourcesErrors();
		// The shared error list is locked while it is read, so code that locks it too cannot
		// change it during the loop.
		synchronized (lista) {
			for (IResource iResource : lista) {
				if (iResource instanceof IFile) {
					cont++;

					if (cont <= 10) {
						sb.append(cont + "." + iResource.getName() + " " + iResource.getLocationURI() + "\n");
					} else {
						cont10++;
					}

				}
			}
		}

		if (cont10 > 0) {
			sb.append("...");
			sb.append("\n");
			sb.append(String.format(Messages.AdvPLLaunchDelegate_30, cont10));
			sb.append("\n");
		}

		sb.append("\n");
		sb.append(Messages.AdvPLLaunchDelegate_11);
		sb.append("\n");
		return sb.toString();
	}

}
