package br.com.welmeren.tds.server.connector;

import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.statusreturn.ApplyPatchReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.IServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.IStartInfoReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.MsDbguzsReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.MsDbgzsReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.ValidationPatchReturn;
import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.IFunctions;
import br.com.welmeren.tds.server.IRpoInfo;
import br.com.welmeren.tds.server.VariableModifier;
import br.com.welmeren.tds.server.connector.events.IAppServerListener;
import br.com.welmeren.tds.server.connector.version.AllowedServerVersion;
import br.com.welmeren.tds.server.connector.version.ConnectionServer;
import br.com.welmeren.tds.server.connector.version.ConnectionServer.ConnectionState;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.impl.ServerIni;
import br.com.welmeren.tds.server.profile.IAppProfileCore;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Conector para servidores APH.
 * 
 */
public interface IAppServerConnector extends IServerConnector {

	/**
	 * Inicia um build.
	 * 
	 * @param buildType
	 * @param defragRpo
	 * @param environment
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IStartInfoReturn startBuild(int buildType, int defragRpo, String environment) throws Exception;

	/**
	 * Finaliza um build.
	 * 
	 * @param destroyCurrentBuild
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	void endBuild(boolean destroyCurrentBuild) throws Exception;

	/**
	 * Desconecta do servidor e pede para que o AppServer se
	 * desconecte do DBaccess de imediato e após 15 segundos, chama o comando para
	 * finalizar sua execução.
	 * 
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	void stopServer() throws Exception;

	/**
	 * Obtém lista de objetos do sistema.
	 * 
	 * @see IFunctions
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	IFunctions getFunctions() throws Exception;

	/**
	 * Obtém lista de objetos de um RPO.
	 * 
	 * @see IFunctions
	 * @param rpoName
	 * @param rpoVersion
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	IFunctions getFunctionsRPO(String rpoName, String rpoVersion) throws Exception;

	/**
	 * The result comes back as a plain Object that the caller has to cast. This method requires a
	 * live connection, while mntCallProcEx below is annotated AUTO and also receives an
	 * environment.
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	Object callProcEx(final String body, final String alias, final List<Object> expressionList) throws Exception;

	/**
	 * Inicia um ambiente de AppServer.
	 * 
	 * @param appName
	 * @param environment
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	void startApp(final String appName, final String environment) throws Exception;

	/**
	 * Recupera o conteúdo de um WSDL.
	 * 
	 * @param wsdlPath
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	IServerReturn getWSDLContent(String wsdlPath, String fileName) throws Exception;

	/**
	 * Obtém os nome dos objetos atuais de um RPO.
	 * 
	 * @param rpoVersion
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	List<RpoFunction> getFunctionMap(String rpoVersion) throws Exception;

	/**
	 * Informa a quatidade de programas do RPO carregado.
	 * 
	 * @return
	 */
	int getProgramCount();

	/**
	 * Obtém os valores de loadtime relacionados ao carregamento dos
	 * objetos carregados no RPO para execução e debug.
	 * 
	 * @return
	 */
	String getServerLoadTime();

	/**
	 * Adiciona um listener para notificações do AppServer.
	 * 
	 * @param listener
	 * @throws InterruptedException
	 */
	void addApplicationServerListener(IAppServerListener listener) throws InterruptedException;

	/**
	 * Remove um listener para notificações do AppServer.
	 * 
	 * @param listener
	 */
	void removeApplicationServerListener(IAppServerListener listener);

	/**
	 * Método que inicia a conexão de debug Solicita ao AppServer para
	 * iniciar debug via código.
	 * 
	 * @param waitContinue
	 * @param isNewThread
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IAppProfileCore startDebugger(final boolean waitContinue, final boolean isNewThread)
			throws IOException, InterruptedException;

	/**
	 * Obtém a lista de funções da Pilha de Execução.
	 * 
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	List<List<String>> getStackTrace() throws IOException, InterruptedException;

	/**
	 * Finaliza a conexão de debug.
	 * 
	 * @throws IOException
	 * @throws InterruptedException
	 */
	void debugDisconnect() throws IOException, InterruptedException;

