/*
 * Holds the settings for building a patch and checks them before a build. The settings are the
 * target server and environment, the process type, the patch type, the output folder and name, and
 * several flags. getErrorMessage validates the combination and isValid turns its result into a
 * boolean. getFinalFileName derives the output path from the folder, the chosen name or the
 * environment's RPO name read from the server ini, and the patch type's extension. Subclasses add
 * their own selection data and supply getAdapter.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.ini.IServerIniEnvironment;
import br.com.welmeren.tds.server.protheus.PatchType;
import br.com.welmeren.tds.startup.StartupUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.ILog;

public abstract class BuildPatchBaseAttributes implements IAdaptable {

	private IAppServerConnector server = null;

	private String currentEnvironment = "";
	private List<String> environmentsList = new ArrayList<String>();
	/**
	 * Starts as UNDEFINED, which getErrorMessage reports until a real process type is set.
	 */
	private BuildPatchProcessType processo = BuildPatchProcessType.UNDEFINED;

	private PatchType patchType = PatchType.PATCH_PTM;

	/**
	 * Required only when processo is BY_COMPARISON; otherwise an empty value passes validation.
	 */
	private String masterPatch = "";

	// diretorio do arquivo de patch
	private String patchFilePath = "";
	/**
	 * An empty filename makes getFinalFileName fall back to the environment's RPO name.
	 */
	private String filename = "";

	private boolean compile;

	private boolean local = false;
	private boolean overwrite;

	private boolean verifyFile = false;

	private boolean isFiredBySourceStamp = false;

	private ILog log;

	public String toString() {
		// Placeholder shown if deriving the final name throws, so that failure does not escape
		// toString.
		String finalFileName = "finalFileName"; //$NON-NLS-1$
		try {
			finalFileName = getFinalFileName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new StringBuilder().append("\n patchFilePath=").append(patchFilePath).append("\n filename=")
				.append(filename).append("\n local=").append(local).append("\ngetFinalFileName= ").append(finalFileName)
				.toString();
	}

	/**
	 * Later checks override earlier ones. The if/else chain picks one message for a missing
	 * environment or server, an empty path, or an undefined process. A non-PTM patch outside SQA
	 * mode replaces that message, and a by-comparison process without a master patch replaces it
	 * again. Returns null when no check fails.
	 */
	protected String getErrorMessage() {
		String message = null;
		if ((getCurrentEnvironment().length() == 0) || (getServer() == null)) {
			message = Messages.BuildPatchBaseAttributes_5;
		} else if (getPatchFilePath().length() == 0) {
			message = Messages.BuildPatchBaseAttributes_6;
		} else if (getProcesso() == BuildPatchProcessType.UNDEFINED) {
			message = Messages.BuildPatchBaseAttributes_7;
		}

		if (getPatchType() != PatchType.PATCH_PTM && !StartupUtil.isSQA()) {
			message = Messages.BuildPatchBaseAttributes_8;
		}

		if ((getProcesso() == BuildPatchProcessType.BY_COMPARISON) && (getMasterPatch().length() == 0)) {
			message = Messages.BuildPatchBaseAttributes_9;
		}
		return message;
	}

	public String getFinalFileName() throws Exception {
		String rpoName = getPatchRpoName(getCurrentEnvironment());
		return getFinalFileName(rpoName);
	}

	/**
	 * Joins folder, separator, name, "." and extension. For example, folder "out", empty filename,
	 * RPO name "rpo" and extension "ext" give "out/rpo.ext" where the separator is "/".
	 */
	public String getFinalFileName(String patchRpoName) throws Exception {
		String rpoName = patchRpoName;
		String auxName = this.getFilename().isEmpty() ? rpoName : this.getFilename();
		String temp = getPatchFilePath()
				.concat(System.getProperty("file.separator")) //$NON-NLS-1$
				.concat(auxName).concat(".")
				.concat(patchType.getExtension());
		// For local output the path is checked on disk. An existing file returns its absolute
		// path. Otherwise a file is created and deleted at once to prove the path is writable. If
		// creation returns false, the plain joined path is returned. createNewFile throws
		// IOException when the folder does not exist.
		if (isLocal()) {
			File file = new File(temp);
			if (file.exists()) {
				return file.getAbsolutePath();
			}
			if (file.createNewFile()) {
				file.delete();
				return file.getAbsolutePath();
			}
		}

		return temp;
	}

	/**
	 * Reads the environment section from the server ini and returns an empty string when that
	 * section is absent. A server must be set first, since getServer() is used without a null
	 * check.
	 */
	public String getPatchRpoName(String environment) throws Exception {
		String rpoName = "";

		IServerIniEnvironment env = getServer().getServerIni().getSectionEnvironment(environment);
		if (env != null) {
			rpoName = env.getRpoName();
		}

		return rpoName;
	}

	/**
	 * @return o atributo compile.
	 */
	public boolean isCompile() {
		return compile;
	}

	/**
	 * Modifica compile.
	 *
	 * @param compile o novo compile.
	 */
	public void setCompile(final boolean compile) {
		this.compile = compile;
	}

	public void setVerifyFilesRPO(final boolean verify) {
		this.verifyFile = verify;
	}

	public boolean getVerifyFilesRPO() {
		return verifyFile;
	}

	/**
	 * @return o atributo processo.
	 */
	public BuildPatchProcessType getProcesso() {
		return processo;
	}

	/**
	 * Modifica processo.
	 *
	 * @param processo o novo processo.
	 */
	public void setProcesso(final BuildPatchProcessType processo) {
		this.processo = processo;
	}

	/**
	 * @return o atributo server.
	 */
	public IAppServerConnector getServer() {
		return server;
	}

	/**
	 * Modifica server.
	 *
	 * @param server o novo server.
	 */
	public void setServer(final IAppServerConnector server) {
		this.server = server;
	}

	/**
	 * @return o atributo environment.
	 */
	public String getCurrentEnvironment() {
		return currentEnvironment;
	}

	/**
	 * Modifica environment.
	 *
	 * @param environment o novo environment.
	 */
	public void setCurrentEnvironment(final String environment) {
		this.currentEnvironment = environment;
	}

	/**
	 * @return o atributo masterPatch.
	 */
	public String getMasterPatch() {
		return masterPatch;
	}

	/**
	 * Modifica masterPatch.
	 *
	 * @param masterPath o novo masterPatch.
	 */
	public void setMasterPatch(final String masterPath) {
		this.masterPatch = masterPath;
	}

	/**
	 * Retorna atributo.
	 *
	 * @return atributo patchFilePath.
	 */
	public String getPatchFilePath() {
		return patchFilePath;
	}

	/**
	 * Modifica patchFilePath.
	 * 
	 * @param patchFilePath o novo patchFilePath.
	 */
	public void setPatchFilePath(final String patchFilePath) {
		this.patchFilePath = patchFilePath;
	}

	/**
	 * Retorna atributo.
	 *
	 * @return atributo patchType.
	 */
	public PatchType getPatchType() {
		return patchType;
	}

	/**
	 * Modifica patchType.
	 *
	 * @param patchType o novo patchType.
	 */
	public void setPatchType(final PatchType patchType) {
		this.patchType = patchType;
	}

	/**
	 * Retorna atributo.
	 *
	 * @return atributo local.
	 */
	public boolean isLocal() {
		return local;
	}

	/**
	 * Modifica local.
	 *
	 * @param local o novo local.
	 */
	public void setLocal(final boolean local) {
		this.local = local;
	}

	/**
	 * Retorna atributo.
	 *
	 * @return atributo filename.
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Modifica filename.
	 *
	 * @param filename o novo filename.
	 */
	public void setFilename(final String filename) {
		this.filename = filename;
	}

	/**
	 * Retorna atributo.
	 *
	 * @return atributo overwrite.
	 */
	public boolean isOverwrite() {
		return overwrite;
	}

	/**
	 * Modifica overwrite.
	 *
	 * @param overwrite o novo overwrite.
	 */
	public void setOverwrite(final boolean overwrite) {
		this.overwrite = overwrite;
	}

	/**
	 * Retorna o nome do server.
	 *
	 * @return o nome do server.
	 */
	public String getServerName() {
		// Empty string when no server is set.
		String serverName = "";

		if (server != null) {
			serverName = server.getServerInfo().getName();
		}

		return serverName;
	}

	public abstract Object getAdapter(Class adapter);

	public boolean isValid() {
		// True only when every check in getErrorMessage passes.
		if (getErrorMessage() == null) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same RPO-name-plus-extension naming as getFinalFileName, but without the folder or
	 * the filename override. Any failure is printed and yields null, including a missing server or
	 * environment section.
	 */
	public String getServerFilename() {
		String ret = null;
		IServerIniEnvironment envi;
		try {
			envi = server.getServerIni().getSectionEnvironment(currentEnvironment);
			ret = envi.getRpoName().concat(".").concat(patchType.getExtension());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public boolean isFiredBySourceStamp() {
		return isFiredBySourceStamp;
	}

	public void setFiredBySourceStamp(boolean isFiredBySourceStamp) {
		this.isFiredBySourceStamp = isFiredBySourceStamp;
	}

	public void setLog(ILog log) {
		this.log = log;
	}

	public ILog getLog() {
		return log;
	}

	public void addEnvironment(String currentEnvironment) {
		// Duplicates are allowed. removeEnvironment drops only the first equal entry.
		this.environmentsList.add(currentEnvironment);
	}

	public void removeEnvironment(String element) {
		this.environmentsList.remove(element);
	}

	public List<String> getEnvironmentsList() {
		// Returns the internal list itself, so changes made by callers affect this object.
		return environmentsList;
	}

}
