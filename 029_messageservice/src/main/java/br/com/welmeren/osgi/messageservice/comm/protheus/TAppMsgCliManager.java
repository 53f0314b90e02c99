/*
 * Gives the IDE access to an application server through a private subclass of the core
 * TMsgCliManager. That subclass handles connection, framing and incoming server messages. Incoming
 * message ids listed in newReceiveMessage are built as this layer's classes, and only those
 * implementing TAppMessage reach the listener. Most public methods either delegate to the client,
 * or build a message with the client's handle, set its fields, send it and return the same object
 * holding the server's reply. Reading RPO objects also records the record count and the elapsed
 * time in fields that getProgramCount and getServerLoadTime report.
 */
package br.com.welmeren.osgi.messageservice.comm.protheus;

import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_4GLDBGGETINCLUDE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGEXCEPTION;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGGETACTION;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGGETENV4GL;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGIDLE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGSETINFO;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILECLOSE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILECREATE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILEOPEN;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILEREAD;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILESEEK;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILEWRITE;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.helpers.IExecutionMessageListener;
import br.com.welmeren.osgi.messageservice.helpers.ServerRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.messages.protheus.Ms4glGetInclude;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgApplyPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompile;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompilex4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgDefragRpo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgException;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGenPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetAction;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetSchema;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetWsdl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgIdle;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchChkIntegrity;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchInfo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchRes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPswAdm;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgSaveRes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgSetInfo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgStartBuild;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgValidPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgValidPatch2;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbguzs;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgzs;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileClose;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileCreate;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileOpen;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileRead;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileSeek;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileWrite;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntCallProcEx;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsHandleT;
import br.com.welmeren.osgi.messageservice.types.MsMsg;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;
import br.com.welmeren.osgi.messageservice.types.TQuitException;
import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_comm.TMsgCliManager;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.Message_Ms_DbgSyncObjects;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgapplytemplate;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgmap;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgsynctable;

/**
 * Cliente do servidor de aplicação usado pela IDE. A conexão, o enquadramento e as mensagens são
 * os de {@link TMsgCliManager}; as mensagens que o servidor envia ao cliente chegam ao ouvinte
 * como {@link TAppMessage}.
 */
public class TAppMsgCliManager {

	/** Core client that builds this layer's message classes for server requests. */
	private static final class Client extends TMsgCliManager {

		/**
		 * The filter passed to the core client gives false for messages that are not TAppMessage
		 * without calling the listener; otherwise it returns the listener's result.
		 */
		Client(InetAddress address, int port, IExecutionMessageListener listener) {
			super(address, port, msg -> msg instanceof TAppMessage && listener.executeMessage((TAppMessage) msg));
		}

		@Override
		protected TReceiveMessage newReceiveMessage(int msgId, MshandleC handle) {
			// Example: MS_FILEREAD becomes MsFileRead, while an id not listed here falls through
			// to the core factory.
			switch (msgId) {
			case MS_4GLDBGGETINCLUDE: return new Ms4glGetInclude(handle);
			case MS_DBGIDLE: return new MsDbgIdle(handle);
			case MS_DBGEXCEPTION: return new MsDbgException(handle);
			case MS_DBGGETACTION: return new MsDbgGetAction(handle);
			case MS_DBGSETINFO: return new MsDbgSetInfo(handle);
			case MS_FILECLOSE: return new MsFileClose(handle);
			case MS_FILECREATE: return new MsFileCreate(handle);
			case MS_FILEOPEN: return new MsFileOpen(handle);
			case MS_FILEREAD: return new MsFileRead(handle);
			case MS_FILESEEK: return new MsFileSeek(handle);
			case MS_FILEWRITE: return new MsFileWrite(handle);
			default: return super.newReceiveMessage(msgId, handle);
			}
		}

		<T extends TSendMessage> T send(T msg) throws IOException, InterruptedException, TQuitException {
			// The core TQuitException is rethrown as this layer's TQuitException with the original
			// as cause, so callers handle a single type. On success the same msg comes back with
			// its reply fields filled.
			try {
				SendMessage(msg);
			} catch (br.com.welmeren.tds.core.server.lib_base.TQuitException e) {
				throw (TQuitException) new TQuitException().initCause(e);
			}
			return msg;
		}