	/**
	 * Configura um ponto de parada de execução.
	 * 
	 * @param lineNr
	 * @param path
	 * @param enable
	 * @param condition
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	void setBreakPoint(int lineNr, String path, boolean enable, String condition) throws Exception;

	/**
	 * Sincroniza todos os pontos de parada para execução.
	 * 
	 * @param breakPointList
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	void synchronizeAllBreakPoints(List<List<String>> breakPointList) throws IOException, InterruptedException;

	/**
	 * Sincroniza um ponto de parada para execução.
	 * 
	 * @param program
	 * @param line
	 * @param enable
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	void synchronizeBreakPoint(String program, int line, boolean enable) throws IOException, InterruptedException;

	/**
	 * Método que obtem as variaveis para que sejam mostradas na tela
	 * de debug.
	 * 
	 * @param level
	 * @param vm
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	List<List<String>> getVariables(final int level, final VariableModifier vm) throws Exception;

	/**
	 * Sincroniza uma tabela.
	 * 
	 * @param autoSyncRate
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	List<List<String>> synchronizeTable(Integer autoSyncRate, String tableName) throws Exception;

	/**
	 * Sincroniza um objeto.
	 * 
	 * @param autoSyncRate
	 * @param objectName
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	List<List<String>> synchronizeObjects(int autoSyncRate, String objectName) throws IOException, InterruptedException;

	/**
	 * Método que obtem o resultado de um EVAL para que ser mostrado
	 * nas janelas de debug.
	 * 
	 * @param evalString
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	String[] evalExpression(String evalString) throws IOException, InterruptedException;

	/**
	 * Método que obtem o nome dos objetos atuais Utilizado na tela de
	 * debug para apresentar o BYTECODE.
	 * 
	 * @return
	 * @throws IOException
	 * @throws InterruptedException
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	String[][] getByteCode() throws IOException, InterruptedException;

	/**
	 * Autentica um usuário no servidor APH
	 * 
	 * @deprecated
	 * @param params
	 * @return
	 */
	@Deprecated
	@ConnectionServer(state = ConnectionState.AUTO)
	boolean loginAdmin(final Map<String, String> params) throws Exception;

	/**
	 * Obtém os dados do server.ini utilizado na inicialização do
	 * servidor APH.
	 * 
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	IServerIni getServerIni() throws Exception;

	/**
	 * Obtém o conteúdo de uma pasta no servidor APH.
	 * 
	 * @param path
	 * @param mask
	 * @param doSubdir
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	List<String> getDirectory(String path, final String mask, final boolean doSubdir) throws Exception;

	/**
	 * Obtém o nome do diretório temporário do servidor APH.
	 * 
	 * @param mask
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	String getTemporaryServerDir(String mask) throws Exception;

	/**
	 * Verifica a integridade do RPO.
	 * 
	 * @param rpoName
	 * @return
	 */
	boolean checkRpoIntegrity(String rpoName) throws Exception;

	/**
	 * Copia um arquivo para o servidor APH
	 * 
	 * @param environment
	 * @param sourceFile
	 * @param targetFile
	 * @param compact
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	boolean fileCopy(String environment, String sourceFile, String targetFile, final boolean compact) throws Exception;

	/**
	 * Copia um arquivo para o servidor APH
	 * 
	 * @param environment
	 * @param sourceFile
	 * @param targetFile
	 * @param compact
	 * @param template
	 * @param toServer
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	boolean fileCopy(String environment, String sourceFile, String targetFile, final boolean compact,
			final boolean template, final boolean toServer) throws Exception;

	/**
	 * Copia um arquivo para o servidor APH.
	 * 
	 * @param environment
	 * @param sourceFile
	 * @param targetFile
	 * @param compact
	 * @return
	 */
	boolean fileCopy2(String environment, String sourceFile, String targetFile, boolean compact) throws Exception;

	/**
	 * Copia um arquivo para o servidor APH
	 * 
	 * @param environment
	 * @param sourceFile
	 * @param targetFile
	 * @param compact
	 * @param template
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	boolean fileCopy(String environment, String sourceFile, String targetFile, final boolean compact,
			final boolean template) throws Exception;

	/**
	 * Obtém a relação de recursos contidos em um pacote.
	 * 
	 * @param environment
	 * @param serverPatch
	 * @return
	 */
	@AllowedServerVersion(minVersion = "7.00.131227A")
	@ConnectionServer(state = ConnectionState.REQUIRED)
	List<SourceInformation> getPatchInfo(String environment, String serverPatch) throws Exception;

