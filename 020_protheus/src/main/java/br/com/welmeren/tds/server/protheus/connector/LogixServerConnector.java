/*
 * Adapts the generic application server connector to a 4GL server: it reuses AppServerConnector
 * for the connection and hands server operations to the client manager from getClientManager().
 * Login only checks that the requested environment exists. Source handling separates the plain 4GL
 * extensions from the extended set. Debugger variable, table and object requests are tagged with
 * the 4GL environment message. The monitor depends on getColumnsToMonitor and getUsers agreeing:
 * both test the server build against the same five build strings, and the column count they choose
 * must match the number of fields in each user row.
 */
package br.com.welmeren.tds.server.protheus.connector;

import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGGETENV4GL;

import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDefragRpo;
import br.com.welmeren.osgi.messageservice.statusreturn.IServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.TQuitException;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.connector.IServerMonitorConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.tds.server.monitor.MonitorColumn;
import br.com.welmeren.tds.server.protheus.Messages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

public final class LogixServerConnector extends AppServerConnector implements IServerMonitorConnector, IServerMonitorSendMessage {

	public static final String FOURGL_LANGUAGE_NAME = "4GL";
	public final static String FOURGL_CONTENT_TYPE = "br.com.welmeren.tds.server.fourgl.contenttype";
	public final static String FOURGL_EXTENDED_CONTENT_TYPE = "br.com.welmeren.tds.server.fourglextended.contenttype";
	/**
	 * Both extension arrays are read once when the class loads, so later changes to the content
	 * types are not reflected here.
	 */
	public static final String[] FOURGL_SOURCE_EXTENSIONS = ServerUtil.getContentTypeExtensions(FOURGL_CONTENT_TYPE);
	public static final String[] FOURGL_EXTENDED_SOURCE_EXTENSIONS = ServerUtil.getContentTypeExtensions(FOURGL_EXTENDED_CONTENT_TYPE);
	public static final String ID_MARKER_4GL_PROBLEM = "br.com.welmeren.tds.server.fourgl.problem";
	/**
	 * Returned by getTDSIntegrationVersion on every call, so all callers share this one list
	 * instance.
	 */
	private static final List<String> EMPTY_LIST = new ArrayList<String>();

	public LogixServerConnector(IAppServerInfo serverInfo) throws Exception {
		super(serverInfo);
	}

	@Override
	public Object callProcEx(String environment, String functionName, List<Object> params) throws Exception {
		return mntCallProcEx(environment, functionName, params);
	}

	/**
	 * Does nothing for this server type, and both arguments are ignored.
	 */
	@Override
	public void startApp(String environment, String key) {
	}

	@Deprecated
	@Override
	public boolean loginAdmin(final Map<String, String> dataMap) throws Exception {
		return login(dataMap);
	}

