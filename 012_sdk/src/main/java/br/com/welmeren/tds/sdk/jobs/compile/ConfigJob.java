package br.com.welmeren.tds.sdk.jobs.compile;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.UserTypeServer;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IUserCredencial;

import java.util.List;
import java.util.Locale;

/**
 * Holds the settings of one compile run. Subclasses decide where the list of files to compile
 * comes from.
 */
public abstract class ConfigJob {
	private static final String SIGNATURE_EXTENSION = ".SIGNATURE";

	private String user; // Usuario para executar a compilacao
	private String password; // Senha
	private UserTypeServer userType;
	private IAppServerInfo server; // Servidor para executar a compilacao
	private List<String> environments; // Ambientes para executar a compilacao
	private boolean checkSum = false; // Checksum (Env.Server.Patchs -> Forcar = .f.)
	private boolean isTemplate = false; // Tipo de compilacao (normal ou eh template)
	private String outputFile; // Arquivo de saida para o terminal. Se eh "" exibe no console.
	private String authKey; // Chave de autorizacao para validar url usada no template.
	private int outputLevel; // Se igual a 0, nada eh exibido no terminal
	private boolean priorVelocity = true; // Se ´true´ compila com prioridade;
	private boolean showPreCompilerResult = false; // Se ´true´ ´exibe o resultado da pre-compilação.
	private boolean isFiredBySourceStamp = false; // se ´true´ significa que foi disparado pelo SourceStamp e neste caso os fontes "*.signature" serao compilados.
	/**
	 * Starts as an empty array rather than null, so joining the entries yields "" when no
	 * directories are set.
	 */
	private String[] includeList = new String[0]; // Lista de diretorios para suporte a compilacao por Include
	private boolean debugAphInfo; // Se verdadeiro, exibe informacoes adicionais de debug sobre a comunicacao com o AppServer.
	private boolean gradualSending; // se TRUE envia progressivamente os arquivos a serem compilados para o AppServer
	private boolean leavePPOFile; // se TRUE nao apaga o arquivo *.PPO gerado no appServer
	private IAppServerConnector connector;
	private String newResourceName;
	private String ignoreCompileExclusion;
	private String filterProgram;

	/**
	 * authKey starts as "" while the other string fields stay null until set.
	 */
	public ConfigJob() {
		authKey = "";
	}

