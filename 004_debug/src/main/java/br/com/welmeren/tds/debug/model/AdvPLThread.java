/*
 * Adapts a debug session on the AdvPL application server to the Eclipse IThread model and handles
 * each stop the server reports. handleEvent receives server events. An idle event only gets a next
 * action. A get-action event runs a fixed sequence: breakpoint sync, stack rebuild with a variable
 * sync on the top frame, source lookup, a suspend decision by step, breakpoint and listeners, and
 * then a suspend or resume event. The event-handling thread then waits in
 * holdUntilNextActionIsInformed for as long as debugStateKind says suspended. resume, the step
 * methods or terminate, called from another thread, change that state and notify requestSync, and
 * the resulting debugStateDetail becomes the action written back onto the event. debugStateKind,
 * debugStateDetail, currentStack and the listener list are the state these paths share.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.StringPool;
import br.com.welmeren.tds.debug.exception.SkipException;
import br.com.welmeren.tds.debug.listener.IDebugActionListener;
import br.com.welmeren.tds.debug.listener.ITDSDebugEventListener;
import br.com.welmeren.tds.server.ServerConfiguration;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.connector.events.ApplicationServerEventType;
import br.com.welmeren.tds.server.connector.events.DebugActionsType;
import br.com.welmeren.tds.server.connector.events.DebugGetActionEvent;
import br.com.welmeren.tds.server.connector.events.DebugIdleEvent;
import br.com.welmeren.tds.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

/**
 * The event side (handleEvent) blocks while suspended, so resume, the steps and terminate must
 * come from a thread other than the one inside handleEvent; the two sides meet at requestSync.
 */
public class AdvPLThread extends AdvPLDebugElement implements IThread, ITDSDebugEventListener {

	/**
	 * Starts as an empty array so getStackFrames has something to return before the first sync;
	 * syncStackList replaces the whole array in one assignment.
	 */
	private IStackFrame[] frames = new IStackFrame[0];
	/**
	 * NONE is the "no action" value in notifyListener: only listener results below 6 are acted on,
	 * so a result of EVAL (7) or TABLEVIEW (12) never wins there.
	 */
	public final static int NONE = 6;
	public final static int EVAL = 7;
	public final static int TABLEVIEW = 12;

	// 1 = resume, 2 = suspend, 8 = terminate
	private int debugStateKind = 1;
	/**
	 * Reason for the current state: 1, 2 and 4 are step into, over and return, 8 is a step end or
	 * terminate, 16 a breakpoint or listener suspend, 32 a client request;
	 * holdUntilNextActionIsInformed turns it into the server's next action.
	 */
	private int debugStateDetail;

	/**
	 * Created by the first queueRunnable call and reused by later ones.
	 */
	private ThreadJob asyncJob;

	/**
	 * Frame at stack index 0 from the latest syncStackList, null before the first get-action
	 * event; previousStack holds what currentStack was just before that sync.
	 */
	private AdvPLStackFrame currentStack;
	private AdvPLStackFrame previousStack;

	/**
	 * Kept in insertion order. Skip queries stop at the first listener answering true, while
	 * notifyListener asks every enabled listener.
	 */
	private List<IDebugActionListener> debugActionListeners = new ArrayList<>();
	/**
	 * Keyed by the exact program name the server sends, so each distinct spelling costs one lookup
	 * on the target; this class never removes entries.
	 */
	private Map<String, Boolean> sourceLookupCache = new HashMap<>();
	/**
	 * Breakpoint matched at the current stop, or null; handed to listeners and returned by
	 * getBreakpoints.
	 */
	private AdvPLLineBreakpoint advplBreakpoint;
	/**
	 * Rewritten after each listener call, so the last listener asked decides whether suspend and
	 * resume events are fired.
	 */
	private boolean doFireDebugEvent = true;
	private AdvPLDebugTarget advplDebugTarget;
	/**
	 * Written only by getSkipFunctionFlagFromListeners for the top frame; when true,
	 * handleDebugGetEvent returns without waiting for a user action.
	 */
	private boolean isSkipFunction = false;
	/**
	 * Monitor for holdUntilNextActionIsInformed. The resume, step and terminate methods notify it.
	 */
	private Object requestSync = new Object();

	/**
	 * Written only by findSource, which runs only while stepping or with the breakpoint manager
	 * enabled; on other events the previous result stands.
	 */
	private boolean sourceFound;

	/**
	 * Construtor. Trata-se de um wrapper para adaptar uma thread vinda do AppServer
	 * em uma IThread.
	 */
	public AdvPLThread(final AdvPLDebugTarget target) {
		super(target);
	}

	@Override
	public final IBreakpoint[] getBreakpoints() {
		// At most one breakpoint is reported, the one matched at the current stop.
		if (advplBreakpoint == null) {
			return new IBreakpoint[0];
		}
		return new IBreakpoint[] { advplBreakpoint };
	}

	@Override
	public final String getName() {
		return StringPool.ADVPL_THREAD;
	}

	@Override
	public final int getPriority() throws DebugException {
		return 0;
	}

	public final void setStackFrames(final IStackFrame[] stack) {
		this.frames = stack;
	}

	@Override
	public final IStackFrame[] getStackFrames() throws DebugException {
		return frames;
	}

	public final List<IStackFrame> getStackFramesList() {
		// Wraps the array present at call time; a later setStackFrames assigns a new array that
		// this list does not see, and the list cannot grow or shrink.
		return Arrays.asList(this.frames);
	}

	@Override
	public final IStackFrame getTopStackFrame() throws DebugException {
		// After a successful sync this is the same object as the first element of frames.
		return currentStack;
	}

	@Override
	public final boolean hasStackFrames() throws DebugException {
		// Frames are offered only while suspended, even though frames keeps the last stack while
		// running.
		return isSuspended();
	}