	/**
	 * Verifica a integridade de um arquivo .PTM MP7.
	 * 
	 * @param environment
	 * @param serverPatch
	 * @return
	 */
	IServerReturn getPatchIntegrity(String environment, String serverPatch) throws Exception;

	/**
	 * Valida um Patch PTM MP7. O filtro está limitado apenas a
	 * arquivos com extensão <<.ptm>> e a inclusão deste arquivo na pasta padrão do
	 * protheus de origem e destino.
	 * 
	 * @param environment
	 * @param serverPatch
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	ValidationPatchReturn validPatch(String environment, String serverPatch) throws Exception;

	/**
	 * Validar um Patch.
	 * 
	 * @param environment
	 * @param serverPatch
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	ValidationPatchReturn validPatch2(String environment, String serverPatch) throws Exception;

	/**
	 * Aplicar Patch.
	 * 
	 * @param environment
	 * @param serverPatch
	 * @param generateDpt
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	ApplyPatchReturn applyPatch(String environment, String serverPatch, boolean generateDpt) throws Exception;

	/**
	 * Realizar a limpeza de um patch;
	 * 
	 * @param rpo
	 * @param level
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	void cleanUp(String rpo, int level) throws Exception;

	/**
	 * Retorna um array com a lista de programas existente no RPO atual.
	 * 
	 * @param fileName
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	List<RpoObject> getProgramMap(String fileName) throws Exception;

	/**
	 * Retorna um array com a lista de programas existente no RPO atual.
	 * 
	 * @param rpoVersion
	 * @param masterName
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	List<RpoObject> getProgramMap(String rpoVersion, String masterName) throws Exception;

	/**
	 * Gera Patch de objetos compilados.
	 * 
	 * Obs: a extensão utilizada deve ser MP8.
	 * 
	 * @param hardcode
	 * @param patchName
	 * @param targetPath
	 * @param serverDir
	 * @param comments
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IServerReturn generateLocalCompPatch(String hardcode, String patchName, String targetPath, final int serverDir,
			String comments) throws Exception;

	/**
	 * Gera Patch de objetos compilados.
	 * 
	 * @param hardcode
	 * @param patchName
	 * @param targetPath
	 * @param serverDir
	 * @param comments
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IServerReturn generateCompPatch(String hardcode, String patchName, String targetPath, final int serverDir,
			String comments) throws Exception;

	/**
	 * Gera Patch de objetos compilados.
	 * 
	 * @param objList
	 * @param imgName
	 * @param imgPath
	 * @param patchNumber
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IServerReturn generateCompPatch(String objList, String imgName, String imgPath, String patchNumber)
			throws Exception;

	/**
	 * Gera Patch de recursos.
	 * 
	 * @param resources
	 * @param hardcode
	 * @param patchNumber
	 * @param patchName
	 * @param resourceList
	 * @param targetPath
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IServerReturn generateLocalPatch(String resources, String hardcode, final int patchNumber, String patchName,
			List<String> resourceList, String targetPath) throws Exception;

	/**
	 * Gera Patch de recursos.
	 * 
	 * @param content
	 * @param patchName
	 * @param targetPath
	 * @param serverDir
	 * @param book
	 * @param supplyList
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IServerReturn generatePatch(String content, String patchName, String targetPath, final int serverDir, String book,
			List<String> supplyList) throws Exception;

	/**
	 * Procura arquivos de acordo com a extensão informada.
	 * 
	 * @param path
	 * @param extensions
	 * @param mask
	 * @param includeSubfolders
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	List<String> getRootPathFiles(String path, List<String> extensions, String mask, boolean includeSubfolders)
			throws Exception;

	/**
	 * Informa quais são as informações da combinação atual: empresa e filial.
	 * 
	 * Se inicial empresa 99 e filial 01 este objeto será conter as informações de
	 * empresa: 9 e filial: 01
	 * 
	 * @return
	 */
	ICompany getCurrentCompany();

	/**
	 * Obtém lista de ambientes existentes no servidor.
	 * 
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	List<String> getEnvironmentList() throws Exception;

	/**
	 * Este método será utilizado para integrar o Protheus ao TDS, onde
	 * o TDS realizar uma chamada no APO e este realizará uma requisição a um
	 * serviço informando qual a versão do PCP para a release selecionada.
	 * 
	 * @param releaseName
	 * @param versionNumber
	 * @param patchNumber
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	List<String> getTDSIntegrationVersion(String releaseName, String versionNumber, String patchNumber);

	/**
	 * Obtém o tipo de recurso suportado pelo APH.
	 * 
	 * @return <li>1 = Old</li> <li>2 =New</li> <li>3 =Both</li>
	 */
	String getMarkerType();