		MshandleC handle() {
			// This connection handle is what every message built in the outer class receives.
			return connId;
		}

		void closeInput() throws IOException {
			// Does nothing when BufferIn is null; otherwise closing the input stream makes a
			// blocked read on it fail.
			if (BufferIn != null) {
				BufferIn.close();
			}
		}
	}

	/**
	 * One client per manager, created in the constructor and never replaced.
	 */
	private final Client client;

	/**
	 * Holds the record count from the last readObjects call; it is 0 until the first read.
	 */
	private int programCount;

	/**
	 * Holds the milliseconds spent in the last readObjects request; it is 0 until the first read.
	 */
	private long loadTime;

	public TAppMsgCliManager(URI address, IExecutionMessageListener listener) {
		try {
			// The host is resolved once here. An unresolvable host becomes
			// IllegalArgumentException carrying the URI text, before any connection is tried.
			client = new Client(InetAddress.getByName(address.getHost()), address.getPort(), listener);
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException(address.toString(), e);
		}
	}

	public ServerOsInfo connect(int connType, String timestamp) throws IOException {
		client.connect(connType, timestamp);
		// Whatever getOSType returns is turned into text with String.valueOf, with no table
		// lookup.
		return new ServerOsInfo(String.valueOf(client.getOSType()));
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	/**
	 * Conexões de monitor respondem ao pulso de monitor; as demais, ao pulso do servidor.
	 */
	public boolean isConnected(int connType) {
		// connType 13 checks the monitor state; every other type checks the regular connection
		// state.
		return connType == 13 ? client.isMonitorConnected() : client.isConnected();
	}

	public void close() throws Exception {
		client.close();
	}

	public void debugDisconnect() throws Exception {
		client.debugDisconnect();
	}

	public void forceCloseBufferInputStream() throws IOException {
		client.closeInput();
	}

	public String getServerIni() throws Exception {
		return client.getServerIni();
	}

	public boolean writeServerIni(String ini) throws Exception {
		return client.writeServerIni(ini);
	}

	public String getBuild() throws Exception {
		return client.getBuild();
	}

	public char getApVersion() throws Exception {
		return client.getApVersion();
	}

	public String getServerType() {
		return client.getServerType();
	}

	public MsDbgPswAdm loginAdmin(String environment, String username, String password) throws Exception {
		MsDbgPswAdm msg = new MsDbgPswAdm(client.handle());
		msg.sEnvServer = environment;
		msg.sUser = username;
		msg.sPassword = password;
		// The returned message holds the server's answer to the login.
		return client.send(msg);
	}

	public void startApp(String environment, String key) throws Exception {
		client.startApp(environment, key);
	}

	public MsDbgStartBuild startBuild(int buildType, int defragRpo, String environment) throws Exception {
		MsDbgStartBuild msg = new MsDbgStartBuild(client.handle());
		msg.nBuildType = new Msint(buildType);
		msg.nDefragRpo = new Msint(defragRpo);
		msg.sEnv = environment;
		// The build is stamped with the current time in milliseconds.
		msg.dtBuild = new Msdatetime(new Date().getTime());
		return client.send(msg);
	}

	public void endBuild(boolean abort) throws Exception {
		client.endBuild(abort);
	}

	public MsDbgCompile compile(String name, MsDatetime date, TBinaryBuffer content, MsUint checkSum)
			throws Exception {
		MsDbgCompile msg = new MsDbgCompile(client.handle());
		msg.sFileName = name;
		msg.aFBuffer = content;
		msg.dFDateTime = date;
		msg.nCheckSum = checkSum;
		// The caller's MsUint checksum is passed through as is, unlike sendResource, which wraps a
		// plain int in Msint.
		return client.send(msg);
	}

	public MsDbgCompilex4gl compile4gl(String name, MsDatetime date, TBinaryBuffer content, MsUint checkSum)
			throws Exception {
		MsDbgCompilex4gl msg = new MsDbgCompilex4gl(client.handle());
		msg.sFileName = name;
		msg.aFBuffer = content;
		msg.dFDateTime = date;
		msg.nCheckSum = checkSum;
		return client.send(msg);
	}

	public MsDbgSaveRes sendResource(String name, TBinaryBuffer content, MsDatetime date, int checkSum)
			throws Exception {
		MsDbgSaveRes msg = new MsDbgSaveRes(client.handle());
		msg.sFileName = name;
		msg.dFDateTime = date;
		msg.nCheckSum = new Msint(checkSum);
		msg.aFBuffer = content;
		return client.send(msg);
	}

	public String getCompileParameters() throws Exception {
		return client.getCompileParameters();
	}

	public boolean isPreCompiled(String name, long checkSum) {
		// Always sends an empty environment.
		return client.isPreCompiled("", name, checkSum);
	}

	public boolean isSourceCompiled(String environment, String name, MsUint checkSum) {
		return client.isSourceCompiled(environment, name, checkSum);
	}

	public Map<String, String> getFunctions() throws Exception {
		return client.getFunctions();
	}

	public List<String> getFunctionsRpo(String environment, String scope) throws Exception {
		return client.getFunctionsRPO(environment, scope);
	}

	public ServerRpoInfoInternal getRpoInfo(String environment) {
		return new ServerRpoInfoInternal(client.getRPOInfo(environment));
	}

	/**
	 * Objetos do RPO (um por arquivo) da lista de funções do ambiente (MS_DBGMAP).
	 */
	private Map<String, RpoObject> readObjects(String environment, List<RpoFunction> functions) throws Exception {
		// The measured time covers the whole request, including the wait for the server's reply.
		long start = System.currentTimeMillis();
		message_ms_dbgmap msg = new message_ms_dbgmap(client.handle());
		msg.cEnv = environment;
		client.send(msg);
		loadTime = System.currentTimeMillis() - start;
		// Counts records, that is functions, not distinct objects, so it can exceed the number of
		// returned objects.
		programCount = msg.records.size();
		// LinkedHashMap keeps objects in the order the server first lists them.
		Map<String, RpoObject> objects = new LinkedHashMap<String, RpoObject>();
		for (String[] record : msg.records) {
			// record[1] is the object key. For example, two records naming the same object in
			// record[1] create one RpoObject, built from the first record's fields 3 and 4, and
			// both functions share it.
			RpoObject object = objects.get(record[1]);
			if (object == null) {
				object = RpoObject.create(record[1], record[3], record[4]);
				objects.put(record[1], object);
			}
			if (functions != null) {
				// record[2] is parsed only when a function list is wanted; non-numeric text then
				// throws NumberFormatException.
				functions.add(new RpoFunction(record[0], object, Integer.parseInt(record[2])));
			}
		}
		return objects;
	}

	public List<RpoFunction> getFunctionList(String environment) throws Exception {
		List<RpoFunction> functions = new ArrayList<RpoFunction>();
		readObjects(environment, functions);
		return functions;
	}

	public List<RpoObject> getProgramMap(String environment) throws Exception {
		// Copying the map's values returns objects in server order, as a list the caller can
		// modify.
		return new ArrayList<RpoObject>(readObjects(environment, null).values());
	}

	/**
	 * Objetos cujo nome atende ao filtro, com os curingas '*' e '?'.
	 */
	public List<RpoObject> getProgramMap(String environment, String nameFilter) throws Exception {
		// The '.' is escaped before the wildcards are expanded so that the dots in ".*" are not
		// escaped. For example, "Mat*.prw" becomes "mat.*\.prw". Other regex characters pass
		// through unchanged, and matches must cover the whole lower-cased name.
		String regex = nameFilter.toLowerCase().replace(".", "\\.").replace("*", ".*").replace("?", ".");
		List<RpoObject> list = new ArrayList<RpoObject>();
		for (RpoObject object : readObjects(environment, null).values()) {
			if (object.getName().toLowerCase().matches(regex)) {
				list.add(object);
			}
		}
		return list;
	}

	public List<RpoObject> getProgramMap(String environment, List<String> filterList) throws Exception {
		return getProgramMap(environment, filterList, false);
	}

	public List<RpoObject> getProgramMap(String environment, List<String> filterList, boolean ignoreResource)
			throws Exception {
		return new ArrayList<RpoObject>(loadRpoObjectMap(environment, filterList, ignoreResource).values());
	}

	/**
	 * Objetos com nome na lista (sem diferenciar maiúsculas; lista nula aceita todos), sem os
	 * recursos quando pedido.
	 */
	public Map<String, RpoObject> loadRpoObjectMap(String environment, List<String> filterList,
			boolean ignoreResource) throws Exception {
		// Filter names are lower-cased once so each object name needs only one lower-case
		// comparison.
		List<String> names = new ArrayList<String>();
		if (filterList != null) {
			for (String name : filterList) {
				names.add(name.toLowerCase());
			}
		}
		Map<String, RpoObject> map = new LinkedHashMap<String, RpoObject>();
		for (RpoObject object : readObjects(environment, null).values()) {
			// A null filter accepts every object, while an empty list accepts none. RESOURCE
			// objects are dropped only when ignoreResource is true.
			if ((filterList == null || names.contains(object.getName().toLowerCase()))
					&& !(ignoreResource && object.getType() == RpoObject.RpoObjectType.RESOURCE)) {
				// Keys keep the object's original case.
				map.put(object.getName(), object);
			}
		}
		return map;
	}

	/** Registros lidos na última leitura dos objetos do RPO. */
	public int getProgramCount() {
		return programCount;
	}

	/** Duração, em milissegundos, da última leitura dos objetos do RPO. */
	public String getServerLoadTime() {
		return String.valueOf(loadTime);
	}

	public void stopServer() throws Exception {
		client.stopServer();
	}

	public boolean fileCopy(String environment, String source, String target, boolean compact) throws Exception {
		return client.fileCopy(environment, source, target, compact);
	}

	public List<String> getDirectory(String environment, String folder, boolean directories) throws Exception {
		return client.getDirectory(environment, folder, directories);
	}

	public List<String> getRootPathFiles(String environment, StringList extensions, String folder, boolean directories)
			throws Exception {
		return client.getRootPathFiles(environment, extensions, folder, directories);
	}

	public String getTemporaryServerDir(String environment) throws Exception {
		return client.getTemporaryServerDir(environment);
	}

	public MsDbgValidPatch validPatch(String environment, String patchFile) throws Exception {
		MsDbgValidPatch msg = new MsDbgValidPatch(client.handle());
		msg.Env = environment;
		msg.PatchFile = patchFile;
		return client.send(msg);
	}

	public MsDbgValidPatch2 validPatch2(String environment, String patchFile) throws Exception {
		MsDbgValidPatch2 msg = new MsDbgValidPatch2(client.handle());
		msg.env = environment;
		msg.patchFile = patchFile;
		return client.send(msg);
	}

	public MsDbgApplyPatch applyPatch(String environment, String patchFile, boolean forced) throws Exception {
		MsDbgApplyPatch msg = new MsDbgApplyPatch(client.handle());
		msg.Env = environment;
		msg.PatchFile = patchFile;
		// When forced is false, skipOld becomes true and the suffix is appended to the file path;
		// when forced is true, the path is sent unchanged.
		msg.skipOld = !forced;
		if (msg.skipOld) {
			msg.PatchFile += "|FORCEDT";
		}
		return client.send(msg);
	}

	public MsDbgPatchInfo patchInfo(String environment, String patchFile) throws Exception {
		MsDbgPatchInfo msg = new MsDbgPatchInfo(client.handle());
		msg.Env = environment;
		msg.PatchFile = patchFile;
		return client.send(msg);
	}

	public MsDbgPatchChkIntegrity patchIntegrity(String environment, String patchFile) throws Exception {
		// The same message class serves several requests, selected by the operation constant
		// passed here, taken from the core TConstantes.
		return client.send(new MsDbgPatchChkIntegrity(client.handle(),
				br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGPATCHKINTEGRITY, environment, patchFile));
	}

	public boolean checkRpoIntegrity(String environment) throws Exception {
		return client.send(new MsDbgPatchChkIntegrity(client.handle(),
				br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGRPOCHKINTEGRITY, environment)).result.getValue();
	}

	public boolean createDirectoryInServer(String path) throws Exception {
		// This uses the same message class with this layer's MS_DBGMAKEDIR, and returns the
		// server's boolean result.
		return client.send(new MsDbgPatchChkIntegrity(client.handle(), TConstantes.MS_DBGMAKEDIR, path)).result
				.getValue();
	}

	private MsDbgPatchRes patchRes(String environment, String patchFile, String resName) throws Exception {
		MsDbgPatchRes msg = new MsDbgPatchRes(client.handle());
		msg.env = environment;
		msg.patchFile = patchFile;
		msg.resName = resName;
		return client.send(msg);
	}

	public MsDbgPatchRes getPatchRes(String environment, String patchFile, String resName) throws Exception {
		return patchRes(environment, patchFile, resName);
	}

	public MsDbgPatchRes getPatchResBase64(String environment, String patchFile, String resName) throws Exception {
		// Sends exactly the same request as getPatchRes.
		return patchRes(environment, patchFile, resName);
	}

	public MsDbgGenPatch generatePatch(String environment, String master, String outPatch, int patchType,
			String label, List<String> items) throws Exception {
		MsDbgGenPatch msg = new MsDbgGenPatch(client.handle());
		msg.PatchMaster = master;
		msg.Patch = outPatch;
		msg.PatchType = patchType;
		// An empty label is replaced by "rpo_label"; a null label throws NullPointerException.
		msg.Label = label.length() == 0 ? "rpo_label" : label;
		// With a null items list, CountPrograms and Itens keep the message's defaults.
		if (items != null) {
			msg.CountPrograms = items.size();
			msg.Itens = new ArrayList<String>(items);
		}
		return client.send(msg);
	}

	public void sendPatchToClient(String environment, int patchType, String serverPath, String localPath)
			throws Exception {
		client.sendPatchToClient(environment, patchType, serverPath, localPath);
	}

	public void cleanUp(String environment, int type) throws Exception {
		client.cleanUp(environment, type);
	}

	public MsDbgDefragRpo defragRpo(boolean canGenerateUpdate) throws IOException, InterruptedException,
			TQuitException {
		MsDbgDefragRpo msg = new MsDbgDefragRpo(client.handle());
		msg.CanGenerateUpdate = canGenerateUpdate;
		return client.send(msg);
	}

	public boolean deletePrograms(List<String> programs) throws Exception {
		return client.deletePrograms(programs);
	}

	public MsDbgzs runDbgzs(StringList files) throws Exception {
		MsDbgzs msg = new MsDbgzs(client.handle());
		msg.files = files;
		return client.send(msg);
	}

	public MsDbguzs runDbguzs(String environment, String fileName) throws Exception {
		MsDbguzs msg = new MsDbguzs(client.handle());
		msg.env = environment;
		msg.fileName = fileName;
		return client.send(msg);
	}

	public MsDbgGetWsdl getWsdl(String environment, String url) throws Exception {
		MsDbgGetWsdl msg = new MsDbgGetWsdl(client.handle());
		msg.environment = environment;
		msg.url = url;
		return client.send(msg);
	}

	public MsMntCallProcEx mntCallProcEx(String environment, String function, List<Object> params)
			throws Exception {
		MsMntCallProcEx msg = new MsMntCallProcEx(client.handle());
		msg.sEnvName = environment;
		msg.sFunctionName = function;
		msg.params = params;
		return client.send(msg);
	}

	public void createTemplate(String fileName, byte[] contents) {
		client.createTemplate(fileName, contents);
	}

	public message_ms_dbgapplytemplate applyTemplate(String environment, String function, List<String> empFil,
			boolean waitExecution, boolean isTIW, String exec, List<String[]> files) {
		return client.applyTemplate(environment, function, empFil, waitExecution, isTIW, exec, files);
	}

	public List<String> getEmpFils(String environment) {
		return client.getEmpFils(environment);
	}

	private List<List<String>> schema(String database, String table, String field) throws Exception {
		MsDbgGetSchema msg = new MsDbgGetSchema(client.handle());
		msg.database = database;
		msg.table = table;
		msg.field = field;
		// Empty table and field strings widen the query, which is how the three public schema
		// methods below pick tables, columns or a single field.
		return client.send(msg).rows;
	}

	public List<List<String>> getSchemaTables(String database) throws Exception {
		return schema(database, "", "");
	}

	public List<List<String>> getSchemaColumns(String database, String table) throws Exception {
		return schema(database, table, "");
	}

	public List<List<String>> getSchemaField(String database, String table, String field) throws Exception {
		return schema(database, table, field);
	}

	public boolean getMonitorConnectionStatus() {
		return client.getMonitorConnectionStatus();
	}

	public void setConnectionStatus(boolean status) {
		client.setConnectionStatus(status);
	}

	public List<List<String>> getUsers(int columns) {
		// Copies into a new ArrayList so the caller gets a list it can change.
		return new ArrayList<List<String>>(client.getUsers(columns));
	}

	public void killUser(String user, String computer, int thread, String server) {
		client.killUser(user, computer, thread, server);
	}

	public void killUserImmediate(String user, String computer, Integer thread, String server) throws Exception {
		// A null thread throws NullPointerException when it is unboxed.
		client.killUserImmediate(user, computer, new MsHandleT(thread.longValue()), server);
	}

	public void sendMessageToUser(String user, String computer, MsHandleT thread, String server, String message) {
		client.sendMessageToUser(user, computer, thread, server, message);
	}

	public TMemoryStream startDebugger(boolean multiThread, boolean showProfile) throws Exception {
		br.com.welmeren.tds.core.server.lib_base.TMemoryStream profile = client.startDebugger(multiThread,
				showProfile);
		// Returns null when the core client returns no profile stream.
		if (profile == null) {
			return null;
		}
		TMemoryStream stream = new TMemoryStream();
		// The new stream reads from the core stream's InBuffer.
		stream.SetInputStream(profile.InBuffer);
		return stream;
	}

	public List<List<String>> getStackTrace() throws Exception {
		return new ArrayList<List<String>>(client.getStackTrace());
	}

	public void setBreakPoint(int line, String program, boolean create, String condition) throws Exception {
		client.setBreakPoint(line, program, create, condition);
	}

	public void synchronizeBreakPoint(String program, int line, boolean create) throws Exception {
		client.synchronizeBreakPoint(program, line, create);
	}

	/**
	 * Variáveis do escopo informado; o id escolhe o formato AdvPL (33102) ou 4GL (33916).
	 */
	public List<List<String>> getVariables(int stackLevel, MsChar scope, MsMsg msgId) {
		// The 4GL variant is used only when the id equals MS_DBGGETENV4GL; any other id takes the
		// AdvPL path.
		return new ArrayList<List<String>>(msgId.getValue() == MS_DBGGETENV4GL ? client.getVariables4GL(stackLevel, scope)
				: client.getVariables(stackLevel, scope));
	}

	public List<List<String>> synchronizeTable(Integer stackLevel, String name, MsMsg msgId) throws Exception {
		message_ms_dbgsynctable msg = new message_ms_dbgsynctable(client.handle());
		// The caller's id is set on the message, so one class serves each id variant passed in.
		msg.setMsg(msgId.getValue());
		msg.stackLevel = stackLevel;
		msg.varName = name;
		return new ArrayList<List<String>>(client.send(msg).listVar);
	}

	public List<List<String>> synchronizeObjects(int stackLevel, String name, MsMsg msgId) throws Exception {
		Message_Ms_DbgSyncObjects msg = new Message_Ms_DbgSyncObjects(client.handle());
		// As in synchronizeTable, the id chosen by the caller selects the request variant, and the
		// reply's listVar is copied into a new list.
		msg.setMsg(msgId.getValue());
		msg.stackLevel = stackLevel;
		msg.varName = name;
		return new ArrayList<List<String>>(client.send(msg).listVar);
	}

	public MsDbgEval evalExpression(String expression) throws Exception {
		MsDbgEval msg = new MsDbgEval(client.handle());
		msg.expression = expression;
		return client.send(msg);
	}

	public MsDbgEval4gl eval4GLExpression(String expression) throws Exception {
		MsDbgEval4gl msg = new MsDbgEval4gl(client.handle());
		msg.expression = expression;
		return client.send(msg);
	}

	public String[][] getByteCode() throws Exception {
		return client.getByteCode();
	}
}