	@Override
	public final boolean canResume() {
		return isSuspended();
	}

	@Override
	public final boolean canSuspend() {
		// Suspension comes only from server stops. suspend() below still changes state if called
		// directly.
		return false;
	}

	@Override
	public final boolean canStepInto() {
		return isSuspended();
	}

	@Override
	public final boolean canStepOver() {
		return isSuspended();
	}

	@Override
	public final boolean canStepReturn() {
		return isSuspended();
	}

	@Override
	public final boolean isStepping() {
		// True only while resumed with a step detail (1, 2, 4 or 8); see isStepRequested.
		return isStepRequested();
	}

	public final boolean isResumed() {
		if (debugStateKind == 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean isSuspended() {
		if (debugStateKind == 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Detail 32 marks a start requested by the client. Listeners are told before the resume event
	 * so that their mustNotifyUIAboutDebugEvent answers decide whether that event is fired.
	 */
	public final void debugStarted() {
		debugStateKind = 1;
		debugStateDetail = 32;
		sendDebugStartedEvent();

		if (doFireDebugEvent) {
			fireResumeEvent(32);
		}

	}

	@Override
	public final void resume() throws DebugException {
		synchronized (this) {
			try {
				// Sends breakpoint edits made while suspended to the server before running on; a
				// failure is logged and the resume still happens.
				getAdvPLDebugTarget().synchronizeAllBreakpoints();
			} catch (IOException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
			} catch (InterruptedException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
			}

			// Kind 1 with detail 32, which the waiting event thread maps to RUN.
			internalResume(32);
			if (currentStack != null) {
				currentStack.fireDBTableEvent();
			}
		}

		// The state is written before this notify and the waiter re-reads debugStateKind under
		// requestSync, so it sees the resumed state and leaves its loop. The notify happens after
		// the this lock is released, so the two monitors are never held together here.
		synchronized (requestSync) {
			requestSync.notifyAll();
		}
	}

	@Override
	public final void suspend() throws DebugException {
		synchronized (this) {
			// Only the state changes: no suspend event is fired and no waiter is woken.
			internalSuspend(32);
		}
	}

	@Override
	public final void stepInto() throws DebugException {
		synchronized (this) {
			// Detail 1 maps to STEPINTO; on the next get-action event isStepRequested is true, so
			// the thread suspends again.
			internalResume(1);
		}

		synchronized (requestSync) {
			requestSync.notifyAll();
		}
	}

	@Override
	public final void stepOver() throws DebugException {
		synchronized (this) {
			// Detail 2 maps to STEPOVER for the waiting event thread.
			internalResume(2);
		}

		synchronized (requestSync) {
			requestSync.notifyAll();
		}
	}

	@Override
	public final void stepReturn() throws DebugException {
		synchronized (this) {
			// Detail 4 maps to STEPRETURN for the waiting event thread.
			internalResume(4);
		}

		synchronized (requestSync) {
			requestSync.notifyAll();
		}
	}

	@Override
	public final void terminate() throws DebugException {
		ServerUtil.logDebugInfo("AdvPlThread.terminate(): Terminate acionado, repassando para DebugTarget");

		internalTerminate();
		// internalTerminate leaves detail 32, which would map to RUN; overwriting it with 8 makes
		// the released waiter answer TERMINATED.
		debugStateDetail = 8;

		synchronized (requestSync) {
			requestSync.notifyAll();
		}

		// The cast requires the debug target to be an AdvPLDebugTarget; the waiter is released
		// before the target is terminated.
		AdvPLDebugTarget target = (AdvPLDebugTarget) getDebugTarget();
		target.terminate();
	}

	@Override
	public final boolean canTerminate() {
		return !isTerminated();
	}

	@Override
	public final boolean isTerminated() {
		if (debugStateKind == 8) {
			return true;
		} else {
			return false;
		}
	}

	public final void setTerminateFlags() {
		// Only the kind changes; debugStateDetail keeps its previous value.
		debugStateKind = 8;
	}

	public final AdvPLStackFrame getCurrentStack() {
		return currentStack;
	}

	public final AdvPLStackFrame getPreviousStack() {
		return previousStack;
	}

	public final void queueRunnable(final Runnable evaluation) {
		if (asyncJob == null) {
			asyncJob = new ThreadJob(this);
		}
		asyncJob.addRunnable(evaluation);
	}

	public final boolean stackChanged() {
		// Requires currentStack to be set by a prior sync; previousStack may be null, and then the
		// stacks count as changed.
		return !currentStack.equals(previousStack);
	}

	public final void addDebugActionListener(final IDebugActionListener listener) {
		// Membership is checked with equals, so the same listener is never called twice per
		// notification.
		if (!debugActionListeners.contains(listener)) {
			debugActionListeners.add(listener);
		}
	}

	public final void removeDebugActionListener(final IDebugActionListener listener) {
		if (debugActionListeners.contains(listener)) {
			debugActionListeners.remove(listener);
		}
	}

	public final void removeAllListeners() {
		debugActionListeners.clear();
	}

	public final AdvPLDebugTarget getAdvPLDebugTarget() {
		// Lazy initialization
		if (advplDebugTarget == null) {
			IDebugTarget target = getDebugTarget();
			// If the target is not an AdvPLDebugTarget, null is returned and the lookup is tried
			// again on the next call.
			if (target instanceof AdvPLDebugTarget) {
				this.advplDebugTarget = (AdvPLDebugTarget) target;
			}
		}

		return advplDebugTarget;
	}

	@Override
	public final void handleEvent(final IAppServerEvent event) {

		if (event instanceof DebugIdleEvent) {
			handleDebugIdleEvent((DebugIdleEvent) event);
		}

		if (event instanceof DebugGetActionEvent) {
			DebugGetActionEvent getEvent = (DebugGetActionEvent) event;

			// One listener answering true drops the event entirely: no stack sync, no suspend
			// check and no change to the event's action.
			boolean skipDebugProcessing = getSkipFlagFromListeners(getEvent);

			if (!skipDebugProcessing) {
				try {
					// Processa o evento, pois nenhuma listener pediu para pular a depuracao
					handleDebugGetEvent(getEvent);
				} catch (SkipException e) {
					// Reason 3 comes from checkProgramNameEmpty and reason 1 from a skipped top
					// function. In both cases handleDebugGetEvent had already set the action to
					// RUN before the throw, so the server is told to run.
					if (e.getSkipReason() == 3) {
						ServerUtil.logDebugInfo(
								"SKIPEXCEPTION: Skip realizado por informação incompleta recebida do servidor no DebugGetEvent");
					} else {
						ServerUtil.logDebugInfo("AdvplThread - processStackList - currentStack: " + currentStack
								+ " - isSkipFunction: " + isSkipFunction);
					}
				}
			}
		}
	}

	protected final void notifyListener(final DebugActionWrapper wrapper) throws DebugException {

		// Without listeners the state chosen by the step and breakpoint checks stands unchanged.
		if (debugActionListeners.isEmpty()) {
			return;
		}

		int debugStateDetailByListener = NONE;
		int debugStateDetailControl = NONE;

		// Every listener runs. The smallest value below NONE that any listener returned is the
		// action taken below.
		for (IDebugActionListener listener : debugActionListeners) {

			if (listener.isEnabled()) {
				logListenerNotification(wrapper);
				debugStateDetailByListener = listener.execute(wrapper);
				updateDoFireDebugEventFlag(listener);
			}

			// Example: two listeners return 3 then 1; the control value goes 6, 3, 1, and
			// processStateDetailByListener(1) suspends with detail 16.
			if (debugStateDetailByListener < debugStateDetailControl) {
				debugStateDetailControl = debugStateDetailByListener;
			}

		}

		// If every listener returned NONE or more, the current state is left as the step and
		// breakpoint checks set it.
		if (debugStateDetailControl != NONE) {
			processStateDetailByListener(debugStateDetailControl);
		}
	}

	public final void sendTerminateEventBeforeDisconnect(ILaunch fLaunch) {
		for (IDebugActionListener iDebugActionListener : debugActionListeners) {
			iDebugActionListener.debugFinishedBeforeDisconnect(fLaunch);
		}
	}

	public final void sendTerminateEventAfterDisconnect() {
		for (IDebugActionListener iDebugActionListener : debugActionListeners) {
			iDebugActionListener.debugFinishedAfterDisconnect();
		}
	}

	public int getDebugStateKind() {
		return debugStateKind;
	}

	public int getDebugStateDetail() {
		return debugStateDetail;
	}

	protected void handleDebugGetEvent(final DebugGetActionEvent dbgGetActionEvent) throws SkipException {

		AdvPLDebugTarget debugTarget = getAdvPLDebugTarget();

		// Indica se o debug target esta terminado (ex.: desconectado)
		if (debugTarget.isTerminated()) {
			// A terminated target is answered with no state change and no action set.
			return;
		}

		// Resets to resumed so a stop from the previous event does not carry over; only the step,
		// breakpoint or listener logic below can suspend again.
		debugStateKind = 1;

		synchronizeBreakpoints(debugTarget);

		if (dbgGetActionEvent == null) {
			return;
		}

		String programNameFromServer = dbgGetActionEvent.getProgramFull();
		int sourceLineFromServer = dbgGetActionEvent.getSourceLine();
		ServerUtil.logDebugInfo(
				"Evento recebido pela AdvplThread: ProgramFull = " + programNameFromServer + " - Linha = "
						+ sourceLineFromServer);

		// Atribui por padrao a acao de RUN
		dbgGetActionEvent.setDebugAction(DebugActionsType.RUN);

		checkProgramNameEmpty(programNameFromServer, sourceLineFromServer);

		// Inicializa o stackframe do DebugThread com as informacoes de stack do
		// Advpl
		processStackList(debugTarget, dbgGetActionEvent);

		// Tentar encontrar o fonte apenas quando tem breakpoint/debug step habilitado
		if (isStepRequested() || isBreakpointManagerEnabled()) {
			// Source lookup only matters when a stop is possible, so it is skipped while plainly
			// running with breakpoints disabled.
			findSource(debugTarget, dbgGetActionEvent);
		}

		// IgnoreSourceNotFound eh um controle do usuario para nao suspender
		// nos casos onde o fonte nao foi encontrado
		boolean isIgnoreSourceNotFound = debugTarget.getIgnoreSourceNotFound();

		// Suspension is tried unless the user chose to ignore missing sources and this source was
		// not found.
		if (!isIgnoreSourceNotFound || sourceFound) {
			tryToSuspend(debugTarget, dbgGetActionEvent, isIgnoreSourceNotFound);
		}

		// Runs after tryToSuspend, so tables refresh only when that call left the thread
		// suspended.
		syncTables();

		if (isSkipFunction) {
			return;
		}

		IAppServerEvent currentEvent = debugTarget.getCurrentEvent();

		// No wait happens when there is no current event or when the event is a DEBUGEXCEPTION; in
		// those cases the action set above goes back as is.
		if (currentEvent != null && !currentEvent.getEventType().equals(ApplicationServerEventType.DEBUGEXCEPTION)) {
			// Blocks here while suspended; when not suspended it returns at once, with the action
			// taken from the current detail.
			holdUntilNextActionIsInformed(debugTarget, dbgGetActionEvent);
		}
	}

	protected final void syncStackList() throws SkipException {
		AdvPLDebugTarget debugTarget = getAdvPLDebugTarget();

		// Moved before fetching, so stackChanged compares against the prior top frame even when
		// the fetch fails.
		previousStack = currentStack;

		try {
			// Obtem a lista de itens de stack no formato
			// [<NumLinha>, <Funcao>, <NomeDoFonte>, <Parametros>]
			List<List<String>> stackList = debugTarget.getStackTrace();

			// Cria o vetor do tamanho do stack retornado do appserver
			int sizeStackList = (stackList != null) ? stackList.size() : 0;

			// Realiza o sincronismo da lista de frames
			IStackFrame[] frames = new IStackFrame[sizeStackList];

			// A pilha de funcoes retorna do final para o comeco,
			// entao eh necessario atualizar o nivel do stack para que
			// o topo contenha o ultimo nivel do stack.
			for (int index = 0; index < sizeStackList; index++) {

				// Example with three entries: index 0 gets level 2 and index 2 gets level 0, so
				// the server's first entry is the highest level and becomes the top frame.
				int level = sizeStackList - 1 - index;

				// Obtem a funcao dentro da lista de stack
				List<String> stack = stackList.get(index);

				// A null entry leaves a null slot at that index in the new array.
				if (stack != null) {
					// At index 0 this may throw SkipException(1); the sync is then abandoned and
					// frames keeps the previous array.
					AdvPLStackFrame stackFrame = initializeStackFrame(stack, level, index);
					frames[index] = stackFrame;
				}
			}

			// Atualiza a lista de stacks apenas uma vez
			setStackFrames(frames);
		} catch (IOException e) {
			// On failure frames and currentStack stay as they were, while previousStack already
			// equals currentStack.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	protected void syncTables() {
		// Atualiza a tabela de debug view
		if (currentStack != null && isSuspended()) {
			// The filter list merges every listener's list, or is null when none supplies one.
			currentStack.syncTableVariables(getTableFilterListFromListeners());
		}
	}

	protected void syncVariables() {
		if (!isSkipFunction) {
			ServerUtil.logDebugInfo("*********** Iniciando sincronismo de VARIAVEIS **********");
			// Faz o sincronismo das variaveis
			currentStack.setForceVariablesSync(true);
			currentStack.syncStackVariables();
			ServerUtil.logDebugInfo("*********** Sicnronismo de VARIAVEIS finalizado **********");
			logVariableListSizeInfo();
		}
	}

	protected void tryToSuspend(final AdvPLDebugTarget debugTarget, final DebugGetActionEvent dbgGetActionEvent,
			final boolean isIgnoreSourceNotFound) {
		// With no thread on the target, the default action becomes STEPINTO instead of RUN.
		if (debugTarget.getThread() == null) {
			dbgGetActionEvent.setDebugAction(DebugActionsType.STEPINTO);
		}

		// isSkipSuspend bypasses the step and breakpoint checks, but listeners are still notified
		// below.
		if (!debugTarget.isSkipSuspend()) {
			tryToSuspendByUserAction(debugTarget, dbgGetActionEvent, sourceFound, isIgnoreSourceNotFound);

			// Se nao esta suspenso por um Step, verifica se existe um breakpoint no local
			if (isBreakpointManagerEnabled() && debugStateKind != 2) {
				// Checked only when a step has not already suspended, so a step stop takes
				// precedence over a breakpoint on the same line.
				initializeBreakpoint(debugTarget, dbgGetActionEvent, sourceFound);
				tryToSuspendByBreakpoint();
			}
		}

		// While animating, the line a step reached is shown before the listeners wait and step on.
		if (debugStateKind == 2 && DebugActivator.getDefault().isAnimateDebugRunning()) {
			internalFireSuspendEvent(debugStateDetail);
		}

		// Notifica as listeners
		tryToSuspendByListener(debugTarget, dbgGetActionEvent, sourceFound);

		// Fires after the listeners, so the event matches the final state; for example, a listener
		// resuming after a breakpoint stop yields a resume event.
		fireEventFromDetail();
	}

	private void checkProgramNameEmpty(final String programNameFromServer, final int sourceLineFromServer)
			throws SkipException {
		// Null, empty and whitespace-only names all count as missing.
		if (programNameFromServer == null || programNameFromServer.trim().isEmpty()) {
			TdsLogging.getDefault().logWarning(
					"Atenção, o servidor informou uma parada da depuração em um fonte, porém não informou em qual."
							+ "\nO TDS solicitará que o servidor continue o processo em modo de \"Execução/Run\".");

			TdsLogging.getDefault().logWarning("Evento recebido pela Thread de debug no TDS: NomeDoPrograma = "
					+ programNameFromServer + " - Linha = " + sourceLineFromServer);

			// Reason 3 is what handleEvent reports as incomplete stop information from the server.
			throw new SkipException(3);
		}
	}

	private void logListenerNotification(final DebugActionWrapper wrapper) {
		DebugGetActionEventWrapper wrapperEvent = wrapper.getDbgGetActionEvent();
		ServerUtil.logDebugInfo(
				"Notificando: " + wrapperEvent.getProgramName() + ": " + wrapperEvent.getSourceLine());
	}

	private void internalTerminate() {
		// Detail 32 here is overwritten by terminate(), but stays when a listener asks for
		// termination.
		debugStateKind = 8;
		debugStateDetail = 32;
	}

	/**
	 * Atualiza o atributo <code>debugStateKind</code> para resume e
	 * <code>debugStateDetail</code> com o valor do parametro explicitado.
	 */
	private void internalResume(final int debugStateDetail) {
		debugStateKind = 1;
		this.debugStateDetail = debugStateDetail;
		// The state changes even when events are muted; only the resume event is suppressed.
		if (doFireDebugEvent) {
			fireResumeEvent(debugStateDetail);
		}
	}

	private void internalSuspend(final int detail) {
		// No event is fired here; callers fire through fireEventFromDetail or
		// internalFireSuspendEvent.
		debugStateKind = 2;
		debugStateDetail = detail;
	}

	/**
	 * Dispara o evento de suspend.
	 * 
	 * @param detail the detail
	 */
	private void internalFireSuspendEvent(final int detail) {
		if (doFireDebugEvent) {
			fireSuspendEvent(detail);
		}
	}

	/*
	 * Utilizado para inicializar um stackFrame da AdvplThread com base no que veio
	 * do AppServer
	 */
	private AdvPLStackFrame initializeStackFrame(final List<String> stack, final int level, final int index)
			throws SkipException {
		// Each entry needs at least four elements with a numeric first one; otherwise the parse or
		// get throws and the exception escapes the sync.
		int line = Integer.parseInt(stack.get(0));
		String func = stack.get(1);
		String src = stack.get(2);
		String params = stack.get(3);
		AdvPLStackFrame stackFrame;

		// No primeiro item da pilha, as listeners podem indicar que a funcao
		// deve ser ignorada
		if (index == 0 && getSkipFunctionFlagFromListeners(src, func, line)) {
			// Only the top frame can be skipped; throwing abandons the whole sync before
			// currentStack changes.
			throw new SkipException(1);

		} else {

			// Recuperando o mesmo stackFrame da lista de AdvplStackFrames da AdvplThread
			// (se existir).
			stackFrame = findStackFrame(src, func, level);
		}

		// Reusing a matching frame keeps the same object across stops, and its line, parameters,
		// level and function are updated in place.
		if (stackFrame == null) {
			// Nao existe este AdvplStackFrame - Criar um novo
			stackFrame = new AdvPLStackFrame(this, level, src, func, line, params);
		} else {
			// Atualiza os dados do stackFrame ja existente
			stackFrame.setLineNumber(line);
			stackFrame.setParameters(params);
			stackFrame.setStackLevel(level);
			stackFrame.setFunctionObjectName(func);
		}

		// The top frame becomes currentStack, gets its variables synced, and is published to the
		// activator as the current frame.
		if (index == 0) {
			currentStack = stackFrame;
			syncVariables();
			DebugActivator.getDefault().setCurrentStackFrame(currentStack);
		}

		return stackFrame;
	}

	/*
	 * Utilizado para recuperar um AdvplStackFrame da AdvplThread com base no nome do
	 * fonte da funcao e a posicao no stack (nivel).
	 * 
	 * @return AdvplStackFrame Se existir um frame na AdvplThread com os mesmos
	 * valores enviados por parametro. Caso contrario, null.
	 */
	private AdvPLStackFrame findStackFrame(final String referenceName, final String referenceFunction,
			final int referenceStackLevel) {
		// This still returns the frames of the previous sync, because setStackFrames runs only
		// after the whole loop.
		List<IStackFrame> stackFramesList = this.getStackFramesList();

		for (IStackFrame iStackFrame : stackFramesList) {

			if (iStackFrame instanceof AdvPLStackFrame) {
				AdvPLStackFrame advplFrame = (AdvPLStackFrame) iStackFrame;

				// Recuperando informacoes do stackFrame que deve ser comparado.
				String sourceNameToCompare = advplFrame.getSourceName();
				String functionNameToCompare = advplFrame.getFunctionObjectName();
				int stackLevelToCompare = advplFrame.getStackLevel();

				// Comparando o stack frame retornado do AppServer com o stack frame existente
				// na lista da AdvplThread.
				boolean isEqual = AdvPLStackFrame.compareStackFrame(referenceName, sourceNameToCompare, referenceFunction,
						functionNameToCompare, referenceStackLevel, stackLevelToCompare);

				// The first frame matching source, function and level is returned.
				if (isEqual) {
					return advplFrame;
				}

			} else {
				continue;
			}
		}

		return null;
	}

	private boolean handleDebugIdleEvent(final DebugIdleEvent event) {
		AdvPLDebugTarget advPlDebugTarget = getAdvPLDebugTarget();
		synchronizeBreakpoints(advPlDebugTarget);

		// While suspended the server is answered STEPINTO; otherwise tables are refreshed and the
		// answer is NONE.
		if (debugStateKind == 2) {
			event.setNextAction(DebugActionsType.STEPINTO);
		} else {

			if (currentStack != null) {
				currentStack.fireDBTableEvent();
			}
			event.setNextAction(DebugActionsType.NONE);
		}

		// handleEvent ignores this result.
		return true;
	}

	private void fireEventFromDetail() {
		if (debugStateKind == 2) {
			internalFireSuspendEvent(debugStateDetail);
		} else {
			internalResume(debugStateDetail);
		}
	}

	private void synchronizeBreakpoints(final AdvPLDebugTarget dbgTarget) {
		boolean needSyncBreakpoint = dbgTarget.getNeedSyncBreakpoint();
		ServerUtil.logDebugInfo("Precisa sincronizar breakpoints: " + String.valueOf(needSyncBreakpoint));

		// Runs only when the target flags that breakpoints changed; errors are logged and event
		// handling continues.
		if (needSyncBreakpoint) {
			try {
				ServerUtil.logDebugInfo("Iniciando sincronismo de breakpoints");
				TdsLogging.getDefault().logInformation("Sincronizando pontos de parada com o servidor");
				dbgTarget.synchronizeAllBreakpoints();
				TdsLogging.getDefault().logInformation("Sincronizando pontos de parada com o servidor (OK)");
				ServerUtil.logDebugInfo("Breakpoints sincronizados");
			} catch (IOException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
				ServerUtil.logDebugInfo("Erro ao sincronizar breakpoints:" + e.getMessage());
			} catch (InterruptedException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
				ServerUtil.logDebugInfo("Erro ao sincronizar breakpoints:" + e.getMessage());
			}
		}
	}

	private void processStackList(final AdvPLDebugTarget debugTarget, final DebugGetActionEvent dbgGetActionEvent)
			throws SkipException {
		ServerUtil.logDebugInfo("*********** Iniciando sincronismo STACKS **********");
		syncStackList();
		ServerUtil.logDebugInfo("*********** Sicnronismo de STACKS finalizado **********");

		// Se o nome do fonte informado pelo servidor difere do stack atual,
		// atualiza o stack com o nome em minusculas
		if (currentStack != null) {
			String programFull = dbgGetActionEvent.getProgramFull();
			// Example: current "abc.prw" against server "ABC.PRW" is equal ignoring case and
			// stays; server "C:\SRC\XYZ.PRW" replaces it with "c:\src\xyz.prw". The name is
			// non-null because checkProgramNameEmpty ran earlier.
			if (!currentStack.getSourceName().equalsIgnoreCase(programFull)) {
				currentStack.setSourceName(dbgGetActionEvent.getProgramFull().toLowerCase());
			}
		}
	}

	private void logVariableListSizeInfo() {
		try {
			IVariable[] vars = getCurrentStack().getVariables();
			ServerUtil.logDebugInfo("Total de variáveis sincronizadas: "
					+ (String.valueOf(vars != null ? (String.valueOf(vars.length)) : "var=null")));

		} catch (DebugException e) {
			e.printStackTrace();
		}
	}

	private boolean getSkipFlagFromListeners(final DebugGetActionEvent event) {
		// No breakpoint or source result exists yet at this point, so the wrapper carries null and
		// false.
		DebugGetActionEventWrapper dbgGetActionEvent = new DebugGetActionEventWrapper(event, null, false);
		boolean skipDebugProcess = false;

		for (IDebugActionListener listener : debugActionListeners) {

			skipDebugProcess = listener.skipDebugProcessing(dbgGetActionEvent);

			if (skipDebugProcess) {
				break;
			}
		}
		return skipDebugProcess;
	}

	private boolean getSkipFunctionFlagFromListeners(final String src, final String func, final int line) {
		// Cleared first so a skip decided on an earlier event does not persist; the first listener
		// answering true wins.
		isSkipFunction = false;
		for (IDebugActionListener listener : debugActionListeners) {

			isSkipFunction = listener.getSkipFunctionFlagFromListeners(src, func, line);

			if (isSkipFunction) {
				break;
			}

		}

		return isSkipFunction;
	}

	private List<String> getTableFilterListFromListeners() {
		List<String> filterList = null;

		for (IDebugActionListener listener : debugActionListeners) {

			List<String> tmpList = listener.getTableFilterList();

			// Example: lists [A] and [B, A] merge into [A, B, A]; duplicates are kept.
			if (tmpList != null) {
				if (filterList == null) {
					filterList = new ArrayList<>();
				}

				filterList.addAll(tmpList);
			}
		}
		return filterList;
	}

	protected void tryToSuspendByListener(final AdvPLDebugTarget debugTarget, final DebugGetActionEvent dbgGetActionEvent,
			final boolean sourceFound) {
		try {
			// Listeners are notified only once a top frame exists.
			if (debugActionListeners != null && !debugActionListeners.isEmpty() && currentStack != null) {
				IStackFrame[] stackFrames = getStackFrames();
				DebugActionWrapper wrapper = new DebugActionWrapper(dbgGetActionEvent, advplBreakpoint, sourceFound,
						currentStack, stackFrames);
				notifyListener(wrapper);
			}
		} catch (DebugException e) {
			e.printStackTrace();
		}
	}

	private void tryToSuspendByUserAction(final AdvPLDebugTarget debugTarget,
			final DebugGetActionEvent dbgGetActionEvent, final boolean sourceFound, final boolean isIgnoreSourceNotFound) {
		// Any step detail (1, 2, 4 or 8) becomes a suspension with detail 8, whether or not a
		// breakpoint exists.
		if (isStepRequested()) {
			logSuspendedByEvent();
			internalSuspend(8);
			// A step leaves only a breakpoint of the line it reached, none of an earlier stop.
			advplBreakpoint = breakpointSearch(dbgGetActionEvent.getProgramFull(), dbgGetActionEvent.getSourceLine());

		}

		ServerUtil.logDebugInfo("DebugStateDetail: " + getDebugEventText(debugStateDetail));
	}

	private boolean isStepRequested() {
		// Em resume com detalhe de step (into, over, return ou end)
		if ((debugStateKind == 1)
				&& (debugStateDetail == 1
						|| debugStateDetail == 2
						|| debugStateDetail == 4
						|| debugStateDetail == 8)) {
			return true;
		}

		return false;
	}

	private void tryToSuspendByBreakpoint() {
		if (advplBreakpoint != null) {
			ServerUtil.logDebugInfo("BREAKPOINT encontrado");
			// Even a breakpoint that is not skipped still has to pass canSuspendAtBrakpoint.
			if (!isSkipBreakpoint(advplBreakpoint)) {
				boolean canSuspend = canSuspendAtBrakpoint(advplBreakpoint);

				ServerUtil.logDebugInfo("canSuspend = " + canSuspend);
				if (canSuspend) {
					ServerUtil.logDebugInfo("Suspendendo por BREAKPOINT");

					// Detail 16 marks this stop as caused by a breakpoint. Animate is switched off
					// so that it stops stepping on past it.
					internalSuspend(16);

					// Se o Animate estiver ativo devemos desativar uma vez que estamos diante de um
					// ponto de parada
					if (DebugActivator.getDefault().isAnimateDebugRunning()) {
						DebugActivator.getDefault().setAnimateDebugRunning(false);
					}
				}
			}
		} else {
			ServerUtil.logDebugInfo("BREAKPOINT NAO encontrado.");
		}
	}

	private void logSuspendedByEvent() {
		if (ServerConfiguration.getInstance().isDebugLogActive()) {
			ServerUtil.logDebugInfo("Suspendendo por evento = " + getDebugEventText(debugStateDetail));
		}
	}

	private boolean findSource(final AdvPLDebugTarget debugTarget, final DebugGetActionEvent dbgGetActionEvent) {

		ServerUtil.logDebugInfo("Procurando pelo fonte informado.");

		// Reset before the lookup so a stale true never survives this call.
		sourceFound = false;
		String programFull = dbgGetActionEvent.getProgramFull();

		Boolean sourceFoundCache = sourceLookupCache.get(programFull);

		if (sourceFoundCache == null) {

			ServerUtil.logDebugInfo("Procurando fonte como o SourceLookup");

			// An uncached name costs one call to the target, and the result is cached even when
			// false.
			sourceFound = debugTarget.isSourceInLookupConfiguration(programFull);

			sourceLookupCache.put(programFull, Boolean.valueOf(sourceFound));

		} else {
			// Evitar chamadas futuras ao TDS verificando se o fonte esta na pasta
			if (!sourceFoundCache.booleanValue()) {
				sourceFound = sourceFoundCache.booleanValue();
			} else {
				sourceFound = sourceFoundCache.booleanValue();
			}
		}

		ServerUtil.logDebugInfo("Procurando pelo fonte informado. OK (SourceFound=" + String.valueOf(sourceFound) + ")");
		return sourceFound;
	}

	private void initializeBreakpoint(final AdvPLDebugTarget debugTarget, final DebugGetActionEvent dbgGetActionEvent,
			final boolean sourceFound) {
		// Cleared on each check so a breakpoint from an earlier stop is never handed to listeners.
		advplBreakpoint = null;

		if (sourceFound) {
			int sourceLineFromServer = dbgGetActionEvent.getSourceLine();
			ServerUtil.logDebugInfo("Posição informada pelo server: Source = " + dbgGetActionEvent.getProgramFull()
					+ " - Linha:" + sourceLineFromServer);

			ServerUtil.logDebugInfo("Procurando BREAKPOINT no TDS.");

			advplBreakpoint = breakpointSearch(dbgGetActionEvent.getProgramFull(), sourceLineFromServer);

			if (advplBreakpoint == null && sourceFound) {
				// O breakpoint nao existe mais no TDS, mas o servidor ainda parou nele:
				// sincroniza a remocao no servidor.
				ServerUtil.logDebugInfo("BREAKPOINT = null - Removendo breakpoint \"fantasma\"");

				// The server stopped at a line with no installed breakpoint in this client, so it
				// is asked to remove the breakpoint at that line.
				debugTarget.getAdvPLDebugServer().synchronizeBreakPoint(dbgGetActionEvent.getProgramFull(),
						sourceLineFromServer, false);
			}
		}
	}

	private boolean isSkipBreakpoint(final AdvPLLineBreakpoint breakpoint) {

		// Starts true, so a CoreException below leaves the breakpoint skipped.
		boolean isSkipBreakpoint = true;
		boolean isRunToLine = breakpoint instanceof TdsRunToLineBreakpoint;

		if (isRunToLine) {
			ServerUtil.logDebugInfo("isRunToLineBreakpoint = " + isRunToLine);
		}

		try {
			// Skipped only when all three hold: manager disabled, breakpoint disabled, and not
			// run-to-line. A disabled breakpoint with the manager enabled passes here but is
			// refused by canSuspendAtBrakpoint.
			isSkipBreakpoint = !isBreakpointManagerEnabled() && !breakpoint.isEnabled() && !isRunToLine;

			ServerUtil.logDebugInfo("isSkipBreakpoint = " + isSkipBreakpoint);

		} catch (CoreException e) {
			e.printStackTrace();
		}
		return isSkipBreakpoint;

	}

	private boolean isBreakpointManagerEnabled() {
		return DebugPlugin.getDefault().getBreakpointManager().isEnabled();
	}

	private boolean canSuspendAtBrakpoint(final AdvPLLineBreakpoint breakpoint) {

		boolean canSuspend = false;

		try {

			// Apenas suspende se o breakpoint estiver habilitado
			if (breakpoint.isEnabled()) {
				canSuspend = true;
			} else {
				return canSuspend;
			}

			// Without a condition, an enabled breakpoint always suspends.
			if (breakpoint.getHasCondition()) {

				String condition = breakpoint.getCondition();

				logConditionalBreakpoint(breakpoint, condition);

				// The condition is evaluated on the server; element 1 of the result holds the
				// value.
				String[] evalExpression = getAdvPLDebugTarget().evalExpression(condition);

				ServerUtil.logDebugInfo("Resultado da avaliacao da condicao do breakpoint: " + evalExpression);

				// A null or one-element result leaves canSuspend true.
				if (evalExpression != null && evalExpression.length > 1) {

					String value = evalExpression[1];

					// Example: a result of ".t." or "True" suspends, while ".F." does not.
					if (breakpoint.isSuspendWhenTrue()) {
						canSuspend = isAdvplTrue(value);
					} else if (breakpoint.isSuspendWhenValueChanges()) {
						// Example: last value "10" and new value "11" suspends and stores "11"; a
						// second "11" then does not.
						canSuspend = !value.equalsIgnoreCase(breakpoint.getLastConditionValue());
						breakpoint.setLastConditionValue(value);
					}

					ServerUtil.logDebugInfo(
							"Can Suspend por breakpoint condicional:" + String.valueOf(canSuspend));
				}
			}

		} catch (CoreException e) {
			e.printStackTrace();
		}

		return canSuspend;
	}

	private void logConditionalBreakpoint(final AdvPLLineBreakpoint breakpoint, final String condition) {
		if (ServerConfiguration.getInstance().isDebugLogActive()) {
			try {
				ServerUtil.logDebugInfo("Breakpoint condicional encontrado (Fonte: "
						+ breakpoint.getSourceName() + " - Linha: "
						+ breakpoint.getLineNumber()
						+ " - Condicao: " + condition
						+ "IsSuspendWhenTrue: " + breakpoint.isSuspendWhenTrue()
						+ "IsSuspendWhenValueChanges: " + breakpoint.isSuspendWhenValueChanges());

			} catch (CoreException e) {
				ServerUtil.logDebugInfo("Excecao ao tentar pegar o line number:" + e.getMessage());
			}
		}
	}

	/**
	 * Verifica se o value passado por parametro eh .T. ou TRUE.
	 */
	private boolean isAdvplTrue(final String value) {
		if (value.equalsIgnoreCase(".T.") || value.equalsIgnoreCase("TRUE")) {
			return true;
		}

		return false;
	}

	private void holdUntilNextActionIsInformed(final AdvPLDebugTarget debugTarget,
			final DebugGetActionEvent dbgGetActionEvent) {
		ServerUtil.logDebugInfo("DebugThread - TDS aguardando acao do usuario (Step OVER, INTO e etc.)");
		synchronized (requestSync) {
			// Waits in 5-second slices and rechecks the state each time, so a timeout, a spurious
			// wake or an ignored interrupt simply loops; it exits only once debugStateKind is no
			// longer 2.
			while (debugStateKind == 2) {
				try {
					// Aguarda em intervalos de 5 segundos
					requestSync.wait(5000L);
				} catch (InterruptedException e) {
				}
			}
		}

		// Maps the detail left by the user action: resume gives 32 (RUN), stepOver gives 2
		// (STEPOVER), terminate gives 8 (TERMINATED); a detail such as 16 falls to NONE.
		switch (debugStateDetail) {
		case 1:
			dbgGetActionEvent.setDebugAction(DebugActionsType.STEPINTO);
			break;

		case 2:
			dbgGetActionEvent.setDebugAction(DebugActionsType.STEPOVER);
			break;

		case 4:
			dbgGetActionEvent.setDebugAction(DebugActionsType.STEPRETURN);
			break;

		case 8:
			dbgGetActionEvent.setDebugAction(DebugActionsType.TERMINATED);
			break;

		case 32:
			dbgGetActionEvent.setDebugAction(DebugActionsType.RUN);
			break;

		default:
			dbgGetActionEvent.setDebugAction(DebugActionsType.NONE);
			break;
		}

		ServerUtil.logDebugInfo("DebugThread - Acao de usuario recebida. INFORMANDO SERVIDOR (Evento: "
				+ dbgGetActionEvent.getDebugAction() + ")");
	}

	private String getDebugEventText(final int debugEvent) {
		String text = "";
		// Values without a name print as numbers, so 16 gives "16" and 8 gives "8".
		switch (debugEvent) {
		case 2:
			text = "STEP_OVER";
			break;
		case 4:
			text = "STEP_RETURN";
			break;
		case 1:
			text = "STEP_INTO";
			break;
		case 32:
			text = "CLIENT_REQUEST";
			break;
		default:
			text = String.valueOf(debugEvent);
			break;
		}
		return text;
	}

	private AdvPLLineBreakpoint breakpointSearch(final String sourceName, final int line) {

		// Com base no fonte e na linha, retorna o breakpoint se existir
		AdvPLLineBreakpoint breakpoint = null;

		try {

			String originalSourceName = sourceName;

			// O nome do fonte pode conter o caminho completo
			if (sourceName.contains("\\")) {
				// Keeps only the part after the last backslash: "C:\src\abc.prw" becomes
				// "abc.prw". Names using forward slashes are left whole.
				originalSourceName = sourceName.substring(sourceName.lastIndexOf("\\") + 1);
			}

			List<AdvPLLineBreakpoint> breakpointsInstalledList = (getAdvPLDebugTarget()).getBreakpointsInstalledList();

			// Linear search over installed breakpoints; the first one on the same source and line
			// is returned.
			for (int i = 0; i < breakpointsInstalledList.size(); i++) {
				breakpoint = breakpointsInstalledList.get(i);

				// Verificando se eh o mesmo arquivo e a mesma linha
				if (breakpoint.isSameSourceAndLine(originalSourceName, line)) {
					return breakpoint;
				} else {
					breakpoint = null;
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return breakpoint;

	}

	private void updateDoFireDebugEventFlag(final IDebugActionListener listener) {
		// A null answer counts as true; each call overwrites the flag, so the last listener asked
		// decides.
		doFireDebugEvent = listener.mustNotifyUIAboutDebugEvent() == null ? true
				: listener.mustNotifyUIAboutDebugEvent().booleanValue();

	}

	private void processStateDetailByListener(final int nextActionByListener) throws DebugException {

		// Realiza a acao caso uma listener necessite do controle de debug
		switch (nextActionByListener) {
		case 0:
			internalTerminate();
			break;

		case 1:
			internalSuspend(16);
			break;

		case 2:
			// The step methods also notify requestSync and fire a resume event; at this point the
			// event thread has not started waiting, so the notify finds no waiter.
			stepInto();
			break;

		case 3:
			stepOver();
			break;

		case 4:
			stepReturn();
			break;

		case 5:
			// Unlike resume(), this path does not push breakpoints to the server before running.
			internalResume(32);
			break;

		case 6:
			internalResume(32);
			break;

		default:
			break;
		}
	}

	private void sendDebugStartedEvent() {
		AdvPLDebugServer advPLDebugServer = getAdvPLDebugTarget().getAdvPLDebugServer();
		String environment = DebugUtil.getCurrentEnvironment();

		for (IDebugActionListener iDebugActionListener : debugActionListeners) {
			// Each listener's mustNotifyUIAboutDebugEvent answer is applied right after its start
			// notice, before debugStarted fires its resume event.
			iDebugActionListener.debugStarted(advPLDebugServer, environment);
			updateDoFireDebugEventFlag(iDebugActionListener);
		}

	}
}