	/**
	 * Obtém a lista de Funções existente em um RPO (as informações
	 * estão práticamente prontas para exibição ao usuário).
	 * 
	 * @param rpo
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IRpoInfo getRpoInfo(String rpo) throws Exception;

	/**
	 * Obtém a versão do AP.
	 * 
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	char getApVersion() throws Exception;

	/**
	 * Executa o processo de defrag do servidor APH.
	 * 
	 * <b>Atenção:</b><br/>
	 * Um erro no servidor de build pode estar relacionado a permissão da
	 * ClientParadigma.ini que permite tipos de arquivos permitidos a serem
	 * compactados.
	 * 
	 * @param b
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	IServerReturn defragRPO(boolean b);

	/**
	 * Obtém um patch do Client Slave e envia para o path solicitado
	 * 
	 * @param destPath
	 * @param clientId
	 * @param source
	 * @param patchName
	 */
	void sendPatchToClient(String destPath, final int clientId, String source, String patchName)
			throws IOException, InterruptedException;

	/**
	 * Deleta programas de um RPO por processamento.
	 * 
	 * @param sources
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	boolean deletePrograms(List<String> sources) throws Exception;

	/**
	 * Verifica se arquivo esta compilado neste RPO
	 * 
	 * @param fileName
	 * @param rpoName
	 * @param checkSum
	 * @return
	 * @throws Exception
	 */
	boolean isSourceCompiled(String fileName, String rpoName, long checkSum) throws Exception;

	/**
	 * @param functionName
	 * @param environment
	 * @param parameters
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	Object mntCallProcEx(String functionName, String environment, List<Object> parameters) throws Exception;

	/**
	 * Este método obtem a lista dos ambientes disponivel.
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	void loadEnvironments() throws Exception;

	/**
	 * Compilar fonte de adpl
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	CompileStatus compileFile(Map<String, Object> params) throws Exception;

	/**
	 * Retorna um Array com as extensões de programas.
	 * 
	 * @return
	 */
	String[] getSourceExtensions();

	/**
	 * Seleciona o arquivo que será enviado ao servidor, levando em conta a regra da
	 * extensão e também o vetor com a lista de arquivos a ser compilado.
	 * 
	 * @param fileList
	 * @return
	 */
	File takeAdvplTypeFile(Vector<File> fileList);

	/**
	 * Verifica se o arquivo do tipo: .ph, .ch, sufixo definido pelo JDialog,
	 * diferente de .prw, .tlpp ou .ptm. Nestes casos, será considerado um
	 * pré-processamento.
	 * 
	 * @param source
	 * @param isUseChecksum
	 * @return
	 */
	boolean validPreProcessConditions(File source, boolean isUseChecksum) throws Exception;

	/**
	 * Verifica se a extensão do programa está entre as permitindas para compilação.
	 * 
	 * @param file
	 * @return
	 */
	boolean isValidSourceExtension(final File file);

	/**
	 * Verifica se o recurso possui extensão válida.
	 * 
	 * @param file
	 * @return
	 */
	boolean isValidResourceExtension(File file);

	/**
	 * Obtém a lista de computadores slaves do AppServer que está conectado.
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	void loadSlavesLoadBalance() throws Exception;

	/**
	 * Cria um modelo de template customizado pelo usuário.
	 * 
	 * @param name
	 * @param model
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	void createTemplate(String name, byte[] model) throws Exception;

	/**
	 * Aplica um template no programa informado.
	 * 
	 * @param program
	 * @param name
	 * @param options
	 * @param recno
	 * @param sync
	 * @param version
	 * @param validation
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	int applyTemplate(String program, String name, List<String> options, final boolean recno, final boolean sync,
			final String version, final List<String[]> validation) throws Exception;

	/**
	 * Obtém a mensagem de aplicação ou validação do template informado.
	 * 
	 * @param program
	 * @param name
	 * @param options
	 * @param recno
	 * @param sync
	 * @param version
	 * @param validation
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	String getTemplateMessage(String program, String name, List<String> options, final boolean recno,
			final boolean sync, final String version, final List<String[]> validation) throws Exception;

	/**
	 * Obtém credencial de verificação do conector
	 * 
	 * @return
	 */
	IUserCredencial getCredencial();

