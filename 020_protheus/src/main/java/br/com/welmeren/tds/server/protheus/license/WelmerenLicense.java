package br.com.welmeren.tds.server.protheus.license;

import br.com.welmeren.tds.server.IFunctions;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.protheus.Messages;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;

import com.welmeren.jsenhap.JSenhaPWrapper;
import com.welmeren.jsenhap.NtpUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.equinox.security.storage.SecurePreferencesFactory;
import org.eclipse.equinox.security.storage.StorageException;

@SuppressWarnings("restriction")
public final class WelmerenLicense {

	private static WelmerenLicense instance = null;
	private AuthKey authKey;
	private int hashCode;
	private String errorMessage;
	private Date defaultDate = null;
	private BuildType buildType;

	/* nodes */
	private static final String _AUTH_KEY_NODE = "developerStudio/authorization.key"; //$NON-NLS-1$
	private static final String DID_KEY_NODE = "developerStudio/digitalId.key"; //$NON-NLS-1$

	/* preferences keys - auth key (chave) */
	private static final String AUTH_ID = "authorization.id"; //$NON-NLS-1$
	private static final String AUTH_CREATED_AT = "authorization.createdAt"; //$NON-NLS-1$
	private static final String AUTH_EXPIRE_AT = "authorization.validAt"; //$NON-NLS-1$
	private static final String AUTH_CAN_OVERRIDE = "authorization.canOverride"; //$NON-NLS-1$
	private static final String AUTH_CODE = "authorization.code"; //$NON-NLS-1$
	private static final String AUTH_HASH_CODE = "authorization.hashCode"; //$NON-NLS-1$
	private static final String AUTH_FILENAME = "authorization.filename"; //$NON-NLS-1$

	/* preferences keys - digital id (did) */
	private static final String DID_ID = "did.id"; //$NON-NLS-1$
	private static final String DID_CREATED_AT = "did.createdAt"; //$NON-NLS-1$
	private static final String DID_EXPIRE_AT = "did.validAt"; //$NON-NLS-1$
	private static final String DID_CAN_OVERRIDE = "did.canOverride"; //$NON-NLS-1$
	private static final String DID_CODE = "did.code"; //$NON-NLS-1$
	private static final String DID_HASH_CODE = "did.hashCode"; //$NON-NLS-1$
	private static final String DID_FILENAME = "did.filename"; //$NON-NLS-1$
	private static final String DID_DID = "did.did"; //$NON-NLS-1$
	private static final String DID_BOSS_EMAIL = "did.boss.email"; //$NON-NLS-1$
	private static final String DID_BOSS_ID = "did.boss.id"; //$NON-NLS-1$
	private static final String DID_DEV_EMAIL = "did.dev.email"; //$NON-NLS-1$
	private static final String DID_DEV_ID = "did.dev.id"; //$NON-NLS-1$
	private static final String DID_PCIFO = "did.pcinfo"; //$NON-NLS-1$
	private static final String DID_IS_DID = "did.is.did"; //$NON-NLS-1$
	private static final String DID_PERMISSION = "did.permission"; //$NON-NLS-1$

	/* Errors */
	private static final String ERROR_AUTH_INVALID = Messages.WelmerenLicense_0;
	/* Days */
	public static final int DAYS_TO_EXPIRE = 7;

	private WelmerenLicense() {

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 0, 1);
		this.defaultDate = calendar.getTime();

