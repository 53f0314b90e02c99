package br.com.welmeren.tds.sdk;

import br.com.welmeren.tds.sdk.parser.ParserAlertMessages;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.protheus.connector.LogixServerConnector;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.workbench.TDSCodec;
import br.com.welmeren.tds.workbench.TdsUtils;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.dltk.compiler.problem.ProblemSeverity;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Faz algumas operações úteis para ajudar no desenvolvimento
 * 
 */
public final class SdkUtil {

	private static final int SOURCE_STAMP_SERVER_MIN_VERSION = 170117;
	private static Map<String, List<Pattern>> ignoreCompileExclusionMap = new HashMap<>();
	private static Map<String, List<Pattern>> ignoreFilterCompileMap = new HashMap<>();

	private SdkUtil() {
		super();
	}

	/**
	 * Recupera o servidor selecionado na visão "Servers"
	 * 
	 * @return IAppServerInfo server
	 */
	public static IAppServerInfo getCurrentServer() {

		return WorkbenchActivator.getDefault().getServerManager().getCurrentServer();
	}

	/**
	 * 
	 * @return Lista de extensões válidas no padrão Protheus
	 */
	public static String[] getAllProtheusValidExtensions() {

		List<String> list = new ArrayList<String>();

		list.addAll(Arrays.asList(ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS));

		list.addAll(Arrays.asList(LogixServerConnector.FOURGL_SOURCE_EXTENSIONS));

		list.addAll(Arrays.asList(ProtheusServerConnector.ADVPL_ASP_SOURCE_EXTENSIONS));

		return list.toArray(new String[list.size()]);
	}

	/**
	 * 
	 * @param extension
	 * @return true/false
	 */

	public static boolean isAdvplSourceFile(final String extension) {

		return Arrays.asList(ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS).contains(extension.toUpperCase());
	}

	/**
	 * 
	 * @param extension
	 * @return true/false
	 */

	public static boolean isFourglSourceFile(final String extension) {

		return Arrays.asList(LogixServerConnector.FOURGL_SOURCE_EXTENSIONS).contains(extension.toUpperCase());
	}

	/**
	 * 
	 * @param extension
	 * @return true/false
	 */

	public static boolean isAdvplAspSourceFile(final String extension) {

		return Arrays.asList(ProtheusServerConnector.ADVPL_ASP_SOURCE_EXTENSIONS).contains(extension.toUpperCase());
	}

	/**
	 * 
	 * @param serverInfo
	 * @return Recupera o servidor selecionado pelo usuário
	 */
	public static String getEnvironment(final IAppServerInfo serverInfo) {
		if (serverInfo != null) {
			return serverInfo.getCurrentEnvironment();
		}

		return "";
	}

	/**
	 * 
	 * @return Ambiente ou environment selecionado na visão "Servers"
	 */
	public static String getCurrentEnvironment() {

		// Returns null when no server or manager is set. getEnvironment returns "" for a null
		// server instead.
		if (WorkbenchActivator.getDefault().getServerManager() != null) {
			if (WorkbenchActivator.getDefault().getServerManager().getCurrentServer() != null) {
				return WorkbenchActivator.getDefault().getServerManager().getCurrentServer().getCurrentEnvironment();
			}
		}
		return null;
	}

	/**
	 * 
	 * @param structuredSelection
	 * @return Arquivos selecionados no workbench
	 */
	public static List<IResource> getAllIResource(final IStructuredSelection structuredSelection) {

		List<IResource> resources = new ArrayList<IResource>();

		List<Object> list = structuredSelection.toList();
		for (Object object : list) {
			if (object instanceof IResource) {
				IResource resource = (IResource) object;
				resources.add(resource);
			}
		}

		return resources;
	}

	/**
	 * Lista todos os ambientes do repositório
	 * 
	 * @param currentServer
	 * @return ArrayList<String>
	 * @throws Exception
	 */
	public static List<String> getListEnvironment(final IAppServerInfo currentServer) throws Exception {
		IServerConnector serverConnector;

		serverConnector = getServerConnector(currentServer);

		IAppServerConnector appConnector = (IAppServerConnector) serverConnector;
		List<String> e = appConnector.getEnvironmentList();

		return e;
	}

