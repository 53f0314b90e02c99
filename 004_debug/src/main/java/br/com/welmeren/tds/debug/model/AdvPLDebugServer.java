/*
 * Wraps an application-server connector as a debug session. connect opens the debug connection on
 * a helper thread and waits for it in bounded 2-second slices, while most other methods forward
 * breakpoint, variable, table, expression and ini calls to the wrapped connector. As the server's
 * listener, serverEvent puts each incoming event on the queue given to the constructor, wakes
 * threads waiting on debugSemaphore, and blocks the server's callback until the queue is empty or
 * debugging stops. The debugging flag lives in DebugActivator and is shared plugin-wide;
 * disconnectionRequested keeps disconnect from tearing the connection down twice.
 */
package br.com.welmeren.tds.debug.model;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.IAppDebugServerConnector;
import br.com.welmeren.tds.debug.Messages;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ServerOsType;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.VariableModifier;
import br.com.welmeren.tds.server.connector.AbstractServerConnector;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.connector.events.IAppServerEvent;
import br.com.welmeren.tds.server.connector.events.IAppServerListener;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ini.impl.ServerIni;
import br.com.welmeren.tds.server.profile.IAppProfileCore;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.model.IVariable;

public class AdvPLDebugServer extends AbstractServerConnector implements IAppServerListener {

	private AdvPLDebugTarget debugTarget = null;
	private AdvPLThread fThread = null;
	/**
	 * Starts as true, so stack variables count as refreshed until a caller sets otherwise.
	 */
	private Boolean refreshedStackVariables = true;
	private String evalExpression = "";
	private String[] evalResult = null;
	/**
	 * Starts as an empty array rather than null, so readers can iterate it before any table tree
	 * has been set.
	 */
	private IVariable[] treeVarListTable = new IVariable[0];
	private String updateVariableValue = "";
	/**
	 * Monitor that serverEvent notifies after queuing an event and that
	 * holdUntilAllListenersAreNotified waits on; it is exposed through getDebugSemaphore so other
	 * threads can wait on and notify the same object.
	 */
	private Object debugSemaphore;
	private final IAppServerConnector appServer;
	private String debugId;
	/**
	 * Queue shared with the event consumers; it may be null, in which case addEvent stores
	 * nothing.
	 */
	private final BlockingQueue<IAppServerEvent> eventsList;
	private String startProgramName;
	/**
	 * Set by the first effective disconnect and cleared by connect; while true, isConnected
	 * reports false even if the wrapped connector is still open.
	 */
	private boolean disconnectionRequested = false;
	private ServerOsType serverOSType;