		try {
			this.authKey = this.retrieveAuthKeyFromPreferences();
		} catch (StorageException e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError(e);
		}

	}

	public static WelmerenLicense getInstance() {

		if (instance == null) {
			instance = new WelmerenLicense();
		}

		return instance;
	}

	public AuthKey getAuthKey() {
		return authKey;
	}

	public String getId() {
		return this.authKey != null ? this.authKey.getId() : "0000-0000"; //$NON-NLS-1$
	}

	public Date getCreatedAt() {
		return this.authKey != null ? this.authKey.getCreatedAt() : this.defaultDate;
	}

	public Date getExpireAt() {
		return this.authKey != null ? this.authKey.getExpireAt() : this.defaultDate;
	}

	public boolean isCanOverride() {
		return this.authKey != null ? this.authKey.isCanOverride() : false;
	}

	public String getAuthCode() {
		return authKey != null ? authKey.getAuthCode() : ""; //$NON-NLS-1$
	}

	public boolean replaceLicenseAuthKey(final AuthKey authKey) {
		boolean reloadAuthKey = true;

		if ((authKey != null) && authKey.isValid()) {
			storeAuthKey(authKey);
			this.authKey = authKey;
		} else {
			reloadAuthKey = false;
			this.setErrorMessage(ERROR_AUTH_INVALID);
		}

		return reloadAuthKey;
	}

	/**
	 * Remove the AuthKey from preferences.
	 * 
	 * @param authKey
	 * @return true, sempre será true.
	 */
	public boolean removeLicenseAuthKey(AuthKey authKey) {
		ISecurePreferences authNode = null;
		if (authKey.isDigitalID()) {
			authNode = SecurePreferencesFactory.getDefault().node(DID_KEY_NODE);
		} else {
			authNode = SecurePreferencesFactory.getDefault().node(_AUTH_KEY_NODE);
		}

		try {
			authNode.clear();
			authNode.flush();
		} catch (IOException e) {
		}

		this.authKey = new AuthKey();

		return true;
	}

	public boolean isValid() {
		return isValid(authKey);
	}

	public boolean isValid(AuthKey authKey) {
		boolean isValid = true;

		try {

			if ((authKey == null) || !authKey.isValid()) {
				throw new Exception();
			}

			if (!authKey.isDigitalID()) {
				if (!JSenhaPWrapper.getInstance().validKey(authKey.getCreatedAt(), authKey.getExpireAt(), authKey.isCanOverride(), authKey.getAuthCode(),
						authKey.getId(), authKey.getDeveloperEmail(), authKey.getBossEmail())) {
					throw new Exception();
				}
			}

		} catch (final Exception e) {
			isValid = false;
			this.setErrorMessage(ERROR_AUTH_INVALID);
		}

		return isValid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	private AuthKey retrieveAuthKeyFromPreferences() throws StorageException {
		ISecurePreferences security = SecurePreferencesFactory.getDefault();
		ISecurePreferences authNode = null;

		buildType = null;

		AuthKey authKey = null;
		String id = ""; //$NON-NLS-1$
		Date createAtDate = null;
		Date expireAtDate = null;
		boolean canOverride = false;
		String authCode = ""; //$NON-NLS-1$
		String filename = ""; //$NON-NLS-1$

		if (security.nodeExists(DID_KEY_NODE)) {

			authNode = security.node(DID_KEY_NODE);

			// what authKey needs
			authCode = authNode.get(DID_CODE, ""); //$NON-NLS-1$

			// let's provide what did needs
			String bossEmail = authNode.get(DID_BOSS_EMAIL, ""); //$NON-NLS-1$
			String bossId = authNode.get(DID_BOSS_ID, ""); //$NON-NLS-1$
			canOverride = authNode.getBoolean(DID_CAN_OVERRIDE, false);
			String contentDID = authNode.get(DID_DID, ""); //$NON-NLS-1$
			createAtDate = toDate(AuthKey.DID_SDF, authNode.get(DID_CREATED_AT, "")); //$NON-NLS-1$
			expireAtDate = toDate(AuthKey.DID_SDF, authNode.get(DID_EXPIRE_AT, ""));
			String devEmail = authNode.get(DID_DEV_EMAIL, ""); //$NON-NLS-1$
			String devID = authNode.get(DID_DEV_ID, ""); //$NON-NLS-1$
			filename = authNode.get(DID_FILENAME, ""); //$NON-NLS-1$
			String pcInfo = authNode.get(DID_PCIFO, ""); //$NON-NLS-1$
			id = authNode.get(DID_ID, ""); //$NON-NLS-1$
			authNode.getBoolean(DID_IS_DID, false);
			long permission = authNode.getLong(DID_PERMISSION, -1);
			hashCode = authNode.getInt(DID_HASH_CODE, -1);

			authKey = new AuthKey(pcInfo, createAtDate, expireAtDate, canOverride, authCode, filename);
			authKey.setBossEmail(bossEmail);
			authKey.setBossId(bossId);
			authKey.setContentDID(contentDID);
			authKey.setDeveloperEmail(devEmail);
			authKey.setDevId(devID);
			authKey.setIdDID(id);
			authKey.setDigitalID(true);
			authKey.setPermissionDID(permission);

			return authKey;

		} else if (security.nodeExists(_AUTH_KEY_NODE)) {

			authNode = security.node(_AUTH_KEY_NODE);
			filename = authNode.get(AUTH_FILENAME, ""); //$NON-NLS-1$
			id = authNode.get(AUTH_ID, ""); //$NON-NLS-1$
			try {
				createAtDate = AuthKey.AUTH_SDF.parse(authNode.get(AUTH_CREATED_AT, "")); //$NON-NLS-1$
			} catch (final ParseException e1) {

			}
			try {
				expireAtDate = AuthKey.AUTH_SDF.parse(authNode.get(AUTH_EXPIRE_AT, "")); //$NON-NLS-1$
			} catch (final ParseException e2) {

			}
			canOverride = authNode.getBoolean(AUTH_CAN_OVERRIDE, false);
			authCode = authNode.get(AUTH_CODE, ""); //$NON-NLS-1$
			hashCode = authNode.getInt(AUTH_HASH_CODE, -1);

			authKey = new AuthKey(id, createAtDate, expireAtDate, canOverride, authCode, filename);
			if (authKey.isValid() && (authKey.hashCode() == hashCode)) {
				return authKey;
			}
		}

		return null;
	}

	private Date toDate(DateFormat format, String date) {
		Date dateRet;

		try {
			dateRet = format.parse(date);
		} catch (ParseException e) {
			dateRet = null;
		}

		return dateRet;
	}

	private void storeAuthKey(AuthKey authKey) {
		ISecurePreferences authNode = null;
		try {
			if (authKey.isDigitalID()) {
				authNode = SecurePreferencesFactory.getDefault().node(DID_KEY_NODE);
				authNode.put(DID_CODE, authKey.getAuthCode(), true);

				authNode.put(DID_BOSS_EMAIL, authKey.getBossEmail(), true);
				authNode.put(DID_BOSS_ID, authKey.getBossId(), true);
				authNode.putBoolean(DID_CAN_OVERRIDE, authKey.isCanOverride(), false);
				authNode.put(DID_DID, authKey.getContentDID(), true);
				authNode.put(DID_CREATED_AT, authKey.getCreatedAt() == null ? "" : AuthKey.DID_SDF.format(authKey.getCreatedAt()), false); //$NON-NLS-1$
				authNode.put(DID_EXPIRE_AT, authKey.getExpireAt() == null ? "" : AuthKey.DID_SDF.format(authKey.getExpireAt()), false); //$NON-NLS-1$
				authNode.put(DID_DEV_EMAIL, authKey.getDeveloperEmail(), true);
				authNode.put(DID_DEV_ID, authKey.getDevId(), true);
				authNode.put(DID_FILENAME, authKey.getFilename(), true);
				authNode.put(DID_PCIFO, authKey.getId(), true);
				authNode.put(DID_ID, authKey.getIdDID(), true);
				authNode.putBoolean(DID_IS_DID, true, true);
				authNode.putLong(DID_PERMISSION, authKey.getPermissionDID(), true);
				authNode.putInt(DID_HASH_CODE, authKey.hashCode(), true);
			} else {
				authNode = SecurePreferencesFactory.getDefault().node(_AUTH_KEY_NODE);

				authNode.put(AUTH_FILENAME, authKey.getFilename(), true);
				authNode.put(AUTH_ID, authKey.getId(), true);
				authNode.put(AUTH_CREATED_AT, authKey.getCreatedAt() == null ? "" : AuthKey.AUTH_SDF.format(authKey.getCreatedAt()), false); //$NON-NLS-1$
				authNode.put(AUTH_EXPIRE_AT, authKey.getExpireAt() == null ? "" : AuthKey.AUTH_SDF.format(authKey.getExpireAt()), false); //$NON-NLS-1$
				authNode.putBoolean(AUTH_CAN_OVERRIDE, authKey.isCanOverride(), false);
				authNode.put(AUTH_CODE, authKey.getAuthCode(), true);
				authNode.putInt(AUTH_HASH_CODE, authKey.hashCode(), true);
			}

			authNode.flush();
		} catch (StorageException e) {
			TdsLogging.getDefault().logError(e);
		} catch (IOException e) {
			TdsLogging.getDefault().logError(e);
		}

		buildType = null;
	}

	public void clearAuthKey() {
		authKey = new AuthKey();
		storeAuthKey(authKey);

	}

	/**
	 * Identifica qual o tipo de compilaçăo (Super, Parceiro ou Usuário), validando a chave de
	 * autorizaçăo e verificado se é a chamada é para compilaçăo do RPO Template.
	 * 
	 * @param environment
	 *            - O ambiente.
	 * @param serverInfo
	 *            - As informaçőes para conexăo do servidor Protheus.
	 * @return O tipo de compilaçăo (Super, Parceiro ou Usuário).
	 * @throws Exception
	 *             Uma exceçăo é lançada quando năo é possível determinar o tipo de
	 *             compilaçăo.
	 * 
	 * @see #getBuildType(String, IServerInfo, boolean)
	 * 
	 */
	public BuildType getBuildType(String environment, IServerInfo serverInfo) throws Exception {
		return getBuildType(environment, serverInfo, false);
	}

	/**
	 * Identifica qual o tipo de compilaçăo (Super, Parceiro ou Usuário), validando a chave de
	 * autorizaçăo e verificado se é a chamada é para compilaçăo do RPO Template.
	 * 
	 * @param environment
	 *            - O ambiente.
	 * @param serverInfo
	 *            - As informaçőes para conexăo do servidor Protheus.
	 * @param isTemplate
	 *            - Se é a chamada é para compilaçăo do RPO Template.
	 * @return O tipo de compilaçăo (Super, Parceiro ou Usuário).
	 * @throws Exception
	 *             Uma exceçăo é lançada quando năo é possível determinar o tipo de
	 *             compilaçăo.
	 * 
	 * @see #checkLogin(String, IServerInfo)
	 * @see #getAuthCode()
	 * 
	 */
	public BuildType getBuildType(String environment, IServerInfo serverInfo, boolean isTemplate) throws Exception {
		return getBuildType(environment, serverInfo, getCreatedAt(), getExpireAt(), isCanOverride(), getAuthCode(), isTemplate);
	}

	/**
	 * Identifica qual o tipo de compilaçăo (Super, Parceiro ou Usuário), validando a chave de
	 * autorizaçăo e verificado se é a chamada é para compilaçăo do RPO Template.
	 * 
	 * @param environment
	 *            - O ambiente.
	 * @param serverInfo
	 *            - As informaçőes para conexăo do servidor Protheus.
	 * @param createAt
	 *            - A data de criacao da chave.
	 * @param expireAt
	 *            - A data de expiracao da chave.
	 * @param canOverride
	 *            - Se a chave permite sobrescrever.
	 * @param authCode
	 *            - O codigo de autorizacao.
	 * @param isTemplate
	 *            - Se é a chamada é para compilaçăo do RPO Template.
	 * @return O tipo de compilaçăo (Super, Parceiro ou Usuário).
	 * @throws Exception
	 *             Uma exceçăo é lançada quando năo é possível determinar o tipo de
	 *             compilaçăo.
	 * 
	 * @see #checkLogin(String, IServerInfo)
	 * @see #getAuthCode()
	 * 
	 */
	private BuildType getBuildType(String environment, IServerInfo serverInfo, Date createAt, Date expireAt, boolean canOverride, String authCode, boolean isTemplate)
			throws Exception {

		if (serverInfo.getServerType().contains("logix")) { //$NON-NLS-1$
			return BuildType.BUILD_FULL;
		}

		if (StartupUtil.isLinux()) {
			Calendar now = NtpUtil.getInstance().getTime();
			if (now.getTime().before(NtpUtil.LIMIT)) {
				return BuildType.BUILD_FULL;
			}
		}

		if (isTemplate) {
			return BuildType.BUILD_TEMPLATE;
		}

		if (buildType != null) {
			return buildType;
		}

		if ((authCode != null) && !authCode.isEmpty()) {
			/*
			 * checa login
			 */
			boolean isLoginOk = checkLogin(environment, serverInfo);

			/* se o login foi ok, entăo .... */
			setBuildTypeByAuthKey(isLoginOk);

		} else {
			buildType = BuildType.BUILD_USER;
		}

		if ((buildType != null) && (buildType != BuildType.BUILD_NO_VALID)) {
			return buildType;
		} else {
			throw new TdsException(Messages.WelmerenLicense_4);
		}
	}

	private void setBuildTypeByAuthKey(boolean isLoginOk) {

		if (isLoginOk) {

			boolean validAuthKey = this.isValid(authKey);

			if (validAuthKey) {
				if (isCanOverride()) {
					buildType = BuildType.BUILD_FULL;
				} else {
					buildType = BuildType.BUILD_PARTNER;
				}
			} else {
				buildType = BuildType.BUILD_USER;
			}
		}
	}

	/**
	 * Determina se a autenticaçăo do usuário foi executada com sucesso.
	 * 
	 * @param environment
	 *            - O ambiente.
	 * @param serverInfo
	 *            - As informaçőes para conexăo do servidor Protheus.
	 * @return true se a autenticaçăo do usuário foi executada com sucesso.
	 * 
	 * @see #requireLogin(String, IServerInfo)
	 * 
	 */
	private boolean checkLogin(String environment, IServerInfo serverInfo) {
		boolean isOk = false;

		boolean requireLogin = requireLogin(environment, serverInfo);

		if (requireLogin) {
			String typeAsString = serverInfo.getPersistentProperty("UserTypeServer"); //$NON-NLS-1$

			if ((typeAsString != null) && !typeAsString.isEmpty()) {
				int typeCode = Integer.parseInt(typeAsString);
				isOk = UserTypeServer.ADMIN.value == typeCode || UserTypeServer.GUEST.value == typeCode;
			}
		} else {
			isOk = true;
		}

		return isOk;
	}

	/**
	 * Determina se é necessário aplicar a autenticaçăo de usuário.
	 * 
	 * @param environment
	 *            - O ambiente.
	 * @param serverInfo
	 *            - As informaçőes para conexăo do servidor Protheus.
	 * @return false somente em uma aplicacao SQA com a RPO vazia; true nos demais casos.
	 * 
	 * @see #requireLogin(String, IAppServerConnector)
	 * 
	 */
	public boolean requireLogin(String environment, IServerInfo serverInfo) {

		IAppServerConnector connector = null;

		try {
			connector = (IAppServerConnector) ServerConnectorFactory.getConnector(serverInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requireLogin(environment, connector);
	}

	/**
	 * Determina se é necessário aplicar a autenticaçăo de usuário.
	 * 
	 * @param environment
	 *            - O ambiente.
	 * @param connector
	 *            - Um conector de servidor habilitado.
	 * @return false somente se o ambiente e o conector forem validos (nao nulos), for um SQA e a
	 *         RPO estiver vazia; true nos demais casos.
	 */
	public boolean requireLogin(String environment, IAppServerConnector connector) {
		boolean requireLogin = true;

		if ((environment != null) && (connector != null)) {
			if (StartupUtil.isSQA() && isRpoEmpty(environment, connector)) {
				requireLogin = false;
			}
		}

		return requireLogin;
	}

	/**
	 * Determina se a RPO está vazia, ou seja, năo possuí nenhuma funçăo compilada.
	 * 
	 * @param environment
	 *            - O ambiente.
	 * @param connector
	 *            - Um conector de servidor habilitado.
	 * @return true se a RPO estiver vazia (năo possuir nenhuma funçăo compilada).
	 */
	public boolean isRpoEmpty(String environment, IAppServerConnector connector) {
		boolean isRpoEmpty = false;
		try {
			IFunctions functionsRPO = connector.getFunctionsRPO(environment, "PSWADMIN"); //$NON-NLS-1$
			return functionsRPO.getFunctions().isEmpty();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isRpoEmpty;
	}

}
