/*
 * Connects the Eclipse debug framework to a remote debug server through one target that exposes a
 * single AdvPLThread. It registers as a breakpoint listener and records each breakpoint change as
 * a row of source name, line and a "1"/"0" flag, which synchronizeAllBreakpoints later sends to
 * the server in one batch. A background job takes events from the queue that the server owns and
 * passes each one to the registered listeners: first this target, then the thread once DEBUGSTART
 * arrives. The job, termination and the server side all coordinate by waiting on and notifying a
 * monitor object taken from the server. terminate runs its teardown at most once per session, and
 * startDebugger re-arms it for the next session.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.Messages;
import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.listener.ITDSDebugEventListener;
import br.com.welmeren.tds.debug.sourcelookup.WelmerenEmptyFile;
import br.com.welmeren.tds.server.ServerConfiguration;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.VariableModifier;
import br.com.welmeren.tds.server.connector.events.DebugExceptionEvent;
import br.com.welmeren.tds.server.connector.events.DebugStartedEvent;
import br.com.welmeren.tds.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.server.profile.IAppProfileCore;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.EOFException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointListener;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.IBreakpointManagerListener;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.ISourceLocator;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.debug.ui.contexts.IDebugContextProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * The target is its own debug target, reports exactly one thread while running and none once
 * terminated, and also acts as a listener on its own event queue.
 */