	/**
	 * @param currentServer
	 * @return
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public static IServerConnector getConnectorRcp(final IServerInfo currentServer)
			throws IllegalArgumentException, Exception {
		return ServerConnectorFactory.getConnector(currentServer, ConnType.RPC);
	}

	/**
	 * 
	 * @return separador de arquivos compatível o OS
	 */
	public static String getFileSeparator() {
		return System.getProperty("file.separator");
	}

	/**
	 * 
	 * @param sJoin
	 * @param separador
	 * @return String temp
	 */
	public static String join(final Object[] sJoin, final String separador) {
		String ret = "";
		for (int i = 0; i < sJoin.length; i++) {
			// The separator is appended after every element, including the last: {"a","b"} with
			// "," gives "a,b,". An empty array gives "".
			ret += sJoin[i] + separador;
		}

		return ret;
	}

	/**
	 * Máscara para bloqueio exclusivo dos arquivos
	 */
	public static ISchedulingRule modifyRule(List<IResource> listaDeArquivosParaCompilar) {
		ISchedulingRule combinedRule = null;
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();

		for (int i = 0; i < listaDeArquivosParaCompilar.size(); i++) {
			ISchedulingRule rule = ruleFactory.modifyRule(listaDeArquivosParaCompilar.get(i));

			// MultiRule.combine returns the other rule when one side is null, so the first rule
			// needs no special case. An empty list returns null.
			combinedRule = MultiRule.combine(rule, combinedRule);
		}
		return combinedRule;
	}

	/**
	 * Recupera apenas o nome do arquivo de um path não importando qual OS
	 * 
	 * @param fileName
	 * @return nome do arquivo
	 */
	public static String getNameFile(final String fileName) {
		File file = null;

		if (StartupUtil.isMac() || StartupUtil.isLinux()) {
			// On Mac and Linux, backslashes are converted so that a Windows-style path still
			// yields only the last segment.
			file = new File(fileName.replace("\\", "/"));
		} else {
			file = new File(fileName);
		}

		return file.getName();
	}

	/**
	 * 
	 * @param expSearch:
	 *            expressão regular valida para fazer a busca
	 * @param target:
	 *            valor alvo analisado
	 * @return boolean: true caso exista a expressão, caso contrário false
	 */

	public static boolean searchEngine(String expSearch, final String target) {
		String regExp = expSearch.toLowerCase();
		// A pattern with a "*" at both ends is left unanchored, so find() matches it anywhere in
		// the target. Otherwise the missing-"*" side is anchored with ^ or $. Both pattern and
		// target are lower-cased, so matching ignores case.
		if (regExp.startsWith("*") && regExp.endsWith("*")) {
			System.out.println();
		} else {
			if (!regExp.startsWith("*")) {
				regExp = "^(" + regExp + ")";
			}
			if (!regExp.endsWith("*")) {
				regExp = "(" + regExp + ")$";
			}
		}
		// Dots are escaped before "?" and "*" are converted, because the conversions insert regex
		// dots that must stay wildcards. For example, "*.prw" is first wrapped as "(*.prw)$" and
		// then becomes "(.+\.prw)$". "*" becomes ".+", so it needs at least one character: "a.prw"
		// matches and ".prw" does not.
		regExp = regExp.replace(".", "\\.");
		regExp = regExp.replace("?", ".");
		regExp = regExp.replace("*", ".+");

		Pattern pattern = Pattern.compile(regExp);
		return pattern.matcher(target.toLowerCase()).find();
	}

	/**
	 * 
	 * @param source:
	 *            Nome do arquivo de origem
	 * @param targetFile:
	 *            Diretório de destino
	 */
	public static void moveFile(final String source, final File targetFile) throws IOException {
		File sourceFile = new File(source);
		// The copy runs before the delete, so a copy that throws leaves the source in place. The
		// delete result is not checked.
		SdkUtil.copyFile(sourceFile, targetFile);
		sourceFile.delete();
	}

