package br.com.welmeren.tds.core.cli;

import br.com.welmeren.tds.core.commandline.WELMERENCommandLineNew;
import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msuint;
import br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer;
import br.com.welmeren.tds.core.server.lib_base.TQuitException;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGCOMPILE;
import br.com.welmeren.tds.core.server.messages.MESSAGE_MS_DBGSAVERES;
import br.com.welmeren.tds.core.server.messages.message_ms_dbgcompilex4gl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

public class TDSCLICompileWrapper {

	private TDSCLICompile command;
	private FilenameFilter filter;
	private boolean failed;

	private static final String LINE_TOO_BIG = "ADVPL Preprocessor: source line TOO BIG";

	private static final int MAX_LINE_LENGTH = 4000;

	public TDSCLICompileWrapper(TDSCLICompile tdscli) {
		// Directories are always accepted so that listFiles lets the recursion descend. Files pass
		// only if canCompileSource accepts their name.
		filter = new FilenameFilter() {
			@Override
			public boolean accept(File target, String fileName) {
				if (target.isFile()) {
					return command.canCompileSource(fileName);
				} else if (target.isDirectory()) {
					return true;
				} else {
					return false;

				}
			}
		};
		command = tdscli;
	}

	/**
	 * Executa o comando.
	 *
	 * @throws TDSCLIException
	 */
	protected boolean executeCommand() throws TDSCLIException {
		FileReader reader = null;
		BufferedReader bufferedReader = null;
		// Either a direct program list or a list file is required.
		if (command.program.isEmpty() && command.programlist.isEmpty()) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.80")); //$NON-NLS-1$
		}