	/**
	 * Construtor
	 * 
	 * @param appServer
	 * @param events
	 * @param programToStart
	 * @throws Exception
	 */
	public AdvPLDebugServer(final IAppServerConnector appServer, final BlockingQueue<IAppServerEvent> events,
			final String programToStart) throws Exception {
		super(appServer.getServerInfo());
		this.appServer = appServer;
		this.eventsList = events;
		this.startProgramName = programToStart;

		debugSemaphore = new Object();
		// Registration as listener is what lets the server call serverEvent. If it fails, the
		// listener is removed again, the plugin-wide debugging flag is cleared, and the cause is
		// rethrown wrapped.
		try {
			appServer.addApplicationServerListener(this);
		} catch (final Exception e) {
			appServer.removeApplicationServerListener(this);
			DebugActivator.getDefault().setDebugging(false);
			ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_3);
			ServerUtil.logDebugInfo(e.getMessage());
			throw new Exception(e);
		}
	}

	public final ServerOsType connect(final ConnType connType) throws Exception {
		ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_0);

		// Resetting the flag lets disconnect work again on a session that was disconnected before.
		disconnectionRequested = false;
		// Any connector the factory already holds for the same server info is dropped first, so
		// the debug connection opens on a fresh link.
		final IServerConnector connector = ServerConnectorFactory.getConnector(appServer.getServerInfo());
		if ((connector != null) && connector.isConnected()) {
			connector.disconnect();
		}
		final Object syncObject = new Object();
		final Exception[] connectionError = new Exception[1];
		/** Connect no servidor em uma thread separada */
		final Thread connectionThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ServerUtil.logDebugInfo("DebugServer - Conectando no servidor");
					// After connect returns, the waiting caller is woken through notifyAll on
					// syncObject instead of sleeping out its 2 s.
					serverOSType = appServer.connect(connType);
					synchronized (syncObject) {
						syncObject.notifyAll();
					}
				} catch (final Exception e) {
					// A failing connect does not notify syncObject, so the waiting caller notices
					// the dead thread at its next 2 s check and then rethrows this stored
					// exception.
					connectionError[0] = e;
					ServerUtil.logDebugInfo("DebugServer - Connect Exception: " + e.getMessage());
					ServerUtil.logDebugInfo("DebugServer - Chamando disconnect ");
					e.printStackTrace();
					disconnect();
				}
			}
		});

		connectionThread.start();

		// Monitora o retorno pois o metodo connect pode trancar o thread se
		// houver erro de conexão
		int count = 0;
		// With 10 tries of 2000 ms each, the caller waits at most about 20 s before treating the
		// connection as timed out.
		final int tries = 10;
		synchronized (syncObject) {
			// If the thread already finished before the lock was taken, isAlive is false and the
			// loop does not wait at all, so a notify that came too early is not needed.
			while (connectionThread.isAlive() && (count < tries)) {
				count++;

				final String message = String.format(
						"Abrindo conex\u00e3o de depura\u00e7\u00e3o com o servidor. Tentativa %s", count);
				ServerUtil.logDebugInfo("DebugServer - " + message);
				TdsLogging.getDefault().showInformation("br.com.welmeren.tds.debug", message);
				syncObject.wait(2000L);
			}
		}
		ServerUtil.logDebugInfo("DebugServer - Espera pela conex\u00e3o com o servidor encerrada. Tentativas: " + count);
		// Times out only when all tries are used and the connection thread is still running. If
		// the thread ended early with a connect exception, that exception is rethrown; otherwise
		// the else branch runs.
		if ((count >= tries) && connectionThread.isAlive()) {
			processConnectionTimedOut(connectionThread);
		} else if (connectionError[0] != null) {
			DebugActivator.getDefault().setDebugging(false);
			ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_3);
			throw new Exception(connectionError[0]);
		} else {
			final String message = "Conex\u00e3o efetuada com sucesso.";
			TdsLogging.getDefault().showInformation("br.com.welmeren.tds.debug", message);
			DebugActivator.getDefault().setDebugging(true);
			ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_1);
		}
		ServerUtil.logDebugInfo(String.format("DebugServer - Instancia da lista de eventos: %s",
				(eventsList != null) ? eventsList.hashCode() : "null"));

		// Holds the value the connection thread stored. On the timeout and error paths an
		// exception is thrown first, so this is reached only after the else branch.
		return this.serverOSType;
	}

	public final void disconnect() {
		try {
			// The flag is set before the two calls, so a second disconnect (for example from the
			// connection thread's catch block) skips the server calls even if the first one is
			// still running.
			if (appServer.isConnected() && (disconnectionRequested == false)) {
				disconnectionRequested = true;
				appServer.debugDisconnect();
				appServer.disconnect();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError(Messages.AdvPLDebugServer_4);
		}
		// Runs on every call, even when nothing was disconnected, so the server stops delivering
		// events to this object.
		appServer.removeApplicationServerListener(AdvPLDebugServer.this);
	}

	public IAppServerConnector getAppServer() {
		return appServer;
	}

	public final String getBuild() throws Exception {
		return appServer.getBuild();
	}

	/**
	 * Reads the plugin-wide flag in DebugActivator, not a per-instance value, so every session
	 * sees the same answer.
	 */
	public final Boolean getDbgStarted() {
		return DebugActivator.getDefault().isDebugging();
	}

	public String getDebugId() {
		return debugId;
	}

	public final Object getDebugSemaphore() {
		return debugSemaphore;
	}

	public final AdvPLDebugTarget getDebugTarget() {
		return debugTarget;
	}

	public final String getEvalExpression() {
		return evalExpression;
	}

	public final String[] getEvalResult() {
		return evalResult;
	}

	public final BlockingQueue<IAppServerEvent> getEvents() {
		return eventsList;
	}

	public final AdvPLThread getfThread() {
		return fThread;
	}

	public final Boolean getRefreshedStackVariables() {
		return refreshedStackVariables;
	}

	public final byte[] getServerIniMD5() {
		return getAppServerInfo().getServerIniMD5();
	}

	public final List<List<String>> getStackTrace() throws IOException, InterruptedException {
		return appServer.getStackTrace();
	}

	public String getStartProgramName() {
		return startProgramName;
	}

	/**
	 * A null or empty filter list returns the server's table list unfiltered; otherwise only names
	 * matching a filter are kept.
	 */
	public final List<List<String>> getTables(final int stackLevel, final List<String> tableNameFilterList)
			throws Exception {
		final List<List<String>> tableList = appServer.getVariables(stackLevel, VariableModifier.TABLE);
		if ((tableNameFilterList == null) || tableNameFilterList.isEmpty()) {
			return tableList;
		} else {
			return filterTableList(tableList, tableNameFilterList);
		}
	}

	public final IVariable[] getTreeVarListTable() {
		return treeVarListTable;
	}

	public final String getUpdateVariableValue() {
		return updateVariableValue;
	}

	public final List<List<String>> getVariables(final int stackLevel, final VariableModifier modifier)
			throws Exception {
		return appServer.getVariables(stackLevel, modifier);
	}

	public final boolean isConnected() {
		if (appServer.isConnected() && (disconnectionRequested == false)) {
			return true;
		}
		return false;
	}

	public boolean isDisconnectionRequested() {
		return disconnectionRequested;
	}

	public final boolean isEnableConnection() throws Exception {
		return appServer.isEnableConnection();
	}

	public final boolean login(final Map<String, String> dataMap) throws Exception {
		return appServer.login(dataMap);
	}

	public final String readServerIni() throws Exception {
		return appServer.readServerIni();
	}

	/**
	 * Called by the server for each event. The call blocks until the queued events are consumed or
	 * debugging stops, and the returned debugging flag tells the server whether the session is
	 * still active.
	 */
	public final boolean serverEvent(final IAppServerEvent evt) throws InterruptedException {
		boolean retValue = true;
		ServerUtil
				.logDebugInfo("############## DebugServer - serverEvent - Evento recebido do SERVIDOR: "
						+ evt.getEventType().toString() + " ##############");
		addEvent(evt);
		ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_13);

		// Wakes every thread waiting on the semaphore so consumers can take the newly queued
		// event.
		synchronized (debugSemaphore) {
			debugSemaphore.notifyAll();
		}

		holdUntilAllListenersAreNotified();
		retValue = DebugActivator.getDefault().isDebugging();
		ServerUtil.logDebugInfo("############## DebugServer - serverEvent - Retornando para o SERVIDOR (IsDebugging:  "
				+ retValue + ")"
				+ "##############");
		return retValue;
	}

	public final void setDbgStarted(final Boolean dbgStarted) {
		DebugActivator.getDefault().setDebugging(dbgStarted);
	}

	public final void setDebugId(final String debugId) {
		this.debugId = debugId;
	}

	/**
	 * A null target clears debugTarget but leaves the previously cached thread in fThread.
	 */
	public final void setDebugTarget(final AdvPLDebugTarget target) {
		this.debugTarget = target;
		if (target != null) {
			setfThread(debugTarget.getThread());
		}
	}

	public final void setEnableConnection(final boolean enabled) throws Exception {
		this.appServer.setEnableConnection(enabled);
	}

	public final void setEvalExpression(final String evalExpression) {
		this.evalExpression = evalExpression;
	}

	public final void setEvalResult(final String[] evalResult) {
		this.evalResult = evalResult;
	}

	public final void setRefreshedStackVariables(final Boolean refreshedStackVariables) {
		this.refreshedStackVariables = refreshedStackVariables;
	}

	public final void setServerIni(final ServerIni serverIni) {
		getAppServerInfo().setServerIni(serverIni);
	}

	public final void setServerIniMD5(final byte[] serverIniMd5) {
		getAppServerInfo().setServerIniMD5(serverIniMd5);
	}

	public final void setTreeVarListTable(final IVariable[] treeVarListTable) {
		this.treeVarListTable = treeVarListTable;
	}

	public final void setUpdateVariableValue(final String treeVarName) {
		this.updateVariableValue = treeVarName;
	}

	/**
	 * Reconnects in DEBUG mode when the connector is not connected, then starts the debugger and
	 * returns the server's profile info. The connector receives multiThread first and showProfile
	 * second.
	 */
	public final IAppProfileCore startDebugger(final boolean showProfile, final boolean multiThread)
			throws IOException, InterruptedException {
		if (appServer.isConnected() == false) {
			// A connect failure is printed and reported to the caller as IOException.
			try {
				appServer.connect(ConnType.DEBUG);
			} catch (final Exception e) {
				e.printStackTrace();
				throw new IOException(e);
			}
		}
		IAppProfileCore profileInfoServer = null;
		profileInfoServer = appServer.startDebugger(multiThread, showProfile);
		return profileInfoServer;
	}

	public final void forceCloseBufferInputStream() throws IOException {
		if (appServer != null) {
			appServer.forceCloseBufferInputStream();
		}
	}

	public final String[][] syncByteCode() throws IOException, InterruptedException {
		return appServer.getByteCode();
	}

	public final String[] syncExpression(final String expression) throws IOException, InterruptedException {
		// Stored so that getEvalResult later returns the result of the most recent evaluation.
		this.evalResult = appServer.evalExpression(expression);
		return evalResult;
	}

	/**
	 * Does nothing while the plugin-wide debugging flag is off; server errors reach the caller.
	 */
	public final void synchronizeAllBreakPoints(final List<List<String>> serverBreakpointList)
			throws IOException, InterruptedException {
		if (!DebugActivator.getDefault().isDebugging()) {
			return;
		}
		appServer.synchronizeAllBreakPoints(serverBreakpointList);
	}

	/**
	 * Does nothing while debugging is off. Unlike synchronizeAllBreakPoints, I/O and interrupt
	 * errors are only printed and the caller gets no signal.
	 */
	public final void synchronizeBreakPoint(final String program, final int line, final boolean create) {
		if (!DebugActivator.getDefault().isDebugging()) {
			return;
		}
		try {
			appServer.synchronizeBreakPoint(program, line, create);
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}

	}

	public final List<List<String>> synchronizeObjects(final AdvPLVariable advPLVariable, final Integer stackLevel,
			final String varName) throws IOException, InterruptedException {
		List<List<String>> listVar = new ArrayList<List<String>>();
		// A connector that also implements IAppDebugServerConnector gets the variable object
		// itself. Other connectors receive only the stack level and name, and their errors are
		// wrapped as IOException.
		if (appServer instanceof IAppDebugServerConnector) {
			final IAppDebugServerConnector debugServer = (IAppDebugServerConnector) appServer;
			listVar = debugServer.synchronizeObjects(advPLVariable, stackLevel, varName);
		} else {
			try {
				listVar = appServer.synchronizeObjects(stackLevel, varName);
			} catch (final Exception e) {
				throw new IOException(e);
			}
		}
		return listVar;
	}

	public final List<List<String>> synchronizeTable(final Integer stackLevel, final String varName)
			throws Exception {
		return appServer.synchronizeTable(stackLevel, varName);
	}

	public final void writeServerIni(final String iniContentString) throws Exception {
		appServer.writeServerIni(iniContentString);
	}

	protected final String getPreProcessorExe(final IFile source) {
		return null;
	}

	/**
	 * Always ends by throwing, after showing the message, disconnecting, interrupting the blocked
	 * connection thread and clearing the debugging flag.
	 */
	private void processConnectionTimedOut(final Thread connectionThread) throws Exception {
		final String errorMessage = "N\u00e3o foi poss\u00edvel abrir conex\u00e3o de depura\u00e7\u00e3o no servidor.\nReinicie o servidor e tente novamente";
		TdsLogging.getDefault().showInformation("br.com.welmeren.tds.debug", errorMessage);
		AdvPLDebugServer.this.disconnect();
		connectionThread.interrupt();
		appServer.removeApplicationServerListener(AdvPLDebugServer.this);
		DebugActivator.getDefault().setDebugging(false);
		ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_3);
		throw new Exception(errorMessage);
	}

	/**
	 * Adiciona um evento a lista de eventos processados
	 * 
	 * @param evt
	 */
	private void addEvent(final IAppServerEvent evt) {
		ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_6 + String.valueOf(eventsList != null));
		// Any event still waiting is dropped before the new one is put. A consumer that has not
		// yet taken the previous event therefore sees only the newest one.
		if (eventsList != null) {
			try {
				if (eventsList.size() > 0) {
					ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_7);
					eventsList.poll();
				}
				ServerUtil.logDebugInfo(Messages.AdvPLDebugServer_8 + evt);
				eventsList.put(evt);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Filtra e retorna somente as tabelas de interesse presentes na lista de
	 * nomes
	 * 
	 * @param tableList
	 *            Lista com as tabelas que estao atualmente no stack
	 * @param tableNameFilterList
	 *            Lista com o nome das tabelas que se tem interesse em manter na
	 *            lista de retorno
	 * @return Lista com as tabelas de interesse dentre as presentes no stack.
	 */
	private List<List<String>> filterTableList(final List<List<String>> tableList,
			final List<String> tableNameFilterList) {
		// For example, filters ["SA1.*"] over names "SA1010", "SB1010" and " " keep only the
		// SA1010 row. Each row's first element is taken as the table name, so every row needs at
		// least one element.
		final List<List<String>> returnList = new ArrayList<List<String>>();
		for (final List<String> item : tableList) {
			final String name = item.get(0);
			for (final String filter : tableNameFilterList) {
				// The filter is a regular expression that must match the whole name, and blank
				// names are skipped. An item matching several filters is added only once, at its
				// first matching filter.
				if (!name.trim().isEmpty() && name.matches(filter)) {
					returnList.add(item);
					break;
				}
			}
		}
		return returnList;
	}

	/**
	 * The cast assumes the info passed to the superclass in the constructor, which comes from
	 * appServer, is an IAppServerInfo.
	 */
	private IAppServerInfo getAppServerInfo() {
		return (IAppServerInfo) super.getServerInfo();
	}

	/**
	 * Mantem a execução até que todos os event managers sejam notificados pelo
	 * DebugServer.
	 */
	private void holdUntilAllListenersAreNotified() {
		try {
			synchronized (debugSemaphore) {

				ServerUtil.logDebugInfo("DebugServer - HoldUntilAllListenersAreNotified "
						+ Messages.AdvPLDebugServer_16);

				// The start time is only used for the logged duration; the wait has no overall
				// limit.
				final long start = System.currentTimeMillis();
				int count = 0;
				boolean isDebugging = DebugActivator.getDefault().isDebugging();
				// The loop exits once the queue is empty or the debugging flag goes false. Each
				// wait lasts at most 10 s, so a flag change is seen within that time even if
				// nothing notifies the semaphore.
				while ((eventsList.peek() != null) && isDebugging) {
					debugSemaphore.wait(10000); // libera o monitor do semáforo
					ServerUtil.logDebugInfo("DebugServer - HoldUntilAllListenersAreNotified - Waits: " + count);
					count++;
					isDebugging = DebugActivator.getDefault().isDebugging();
				}

				// Clearing leftovers when debugging has stopped keeps stale events from being seen
				// by the next session's consumers.
				if (!isDebugging && (eventsList.size() > 0)) {
					ServerUtil.logDebugInfo(
							"DebugServer - HoldUntilAllListenersAreNotified - Debug encerrado, porem lista ainda possui eventos: "
									+ eventsList.size() + ". Limpando a lista");
					eventsList.clear();
				}

				final long end = System.currentTimeMillis();
				final long duration = end - start;
				ServerUtil.logDebugInfo("DebugServer - HoldUntilAllListenersAreNotified "
						+ Messages.AdvPLDebugServer_19 + duration + " ms");
				final String listMember = Messages.AdvPLDebugServer_21 + eventsList.peek();
				ServerUtil.logDebugInfo(listMember + " - IsDebugging: " + DebugActivator.getDefault().isDebugging());
			}
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only setDebugTarget calls this, so fThread always comes from the current or a previous
	 * target.
	 */
	private void setfThread(final AdvPLThread fThread) {
		this.fThread = fThread;
	}

}