	/**
	 * 
	 * @param source:
	 *            Nome do arquivo de origem
	 * @param target:
	 *            Nome do diretório de destino
	 */
	public static void copyFile(final File source, final File target) throws IOException {

		InputStream in = new FileInputStream(source);
		OutputStream out = null;
		try {
			if (target.isDirectory()) {
				// When the target is a folder, the copy keeps the source file name inside it.
				out = new FileOutputStream(new File(target, source.getName()));
			} else {
				out = new FileOutputStream(target);
			}
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			IOUtils.closeQuietly(in);
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Carrega as configurações dos problemas do parser
	 * 
	 * @return Map<String, ProblemSeverity>
	 */

	public static Map<String, ProblemSeverity> loadParserProblemSeverity() {
		Map<String, ProblemSeverity> parserProblemsPreferences = new HashMap<String, ProblemSeverity>();
		for (ParserAlertMessages alertMessages : ParserAlertMessages.values()) {
			final IPreferenceStore preferenceStore = SdkActivator.getDefault().getPreferenceStore();

			int integerSeverity = 0;

			if (preferenceStore != null) {
				integerSeverity = preferenceStore.getInt(alertMessages.getKeyCode());
			}
			ProblemSeverity severity = null;

			// Stored values 0, 1 and 2 map to INFO, DEFAULT and ERROR. Any other value maps to
			// null. An unset key reads as 0, and so does a missing preference store, both giving
			// INFO.
			switch (integerSeverity) {
			case 0:
				severity = ProblemSeverity.INFO;
				break;
			case 1:
				severity = ProblemSeverity.DEFAULT;
				break;
			case 2:
				severity = ProblemSeverity.ERROR;
				break;
			default:
				break;
			}

			parserProblemsPreferences.put(alertMessages.getKeyCode(), severity);

		}

		return parserProblemsPreferences;

	}

	/**
	 * Copia o arquivo para o diretório do recurso informado e o recupera como IFile
	 * 
	 * @param originFile
	 * @param project
	 * @param copyOption
	 * @param hide
	 * @return
	 * @throws IOException
	 * @throws CoreException
	 */
	public static IFile copyToWorkspace(File originFile, final IResource project,
			final StandardCopyOption copyOption, final boolean hide) throws IOException, CoreException {
		final IPath projectIPath = project.getLocation();
		final String projectPath = projectIPath.toOSString();
		final File projectAsFile = new File(projectPath, originFile.getName());
		final Path copy = Files.copy(originFile.toPath(), projectAsFile.toPath(), copyOption);

		final String copyPath = copy.toString();

		File copiedFile = new File(copyPath);

		if (copiedFile.exists()) {
			System.out.println("SdkUtil.copyToWorkspace()");
		}

		// The workspace learns about the file copied on disk only after this refresh. Without it
		// the lookup below finds no existing resource.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);

		final IFile iFile = TdsUtils.getIFileFromFullPath(copyPath);
		if (iFile.exists()) {
			iFile.setHidden(hide);
		}

		return iFile;
	}

	/**
	 * 
	 * @param fullPath:
	 *            nome path do arquivo
	 * @return IFile: entidade do arquivo
	 */
	@Deprecated
	public static IFile getIFileFromPath(final String fullPath) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IPath location = org.eclipse.core.runtime.Path.fromOSString(fullPath);
		return workspace.getRoot().getFileForLocation(location);
	}

	/**
	 * 
	 * @param IFile:
	 *            File no workspace
	 * @return File: File equivalente no sistema operacional
	 */
	public static File getFileFromIFile(final IFile iFile) {
		String filePath = iFile.getRawLocation().toOSString();
		return new File(filePath);
	}

	/**
	 * 
	 * @return Diretório temporário do sistema operacional
	 */
	public static String getSystemTempFolder() {
		return System.getProperty("java.io.tmpdir");
	}

	/**
	 * Verifica se o arquivo é zipado, extrai o arquivo de texto da origem
	 * 
	 * @param compressedFile
	 * @param extension
	 * @return
	 * @throws IOException
	 */
	public static File getUncompressed(final File compressedFile, final String extension, boolean writeToDisk)
			throws IOException {
		final String systemTempFolder = getSystemTempFolder();
		final List<File> fileList = TDSCodec.unzipFile(compressedFile, systemTempFolder, writeToDisk);

		File uncompressedFile = null;

		if (fileList != null && fileList.size() > 0) {
			// procura o primeiro arquivo com a extensão informada
			for (final File file : fileList) {

				if (file != null && file.getName().endsWith(extension)) {
					uncompressedFile = file;
					// The returned file is taken out of the list so the cleanup below does not
					// delete it. break must follow remove at once, or the for-each iterator would
					// throw ConcurrentModificationException. The extension match is
					// case-sensitive, and only the first matching file is kept.
					fileList.remove(file); //evita excluir o arquivo retornado
					break;
				}
			}
		}
		deleteFiles(fileList);

		return uncompressedFile;
	}

	/**
	 * Delete todos os arquivos
	 * 
	 * @param fileList
	 */
	private static void deleteFiles(final List<File> fileList) {
		for (final File file : fileList) {
			file.delete();
			deleteParentFolder(file.getParentFile());
		}
	}

	/**
	 * Deleta as pastas temporários do sistema, desde que seja o desejado
	 * 
	 * @param file
	 */
	private static void deleteParentFolder(final File file) {
		final String systemTempFolder = getSystemTempFolder();
		// Walks upward deleting folders and stops only when the folder path equals
		// java.io.tmpdir. File.delete fails on a non-empty folder, so only emptied
		// folders are removed.
		final String filePath = file.getAbsolutePath();

		if (!new File(systemTempFolder).getAbsolutePath().equals(filePath)) {
			file.delete();
			final File parent = file.getParentFile();
			deleteParentFolder(parent);
		}
	}

	/**
	 * Remove todas os recursos na itens list em 2 plano.
	 * 
	 * @param resourceList
	 * @param name
	 */
	public static void deleteResourcesSafe(final List<?> resourceList, final String name) {
		if (resourceList != null) {
			WorkspaceJob job = new WorkspaceJob(name) {
				public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
					for (Object object : resourceList) {
						try {
							if (object instanceof IResource) {
								IResource resource = (IResource) object;
								resource.delete(true, null);
							}
						} catch (CoreException e) {
							e.printStackTrace();
						}
					}

					return Status.OK_STATUS;
				}
			};

			job.schedule();
		}
	}

