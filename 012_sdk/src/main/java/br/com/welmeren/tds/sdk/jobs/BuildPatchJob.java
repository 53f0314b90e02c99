/*
 * Runs patch generation against an application server as an Eclipse background job, with every
 * input read from a BuildPatchBaseAttributes object. run logs the setup and, for work-area builds,
 * can first check that each selected source already exists in the environment's RPO; it then logs
 * the chosen process and hands off to doRun. doRun connects, then either compares against a master
 * patch or builds a file list and asks the server for a patch, written on the server or into a
 * local folder. Local output lands in a hex-timestamp temporary folder under the patch path and is
 * then moved or copied to the final file name. Every log helper writes to the attributes' ILog
 * when it is set, and otherwise to TdsLogging.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.osgi.messageservice.entity.RpoObject;
import br.com.welmeren.osgi.messageservice.statusreturn.IServerReturn;
import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.PatchType;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class BuildPatchJob extends Job {
	/**
	 * Source of the server, environment, process type, selection and output paths; every method
	 * reads it afresh, so setAttributes changes what the remaining steps use.
	 */
	private BuildPatchBaseAttributes attributes;
	/**
	 * Format string that log() and logComparisonProcess fill with the process description as its
	 * only argument.
	 */
	private static final String PROCESS = Messages.BuildPatchJob_0;

	public BuildPatchJob(BuildPatchBaseAttributes attributes) {
		super("PatchBuilderJob"); //$NON-NLS-1$
		this.attributes = attributes;
		// Scheduled under the rule from WELMERENMutexRule.getInstance(). Marked as a user job, so
		// Eclipse shows its progress to the user.
		setRule(WELMERENMutexRule.getInstance());
		setUser(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {

		monitor.beginTask(Messages.BuildPatchJob_2, 2);
		// The name given to super in the constructor becomes the task name.
		monitor.setTaskName(getName());

		logWarning(Messages.BuildPatchJob_3);// $NON-NLS-1$
		monitor.worked(1);

		monitor.subTask(Messages.BuildPatchJob_4);// $NON-NLS-1$

		logInformation(Messages.BuildPatchJob_5); // $NON-NLS-1$
		String serverName = this.attributes.getServer().getServerInfo().getName();
		logInformation(Messages.BuildPatchJob_6, serverName);// $NON-NLS-1$
		logInformation(Messages.BuildPatchJob_7, attributes.getCurrentEnvironment()); // $NON-NLS-1$

		// The RPO presence check runs only for work-area builds with getVerifyFilesRPO set. It
		// compares bare file names from procResourceList, not paths.
		if (attributes.getProcesso().equals(BuildPatchProcessType.BY_WORKAREA) && attributes.getVerifyFilesRPO()) {
			List<String> resourceNames = new ArrayList<String>();

			try {
				// procResourceList turns a CoreException from walking projects or folders into a
				// RuntimeException, which ends the job here with an ERROR status carrying its
				// message.
				procResourceList(resourceNames, ((List<?>) attributes.getAdapter(ISelectedList.class)).toArray());
			} catch (RuntimeException e) {
				return new Status(IStatus.ERROR, "Class_" + BuildPatchJob.class.getName(), e.getMessage(), e); //$NON-NLS-1$
			}

			logInformation(Messages.BuildPatchJob_8); // $NON-NLS-1$
			ArrayList<String> missingInRpo = existFilesRPO(resourceNames);
			// null comes back only when existFilesRPO could not read the program map.
			if (missingInRpo == null) {
				return new Status(IStatus.ERROR,
						"Class_" + BuildPatchJob.class.getName(), Messages.BuildPatchJob_37); //$NON-NLS-1$
			}
			// Any missing source cancels the job before the build connection is made. Two or more
			// names are joined one per line with a leading tab, e.g. [A.prw, B.prw] gives
			// "\tA.prw\n\tB.prw\n"; a single name uses its own message.
			if (missingInRpo.size() != 0) {
				if (missingInRpo.size() != 1) {
					String fontes = "";
					for (String fonte : missingInRpo) {
						fontes = fontes + "\t" + fonte + "\n"; // $NON-NLS-1$ // $NON-NLS-1$
					}
					logError(Messages.BuildPatchJob_13, fontes);
				} else {
					logError(Messages.BuildPatchJob_9, missingInRpo.get(0)); // $NON-NLS-1$
				}
				logError(Messages.BuildPatchJob_14);
				return Status.CANCEL_STATUS;
			}
		}
		// These calls only log the selection; the build itself starts in doRun.
		if (this.attributes.getProcesso() == BuildPatchProcessType.BY_COMPARISON) {
			logComparisonProcess();
		} else if (this.attributes.getProcesso() == BuildPatchProcessType.BY_RPO) {
			logRPOProcess();
		} else if (this.attributes.getProcesso() == BuildPatchProcessType.BY_WORKAREA) {
			logWorkAreaFiles(monitor);
		}

		// doRun either returns a status or throws. Any exception becomes an ERROR status, and
		// showError also logs it at WARNING level.
		IStatus ret = Status.CANCEL_STATUS;

		try {
			ret = doRun(monitor);
		} catch (Exception e) {
			ret = new Status(IStatus.ERROR,
					"Class_" + BuildPatchJob.class.getName(), e.getMessage(), e); //$NON-NLS-1$
			showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
		}

		// The identity test works because the success paths return the shared Status.OK_STATUS
		// constant. The final name is then reported with the local or server wording chosen by
		// isLocal. A failure while reporting is only logged and does not change ret.
		if (ret == Status.OK_STATUS) {
			try {
				String finalFileName = attributes.getFinalFileName();
				logWarning(Messages.BuildPatchJob_16, //$NON-NLS-1$
						attributes.isLocal() ? Messages.BuildPatchJob_17 : Messages.BuildPatchJob_18,
						finalFileName);
			} catch (Exception e) {
				showError("br.com.welmeren.tds.sdk", e); //$NON-NLS-1$
			}
		}

		return ret;
	}

	/**
	 * Validation comes before any connection: invalid attributes make it throw with
	 * getErrorMessage, which run turns into an ERROR status.
	 */
	private IStatus doRun(IProgressMonitor monitor) throws Exception {
		IStatus ret = Status.CANCEL_STATUS;

		IAppServerConnector server = this.attributes.getServer();
		monitor.worked(2);

		if (this.attributes.isValid()) {
			try {
				//se ao conectar der erro, irá cair no finally e desconectar do server
				server.connect(ConnType.DEBUG);

				// The comparison path builds its own status and throws a TdsException on server
				// failure.
				if (this.attributes.getProcesso() == BuildPatchProcessType.BY_COMPARISON) {
					/**
					 * Generate the patch
					 */
					ret = generatePatchByComparison(monitor);

				}else {
					// BY_RPO takes selected names one per item; the work-area branch expands
					// projects and folders into bare file names and leaves out .PDB files.
					ArrayList<String> fileList = new ArrayList<String>();

					if (this.attributes.getProcesso() == BuildPatchProcessType.BY_RPO) {

						fileList = getRPOFileList(monitor, fileList);
					} else {
						monitor.subTask(Messages.BuildPatchJob_19);

						procResourceList(fileList, ((List<?>) this.attributes.getAdapter(ISelectedList.class)).toArray());
					}
					if (this.attributes.isLocal()) {
						generatePatchLocal(fileList);
					} else {

						// The server writes the patch under getPatchFilePath itself. A failed
						// return is raised as a TdsException carrying the server message, so run
						// reports ERROR.
						IServerReturn retStatus = server.generatePatch(this.attributes.getCurrentEnvironment(), "", //$NON-NLS-1$
								this.attributes.getPatchFilePath(), this.attributes.getPatchType().getPatchType(), "", //$NON-NLS-1$
								fileList);

						if (!retStatus.isOperationOk()) {
							throw new TdsException(String.format(Messages.BuildPatchJob_21, retStatus.getReturnMessage()));
						}

					}
					// Reached only when neither the local nor the server generation threw.
					ret = Status.OK_STATUS;
				}
			} finally {
				server.disconnect();
			}
			return ret;
		}
		throw new Exception(this.attributes.getErrorMessage());

	}

	/**
	 * Compares the environment against the master patch. In local mode the server writes into a
	 * new folder under the patch path named by the current time in milliseconds in hex (a clock
	 * value of 255000 gives 3e418), and saveLocalFile then moves the result out.
	 */
	private IStatus generatePatchByComparison(IProgressMonitor monitor) throws Exception {
		monitor.subTask(Messages.BuildPatchJob_22);

		IAppServerConnector server = attributes.getServer();

		String patchFilePath = this.attributes.getPatchFilePath();
		String masterPatch = this.attributes.getMasterPatch();
		PatchType patchType = this.attributes.getPatchType();
		String currentEnvironment = this.attributes.getCurrentEnvironment();

		IServerReturn serverReturn;

		if (this.attributes.isLocal()) {

			File tempFolder = new File(this.attributes.getPatchFilePath()
					+ File.separator + Long.toHexString(new Date().getTime()));
			// mkdir creates only the last level, so the patch path must already exist; its return
			// value is not checked.
			tempFolder.mkdir();

			serverReturn = server.generateLocalCompPatch(currentEnvironment,
					masterPatch, tempFolder.getAbsolutePath(),
					patchType.getPatchType(), "");

			// The file is moved out only when the server reported success.
			if (serverReturn.isOperationOk()) {
				saveLocalFile(patchType, tempFolder.getAbsolutePath());
			}
			tempFolder.delete();

		} else {

			serverReturn = server.generateCompPatch(currentEnvironment,
					masterPatch, patchFilePath, patchType.getPatchType(), "");
		}
		IStatus status = null;
		// In either mode a server failure surfaces as a TdsException with the server message
		// rather than as a returned status.
		if (serverReturn.isOperationOk()) {
			status = Status.OK_STATUS;
			return status;
		}
		throw new TdsException(serverReturn.getReturnMessage());
	}

	/**
	 * The server names its output getServerFilename. A non-blank user filename gets the patch
	 * type's extension appended (name "fix" and extension "x" give "fix.x"); the file is renamed
	 * to that inside the temp folder, copied to getFinalFileName, and the renamed copy is deleted.
	 */
	private void saveLocalFile(PatchType patchType, String tempFolder)
			throws Exception, IOException {
		String generatedPatch = getPathPatch(tempFolder);

		// getFilename must be non-null, because it is trimmed before the blank check.
		String filename = this.attributes.getFilename().trim().length() == 0 ? this.attributes.getServerFilename(): this.attributes.getFilename().concat(".").concat(patchType.getExtension()); //$NON-NLS-1$

		String userPatchTemp = tempFolder.concat(System.getProperty("file.separator")).concat(filename); //$NON-NLS-1$

		// With a blank user name, userPatchTemp rebuilds exactly the server file's path, so the
		// file is moved straight to the final name with no rename.
		if (!generatedPatch.equals(userPatchTemp)) {
			File tempFileDefault = new File(generatedPatch);
			File tempPatchUser = new File(userPatchTemp);
			tempFileDefault.renameTo(tempPatchUser);
			String finalFileName = attributes.getFinalFileName();
			File finalFile = new File(finalFileName);
			SdkUtil.copyFile(tempPatchUser, finalFile);
			tempPatchUser.delete();
		} else {
			String finalFileName = attributes.getFinalFileName();
			File finalFile = new File(finalFileName);
			SdkUtil.moveFile(generatedPatch, finalFile);
		}
	}

	/**
	 * Builds the path of the server-named output inside a temp folder; both local generation paths
	 * use it.
	 */
	private String getPathPatch(String tempFolder) {
		String generatedPatch = tempFolder + File.separator + this.attributes.getServerFilename();//$NON-NLS-1$
		return generatedPatch;
	}

	/**
	 * Generates the patch from fileList into a hex-timestamp temp folder (mkdirs also creates
	 * missing parents), then moves it to the final name and removes the folder.
	 */
	@SuppressWarnings("javadoc")
	private void generatePatchLocal(ArrayList<String> fileList) throws Exception {
		File tempFolder = new File(this.attributes.getPatchFilePath() + File.separator + Long.toHexString(new Date().getTime()));
		tempFolder.mkdirs();

		String environment = this.attributes.getCurrentEnvironment();
		IAppServerConnector server = this.attributes.getServer();
		PatchType patchType = this.attributes.getPatchType();

		IServerReturn retStatus = server.generateLocalPatch(environment, "", //$NON-NLS-1$
				patchType.getPatchType(), "", fileList, tempFolder.getAbsolutePath()); //$NON-NLS-1$
		// The temp folder is deleted before throwing, so a failed call leaves no folder behind.
		if (!retStatus.isOperationOk()) {
			FileUtils.deleteDirectory(tempFolder);
			throw new TdsException(String.format(Messages.BuildPatchJob_25, retStatus.getReturnMessage()));
		}

		String finalFileName = this.attributes.getFinalFileName();
		File file = new File(finalFileName);
		// Unless overwrite is allowed, an existing target is kept: the environment name goes in
		// before the last dot, e.g. patch.ptm in environment P12 becomes patch_P12.ptm, and a
		// warning names the new file.
		if (file.exists() && !this.attributes.isOverwrite()) {
			String fileName = file.getName();
			int dotLastIndex = fileName.lastIndexOf(".");
			String newName = fileName.substring(0,dotLastIndex) + "_" + environment + fileName.substring(dotLastIndex);
			file = new File(file.getParent() + File.separator + newName);
			TdsLogging.getDefault().logWarning(String.format(Messages.BuildPatchJob_28, newName) ); // $NON-NLS-1$
		}

		String source = getPathPatch(tempFolder.getPath());
		SdkUtil.moveFile(source, file);
		FileUtils.deleteDirectory(tempFolder);
	}

	/**
	 * Reports exceptions at WARNING severity into the attributes' log when one is set; otherwise
	 * TdsLogging.showError receives the given plugin id.
	 */
	private void showError(String pluginId, Exception e) {
		ILog log = this.attributes.getLog();

		if (log != null) {
			log.log(new Status(Status.WARNING, log.getBundle() .getSymbolicName(), e.getMessage(), e));
		} else {
			TdsLogging.getDefault().showError(pluginId, e);
		}
	}

	/**
	 * Each log helper runs String.format before choosing where to write, so the placeholders must
	 * match args. A status written to the ILog takes the log bundle's symbolic name as its plugin
	 * id.
	 */
	private void logWarning(String warning, Object... args) {
		ILog log = this.attributes.getLog();

		String text = String.format(warning, args);
		if (log != null) {
			log.log(new Status(Status.WARNING, log.getBundle().getSymbolicName(), text));
		} else {
			TdsLogging.getDefault().logWarning(text);
		}
	}

	private void logError(String error, Object... args) {
		ILog log = this.attributes.getLog();

		String text = String.format(error, args);
		if (log != null) {
			log.log(new Status(Status.ERROR,
					log.getBundle().getSymbolicName(), text));
		} else {
			TdsLogging.getDefault().logError(text);
		}
	}

	private void logInformation(String information, Object... args) {
		ILog log = this.attributes.getLog();

		String text = String.format(information, args);

		if (log != null) {
			log.log(new Status(Status.INFO, log.getBundle().getSymbolicName(), text));
		} else {
			TdsLogging.getDefault().logInformation(text);
		}
	}

	/**
	 * Logs the top-level selection entries other than .signature ones; folders are not expanded
	 * here, so the count can differ from the files procResourceList later collects.
	 */
	private void logWorkAreaFiles(IProgressMonitor monitor) {
		monitor.subTask(Messages.BuildPatchJob_29);
		List<String> validResourceNames = getValidRpoSelectedsNames((List<Object>)this.attributes.getAdapter(ISelectedList.class));
		log(validResourceNames, Messages.BuildPatchJob_30,
				Messages.BuildPatchJob_31);
	}

	/**
	 * Logs names as getValidRpoSelectedsNames gives them, which leaves out .signature entries that
	 * getRPOFileList still passes to the build.
	 */
	private void logRPOProcess() {
		List<String> validResourceNames = getValidRpoSelectedsNames((List<Object>)this.attributes.getAdapter(ISelectedList.class));
		log(validResourceNames, Messages.BuildPatchJob_32,
				Messages.BuildPatchJob_33);
	}

	/**
	 * Writes the process line, then the count with the selection kind, then one indented line per
	 * name.
	 */
	private void log(List<String> resourceNames, String processText,
			String selectedType) {
		int amountOfResources = resourceNames.size();
		logInformation(String.format(PROCESS,processText));
		logInformation(String.format(Messages.BuildPatchJob_34, amountOfResources, selectedType));
		logResourcesInformation(resourceNames);
	}

	private void logComparisonProcess() {
		logInformation(String.format(PROCESS,Messages.BuildPatchJob_35));
		logInformation(Messages.BuildPatchJob_36, this.attributes.getMasterPatch());
	}
	
	@SuppressWarnings("javadoc")
	private void logResourcesInformation(List<String> resourceList) {
		for (String resourceName : resourceList) {
			logResourceName(resourceName);
		}
	}

	/**
	 * Indents each name beneath the count line.
	 */
	private void logResourceName(String resourceName) {
		// $NON-NLS-1$
		logInformation("            : %s", resourceName);
	}

	/**
	 * Verifica se os Fontes existem no RPO
	 *
	 * @param resourcePathNames
	 *            - Arraylist com o nome dos arquivos com o caminho completo
	 *
	 * @return NotHas, um arraylist contendo string com os fontes não existente
	 *         no RPO.
	 */
	private ArrayList<String> existFilesRPO(List<String> resourcePathNames) {
		// Returns the names not found in the environment's RPO, in input order, or null when the
		// program map cannot be read. Matching is case-insensitive on the whole string.
		IAppServerConnector connector = attributes.getServer();
		String environment = this.attributes.getCurrentEnvironment();

		/** Get list of rpo objects from connector */
		List<RpoObject> resourcesRPO = new ArrayList<RpoObject>();
		ArrayList<String> nonexistent = new ArrayList<String>();

		// With no connector or no environment the map stays empty, so every name except the .ch
		// ones is reported missing.
		if (connector != null && environment != null) {
			try {
				resourcesRPO = connector.getProgramMap(environment);
			} catch (Exception e) {
				System.err.println(Messages.BuildPatchJob_37);
				e.printStackTrace();
				return null;
			}
		}

		/** Compares 'nameResourceRPO' with 'nameResourcePath' */
		for (String nameResourcePath : resourcePathNames) {
			// Only exact ".ch" or ".CH" suffixes are skipped; a mixed case such as ".Ch" is still
			// checked.
			if (nameResourcePath.endsWith(".ch") || //$NON-NLS-1$
					nameResourcePath.endsWith(".CH")) { //$NON-NLS-1$
				continue;
			}

			boolean exist = false;
			// Each name is looked up by a linear scan, so the cost is names times RPO objects.
			for (RpoObject resourceRPO : resourcesRPO) {
				String nameRPO = resourceRPO.getName();

				if (nameRPO.equalsIgnoreCase(nameResourcePath)) {
					exist = true;
					break;
				}
			}

			if (!exist) {
				nonexistent.add(nameResourcePath);
			}
		}

		return nonexistent;
	}

	/**
	 * Maps each selected item to its bare name. An item of any other type, or null, is still added
	 * as an empty name, because it fails every instanceof test.
	 */
	private List<String> getValidRpoSelectedsNames(List<Object> objectList) {
		List<String> resourceNames = new ArrayList<String>();

		for (Object object : objectList) {
			String element = "";// $NON-NLS-1$

			if (object instanceof ResourceItemNode) {
				element = ((ResourceItemNode) object).getName();

			} else if (object instanceof IResource) {
				IResource resource = (IResource) object;

				element = resource.getName();
			} else if (object instanceof File) {
				element = ((File) object).getName();
			} else if (object instanceof String) {
				element = (String) object;
			}
			
			if (!isSignatureResource(element)) {
				resourceNames.add(element);
			}

		}
		
		return resourceNames;
	}
	
	/**
	 * Locale.ROOT keeps the upper-casing independent of the default locale, so the suffix test
	 * stays case-insensitive in every locale.
	 */
	private boolean isSignatureResource(String resourceName) {
		return resourceName.toUpperCase(Locale.ROOT).endsWith(".SIGNATURE");
	}

	/**
	 * Adds one name per selected item, in selection order, to the list it is given and returns
	 * that same list. Nothing is filtered; nulls and unknown types add empty strings.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<String> getRPOFileList(IProgressMonitor monitor,
			ArrayList<String> fileList) {
		monitor.subTask(Messages.BuildPatchJob_39);

		List<Object> objectList = (List<Object>) attributes
				.getAdapter(ISelectedList.class);
		for (Object object : objectList) {
			String resource = extractResourceName(object);

			fileList.add(resource);
		}

		return fileList;
	}

	/**
	 * Checks File before IResource. For either kind the name's form depends on the process type,
	 * through the getResourceName overloads.
	 */
	private String extractResourceName(Object object) {
		String resourceName = "";//$NON-NLS-1$

		if (object != null) {
			if (object instanceof ResourceItemNode) {

				resourceName = getResourceName((ResourceItemNode) object);
			} else if (object instanceof File) {
				resourceName = getResourceName((File) object);
			} else if (object instanceof IResource) {
				resourceName = getResourceName((IResource) object);
			} else if (object instanceof String) {
				resourceName = (String) object;
			}
		}

		return resourceName;
	}

	private String getResourceName(ResourceItemNode object) {
		return object.getName();
	}

	/**
	 * BY_RPO takes the bare name; any other process takes the full workspace path, e.g.
	 * /proj/src/A.prw rather than A.prw.
	 */
	private String getResourceName(IResource resource) {
		String resourceName = "";

		if (attributes.getProcesso().equals(BuildPatchProcessType.BY_RPO)) {
			resourceName = resource.getName();
		} else {
			resourceName = resource.getFullPath().toString();
		}

		return resourceName;
	}

	private String getResourceName(File file) {
		String resourceName = "";

		if (attributes.getProcesso().equals(BuildPatchProcessType.BY_RPO)) {
			resourceName = file.getName();
		} else {
			resourceName = file.getPath();
		}

		return resourceName;
	}

	/**
	 * Walks projects and folders recursively and adds bare file names, not paths. A CoreException
	 * stops the walk, is logged and is rethrown as an unchecked exception.
	 */
	private void procResourceList(List<String> fileList, Object[] objects) {
		try {
			for (Object resource : objects) {
				if (resource instanceof IProject) {
					IProject project = (IProject) resource;
					procResourceList(fileList, project.members());

				} else if (resource instanceof IFolder) {
					IFolder iFolder = (IFolder) resource;
					procResourceList(fileList, iFolder.members());

				} else {
					String fileName = "";
					String extension = "";

					if (resource instanceof IFile) {
						IFile file = (IFile) resource;
						fileName = file.getName();
						extension = "." + file.getFileExtension();
					} else if (resource instanceof File) {
						File file = (File) resource;
						fileName = file.getName();
						extension = FilenameUtils.getExtension(fileName);
					}

					// Items that are neither IFile nor File keep an empty name and are skipped.
					// .PDB files are left out whatever the case of the suffix.
					if (!fileName.isEmpty()) {
						if (!fileName.toUpperCase().endsWith(".PDB")) {
							fileList.add(fileName);
						}
					}
				}

			}
		} catch (CoreException e) {
			logError(Messages.BuildPatchJob_43);
			logInformation("%s", e.getMessage());
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * Replaces the attributes every method reads; a job that is already running picks up the new
	 * object at its next read.
	 */
	public void setAttributes(BuildPatchBaseAttributes attributes) {
		this.attributes = attributes;
	}
}
