/*
 * Connects the IDE side to a Protheus application server, passing most requests to the client
 * manager inherited from AppServerConnector and reshaping the replies. Login runs on a one-thread
 * pool bounded by the server.timeout property. It then records the user type as the connector's
 * credential, which login reads back for its result, and also as a persistent server property.
 * Monitor columns and the user listing both test the server build against the same five build
 * strings, so the two lists must be changed together. Source extension lists are resolved from
 * registered content types when the class loads and feed the preprocessing and file-type checks.
 */
package br.com.welmeren.tds.server.protheus.connector;

import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGGETENV;

import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDefragRpo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPswAdm;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntCallProcEx;
import br.com.welmeren.osgi.messageservice.statusreturn.IServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TQuitException;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.tds.server.connector.IServerMonitorConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.tds.server.internal.ProtheusServerInfo;
import br.com.welmeren.tds.server.internal.ServerActivator;
import br.com.welmeren.tds.server.monitor.MonitorColumn;
import br.com.welmeren.tds.server.protheus.Messages;
import br.com.welmeren.tds.server.protheus.connector.job.RPCCheckingTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * @see IAppServerConnector
 */
public final class ProtheusServerConnector extends AppServerConnector implements IServerMonitorConnector,
		IServerMonitorSendMessage {

	public static final String ADVPL_LANGUAGE_NAME = "AdvPL";
	public static final String ADVPL_CONTENT_TYPE = "br.com.welmeren.tds.server.advpl.contenttype";
	public static final String ABL_CONTENT_TYPE = "br.com.welmeren.tds.server.abl.contenttype";
	public static final String ADVPL_ASP_CONTENT_TYPE = "br.com.welmeren.tds.server.advplasp.contenttype";
	public static final String ADVPL_ASP_LANGUAGE_NAME = "AdvPL ASP";
	public static final String ADVPL_WORKFILE_LANGUAGE_NAME = "AdvPL Workfile";
	public static final String ADVPL_WORKFILE_CONTENT_TYPE = "br.com.welmeren.tds.server.advplworkfile.contenttype";
	/**
	 * Each extension array is resolved once, at class load, from the content type registered under
	 * the matching id through ServerUtil.
	 */
	public static final String[] ADVPL_SOURCE_EXTENSIONS = ServerUtil
			.getContentTypeExtensions(ADVPL_CONTENT_TYPE);
	public static final String[] ABL_SOURCE_EXTENSIONS = ServerUtil.getContentTypeExtensions(ABL_CONTENT_TYPE);
	public static final String[] ADVPL_ASP_SOURCE_EXTENSIONS = ServerUtil
			.getContentTypeExtensions(ADVPL_ASP_CONTENT_TYPE);

	public static final String[] ADVPL_WORKFILE_SOURCE_EXTENSIONS = ServerUtil
			.getContentTypeExtensions(ADVPL_WORKFILE_CONTENT_TYPE);

	public static final String ID_MARKER_ADVPL_PROBLEM = "br.com.welmeren.tds.server.advpl.problem"; 

	/**
	 * Returns the same object given to the constructor, typed as ProtheusServerInfo.
	 */
	public ProtheusServerInfo getServer() {
		return this.serverInfo;
	}

	ProtheusServerInfo serverInfo;

	/**
	 * The cast requires serverInfo to be a ProtheusServerInfo; any other IAppServerInfo fails with
	 * ClassCastException after the superclass constructor has already run.
	 */
	public ProtheusServerConnector(IAppServerInfo serverInfo) throws Exception {
		super(serverInfo);

		this.serverInfo = (ProtheusServerInfo) serverInfo;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object callProcEx(String environment, String functionName, List<Object> params) throws Exception {
		// Only the return value carried inside the reply message reaches the caller; the rest of
		// the reply is dropped.
		MsMntCallProcEx ret = getClientManager().mntCallProcEx(environment, functionName, params);
		return ret.getoReturn();
	}

	@Override
	public void startApp(String environment, String key) throws Exception {
		// The application is started on the server before any checking task is created for it.
		getClientManager().startApp(environment, key);
		// An RPC connection is kept alive while it stays open.
		if (getConnType() == ConnType.RPC && environment != null) {
			RPCCheckingTask.startTask(this, environment);
		}
	}

	@Override
	@Deprecated
	public boolean loginAdmin(Map<String, String> dataMap) throws Exception {
		String environment = (String) dataMap.get("environment");
		String username = (String) dataMap.get("username");
		String password = (String) dataMap.get("password");

		MsDbgPswAdm pswMsg = getClientManager().loginAdmin(environment, username, password);
		// Success needs both the server's success flag and a value other than the INVALID user
		// type code; the ADMIN code then maps to ADMIN and any other accepted value to GUEST.
		boolean result = pswMsg.bSuccess.getValue() && !pswMsg.sValue.equals(String.valueOf(UserTypeServer.INVALID.value));
		UserTypeServer userType = null;
		if (result) { // conectou como Admin ou Guest

			if (pswMsg.sValue.equals(String.valueOf(UserTypeServer.ADMIN.value))) {
				userType = UserTypeServer.ADMIN;
			} else {
				userType = UserTypeServer.GUEST;
			}

			setCredencial(username, password, userType);

		} else {
			// On failure the stored credential is cleared to empty strings, so no earlier username
			// or password survives a failed login.
			setCredencial("", "", UserTypeServer.INVALID); // conexão nao foi
															// feita
															// corretamente.
			userType = UserTypeServer.INVALID;
		}
		// The persisted property is the enum's numeric value as text, written on both the success
		// and the failure path.
		serverInfo.setPersistentProperty("UserTypeServer", String.valueOf(userType.value));
		return result;
	}

	@Override
	public boolean login(final Map<String, String> dataMap) throws Exception {
		// A single-thread pool runs the login so the caller can bound the wait; awaitTermination
		// below only returns true once the task has called shutdown or shutdownNow.
		final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 5, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());

		// A one-element array lets the anonymous Runnable hand an exception back to the calling
		// thread.
		final Exception[] loginError = new Exception[1];

		Runnable run = new Runnable() {
			public void run() {
				UserTypeServer userType = UserTypeServer.INVALID;
				String environment = (String) dataMap.get("environment");
				String username = (String) dataMap.get("username");
				String password = (String) dataMap.get("password");

				try {
					MsDbgPswAdm pswMsg = getClientManager().loginAdmin(environment, username, password);

					// A null reply or null flag leaves INVALID; a successful reply with code "0"
					// gives ADMIN, "1" gives GUEST, and any other code stays INVALID.
					if (pswMsg != null && pswMsg.bSuccess != null && pswMsg.bSuccess.getValue()) {
						if ("0".equals(pswMsg.sValue)) {
							userType = UserTypeServer.ADMIN;
						} else if ("1".equals(pswMsg.sValue)) {
							userType = UserTypeServer.GUEST;
						}
					}
				} catch (Exception exception) {
					// guarda o erro para o chamador
					loginError[0] = exception;
					// The finally block still runs after this return, so on an exception the
					// credential is cleared and INVALID is persisted as well.
					threadPool.shutdownNow();
					return;
				} finally {
					// For any result other than ADMIN or GUEST the stored username and password
					// are blanked.
					if (userType.equals(UserTypeServer.INVALID)) {
						username = "";
						password = "";
					}
					setCredencial(username, password, userType);
					serverInfo.setPersistentProperty("UserTypeServer", String.valueOf(userType.value));
					// Shutting the pool down here is what lets the caller's awaitTermination
					// finish early.
					threadPool.shutdown();
				}
			}
		};

		threadPool.execute(run);

		// The value is read as seconds; a missing or non-numeric property throws
		// NumberFormatException here, after the login task has already been submitted.
		int timeOut = Integer.valueOf(ServerActivator.getDefault().getPropertyString("server.timeout")); // SEGUNDOS

		// On timeout the worker is interrupted and TimeoutException is thrown; the worker's
		// finally block may still set the credential afterwards.
		if (!threadPool.awaitTermination(timeOut, TimeUnit.SECONDS)) {
			threadPool.shutdownNow();
			throw new TimeoutException();
		}

		if (loginError[0] != null) {
			throw loginError[0];
		}

		// The answer comes from the credential the worker set, so true means the server accepted
		// the user as ADMIN or GUEST.
		return !getCredencial().getUserTypeServer().equals(UserTypeServer.INVALID);
	}

	@Override
	public String getMarkerType() {
		return ID_MARKER_ADVPL_PROBLEM;
	}

	@Override
	public ArrayList<MonitorColumn> getColumnsToMonitor() {
		// Columns take orders 1 to 14 in insertion order. Two more columns, with orders 15 and 16,
		// are appended unless the build string contains one of the listed builds.
		ArrayList<MonitorColumn> columns = new ArrayList<MonitorColumn>();
		int order = 1;

		MonitorColumn columnServer = new MonitorColumn(Messages.ProtheusServerConnector_15, false, order++);
		columns.add(columnServer);

		MonitorColumn columnEnvironment = new MonitorColumn(Messages.ProtheusServerConnector_16, false, order++);
		columns.add(columnEnvironment);

		MonitorColumn columnMachine = new MonitorColumn(Messages.ProtheusServerConnector_17, true, order++);
		columns.add(columnMachine);

		MonitorColumn columnThreadID = new MonitorColumn("Thread ID", true, order++);
		columns.add(columnThreadID);

		MonitorColumn columnUserServer = new MonitorColumn(Messages.ProtheusServerConnector_19, true, order++);
		columns.add(columnUserServer);

		MonitorColumn columnProgram = new MonitorColumn(Messages.ProtheusServerConnector_20, true, order++);
		columns.add(columnProgram);

		MonitorColumn columnConexoes = new MonitorColumn(Messages.ProtheusServerConnector_21, true, order++);
		columns.add(columnConexoes);

		MonitorColumn columnTimeElapsed = new MonitorColumn(Messages.ProtheusServerConnector_22, true, order++);
		columns.add(columnTimeElapsed);

		MonitorColumn columnDirections = new MonitorColumn(Messages.ProtheusServerConnector_23, true, order++);
		columns.add(columnDirections);

		MonitorColumn columnDirectionsSeconds = new MonitorColumn(Messages.ProtheusServerConnector_24, true, order++);
		columns.add(columnDirectionsSeconds);

		MonitorColumn columnObservation = new MonitorColumn(Messages.ProtheusServerConnector_25, true, order++);
		columns.add(columnObservation);

		MonitorColumn columnMemory = new MonitorColumn(Messages.ProtheusServerConnector_26, true, order++);
		columns.add(columnMemory);

		MonitorColumn columnSID = new MonitorColumn("SID", true, order++);
		columns.add(columnSID);

		MonitorColumn columnRPO = new MonitorColumn("RPO", true, order++);
		columns.add(columnRPO);

		try {

			String versao = getBuild();
			boolean contains = false;
			ArrayList<String> builds = new ArrayList<String>();

			builds.add("7.00.131227A");
			builds.add("7.00.121227P");
			builds.add("7.00.120420A");
			builds.add("7.00.111010P");
			builds.add("7.00.101202A");

			// This is a substring match, so any build string that contains one of these entries
			// counts as a match.
			for (String build : builds) {
				if (versao.contains(build)) {
					contains = true;
					break;
				}
			}

			if (!contains) {

				MonitorColumn columnInactivity = new MonitorColumn(Messages.ProtheusServerConnector_34, true, order++);
				columns.add(columnInactivity);

				MonitorColumn columnTypeConnection = new MonitorColumn(Messages.ProtheusServerConnector_35, true,
						order++);
				columns.add(columnTypeConnection);

			}
		} catch (Exception ex) {
			// If getBuild fails, the exception is printed and the 14 fixed columns are still
			// returned.
			ex.printStackTrace();
		}
		return columns;
	}

	public void disconnectUser(String userName, String computerName, int threadID, String serverName) throws Exception {
		getClientManager().killUser(userName, computerName, threadID, serverName);
	}

	public void disconnectUserImmediately(String user, String machine, Integer threadID, String serverName)
			throws Exception {
		getClientManager().killUserImmediate(user, machine, threadID, serverName);
	}

	public IServerReturn defragRPO(boolean canGenerateUpdate) {
		String failureMessage = "";
		try {
			MsDbgDefragRpo dbgdefragrpo = getClientManager().defragRpo(canGenerateUpdate);
			// Every exception is reported as a failed ServerReturn carrying the exception text
			// rather than thrown.
			return new ServerReturn(dbgdefragrpo.result.getValue(), dbgdefragrpo.errorMessage);

		} catch (IOException e) {
			e.printStackTrace();
			failureMessage = e.toString();
		} catch (InterruptedException e) {
			e.printStackTrace();
			failureMessage = e.toString();
		} catch (TQuitException e) {
			e.printStackTrace();
			failureMessage = e.toString();
		} catch (Exception e) {
			e.printStackTrace();
			failureMessage = e.toString();
		}
		return new ServerReturn(false, failureMessage);
	}

	public boolean checkRpoIntegrity(String environment) throws Exception {
		return getClientManager().checkRpoIntegrity(environment);
	}

	public void sendPatchToClient(String env, int patchType, String serverPath, String localPath) throws IOException,
			InterruptedException {
		throw new RuntimeException(Messages.ProtheusServerConnector_36);
	}

	public boolean deletePrograms(List<String> programs) throws Exception {
		return getClientManager().deletePrograms(programs);
	}

	public void sendMessageUser(String userName, String computerName, Long threadID, String serverName, String message)
			throws Exception {
		// The long thread ID is wrapped in MsHandleT before it is passed to the client manager.
		MsHandleT thread = new MsHandleT(threadID);
		getClientManager().sendMessageToUser(userName, computerName, thread, serverName, message);

	}

	/**
	 * Retorna a lista de usuário online , junto com informação extra relativo
	 * ao mesmo
	 *
	 * @return List de usuários
	 * @throws Exception
	 */
	public List<List<String>> getUsers() throws Exception {
		List<List<String>> remoteUsers;

		// Uses the same build list and substring check as getColumnsToMonitor; unlike there, a
		// failure in getBuild propagates to the caller.
		String versao = getBuild();
		boolean contains = false;
		ArrayList<String> builds = new ArrayList<String>();

		builds.add("7.00.131227A");
		builds.add("7.00.121227P");
		builds.add("7.00.120420A");
		builds.add("7.00.111010P");
		builds.add("7.00.101202A");

		for (String build : builds) {
			if (versao.contains(build)) {
				contains = true;
				break;
			}
		}
		// The values 14 and 16 equal the column counts that getColumnsToMonitor produces for the
		// same build check.
		if (contains) {
			remoteUsers = getClientManager().getUsers(14);
		} else {
			remoteUsers = getClientManager().getUsers(16);
		}

		return remoteUsers;
	}

	@Override
	protected boolean needPreProcessing(File source) {
		// The extension is uppercased and looked up in the combined list from getSourceExtensions,
		// which has no workfile extensions.
		String ext = FilenameUtils.getExtension(source.getName()).toUpperCase();
		return Arrays.asList(getSourceExtensions()).contains(ext);
	}

	@Override
	public String[] getSourceExtensions() {
		// Joins the AdvPL, AdvPL ASP and ABL extensions in that order, leaving out the workfile
		// extensions; a new array is built on each call.
		String[] result = (String[]) ArrayUtils.addAll(ADVPL_SOURCE_EXTENSIONS,
				ADVPL_ASP_SOURCE_EXTENSIONS);
		result = (String[]) ArrayUtils.addAll(result, ABL_SOURCE_EXTENSIONS);
		return result;
	}

	@Override
	protected boolean isSomeAdvplTypeFile(File file) {

		String[] advPLSourceExtensions = getSourceExtensions();
		String ext = FilenameUtils.getExtension(file.getName());
		// Matching here ignores case, unlike needPreProcessing, which uppercases the extension
		// before an exact lookup.
		for (String advplExtension : advPLSourceExtensions) {
			if (ext.equalsIgnoreCase(advplExtension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	List<List<String>> getVariablesFromClientManager(int stackLevel, MsChar dbgEnv) throws Exception {
		// Each debugger query in this group sends a new MS_DBGGETENV message along with the stack
		// level.
		return getClientManager().getVariables(stackLevel, dbgEnv, new MsMsg(MS_DBGGETENV));
	}

	@Override
	public List<List<String>> synchronizeTable(Integer stackLevel, String varName) throws Exception {
		return getClientManager().synchronizeTable(stackLevel, varName, new MsMsg(MS_DBGGETENV));
	}

	@Override
	List<List<String>> getObjectsFromClientManager(int stackLevel, String varName) throws Exception {
		return getClientManager().synchronizeObjects(stackLevel, varName, new MsMsg(MS_DBGGETENV));
	}

}