		if (command.programlist.isEmpty() != true) {
			// programlist holds ';'-separated files whose lines are appended to program.
			if (!command.program.isEmpty() && !command.program.endsWith(";")) {
				command.program = command.program + ";";
			}
			String[] files = command.programlist.split(";"); //$NON-NLS-1$
			for (String file : files) {
				try {
					reader = new FileReader(file);
					bufferedReader = new BufferedReader(reader);
					String line;
					while ((line = bufferedReader.readLine()) != null) {
						command.program = command.program + line + ";";
					}
				} catch (FileNotFoundException e) {
					throw new TDSCLIException(String.format(
							Messages.getString("TDSCLICompileWrapper.79"), //$NON-NLS-1$
							file), e);
				} catch (IOException e) {
					throw new TDSCLIException(String.format(
							Messages.getString("TDSCLICompileWrapper.79"), //$NON-NLS-1$
							file), e);
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
						if (reader != null) {
							bufferedReader.close();
						}
					} catch (IOException e) {
						new TDSCLIException("Error closing file", e);
					}
				}

			}
		}
		// Each line read from the list files has been appended with ';', so both sources are split
		// the same way. Each entry may be a file or a directory.
		String[] programs = command.program.split(";"); //$NON-NLS-1$
		String[] environments = command.environment.split(";"); //$NON-NLS-1$
		// Every environment gets its own startBuild/endBuild pair around the full program list.
		// endBuild runs in finally even when a compile throws.
		for (String env : environments) {
			command.environment = env; // configura environment atual para o array de environments
			boolean isAbort = false;
			try {
				if (command.startBuild()) {
					for (String program : programs) {
						File prgFile = new File(program);
						// se for arquivo, compila o arquivo
						if (!prgFile.exists()) {
							// An abort is signalled to endBuild only for a path that does not
							// exist.
							isAbort = true;
							throw new TDSCLIException(String.format("Lista não encontrado: %s. Favor verificar", program));
						}
						if (prgFile.isFile()) {
							// Resources are checked before sources, so a name matching both is
							// sent as a resource.
							if (command.isResource(program)) {
								compileResource(program);
							} else {
								compileSource(program);
							}
						} else if (prgFile.isDirectory()) {
							compileDiretory(prgFile.listFiles(filter), filter);
						}
					}
				} else {
					Log.printlnErro("Erro ao iniciar build.");
					failed = true;
				}
			} finally {
				command.endBuild(isAbort);
			}
		}
		// Any failed source fails the whole command.
		return !failed;
	}

	private boolean compileDiretory(File[] listFiles, FilenameFilter filter) throws TDSCLIException {
		boolean compile = false;
		try {
			for (File file : listFiles) {
				if (file.isFile()) {
					// Resources are checked first here too. Files that match neither test are
					// skipped without changing the result.
					if (command.isResource(file.getCanonicalPath())) {
						compile = compileResource(file.getCanonicalPath());
					} else if (command.canCompileSource(file.getName())) {
						compile = compileSource(file.getCanonicalPath());
					}
				} else if (file.isDirectory()) {
					compile = compileDiretory(file.listFiles(filter), filter);
				}

			}
		} catch (IOException e) {
			throw new TDSCLIException("Erro ao obter caminho dos arquivos"); //$NON-NLS-1$
		}
		return compile;
	}

	protected boolean compileResource(String source) throws TDSCLIException {
		boolean ret = false;
		File file = new File(source);
		// Load inicial do arquivo para posterior envio.
		byte[] content = null;
		try (FileInputStream stream = new FileInputStream(file)) {
			content = new byte[stream.available()];
			stream.read(content);
		} catch (FileNotFoundException e1) {
			throw new TDSCLIException(String.format("Erro ao ler arquivo: %s", source), e1); //$NON-NLS-1$
		} catch (IOException e) {
			throw new TDSCLIException(String.format("Erro ao ler arquivo: %s", source), e); //$NON-NLS-1$
		}
		Log.println(Messages.getString("TDSCLICompileWrapper.2") + file.getName()); //$NON-NLS-1$
		// Resources are always sent with checksum 0 and the file's modification time.
		int genCheckSum = 0;
		long timeStamp = file.lastModified();

		try {
			MESSAGE_MS_DBGSAVERES retMsg = this.command.getClientManager().sendResource(file.getName(),
					new TBinaryBuffer(content, content.length), new Msdatetime(timeStamp), new Msint(genCheckSum));
			ret = retMsg.bSuccess;
			if (!ret) {
				throw new TDSCLIException(retMsg.sMessage, null);
			}
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.5"), source), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.6"), source), e); //$NON-NLS-1$
		} catch (TQuitException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.7"), source), e); //$NON-NLS-1$
		}
		if (ret) {
			Log.println(Messages.getString("TDSCLICompileWrapper.8")); //$NON-NLS-1$
		} else {
			Log.printlnErro(Messages.getString("TDSCLICompileWrapper.9")); //$NON-NLS-1$
		}

		return ret;
	}

	protected boolean compileSource(String source) throws TDSCLIException {
		boolean ret;

		File file = new File(source);
		String fileToRead;

		// Trim no path do arquivo.
		source = source.trim();

		// The checksum and timestamp always come from the original source, even when the
		// preprocessed file is what gets sent.
		Long genCheckSum = this.command.GenCheckSum(file);

		// recebe a última data de modificação do ducumento

		long timeStamp = file.lastModified();

		try {
			fileToRead = file.getCanonicalPath();
		} catch (IOException e1) {

			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.10"), source), e1); //$NON-NLS-1$
		}
		// Only ADVPL sources go through the external preprocessor. Others are sent as read.
		boolean needPreProcessing = command.isAdvplSource(file);

		// se o arquivo for ADVPL

		if (needPreProcessing) {
			// A null result means the server already holds this source precompiled with the same
			// checksum, so it is neither preprocessed nor compiled and counts as success. The
			// checksum test is skipped when recompile is "t", in any case.
			fileToRead = preProcessSource(file, command.environment, !"t".equalsIgnoreCase(command.recompile)); //$NON-NLS-1$

			if (fileToRead == null) {
				// se a função preProcessSource retornar nulo significa que o CheckSum do mesmo
				// não foi alterado, portanto não será nem pré-compilado
				// nem compilado.

				Log.println(String.format(Messages.getString("TDSCLICompileWrapper.11"), file.getName())); //$NON-NLS-1$

				return true;
			}
		}

		// For ADVPL this is the preprocessed file, otherwise the source itself. loadFile rewrites
		// line ends to the platform separator before the text is turned into bytes.
		byte[] content = loadFile(fileToRead).toString().getBytes();
		MESSAGE_MS_DBGCOMPILE compile_msg = null;
		message_ms_dbgcompilex4gl compile_msg4GL = null;
		try {
			if (this.command.is4GLSource(file)) {
				compile_msg4GL = this.command.getClientManager().compile4GL(file.getName(), new Msdatetime(timeStamp),
						new TBinaryBuffer(content, content.length), new Msuint(genCheckSum));
			} else {
				compile_msg = this.command.getClientManager().compile(file.getName(), new Msdatetime(timeStamp),
						new TBinaryBuffer(content, content.length), new Msuint(genCheckSum));
			}
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.12"), source), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.13"), source), e); //$NON-NLS-1$
		}
		// Exactly one of the two replies is set, depending on is4GLSource, so success is accepted
		// from either.
		if ((compile_msg != null && compile_msg.bSuccess) || (compile_msg4GL != null && compile_msg4GL.retSuccess)) {
			if (compile_msg != null && compile_msg.sMessage != null) {
				Log.println(compile_msg.sMessage);
			} else if (compile_msg4GL != null && compile_msg4GL.retMessage != null) {
				Log.println(compile_msg4GL.retMessage);
			}
			Log.println(Messages.getString("TDSCLICompileWrapper.14")); //$NON-NLS-1$
			ret = true;
		} else {
			if (compile_msg4GL != null) {
				Log.println(String.format(Messages.getString("TDSCLICompileWrapper.15"), compile_msg4GL.retMessage)); //$NON-NLS-1$
			} else {
				Log.println(String.format(Messages.getString("TDSCLICompileWrapper.16"), compile_msg.sMessage)); //$NON-NLS-1$
			}
			ret = false;
			failed = true;
		}

		// The preprocessed file is temporary; it is kept only when the LeavePPOFile property is
		// present.
		if (needPreProcessing) {
			if (!this.command.getProperties().containsKey("LeavePPOFile")) { //$NON-NLS-1$
				File tmp = new File(fileToRead);
				deleteIfExists(tmp);
			}
		}

		return ret;
	}

	/**
	 * Método executado ao finalizar a compilação da lista
	 *
	 * @throws TDSCLIException
	 */
	public void doAfterCompileList() throws TDSCLIException {

		MESSAGE_MS_DBGCOMPILE compile_msg = null;
		String END_OF_BUILD_LIST = "?end_of_build_list?.?ppo?"; //$NON-NLS-1$
		try {
			// The reserved name with empty content, zero timestamp and zero checksum marks the end
			// of the build list for the server. A refusal is only logged, not thrown.
			compile_msg = this.command.getClientManager().compile(END_OF_BUILD_LIST, new Msdatetime(0),
					new TBinaryBuffer("".getBytes(), "".length()), new Msuint(0L)); //$NON-NLS-1$ //$NON-NLS-2$
			if (!compile_msg.bSuccess) {
				Log.println(String.format(Messages.getString("TDSCLICompileWrapper.21"), END_OF_BUILD_LIST, //$NON-NLS-1$
						compile_msg.sMessage));
			}

		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.22"), END_OF_BUILD_LIST), //$NON-NLS-1$
					e);
		} catch (InterruptedException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.23"), END_OF_BUILD_LIST), //$NON-NLS-1$
					e);
		}
	}

	/**
	 * Realiza o pré-compilador TOTVSCOMMANDLINE
	 *
	 * @throws TDSCLIException
	 */
	protected final String preProcessSource(File source, String enviroment, boolean validCheckSum)
			throws TDSCLIException {

		// Se o CheckSum estiver ativado e o fonte for ADVPL, não pré-compila
		// fontes já pré-compilados com o mesmo CheckSum
		if (validCheckSum && this.command.isAdvplSource(source)) {
			long genCheckSum = this.command.GenCheckSum(source);
			boolean ret = this.command.getClientManager().isPreCompiled(enviroment, source.getName(), genCheckSum);
			if (ret) {
				return null;
			}
		}

		File preprocessorerror = new File(this.getPreprocessorErrorFile(source));
		File finalpreprocessor = new File(this.getPreprocessorFile(source));

		// Old outputs are removed first so that the exists and length checks below reflect only
		// this run.
		deleteIfExists(preprocessorerror);
		deleteIfExists(finalpreprocessor);

		ArrayList<String> commandLine = new ArrayList<>();
		commandLine.add(command.getPreProcessorExe(source));
		commandLine.addAll(buildPreProcessorCommandLine(source));
		boolean bViewPreCompResult = command.getProperties().containsKey("ViewPreCompilerResult");

		executePreProcessor(source, commandLine, bViewPreCompResult);

		// Os comandos acima fazem o arquivo com o source pre-processed.
		// Esse arquivo ppo é posteriormente enviado ao sevidor para realizar a compila.
		waitForFile(preprocessorerror);

		if (preprocessorerror.exists()) {
			if (preprocessorerror.length() > 0) {
				parserPreProcessorError(preprocessorerror, source);
			}
			deleteIfExists(preprocessorerror);
		}
		waitForFile(finalpreprocessor);
		// The path is returned even if the file never appeared, so the failure surfaces later when
		// loadFile opens it.
		return finalpreprocessor.getAbsolutePath();
	}

	/**
	 * pegar o Path do arquivo gerado pelo Pré-Compilador
	 *
	 * @param source
	 * @return path do arquivo
	 * @throws TDSCLIException
	 */
	protected String getPreprocessorFile(File source) throws TDSCLIException {
		String path;
		try {
			path = source.getCanonicalPath();
		} catch (IOException e1) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.25"), source.getName())); //$NON-NLS-1$
		}
		String fileExtension = ""; //$NON-NLS-1$

		String[] aux = path.split(Pattern.quote(File.separator));
		path = "";
		for (int i = 0; i < aux.length; i++) {
			if (i < (aux.length - 1)) {
				path += aux[i] + File.separator + File.separator;
			} else {
				// The extension of the last path segment gets a prefix, e.g. "a.prw" becomes
				// "a.ppx_prw".
				fileExtension = aux[i].substring(aux[i].lastIndexOf('.') + 1);
				path += aux[i].replace(fileExtension, "ppx_" + fileExtension); //$NON-NLS-1$
			}
		}
		return path;
	}

	/**
	 * pegar o Path do arquivo de erros do Pré-Compilador
	 *
	 *
	 * @param source
	 * @return path do arquivo
	 * @throws TDSCLIException
	 */
	protected String getPreprocessorErrorFile(File source) throws TDSCLIException {
		String path;
		try {
			path = source.getCanonicalPath();
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.30"), source.getName())); //$NON-NLS-1$
		}
		String fileExtension = ""; //$NON-NLS-1$

		String[] aux = path.split(Pattern.quote(File.separator));
		path = "";
		for (int i = 0; i < aux.length; i++) {
			if (i < (aux.length - 1)) {
				path += aux[i] + File.separator + File.separator;
			} else {
				// Same scheme as getPreprocessorFile, e.g. "a.prw" becomes "a.erx_prw".
				fileExtension = aux[i].substring(aux[i].lastIndexOf('.') + 1);
				path += aux[i].replace(fileExtension, "erx_" + fileExtension); //$NON-NLS-1$
			}
		}

		return path;
	}

	/**
	 * Apaga o arquivo, se existir, tentando novamente por algumas vezes caso a
	 * remoção falhe
	 *
	 *
	 * @param file
	 * @throws TDSCLIException
	 */
	protected final void deleteIfExists(File file) throws TDSCLIException {
		if (!file.exists()) {
			return;
		}
		int j;
		// Up to 25 attempts 100 ms apart, about 2.5 s, before raising an error for a file that is
		// still there.
		for (j = 0; j < 25; j++) {
			boolean deleted = file.delete();
			if (!deleted) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.34"), e); //$NON-NLS-1$
				}
			} else {
				break;
			}
		}
		if (file.exists()) {
			try {
				throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.35"), //$NON-NLS-1$
						file.getCanonicalPath()));
			} catch (IOException e) {
				throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.36"), file.getName())); //$NON-NLS-1$

			}
		}

	}

	/**
	 * Método responsável por garantir que o arquivo, gerado pela chamda de função
	 * externo, foi terminado antes de utiliza-lo.
	 *
	 * @param file - arquivo a ser validado.
	 * @throws TDSCLIException
	 */
	protected void waitForFile(File file) throws TDSCLIException {
		if (file.exists()) {
			return;
		}
		int j;
		// Polls up to 20 times, 80 ms apart, then returns whether or not the file exists.
		for (j = 0; j < 20; j++) {
			if (file.exists()) {
				return;
			}
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.37"), e); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Formata a linha de comando para o PREPROCESSOR
	 *
	 * @return parâmetros da linha de comando
	 * @throws TDSCLIException
	 */
	protected Collection<String> buildPreProcessorCommandLine(File source) throws TDSCLIException {
		// Argument order: the default entry, then @F source, -I includes, @D temp dir, the @I1
		// option string, the server's compile parameters, and finally the optional flags.
		Collection<String> ret = getDefaultPreProcessorCommandLine();
		// Pega a lista de fontes para compilar
		Collection<String> paths = buildSourceCompileList(source);
		ret.addAll(paths);
		// Define o parâmetro que será utilizado para a compilação do source
		if (Util.isWindows()) {
			// On Windows each argument is wrapped in quotes. Elsewhere it is passed bare.
			ret.add("\"@I1\" \"/N /S /P /dPROTHEUS /DAP-101\""); //$NON-NLS-1$
		} else {
			ret.add("@I1 /N /S /P /dPROTHEUS /DAP-101"); //$NON-NLS-1$
		}
		// Pega os parâmetros necessários de compilação.
		ret.add(getCompileParameters());
		String[] aux = source.getName().split("[.]"); //$NON-NLS-1$
		String fileExtension = (aux[aux.length - 1]);
		// Only for extensions starting with "ap", and only when the matching property is present.
		if (fileExtension.startsWith("ap")) { //$NON-NLS-1$
			if (command.getProperties().containsKey("ViewProgBrow")) { //$NON-NLS-1$
				ret.add(" /DHTTPSEND");
			}

			if (command.getProperties().containsKey("bIncInfoDep")) { //$NON-NLS-1$
				ret.add(" /APH_DEBUGINFO");
			}
		}
		// Outside Windows each option goes as an argument of its own, e.g. "@I1 /N" as "@I1" and
		// "/N"; the source, include and temporary paths stay whole, blanks and all.
		if (!Util.isWindows()) {
			Collection<String> options = ret;
			ret = new ArrayList<String>();
			for (String option : options) {
				for (String part : paths.contains(option) ? new String[] { option } : option.trim().split("\\s+")) {
					if (!part.isEmpty()) {
						ret.add(part);
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Retorna Include
	 *
	 *
	 * @return Includes
	 */
	protected String getIncludeList() {
		return command.includes;
	}

	/**
	 * Retorna a linha padrão de comando para o Pré-compilador
	 *
	 *
	 * @return {@link ArrayList}
	 */
	protected Collection<String> getDefaultPreProcessorCommandLine() {
		ArrayList<String> ret = new ArrayList<String>();
		if (Util.isWindows()) {
			ret.add("\"@EdummyForX64\""); //$NON-NLS-1$
		} else {
			ret.add("@EdummyForX64"); //$NON-NLS-1$
		}
		return ret;
	}

	/**
	 * Retorna o list dos comando para ser passando ao pré-compilador
	 *
	 *
	 * @param source
	 * @return ArrayList
	 * @throws TDSCLIException
	 */
	public Collection<String> buildSourceCompileList(File source) throws TDSCLIException {
		ArrayList<String> ret = new ArrayList<String>();
		String includeList = getIncludeList();
		String sourceFile;
		try {
			sourceFile = source.getCanonicalPath();
		} catch (IOException e) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.48"), source.getName())); //$NON-NLS-1$
		}

		if (Util.isWindows()) {
			ret.add("\"@F" + sourceFile + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			ret.add("\"-I" + includeList + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			// The java.io.tmpdir system property is passed as the @D argument.
			ret.add("@D\"" + System.getProperty("java.io.tmpdir") + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			ret.add("@F" + sourceFile); //$NON-NLS-1$
			ret.add("-I" + includeList); //$NON-NLS-1$
			ret.add("@D" + System.getProperty("java.io.tmpdir")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return ret;

	}

	/**
	 * Troca as barras Path para WindowsPath
	 *
	 * @param path
	 * @return pathRet
	 */
	public String ChangePathBar(String path) {

		String pathRet = ""; //$NON-NLS-1$
		for (int i = 0; i < path.length(); i++) {
			// Example: "a/b/c" becomes "a\b\c". Other characters are copied unchanged.
			if (path.charAt(i) == '/') {
				pathRet += String.valueOf('\\');
			} else {
				pathRet += String.valueOf(path.charAt(i));
			}
		}
		return pathRet;
	}

	/**
	 * Recupera parâmetros de compilação no servidor
	 *
	 *
	 * @return String
	 * @throws TDSCLIException
	 */
	protected String getCompileParameters() throws TDSCLIException {
		try {
			return this.command.getClientManager().getCompileParameters();
		} catch (IOException e) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.52"), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.53"), e); //$NON-NLS-1$
		} catch (TQuitException e) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.54"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Executa um processo Externo
	 *
	 * @param source
	 * @param commandLine        linha de comando
	 * @param bViewPreCompResult
	 * @throws TDSCLIException
	 */
	protected void executePreProcessor(File source, ArrayList<String> commandLine, boolean bViewPreCompResult)
			throws TDSCLIException {
		WELMERENCommandLineNew command = WELMERENCommandLineNew.getInstance();

		if (this.command.is4GLSource(source)) {
			command.execute(commandLine, bViewPreCompResult, true);
		} else {
			if (command.execute(commandLine, bViewPreCompResult, true) == -1) {
				throw new TDSCLIException(String.format(Messages.getString("TDSCLICompileWrapper.56"), source.getName())); //$NON-NLS-1$
			}
			try {
				// For non-4GL sources, the captured preprocessor output becomes the error file
				// that preProcessSource parses afterwards. 4GL output is not saved.
				command.saveOutputToFile(this.getPreprocessorErrorFile(source));
			} catch (IOException e1) {
				throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.55"), e1); //$NON-NLS-1$
			}
		}

		if (this.command.isAdvplSource(source)) {
			// Tratamento para exceção "PRE-PROCESSOR: source line TOO BIG"
			// Falha do pré-compilador que acontece quando o fonte possui uma string com
			// mais de 4000 posições contínuas, tanto em linhas com (;) como em apenas uma
			// linha, sendo necessário a quebra das mesmas em 2 linhas para o correto o
			// funcionamento da pré-compilação

			StringBuffer outputBuffer = command.getOutputBuffer();

			if (outputBuffer == null) {
				Log.println("Stream de leitura da pré compilação com erro. Favor verificar.");
				return;
			}

			// When the preprocessor reports LINE_TOO_BIG, the source is rewritten with long dialog
			// lines split, and the preprocessor is run a second time.
			if (outputBuffer.toString().startsWith(LINE_TOO_BIG)) {
				try {
					File output = createTempFile(source.getName());
					String preprocessorFileName = lastSegment(this.getPreprocessorFile(source));
					String preprocessorErrorFileName = lastSegment(this.getPreprocessorErrorFile(source));

					// These names match the ppx_ and erx_ outputs derived from the source. Stale
					// copies from an earlier run are removed so the exists checks below only see
					// files from this run.
					File finalPreprocessor = new File(output.getParent() + "/" + preprocessorFileName);
					File errorPreprocessor = new File(output.getParent() + "/" + preprocessorErrorFileName);

					if (finalPreprocessor.exists()) {
						finalPreprocessor.delete();
					}

					if (errorPreprocessor.exists()) {
						errorPreprocessor.delete();
					}

					// The wrapped copy is used by rewriting the @F entry built by
					// buildSourceCompileList (quoted on Windows, bare elsewhere) to point at it.
					// The rerun then writes its outputs beside the temp copy, which is why they
					// are looked up in the temp directory and copied back next to the source.
					if (this.processDialogBlockDef(source, output) == true) {
						for (int i = 0; i < commandLine.size(); i++) {
							if (commandLine.get(i).startsWith("\"@F")) {
								commandLine.set(i, "\"@F" + output.getAbsolutePath() + "\"");
							} else if (commandLine.get(i).startsWith("@F")) {
								commandLine.set(i, "@F" + output.getAbsolutePath());
							}
						}
					}

					command.execute(commandLine, bViewPreCompResult, true);
					outputBuffer = command.getOutputBuffer();

					if (outputBuffer.toString().startsWith(LINE_TOO_BIG)) {
						command.saveOutputToFile(this.getPreprocessorErrorFile(source));
					}

					waitForFile(errorPreprocessor);
					if (errorPreprocessor.exists()) {
						copyFile(errorPreprocessor, getPreprocessorErrorFile(source));
					}

					waitForFile(finalPreprocessor);
					if (finalPreprocessor.exists()) {
						copyFile(finalPreprocessor, getPreprocessorFile(source));
					}

				} catch (IOException e) {
					throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.61"), e); // $NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Recebe um caminho completo de arquivo Retornar apenas a ultima parte desse
	 * caminho, ou seja, o nome do arquivo
	 */
	protected String lastSegment(String preprocessorFile) {
		// Pattern.quote is needed because the Windows separator "\" would otherwise be read as a
		// regex escape. Example: "C:\src\a.ppx_prw" gives "a.ppx_prw".
		String[] paths = preprocessorFile.split(Pattern.quote(File.separator));
		return paths[paths.length - 1];
	}

	/**
	 * Trabalha no código fonte para fazer com que as linhas não ultrapassem o
	 * tamanho máximo delas, no caso, foi determinado um tamanho máximo de 4000
	 */
	public boolean processDialogBlockDef(File source, File output) throws TDSCLIException {
		boolean ret = false;

		final String BEGIN_DIALOG_DEF = "//$BEGINDIALOGDEF"; //$NON-NLS-1$
		final String END_DIALOG_DEF = "//$ENDDIALOGDEF"; //$NON-NLS-1$

		boolean beginDialogDef = false;

		try (BufferedWriter out = new BufferedWriter(new FileWriter(output));
				FileReader reader = new FileReader(source);
				BufferedReader bufferedReader = new BufferedReader(reader)) {

			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// The begin-marker line itself is inside the block and may be split. The
				// end-marker line is written unchanged.
				if (line.startsWith(BEGIN_DIALOG_DEF)) {
					beginDialogDef = true;
				} else if (line.startsWith(END_DIALOG_DEF)) {
					beginDialogDef = false;
				}

				if (beginDialogDef == true) {
					// tratamento para a linha e gravação

					int nPos;
					String lineAux = "";

					// The line is cut into MAX_LINE_LENGTH pieces, e.g. 9500 chars become 4000 +
					// 4000 + 1500 on three lines. Output always uses "\n", whatever the platform.
					if (line.length() > MAX_LINE_LENGTH) {
						while (line.length() > MAX_LINE_LENGTH) {
							nPos = MAX_LINE_LENGTH;
							lineAux += line.substring(0, nPos) + "\n";
							line = line.substring(nPos);
						}

						line = lineAux + line;
					}
				}

				out.append(line);
				out.append("\n");
			}

			out.close();

			ret = true;
		} catch (IOException e) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.67"), e); //$NON-NLS-1$
		}

		return ret;
	}

	/**
	 * Cria arquivo temporário do sistema
	 */
	public static File createTempFile(String fileName) throws TDSCLIException {
		// Only a path in the temp directory is built. The file itself is not created here.
		String tmpDirStr = System.getProperty("java.io.tmpdir");
		if (tmpDirStr == null)
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.68"));
		return new File(tmpDirStr, fileName);
	}

	/**
	 * Copia o conteúdo do arquivo de entrada para o de destino
	 */
	public static void copyFile(File source, File target) throws IOException {
		// For a directory target, the copy is written inside it under the source's name.
		try (InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(target.isDirectory() ? new File(target, source.getName()) : target)) {
			byte[] buf = new byte[1024];

			int len;

			// Copies in 1024-byte chunks until read reports end of stream.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}

	/**
	 * Conversor de tipo File para String
	 */
	public static void copyFile(File source, String targetFile) throws IOException {
		copyFile(source, new File(targetFile));
	}

	/**
	 * Conversor de tipo String para File
	 */
	public static void copyFile(String source, File targetFile) throws IOException {
		copyFile(new File(source), targetFile);
	}

	/**
	 * Conversor de tipo String para File
	 */
	public static void copyFile(String source, String targetFile) throws IOException {
		copyFile(new File(source), new File(targetFile));
	}

	/**
	 * Mover um arquivo de entrada para um destino com um novo nome
	 */
	public static void moveFile(String source, File targetFile) throws IOException {
		File sourceFile = new File(source);
		copyFile(sourceFile, targetFile);
		// The source is deleted only after the copy returns without an exception.
		sourceFile.delete();
	}

	/**
	 * Fazer a leitura das linhas erradas do arquivo de erros do pré-compilador
	 *
	 *
	 * @param errorFile arquivo de erros
	 * @param source
	 * @throws TDSCLIException
	 */
	protected void parserPreProcessorError(File errorFile, File source) throws TDSCLIException {
		try {
			// Abre o arquivo
			BufferedReader reader = new BufferedReader(new FileReader(errorFile));
			StringBuffer strLines = new StringBuffer();
			String strLine = "";

			// Lê o arquivo linha por linha
			while ((strLine = reader.readLine()) != null) {
				// Blank lines are neither logged nor collected.
				if (strLine.trim().isEmpty()) {
					continue;
				}
				// The leading text up to and including the first ')' is dropped from lines
				// starting with "appre".
				if (strLine.startsWith("appre")) {
					strLine = strLine.substring(strLine.indexOf(")") + 1);
				}
				strLines.append(strLine);
				strLines.append("\n");
				// The length guard keeps substring(0, 7) from throwing on short lines. Warnings
				// are logged and the loop moves to the next line.
				if (strLine.length() > 6) {
					if (strLine.substring(0, 7).equalsIgnoreCase("warning")) {
						Log.println(strLine);
						continue;
					}
				}
				if (!strLine.startsWith("[INCLUDE]")) {
					Log.println(strLine);
					if (strLine.startsWith("FreeEnv") || strLine.endsWith("ok") || strLine.endsWith("ok.")) {
					}
				} else {
					Log.println(strLine);
				}
			}
			reader.close();

		} catch (Exception e) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.77"), e); //$NON-NLS-1$

		}
	}

	/**
	 * Carregando conteúdo do arquivo para uma variavel na memória.
	 *
	 * @param fileToRead
	 * @throws TDSCLIException
	 */
	protected StringBuilder loadFile(String fileToRead) throws TDSCLIException {
		StringBuilder fileContents = new StringBuilder();

		BufferedReader input = null;
		String line = null;
		try {
			FileReader fileReader = new FileReader(fileToRead);
			input = new BufferedReader(fileReader);
		} catch (FileNotFoundException e) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.78"), e); //$NON-NLS-1$
		}
		try {
			while ((line = input.readLine()) != null) {
				fileContents.append(line);
				// Every line, including the last, ends with the platform separator, and one more
				// is added at the end. Example: "a\nb" becomes "a<sep>b<sep><sep>".
				fileContents.append(System.getProperty("line.separator")); //$NON-NLS-1$
			}
			input.close();
		} catch (IOException e) {
			throw new TDSCLIException(Messages.getString("TDSCLICompileWrapper.0"), e); //$NON-NLS-1$
		}
		fileContents.append(System.getProperty("line.separator")); //$NON-NLS-1$
		return fileContents;
	}

}