	/**
	 * Succeeds only when the "environment" entry of dataMap equals, ignoring case, a name from
	 * getEnvironmentList(), and no other map entry is read. For example, "prod" matches an
	 * environment listed as "PROD". A missing entry gives null, which equalsIgnoreCase never
	 * matches, so login returns false.
	 */
	@Override
	public boolean login(final Map<String, String> dataMap) throws Exception {
		boolean result = false;
		final String environment = dataMap.get("environment");

		final List<String> environmentList = getEnvironmentList();
		for (final String env : environmentList) {
			if (env.equalsIgnoreCase(environment)) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public List<String> getTDSIntegrationVersion(String environment, String companyCode, String subsidiaryCode) {
		return EMPTY_LIST;
	}

	@Override
	public String getMarkerType() {
		return ID_MARKER_4GL_PROBLEM;
	}

	/**
	 * Builds the columns with positions numbered from 1 in the order they are added: fourteen
	 * fixed columns, with RPO at 14, then an inactivity column at 15 unless the build matches one
	 * of the listed builds. The boolean argument is false only for the server and environment
	 * columns.
	 */
	@Override
	public ArrayList<MonitorColumn> getColumnsToMonitor() {
		ArrayList<MonitorColumn> columns = new ArrayList<MonitorColumn>();
		// criando coluna Server id
		int order = 1;
		MonitorColumn columnServer = new MonitorColumn(Messages.LogixServerConnector_1, false, order++);
		columns.add(columnServer);

		// criando coluna Environment id
		MonitorColumn columnEnvironment = new MonitorColumn(Messages.LogixServerConnector_2, false, order++);
		columns.add(columnEnvironment);

		// criando coluna Machine id
		MonitorColumn columnMachine = new MonitorColumn(Messages.LogixServerConnector_3, true, order++);
		columns.add(columnMachine);
		
		// Thread ID
		MonitorColumn columnThreadID = new MonitorColumn("Thread ID", true, order++);
		columns.add(columnThreadID);

		// User Server
		MonitorColumn columnUserServer = new MonitorColumn(Messages.LogixServerConnector_5, true, order++);
		columns.add(columnUserServer);

		// Program
		MonitorColumn columnProgram = new MonitorColumn(Messages.LogixServerConnector_6, true, order++);
		columns.add(columnProgram);

		// Conexões
		MonitorColumn columnConexoes = new MonitorColumn(Messages.LogixServerConnector_7, true, order++);
		columns.add(columnConexoes);

		// Time elapsed
		MonitorColumn columnTimeElapsed = new MonitorColumn(Messages.LogixServerConnector_8, true, order++);
		columns.add(columnTimeElapsed);

		// Directions
		MonitorColumn columnDirections = new MonitorColumn(Messages.LogixServerConnector_9, true, order++);
		columns.add(columnDirections);

		// Directions/Second
		MonitorColumn columnDirectionsSeconds = new MonitorColumn(Messages.LogixServerConnector_10, true, order++);
		columns.add(columnDirectionsSeconds);

		// Observations
		MonitorColumn columnObservation = new MonitorColumn(Messages.LogixServerConnector_11, true, order++);
		columns.add(columnObservation);

		// Memory
		MonitorColumn columnMemory = new MonitorColumn(Messages.LogixServerConnector_12, true, order++);
		columns.add(columnMemory);
		
		// SID Database
		MonitorColumn columnSID = new MonitorColumn("SID", true, order++);
		columns.add(columnSID);
		
		// RPO
		MonitorColumn columnRPO = new MonitorColumn("RPO", true, order++);
		columns.add(columnRPO);

		// If getBuild() throws, the stack trace is printed and only the fourteen fixed columns are
		// returned, without the inactivity column.
		try{
			String versao = this.getBuild();
			boolean contains = false;
			ArrayList<String> builds = new ArrayList<String>();
			builds.add("7.00.131227A");
			builds.add("7.00.121227P");
			builds.add("7.00.120420A");
			builds.add("7.00.111010P");
			builds.add("7.00.101202A");
			for(String build: builds){
				// This is a substring test, so any build string that contains "7.00.120420A"
				// anywhere counts as a match.
				if(versao.contains(build)){
					contains = true;
					break;
				}
			}
			// older builds have no inactivity column
			if(!contains){
				MonitorColumn columnInactivity = new MonitorColumn(Messages.LogixServerConnector_0, true, order++);
				columns.add(columnInactivity);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return columns;
	}

	/**
	 * Every failure is caught, printed and turned into ServerReturn(false, "") with an empty
	 * message, so callers see the error only through the returned status.
	 */
	public IServerReturn defragRPO(boolean canGenerateUpdate) {
		try {
			MsDbgDefragRpo dbgdefragrpo = getClientManager().defragRpo(canGenerateUpdate);
			return new ServerReturn(dbgdefragrpo.result.getValue(), dbgdefragrpo.errorMessage);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (TQuitException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ServerReturn(false, "");
	}

	public boolean checkRpoIntegrity(String environment) throws Exception {
		return getClientManager().checkRpoIntegrity(environment);
	}

	/**
	 * Every call throws a RuntimeException with the LogixServerConnector_15 text before doing
	 * anything, so no patch is sent through this connector.
	 */
	public void sendPatchToClient(String env, int patchType, String serverPath, String localPath) throws IOException, InterruptedException {
		throw new RuntimeException(Messages.LogixServerConnector_15);
	}

	public boolean deletePrograms(List<String> programs) throws Exception {
		return getClientManager().deletePrograms(programs);
	}

	public void disconnectUser(String userName, String computerName, int threadID, String serverName) throws Exception {
		getClientManager().killUser(userName, computerName, threadID, serverName);
	}

	public void disconnectUserImmediately(String user, String machine, Integer threadID, String userServer) throws Exception {
		getClientManager().killUserImmediate(user, machine, threadID, userServer);
	}

	/**
	 * The thread id is wrapped in an MsHandleT, because that is the form sendMessageToUser
	 * receives it in.
	 */
	public void sendMessageUser(String userName, String computerName, Long threadID, String serverName, String message) throws Exception {
		MsHandleT thread = new MsHandleT(threadID);

		getClientManager().sendMessageToUser(userName, computerName, thread, serverName, message);
	}

	/**
	 * Asks the client manager for rows of 14 fields on the five listed builds and 15 fields
	 * otherwise, the same split that decides whether getColumnsToMonitor adds the inactivity
	 * column. Unlike that method, a failing or null getBuild() here reaches the caller.
	 */
	public List<List<String>> getUsers() throws Exception {
		String versao = this.getBuild();
		boolean contains = false;
		ArrayList<String> builds = new ArrayList<String>();
		builds.add("7.00.131227A");
		builds.add("7.00.121227P");
		builds.add("7.00.120420A");
		builds.add("7.00.111010P");
		builds.add("7.00.101202A");
		for(String build: builds){
			if(versao.contains(build)){
				contains = true;
				break;
			}
		}
		// older builds return one column less
		if(contains){
			return getClientManager().getUsers(14);
		}else{
			return getClientManager().getUsers(15);
		}
	}

	@Override
	public String[] getSourceExtensions() {
		return FOURGL_EXTENDED_SOURCE_EXTENSIONS;
	}

	/**
	 * Plain 4GL extensions are rejected first. Any other extension counts only if it equals,
	 * ignoring case, an entry of the extended set.
	 */
	@Override
	protected boolean isSomeAdvplTypeFile(File file) {
		String ext = FilenameUtils.getExtension(file.getName());
		if (isFourglFile(ext)) {
			return false;
		}

		for (String advplExtension : getSourceExtensions()) {
			if (ext.equalsIgnoreCase(advplExtension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Upper-cases the extension and compares it exactly, so only upper-case entries in
	 * FOURGL_SOURCE_EXTENSIONS can match.
	 */
	private boolean isFourglFile(String ext) {
		return Arrays.asList(FOURGL_SOURCE_EXTENSIONS).contains(ext.toUpperCase());
	}

	/**
	 * Makes the same split as isSomeAdvplTypeFile, but here the extended-set check is
	 * case-sensitive against the upper-cased extension. It therefore matches only extended entries
	 * stored in upper case.
	 */
	@Override
	protected boolean needPreProcessing(File source) {
		String ext = FilenameUtils.getExtension(source.getName()).toUpperCase();
		if (isFourglFile(ext)) {
			return false;
		}
		List<String> extensions = Arrays.asList(getSourceExtensions());
		return extensions.contains(ext);
	}

	/**
	 * On failure only a fixed message is printed, without the exception, and null is returned, so
	 * callers must handle null.
	 */
	public List<List<String>> getSchemaTables(String database) {
		try {
			return getClientManager().getSchemaTables(database);
		} catch (Exception e) {
			System.err.println(Messages.LogixServerConnector_16);
		}
		return null;
	}

	/**
	 * Returns null when the client manager call throws, after printing the stack trace.
	 * getSchemaField behaves the same way.
	 */
	public List<List<String>> getSchemaColumns(String database, String table) {
		try {
			return getClientManager().getSchemaColumns(database, table);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<List<String>> getSchemaField(String database, String table, String field) {
		try {
			return getClientManager().getSchemaField(database, table, field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Passes the MS_DBGGETENV4GL message with the request. synchronizeTable and
	 * getObjectsFromClientManager send the same message.
	 */
	@Override
	List<List<String>> getVariablesFromClientManager(int stackLevel, MsChar dbgenv) throws Exception {
		return getClientManager().getVariables(stackLevel, dbgenv, new MsMsg(MS_DBGGETENV4GL));
	}

	@Override
	public List<List<String>> synchronizeTable(Integer stackLevel, String varName) throws Exception {
		return getClientManager().synchronizeTable(stackLevel, varName, new MsMsg(MS_DBGGETENV4GL));
	}

	@Override
	List<List<String>> getObjectsFromClientManager(int stackLevel, String varName) throws Exception {
		return getClientManager().synchronizeObjects(stackLevel, varName, new MsMsg(MS_DBGGETENV4GL));
	}

}