	/**
	 * Carries no ConnectionServer annotation, unlike most server calls in this interface.
	 */
	long getMaxFileSize();

	/**
	 * Like getMaxFileSize, it is declared without a ConnectionServer annotation.
	 */
	long getMaxLineSize();

	/**
	 * Obtém as filiais existentes no servidor APH.
	 * 
	 * @param filter
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.REQUIRED)
	List<String> getEmpFils(String filter) throws Exception;

	/**
	 * Obtém o tipo de servidor APH:
	 * 
	 * 1 = APH 2 = Dbaccess
	 * 
	 * 
	 * @return
	 * @throws Exception
	 */
	@AllowedServerVersion(minVersion = "7.00.150715P")
	String getServerType() throws Exception;

	/**
	 * Obtém a extração de um resource de um patch.
	 * 
	 * @param environment
	 * @param patch
	 * @param resName
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	String getPatchRes(String environment, String patch, String resName) throws Exception;

	/**
	 * Cria um diretório no servidor APH.
	 * 
	 * @param environment
	 * @param dirPath
	 * @return
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	boolean createDirectoryInServer(String environment, String dirPath) throws Exception;

	/**
	 * Remoção de fontes RPO em modo debug.
	 * 
	 * @param files
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	MsDbgzsReturn runDbgzs(List<String> files) throws Exception;

	/**
	 * Remoção de <b>todos</b> os fontes compilados de um determinado usuário
	 * 
	 * @param user
	 *            - login do usuário
	 * @param compile
	 *            - tipo de compilação
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	MsDbguzsReturn runDbgzus(String user, String compile) throws Exception;

	/**
	 * Método preProcessSource - Pré Processador de arquivos
	 * utilizados no processo de compilação de programas. Este processo gera um
	 * arquivo .PPO baseado no conteúdo de entrada .PRW ou .CH ou .PH na pasta DIR
	 * 
	 * @param source
	 * @param inMemory
	 * @return
	 * @throws Exception
	 */
	CompileStatus preProcessSource(File source, boolean inMemory) throws Exception;

	/**
	 * Parâmetros passados para compilação.
	 * 
	 * @return
	 */
	CompileParams getCompileParameters();

	/**
	 * The CompileParams held here reads its flags by unboxing. Every boolean key must therefore be
	 * in its map before getCompileParameters is used, or the getters throw.
	 */
	void setCompileParameters(CompileParams compileParams);

	/**
	 * Obtém a extração de um resource de um patch encodado em base 64.
	 * 
	 * @param patchName
	 * @param resName
	 * @param mask
	 * @return
	 */
	String getPatchResBase64(String patchName, String resName, String mask) throws Exception;

	/**
	 * Obtém o MD5 do server.ini.
	 * 
	 * Este MD5 é obtido no momento da leitura e gravação do server.ini.
	 * 
	 * @return
	 */
	@Override
	byte[] getServerIniMD5();

	/**
	 * Redeclared from IServerConnector. According to the setServerIni note, the MD5 must come from
	 * the last read or write of the server.ini; setting it any other way breaks that logic.
	 */
	@Override
	void setServerIniMD5(byte[] md5);

	/**
	 * Define o objeto serverIni.
	 * 
	 * ATENÇÃO: apenas para realizar o merge dos ServerIni, não executar sem antes
	 * realizar um READ ou WRITE do ServerIni, pois irá quebrar a lógica do MD5.
	 * 
	 * @param serverIni
	 */
	@Override
	void setServerIni(ServerIni serverIni);

	/**
	 * Returns the objects as a map keyed by String, while getProgramList returns them as a list;
	 * both take the same isSlave flag.
	 */
	Map<String, RpoObject> loadRpoObjectMap(String actionName, List<String> args, boolean isSlave) throws Exception;

	/**
	 * This is the list form of the same query as loadRpoObjectMap, with the same name, args and
	 * isSlave inputs.
	 */
	List<RpoObject> getProgramList(String name, List<String> args, boolean isSlave) throws Exception;

	/**
	 * Overload taking an argument list. The other getProgramMap overloads are annotated AUTO; this
	 * one carries no annotation.
	 */
	List<RpoObject> getProgramMap(String name, List<String> args) throws Exception;

	/**
	 * May throw IOException while closing the input stream.
	 */
	void forceCloseBufferInputStream() throws IOException;
}
