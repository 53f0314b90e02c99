/*
 * Base for TDS command-line commands: execute logs the jar's manifest version, connects to the
 * server, runs the subclass's executeCommand and then disconnects in a finally block. The
 * connection timestamp comes from the given build through buildTimeStampMap, or, when no build is
 * given, from trying each TIMESTAMPS entry in order until one connects; the build that matches it
 * is then recorded. One TMsgCliManager in clientManager is shared by connecting, admin login,
 * startBuild, endBuild and disconnecting, so those calls need connectServer to have succeeded
 * first. The class also works out the build type from the server type, the login and an optional
 * authorization file, computes file checksums, compares builds and sorts file names by extension.
 */
package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.helpers.ExecutionMessageListener;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.lib_comm.TMsgCliManager;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGPSWADM;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGSTARTBUILD;
import br.com.welmeren.tds.core.server.messages.message_ms_fileclose;
import br.com.welmeren.tds.core.server.messages.message_ms_filecreate;
import br.com.welmeren.tds.core.server.messages.message_ms_fileopen;
import br.com.welmeren.tds.core.server.messages.message_ms_fileread;
import br.com.welmeren.tds.core.server.messages.message_ms_fileseek;
import br.com.welmeren.tds.core.server.messages.message_ms_filewrite;

import com.welmeren.jsenhap.JSenhaPWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Comando de conexão com o Server (native) do TDS.
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class TDSCLICommand implements ExecutionMessageListener {

	/** Parâmetro. */
	public String serverType = "";

	/** Parâmetro. */
	public String server = "";

	/** Parâmetro. */
	public String build = "";

	/** Parâmetro. */
	public String port = "";

	/** Parâmetro. */
	public String user = "";

	/** Parâmetro. */
	public String psw = "";

	/** Parâmetro. */
	public String environment = "";

	/** Parâmetro. */
	public String logToFile = "";

	// Path of an authorization properties file, where empty means none. It is read only through
	// getAuthorization, which TDSCLICompile overrides with its own field.
	private String authorization = "";
	// Parameter names the subclass treats as optional; setOptionalKeys replaces the whole list.
	protected List<String> optionalKeys = new ArrayList<String>();

	// Created in connectServer, replaced in connect after an IOException, and closed by
	// disconnectServer.
	private TMsgCliManager clientManager;

	// Only stored and returned here; getLogHeader reads the factory's properties instead.
	private Map<String, String> _properties;

	// Sent as the level argument of every connect call; since it is above zero, the success
	// message in connectServer is always logged.
	static private final int DEBUG = 3;

	/* Timestamps testados, em ordem, quando a build não é informada */
	private static final String[] TIMESTAMPS = { "20120420095030", "20111010014818", "20110000000000", "20101202100748", "20121227024531", "20131227104539", "20150715023837", "20170117104539" };

	// Maps a build with its dots removed to the timestamp sent when connecting. Each of the eight
	// values also appears once in TIMESTAMPS, so the reverse lookup in connectServer finds exactly
	// one key.
	private static final HashMap<String, String> buildTimeStampMap = new HashMap<String, String>();
	// The extension lists hold upper-case entries, so every check upper-cases the name's extension
	// before looking it up.
	private static final List<String> AdvPLSourceExtensions;
	private static final List<String> _4GLSourceExtensions;
	private static final List<String> ResourceExtensions;

	// Build type codes, sent to the server as an Msint by startBuild and chosen by getBuildType.
	protected static final int BUILD_NOT_PERMITED = -1;
	protected static final int BUILD_FULL = 0;
	protected static final int BUILD_PARTNER = 2;
	protected static final int BUILD_USER = 1;
	protected static final int BUILD_TEMPLATE = 4;
	protected static final int BUILD_NO_VALID = 99;

	/* Chaves do arquivo de autorizacao */
	private static final String CREATED_AT = "GENERATION";
	// GENERATION and VALIDATION are parsed as dd/MM/yyyy; PERMISSION equal to "1" allows override;
	// KEY is the code handed to the key check.
	private static final String EXPIRE_AT = "VALIDATION";
	private static final String CAN_OVERRIDE = "PERMISSION";
	private static final String AUTH_CODE = "KEY";

	// Modulus that keeps the checksum sum within six digits in GenCheckSum.
	private static final double Divider = 390539.0;

	static {

		// Keys carry no dots because callers strip them first, so a build given as 700.120420.A is
		// looked up as 700120420A.
		buildTimeStampMap.put("700120420A", "20120420095030");
		buildTimeStampMap.put("700111010P", "20111010014818");
		buildTimeStampMap.put("700100812P", "20110000000000");
		buildTimeStampMap.put("700101202A", "20101202100748");
		buildTimeStampMap.put("700121227P", "20121227024531");
		buildTimeStampMap.put("700131227A", "20131227104539");
		buildTimeStampMap.put("700150715P", "20150715023837");
		buildTimeStampMap.put("700170117A", "20170117104539");

		AdvPLSourceExtensions = new ArrayList<String>();
		_4GLSourceExtensions = new ArrayList<String>();
		ResourceExtensions = new ArrayList<String>();
		ResourceExtensions.add("NGC");
		ResourceExtensions.add("NGCO");
		ResourceExtensions.add("JPEG");
		ResourceExtensions.add("JPG");
		ResourceExtensions.add("PNG");
		ResourceExtensions.add("BMP");
		ResourceExtensions.add("GIF");
		ResourceExtensions.add("TRES");

		AdvPLSourceExtensions.add("PRW");
		AdvPLSourceExtensions.add("PRG");
		AdvPLSourceExtensions.add("PRX");
		AdvPLSourceExtensions.add("APH");
		AdvPLSourceExtensions.add("APL");
		AdvPLSourceExtensions.add("APW");
		AdvPLSourceExtensions.add("PPX");
		AdvPLSourceExtensions.add("PPP");

		_4GLSourceExtensions.add("PER");
		_4GLSourceExtensions.add("4GL");
	}

	/**
	 * Executa o comando.
	 * 
	 * @return {@code true} Caso a execução tenha sido bem sucedida
	 */
	public boolean execute() throws TDSCLIException {


		try {

			// Takes the first META-INF/MANIFEST.MF the class loader finds. If there is none,
			// nothing is logged; a read failure aborts before any connection is made.
			URL url = getClass().getClassLoader().getResource("META-INF/MANIFEST.MF");
			if (url != null) {
				InputStream manifestStream = url.openStream();
				try {
					Manifest manifest = new Manifest(manifestStream);
					Attributes ent = manifest.getMainAttributes();

					Log.println(String.format("Implementation-Version: %s", ent.getValue("Implementation-Version")));
					Log.println(String.format("Implementation-Build: %s", ent.getValue("Implementation-Build")));
					Log.println(" ");
				} finally {
					manifestStream.close();
				}
			}
		} catch (IOException e1) {
			throw new TDSCLIException("", e1);
		}

		boolean ret = false;

		// connectServer throws when no connection is made, so executeCommand only runs against a
		// live server.
		connectServer();

		try {
			// The finally block closes the connection even if executeCommand throws; an exception
			// from disconnectServer would then replace the original one.
			ret = executeCommand();
		} finally {
			disconnectServer();
		}

		return ret;
	}

	protected void connectServer() throws TDSCLIException {

		boolean connected = false;
		try {
			// The manager is built before the first attempt. A non-numeric port maps to
			// INCORRECT_SERVER_PORT and a failed host lookup to INCORRECT_SERVER_NAME_OR_IP.
			this.setClientManager(new TMsgCliManager(InetAddress.getByName(server), Integer.parseInt(port), this));
		} catch (NumberFormatException e) {
			throw new TDSCLIException(ErrorPool.INCORRECT_SERVER_PORT, e);
		} catch (UnknownHostException e) {
			throw new TDSCLIException(ErrorPool.INCORRECT_SERVER_NAME_OR_IP, e);
		}

		String message = String.format(Messages.getString("TDSCLICommand.0"), server, port); //$NON-NLS-1$

		Log.println(message);

		// Tentativa de conectar
		if (build == null || build.trim().length() <= 0) {

			// Stops at the first timestamp that connects. If none connects, build stays empty and
			// the SERVER_CONNECT_ERROR below is thrown.
			for (String timestamp : TDSCLICommand.TIMESTAMPS) {

				connected = connect(timestamp);

				if (connected) {

					// Registra a versão encontrada
					build = (String) getKeyFromValue(buildTimeStampMap, timestamp);

					System.gc();
					break;
				}
			}
		} else {

			// An explicit build has its dots removed before lookup; an unknown build fails here
			// without contacting the server.
			String timestamp = TDSCLICommand.buildTimeStampMap.get(build.replaceAll("[.]", "")); //$NON-NLS-1$ //$NON-NLS-2$

			if (timestamp == null) {
				Log.println(" ");
				throw new TDSCLIException(String.format("Build (%s) inválida", build)); //$NON-NLS-1$
			}

			connected = connect(timestamp);
		}

		// Both a manager and a successful attempt are required; either one missing ends in
		// SERVER_CONNECT_ERROR.
		if ((this.getClientManager() != null) && connected) {
			message = Messages.getString("TDSCLICommand.53"); //$NON-NLS-1$
			if (TDSCLICommand.DEBUG > 0) {
				Log.println(message);
			}
		} else {
			Log.println(" ");
			throw new TDSCLIException(String.format(ErrorPool.SERVER_CONNECT_ERROR, server, port, build));
		}
	}

	// Returns true only when the manager reports a connection after the handshake with this
	// timestamp. If there is no connection, the manager is closed. After an IOException, a fresh
	// manager is built so the next timestamp starts clean, and false is returned.
	private boolean connect(String timestamp) throws TDSCLIException {

		boolean connected = false;

		try {
			this.getClientManager().connect(TDSCLICommand.DEBUG, timestamp);

			if (this.getClientManager().isConnected()) {

				connected = true;

			} else {
				disconnectServer();
			}
		} catch (IOException e) {

			/*
			 * Falha na conexão: recria o gerenciador para a próxima tentativa
			 */

			try {
				this.setClientManager(null);
				this.setClientManager(new TMsgCliManager(InetAddress.getByName(server), Integer.parseInt(port), this));
			} catch (NumberFormatException e1) {
				throw new TDSCLIException(ErrorPool.CONNECTION_TREATMENT_ERROR, e1);
			} catch (UnknownHostException e1) {
				throw new TDSCLIException(ErrorPool.CONNECTION_TREATMENT_ERROR, e1);
			}
		}

		return connected;
	}

	// Linear search returning the first key whose value equals the given one, or null when no
	// value matches.
	private Object getKeyFromValue(Map map, Object value) {
		for (Object o : map.keySet()) {
			if (map.get(o).equals(value)) {
				return o;
			}
		}
		return null;
	}

	// SocketException is caught before IOException because it is a subclass; otherwise it would
	// fall into the general disconnect error.
	protected void disconnectServer() throws TDSCLIException {

		try {

			this.getClientManager().close();

		} catch (SocketException e) {
			throw new TDSCLIException(ErrorPool.SOCKET_ERROR, e);
		} catch (IOException e) {
			throw new TDSCLIException(String.format(ErrorPool.SERVER_DISCONNECT_ERROR, server, port), e);
		} catch (InterruptedException e) {
			throw new TDSCLIException(String.format(ErrorPool.SERVER_DISCONNECT_ERROR, server, port), e);
		} catch (TQuitException e) {
			throw new TDSCLIException(String.format(ErrorPool.SERVER_DISCONNECT_ERROR, server, port), e);
		}
	}

	@Override
	public boolean execMessage(TReceiveMessage msg) throws InterruptedException, IOException {
		// Server-sent file requests are passed to the message's own execMessage; any other type is
		// logged as an error and answered with false.
		if (msg instanceof message_ms_filecreate) {
			return ((message_ms_filecreate) msg).execMessage();
		} else if (msg instanceof message_ms_filewrite) {
			return ((message_ms_filewrite) msg).execMessage();
		} else if (msg instanceof message_ms_fileclose) {
			return ((message_ms_fileclose) msg).execMessage();
		} else if (msg instanceof message_ms_fileopen) {
			return ((message_ms_fileopen) msg).execMessage();
		} else if (msg instanceof message_ms_fileseek) {
			return ((message_ms_fileseek) msg).execMessage();
		} else if (msg instanceof message_ms_fileread) {
			return ((message_ms_fileread) msg).execMessage();
		}
		Log.printlnErro(String.format(Messages.getString("TDSCLICommand.54"), msg.getClass())); //$NON-NLS-1$
		return false;
	}

	// Defaults to no defragmentation, and the next overload gets its build type from getBuildType,
	// which may log in and read the authorization file. All three overloads synchronize on the
	// instance, so build sessions on the shared manager do not interleave.
	protected final synchronized boolean startBuild() throws TDSCLIException {
		return startBuild(false);
	}

	protected final synchronized boolean startBuild(boolean defragRPO) throws TDSCLIException {

		return startBuild(defragRPO, this.getBuildType());
	}

	protected final synchronized boolean startBuild(boolean defragRPO, int buildType) throws TDSCLIException {

		Log.println(String.format("\nIniciando ambiente %s (BuildType %d)\n", environment, buildType));

		MESSAGE_MS_DBGSTARTBUILD info;
		try {
			// defragRPO is sent as 1 or 0, along with the build type and the target environment
			// name.
			info = this.getClientManager().startBuild(new Msint(buildType), new Msint(defragRPO ? 1 : 0), environment);
		} catch (TQuitException e) {
			throw new TDSCLIException(ErrorPool.START_BUILD_ERROR, e);
		} catch (IOException e) {
			throw new TDSCLIException(ErrorPool.START_BUILD_ERROR, e);
		} catch (InterruptedException e) {
			throw new TDSCLIException(ErrorPool.START_BUILD_ERROR, e);
		}

		// The result is the server's bOpenOk flag from the start-build reply.
		if (info.bOpenOk) {
			return true;
		} else {
			return false;
		}
	}


	// The abort flag is passed through to the server; any transport failure is wrapped as
	// END_BUILD_ERROR.
	protected final synchronized void endBuild(boolean abort) throws TDSCLIException {

		Log.println(String.format("\nFinalizando ambiente %s\n", environment));

		try {
			this.getClientManager().endBuild(abort);
		} catch (TQuitException e) {
			throw new TDSCLIException(ErrorPool.END_BUILD_ERROR, e);
		} catch (IOException e) {
			throw new TDSCLIException(ErrorPool.END_BUILD_ERROR, e);
		} catch (InterruptedException e) {
			throw new TDSCLIException(ErrorPool.END_BUILD_ERROR, e);
		}
	}

	// 4GL servers skip the login. Otherwise an admin login with environment, user and psw either
	// succeeds or throws AUTHENTICATION_ERROR, so this method returns true or throws.
	protected boolean isUserValidated() throws TDSCLIException {

		boolean isUserValidated = false;

		try {
			if (serverType.equalsIgnoreCase("4GL")) {
				return true;
			}

			// Any exception from the login, including a null reply, is wrapped in the same
			// authentication error that names server, build, port and user.
			MESSAGE_MS_DBGPSWADM psw_msg = this.getClientManager().loginAdmin(environment, user, psw);
			if (psw_msg.bSuccess) {
				isUserValidated = true;
			}
		} catch (TQuitException e) {
			throw new TDSCLIException(String.format(ErrorPool.AUTHENTICATION_ERROR, server, build, port, user), e);
		} catch (Exception e) {
			throw new TDSCLIException(String.format(ErrorPool.AUTHENTICATION_ERROR, server, build, port, user), e);
		}

		if (!isUserValidated) {
			throw new TDSCLIException(String.format(ErrorPool.AUTHENTICATION_ERROR, server, build, port, user));
		}

		return isUserValidated;
	}

	// A 4GL server gets BUILD_FULL without logging in. Otherwise the login runs first; with no
	// authorization file the type is BUILD_USER. With a file, an unexpired key that validates
	// gives BUILD_FULL when PERMISSION is "1" and BUILD_PARTNER otherwise; any other case keeps
	// BUILD_USER.
	protected int getBuildType() throws TDSCLIException {

		int buildType;

		if (serverType.equalsIgnoreCase("4GL")) {
			buildType = BUILD_FULL;
		} else {

			// Because isUserValidated either returns true or throws, execution only goes on from
			// here with BUILD_USER.
			buildType = isUserValidated() ? BUILD_USER : BUILD_NOT_PERMITED;

			if (getAuthorization().equals("")) {
				buildType = BUILD_USER;
			} else {

				Properties propAuth = new Properties();
				/* Carga do arquivo de autorizacao */
				try {
					// The file is loaded in java.util.Properties format through a FileReader,
					// using the platform's default charset.
					FileReader reader = new FileReader(new File(getAuthorization()));
					propAuth.load(reader);
				} catch (FileNotFoundException e) {
					throw new TDSCLIException(String.format(ErrorPool.PROPERTIES_FILE_NOT_FOUND, getAuthorization()), e);

				} catch (IOException e) {
					throw new TDSCLIException(String.format(ErrorPool.AUTHORIZATION_PROPERTIES_FILE_LOAD_ERROR, getAuthorization()), e);
				}

				/* Obtendo as propriedades do arquivo de autorizacao */
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date dCreatedAt = null;
				Date dExpireAt = null;


				try {
					dCreatedAt = sdf.parse(propAuth.getProperty(CREATED_AT));
				} catch (ParseException e) {
					throw new TDSCLIException(String.format(ErrorPool.PROPERTY_LOAD_ERROR, dCreatedAt, getAuthorization()), e);
				}

				try {
					dExpireAt = sdf.parse(propAuth.getProperty(EXPIRE_AT));
				} catch (ParseException e) {
					throw new TDSCLIException(String.format(ErrorPool.PROPERTY_LOAD_ERROR, dExpireAt, getAuthorization()), e);
				}

				// Only the exact string "1" grants override; any other value leads to
				// BUILD_PARTNER if the key validates.
				boolean bCanOverride = propAuth.getProperty(CAN_OVERRIDE).equals("1");
				String sAuthCode = propAuth.getProperty(AUTH_CODE);
				String sRuntimeMachineName = System.getProperty("user.name");
				String sUserName = System.getProperty("user.name");

				try {
					// Formatting and reparsing cuts today to midnight, so expiry is compared by
					// whole day; a key whose VALIDATION date is today still counts.
					Date today = sdf.parse(sdf.format(new Date()));

					/* Validação da data de expiração */
					if (dExpireAt.compareTo(today) >= 0) {

						/* Recupera o caminho do binario */

						String path = getAppre();

						File tdsPath = new File(path);

						// Resolving "./" against the directory URI gives the directory's own URL,
						// which is passed to JSenhaPWrapper.getInstance.
						URL url = tdsPath.toURI().resolve("./").toURL();

						// The same user.name value is passed as both the machine name and the user
						// name, with an empty last argument.
						boolean lOK = JSenhaPWrapper.getInstance(url).validKey(dCreatedAt, dExpireAt, bCanOverride, sAuthCode, sRuntimeMachineName, sUserName, "");

						if (lOK) {
							if (bCanOverride) {
								buildType = BUILD_FULL;
							} else {
								buildType = BUILD_PARTNER;
							}
						}
					} else {
						// An expired key is only logged; the build type stays BUILD_USER.
						Log.println("Chave de compilacao expirada!");
					}

				} catch (ParseException e) {
					throw new TDSCLIException(ErrorPool.INTERNAL_AUTHENTICATION_ERROR, e);
				} catch (MalformedURLException e) {
					throw new TDSCLIException(ErrorPool.INTERNAL_AUTHENTICATION_ERROR, e);
				}
			}
		}

		return buildType;
	}

	protected TMsgCliManager getClientManager() {
		return this.clientManager;
	}

	// null is accepted; connect sets null before building a replacement.
	protected void setClientManager(TMsgCliManager clientManager) {
		this.clientManager = clientManager;
	}

	/**
	 * Gera o checksum de um determinado arquivo.
	 * 
	 * @param file
	 *            O arquivo com path absoluto
	 * @return O checksum do arquivo
	 */
	public Long GenCheckSum(File file) throws TDSCLIException {

		// Reads the file as a String and adds each char value times its index, reduces the sum
		// modulo Divider, and joins it as six digits with the length mod 10000 as four digits.
		// Example: a file holding "AB" gives 65*0 + 66*1 = 66, so "000066" + "0002" becomes
		// 660002. An empty file gives 0.
		String Url = file.getAbsolutePath().toString();

		final int nChunk = 50 * 1024;
		InputStream fis = null;

		double CheckSum = 0;
		int nPos = 0;

		try {
			fis = new FileInputStream(Url);

			// The buffer is sized from available() and filled by one read call.
			byte[] theBytes = new byte[fis.available()];
			int nBytesRead = theBytes.length;

			fis.read(theBytes);
			String stringFile = new String(theBytes);

			// Decoding with the default charset can give fewer chars than bytes, so the count is
			// clamped to stop charAt from going past the end.
			if (nBytesRead > stringFile.length()) {
				nBytesRead = stringFile.length();
			}

			String tmpStr = "";

			// The first pass already covers the whole string, since nBytesRead starts at its
			// length, so nPos reaches the end and the loop breaks after one pass.
			while (nBytesRead > 0) {
				for (int i = 0; i < nBytesRead; i++) {
					CheckSum += stringFile.charAt(nPos + i) * (nPos + i);
				}

				nPos += nBytesRead;
				if (nPos >= stringFile.length()) {
					break;
				}

				nBytesRead = nChunk;
				if ((nPos + nBytesRead) > stringFile.length()) {
					nBytesRead = stringFile.length() - nPos;
				}
			}

			// floor division gives a non-negative remainder below Divider, which is under
			// 1,000,000, so formatter1 never needs more than six digits.
			CheckSum = CheckSum - Divider * Math.floor(CheckSum / Divider);
			CheckSum = Math.floor(CheckSum);

			NumberFormat formatter1 = new DecimalFormat("000000");
			NumberFormat formatter2 = new DecimalFormat("0000");
			tmpStr += formatter1.format(CheckSum);
			// Length is taken modulo 10000 to fit four digits; a 12345-char file adds "2345".
			tmpStr += formatter2.format(stringFile.length() % 10000);

			// parseLong drops the leading zeros of the ten-digit string.
			return Long.parseLong(tmpStr.trim());

		} catch (FileNotFoundException e) {
			throw new TDSCLIException(String.format(ErrorPool.MD5_GENERATION_ERROR_FILE_DOES_NOT_EXIST, file.getAbsolutePath()), e);
		} catch (IOException e) {
			throw new TDSCLIException(String.format(ErrorPool.MD5_GENERATION_ERROR, file.getAbsolutePath()), e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * Compara duas builds do TDS
	 * 
	 * @param buildVersion
	 *            : Build inicial (base)
	 * @param buildTargetVersion
	 *            : Build alvo
	 * @return 0 (zero) = iguais, positivo = maior, negativo = inferior
	 */
	public long compareBuildVersion(String buildVersion, final String buildTargetVersion) throws TDSCLIException {

		// Both builds have their dots removed and must be known keys, or an exception is thrown.
		// Equal builds, compared ignoring case, give 0; otherwise the result is base timestamp
		// minus target timestamp as numbers. Example: 700120420A against 700111010P gives
		// 20120420095030 - 20111010014818 = 9410080212, so the base is newer.
		long compare = 0;

		if (buildVersion == null || buildTargetVersion == null) {
			throw new TDSCLIException(Messages.getString("TDSCLICommand.8")); //$NON-NLS-1$
		}

		buildVersion = buildVersion.replaceAll("\\.", ""); //$NON-NLS-1$ //$NON-NLS-2$
		final String build = buildTargetVersion.replaceAll("\\.", ""); //$NON-NLS-1$ //$NON-NLS-2$

		if (!buildTimeStampMap.containsKey(buildVersion)) {
			throw new TDSCLIException(Messages.getString("TDSCLICommand.13")); //$NON-NLS-1$
		}

		if (!TDSCLICommand.buildTimeStampMap.containsKey(build)) {
			throw new TDSCLIException(Messages.getString("TDSCLICommand.14")); //$NON-NLS-1$
		}

		if (!build.equalsIgnoreCase(buildVersion)) {

			long buildVersionTimestamp = 0;
			long buildTargetVersionTimestamp = 0;

			// A parse failure leaves 0; every value in the map is all digits, so known keys parse.
			try {
				buildVersionTimestamp = Long.parseLong(buildTimeStampMap.get(buildVersion));
			} catch (Exception e) {
			}

			try {
				buildTargetVersionTimestamp = Long.parseLong(buildTimeStampMap.get(build));
			} catch (Exception e) {
			}

			compare = buildVersionTimestamp - buildTargetVersionTimestamp;
		}

		return compare;
	}

	// The extension is what follows the last dot, or the whole name if there is none. AdvPL and
	// 4GL sources and "ch" give false; every other extension, known or not, counts as a resource,
	// so "logo.png" and "notes.txt" are both true.
	public boolean isResource(String file) {

		String fileExtension = file.substring(file.lastIndexOf('.') + 1);
		if (AdvPLSourceExtensions.contains(fileExtension.toUpperCase()) || _4GLSourceExtensions.contains(fileExtension.toUpperCase()) || ("ch".equalsIgnoreCase(fileExtension))) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isAdvplSource(File file) {
		return isAdvplSource(file.getName());
	}

	public boolean isAdvplSource(String fileName) {
		// Splits on literal dots and takes the last piece, so "a.b.prw" checks "PRW" and a name
		// without a dot is checked whole.
		String[] aux = fileName.split("[.]"); //$NON-NLS-1$
		String fileExtension = aux[aux.length - 1];
		return AdvPLSourceExtensions.contains(fileExtension.toUpperCase());
	}

	public boolean is4GLSource(File file) {
		return is4GLSource(file.getName());
	}

	public boolean is4GLSource(String fileName) {
		String[] aux = fileName.split("[.]"); //$NON-NLS-1$
		String fileExtension = aux[aux.length - 1];
		return _4GLSourceExtensions.contains(fileExtension.toUpperCase());
	}

	protected String getPreProcessorExe(File source) throws TDSCLIException {


		// Util.getAppPreFile resolves the executable from the getAppre directory. A null result
		// means the root is not defined; a missing file means it is invalid.
		File fileExe = Util.getAppPreFile(getAppre());
		if (fileExe == null) {
			throw new TDSCLIException(ErrorPool.TDS_ROOT_DIR_NOT_DEFINED);
		}
		if (!fileExe.exists()) {
			throw new TDSCLIException(ErrorPool.TDS_ROOT_DIR_INVALID);
		}



		return fileExe.getAbsolutePath().toString();
	}

	private final static String SYSTEMVARIABLE_APPRE = "TDS_APPRE"; //$NON-NLS-1$

	// Uses the TDS_APPRE environment variable, or the working directory when it is unset. It
	// strips one surrounding quote from each end and requires the result to be an existing
	// directory.
	private String getAppre() throws TDSCLIException {

		String path = System.getenv(SYSTEMVARIABLE_APPRE);

		if (path == null) {
			path = System.getProperty("user.dir");
		}

		if ((path == null) || path.trim().equals("")) { //$NON-NLS-1$
			throw new TDSCLIException(ErrorPool.TDS_ROOT_DIR_NOT_DEFINED);
		}

		if (path.startsWith("\"")) { //$NON-NLS-1$
			path = path.substring(1);
		}

		if (path.endsWith("\"")) { //$NON-NLS-1$
			path = path.substring(0, path.length() - 1);

		}

		File tdsPath = new File(path);
		if (tdsPath.isDirectory() == false) {
			throw new TDSCLIException(ErrorPool.TDS_ROOT_DIR_INVALID);
		}
		return path;
	}

	// Builds a header with the current time and every non-blank property from the TDSCLIFactory
	// singleton as "n : /key = value". The psw value is masked, and numbers follow list position,
	// so skipped blank values leave gaps.
	public StringBuffer getLogHeader() {

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String dateAsString = sdf.format(new Date());

		StringBuffer logBuffer = new StringBuffer();
		logBuffer.append("\n");
		logBuffer.append(Messages.getString("TDSCLICommand.1")); //$NON-NLS-1$
		logBuffer.append(" ");
		logBuffer.append(dateAsString);
		logBuffer.append("\n");
		logBuffer.append("----------------------------------------------------------------------"); //$NON-NLS-1$
		logBuffer.append("\n");
		logBuffer.append(Messages.getString("TDSCLICommand.2")); //$NON-NLS-1$
		logBuffer.append("\n");
		logBuffer.append("----------------------------------------------------------------------"); //$NON-NLS-1$
		logBuffer.append("\n");
		logBuffer.append("Copyright (c) 2004 - Exemplo Sistemas"); //$NON-NLS-1$
		logBuffer.append("\n");
		logBuffer.append("\n");
		logBuffer.append(Messages.getString("TDSCLICommand.3")); //$NON-NLS-1$
		logBuffer.append("\n");
		logBuffer.append("\n");

		Map<String, String> properties = TDSCLIFactory.getInstance().getProperties();
		Set<String> keySet = properties.keySet();
		List<String> keyList = new ArrayList<String>(keySet);

		for (int index = 0; index < keyList.size(); index++) {
			String key = keyList.get(index);

			String value = properties.get(key);
			if ((value != null) && value.trim().length() > 0) {
				// Both sides are upper-cased, so "PSW" or "Psw" is masked too.
				if (key.toUpperCase().equals("psw".toUpperCase())) {
					value = "*******";
				}
				logBuffer.append(index + 1);
				logBuffer.append(" : /"); //$NON-NLS-1$
				logBuffer.append(key);
				logBuffer.append(" = "); //$NON-NLS-1$
				logBuffer.append(value);
				logBuffer.append("\n");
			}
		}

		logBuffer.append("\n\n");
		return logBuffer;
	}

	/**
	 * Executa o comando especifico
	 * 
	 * @throws TDSCLIException
	 * 
	 * @return {@code true} caso a execução seja bem sucedida.
	 */
	protected abstract boolean executeCommand() throws TDSCLIException;

	// AdvPL sources pass. 4GL sources are checked only when serverType is exactly "4GL",
	// case-sensitive here unlike elsewhere. Anything else falls to isResource, so only ".ch"
	// files, and 4GL files on a server that is not "4GL", come out false.
	public boolean canCompileSource(String fileName) {

		boolean bRet = this.isAdvplSource(fileName);

		if ((bRet == false) && "4GL".equals(serverType)) {
			bRet = this.is4GLSource(fileName);
		}

		if (bRet == false) {
			bRet = this.isResource(fileName);
		}

		return bRet;
	}

	public Map<String, String> getProperties() {
		return _properties;
	}

	public void setProperties(Map<String, String> properties) {
		_properties = properties;
	}


	// TDSCLICompile overrides this pair with its own authorization field, which is what
	// getBuildType then reads.
	protected String getAuthorization() {
		return authorization;
	}

	protected void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public List<String> getOptionalKeys() {
		return this.optionalKeys;
	}

	public void setOptionalKeys(List<String> optionalKeys) {
		this.optionalKeys = optionalKeys;
	}
}
