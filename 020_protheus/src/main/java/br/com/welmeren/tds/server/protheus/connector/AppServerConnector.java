/*
 * Connects this client to an application server through a lazily created TAppMsgCliManager and
 * wraps its requests: builds, patches, RPO queries, file copies, server INI handling, debugging
 * and source compilation. Many server operations are wrapped in startBuild and endBuild, with
 * endBuild in a finally block and an abort flag set when the work failed. Messages the server
 * pushes back arrive through executeMessage, which turns debugger callbacks into events for the
 * registered listeners and writes their answers back into the message. Compilation runs a
 * reflectively loaded preprocessor over a source file and then sends the preprocessed text with a
 * checksum; these steps read the compileParameters field that compileFile sets. A one-permit
 * semaphore serializes breakpoint, variable, object and evaluation requests.
 */
package br.com.welmeren.tds.server.protheus.connector;

import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_4GLDBGGETINCLUDE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGEXCEPTION;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGGETACTION;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGIDLE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_DBGSETINFO;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILECLOSE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILECREATE;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILEOPEN;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILEREAD;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILESEEK;
import static br.com.welmeren.tds.core.server.messages.TConstantes.MS_FILEWRITE;

import br.com.welmeren.osgi.messageservice.comm.ServerOsInfo;
import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;
import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMsgCliManager;
import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.helpers.IExecutionMessageListener;
import br.com.welmeren.osgi.messageservice.helpers.ServerPathRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.helpers.ServerRpoInfoInternal;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.messages.protheus.Ms4glGetInclude;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgApplyPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompile;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgCompilex4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgException;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGenPatch;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetAction;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetWsdl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgIdle;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchChkIntegrity;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchInfo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgPatchRes;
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
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileSeek64;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsFileWrite;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsMntCallProcEx;
import br.com.welmeren.osgi.messageservice.statusreturn.ApplyPatchReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.IServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.IStartInfoReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.MsDbguzsReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.MsDbgzsReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.StartInfoReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.ValidationPatchReturn;
import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDatetime;
import br.com.welmeren.osgi.messageservice.types.MsDbgAct;
import br.com.welmeren.osgi.messageservice.types.MsUint;
import br.com.welmeren.osgi.messageservice.types.StringList;
import br.com.welmeren.osgi.messageservice.types.TBinaryBuffer;
import br.com.welmeren.osgi.messageservice.types.TMemoryStream;
import br.com.welmeren.tds.externaltools.ExternalToolsActivator;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.FunctionLocation;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.IFunctions;
import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IRpoInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerSlaveHubInfo;
import br.com.welmeren.tds.server.ServerConfiguration;
import br.com.welmeren.tds.server.ServerOsType;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.tds.server.VariableModifier;
import br.com.welmeren.tds.server.connector.AbstractServerConnector;
import br.com.welmeren.tds.server.connector.CompileParams;
import br.com.welmeren.tds.server.connector.CompileStatus;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IUserCredencial;
import br.com.welmeren.tds.server.connector.SourceInformation;
import br.com.welmeren.tds.server.connector.events.AppServerEvent;
import br.com.welmeren.tds.server.connector.events.DebugActionsType;
import br.com.welmeren.tds.server.connector.events.DebugExceptionEvent;
import br.com.welmeren.tds.server.connector.events.DebugGetActionEvent;
import br.com.welmeren.tds.server.connector.events.DebugIdleEvent;
import br.com.welmeren.tds.server.connector.events.DebugStartedEvent;
import br.com.welmeren.tds.server.connector.events.IAppServerListener;
import br.com.welmeren.tds.server.connector.events.LogixGetIncludeEvent;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.connector.version.ServerVersionHelper;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.IServerIniMasterLoadBalance;
import br.com.welmeren.tds.server.ini.IServerIniSlaveLoadBalance;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;
import br.com.welmeren.tds.server.ini.impl.ServerIni;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.internal.ServerSlaveHubInfo;
import br.com.welmeren.tds.server.profile.IAppProfileCore;
import br.com.welmeren.tds.server.profile.IAppProfileFont;
import br.com.welmeren.tds.server.profile.IAppProfileFunction;
import br.com.welmeren.tds.server.protheus.Messages;
import br.com.welmeren.tds.server.protheus.PatchType;
import br.com.welmeren.tds.server.protheus.connector.job.RPCCheckingTask;
import br.com.welmeren.tds.server.protheus.internal.Functions;
import br.com.welmeren.tds.server.protheus.internal.PatchRpoInfo;
import br.com.welmeren.tds.server.protheus.internal.RpoInfo;
import br.com.welmeren.tds.server.protheus.internal.profile.AppProfileCore;
import br.com.welmeren.tds.server.protheus.internal.profile.AppProfileFont;
import br.com.welmeren.tds.server.protheus.license.BuildType;
import br.com.welmeren.tds.server.protheus.license.WelmerenLicense;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;

/**
 * Abstract base: subclasses supply isSomeAdvplTypeFile, synchronizeTable and the two
 * client-manager fetches for variables and objects, which this class calls while holding the
 * semaphore.
 */