public class AdvPLDebugTarget extends AdvPLDebugElement implements IDebugTarget, IBreakpointManagerListener,
		IBreakpointListener, ITDSDebugEventListener, IDebugContextProvider {

	/**
	 * Created by the factory in the constructor. getThread and getThreads hide it once
	 * isTerminated reports true.
	 */
	private AdvPLThread advplThread;
	private IProcess iProcess;
	private ILaunch iLaunch;
	private final AdvPLDebugServer debugServer;
	private EventDispatchJob eventDispatchJob;
	private IWorkbenchPart workbenchPart;
	/**
	 * The queue comes from the server. The dispatch job peeks at an event, handles it, and only
	 * then polls it, so getCurrentEvent returns the event being handled while listeners run.
	 */
	private BlockingQueue<IAppServerEvent> eventsList;
	/**
	 * Breakpoints handed over by the IDE. The list also serves as the lock for processBreakpoint
	 * and flagAllBreakpointsToClearInServer, and callers of getBreakpointsInstalledList receive
	 * the live list.
	 */
	private List<AdvPLLineBreakpoint> breakpointsInstalledList = new ArrayList<AdvPLLineBreakpoint>();
	/**
	 * Each row holds three strings: source name, line as a decimal string, and "1" to install or
	 * "0" to remove, e.g. ["A.PRW", "25", "1"]. Only clearAllLists removes rows, so a removal is
	 * recorded by flipping the row to "0".
	 */
	private List<List<String>> breakpointServerList = new ArrayList<List<String>>();
	/**
	 * The list is synchronized because started adds the thread from the job thread while terminate
	 * removes this target from another thread. Dispatch iterates over an array copy.
	 */
	private List<ITDSDebugEventListener> eventListeners = Collections
			.synchronizedList(new ArrayList<ITDSDebugEventListener>());
	/**
	 * Maps the program name reported by the server to the last real source element found for it.
	 */
	private Map<String, Object> foundSourceMap = new HashMap<String, Object>();
	private ListenerList debugContextListeners = new ListenerList();
	/**
	 * Starts true, so the first synchronizeAllBreakpoints call sends the list even when no
	 * breakpoint has been added.
	 */
	private boolean needsSyncBreakpoint = true;
	private boolean ignoreSourceNotFound = true;
	/**
	 * Guards terminate against running twice. startDebugger resets it to false.
	 */
	private boolean terminateProcessFinished = false;
	private boolean skipSuspend = false;
	private boolean synchingTables = false;
	private Boolean stackVariablesRefreshed = false;
	private Object sourceElement;
	/**
	 * The same object the server hands out, so waits and notifies here and on the server side use
	 * one monitor.
	 */
	private Object debugSemaphore;
	/**
	 * Filled from the DEBUGSTART event and passed back to the server.
	 */
	private String serverDebugId;

	public AdvPLDebugTarget(ILaunch launch, IProcess process, AdvPLDebugServer srv,
			IDebugModelFactory debugModelFactory) {
		// There is no parent target to pass, because getDebugTarget returns this instance.
		super(null);
		iLaunch = launch;
		advplThread = debugModelFactory.createDebugThread(this);
		debugServer = srv;
		// The back reference is set before the semaphore and queue are read from the server, and
		// the job is scheduled only after both are in place, because the job uses both.
		debugServer.setDebugTarget(this);
		debugSemaphore = debugServer.getDebugSemaphore();

		setProcess(process);
		eventsList = debugServer.getEvents();
		ServerUtil.logDebugInfo(String.format("DebugTarget - Instancia da lista de eventos vinda do servidor: %s", //$NON-NLS-1$
				eventsList != null ? eventsList.hashCode() : "null")); //$NON-NLS-1$

		// Registered before the job starts, so the first DEBUGSTART event taken from the queue
		// reaches handleEvent.
		addEventListener(this);
		eventDispatchJob = new EventDispatchJob();
		eventDispatchJob.setName("DebugDispatchJob");
		ServerUtil.logDebugInfo("DebugTarget - Iniciando Dispatch Job"); //$NON-NLS-1$
		eventDispatchJob.schedule();

		// From here on, breakpoint additions, changes, removals and manager enablement changes
		// call into this target. Breakpoints that already exist are only picked up later, by
		// installDeferredBreakpoints on DEBUGSTART.
		IBreakpointManager breakpointManager = DebugPlugin.getDefault().getBreakpointManager();
		breakpointManager.addBreakpointListener(this);
		breakpointManager.addBreakpointManagerListener(this);
	}

	/**
	 * Adiciona umm breakpoint na lista de breakpoints que serão sincronizados com
	 * o servidor com o valor 1
	 *
	 * @param sourceName
	 * @param lineNumber
	 */
	public void addBreakpointInServer(String sourceName, int lineNumber) {
		// Only touches the server row list and raises the sync flag. breakpointsInstalledList is
		// left unchanged.
		addRemoveBreakpointInServerList(sourceName, lineNumber, true);
	}

	public final void addDebugContextListener(IDebugContextListener listener) {
		debugContextListeners.add(listener);
	}

	public final void addEventListener(ITDSDebugEventListener listener) {
		// The check keeps a listener from being added twice, so it receives each event once.
		if (!eventListeners.contains(listener)) {
			eventListeners.add(listener);
		}

	}

	public final void addIWorkbenchPart(IWorkbenchPart part) {
		this.workbenchPart = part;
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final void breakpointAdded(IBreakpoint breakpoint) {
		try {

			IBreakpointManager breakpointManager = DebugPlugin.getDefault().getBreakpointManager();
			boolean bpManagerEnabled = breakpointManager.isEnabled();

			// Run-to-line breakpoints are tested first and go through regardless of the manager's
			// global enablement. Ordinary line breakpoints are recorded only while the manager is
			// enabled.
			if (breakpoint instanceof TdsRunToLineBreakpoint) {
				processBreakpoint((TdsRunToLineBreakpoint) breakpoint, null, true);
			} else if (breakpoint instanceof AdvPLLineBreakpoint && bpManagerEnabled) {
				AdvPLLineBreakpoint tdsBreakpoint = (AdvPLLineBreakpoint) breakpoint;
				processBreakpoint(tdsBreakpoint, null, true);
			}
		} catch (CoreException e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}

	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {
		// Acts only during an active session with the manager enabled. Toggling a breakpoint's
		// enabled state is replayed as an addition or a removal. Changes made while the manager is
		// disabled are covered later by breakpointManagerEnablementChanged.
		if (breakpoint instanceof AdvPLLineBreakpoint) {
			if (DebugActivator.getDefault().isDebugging()) {
				AdvPLLineBreakpoint tdsBreakpoint = (AdvPLLineBreakpoint) breakpoint;
				boolean enabled = false;
				try {
					boolean isManagerEnabled = DebugPlugin.getDefault().getBreakpointManager().isEnabled();
					if (isManagerEnabled) {
						enabled = tdsBreakpoint.isEnabled();
						if (enabled) {
							breakpointAdded(tdsBreakpoint);
						} else {
							breakpointRemoved(tdsBreakpoint, delta);
						}
					}
				} catch (CoreException e) {
					e.printStackTrace();
					TdsLogging.getDefault().logError(e);
				}
			}
		}

	}

	/**
	 * Marca todos os breakpoints instalados para serem removidos no servidor.
	 */
	public final void breakpointClear() {
		flagAllBreakpointsToClearInServer();
	}

	/**
	 * {@inheritDoc} //
	 */
	public final void breakpointManagerEnablementChanged(boolean enabled) {

		// Replays every breakpoint of this model through breakpointAdded or breakpointRemoved.
		// Disabling globally therefore turns each recorded row into a "0" row, and re-enabling
		// writes "1" rows again.
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(getModelIdentifier());

		// Raised before the loop, so a sync is requested even when the model has no breakpoints.
		setNeedSyncBreakpoints(true);
		for (int i = 0; i < breakpoints.length; i++) {
			IBreakpoint iBreakpoint = breakpoints[i];

			if (enabled) {
				breakpointAdded(iBreakpoint);
			} else {
				breakpointRemoved(iBreakpoint, null);
			}

		}
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {
		try {
			if (breakpoint instanceof AdvPLLineBreakpoint) {
				AdvPLLineBreakpoint tdsBreakpoint = (AdvPLLineBreakpoint) breakpoint;
				processBreakpoint(tdsBreakpoint, delta, false);
			}
		} catch (CoreException e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final boolean canDisconnect() {
		return false;
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final boolean canResume() {
		return advplThread.canResume();
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final boolean canSuspend() {

		// Suspension is offered only while the target is neither terminated nor already suspended.
		// Note that isTerminated can itself start termination.
		if (!isTerminated() && !isSuspended()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final boolean canTerminate() {
		return advplThread.canTerminate();
	}

	public final void disableAllBreakpointsInServer() {
		updateAllBreakpointsEnablement(false);
	}

	/**
	 * {@inheritDoc} //
	 */

	public final void disconnect() throws DebugException {
		// The local variable holds the same object as the field.
		AdvPLDebugServer debugServer = getAdvPLDebugServer();
		debugServer.disconnect();
	}

	public final void enableAllBreakpointsInServer() {
		updateAllBreakpointsEnablement(true);
	}

	/**
	 * Metodo disparado pelo servidor para o eclipse avaliar uma expressão qualquer
	 *
	 * @param expression
	 * @return String[] - Primeiro parametro informa o tipo, segundo indica o valor
	 *         padronizado
	 */
	public final String[] evalExpression(String expression) throws DebugException {

		// Returns null on any failure. An EOF is only logged, while other I/O errors and
		// interruption also end the session through terminate. Only after a successful call are
		// the debug context listeners notified, with event flag 7.
		String[] synchronizedExpression = null;
		try {
			synchronizedExpression = getAdvPLDebugServer().syncExpression(expression);
			DebugContextEvent event = new DebugContextEvent(this, StructuredSelection.EMPTY, 7);
			fire(event);
		} catch (EOFException e) {
			e.printStackTrace();
			ServerUtil.logDebugInfo("EVAL EXPRESSION ERROR: " + e.getMessage()); //$NON-NLS-1$

		} catch (IOException e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError(e);
			ServerUtil.logDebugInfo("EVAL EXPRESSION ERROR: " + e.getMessage()); //$NON-NLS-1$
			terminate();
		} catch (InterruptedException e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError(e);
			ServerUtil.logDebugInfo("EVAL EXPRESSION ERROR: " + e.getMessage()); //$NON-NLS-1$
			terminate();

		}
		return synchronizedExpression;
	}

	public final AdvPLVariable findVariableInCurrentStack(String expression) throws DebugException {
		AdvPLStackFrame currentStack = getAdvPLThreadCurrentStack();
		// Returns null when there is no current stack frame, for example after termination, when
		// getThreads is empty.
		return currentStack != null ? currentStack.findVariable(expression) : null;
	}

	public final void fireDBTableEvent() {
		// Notifies debug context listeners with flag 12. terminate also calls this near the end of
		// its teardown.
		DebugContextEvent event = new DebugContextEvent(this, StructuredSelection.EMPTY, 12);
		fire(event);
	}

	public void fireDebugFinishedEvent() {

		System.out.println("AdvPLDebugTarget.fireDebugFinishedEvent() - Chamando processos apos finalizar debug");
		// Disconnects only if still connected, then has the thread send its terminate event and
		// drop its listeners.
		if (debugServer.isConnected()) {
			debugServer.disconnect();
		}

		advplThread.sendTerminateEventAfterDisconnect();
		advplThread.removeAllListeners();
	}

	public final ISelection getActiveContext() {
		return null;
	}

	public final AdvPLDebugServer getAdvPLDebugServer() {
		return debugServer;
	}

	public List<List<String>> getBreakpointList() {

		List<List<String>> tmp;

		// The outer list is a shallow ArrayList copy, so the row lists are shared. A later flag
		// flip in a row is visible through an earlier copy.
		if (breakpointServerList != null) {
			tmp = new ArrayList<List<String>>(breakpointServerList);
		} else {
			tmp = new ArrayList<List<String>>();
		}

		return tmp;
	}

	public final List<AdvPLLineBreakpoint> getBreakpointsInstalledList() {
		return breakpointsInstalledList;
	}

	public final IAppServerEvent getCurrentEvent() {
		// Returns the head without removing it, or null when the queue is empty.
		return eventsList.peek();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.debug.core.model.IDebugElement#getDebugTarget()
	 */
	@Override
	public IDebugTarget getDebugTarget() {
		return this;
	}

	public final Object getFoundSourceElement(String programFullName) {
		return foundSourceMap.get(programFullName);
	}

	public final boolean getIgnoreSourceNotFound() {
		return ignoreSourceNotFound;
	}

	public final Object getLastSourceFound() {
		return sourceElement;
	}

	/**
	 * {@inheritDoc} //
	 */
	public final ILaunch getLaunch() {
		return iLaunch;
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final IMemoryBlock getMemoryBlock(long startAddress, long length) throws DebugException {
		return null;
	}

	/**
	 * {@inheritDoc} //
	 */

	public final String getName() throws DebugException {

		// With a start program "U_TEST" and debug id 3 the name is "U_TEST:3". A missing or blank
		// attribute falls back to the server's name.
		String startProgram = this.getLaunch().getAttribute("ADVPLStartProgram"); //$NON-NLS-1$

		if (startProgram != null && startProgram.trim().length() > 0) {
			return startProgram + ":" + debugServer.getDebugId(); //$NON-NLS-1$
		} else {
			return debugServer.getServerInfo().getName();
		}
	}

	public final boolean getNeedSyncBreakpoint() {
		return needsSyncBreakpoint;
	}

	public final IWorkbenchPart getPart() {
		return this.workbenchPart;
	}

	/**
	 * {@inheritDoc} //
	 */
	public final IProcess getProcess() {
		return iProcess;
	}

	public String getServerDebugId() {
		return serverDebugId;
	}

	public final List<IStackFrame> getStackFramesList() {
		List<IStackFrame> stackFramesList = null;
		// Null after termination, because getThread returns null then.
		AdvPLThread thread = getThread();
		if (thread != null) {
			stackFramesList = thread.getStackFramesList();
		}
		return stackFramesList;
	}

	public final List<List<String>> getStackTrace() throws IOException, InterruptedException {

		return debugServer.getStackTrace();

	}

	public final List<List<String>> getTables(int stackLevel, List<String> tableNameFilterList) throws Exception {

		return debugServer.getTables(stackLevel, tableNameFilterList);

	}

	public final List<AdvPLVariableTable> getTableVariableList() throws DebugException {
		AdvPLStackFrame currentStack = getAdvPLThreadCurrentStack();
		return currentStack != null ? currentStack.getTableVariableList() : null;
	}

	/**
	 * {@inheritDoc} //
	 */
	public final AdvPLThread getThread() {
		// isTerminated may trigger terminate as a side effect before this returns null.
		if (isTerminated()) {
			return null;
		}
		return advplThread;
	}

	/**
	 * {@inheritDoc} //
	 */
	public final IThread[] getThreads() throws DebugException {
		if (isTerminated()) {
			return new IThread[0];
		}
		return new IThread[] { advplThread };
	}

	public final List<List<String>> getVariables(int stackLevel, VariableModifier modifier) throws Exception {

		List<List<String>> variables = debugServer.getVariables(stackLevel, modifier);

		return variables;

	}

	public final List<AdvPLVariable> getVariablesList() {
		return null;
	}

	@Override
	public final void handleEvent(IAppServerEvent evt) {
		// Only DEBUGSTART and DEBUGEXCEPTION are handled here. Every other event type is left to
		// the other listeners in the dispatch loop. An interruption during start is printed and
		// not rethrown.
		switch (evt.getEventType()) {

		case DEBUGSTART:
			try {
				started((DebugStartedEvent) evt);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case DEBUGEXCEPTION:
			processDebugException((DebugExceptionEvent) evt);
			break;
		default:
		}

	}

	/**
	 * {@inheritDoc} //
	 */
	public final boolean hasThreads() throws DebugException {

		return true;
	}

	/**
	 * Instala todos os breakpoints a serem instalados
	 */
	public final void installDeferredBreakpoints() {
		// Called on DEBUGSTART. The manager's global enablement is passed as the add flag, so when
		// the manager is disabled every breakpoint is taken off the installed list and written as
		// a "0" row.
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(getModelIdentifier());

		for (int i = 0; i < breakpoints.length; i++) {
			IBreakpoint iBreakpoint = breakpoints[i];
			if (iBreakpoint instanceof AdvPLLineBreakpoint) {
				AdvPLLineBreakpoint tdsBreakpoint = (AdvPLLineBreakpoint) iBreakpoint;
				try {
					boolean enabled = DebugPlugin.getDefault().getBreakpointManager().isEnabled();
					processBreakpoint(tdsBreakpoint, null, enabled);
				} catch (CoreException e) {
					TdsLogging.getDefault().logError(e);
					e.printStackTrace();

				}
			}
		}
	}

	public final boolean isDisconnected() {
		AdvPLDebugServer debugServer = getAdvPLDebugServer();
		// True until the server reports that debugging has started, and again once it reports that
		// debugging has stopped.
		return !debugServer.getDbgStarted();
	}

	/**
	 * {@inheritDoc} //
	 */
	public final boolean isProcessTerminated() {
		// A target without a process counts as not terminated.
		boolean processTerminated = false;
		if (getProcess() != null) {
			processTerminated = getProcess().isTerminated();
		}
		return processTerminated;
	}

	public final boolean isSkipSuspend() {
		return skipSuspend;
	}

	/**
	 * Verifica se a source file foi localizada via as localizações mapeadas no
	 * Configuration do passistente de lancamento
	 *
	 * @param programNameFromServer
	 * @return sourceFound
	 */
	public final boolean isSourceInLookupConfiguration(String programNameFromServer) {
		boolean sourceFound = false;
		// Without a source locator the method returns false, and neither sourceElement nor the map
		// is touched.
		ISourceLocator sourceLocator = this.iLaunch.getSourceLocator();
		if (sourceLocator != null) {
			try {
				AdvPLStackFrame advPLThreadCurrentStack = getAdvPLThreadCurrentStack();
				// The lookup is done for the current stack frame. programNameFromServer is used
				// only as the map key.
				sourceElement = sourceLocator.getSourceElement(advPLThreadCurrentStack);
				// A WelmerenEmptyFile counts as not found. The last lookup result is kept in
				// sourceElement even then, but only real matches enter the map, keyed by the
				// server's program name.
				if (sourceElement != null && !(sourceElement instanceof WelmerenEmptyFile)) {
					addToFoundSourceMap(programNameFromServer, sourceElement);
					sourceFound = true;
				}
			} catch (DebugException e) {
				e.printStackTrace();
			}
		}
		return sourceFound;
	}

	public final Boolean isStackVariablesRefreshed() {
		return stackVariablesRefreshed;
	}

	public final boolean isSuspended() {
		return advplThread.isSuspended();
	}

	public final boolean isSynchingDataDictionary() {
		return synchingTables;
	}

	@Override
	public final boolean isTerminated() {
		// The thread's flag is checked first. If only the process has ended while the session is
		// still marked as debugging, terminate runs from here, so this query can tear down the
		// session.
		boolean processTerminated = false;

		if (advplThread != null) {
			processTerminated = advplThread.isTerminated();
		}

		if (!processTerminated) {
			processTerminated = isProcessTerminated();

			if (processTerminated && DebugActivator.getDefault().isDebugging()) {
				ServerUtil.logDebugInfo("AdvPLDebugTarget.isTerminated: processTerminated=true && DebugStarted=true"); //$NON-NLS-1$
				terminate();
			}
		}
		// Whenever the answer is true, every waiter on the shared monitor is woken, so the job's
		// waitForServer and terminate's waitDispatchJob stop waiting early.
		if (processTerminated) {
			synchronized (debugSemaphore) {
				// libera quem estiver aguardando o semaforo
				debugSemaphore.notifyAll();
			}
		}

		return processTerminated;
	}

	/**
	 * Removes a breakpoint de toda a lista de breakpoints que serão sincronizados
	 * com o servidor
	 *
	 * @param sourceName
	 * @param lineNumber
	 */
	public void removeBreakpointInServer(String sourceName, int lineNumber) {
		// Writes or flips the row to "0" and raises the sync flag. A row is added even if the
		// breakpoint was never sent.
		addRemoveBreakpointInServerList(sourceName, lineNumber, false);

	}

	public final void removeDebugContextListener(IDebugContextListener listener) {
		debugContextListeners.remove(listener);
	}

	/**
	 * Remove um listener do DebugTarget
	 *
	 */
	public final void removeEventListener(ITDSDebugEventListener listener) {
		eventListeners.remove(listener);
	}

	public final void resume() throws DebugException {
		// Resume is entirely delegated to the single thread.
		advplThread.resume();
	}

	/**
	 * Inicia o {@link EventDispatchJob}
	 */
	public final void schedulleDispatchJob() {
		// Reschedules only while the process exists and is alive. The constructor schedules the
		// job unconditionally.
		if (iProcess != null && !iProcess.isTerminated()) {
			eventDispatchJob.schedule();
		}
	}

	public final void setNeedSyncBreakpoints(boolean needSync) {
		needsSyncBreakpoint = needSync;
	}

	/**
	 * {@inheritDoc} //
	 */
	public final void setProcess(IProcess process) {
		iProcess = process;
	}

	public final void setSkipSuspend(boolean skipSuspend) {
		this.skipSuspend = skipSuspend;
	}

	public final void setStackVariablesRefreshed(Boolean stackVariablesRefreshed) {
		this.stackVariablesRefreshed = stackVariablesRefreshed;
	}

	public final void setSynchingTables(boolean isSynchingDataDictionary) {
		this.synchingTables = isSynchingDataDictionary;
	}

	public final boolean sourceEditorIsOpen(String programFull) {
		boolean lFound = false;

		// The active window is null off the UI thread or when no window is focused, so the first
		// open window is used instead.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				if (workbench.getWorkbenchWindowCount() > 0) {
					window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
				}
			}
		}

		if (window != null) {
			IEditorReference editors[] = window.getActivePage().getEditorReferences();
			for (IEditorReference editor : editors) {
				// Compares case-insensitively against the editor reference name, so "a.prw"
				// matches an editor named "A.PRW".
				if (programFull.equalsIgnoreCase(editor.getName())) {
					lFound = true;
					break;
				}
			}
		}
		return lFound;
	}

	public final IAppProfileCore startDebugger(boolean showProfile, boolean multiThread) {

		IAppProfileCore profileInfoServer = null;

		// Re-arms terminate for this new session. The debugging flag is raised before the server
		// starts because the dispatch loop and waitForServer stop as soon as it is false.
		terminateProcessFinished = false;
		AdvPLDebugServer debugServer = getAdvPLDebugServer();
		try {

			DebugActivator.getDefault().setDebugging(true);
			profileInfoServer = debugServer.startDebugger(showProfile, multiThread);

		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError("Depura\u00e7\u00e3o interrompida abruptamente."); //$NON-NLS-1$
			ServerUtil.logDebugInfo("STARTDEBUGGER EXCEPTION: " + e.getStackTrace()); //$NON-NLS-1$
			// On any start failure, null is returned and the session is torn down if it is not
			// already terminated.
			if (!isTerminated()) {
				terminate();
			}
		}

		return profileInfoServer;
	}

	public void setIgnoreFileNotFound(boolean ignoreFileNotFound) {
		this.ignoreSourceNotFound = ignoreFileNotFound;

	}

	/**
	 * Verifica se a tipo de breakpoint enviando possui um LaunchType
	 * correspondente
	 *
	 * @param breakpoint
	 */
	@Override
	public final boolean supportsBreakpoint(IBreakpoint breakpoint) {
		// A terminated target supports no breakpoints. Otherwise only AdvPLLineBreakpoint
		// instances of this model's identifier qualify.
		if (isTerminated()) {
			return false;
		}
		if (breakpoint.getModelIdentifier().equals(getModelIdentifier())) {
			if (breakpoint instanceof AdvPLLineBreakpoint) {
				return true;
			}
			return false;
		}
		return false;
	}

	public final boolean supportsStorageRetrieval() {
		return false;
	}

	/**
	 * {@inheritDoc} //
	 */
	@Override
	public final void suspend() throws DebugException {
		// Only a suspend event with CLIENT_REQUEST detail is fired here. Nothing is sent to the
		// server from this method.
		fireSuspendEvent(DebugEvent.CLIENT_REQUEST);
	}

	public final void synchronizeAllBreakpoints() throws IOException, InterruptedException {
		AdvPLDebugServer debugServer = getAdvPLDebugServer();

		// The flag is cleared only after the server call returns, so if it throws, the full list
		// is sent again on the next call.
		boolean needToSyncBreakpoints = getNeedSyncBreakpoint();
		ServerUtil.logDebugInfo("DebugTarget - Necessita sincronizar BREAKPOINTS=" + needToSyncBreakpoints); //$NON-NLS-1$
		if (needToSyncBreakpoints) {
			List<List<String>> breakpointList = getBreakpointList();
			debugServer.synchronizeAllBreakPoints(breakpointList);
			setNeedSyncBreakpoints(false);
		}
	}

	public final List<List<String>> synchronizeTable(Integer stackLevel, String tableName) throws Exception {

		return debugServer.synchronizeTable(stackLevel, tableName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void terminate() {
		// The coverage notification happens on every call, including repeated calls after teardown
		// has finished.
		CoverageCore.getInstance().addTerminateProcess();

		if (terminateProcessFinished) {
			return;
		}

		// Waiters are woken before the teardown takes the monitor, so the dispatch job can leave
		// waitForServer and notice the end of the session.
		synchronized (debugSemaphore) {
			debugSemaphore.notifyAll();
		}

		// The finished flag is checked and set under the monitor at the start of the block below,
		// so any later caller, including one that takes the monitor while the teardown waits or a
		// nested call through isTerminated, returns early.
		synchronized (debugSemaphore) {
			if (terminateProcessFinished) {
				return;
			}
			terminateProcessFinished = true;

			ServerUtil.logDebugInfo("DebugTarget - FINALIZANDO PROCESSO DE DEBUG"); //$NON-NLS-1$
			// Clearing the debugging flag first makes the dispatch loop and waitForServer stop on
			// their next check.
			DebugActivator.getDefault().setDebugging(false);
			advplThread.setTerminateFlags();

			// Releases the monitor for up to five seconds so the dispatch job can finish its
			// current event.
			waitDispatchJob();

			// Flags the installed breakpoints as "0" rows, then the process and launch are ended,
			// and only after that are the lists and listener registrations dropped.
			breakpointClear();
			terminateProcess();// Termina o Launch e o Processo (Eclipse)
			debugSemaphore.notifyAll();
			clearAllLists();
			eventDispatchJob.cancel();

			// The thread's terminate event is sent before the server disconnect. Listeners are
			// told through the DB table event and the terminate event only after that.
			advplThread.sendTerminateEventBeforeDisconnect(iLaunch);
			ServerUtil.logDebugInfo("DebugTarget-Terminate: Chamando disconnect do servidor"); //$NON-NLS-1$
			disconnectServerDebugger();
			fireDBTableEvent();
			fireTerminateEvent();

			// retira referencia do listener deste DebugTarget
			removeEventListener(this);

			terminateProcessFinished = true;
			TdsLogging.getDefault().logInformation(Messages.AdvPLDebugTarget_20);
			ServerUtil.logDebugInfo("DebugTarget-Terminate: processo de terminate encerrado"); //$NON-NLS-1$
			ServerUtil.endDebugLogging();
		}

	}

	/**
	 * Aguarda o dispatch job terminare o processamento dos eventos
	 */
	private void waitDispatchJob() {
		// Must run while holding debugSemaphore, because wait requires the monitor. terminate
		// calls it inside its synchronized block. The job is cancelled only when no events are
		// pending.
		if (eventsList.size() == 0) {
			this.eventDispatchJob.cancel();
		}

		// Job.NONE means the job is neither waiting nor running, so there is nothing to wait for.
		// Otherwise the wait ends after 5000 ms or at the first notifyAll.
		if (this.eventDispatchJob != null && this.eventDispatchJob.getState() != (Job.NONE)) {
			try {
				if (eventsList.size() == 0) {
					this.eventDispatchJob.cancel();
				}
				debugSemaphore.wait(5 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adiciona um breakpoint do TDS Studio para a lista de breakpoints que serao
	 * instalados no servidor.
	 *
	 * @param tdsBreakpoint
	 */
	private void addRemoveBreakpointInServerList(AdvPLLineBreakpoint tdsBreakpoint, boolean add) throws CoreException {

		// Throws CoreException if the breakpoint's marker attributes cannot be read. No row is
		// changed in that case.
		String sourceName = tdsBreakpoint.getSourceName();
		int lineNumber = tdsBreakpoint.getLineNumber();

		addRemoveBreakpointInServerList(sourceName, lineNumber, add);
	}

	private void addRemoveBreakpointInServerList(String sourceName, int lineNumber, boolean add) {
		// Rows are matched by exact, case-sensitive source name and line. Removing ("A.PRW", 10)
		// flips an existing ["A.PRW","10","1"] row to "0", or appends ["A.PRW","10","0"] when no
		// row matches.
		String addAsString = add ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
		List<String> tmpBpArray = null;

		for (List<String> bpArray : this.breakpointServerList) {

			String sourceNameInstalled = bpArray.get(0);
			String lineNumberInstalledAsString = bpArray.get(1);
			// The stored line was written with String.valueOf, so parsing it back cannot fail.
			int lineNumberInstalled = Integer.parseInt(lineNumberInstalledAsString);

			if (sourceNameInstalled.equals(sourceName) && lineNumberInstalled == lineNumber) {
				bpArray.set(2, addAsString); // tipo de operacao (add/remove)
				tmpBpArray = bpArray;
				break;
			}

		}

		if (tmpBpArray == null) {
			tmpBpArray = new ArrayList<String>();
			tmpBpArray.add(sourceName); // sourceName
			tmpBpArray.add(String.valueOf(lineNumber)); // lineNumber
			tmpBpArray.add(add ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
			this.breakpointServerList.add(tmpBpArray);
		}

		// Set for both add and remove, so the next synchronizeAllBreakpoints call sends the whole
		// list.
		setNeedSyncBreakpoints(true);
	}

	private void addToFoundSourceMap(String programFullName, Object sourceElement) {
		foundSourceMap.put(programFullName, sourceElement);
	}

	@SuppressWarnings("deprecation")
	private void clearAllLists() {
		// Unregistering from the breakpoint manager stops further breakpoint callbacks after
		// teardown.
		if (this.eventsList != null && !this.eventsList.isEmpty()) {
			this.eventsList.clear();
		}
		DebugPlugin debugPlugin = DebugPlugin.getDefault();

		if (debugPlugin != null) {
			IBreakpointManager breakpointManager = debugPlugin.getBreakpointManager();
			if (breakpointManager != null) {
				breakpointManager.removeBreakpointListener(this);
				breakpointManager.removeBreakpointManagerListener(this);
			}
		}
		this.breakpointsInstalledList.clear();
		this.breakpointServerList.clear();
	}

	private void disableAnimateDebug() {

		// Acts only while animate debugging is running, and flips that command's toggle state
		// through the command service.
		if (DebugActivator.getDefault().isAnimateDebugRunning()) {
			ICommandService commandService = (ICommandService) PlatformUI.getWorkbench().getService(ICommandService.class);
			String commandId = "br.com.welmeren.tds.debug.ui.command.toggleanimate"; //$NON-NLS-1$
			Command command = commandService.getCommand(commandId);

			try {
				HandlerUtil.toggleCommandState(command);
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

	private void disconnectServerDebugger() {

		ServerUtil.logDebugInfo("DebugTarget - disconnectServerDebugger - inciando isConnected()"); //$NON-NLS-1$
		boolean isConnected = true;
		ServerUtil.logDebugInfo("DebugTarget - disconnectServerDebugger - IsConnected: " + isConnected); //$NON-NLS-1$
		if (isConnected) {
			ServerUtil.logDebugInfo("DebugTarget - disconnectServerDebugger - chamando disconnect: " + isConnected); //$NON-NLS-1$
			debugServer.disconnect();
			ServerUtil.logDebugInfo("DebugTarget - disconnectServerDebugger - disconnect finalizado: " + isConnected); //$NON-NLS-1$
		}
	}

	private void fire(final DebugContextEvent event) {
		// ListenerList returns a copy of its listeners, so changes during delivery do not affect
		// this pass. SafeRunner stops one listener's exception from skipping the others.
		Object[] listeners = debugContextListeners.getListeners();
		for (int i = 0; i < listeners.length; i++) {
			final IDebugContextListener listener = (IDebugContextListener) listeners[i];
			SafeRunner.run(new ISafeRunnable() {

				@Override
				public void handleException(Throwable exception) {
					exception.printStackTrace();
				}

				@Override
				public void run() throws Exception {
					listener.debugContextChanged(event);
				}
			});
		}
	}

	/**
	 * Marca todos os breakpoints instalados para serem removidos no servidor
	 */
	private void flagAllBreakpointsToClearInServer() {

		// Only the server rows are changed, each flipped to "0". The installed list keeps its
		// entries until clearAllLists.
		synchronized (breakpointsInstalledList) {

			for (int i = 0; i < breakpointsInstalledList.size(); i++) {
				IBreakpoint breakpoint = breakpointsInstalledList.get(i);

				if (breakpoint instanceof AdvPLLineBreakpoint) {

					try {
						AdvPLLineBreakpoint tdsBreakpoint = (AdvPLLineBreakpoint) breakpoint;
						addRemoveBreakpointInServerList(tdsBreakpoint, false);
					} catch (CoreException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	private AdvPLStackFrame getAdvPLThreadCurrentStack() throws DebugException {
		// Returns the current stack of the first AdvPLThread found, or null once getThreads is
		// empty after termination.
		for (IThread iThread : getThreads()) {
			if (iThread instanceof AdvPLThread) {
				AdvPLThread advplThread = (AdvPLThread) iThread;
				return advplThread.getCurrentStack();
			}
		}
		return null;
	}

	private void processBreakpoint(AdvPLLineBreakpoint tdsBreakpoint, IMarkerDelta delta, boolean add)
			throws CoreException {

		// On add, every breakpoint enters the installed list, but only enabled, registered ones
		// get a "1" row. On removal, a "0" row is always written, even for a breakpoint that never
		// got a "1" row.
		synchronized (breakpointsInstalledList) {
			if (add) {
				breakpointsInstalledList.add(tdsBreakpoint);
				if (tdsBreakpoint.isEnabled()) {
					if (tdsBreakpoint.isRegistered()) {
						addRemoveBreakpointInServerList(tdsBreakpoint, add);
					}
				}
			} else {
				breakpointsInstalledList.remove(tdsBreakpoint);
				addRemoveBreakpointInServerList(tdsBreakpoint, add);
			}
		}
	}

	/**
	 * Trata o evento de inicio de depuracao vindo do servidor.
	 *
	 * @param event
	 * @throws InterruptedException
	 */

	private void started(DebugStartedEvent event) throws InterruptedException {

		ServerUtil.logDebugInfo("DebugTarget - Notificando TDS sobre evento STARTDEBUG"); //$NON-NLS-1$
		this.serverDebugId = event.getDebugId();
		// notifyListeners iterates over an array taken before this call, so the thread added here
		// does not receive this DEBUGSTART event, only later ones.
		addEventListener(advplThread);
		// Pending breakpoints are recorded before the thread is told that debugging has started,
		// and the debug id is handed to the server last.
		installDeferredBreakpoints();
		advplThread.debugStarted();
		ServerUtil.logDebugInfo("DebugTarget - Notificando TDS sobre evento STARTDEBUG - OK"); //$NON-NLS-1$
		fireCreationEvent();
		ServerUtil.logDebugInfo(
				"DebugServer - Setting DebugID = " + this.serverDebugId + " - DebugServer=" + this); //$NON-NLS-1$ //$NON-NLS-2$
		getAdvPLDebugServer().setDebugId(this.serverDebugId);

	}

	private void terminateProcess() {
		try {
			// The process is ended before the launch. A DebugException from either call is only
			// printed, so the teardown continues.
			if (getProcess() != null && !getProcess().isTerminated()) {
				getProcess().terminate();
			}

			if (this.iLaunch != null) {
				this.iLaunch.terminate();
			}

		} catch (DebugException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Define a ativacao ou desativacao de todos os breakpoints da lista
	 * breakpointServerList
	 *
	 * @param isEnabled
	 */
	private void updateAllBreakpointsEnablement(boolean isEnabled) {

		// Every row gets the same flag. With rows present, disabling writes "0" into each and
		// requests a sync. With an empty list, any pending sync request is cleared.
		String isEnabledAsString = isEnabled ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$

		if (breakpointServerList != null) {

			for (List<String> breakpointInfo : this.breakpointServerList) {
				breakpointInfo.set(2, isEnabledAsString); // Define como enabled/disabled
			}
			this.setNeedSyncBreakpoints(!this.breakpointServerList.isEmpty());
		}

	}

	/**
	 * Logs the message with its line, a header, then one line per call-stack entry with the
	 * program name upper-cased, and finally ends the session. It always returns true.
	 */
	final boolean processDebugException(DebugExceptionEvent evt) {
		TdsLogging.getDefault()
				.logError(String.format("%s %s (%s)", Messages.AdvPLDebugServer_2, evt.getExceptionText(), evt.getExceptionLine())); //$NON-NLS-1$
		TdsLogging.getDefault().logError(Messages.AdvPLDebugServer_5);
		// getExceptionCount bounds the loop, so both the program and line lists must hold at least
		// that many entries.
		for (int i = 0; i < evt.getExceptionCount(); i++) {
			TdsLogging.getDefault().logError(String.format("\t%s (%s)", ((String) evt.getExceptionPrograms().get(i)).toUpperCase(), //$NON-NLS-1$
					evt.getExceptionLines().get(i)));
		}
		ServerUtil.logDebugInfo("AdvPLDebugTarget.processDebugException: " + evt.getExceptionText() + " - Program: " + //$NON-NLS-1$ //$NON-NLS-2$
				evt.getExceptionPrograms() + " - Line: " + evt.getExceptionLine()); //$NON-NLS-1$
		this.terminate();
		return true;
	}

	/**
	 * Job Responsavel por verificar na lista de events eventos que serao
	 * disparados para o eclipse via eventListeners
	 */
	class EventDispatchJob extends Job {

		EventDispatchJob() {
			super("Debugger Event Dispatch"); //$NON-NLS-1$
			// A system job is not shown in the progress views.
			setSystem(true);
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			IAppServerEvent event = null;
			IStatus status = Status.OK_STATUS;

			ServerUtil.logDebugInfo(MessageFormat.format("DispatchJob - Iniciando DispatchJob (IsDebugging: {0})", DebugActivator.getDefault().isDebugging())); //$NON-NLS-1$

			boolean isTerminated = isTerminated();
			boolean isDebugging = DebugActivator.getDefault().isDebugging();

			// Handles one queued event per pass, then waits for the server. The loop ends as soon
			// as the target is terminated or debugging is switched off.
			while (!isTerminated && isDebugging) {

				event = eventsList.peek();
				logEventRead(event);

				if (event != null) {
					notifyListeners(event);
					ServerUtil.logDebugInfo("DispatchJob - Processamento Interno finalizado"); //$NON-NLS-1$
				}

				// Polling only after all listeners have run keeps the event at the head of the
				// queue while it is being handled. On an empty queue, poll simply returns null.
				eventsList.poll();

				synchronized (debugSemaphore) {
					// Wakes any thread waiting on the monitor, such as terminate inside
					// waitDispatchJob, after each pass.
					debugSemaphore.notifyAll();
				}

				status = waitForServer();

				isTerminated = isTerminated();
				isDebugging = DebugActivator.getDefault().isDebugging();
				logContinueDispatchJob(isTerminated, isDebugging);

			}
			ServerUtil.logDebugInfo("DispatchJob - Tamanho remanescente da lista de eventos: " + eventsList.size()); //$NON-NLS-1$
			// Events left over after the loop are dropped without being handed to listeners.
			if (eventsList.size() > 0) {
				eventsList.clear();
			}

			boolean debugging = DebugActivator.getDefault().isDebugging();
			logDebugEndingState(debugging);
			// Termination is requested when debugging was switched off or the launch is still
			// running. A repeated call returns early through the finished flag.
			if (!debugging || (iLaunch != null && !iLaunch.isTerminated())) {
				terminate();
			}

			ServerUtil.logDebugInfo("DispatchJob - Finalizando DispatchJob"); //$NON-NLS-1$
			return status;
		}

		@Override
		public void canceling() {
			// Wakes waitForServer so it rechecks its conditions right away instead of after its
			// five-second slice.
			synchronized (debugSemaphore) {
				debugSemaphore.notifyAll();
			}
		}

		private void logDebugEndingState(boolean debugging) {
			ServerUtil.logDebugInfo(MessageFormat.format("DispatchJob - isDebugging: {0} - fLaunch is terminated: {1}", //$NON-NLS-1$
					debugging, iLaunch != null ? iLaunch.isTerminated() : "null")); //$NON-NLS-1$
		}

		private void logContinueDispatchJob(boolean isTerminated, boolean isDebugging) {
			ServerUtil.logDebugInfo(String.format("DispatchJob - Espera pelo SERVER finalizada, continuar DispatchJob: %s (IsTerminated: %s - IsDebugging: %s)", //$NON-NLS-1$
					!isTerminated && isDebugging, isTerminated, isDebugging));
		}

		private boolean eventIsEmpty() {
			if (eventsList.isEmpty() || eventsList.peek() == null) {
				return true;
			} else {
				return false;
			}
		}

		private void notifyListeners(IAppServerEvent event) {
			// An array copy is taken because listeners may be added or removed during handleEvent,
			// for example by started or terminate.
			Object[] listeners = eventListeners.toArray();

			for (int i = 0; i < listeners.length; i++) {
				ITDSDebugEventListener listener = (ITDSDebugEventListener) listeners[i];
				listener.handleEvent(event);
			}
		}

		private IStatus waitForServer() {
			// Waits in five-second slices while the queue is empty, the server reports debugging
			// started, the launch is running and debugging is active. Any notifyAll on the shared
			// monitor ends a slice early.
			IStatus status = Status.OK_STATUS;
			synchronized (debugSemaphore) {
				try {
					boolean eventIsEmpty = eventIsEmpty();
					boolean dbgStarted = debugServer.getDbgStarted();
					boolean isLaunchTerminated = iLaunch.isTerminated();
					boolean isDebugging = DebugActivator.getDefault().isDebugging();

					while (eventIsEmpty && dbgStarted && !isLaunchTerminated && isDebugging) {
						ServerUtil.logDebugInfo("DispatchJob - Aguardando Servidor..."); //$NON-NLS-1$
						long startTime = System.currentTimeMillis();
						debugSemaphore.wait(5 * 1000);
						logServerWaitEnded(startTime);
						eventIsEmpty = eventIsEmpty();
						dbgStarted = debugServer.getDbgStarted();
						isLaunchTerminated = iLaunch.isTerminated();
						isDebugging = DebugActivator.getDefault().isDebugging();
						ServerUtil.logDebugInfo(String.format("DispatchJob Wait - EventIsEmpty: %s - DbgStarted: %s - Terminated: %s - IsDebugging: %s", eventIsEmpty, dbgStarted, //$NON-NLS-1$
								isLaunchTerminated, isDebugging));
					}
					ServerUtil.logDebugInfo("DispatchJob - debugSemaphore liberado e espera pelo servidor encerrada, retornando para o dispatch job)"); //$NON-NLS-1$
				} catch (InterruptedException e) {
					// Interruption ends the wait with CANCEL_STATUS. run keeps that status only as
					// its return value and still decides from the flags whether to loop again.
					status = Status.CANCEL_STATUS;
					e.printStackTrace();
				}
			}
			return status;
		}

		private void logEventRead(IAppServerEvent event) {
			// The log text is built only when debug logging is active.
			if (ServerConfiguration.getInstance().isDebugLogActive()) {
				String eventAsString = event != null ? event.getEventType().toString() : "null"; //$NON-NLS-1$
				ServerUtil.logDebugInfo("DispatchJob - Lendo evento da lista:" + eventAsString); //$NON-NLS-1$
				ServerUtil.logDebugInfo("DispatchJob - Notificando TDS sobre evento do Server"); //$NON-NLS-1$
			}
		}

		private void logServerWaitEnded(long startTime) {
			if (ServerConfiguration.getInstance().isDebugLogActive()) {
				long endTime = System.currentTimeMillis();
				// Reports how long one wait slice actually lasted, at most about 5000 ms unless a
				// notify came first.
				long duration = endTime - startTime;
				ServerUtil.logDebugInfo("DispatchJob - Espera pelo servidor encerrada (Tempo: " + duration + " millisegundos)"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

}