	/**
	 * The credential must not be null. User, password and user type are copied once, so later
	 * changes to the credential are not seen.
	 */
	public ConfigJob(final IUserCredencial credencial) {
		this();
		this.user = credencial.getUser();
		this.password = credencial.getPassword();
		this.userType = credencial.getUserTypeServer();
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(final String user) {
		this.user = user;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(final String password) {
		this.password = password;
	}

	/**
	 * @return the server
	 */
	public IAppServerInfo getServer() {
		return server;
	}

	/**
	 * @param server the server to set
	 */
	public void setServer(final IAppServerInfo server) {
		this.server = server;
	}

	/**
	 * @return the environments
	 */
	public List<String> getEnvironments() {
		return environments;
	}

	/**
	 * @param environments the environments to set
	 */
	public void setEnvironments(final List<String> environments) {
		this.environments = environments;
	}

	/**
	 * @return the checkSum
	 */
	public boolean isCheckSum() {
		return checkSum;
	}

	/**
	 * @param checkSum the checkSum to set
	 */
	public void setCheckSum(final boolean checkSum) {
		this.checkSum = checkSum;
	}

	public boolean isTemplate() {
		return isTemplate;
	}

	public void setTemplate(final boolean isTemplate) {
		this.isTemplate = isTemplate;
	}

	/**
	 * @return the authKey
	 */
	public String getAuthKey() {
		return authKey;
	}

	/**
	 * @param authKey the authKey to set
	 */
	public void setAuthKey(final String authKey) {
		this.authKey = authKey;
	}

	/**
	 * Created on the first call from the current server and then cached. A later setServer does
	 * not replace an existing connector. Exceptions from the conversion propagate to the caller.
	 */
	public IAppServerConnector getConnector() throws Exception {
		if (connector == null) {
			connector = SdkUtil.toServerConnector(server);
		}
		return connector;
	}

	/**
	 * @return the outputLevel
	 */
	public int getOutputLevel() {
		return outputLevel;
	}

	/**
	 * @param outputLevel the outputLevel to set
	 */
	public void setOutputLevel(final int outputLevel) {
		this.outputLevel = outputLevel;
	}

	/**
	 * @return the outputFile
	 */
	public String getOutputFile() {
		return outputFile;
	}

	/**
	 * @param outputFile the outputFile to set
	 */
	public void setOutputFile(final String outputFile) {
		this.outputFile = outputFile;
	}

	/**
	 * @return the priorVelocity
	 */
	public boolean isPriorVelocity() {
		return priorVelocity;
	}

	/**
	 * @param priorVelocity the priorVelocity to set
	 */
	public void setPriorVelocity(final boolean priorVelocity) {
		this.priorVelocity = priorVelocity;
	}

	/**
	 * @return showPreCompilerResult
	 */
	public boolean isShowPreCompilerResult() {
		return showPreCompilerResult;
	}

	/**
	 * @param showPreCompilerResult to set
	 */
	public void setShowPreCompilerResult(final boolean showPreCompilerResult) {
		this.showPreCompilerResult = showPreCompilerResult;
	}

	/**
	 * @return isFiredBySourceStamp
	 */
	public boolean isFiredBySourceStamp() {
		return isFiredBySourceStamp;
	}

	/**
	 * @param isFiredBySourceStamp
	 */
	public void setFiredBySourceStamp(final boolean isFiredBySourceStamp) {
		this.isFiredBySourceStamp = isFiredBySourceStamp;
	}

	public String[] getIncludeList() {
		return includeList;
	}

	public void setIncludeList(final String[] includeList) {
		this.includeList = includeList;
	}

	public boolean isDebugAphInfo() {
		return debugAphInfo;
	}

	public void setDebugAphInfo(final boolean debugAphInfo) {
		this.debugAphInfo = debugAphInfo;
	}

	public boolean isGradualSending() {
		return gradualSending;
	}

	public void setGradualSending(final boolean gradualSending) {
		this.gradualSending = gradualSending;
	}

	public boolean isLeavePPOFile() {
		return leavePPOFile;
	}

	public void setLeavePPOFile(final boolean leavePPOFile) {
		this.leavePPOFile = leavePPOFile;
	}

	public UserTypeServer getUserType() {
		return this.userType;
	}

	public void setUserTypeServer(UserTypeServer userType) {
		this.userType = userType;
	}

	/**
	 * Case-insensitive suffix check: "Main.signature" and "MAIN.SIGNATURE" both match. The name
	 * must not be null.
	 */
	protected boolean isSignatureFile(final String resourceName) {
		return resourceName.toUpperCase(Locale.ROOT).endsWith(SIGNATURE_EXTENSION);
	}

	public abstract List<IResourceInfo> getFileList();

	public abstract void setFileList(List<IResourceInfo> fileList);

	public String getNewResourceName() {
		return newResourceName;
	}

	public void setNewResourceName(String newResourceName) {
		this.newResourceName = newResourceName;
	}

	public String getIgnoreCompileExclusion() {
		return ignoreCompileExclusion;
	}

	public void setIgnoreCompileExclusion(String ignoreCompileExclusion) {
		this.ignoreCompileExclusion = ignoreCompileExclusion;
	}

	/**
	 * Turns the wildcard pattern into a regular expression: "*" becomes ".*" and "?" becomes ".".
	 * For example, "MAT*.pr?" gives "MAT.*.pr.". Other characters pass through, so a "." keeps its
	 * regex meaning. A null or empty pattern gives null.
	 */
	public String getFilterProgram() {
		String filter = null;
		if (filterProgram != null && filterProgram.isEmpty() == false) {
			filter = filterProgram.replace("*", ".*");
			filter = filter.replace("?", ".");
		}
		return filter;
	}

	/**
	 * Stores the raw wildcard pattern. getFilterProgram returns its converted form.
	 */
	public void setFilterProgram(String filterCompileExtension) {
		this.filterProgram = filterCompileExtension;
	}
}