public abstract class AppServerConnector extends AbstractServerConnector
		implements IAppServerConnector, IExecutionMessageListener {

	public String id = null;

	/**
	 * Build type codes sent to startBuild: fileCopy picks BUILD_TEMPLATE when its template flag is
	 * set and BUILD_NO_VALID otherwise, and isSourceCompiled also opens a BUILD_NO_VALID build.
	 */
	public static final int BUILD_TEMPLATE = 4;
	public static final int BUILD_NO_VALID = 99;
	public static final int BUILD_DEFRAG_RPO = 5;

	/**
	 * Source size limit in bytes; validateFileSize reports it as 1048576 / 1024 = 1024, and a file
	 * above it is not compiled.
	 */
	private static final long MAX_FILE_SIZE = 1048576L;

	/**
	 * Longest allowed non-comment source line in characters; the error text prints 4100 / 1000,
	 * which is 4 under integer division.
	 */
	private static final long MAX_LINE_SIZE = 4100L;

	/**
	 * Modulus for the position-weighted character sum in genCheckSum; the remainder becomes the
	 * six leading digits of the checksum.
	 */
	private static final int DIVIDER = 390539;

	/**
	 * Same pattern as the inline format in addAppreErrorToResult: upper-cased file name, line
	 * number in parentheses, then the text, e.g. "MATA010.PRW(12) text".
	 */
	private static final String SOURCE_MASK = "%1$S(%2$d) %3$s";

	/**
	 * Prefix for every message built by createStatus: the current time as hours, minutes, seconds
	 * and milliseconds in brackets, e.g. "[14:03:07.250] text".
	 */
	private static final String TIME_MASK = "[%1$tH:%1$tM:%1$tS.%1$tL] %2$s";

	/**
	 * Created on first use by getClientManager and set back to null by disconnect, so the first
	 * request after a disconnect builds a fresh manager.
	 */
	private TAppMsgCliManager clientManager;

	/**
	 * Listeners that receive server events. postEvent and postEventAsync walk them in insertion
	 * order, and because the deque has no capacity bound, put never blocks.
	 */
	private final BlockingQueue<IAppServerListener> listener = new LinkedBlockingDeque<IAppServerListener>();

	/**
	 * A single permit, so at most one breakpoint, variable, object or evaluation request runs at a
	 * time on this connector.
	 */
	private final Semaphore semaphore = new Semaphore(1);

	/**
	 * Static, so setCredencial on any connector replaces the credential seen by every instance.
	 * checkCredentials reads it to decide whether full and partner builds are allowed; it starts
	 * with the ADMIN user type.
	 */
	private static IUserCredencial credencial = new UserCredencial("", "", UserTypeServer.ADMIN);

	/**
	 * Set by compileFile or setCompileParameters. clearAPPreFiles, buildPreProcessorCommandLine,
	 * preProcessSource and addPreCompilerResults read it, so it must be set before they run.
	 */
	private CompileParams compileParameters;

	/**
	 * Operating system type reported by the most recent connect.
	 */
	private ServerOsType serverOsType;

	/**
	 * A true result from accept means the file is ignored as a resource: isValidResourceExtension
	 * turns a true result into false.
	 */
	private final FilenameFilter ignoreFiles = new FilenameFilter() {
		@Override
		public boolean accept(final File file, final String fileName) {
			// Files accepted, in the order checked: names starting with a dot, names without an
			// extension, extensions starting with "prj" or "tpl", and extensions that start with
			// any workfile extension from getWorkfilesExtensions, compared in lower case. For
			// example ".project" and "a.prjx" are accepted, while "logo.png" is accepted only if
			// some workfile extension is a prefix of "png".
			boolean accept = false;
			final String ext = FilenameUtils.getExtension(fileName).toLowerCase().trim();
			if (fileName.startsWith(".")) {
				accept = true;
			} else if (ext.isEmpty()) {
				accept = true;
			} else if (ext.startsWith("prj")) {
				accept = true;
			} else if (ext.startsWith("tpl")) {
				accept = true;
			} else {
				for (final String extWorkfile : getWorkfilesExtensions()) {
					if (ext.startsWith(extWorkfile.toLowerCase())) {
						accept = true;
						break;
					}
				}
			}
			return accept;
		}
	};

	/**
	 * Returns false here and performs no login; a subclass can override it.
	 */
	@Override
	public boolean login(final Map<String, String> dataMap) throws Exception {
		return false;
	}

	/**
	 * When the server info has no version timestamp, probes the server and stores the version
	 * whose build matches; if none matches, the version is left as it was. A ConnectException
	 * raised during the probe propagates and aborts construction.
	 */
	public AppServerConnector(final IAppServerInfo serverInfo) throws Exception {
		super(serverInfo);
		if (serverInfo.getVersion().getTimestamp() == null) {
			final ServerVersion version = determineBuildVersion();
			if (version != null) {
				serverInfo.setVersion(version);
			}
		}
	}

	/**
	 * Fetches the WSDL for the URL within the environment and returns the server's status flag and
	 * message. endBuild(false) runs afterwards, even when the fetch throws.
	 */
	@Override
	public final IServerReturn getWSDLContent(final String environment, final String url) throws Exception {
		IServerReturn ret = new ServerReturn(false, "");

		try {
			final MsDbgGetWsdl wsdl = getClientManager().getWsdl(environment, url);
			ret = new ServerReturn(wsdl.bStatus.getValue(), wsdl.message);
		} finally {
			endBuild(false);
		}

		return ret;
	}

	/**
	 * Opens the connection using the connection type's code and the version timestamp as
	 * signature. It then parses the numeric OS code the server reports and stores the resulting
	 * type both in the field and in the server info. The method is synchronized, so two connect
	 * calls on one instance do not interleave.
	 */
	@Override
	public final synchronized ServerOsType connect(final ConnType connType) throws Exception {

		final ServerOsInfo connect = getClientManager().connect(connType.getCode(), getTimestampSignature());
		serverOsType = getServerOsTypeByCode(Integer.parseInt(connect.getOsType()));

		this.getServerInfo().setServerOsType(serverOsType);

		return serverOsType;
	}

	/**
	 * Stops the RPCCheckingTask for this connector before closing the manager, then drops the
	 * manager so the next call builds a new one.
	 */
	@Override
	public final void disconnect() throws Exception {
		RPCCheckingTask.stopTask(this);
		getClientManager().close();
		clientManager = null;
	}

	/**
	 * Any failure is rethrown as InterruptedException carrying only the original message, so
	 * callers handle a single exception type.
	 */
	@Override
	public final void debugDisconnect() throws IOException, InterruptedException {
		try {
			final String logMessage = Messages.AppServerConnector_3;
			final String serverMessage = "Message_Ms_DbgDisconnect";
			final String parameters = "";
			final long startTime = logAndStartDurationCount(logMessage, serverMessage, parameters);
			getClientManager().debugDisconnect();
			logDuration(startTime);
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		}
	}

	/**
	 * Checks the connection for the code of this connector's own connection type; the manager is
	 * created here if none exists yet.
	 */
	@Override
	public final boolean isConnected() {
		return getClientManager().isConnected(getConnType().getCode());
	}

	@Override
	public final String readServerIni() throws Exception {

		return getClientManager().getServerIni();
	}

	/**
	 * Reads the INI text and rebuilds the parsed ServerIni only when its MD5 differs from the
	 * digest stored in the server info; otherwise the cached parse is returned. The digest is
	 * taken over getBytes() in the platform default charset, the same way updateServerIni computes
	 * it.
	 */
	@Override
	public final IServerIni getServerIni() throws Exception {

		final String readServerIni = getClientManager().getServerIni();

		final MessageDigest m = MessageDigest.getInstance("MD5");
		final byte[] generatedMD5 = m.digest(readServerIni.getBytes());

		final byte[] serverIniMD5 = getAppServerInfo().getServerIniMD5();
		if (!Arrays.equals(generatedMD5, serverIniMD5)) {
			updateServerIni(readServerIni, generatedMD5);
		}

		return getAppServerInfo().getServerIni();
	}

	/**
	 * Writes the INI first and refreshes the cached parse and digest only afterwards, so a write
	 * that throws leaves the cache unchanged.
	 */
	@Override
	public final void writeServerIni(final String iniContentString) throws Exception {

		getClientManager().writeServerIni(iniContentString);
		updateServerIni(iniContentString);
	}

	/**
	 * Parses the text into a ServerIni bound to this connector and stores it with the given
	 * digest, which getServerIni compares on its next read.
	 */
	private void updateServerIni(final String content, final byte[] md5) throws Exception {
		final WelmerenConfigIni welmerenConfigIni = new WelmerenConfigIni(content);

		final ServerIni serverIni = new ServerIni(welmerenConfigIni, this);

		getAppServerInfo().setServerIni(serverIni);
		getAppServerInfo().setServerIniMD5(md5);
	}

	/**
	 * Computes the digest the same way getServerIni does, so a write followed by a read of the
	 * same text does not parse it again.
	 */
	private void updateServerIni(final String content) throws Exception {
		final MessageDigest m = MessageDigest.getInstance("MD5");

		updateServerIni(content, m.digest(content.getBytes()));
	}

	/**
	 * Dispatches messages the server sends to this client, and the boolean it returns is the
	 * handling result. Debugger callbacks are posted synchronously, and the listeners' answers are
	 * copied into the message fields before the method returns. File messages run their own
	 * execMessage, and an unknown id returns false.
	 */
	@Override
	public final boolean executeMessage(final TAppMessage msg) throws InterruptedException, IOException {
		boolean retValue = false;
		switch (msg.getMsgId().getValue()) {
		case MS_4GLDBGGETINCLUDE:
			final Ms4glGetInclude include = (Ms4glGetInclude) msg;
			// A listener fills in the include contents on the event; they are copied into the
			// message even when a listener returned false.
			final LogixGetIncludeEvent evt1 = new LogixGetIncludeEvent(include.getFileName());
			retValue = postEvent(evt1);
			include.setContents(evt1.getContents());
			break;
		case MS_DBGGETACTION:
			final MsDbgGetAction msgAct = (MsDbgGetAction) msg;
			final DebugGetActionEvent gevt = new DebugGetActionEvent(msgAct.programFull, msgAct.programName,
					msgAct.sourceLine);
			retValue = postEvent(gevt);
			// The action the listeners chose is converted to the server constant; a null action
			// becomes DBGACT_NONE.
			msgAct.debugAction = toInternalConstants(gevt.getDebugAction());
			break;
		case MS_DBGIDLE:
			final MsDbgIdle msgIdle = (MsDbgIdle) msg;
			final DebugIdleEvent evt = new DebugIdleEvent();
			retValue = postEvent(evt);
			msgIdle.nextAction = toInternalConstants(evt.getNextAction());
			break;
		case MS_DBGSETINFO:
			final MsDbgSetInfo msgSetInfo = (MsDbgSetInfo) msg;
			// The debug-start notice is posted on a separate thread and reported as handled at
			// once, so this callback does not wait for the listeners.
			postEventAsync(new DebugStartedEvent(msgSetInfo.debugId));
			retValue = true;
			break;
		case MS_DBGEXCEPTION:
			final MsDbgException msgExp = (MsDbgException) msg;
			final DebugExceptionEvent deevt = new DebugExceptionEvent(msgExp.exceptionText, msgExp.exceptionLine,
					msgExp.exceptionCount, msgExp.exceptionPrograms, msgExp.exceptionLines);
			retValue = postEvent(deevt);
			break;
		case MS_FILECREATE:
			final MsFileCreate msgFileCreate = (MsFileCreate) msg;
			retValue = msgFileCreate.execMessage();
			break;
		case MS_FILEOPEN:
			final MsFileOpen msgFileOpen = (MsFileOpen) msg;
			retValue = msgFileOpen.execMessage();
			break;
		case MS_FILEREAD:
			final MsFileRead msgFileRead = (MsFileRead) msg;
			retValue = msgFileRead.execMessage();
			break;
		case MS_FILEWRITE:
			final MsFileWrite msgFileWrite = (MsFileWrite) msg;
			retValue = msgFileWrite.execMessage();
			break;
		case MS_FILECLOSE:
			final MsFileClose msgFileClose = (MsFileClose) msg;
			retValue = msgFileClose.execMessage();
			break;
		case MS_FILESEEK:
			final MsFileSeek msgFileSeek = (MsFileSeek) msg;
			retValue = msgFileSeek.execMessage();
			break;
		// This numeric id is dispatched to MsFileSeek64 and runs its execMessage, like the other
		// file messages.
		case 41473:
			final MsFileSeek64 msgFileSeek64 = (MsFileSeek64) msg;
			retValue = msgFileSeek64.execMessage();
			break;
		default:
			retValue = false;
			break;
		}
		return retValue;
	}

	/**
	 * Starts a new thread for each event. That thread calls every listener in turn and logs an
	 * InterruptedException from one listener before moving on to the next; nothing reaches the
	 * caller.
	 */
	private void postEventAsync(final AppServerEvent evt) {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				for (final IAppServerListener _listener : listener) {
					try {
						_listener.serverEvent(evt);
					} catch (final InterruptedException e) {
						TdsLogging.getDefault().logError(e);
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Timestamp of the version held in the server info; connect and determineBuildVersion send it
	 * as the connection signature.
	 */
	final String getTimestampSignature() {
		return getServerInfo().getVersion().getTimestamp();
	}

	/**
	 * Creates the manager lazily for the server address and registers this connector as its
	 * message listener. The method is not synchronized.
	 */
	protected final TAppMsgCliManager getClientManager() {
		if (clientManager == null) {
			clientManager = new TAppMsgCliManager(getServerInfo().getAddress(), this);
		}
		return clientManager;
	}

	private ServerOsType getServerOsTypeByCode(final int osTypeCode) {
		return ServerOsType.valueOf(osTypeCode);
	}

	/**
	 * Combines the listener answers with a short-circuit AND: once one listener returns false, the
	 * remaining listeners are not called for this event. With no listeners the result is true.
	 */
	private boolean postEvent(final AppServerEvent evt) throws InterruptedException {

		boolean retValue = true;
		for (final IAppServerListener flistener : listener) {
			retValue = retValue && flistener.serverEvent(evt);
		}
		return retValue;
	}

	/**
	 * TERMINATED maps to DBGACT_STOP and STEPRETURN to DBGACT_STEPOUT; null and any value not
	 * listed map to DBGACT_NONE.
	 */
	private MsDbgAct toInternalConstants(final DebugActionsType nextAction) {

		if (nextAction == null) {
			return TConstantes.DBGACT_NONE;
		}

		switch (nextAction) {
		case STEPINTO:
			return TConstantes.DBGACT_STEPINTO;
		case RUN:
			return TConstantes.DBGACT_RUN;
		case STEPOVER:
			return TConstantes.DBGACT_STEPOVER;
		case TERMINATED:
			return TConstantes.DBGACT_STOP;
		case STEPRETURN:
			return TConstantes.DBGACT_STEPOUT;
		default:
			return TConstantes.DBGACT_NONE;
		}
	}

	@Override
	public final String getBuild() throws Exception {
		return getClientManager().getBuild();
	}

	@Override
	public final char getApVersion() throws Exception {
		return getClientManager().getApVersion();
	}

	/**
	 * The requested type passes through checkCredentials first, so without an admin credential a
	 * full or partner build request is sent as a user build. The result wraps the server's open
	 * flag, message and version.
	 */
	@Override
	public final IStartInfoReturn startBuild(int fBuildType, final int defragRPO, final String environment)
			throws Exception {
		fBuildType = checkCredentials(fBuildType);

		final MsDbgStartBuild startBuild = getClientManager().startBuild(fBuildType, defragRPO, environment);
		final StartInfoReturn startInfo = new StartInfoReturn(startBuild.getOpenOk().getValue(),
				startBuild.getMessage(), startBuild.getVersion().getValue());
		return startInfo;
	}

	/**
	 * Example: a BUILD_FULL code with a null credential or a non-ADMIN user type returns the
	 * BUILD_USER code; every other code is returned unchanged.
	 */
	private int checkCredentials(final int fBuildType) {
		int buildType = fBuildType;
		if (((buildType == BuildType.BUILD_FULL.getServerCode())
				|| buildType == BuildType.BUILD_PARTNER.getServerCode()) && ((credencial == null)
						|| !UserTypeServer.ADMIN.equals(credencial.getUserTypeServer()))) {
			buildType = BuildType.BUILD_USER.getServerCode();
		}
		return buildType;
	}

	@Override
	public final void endBuild(final boolean abort) throws Exception {
		getClientManager().endBuild(abort);
	}

	@Override
	public final List<RpoFunction> getFunctionMap(final String environment) throws Exception {
		return getClientManager().getFunctionList(environment);
	}

	/**
	 * Copies each name and description pair from the server's map into a Functions collection,
	 * marking each as LOCAL_SERVER.
	 */
	@Override
	public final IFunctions getFunctions() throws Exception {
		final IFunctions returnFunctions = new Functions();
		final Map<String, String> functions = getClientManager().getFunctions();
		for (final String key : functions.keySet()) {
			returnFunctions.addFunction(key, functions.get(key), FunctionLocation.LOCAL_SERVER);
		}
		return returnFunctions;
	}

	/**
	 * Lists the functions inside a user build and adds each with an empty description as
	 * LOCAL_RPO. The build is closed without abort, even when the listing throws.
	 */
	@Override
	public final IFunctions getFunctionsRPO(final String environment, final String scope) throws Exception {
		final IFunctions functions = new Functions();
		try {
			startBuild(BuildType.BUILD_USER.getServerCode(), 0, environment);
			final List<String> functionsRpo = getClientManager().getFunctionsRpo(environment, scope);
			for (final String function : functionsRpo) {
				functions.addFunction(function, "", FunctionLocation.LOCAL_RPO);
			}
			return functions;
		} finally {
			endBuild(false);
		}
	}

	@Override
	public final void stopServer() throws Exception {
		getClientManager().stopServer();
	}

	/**
	 * Tries each candidate version's timestamp as a debug-connection signature, and accepts the
	 * first candidate whose name appears in the build string the server reports. A matching build
	 * ending in "T" marks the version P11_TRUNK, and one ending in "NG" or "02" marks it P12. The
	 * connection is then closed and the version returned. A ConnectException is rethrown and ends
	 * the search, while socket and end-of-stream errors only skip to the next candidate; null
	 * means no candidate matched.
	 */
	@SuppressWarnings("nls")
	private ServerVersion determineBuildVersion() throws Exception {
		final IServerInfo serverInfo = getServerInfo();
		for (final ServerVersion version : ServerVersionHelper.getAvailableServerVersion(serverInfo)) {
			try {
				getClientManager().connect(ConnType.DEBUG.getCode(), version.getTimestamp());
				final String build = getClientManager().getBuild();
				if (getClientManager().isConnected() && build.contains(version.getName())) {
					if (build.endsWith("T")) {
						version.setType(ServerVersion.TypeBinario.P11_TRUNK);
					}

					if (build.endsWith("NG") || build.endsWith("02")) {
						version.setType(ServerVersion.TypeBinario.P12);
					}

					getClientManager().close();
					return version;
				}
			} catch (final ConnectException ex) {
				System.out.println(Messages.AppServerConnector_11);
				throw ex;
			} catch (final SocketException | EOFException e) {
			}
		}
		return null;
	}

	/**
	 * On macOS and Linux, backslashes become slashes and one path gets an "l:" prefix: the source
	 * when toServer is true, otherwise the target. The copy runs inside a template or plain build
	 * chosen by the template flag. endBuild aborts unless the copy returned true, and false is
	 * returned when the build cannot start.
	 */
	@Override
	public final boolean fileCopy(final String environment, final String sourceFile, final String fileTarget,
			final boolean compac, final boolean template, final boolean toServer) throws Exception {
		boolean ret = false;
		String sourceFileTemp = sourceFile;
		String fileTargetTemp = fileTarget;

		if (StartupUtil.isMac() || StartupUtil.isLinux()) {
			sourceFileTemp = sourceFileTemp.replace("\\", "/");
			fileTargetTemp = fileTargetTemp.replace("\\", "/");

			if (toServer) {
				sourceFileTemp = "l:" + sourceFileTemp;
			} else {
				fileTargetTemp = "l:" + fileTargetTemp;
			}
		}

		try {
			if (startBuild(template ? BUILD_TEMPLATE : BUILD_NO_VALID, 0, environment).isOperationOk()) {
				ret = getClientManager().fileCopy(environment, sourceFileTemp, fileTargetTemp, compac);
				return ret;
			}
		} finally {
			endBuild(!ret);
		}

		return false;

	}

	/**
	 * Defaults to a non-template copy.
	 */
	@Override
	public final boolean fileCopy(final String environment, final String fileSource, final String fileTarget,
			final boolean compac) throws Exception {

		return fileCopy(environment, fileSource, fileTarget, compac, false);
	}

	/**
	 * Defaults to copying toward the server.
	 */
	@Override
	public final boolean fileCopy(final String environment, final String sourceFile, final String fileTarget,
			final boolean compac, final boolean template) throws Exception {
		return fileCopy(environment, sourceFile, fileTarget, compac, template, true);
	}

	/**
	 * Unlike fileCopy, this opens no build and always prefixes the source on macOS and Linux; any
	 * build around the copy is left to the caller.
	 */
	@Override
	public final boolean fileCopy2(final String enviroment, final String fSourceFile, final String fFileTarget,
			final boolean compac) throws Exception {
		boolean ret = false;
		String sourceFile = fSourceFile;
		String fileTarget = fFileTarget;

		if (StartupUtil.isMac() || StartupUtil.isLinux()) {
			sourceFile = sourceFile.replace("\\", "/");
			fileTarget = fileTarget.replace("\\", "/");

			sourceFile = "l:" + sourceFile;
		}

		ret = getClientManager().fileCopy(enviroment, sourceFile, fileTarget, compac);
		return ret;
	}

	@Override
	public final List<String> getDirectory(final String environment, final String folder, final boolean findDirectories)
			throws Exception {

		return getClientManager().getDirectory(environment, folder, findDirectories);
	}

	@Override
	public final String getTemporaryServerDir(final String environment) throws Exception {

		return getClientManager().getTemporaryServerDir(environment);
	}

	/**
	 * Runs inside the licensed build type for the environment and turns each row of the server's
	 * patch table into a SourceInformation. Name, source type, build type, date and size are read
	 * from positions 0 to 4. A null table is reported as an Exception carrying the server's error
	 * message, and the build is closed without abort either way.
	 */
	@Override
	public final List<SourceInformation> getPatchInfo(final String environment, final String serverPatch)
			throws Exception {

		final List<SourceInformation> sourceInformations = new ArrayList<SourceInformation>();
		try {
			startBuild(WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
					environment);
			final MsDbgPatchInfo patchInfo = getClientManager().patchInfo(environment, serverPatch);
			final List<List<String>> patchInfoArray = patchInfo.getPatchInfo();
			if (patchInfoArray != null) {
				for (final List<String> patchInformations : patchInfoArray) {
					final SourceInformation information = new SourceInformation();
					information.setName(patchInformations.get(0));
					information.setSourceType(patchInformations.get(1));
					information.setBuildType(patchInformations.get(2));
					information.setDate(patchInformations.get(3));
					information.setSize(patchInformations.get(4));
					sourceInformations.add(information);
				}
			} else {
				throw new Exception(String.format(Messages.AppServerConnector_23 + Messages.AppServerConnector_24,
						patchInfo.getMessageError()));
			}
		} finally {
			endBuild(false);
		}
		return sourceInformations;
	}

	/**
	 * Checks the patch file's integrity without opening a build, and returns the server's result
	 * flag and message.
	 */
	@Override
	public final IServerReturn getPatchIntegrity(final String environment, final String serverPatch) throws Exception {

		final MsDbgPatchChkIntegrity patchIntegrity = getClientManager().patchIntegrity(environment, serverPatch);
		return new ServerReturn(patchIntegrity.result.getValue(), patchIntegrity.message);
	}

	/**
	 * Returns the resource text from a patch, read inside a licensed build. If the build cannot
	 * start an Exception is thrown, and endBuild(false) still runs.
	 */
	@Override
	public final String getPatchRes(final String environment, final String patch, final String resName)
			throws Exception {

		String fileContent = "";

		try {
			if (startBuild(WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(),
					0, environment).isOperationOk()) {
				final MsDbgPatchRes patchRes = getClientManager().getPatchRes(environment, patch, resName);
				fileContent = patchRes.getFileContent();
			} else {
				throw new Exception(Messages.AppServerConnector_26);
			}
		} finally {

			endBuild(false);

		}

		return fileContent;
	}

	/**
	 * Base64 counterpart of getPatchRes; it returns the encoded content and closes the build
	 * without abort afterwards.
	 */
	@Override
	public final String getPatchResBase64(final String environment, final String patch, final String resName)
			throws Exception {

		String fileContent = "";

		try {
			startBuild(WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
					environment);

			final MsDbgPatchRes patchRes = getClientManager().getPatchResBase64(environment, patch, resName);

			fileContent = patchRes.getFileContentBase64();

		} finally {

			endBuild(false);

		}

		return fileContent;
	}

	/**
	 * Validates the patch without reading signature information.
	 */
	@Override
	public final ValidationPatchReturn validPatch(final String environment, final String serverPatch)
			throws Exception {

		return validPatchCentral(environment, serverPatch, false);
	}

	/**
	 * Validates through the signed-patch message, which also reports whether the patch is signed.
	 */
	@Override
	public final ValidationPatchReturn validPatch2(final String environment, final String serverPatch) throws Exception {

		return validPatchCentral(environment, serverPatch, true);
	}

	/**
	 * Opens a licensed build and returns a failure with a fixed message when the build cannot
	 * start. The operation is OK when the server's error message is null or empty, and the signed
	 * variant marks the patch signed only when the server sends 1. A non-empty old-program list is
	 * split into rows, and the build is closed only if the connection is still up.
	 */
	private ValidationPatchReturn validPatchCentral(final String environment, final String serverPatch,
			final boolean verifySigned) throws Exception {

		ValidationPatchReturn validationPatchReturn = null;
		try {
			final boolean isOperationOk = startBuild(
					WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
					environment).isOperationOk();
			if (!isOperationOk) {
				return new ValidationPatchReturn(false, Messages.AppServerConnector_28);
			}
			String returnMessage = null;
			String messageOldPrograms = null;
			validationPatchReturn = new ValidationPatchReturn();
			if (verifySigned) {
				final MsDbgValidPatch2 valid2 = getClientManager().validPatch2(environment, serverPatch);
				returnMessage = valid2.getErrorMessage();
				messageOldPrograms = valid2.getFiles();
				validationPatchReturn.setSigned(valid2.getIsSigned() == 1);
			} else {
				final MsDbgValidPatch valid = getClientManager().validPatch(environment, serverPatch);
				returnMessage = valid.messageError;
				messageOldPrograms = valid.messageOldPrograms;
			}
			validationPatchReturn.setOperationOk(returnMessage == null || returnMessage.isEmpty());
			validationPatchReturn.setReturnMessage(returnMessage);

			if ((messageOldPrograms != null) && !messageOldPrograms.isEmpty()) {
				final List<String[]> oldProgramsReturn = oldProgramsToList(messageOldPrograms);
				validationPatchReturn.setOldPrograms(oldProgramsReturn);
			}
			return validationPatchReturn;
		} finally {
			if (isConnected()) {
				endBuild(false);
			}
		}
	}

	/**
	 * Splits the text into entries on commas and each entry into fields on "|"; for example
	 * "A|x|y,B|z" gives [["A","x","y"],["B","z"]].
	 */
	private List<String[]> oldProgramsToList(final String messageOldPrograms) {
		final List<String[]> oldProgramsReturn = new ArrayList<>();

		final String[] split = messageOldPrograms.split(",");
		for (final String oldProgram : split) {
			final String[] e = oldProgram.split("\\|");
			oldProgramsReturn.add(e);
		}
		return oldProgramsReturn;
	}

	/**
	 * The build is opened before the try, so when it cannot start the method returns a failure
	 * without calling endBuild. The patch counts as applied only when the error message is null or
	 * empty and the result flag is true.
	 */
	@Override
	public final ApplyPatchReturn applyPatch(final String environment, final String serverPatch, final boolean forced)
			throws Exception {

		boolean applied = false;
		String message = "";
		boolean abort = false;

		final IStartInfoReturn startBuild = startBuild(
				WelmerenLicense.getInstance().getBuildType(environment, getAppServerInfo()).getServerCode(), 0,
				environment);
		if (!startBuild.isOperationOk()) {
			return new ApplyPatchReturn(false, Messages.AppServerConnector_31);
		}

		try {
			final MsDbgApplyPatch apply = getClientManager().applyPatch(environment, serverPatch, forced);

			applied = (apply.messageError == null) || apply.messageError.isEmpty();
			message = apply.messageError;

			if (!apply.result.getValue()) {
				applied = false;
			}
		} finally {
			// The build commits only when the patch applied and the server message is null or
			// empty. An exception from applyPatch leaves applied false, so the build is aborted.
			if (applied && ((message == null) || message.isEmpty())) {
				abort = false;
			} else {
				abort = true;
			}
			endBuild(abort);
		}

		return new ApplyPatchReturn(applied, message);
	}

	@Override
	public final void cleanUp(final String enviroment, final int typeClean) throws Exception {
		getClientManager().cleanUp(enviroment, typeClean);
	}

	@Override
	public final Map<String, RpoObject> loadRpoObjectMap(final String environment, final List<String> filterList,
			final boolean ignoreResource) throws Exception {
		return getClientManager().loadRpoObjectMap(environment, filterList, ignoreResource);
	}

	@Override
	public final List<RpoObject> getProgramMap(final String environment) throws Exception {
		return getClientManager().getProgramMap(environment);
	}

	@Override
	public final List<RpoObject> getProgramMap(final String environment, final String nameFilter) throws Exception {
		return getClientManager().getProgramMap(environment, nameFilter);
	}

	/**
	 * Delegates to the getProgramMap overload that takes a name filter list and the ignoreResource
	 * flag.
	 */
	@Override
	public final List<RpoObject> getProgramList(final String environment, final List<String> nameFilterList,
			final boolean ignoreResource) throws Exception {
		return getClientManager().getProgramMap(environment, nameFilterList, ignoreResource);
	}

	@Override
	public final List<RpoObject> getProgramMap(final String environment, final List<String> filterList)
			throws Exception {
		return getClientManager().getProgramMap(environment, filterList);
	}

	/**
	 * Delegates to generateLocalPatch with no item list, passing patchFile as the local
	 * destination.
	 */
	@Override
	public final IServerReturn generateLocalCompPatch(final String environment, final String masterPath,
			final String patchFile, final int patchType, final String label) throws Exception {
		return generateLocalPatch(environment, masterPath, patchType, label, null, patchFile);
	}

	@Override
	public final IServerReturn generateCompPatch(final String environment, final String compPath,
			final String outPatch, final int patchType, final String label) throws Exception {
		return generatePatch(environment, compPath, outPatch, patchType, label, null);
	}

	/**
	 * Uses the PTM patch type.
	 */
	@Override
	public final IServerReturn generateCompPatch(final String environment, final String masterPath,
			final String outPatch, final String label) throws Exception {
		return generateCompPatch(environment, masterPath, outPatch, PatchType.PATCH_PTM.getPatchType(), label);
	}

	/**
	 * Generates the patch into the server's temporary directory, prefixed with the local file
	 * separator, and sends it to localPath only if generation succeeded. Outside Windows the local
	 * path gets the same "l:" prefix fileCopy uses.
	 */
	@Override
	public final IServerReturn generateLocalPatch(final String environment, final String compPatch, final int patchType,
			final String label, final List<String> itens, final String fLocalPath) throws Exception {
		String localPath = fLocalPath;
		final String serverPath = System.getProperty("file.separator") + getTemporaryServerDir(environment);

		final IServerReturn ret = generatePatch(environment, compPatch, serverPath, patchType, label, itens);
		if (ret.isOperationOk()) {
			if (!StartupUtil.isWindows()) {
				localPath = "l:" + localPath;
			}
			getClientManager().sendPatchToClient(environment, patchType, serverPath, localPath);
		}
		return ret;
	}

	/**
	 * Only PTM patches are generated unless StartupUtil.isSQA() is true; other types return a
	 * failed result with an empty message. The result object returned by startBuild is reused, and
	 * its flag and message are overwritten with the generation outcome, which is OK when the
	 * server's error is null or empty. endBuild(false) runs in every path, including the early
	 * returns.
	 */
	@Override
	public final IServerReturn generatePatch(final String environment, final String compPath, final String outPatch,
			final int patchType, final String label, final List<String> itens) throws Exception {
		IServerReturn result = new ServerReturn(false, "");
		try {
			if (patchType != PatchType.PATCH_PTM.getPatchType() && !StartupUtil.isSQA()) {
				return result;
			}

			result = startBuild(
					WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(), 0,
					environment);
			if (!result.isOperationOk()) {
				return result;
			}

			final MsDbgGenPatch genPatch = getClientManager().generatePatch(environment, compPath, outPatch, patchType,
					label, itens);

			result.setOperationOk((genPatch.messageError == null) || genPatch.messageError.isEmpty());
			result.setReturnMessage(genPatch.messageError);

		} finally {
			endBuild(false);
		}

		return result;
	}

	/**
	 * Copies the extension list into the wire StringList type before the request.
	 */
	@Override
	public final List<String> getRootPathFiles(final String environment, final List<String> fileExt,
			final String folder, final boolean lDir) throws Exception {
		final StringList sl = new StringList();
		for (final String string : fileExt) {
			sl.addString(string);
		}
		return getClientManager().getRootPathFiles(environment, sl, folder, lDir);
	}

	@Override
	public final boolean isEnableConnection() throws Exception {
		return getClientManager().getMonitorConnectionStatus();
	}

	@Override
	public final void setEnableConnection(final boolean enabled) throws Exception {
		getClientManager().setConnectionStatus(enabled);
	}

	@Override
	public final ICompany getCurrentCompany() {
		return ((IAppServerInfo) getServerInfo()).getCurrentCompany();
	}

	/**
	 * Goes through getServerIni, so calling this can reread and reparse the INI from the server.
	 */
	@Override
	public final List<String> getEnvironmentList() throws Exception {
		return getServerIni().getListEnvironments();
	}

	/**
	 * Returns null when the licensed build cannot start. Otherwise it copies the RPO version, the
	 * generation date and every applied patch record into an RpoInfo, linking each PatchRpoInfo
	 * back to its parent, and closes the build without abort.
	 */
	@Override
	public final IRpoInfo getRpoInfo(final String environment) throws Exception {
		IRpoInfo info = null;
		if (!startBuild(WelmerenLicense.getInstance().getBuildType(environment, this.getAppServerInfo()).getServerCode(),
				0, environment).isOperationOk()) {
			return info;
		}

		try {
			final ServerRpoInfoInternal internalRpoInfo = getClientManager().getRpoInfo(environment);
			info = new RpoInfo(internalRpoInfo.getRpoVersion(), internalRpoInfo.getDateGeneration());
			info.setEnvironment(environment);

			for (final ServerPathRpoInfoInternal element : internalRpoInfo.getRpoPatchs()) {
				final PatchRpoInfo patchRpoInfo = new PatchRpoInfo();
				patchRpoInfo.setBuildFileApplication(element.getBuildFileApplication());
				patchRpoInfo.setBuildFileGeneration(element.getBuildFileGeneration());
				patchRpoInfo.setDateFileApplication(element.getDateFileApplication());
				patchRpoInfo.setDateFileGeneration(element.getDateFileGeneration());
				patchRpoInfo.setRpoInfo(info);
				patchRpoInfo.setTypePatch(element.getTypePatch());
				patchRpoInfo.setSkipOld(element.getSkipOld());
				patchRpoInfo.setAllPrograms(element.getProgramsApp());
				info.addRpoPatchs(patchRpoInfo);
			}
		} finally {
			endBuild(false);
		}
		return info;
	}

	/**
	 * Failures are rethrown as InterruptedException carrying the original message.
	 */
	@Override
	public void startApp(final String environment, final String key) throws Exception {
		try {
			getClientManager().startApp(environment, key);
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		}
	}

	/**
	 * put does not block on this unbounded deque; the catch rethrows a new InterruptedException
	 * with the same message.
	 */
	@Override
	public final void addApplicationServerListener(final IAppServerListener l) throws InterruptedException {
		try {
			listener.put(l);
		} catch (final InterruptedException e) {
			throw new InterruptedException(e.getMessage());
		}
	}

	@Override
	public final void removeApplicationServerListener(final IAppServerListener list) {

		listener.remove(list);
	}

	@Override
	public final void forceCloseBufferInputStream() throws IOException {
		getClientManager().forceCloseBufferInputStream();
	}

	/**
	 * Logs the build and timestamp, then starts the debugger; the finally block logs the total
	 * duration once the call returns. Returns null when the server sends no profile stream, and
	 * the parsed profile otherwise. If reading the build fails, the log only shows the "<not
	 * defined>" label.
	 */
	@Override
	public final IAppProfileCore startDebugger(final boolean multiThread, final boolean showProfile)
			throws IOException, InterruptedException {

		String build = "<not defined>";
		try {
			build = getBuild();
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		final String logMessage = "INICIANDO DEBUG no servidor (Build: " + build + " - Timestamp: "
				+ getTimestampSignature() + ") ";

		final String serverMessage = "message_ms_dbgstarted";
		final String parameters = "mainDebugger=" + multiThread + "; showProfile=" + showProfile;
		final long startTime = logAndStartDurationCount(logMessage, serverMessage, parameters);

		TMemoryStream profileStream = null;
		try {
			profileStream = getClientManager().startDebugger(multiThread, showProfile);
			if (profileStream == null) {
				return null;
			}

		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} finally {
			final String message = "DEBUG FINALIZADO: " + "Duracao total: ";
			logDuration(message, startTime);
		}

		return processProfile(profileStream);
	}

	/**
	 * Reads a program count, then for each program the file name, program name, call count, total
	 * time and a list of per-line entries (line, calls, time). The total time is multiplied by
	 * 1000 and rounded, so 1.5 becomes 1500, while line times are kept as read. Consecutive
	 * programs with the same file name, compared ignoring case, share one font entry, and a file
	 * that reappears after a different one gets a new entry.
	 */
	private IAppProfileCore processProfile(final TMemoryStream profileStream) throws IOException {

		final IAppProfileCore ret = new AppProfileCore();
		final int numPrograms = profileStream.readMsInt().getValue();
		String prgName = "", fileName = "", oldFileName = "";
		int chamadas = 0;
		double tempoTotal = 0;
		IAppProfileFont tempFonte = null;
		IAppProfileFunction tempFuncao = null;
		int numLines = 0;
		int linha = 0;
		int chamLinhas = 0;
		double tempoTotalLine = 0;
		for (int i = 0; i < numPrograms; i++) {
			fileName = profileStream.readMsString();
			prgName = profileStream.readMsString();
			chamadas = profileStream.readMsInt().getValue();
			tempoTotal = Math.round(profileStream.readMsDouble().getValue() * 1000);

			double totalTimeExecution = 0;
			totalTimeExecution += tempoTotal;

			if (!fileName.equalsIgnoreCase(oldFileName)) {
				tempFonte = new AppProfileFont(fileName);
				ret.getFontes().add(tempFonte);
				oldFileName = fileName;
			}
			tempFonte.addChamadas(chamadas);
			tempFonte.addTempoTotal(tempoTotal);

			tempFuncao = tempFonte.addFunction(prgName, chamadas, tempoTotal);

			numLines = profileStream.readMsInt().getValue();
			for (int j = 0; j < numLines; j++) {
				linha = profileStream.readMsInt().getValue();
				chamLinhas = profileStream.readMsInt().getValue();
				tempoTotalLine = profileStream.readMsDouble().getValue();

				tempFuncao.addLinha(linha, chamLinhas, tempoTotalLine, fileName);
			}
		}

		return ret;
	}

	/**
	 * Failures are rethrown as InterruptedException. The logged size is -1 when the server
	 * returned null, and this duration line is written whether or not debug logging is on.
	 */
	@Override
	public final List<List<String>> getStackTrace() throws IOException, InterruptedException {

		try {
			final String logMessage = "Requisitando STACKS do servidor";
			final String serverMessage = "Message_Ms_DbgGetStack";
			final String parameters = Messages.AppServerConnector_43;
			final long startTime = logAndStartDurationCount(logMessage, serverMessage, parameters);

			final List<List<String>> stackTrace = getClientManager().getStackTrace();

			int size = -1;
			if (stackTrace != null) {
				size = stackTrace.size();
			}
			logDuration("Stack SIZE: " + size + " - Duracao: ", startTime);

			return stackTrace;
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		}

	}

	/**
	 * Holds the semaphore for the whole request, so it cannot interleave with variable, object or
	 * evaluation requests on the same connection.
	 */
	@Override
	public final void setBreakPoint(final int line, final String sourceName, final boolean toCreate,
			final String expression) throws Exception {
		try {
			semaphore.acquire();
			final String logMessage = "Enviando BREAKPOINT para o servidor (setBreakpoint(...))";
			final String serverMessage = "Message_Ms_DbgSetBreakPoint";
			final String parameters = "programName=" + sourceName + "; sourceLine=" + line + "; expression=" + expression
					+ "; toCreate=" + toCreate;
			final long startTime = logAndStartDurationCount(logMessage, serverMessage, parameters);

			getClientManager().setBreakPoint(line, sourceName, toCreate, expression);
			logDuration(startTime);
		} finally {
			semaphore.release();
		}

	}

	/**
	 * Each entry is [program, line, flag]: flag "1" sends create = true and anything else sends
	 * false, and the line must parse as an integer. Entries are sent one at a time, each taking
	 * the semaphore separately.
	 */
	@Override
	public final void synchronizeAllBreakPoints(final List<List<String>> syncBreakpoints)
			throws IOException, InterruptedException {
		for (int i = 0; i < syncBreakpoints.size(); i++) {
			final List<String> breakpoint = syncBreakpoints.get(i);
			final String program = breakpoint.get(0);
			final int line = Integer.parseInt(breakpoint.get(1));
			final boolean create = "1".equals(breakpoint.get(2));
			synchronizeBreakPoint(program, line, create);
		}
	}

	/**
	 * An EOFException becomes an InterruptedException with a fixed message; other failures keep
	 * their own message.
	 */
	@Override
	public final void synchronizeBreakPoint(final String program, final int line, final boolean create)
			throws IOException, InterruptedException {
		try {
			semaphore.acquire();
			final String logMessage = "Sincronizando BREAKPOINT com o servidor (synchronizeBreakPoint(...))";
			final String serverMessage = "Message_Ms_DbgSetBreakPoint";
			final String parameters = "programName=" + program + "; sourceLine=" + line + "; expression=\"\""
					+ "; toCreate=" + create;
			final long startTime = logAndStartDurationCount(logMessage, serverMessage, parameters);

			getClientManager().synchronizeBreakPoint(program, line, create);
			logDuration(startTime);
		} catch (final EOFException e) {
			final String msgm = Messages.AppServerConnector_58
					+ Messages.AppServerConnector_59;

			throw new InterruptedException(msgm);
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} finally {
			semaphore.release();
		}
	}

	/**
	 * Converts the modifier to the server's environment code, then fetches the variables through
	 * the subclass hook. Logging and timing happen only when debug logging is on. An
	 * InterruptedException is rethrown as a plain Exception with a prefixed message, and the
	 * semaphore is released in all cases.
	 */
	@Override
	public final List<List<String>> getVariables(final int stackLevel, final VariableModifier modifier)
			throws Exception {
		List<List<String>> variables = null;
		try {
			semaphore.acquire();

			final MsChar dbgEnv = toServerModifier(modifier);
			long startTime = 0;
			if (isDebugLogActive()) {
				final String logMessage = "Requisitando VARIAVEIS para o servidor";
				final String serverMessage = "Message_Ms_DbgGetEnv";
				final String type = getType(dbgEnv);
				final String parameters = "stackLevel=" + stackLevel + "; envType=" + dbgEnv + "(TIPO: " + type + ")";
				startTime = logAndStartDurationCount(logMessage, serverMessage, parameters);
			}

			variables = getVariablesFromClientManager(stackLevel, dbgEnv);

			if (isDebugLogActive()) {
				int size = -1;
				if (variables != null) {
					size = variables.size();
				}
				logDuration(
						"Quantidade de variaveis recebidas: " + size + " (Se -1, variables==null) - Duracao: ",
						startTime);
			}
		} catch (final InterruptedException e) {
			final String msg = Messages.AppServerConnector_68
					+ e.getMessage();
			throw new Exception(msg);
		} finally {
			semaphore.release();
		}
		return variables;
	}

	/**
	 * Subclass hook that performs the variable request; it is called with the semaphore held.
	 */
	abstract List<List<String>> getVariablesFromClientManager(int stackLevel, MsChar dbgEnv) throws Exception;

	/**
	 * Only labels the environment code for the log line; a null or unlisted code gives an empty
	 * label.
	 */
	@SuppressWarnings("nls")
	private String getType(final MsChar dbgenv) {
		String type = "";
		if (dbgenv != null) {
			if (dbgenv.equals(TConstantes.DBGENV_PUBLIC)) {
				type = "PUBLIC";
			} else if (dbgenv.equals(TConstantes.DBGENV_LOCAL)) {
				type = "LOCAL";
			} else if (dbgenv.equals(TConstantes.DBGENV_PRIVATE)) {
				type = "PRIVATE";
			} else if (dbgenv.equals(TConstantes.DBGENV_DB)) {
				type = "TABELAS";
			} else if (dbgenv.equals(TConstantes.DBGENV_STATIC)) {
				type = "STATIC";
			}
		}

		return type;
	}

	/**
	 * Any modifier not listed falls back to the public environment.
	 */
	private MsChar toServerModifier(final VariableModifier modifier) {
		MsChar dbgEnv = null;
		switch (modifier) {
		case LOCAL:
			dbgEnv = TConstantes.DBGENV_LOCAL;
			break;
		case PRIVATE:
			dbgEnv = TConstantes.DBGENV_PRIVATE;
			break;
		case PUBLIC:
			dbgEnv = TConstantes.DBGENV_PUBLIC;
			break;
		case STATIC:
			dbgEnv = TConstantes.DBGENV_STATIC;
			break;
		case TABLE:
			dbgEnv = TConstantes.DBGENV_DB;
			break;
		default:
			dbgEnv = TConstantes.DBGENV_PUBLIC;
			break;
		}
		return dbgEnv;
	}

	@Override
	public abstract List<List<String>> synchronizeTable(final Integer tableIndex, final String tableName)
			throws Exception;

	/**
	 * Fetches objects through the subclass hook while holding the semaphore; any failure is
	 * rethrown as InterruptedException.
	 */
	@Override
	public final List<List<String>> synchronizeObjects(final int stackLevel, final String updateVariableValue)
			throws IOException, InterruptedException {

		List<List<String>> synchronizeObjects = null;
		try {
			semaphore.acquire();
			synchronizeObjects = getObjectsFromClientManager(stackLevel, updateVariableValue);
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} finally {
			semaphore.release();
		}
		return synchronizeObjects;
	}

	abstract List<List<String>> getObjectsFromClientManager(final int stackLevel, final String updateVariableValue)
			throws Exception;

	/**
	 * Returns a [type, value] pair and waits for the semaphore without responding to interruption.
	 * The 4GL evaluation message is used only when this object is the subclass named in the
	 * instanceof test and its build passes ServerUtil.is150715Version; all other cases use the
	 * standard evaluation message.
	 */
	@Override
	public final String[] evalExpression(final String evalExpression) throws IOException, InterruptedException {
		String[] evaluated = new String[] { "U", "NIL" };
		try {
			semaphore.acquireUninterruptibly();
			long startTime = 0;

			if (isDebugLogActive()) {
				final String logMessage = "Requisitando AVALIACAO de VARIAVEL para o servidor";
				final String serverMessage = "message_ms_dbgeval";
				final String parameters = "expression=" + evalExpression;
				startTime = logAndStartDurationCount(logMessage, serverMessage, parameters);
			}
			if (this instanceof LogixServerConnector && ServerUtil.is150715Version(getBuild())) {

				final MsDbgEval4gl evalualted = getClientManager().eval4GLExpression(evalExpression);
				logDuration(startTime);
				evaluated = new String[] { evalualted.valType, evalualted.valStr };
			} else {
				final MsDbgEval evalualted = getClientManager().evalExpression(evalExpression);
				logDuration(startTime);
				evaluated = new String[] { evalualted.valType, evalualted.valStr };
			}

		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		} finally {
			semaphore.release();
		}

		return evaluated;
	}

	/**
	 * Failures are rethrown as InterruptedException carrying the original message.
	 */
	@Override
	public final String[][] getByteCode() throws IOException, InterruptedException {
		try {
			return getClientManager().getByteCode();
		} catch (final Exception e) {
			throw new InterruptedException(e.getMessage());
		}
	}

	/**
	 * Returns false here; a subclass can override it.
	 */
	@Override
	public boolean loginAdmin(final Map<String, String> dataMap) throws Exception {
		return false;
	}

	@Override
	public List<String> getTDSIntegrationVersion(final String environment, final String companyCode,
			final String subsidiaryCode) {
		return null;
	}

	@Override
	public String getMarkerType() {
		return null;
	}

	/**
	 * Throws a RuntimeException carrying the server's message when the call reports failure, and
	 * otherwise returns the server's return object.
	 */
	@Override
	public Object mntCallProcEx(final String environment, final String process, final List<Object> params)
			throws Exception {
		MsMntCallProcEx message = null;
		message = getClientManager().mntCallProcEx(environment, process, params);
		if (!message.getSuccess()) {
			throw new RuntimeException(message.getMessage());
		}

		return message == null ? null : message.getoReturn();
	}

	/**
	 * Rereads the INI through the MD5 cache and stores its environment list in the server info.
	 */
	@Override
	public void loadEnvironments() throws Exception {
		final IServerIni ini = getServerIni();
		final List<String> environments = ini.getListEnvironments();
		final IAppServerInfo si = (IAppServerInfo) getServerInfo();
		si.setEnvironments(environments);
	}

	/**
	 * Compares the upper-cased extension against the source extension list with a case-sensitive
	 * contains, so list entries match only in upper case; for example "a.prw" yields "PRW".
	 */
	@Override
	public boolean isValidSourceExtension(final File file) {
		final String ext = FilenameUtils.getExtension(file.toString()).toUpperCase();
		final List<String> extensionList = Arrays.asList(getSourceExtensions());
		return extensionList.contains(ext);
	}

	/**
	 * Stores the parameters for the later steps, clears old preprocessor outputs, and then routes
	 * the file. A missing file gets an error; source files are preprocessed and compiled;
	 * non-resources, 4GL files and files isAblFile accepts get a warning; anything else is sent as
	 * a resource. Exceptions become a status instead of propagating, and the finally block clears
	 * outputs again with force off, so outputs that should be kept survive.
	 */
	@SuppressWarnings("nls")
	@Override
	public CompileStatus compileFile(final Map<String, Object> parameters) throws Exception {

		compileParameters = new CompileParams(parameters);

		final File file = compileParameters.getFile();
		final boolean isCheckSumValid = compileParameters.isValidCheckSum();

		CompileStatus status = null;

		clearAPPreFiles(file, true);

		try {
			if (!file.exists()) {
				status = createStatus(IStatus.ERROR, file,
						String.format(Messages.AppServerConnector_80, file.getName(), file.getAbsolutePath()));
			} else if (isValidSourceExtension(file)) {
				status = compileSourceFile(file, isCheckSumValid);
			} else if (!isValidResourceExtension(file) || is4glFile(file) || isAblFile(file)) {
				status = createWarningStatus(file);
			} else {
				status = compileResource(file);
			}
		} catch (final Exception e) {
			status = createStatus(e);
			e.printStackTrace();
		} finally {
			clearAPPreFiles(file, false);
		}

		return status;
	}

	/**
	 * A regular file whose name has no dot-separated extension gets one warning text; everything
	 * else, directories included, gets the other.
	 */
	private CompileStatus createWarningStatus(final File file) {
		CompileStatus status = null;
		final boolean isFile = file.isFile();
		final String[] split = file.getName().split("\\.");
		if (isFile && split.length < 2) {
			status = createStatus(IStatus.WARNING, file, String.format(Messages.AppServerConnector_5, file.getName()));
		} else {
			status = createStatus(IStatus.WARNING, file, String.format(Messages.AppServerConnector_81, file.getName()));
		}
		return status;
	}

	/**
	 * Runs only when needPreProcessing holds, and the error file is always deleted. With force off
	 * and leavePPOFile set, the preprocessed and erx files are kept, except an empty erx file; in
	 * every other case both are deleted.
	 */
	@SuppressWarnings("unused")
	private void clearAPPreFiles(final File file, final boolean force) {

		if (!needPreProcessing(file)) {
			return;
		}
		final String apPreErrorFile = getAPPreErrorFile(file);

		deleteIfExists(new File(apPreErrorFile));

		final String apPreErxFile = getAPPreErxFile(file);
		final File erxFile = new File(apPreErxFile);
		if (compileParameters.isLeavePPOFile() && !force) {
			if (erxFile.length() == 0) {
				deleteIfExists(erxFile);
			}

		} else {
			deleteIfExists(erxFile);
			final String prxFile = getPreprocessorFilePath(file);
			deleteIfExists(new File(prxFile));
		}
	}

	/**
	 * Matches the extension "4GL" in any case.
	 */
	@SuppressWarnings("nls")
	private boolean is4glFile(final File file) {
		final String ext = FilenameUtils.getExtension(file.toString()).toUpperCase();
		return ext.equals("4GL");
	}

	/**
	 * Matches the extensions P, W and PY in any case.
	 */
	@SuppressWarnings("nls")
	private boolean isAblFile(final File file) {
		final String ext = FilenameUtils.getExtension(file.toString()).toUpperCase();
		if (ext.equals("P") || ext.equals("W") || ext.equals("PY")) {
			return true;
		}
		return false;
	}

	/**
	 * A file is a resource when it is not a source file and the ignore filter rejects it; for
	 * example "logo.png" can be a resource, but ".project" is not.
	 */
	@Override
	public boolean isValidResourceExtension(final File file) {

		boolean result = !isValidSourceExtension(file);
		if (result) {
			if (ignoreFiles.accept(file, file.getName())) {
				result = false;
			}
		}

		return result;

	}

	/**
	 * Sends the raw bytes with the file's last-modified time and a checksum of 0. I/O failures
	 * become error statuses, and other exceptions go through createStatus(Exception).
	 */
	@SuppressWarnings("nls")
	private CompileStatus compileResource(final File file) {

		CompileStatus status = null;

		try {
			final byte[] content = Files.readAllBytes(file.toPath());
			final long lastModified = file.lastModified();

			int checkSum = 0;

			final MsDbgSaveRes retMsg = getClientManager().sendResource(file.getName(),
					new TBinaryBuffer(content, content.length), new MsDatetime(lastModified), checkSum);
			status = createStatusFromCompiledResource(file, retMsg);
		} catch (final IOException e) {
			e.printStackTrace();
			status = createStatus(IStatus.ERROR, file, e.getMessage());
		} catch (final Exception e) {
			e.printStackTrace();
			status = createStatus(e);
		}

		return status;
	}

	/**
	 * When the formatted success text contains ".signature" (ignoring case) it is blanked. A
	 * blanked text also stays blank on failure instead of receiving the server's message.
	 */
	@SuppressWarnings("nls")
	private CompileStatus createStatusFromCompiledResource(final File file, final MsDbgSaveRes retMsg) {
		String message = String.format(Messages.AppServerConnector_83, file.getName());
		message = message.toLowerCase().contains(".signature") ? "" : message;
		CompileStatus status = null;
		if (retMsg.getbSuccess().getValue()) {
			status = createStatus(IStatus.OK, file, message);
		} else {
			if (!message.isEmpty()) {
				message = String.format(Messages.AppServerConnector_84, file.getName(),
						retMsg.getsMessage());
			}
			status = createStatus(IStatus.ERROR, file, message);
		}
		return status;
	}

	/**
	 * When the source needs preprocessing, the size limits are checked first, and a failing check
	 * is returned directly without compiling. Otherwise the preprocessor runs and the compile uses
	 * its output file in place of the source. A Throwable is unwrapped to its cause, since the
	 * reflective call wraps it in InvocationTargetException, and becomes an error status. The
	 * server's compile result is then merged in, child by child when it is a multi-status.
	 */
	private CompileStatus compileSourceFile(final File source, final boolean isCheckSumValid) throws Exception {
		String fileToCompilePath = source.toPath().toString();

		CompileStatus allStatus = new CompileStatus(IStatus.INFO, "");
		CompileStatus appreStatus = new CompileStatus(IStatus.OK, "");

		if (needPreProcessing(source)) {
			try {
				appreStatus = validSize(source);

				if ((appreStatus != null) && appreStatus.isOK()) {
					appreStatus = preProcessSource(source, isCheckSumValid);
					fileToCompilePath = getPreprocessorFilePath(source);
				} else {
					return appreStatus;
				}
			} catch (Throwable e) {
				e = e.getCause() != null ? e.getCause() : e;
				final String message = e.getMessage();
				appreStatus = new CompileStatus(IStatus.ERROR, message);
				appreStatus.setResource(source.getAbsolutePath());
			}

			allStatus.add(appreStatus);
		}

		final CompileStatus compileServerStatus = compileSourceAfterAppre(appreStatus, fileToCompilePath, source);

		if (compileServerStatus != null) {
			if (compileServerStatus.isMultiStatus()) {
				allStatus.addAll(compileServerStatus);
			} else if (compileServerStatus.getMessage() != appreStatus.getMessage()) {
				allStatus.add(compileServerStatus);
			}
		}

		return allStatus;
	}

	/**
	 * Compiles only when the preprocessing status is OK or INFO and the file to compile exists;
	 * otherwise it returns null and sends nothing. isSomeAdvplTypeFile chooses between the two
	 * compile messages.
	 */
	private CompileStatus compileSourceAfterAppre(final CompileStatus appreStatus, final String fileToCompilePath,
			final File source) throws IOException, ServerException {

		CompileStatus compileServerStatus = null;

		if ((appreStatus != null) && (appreStatus.isOK() || (appreStatus.getSeverity() == IStatus.INFO))) {
			final File appreFile = new File(fileToCompilePath);
			if (appreFile.exists()) {
				final String appreFileContents = readBytesFrom(appreFile);
				if (isSomeAdvplTypeFile(source)) {
					compileServerStatus = compileAdvpl(source, appreFileContents);
				} else {
					compileServerStatus = compile4GL(source, appreFileContents);
				}
			}
		}

		return compileServerStatus;
	}

	/**
	 * Line lengths are checked only after the file-size check passes.
	 */
	private CompileStatus validSize(final File file) throws Exception {

		CompileStatus compileStatus = new CompileStatus(IStatus.OK, "");

		compileStatus = validateFileSize(file);

		if (compileStatus.isOK()) {
			compileStatus = validateLineSize(file);
		}

		return compileStatus;
	}

	@SuppressWarnings("nls")
	private CompileStatus validateLineSize(final File file) {

		final long maxLineSize = getMaxLineSize();
		CompileStatus compileStatus = new CompileStatus(IStatus.OK, "");

		try {
			final List<String> content = getFileContents(file);
			if (content == null) {
				final String errorMessage = String.format(
						"O recurso %s foi ignorado, pois possui caracteres não reconhecíves pelo compilador.",
						file.getName().toUpperCase());
				compileStatus = createStatus(IStatus.ERROR, file, errorMessage);
			}

			int lineNumber = 0;
			final boolean versionValid = isServerVersionValid();
			if (versionValid) {
				boolean isMultipleComment = false;

				for (final String line : content) {
					if (line.trim().startsWith("/*")) {
						isMultipleComment = true;
					}

					lineNumber++;

					if ((line.length() > maxLineSize) && !lineIsComment(line, isMultipleComment)) {

						compileStatus = createStatus(IStatus.ERROR, file,
								String.format(Messages.AppServerConnector_91, (maxLineSize / 1000), lineNumber));
						break;
					}

					if (line.trim().endsWith("*/")) {
						isMultipleComment = false;
					}
				}
			}
		} catch (final IOException e) {
			e.printStackTrace();
			compileStatus = createStatus(IStatus.ERROR, file, e.getMessage());
		}

		return compileStatus;
	}

	private boolean lineIsComment(final String lineFull, final boolean isMultipleComment) {
		if (isMultipleComment) {
			return true;
		}

		final String line = lineFull.trim();
		if (line.startsWith("/")) {
			return true;
		}

		return false;
	}

	/**
	 * Tries CP1252, then CP1251, then CP850. A charset that cannot decode the bytes makes
	 * readAllLines throw, which yields null and moves on to the next one; null is returned when
	 * all three fail.
	 */
	private List<String> getFileContents(final File file) throws IOException {
		List<String> content = null;
		content = getFileContents(file, Charset.forName("CP1252"));
		if (content == null) {
			content = getFileContents(file, Charset.forName("CP1251"));
		}
		if (content == null) {
			content = getFileContents(file, Charset.forName("CP850"));
		}

		return content;
	}

	/**
	 * Returns null on any decoding or read error, and getFileContents takes null as the signal to
	 * try the next charset.
	 */
	private List<String> getFileContents(final File file, final Charset charset) {
		List<String> content = null;

		try {
			content = Files.readAllLines(file.toPath(), charset);
		} catch (final UnsupportedCharsetException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * An oversize file produces a WARNING rather than an ERROR, but compileSourceFile still stops
	 * on it, because a warning does not count as OK.
	 */
	@SuppressWarnings("nls")
	private CompileStatus validateFileSize(final File file) {
		final long maxFileSize = getMaxFileSize();
		final long fileSize = file.length();
		CompileStatus compileStatus = new CompileStatus(IStatus.OK, "");

		final boolean versionValid = isServerVersionValid();

		if (versionValid && (fileSize > maxFileSize)) {
			compileStatus = createStatus(IStatus.WARNING, file,
					String.format(Messages.AppServerConnector_90, (maxFileSize / 1024)));
		}

		return compileStatus;
	}

	/**
	 * Overridable limits read by validateFileSize and validateLineSize.
	 */
	public long getMaxFileSize() {
		return MAX_FILE_SIZE;
	}

	public long getMaxLineSize() {
		return MAX_LINE_SIZE;
	}

	private boolean isServerVersionValid() {
		boolean versionValid = true;
		if (this instanceof ProtheusServerConnector) {
			ServerVersion version = getServerInfo().getVersion();
			if(version.getType() == ServerVersion.TypeBinario.P12) {
				
			}
		}

		return versionValid;
	}

	/**
	 * Decodes the bytes with the platform default charset and appends the system line separator,
	 * so the compiled text always ends with a line break.
	 */
	private String readBytesFrom(final File file) throws IOException {
		final byte[] readBytes = Files.readAllBytes(file.toPath());

		final StringBuilder fileContents = new StringBuilder(new String(readBytes));
		fileContents.append(System.getProperty("line.separator"));
		return fileContents.toString();
	}

	/**
	 * A failure goes through processError. On success an empty server message gives an OK status,
	 * while a non-empty one returns null, which adds nothing to the combined result.
	 */
	private CompileStatus compile4GL(final File source, final String fileContents)
			throws ServerException, IOException {
		CompileStatus status = null;
		final MsDbgCompilex4gl ret = sendCompile4GL(source, fileContents);
		if (!ret.getRetSuccess().getValue()) {
			status = processError(ret.getRetMessage(), source);
		} else {
			if (ret.getRetMessage().isEmpty()) {
				status = createStatus(IStatus.OK, source,
						String.format(Messages.AppServerConnector_92, source.getName()));
			}
		}
		return status;
	}

	/**
	 * A null reply, which sendCompileMessage returns after swallowing a non-server exception, is
	 * reported as an error with a fixed text. On success, processServerMessage scans the server
	 * text for warnings.
	 */
	private CompileStatus compileAdvpl(final File source, final String fileContents)
			throws ServerException, IOException {
		CompileStatus status = null;

		final MsDbgCompile ret = sendCompileMessage(source, fileContents);
		if ((ret != null) && ret.getSuccess().getValue()) {
			status = processServerMessage(ret.getMessage(), source);
		} else {
			status = processError((ret != null) ? ret.getMessage() : "Compile message = null", source);
		}
		return status;
	}

	protected String getPreprocessorFilePath(final File file) {
		return takePathFile(file, ".ppx_");
	}

	protected String getAPPreErxFile(final File errFile) {
		return takePathFile(errFile, ".erx_");
	}

	protected String getAPPreErrorFile(final File sourceFile) {
		return takePathFile(sourceFile, ".err");
	}

	/**
	 * Inserts the marker between the base name and the original extension in the same directory,
	 * so "/src/MATA010.prw" with ".ppx_" becomes "/src/MATA010.ppx_prw", then converts the
	 * separators to the platform form.
	 */
	private String takePathFile(final File file, final String extension) {
		final String basename = FilenameUtils.getBaseName(file.getName());
		final String ext = FilenameUtils.getExtension(file.getName());

		final String result = file.getParent().concat("/").concat(basename).concat(extension).concat(ext);
		return FilenameUtils.separatorsToSystem(result);

	}

	/**
	 * Picks the preprocessor path from ExternalToolsActivator: one for files isSomeAdvplTypeFile
	 * accepts, the other for the rest.
	 */
	protected String getPreProcessorExe(final File source) {
		final ExternalToolsActivator eta = ExternalToolsActivator.getDefault();
		if (isSomeAdvplTypeFile(source)) {
			return eta.getPreProcessorAdvpl();
		} else {
			return eta.getPreProcessor4gl();
		}
	}

	/**
	 * Ignores allStatus and forwards to preProcessSource.
	 */
	public CompileStatus preProcessSourceAdapter(final File file, final boolean isCheckSumValid,
			CompileStatus allStatus) throws Exception {
		return preProcessSource(file, isCheckSumValid);
	}

	/**
	 * Returns an INFO skip status when the server already holds a precompiled copy with the same
	 * checksum. Otherwise it deletes any old output, runs the preprocessor, adds an INFO summary
	 * of the parameters when requested, parses the error output on failure, and then waits briefly
	 * for the output file. The fixed string "TDSPath" goes first, ahead of the real arguments.
	 */
	@SuppressWarnings("nls")
	public CompileStatus preProcessSource(final File file, final boolean isCheckSumValid) throws Exception {
		if (!validPreProcessConditions(file, isCheckSumValid)) {
			return createStatus(IStatus.INFO, file, String.format(Messages.AppServerConnector_97, file.getName()));
		}

		final String preprocessorFile = getPreprocessorFilePath(file);

		final File finalPreProcessor = new File(preprocessorFile);
		deleteIfExists(finalPreProcessor);

		final List<String> commandLine = new ArrayList<String>();
		commandLine.add("TDSPath");
		commandLine.addAll(buildPreProcessorCommandLine(file));

		CompileStatus result = new CompileStatus(0, "");

		final int resultPrebuild = invokeApprePreBuild(commandLine);

		final IStatus statusProcess = getResultAppre(resultPrebuild, file);

		if (compileParameters.isShowPreCompilerResult()) {
			addPreCompilerResults(file, statusProcess, result);

		}
		if (!statusProcess.isOK()) {
			addAppreErrorResults(file, statusProcess, result);
		} else {
			result.add(statusProcess);
		}

		waitForFile(finalPreProcessor);

		return result;
	}

	/**
	 * Loads the class named "Appre" by reflection, creates an instance through its no-argument
	 * constructor, and calls its prebuild(String[]) method, returning the int it produces.
	 * Reflection failures and InvocationTargetException propagate to the caller.
	 */
	private int invokeApprePreBuild(final List<String> commandLine)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException,
			SecurityException, IllegalArgumentException, InvocationTargetException {
		final String[] args = commandLine.toArray(new String[commandLine.size()]);

		final Class appre = Class.forName("Appre");
		final Object instance = appre.newInstance();
		final Method preBuild = appre.getDeclaredMethod("prebuild", args.getClass());
		return (int) preBuild.invoke(instance, new Object[] { args });
	}

	/**
	 * Builds an INFO status that lists the file name and compile flags in 15-character columns,
	 * followed by the preprocessor's own message.
	 */
	@SuppressWarnings("nls")
	private void addPreCompilerResults(final File file, final IStatus statusProcess, final CompileStatus result) {
		final CompileStatus ns = createStatus(IStatus.INFO, file, statusProcess.getMessage());
		final StringBuffer sb = new StringBuffer();
		sb.append(Messages.AppServerConnector_99);
		sb.append(String.format(". %15.15s: %s\n", "file", compileParameters.getFilename()));
		sb.append(String.format(". %15.15s: %s\n", "recompile", compileParameters.isValidCheckSum()));
		sb.append(String.format(". %15.15s: %s\n", "debugAphInfo", compileParameters.isDebugAphInfo()));
		sb.append(String.format(". %15.15s: %s\n", "gradualSending", compileParameters.isGradualSending()));
		sb.append(String.format(". %15.15s: %s\n", "leavePPOFile", compileParameters.isLeavePPOFile()));
		sb.append(String.format(". %15.15s: %s\n", "includeList", compileParameters.getIncludeList()));
		sb.append(ns.getMessage());
		ns.setMessage(sb.toString());
		result.add(ns);
	}

	/**
	 * An empty preprocessor message is passed on as null. On Linux, when parsing yields a result
	 * and the extension (taken from the first dot) contains upper-case letters, an extra error is
	 * added; "a.PRW" triggers it and "a.prw" does not.
	 */
	@SuppressWarnings("nls")
	private void addAppreErrorResults(final File file, final IStatus statusProcess, final CompileStatus result)
			throws IOException {
		String output = null;
		if (!statusProcess.getMessage().isEmpty()) {
			output = statusProcess.getMessage();
		}

		final CompileStatus resultPre = parserPreProcessorError(output, file);
		if (resultPre != null) {
			result.add(resultPre);

			String extension = file.getName();
			extension = extension.substring(extension.indexOf("."), extension.length());
			if (StartupUtil.isLinux() && !extension.toLowerCase().equals(extension)) {
				final String message = String.format(Messages.AppServerConnector_106, file.getAbsoluteFile());

				result.add(createStatus(IStatus.ERROR, file, message));
			}
		} else {
			final String message = String.format(Messages.AppServerConnector_107, file.getName());

			result.add(createStatus(IStatus.ERROR, file, message));
		}
	}

	/**
	 * Exit code zero gives OK. Any other code gives an ERROR whose message is the erx file's
	 * content, joined line by line with the system separator, or a fixed text when that file is
	 * absent.
	 */
	private IStatus getResultAppre(final int prebuild, final File file) throws FileNotFoundException, IOException {
		Status status = new Status(IStatus.OK, "br.com.welmeren.tds.server", null);
		if (prebuild != 0) {
			String message = Messages.AppServerConnector_4;
			final File erxFile = new File(getAPPreErxFile(file));
			if (erxFile.exists()) {
				try (BufferedReader br = new BufferedReader(new FileReader(erxFile))) {

					final StringBuilder sb = new StringBuilder();
					String line = br.readLine();

					while (line != null) {
						sb.append(line);
						sb.append(System.lineSeparator());
						line = br.readLine();
					}
					message = sb.toString();
				}
			}
			status = new Status(IStatus.ERROR, "br.com.welmeren.tds.server", message);
		}
		return status;

	}

	/**
	 * Retries the delete up to 25 times with 100 ms pauses, about 2.5 seconds in total, and
	 * returns without an error if the file still cannot be deleted.
	 */
	protected final void deleteIfExists(final File file) {
		if (!file.exists()) {
			return;
		}

		for (int j = 0; j < 25; j++) {
			if (file.delete()) {
				break;
			}

			try {
				Thread.sleep(100);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the name, the modification time, the text bytes in the platform default charset and
	 * the genCheckSum value. ServerException is rethrown; any other exception is printed and null
	 * is returned.
	 */
	protected final MsDbgCompile sendCompileMessage(final File source, final String fileContents)
			throws ServerException {
		MsDbgCompile ret = null;
		try {
			ret = getClientManager().compile(source.getName(), new MsDatetime(source.lastModified()),
					new TBinaryBuffer(fileContents.getBytes(), fileContents.getBytes().length), new MsUint(genCheckSum(source)));
		} catch (final ServerException e) {
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same as sendCompileMessage, but sends the 4GL compile request.
	 */
	protected final MsDbgCompilex4gl sendCompile4GL(final File source, final String fileContents)
			throws ServerException {
		MsDbgCompilex4gl ret = null;
		try {
			ret = getClientManager().compile4gl(source.getName(), new MsDatetime(source.lastModified()),
					new TBinaryBuffer(fileContents.getBytes(), fileContents.getBytes().length), new MsUint(genCheckSum(source)));
		} catch (final ServerException e) {
			throw e;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private CompileStatus parserPreProcessorError(final String buffer, final File file) throws IOException {
		CompileStatus result = new CompileStatus(0, "");
		final Reader reader = new StringReader(buffer);
		final BufferedReader bufferedReader = new BufferedReader(reader);
		String line = "";
		while ((line = bufferedReader.readLine()) != null) {
			if (line.trim().isEmpty()) {
				continue;
			}
			if (startsWithWarning(line)) {
				result = createStatus(IStatus.WARNING, file, line);
				break;
			} else if (line.startsWith("[INCLUDE]")) {
				continue;
			} else if (isInfoType(line)) {
				result.add(createStatus(IStatus.INFO, file, line));
			} else if (line.toLowerCase().startsWith("appre")) {
				addAppreErrorToResult(result, file, line);
			} else {
				addGenericError(result, file, line);
			}
		}
		bufferedReader.close();
		reader.close();
		return result;
	}

	@SuppressWarnings("nls")
	private void addGenericError(final CompileStatus result, final File file, final String erorrMessage) {
		final CompileStatus errorStatus = createStatus(IStatus.ERROR, file, "[APPRE] " + erorrMessage, 0);
		result.add(errorStatus);
	}

	@SuppressWarnings("nls")
	private void addAppreErrorToResult(final CompileStatus result, final File file, final String line) {
		final int pos = line.indexOf(" ");
		final int lineNumber = extractLineNumber(line.substring(0, pos));
		final String errorAppre = String.format("%1$S(%2$d) %3$s", file.getName(), lineNumber,
				line.substring(pos + 1));
		final CompileStatus errorStatus = createStatus(IStatus.ERROR, file, errorAppre.trim(), lineNumber);
		result.add(errorStatus);
	}

	/**
	 * Info lines end in "ok" or "ok.", or start with "[INFO ][ABLPRE] ", and do not start with
	 * "FreeEnv".
	 */
	@SuppressWarnings("nls")
	private boolean isInfoType(final String line) {
		final boolean endsWithOk = line.endsWith("ok") || line.endsWith("ok.");
		if (!line.startsWith("FreeEnv") && (endsWithOk || line.startsWith("[INFO ][ABLPRE] "))) {
			return true;
		}
		return false;
	}

	/**
	 * Needs at least seven characters whose first seven equal "warning", ignoring case.
	 */
	private boolean startsWithWarning(final String line) {
		if (line.length() > 6 && line.substring(0, 7).equalsIgnoreCase("warning")) {
			return true;
		}
		return false;
	}

	/**
	 * Parses the text between the first "(" and the first ")"; returns -1 when there is no "(" or
	 * the text is not a number.
	 */
	@SuppressWarnings("nls")
	private int extractLineNumber(final String text) {
		final int nStartPos = text.indexOf("(");
		final int nEndPos = text.indexOf(")");
		String aux;
		int result = -1;

		if (nStartPos > -1) {
			aux = text.substring(nStartPos + 1, nEndPos);
			try {
				result = Integer.valueOf(aux);
			} catch (final NumberFormatException e) {
				System.out.println("Ignore number not found");
			}
		}

		return result;
	}

	/**
	 * Checksum in the server's format: the position-weighted character sum modulo DIVIDER (six digits)
	 * followed by the content length modulo 10000 (four digits).
	 */
	public final Long genCheckSum(final File file) throws Exception {
		final String url = file.getAbsolutePath().toString();

		InputStream fis = null;
		double checkSum = 0;
		int nPos = 0;

		try {
			fis = new FileInputStream(url);
			// Sizes the buffer from available() and fills it with a single read call.
			final byte[] theBytes = new byte[fis.available()];

			int nBytesRead = theBytes.length;
			fis.read(theBytes);

			final String stringFile = new String(theBytes);
			// Decoding with the default charset can produce fewer characters than there are bytes,
			// so the first chunk is clamped to the string length.
			if (nBytesRead > stringFile.length()) {
				nBytesRead = stringFile.length();
			}
			String tmpStr = "";
			// The first pass covers the first nBytesRead characters, and later passes advance in
			// chunks of 50 × 1024 characters until the string ends, so each character is weighted
			// exactly once by its zero-based index.
			while (nBytesRead > 0) {
				for (int i = 0; i < nBytesRead; i++) {
					checkSum += stringFile.charAt(nPos + i) * (nPos + i);
				}

				nPos += nBytesRead;
				if (nPos >= stringFile.length()) {
					break;
				} else {
					nBytesRead = 50 * 1024;
					if ((nPos + nBytesRead) > stringFile.length()) {
						nBytesRead = stringFile.length() - nPos;
					}
				}
			}

			// Keeps the remainder after division by DIVIDER. Example: content "AB" gives 65×0 +
			// 66×1 = 66, which formats as "000066" followed by the length "0002", so the result is
			// 660002.
			checkSum = Math.floor(checkSum - (Math.floor(checkSum / DIVIDER) * DIVIDER));

			final NumberFormat formatter1 = new DecimalFormat("000000");
			final NumberFormat formatter2 = new DecimalFormat("0000");

			tmpStr += formatter1.format(checkSum);
			// The length is taken modulo 10000, so a 123456-character file contributes "3456".
			tmpStr += formatter2.format(stringFile.length() % (10 * 1000));

			return Long.parseLong(tmpStr.trim());
		} catch (final FileNotFoundException e) {
			throw new Exception(Messages.AppServerConnector_111);
		} catch (final IOException e) {
			throw new Exception(Messages.AppServerConnector_112);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (final IOException e) {
				}
			}
		}
	}

	/**
	 * Chooses the line number and text from the message's shape. A message containing both "USER
	 * FUNCTION" and "STATIC FUNCTION" gets an extra hint line, "Cannot overwrite" is kept as is,
	 * and "Duplicated class" keeps the text from index 11, after "Duplicated ". Any message still
	 * without a status is parsed by takeLineAndMessageErrorSomeAdvplType.
	 */
	private CompileStatus processError(final String message, final File source) throws IOException {
		CompileStatus result = null;
		String messageTmp = message;

		if (message.contains("USER FUNCTION") && message.contains("STATIC FUNCTION")) {
			result = createStatus(IStatus.ERROR, source,
					message + "\n" + Messages.AppServerConnector_115);
		} else if (message.startsWith("Cannot overwrite")) {
			result = createStatus(IStatus.ERROR, source, message);
		} else if (message.startsWith("Duplicated class")) {
			final String tmpError = message.substring(11);
			final String msg = Messages.AppServerConnector_2
					+ source.getName().toUpperCase()
					+ Messages.AppServerConnector_119 + tmpError;
			result = createStatus(IStatus.ERROR, source, msg);
		} else if (messageTmp.startsWith("Duplicated function")) {
			final String[] messages = messageTmp.split("\n");
			if (messages != null) {
				messageTmp = "";
				int lineNumber = 0;
				for (final String aux : messages) {
					final String functionNumber = findFunctionNumberFromMessage(aux, source);
					messageTmp += aux + "\n";
					try {
						lineNumber = Integer.valueOf(functionNumber);
					} catch (final Exception e) {
						lineNumber = 0;
					}
				}

				result = createStatus(IStatus.ERROR, source, messageTmp, lineNumber);
			}
		} else if (messageTmp.indexOf("STR0") > 0) {
			final String[] splitMessage = messageTmp.split("\n");
			if (splitMessage.length > 1) {
				messageTmp = splitMessage[0] + "\n" + splitMessage[splitMessage.length - 1];
			}
		} else if (message.contains("Line")) {
			final int indexOf = message.indexOf("Line");
			final String substring = message.substring(indexOf, message.length() - 2);
			final String line = substring.split(" ")[1];
			final String mes = message.substring(0, indexOf);
			result = createStatus(IStatus.ERROR, source, mes, Integer.parseInt(line));
		}

		if (result == null) {
			final String[] aux = takeLineAndMessageErrorSomeAdvplType(source, messageTmp);

			result = createStatus(IStatus.ERROR, source, aux[1], Integer.valueOf(aux[0]));
		}

		return result;
	}

	/**
	 * An empty message gives OK. A message containing "WARNING" in any case becomes a WARNING
	 * status with one child per CRLF-separated line, each with its parsed line number. Any other
	 * non-empty message returns null.
	 */
	private CompileStatus processServerMessage(final String messageServer, final File source) {
		CompileStatus status = null;
		String serverMessage = messageServer;

		if (!messageServer.isEmpty()) {
			if (messageServer.toUpperCase().contains("WARNING")) {
				status = createStatus(IStatus.WARNING, source, Messages.AppServerConnector_131);

				final String[] messages = serverMessage.split("\r\n");
				for (final String message : messages) {
					if (!message.isEmpty()) {
						final String[] aux = takeLineAndMessageErrorSomeAdvplType(source, message);
						status.add(createStatus(IStatus.WARNING, source, aux[1], Integer.valueOf(aux[0])));
					}
				}
				return status;
			}
		} else {
			status = createStatus(IStatus.OK, source,
					String.format(Messages.AppServerConnector_133, source.getName()));
		}
		return status;
	}

	/**
	 * Returns the 1-based number of the first source line that, in upper case, contains both
	 * "FUNCTION" and the extracted name. It returns an empty string when nothing matches or the
	 * file cannot be decoded.
	 */
	private String findFunctionNumberFromMessage(final String compilationMsg, final File src) throws IOException {
		if ((compilationMsg != null) && compilationMsg.startsWith("Duplicated function")) {
			final List<String> split = getFileContents(src);
			String lineNumber = "";
			if (split != null) {
				final String functionName = extractFunctionName(compilationMsg);
				for (int line = 0; line < split.size(); line++) {
					String lineString = split.get(line);
					lineString = lineString.toUpperCase();
					if (lineString.contains("FUNCTION") && lineString.contains(functionName)) {
						lineNumber = String.valueOf(++line);
						break;
					}
				}

			}
			return lineNumber;
		}

		return "";
	}

	/**
	 * Example: "Duplicated function U_FOO (X)" becomes "U_FOO (X)", then "FOO" once the leading
	 * "U_" and everything from " (" are dropped.
	 */
	private String extractFunctionName(final String compilationMessage) {
		String functionName = compilationMessage.replace("Duplicated function ", "").toUpperCase();
		final int indexOf = functionName.indexOf(" (");
		int startIndex = 0;
		if (functionName.startsWith("U_")) {
			startIndex = 2;
		}
		functionName = functionName.substring(startIndex, indexOf);

		return functionName;
	}

	/**
	 * Returns [line, message], where line is the text between the first "(" and the first ")" and
	 * message is the trimmed text; "MATA010.PRW(15) syntax error" gives line "15". Without both
	 * parentheses, the line is "1" and the message is returned untouched. Callers parse the line
	 * with Integer.valueOf, so non-numeric text inside the parentheses throws.
	 */
	private String[] takeLineAndMessageErrorSomeAdvplType(final File source, final String retServerMsn) {

		int posStart = 0;
		int posEnd = 0;

		final String[] lineNewMsn = new String[2];
		posStart = retServerMsn.indexOf("(");
		posEnd = retServerMsn.indexOf(")");

		if ((posStart != -1) && (posEnd != -1)) {
			lineNewMsn[0] = retServerMsn.substring(posStart + 1, posEnd);
			lineNewMsn[1] = retServerMsn.trim();
		} else {
			lineNewMsn[0] = "1";
			lineNewMsn[1] = retServerMsn;
		}

		return lineNewMsn;
	}

	protected abstract boolean isSomeAdvplTypeFile(File source);

	/**
	 * Returns at once when the file already exists; otherwise it polls up to 20 times at 80 ms,
	 * about 1.6 seconds, and returns even if the file never appears.
	 */
	protected void waitForFile(final File file) {
		if ((file != null) && file.exists()) {
			return;
		}

		for (int j = 0; j < 20; j++) {
			if (file.exists()) {
				break;
			}

			try {
				Thread.sleep(80);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For each directory, takes the first listed name with a valid source extension. A later
	 * directory with a match replaces the earlier result, so the last match wins, and the returned
	 * File is built from the bare name, not joined to its directory.
	 */
	@SuppressWarnings({ "nls", "rawtypes" })
	public File takeAdvplTypeFile(final Vector<File> filesets) {
		File result = null;
		final Iterator itFSets = filesets.iterator();
		while (itFSets.hasNext()) {
			final File fs = (File) itFSets.next();
			final String[] ds = fs.list();
			String[] includedFiles = ds;
			for (int i = 0; i < includedFiles.length; i++) {
				final File programFile = new File(includedFiles[i]);
				if (isValidSourceExtension(programFile)) {
					result = programFile;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * With the checksum check on, preprocessing is wanted only when the server does not report
	 * this name and checksum as precompiled; with it off, preprocessing is always wanted.
	 */
	public final boolean validPreProcessConditions(final File source, final boolean isCheckSumValid)
			throws Exception {
		boolean ret = true;
		if (isCheckSumValid) {
			ret = !getClientManager().isPreCompiled(source.getName(), genCheckSum(source));
		}

		return ret;
	}

	@SuppressWarnings("nls")
	protected Collection<String> buildPreProcessorCommandLine(final File source) throws Exception {

		final Collection<String> ret = getDefaultPreProcessorCommandLine();

		ret.addAll(buildSourceCompileList(source));

		final String tempId = "@I" + new Random().nextInt(999999999);
		ret.add(tempId);

		ret.add("/N /S /P /dPROTHEUS");
		ret.add("/DAP-101");

		final String[] params = getClientManager().getCompileParameters().split(" ");
		for (final String parm : params) {
			if (!parm.isEmpty()) {
				ret.add(parm);
			}
		}

		final String ext = FilenameUtils.getExtension(source.getName()).toUpperCase();
		if (ext.startsWith("AP")) {
			if (compileParameters.isGradualSending()) {
				ret.add(" /DHTTPSEND");
			}
			if (compileParameters.isDebugAphInfo()) {
				ret.add(" /APH_DEBUGINFO");
			}
		}

		return ret;
	}

	/**
	 * Removes one trailing ";" from the include list, so "a;b;" becomes "a;b".
	 */
	@SuppressWarnings("nls")
	private Collection<String> buildSourceCompileList(final File source) {
		final Collection<String> ret = new ArrayList<>();

		String includeList = compileParameters.getIncludeList();
		final String sourceFile = source.toPath().toString();
		if (includeList.endsWith(";")) {
			includeList = includeList.substring(0, includeList.length() - 1);
		}
		ret.add("@F" + sourceFile);
		ret.add("-I" + includeList);
		ret.add("@D" + System.getProperty("java.io.tmpdir"));

		return ret;
	}

	private Collection<String> getDefaultPreProcessorCommandLine() {
		final Collection<String> ret = new ArrayList<>();
		ret.add("@EdummyForX64");
		return ret;
	}

	/**
	 * Same as the three-argument form, then sets the line number on the status.
	 */
	private CompileStatus createStatus(final int severity, final File resource, final String message,
			final int lineNumber) {
		final CompileStatus status = createStatus(severity, resource, message);
		status.setLine(lineNumber);

		return status;
	}

	/**
	 * Stamps the message with the current time through TIME_MASK and records the file's absolute
	 * path as the resource.
	 */
	private CompileStatus createStatus(final int severity, final File resource, final String message) {
		final CompileStatus status = new CompileStatus(severity, "");
		status.setMessage(String.format(TIME_MASK, Calendar.getInstance().getTime(), message));
		status.setResource(resource.getAbsolutePath());

		return status;
	}

	/**
	 * Cancellation maps to a CANCEL status with the fixed id string; other exceptions are wrapped
	 * by CompileStatus.
	 */
	private CompileStatus createStatus(final Exception e) {
		if (e instanceof OperationCanceledException) {
			return new CompileStatus(IStatus.CANCEL, "br.com.welmeren.tds.server", e.getMessage());
		} else {
			return new CompileStatus(e);
		}
	}

	/**
	 * Does nothing unless the INI has a master load-balance section and a slave list, and the
	 * server info is an IAppServerInfo. Each slave becomes a new server named
	 * "<master>_<slave>_slave", addressed as "//host:port", and added to a hub whose master is
	 * this server. A slave that fails is printed and skipped, and the hub is attached even if
	 * every slave fails.
	 */
	@Override
	public void loadSlavesLoadBalance() throws Exception {
		final IServerIni ini = getServerIni();
		final IServerIniMasterLoadBalance sectionMasterLoadBalance = ini.getSectionMasterLoadBalance();
		if (sectionMasterLoadBalance != null) {
			final List<IServerIniSlaveLoadBalance> slaves = ini.getListSlavesLoadBalance();
			final IServerInfo si = getServerInfo();
			if ((slaves != null) && (si instanceof IAppServerInfo)) {
				final IServerSlaveHubInfo serverHub = new ServerSlaveHubInfo();
				serverHub.setMasterLoadBalance(si);

				IAppServerInfo slaveInfo = null;
				for (final IServerIniSlaveLoadBalance slave : slaves) {
					try {
						final URI address = URI.create(String.format("//%s:%s", slave.getServer(), slave.getPort()));
						slaveInfo = (IAppServerInfo) ServerManagerImpl.getInstance()
								.newServer(si.getName() + "_" + slave.getName() + "_slave", si.getServerType());

						slaveInfo.setSlave(true);
						slaveInfo.setAddress(address);

						((IGroupInfo) serverHub).addChild(slaveInfo);
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}

				((IAppServerInfo) si).setSlaveLoadBalance(serverHub);

			}
		}
	}

	@Override
	public void createTemplate(final String fileName, final byte[] contents) throws Exception {
		getClientManager().createTemplate(fileName, contents);
	}

	/**
	 * Returns only the result code of the template run.
	 */
	@Override
	public int applyTemplate(final String environment, final String function, final List<String> empFil,
			final boolean waitExecution, final boolean isTIW, final String cExec, final List<String[]> files)
			throws Exception {
		return getClientManager().applyTemplate(environment, function, empFil, waitExecution, isTIW, cExec, files)
				.getResult();
	}

	/**
	 * Sends its own applyTemplate request to read the message, so calling both this and
	 * applyTemplate runs the template twice.
	 */
	@Override
	public String getTemplateMessage(final String environment, final String function, final List<String> empFil,
			final boolean waitExecution, final boolean isTIW, final String cExec, final List<String[]> files)
			throws Exception {
		return getClientManager().applyTemplate(environment, function, empFil, waitExecution, isTIW, cExec, files)
				.getMsg();
	}

	/**
	 * Replaces the static credential, which affects every connector instance.
	 */
	protected void setCredencial(final String username, final String password, final UserTypeServer userType) {
		credencial = new UserCredencial(username, password, userType);

	}

	@Override
	public IUserCredencial getCredencial() {
		return credencial;
	}

	/**
	 * Logs the request and returns the start time only when debug logging is on; otherwise it
	 * returns 0, which logDuration(long) also skips.
	 */
	@SuppressWarnings("nls")
	private long logAndStartDurationCount(final String logMessage, final String serverMessage, final String parameters) {

		long time = 0;
		if (isDebugLogActive()) {
			final String logInformation = getLogInformation(logMessage, serverMessage, parameters);
			ServerUtil.logDebugInfo(logInformation);
			time = new Date().getTime();
		}

		return time;
	}

	private boolean isDebugLogActive() {
		return ServerConfiguration.getInstance().isDebugLogActive();
	}

	/**
	 * Produces text such as "msg (Mensagem: X - Parametros: Y)".
	 */
	@SuppressWarnings("nls")
	private String getLogInformation(final String logMessage, final String serverMessage, final String parameters) {
		final StringBuffer buffer = new StringBuffer();
		buffer.append(logMessage);
		buffer.append(" (Mensagem: ");
		buffer.append(serverMessage);
		buffer.append(" - Parametros: ");
		buffer.append(parameters);
		buffer.append(")");

		return buffer.toString();
	}

	/**
	 * Logs unconditionally; the single-argument overload adds the debug-log check.
	 */
	@SuppressWarnings("nls")
	private long logDuration(final String message, final long startTime) {
		final long endTime = new Date().getTime();
		final long duration = endTime - startTime;
		final String logMessage = message + " " + duration + " ms";
		ServerUtil.logDebugInfo(logMessage);
		return duration;
	}

	private long logDuration(final long startTime) {
		long duration = 0;
		if (isDebugLogActive()) {
			duration = logDuration(Messages.AppServerConnector_159, startTime);
		}

		return duration;
	}

	/**
	 * Opens a plain build and returns false when it cannot start; the build is closed without
	 * abort after the query.
	 */
	@Override
	public boolean isSourceCompiled(final String environment, final String sourceName, final long checkSum)
			throws Exception {

		final IStartInfoReturn startBuild = startBuild(BUILD_NO_VALID, 0, environment);
		if (!startBuild.isOperationOk()) {
			return false;
		}
		try {
			return getClientManager().isSourceCompiled(environment, sourceName, new MsUint(checkSum));
		} finally {
			endBuild(false);
		}
	}

	/**
	 * Read by the ignore filter; overriding it changes which extensions count as workfiles.
	 */
	protected String[] getWorkfilesExtensions() {
		return ProtheusServerConnector.ADVPL_WORKFILE_SOURCE_EXTENSIONS;
	}

	@Override
	public final List<String> getEmpFils(final String environment) throws Exception {
		return getClientManager().getEmpFils(environment);
	}

	@Override
	public String getServerType() throws Exception {
		return getClientManager().getServerType();
	}

	@Override
	public boolean createDirectoryInServer(final String environment, final String dirPath) throws Exception {
		boolean created = false;
		created = getClientManager().createDirectoryInServer(dirPath);
		return created;
	}

	/**
	 * Sends the file names as a StringList. The result carries the server's file name and is OK
	 * when the error message is null or empty.
	 */
	@Override
	public MsDbgzsReturn runDbgzs(final List<String> fileList) throws Exception {

		final StringList stringList = new StringList();
		for (final String file : fileList) {
			stringList.addString(file);
		}

		final MsDbgzs msg = getClientManager().runDbgzs(stringList);
		final String errorMessage = msg.getErrorMessage();
		final String fileName = msg.getFileName();

		final MsDbgzsReturn msgReturn = new MsDbgzsReturn(errorMessage, fileName);
		msgReturn.setOperationOk(errorMessage == null || errorMessage.isEmpty());
		return msgReturn;
	}

	public CompileParams getCompileParameters() {
		return compileParameters;
	}

	public void setCompileParameters(final CompileParams compileParameters) {
		this.compileParameters = compileParameters;
	}

	/**
	 * Converts the server's file list to a List; the result is OK when the error message is null
	 * or empty.
	 */
	@Override
	public MsDbguzsReturn runDbgzus(final String environment, final String resourceName) throws Exception {
		final MsDbguzs msg = getClientManager().runDbguzs(environment, resourceName);
		final String errorMessage = msg.getErrorMessage();

		final StringList msgFileList = msg.getFileList();
		final List<String> fileList = msgFileList.toList();

		final MsDbguzsReturn msgReturn = new MsDbguzsReturn(errorMessage, fileList);
		msgReturn.setOperationOk(errorMessage == null || errorMessage.isEmpty());
		return msgReturn;
	}

	public byte[] getServerIniMD5() {
		return getAppServerInfo().getServerIniMD5();
	}

	public void setServerIniMD5(final byte[] serverIniMd5) {
		getAppServerInfo().setServerIniMD5(serverIniMd5);
	}

	/**
	 * The constructor takes an IAppServerInfo, so this cast matches the object passed in.
	 */
	private IAppServerInfo getAppServerInfo() {
		return ((IAppServerInfo) super.getServerInfo());
	}

	public void setServerIni(final ServerIni serverIni) {
		getAppServerInfo().setServerIni(serverIni);
	}

	public final int getProgramCount() {
		return getClientManager().getProgramCount();
	}

	public final String getServerLoadTime() {
		return getClientManager().getServerLoadTime();
	}
}