	/**
	 * Remove o recurso em 2 plano
	 * 
	 * @param resource
	 * @param name
	 */
	public static void deleteResourceSafe(final IResource resource, final String name) {
		WorkspaceJob job = new WorkspaceJob(name) {
			public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
				resource.delete(true, null);

				return Status.OK_STATUS;
			}
		};

		job.schedule();
	}

	/**
	 * Lê um arquivo
	 * 
	 * @param pPSFile
	 * @return String file
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static String readFile(final File pPSFile) throws IOException {

		FileInputStream clientInputStream = new FileInputStream(pPSFile);

		String source = "";

		try {
			source = IOUtils.toString(clientInputStream);
		} finally {
			clientInputStream.close();
		}

		return source;

	}

	/**
	 * Verifica se o servidor possui source stamp
	 * 
	 * @param server
	 * @return
	 */
	public static boolean isEnabledSourceStamp(final IAppServerConnector server) {

		boolean isEnabled = false;

		try {

			String build;
			build = server.getBuild();
			isEnabled = isBuildVersionGte(build, SOURCE_STAMP_SERVER_MIN_VERSION);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isEnabled;
	}

	/**
	 * Retorna o server pelo nome
	 * 
	 * @param serverName
	 * @return
	 * @throws Exception
	 */
	public static IAppServerConnector getServer(final String serverName) throws Exception {

		IAppServerConnector server = null;

		List<IServerInfo> activeServers = WorkbenchActivator.getDefault().getServerManager()
				.getActiveServers(IAppServerInfo.class);
		for (IServerInfo serverInfo : activeServers) {
			// The server name is compared ignoring case, and the first match wins. Returns null
			// when no active server matches.
			if (serverInfo.getName().equalsIgnoreCase(serverName)) {
				server = (IAppServerConnector) ServerConnectorFactory.getConnector(serverInfo);
				break;
			}
		}

		return server;
	}

	/**
	 * Retorna se o server suporta o FWChkPatch
	 * 
	 * @param build
	 * @return
	 */
	public static boolean isFWChkPatchVersion(final String build) {
		return isBuildVersionGte(build, 150715);
	}

	/**
	 * @return
	 * @throws Exception
	 */
	public static IServerConnector getCurrentServerConnector() throws Exception {

		IAppServerInfo currentServer = getCurrentServer();
		return SdkUtil.getServerConnector(currentServer);
	}

	/**
	 * @param currentServer
	 * @return
	 * @throws Exception
	 */
	public static IServerConnector getServerConnector(final IAppServerInfo currentServer) throws Exception {
		IServerConnector serverConnector = null;

		if (currentServer != null) {

			try {
				serverConnector = ServerConnectorFactory.getConnector(currentServer);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return serverConnector;
		} else {
			// A null server is an error here. A failure building the connector is only printed,
			// and the method then returns null.
			throw new NullPointerException(Messages.SdkUtil_1);
		}
	}

	/**
	 * @param serverInfo
	 * @return
	 * @throws Exception
	 */
	public static IAppServerConnector toServerConnector(final IServerInfo serverInfo) throws Exception {
		return (IAppServerConnector) ServerConnectorFactory.getConnector(serverInfo);
	}

	/**
	 * @param serverInfo
	 * @return
	 * @throws Exception
	 */
	public static IAppServerConnector toRpcConnector(final IServerInfo serverInfo) throws Exception {
		return (IAppServerConnector) getConnectorRcp(serverInfo);
	}

	/**
	 * Recupera o nome do server atual
	 * 
	 * @return
	 * @throws Exception
	 */
	public static String getCurrentServerName() throws Exception {
		IServerConnector currentServerConnector = SdkUtil.getCurrentServerConnector();

		String currentServerName = "";

		// Returns "" when there is no connector.
		if (currentServerConnector != null) {
			IServerInfo serverInfo = currentServerConnector.getServerInfo();
			currentServerName = serverInfo.getName();
		}

		return currentServerName;
	}

	/**
	 * Remove o arquivo de assinatura da lista de programas
	 * 
	 * @param oldPrograms
	 * @return
	 */
	public static List<String[]> removeSignatureFileFromList(final List<String[]> oldPrograms) {
		if (oldPrograms != null) {
			if (!oldPrograms.isEmpty()) {
				for (String[] values : oldPrograms) {
					if (values.length > 1) {
						String resourceName = values[0].toUpperCase();
						if (resourceName.endsWith("SIGNATURE")) {
							// break must follow the remove, or the for-each iterator would throw
							// ConcurrentModificationException. Only the first entry whose first
							// field ends with "SIGNATURE" (any case) is removed, and only if it
							// has at least two fields. The list passed in is changed and returned.
							oldPrograms.remove(values);
							break;
						}
					}
				}
				return oldPrograms;
			} else {
				return oldPrograms;
			}
		} else {
			return oldPrograms;
		}
	}

	private static final String[] WHITELIST_HTML = { "p", "br", "b", "i", "s", "table", "th", "tr", "td", "ol", "ul",
			"li", "big", "strong" };

	/**
	 * Executa a substituição de caracteres pelo escape e então volta as tags HTML para o padrão válido.
	 * 
	 * @param value
	 * @return valor formatado
	 */
	public static String escapeHtml4(final String value) {

		String outputValue = StringEscapeUtils.escapeHtml4(value);

		boolean find = false;
		Pattern pattern = null;
		Matcher matcher = null;

		// Everything is escaped first, and then only the whitelisted tags are turned back into
		// markup. This block runs only when escaping changed something.
		if (!outputValue.equals(value)) {

			for (final String html : WHITELIST_HTML) {
				find = false;
				// The tag name must be followed by whitespace, so "b" does not match "big ...".
				// Matching ignores case, but the restored tag is written in lower case:
				// "&lt;B&gt;" becomes "<b>". Only the angle brackets are restored, so attribute
				// text keeps its entities (&quot; and the like). "&lt;br /&gt;" becomes "<br />",
				// while "&lt;br/&gt;" matches none of the three patterns and stays escaped.
				pattern = Pattern.compile(String.format("&lt;%s(\\s+(?:(?!\\bon\\w*\\s*=).)*?)&gt;", html),
						Pattern.CASE_INSENSITIVE);
				// replaceFirst returns a new string, so the matcher is rebuilt on every pass until
				// no occurrence is left.
				while (!find) {
					find = true;
					matcher = pattern.matcher(outputValue);
					if (matcher.find()) {
						find = false;
						outputValue = matcher.replaceFirst(
								Matcher.quoteReplacement(String.format("<%s%s>", html, matcher.group(1))));
					}
				}
				find = false;
				pattern = Pattern.compile(String.format("&lt;%s&gt;", html), Pattern.CASE_INSENSITIVE);
				while (!find) {
					find = true;
					matcher = pattern.matcher(outputValue);
					if (matcher.find()) {
						find = false;
						outputValue = matcher.replaceFirst(String.format("<%s>", html));
					}
				}
				find = false;
				pattern = Pattern.compile(String.format("&lt;/%s&gt;", html), Pattern.CASE_INSENSITIVE);
				while (!find) {
					find = true;
					matcher = pattern.matcher(outputValue);
					if (matcher.find()) {
						find = false;
						outputValue = matcher.replaceFirst(String.format("</%s>", html));
					}
				}
			}
		}

		return outputValue;

	}

	/**
	 * Verifica se o build informado é válido, se sim então retorna se o server possui um build superior a este
	 * indicado.
	 * 
	 * @param buildString
	 * @param buildNumber
	 * @return true if is a valid build information
	 */
	private static boolean isBuildVersionGte(final String buildString, final int buildNumber) {
		// Only a build string with exactly three dot-separated parts can pass. The first six
		// characters of the third part are read as an integer and compared with the threshold. For
		// example, "7.00.170117A" gives "170117A", then 170117, which is >= 170117, so the result
		// is true. A shorter third part or non-digit characters throw here. isEnabledSourceStamp
		// turns such an exception into false; isFWChkPatchVersion lets it reach the caller.
		final String split[] = buildString.split("\\.");
		boolean isValid = false;

		if (split.length == 3) {
			final String thirdAsString = split[2];
			String version = thirdAsString.substring(0, 6);
			int third = Integer.parseInt(version);
			isValid = (third >= buildNumber);
		}

		return isValid;
	}

	/**
	 * Verifica se um resource pode ser ignorado.
	 * 
	 * @param resourceName
	 * @param ignoreCompileExclusionListString
	 * @return boolean wherher the resource is ignorable or NOT
	 */
	public static boolean ignoreCompileExclusion(final String resourceName,
			final String ignoreCompileExclusionListString) {
		if (ignoreCompileExclusionListString != null) {
			// Compiled pattern lists are cached per whole list string, so editing the list adds a
			// new entry instead of replacing the old one. The list is split on commas, and each
			// pattern must match the whole name, ignoring case.
			List<Pattern> patternList = ignoreCompileExclusionMap.get(ignoreCompileExclusionListString);
			if (patternList == null) {
				patternList = new ArrayList<>();
				final String[] patterns = ignoreCompileExclusionListString.split(",");
				for (final String patternString : patterns) {
					patternList.add(Pattern.compile(patternString, Pattern.CASE_INSENSITIVE));
				}
				ignoreCompileExclusionMap.put(ignoreCompileExclusionListString, patternList);
			}
			for (final Pattern pattern : patternList) {
				if (pattern.matcher(resourceName).matches()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @param resourceName
	 * @param filter
	 * @return verdadeiro caso o resource passe no filtro
	 */
	public static boolean filterIgnoreCompile(final String resourceName, final String filter) {
		if (filter != null) {

			// On Windows the filter is a ";"-separated list of case-insensitive patterns, compiled
			// once per distinct filter string. Elsewhere the whole filter is one case-sensitive
			// regex. Either way the whole name must match. A match returns false and no match
			// returns true. A null filter also returns false.
			if (StartupUtil.isWindows()) {
				List<Pattern> patternList = ignoreFilterCompileMap.get(filter);
				if (patternList == null) {
					patternList = new ArrayList<>();
					final String[] patterns = filter.split(";");
					for (final String patternString : patterns) {
						patternList.add(Pattern.compile(patternString, Pattern.CASE_INSENSITIVE));
					}
					ignoreFilterCompileMap.put(filter, patternList);
				}
				for (final Pattern pattern : patternList) {
					if (pattern.matcher(resourceName).matches()) {
						return false;
					}
				}
				return true;

			} else {
				if (resourceName.matches(filter)) {
					return false;
				} else {
					return true;
				}
			}

		}
		return false;
	}

}
