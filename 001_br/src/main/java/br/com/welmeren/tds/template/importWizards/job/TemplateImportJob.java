/*
 * Imports a template into each configured server environment as an Eclipse job. run loads and
 * decrypts the template file and hands the bytes, together with this job, to
 * TemplateBuilderUnbuilder. It then compiles the sources of every project in projects, one
 * environment at a time, and stops if any project has an error marker. Otherwise it connects in
 * debug mode, copies and sends the dtp files, and runs a fixed sequence of template routines on
 * the server. The projects list is shared by all these steps and by the final cleanup, which
 * deletes the hidden projects and disconnects whatever the outcome.
 */
package br.com.welmeren.tds.template.importWizards.job;

import br.com.welmeren.tds.sdk.jobs.compile.CompileResourcesJob;
import br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.Messages;
import br.com.welmeren.tds.template.TemplateBuilderUnbuilder;
import br.com.welmeren.tds.template.TemplateBuilderVO;
import br.com.welmeren.tds.template.TemplateFile;
import br.com.welmeren.tds.template.TemplateUtil;
import br.com.welmeren.tds.template.TemplateVO;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import com.welmeren.tdstools.DStools;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class TemplateImportJob extends Job {

	/**
	 * Supplies the template file name, server connector, environments, empFil list, before/after
	 * data and include directory used by every step.
	 */
	private final TemplateVO voTemplate;
	/**
	 * Upper bound in milliseconds for the polling in waitTemplate; 300000 ms is five minutes.
	 */
	private static final int TIMEOUT = 300000;

	/**
	 * Holds every project made by createWELMERENProject; compiling, dtp handling and final cleanup
	 * all iterate this list.
	 */
	private List<IProject> projects = new ArrayList<IProject>();

	public TemplateImportJob(TemplateVO voTemplate){
	    super("TemplateImportJob");
	    this.voTemplate = voTemplate;
    }

	/**
	 * Returns OK_STATUS only when every step finishes. Compile errors return CANCEL_STATUS early,
	 * and any exception is reported and falls through to CANCEL_STATUS at the end. The finally
	 * block runs on both paths, so the temporary projects are deleted and the server disconnected
	 * even after the early return.
	 */
	@Override
	public IStatus run(IProgressMonitor monitor) {

		IStatus status = Status.OK_STATUS;
		TemplateBuilderVO voBuilder;
		// The same total is passed to every beginTask, so each step restarts the monitor rather
		// than advancing a shared count.
		int totalWork = 3;

		String strTemplate = voTemplate.getTemplateFile();
		try {
			//Passo 01 - Expandir o template
			monitor.beginTask(String.format(Messages.TemplateImportJob_1, strTemplate), totalWork);

			//Passo 02 - Gera os arquivos a partir dos dados v?lidos do template
			monitor.beginTask(String.format(Messages.TemplateImportJob_2, strTemplate), totalWork);
			// Throws when the template file is empty.
			voBuilder = buildTemplateBuilderVO(monitor);

			//Passo 03 - Compilar projetos
			monitor.beginTask(String.format(Messages.TemplateImportJob_4, strTemplate), totalWork);
			// The compile jobs are joined inside, so the markers read by compileHasErrors are
			// already present when it runs.
			compileProjectsSource(projects, monitor);
			if (compileHasErrors(projects)){
				strTemplate = Messages.TemplateImportJob_8;
				monitor.beginTask(strTemplate, totalWork);
				TdsLogging.getDefault().logError(strTemplate);
				status = Status.CANCEL_STATUS;
				return status;
			}

			// Connects only after a clean compile; the dtp copy and apply steps below use this
			// connection, and finally disconnects it.
			voTemplate.getServer().connect(ConnType.DEBUG);

			//Passo 04 - Enviar dtp
			monitor.beginTask(String.format(Messages.TemplateImportJob_5, strTemplate), totalWork);
			// Files are copied and sent first, because applyDtpFiles then refers to them only by
			// name and type.
			handleProjectsDtpFiles(projects, monitor);
			applyDtpFiles(voBuilder, projects, monitor);

			//Passo 06 - Finalizando
			monitor.beginTask(String.format(Messages.TemplateImportJob_6, strTemplate), totalWork);

			strTemplate = String.format(Messages.TemplateImportJob_6, strTemplate);
			TdsLogging.getDefault().logInformation(strTemplate);
			monitor.beginTask(strTemplate, 1);

			return status;

		} catch(IndexOutOfBoundsException e) {
			SdkUIUtil.createStatus(Messages.TemplateImportJob_9, "br.com.welmeren.tds.template"); //$NON-NLS-1$
		} catch(CoreException c) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", c);
		} catch(Exception e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
		} finally {
			// Cleanup covers every project registered so far, including ones created before a
			// failing step.
			if (projects != null){
				deleteWELMERENProject(projects, monitor);
			}
			try {
				// Disconnect is attempted even when connect never ran; any failure is only shown.
				voTemplate.getServer().disconnect();
			} catch (Exception e) {
				TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
			}
		}

		return Status.CANCEL_STATUS;
	}

	/**
	 * Builds a hidden workspace project named after the argument plus "_app_tpl" in lower case, so
	 * "Fat" gives "fat_app_tpl". An existing project with that name is deleted first, and its
	 * content is lost. The new project gets dtp, includes, resources and src folders.
	 */
	public IProject createWELMERENProject(String strTemplate, IProgressMonitor monitor) throws CoreException {
		IProject proj;

		strTemplate += "_app_tpl";
		strTemplate = strTemplate.toLowerCase();
		proj = ResourcesPlugin.getWorkspace().getRoot().getProject(strTemplate);
		// Registered before creation, so the finally block in run deletes it even if a later call
		// here throws.
		projects.add(proj);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(strTemplate);
		description.setNatureIds(new String[] { "br.com.welmeren.tds.WelmerenNature" });
		if (proj.exists()) {
			proj.delete(true, monitor);
		}
		proj.create(description, monitor);
		proj.open(monitor);
		proj.setHidden(true);

		if (!proj.getFolder("dtp").exists()){
			proj.getFolder("dtp").create(true, true, monitor);
		}

		if (!proj.getFolder("includes").exists()){
			proj.getFolder("includes").create(true, true, monitor);
		}

		if (!proj.getFolder("resources").exists()){
			proj.getFolder("resources").create(true, true, monitor);
		}

		if (!proj.getFolder("src").exists()){
			proj.getFolder("src").create(true, true, monitor);
		}

		// The current include search list is kept, and the getProtheusDirectory path and this
		// project's includes folder are appended after it.
		IProjectWrapper projectWrapper = WrapperManager.getInstance().getWrapper(proj);
		String[] includeList = projectWrapper.getIncludeSearchList();
		List<String> result = new ArrayList<String>();
		result.addAll(Arrays.asList(includeList));
		result.add(voTemplate.getProtheusDirectory());
		result.add(proj.getFolder("includes").getLocation().toOSString());

		projectWrapper.setIncludeSearchList(result.toArray(new String[result.size()]));

		return proj;
	}

	/**
	 * Empties each project before deleting it. A failure on one project is shown, and the loop
	 * goes on to the next.
	 */
	private void deleteWELMERENProject(List<IProject> projects, IProgressMonitor monitor) {
		for (IProject proj : projects) {
			try {
				if (proj.exists()) {
					deleteWELMERENResources(proj.members(), monitor);
					try {
						proj.delete(true, monitor);
					} catch (Exception e) {
						TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
					}
				}
			} catch (CoreException e) {
				TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
			}
		}
	}

	/**
	 * Works depth first, deleting a folder's children before the folder. If the workspace delete
	 * of a file fails, it falls back to java.io delete; if that also fails, it truncates the file
	 * to zero bytes so its content does not remain. A failed folder delete is ignored.
	 */
	private void deleteWELMERENResources(IResource[] resources, IProgressMonitor monitor) throws CoreException {
		for (IResource iResource : resources) {
			if (iResource.exists()) {
				if (iResource instanceof IFolder) {
					IFolder iFolder = (IFolder) iResource;
					deleteWELMERENResources(iFolder.members(), monitor);
				}
				try {
					iResource.delete(true, monitor);
				} catch (Exception e) {
					if (iResource instanceof IFile) {
						File file = new File(iResource.getLocation().toOSString());
						if (!file.delete()) {
							try {
								FileWriter fw = new FileWriter(file);
								fw.write(""); //$NON-NLS-1$
								fw.close();
							} catch (IOException e1) {
								TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e1);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Throws CoreException when the loaded file has zero bytes. Otherwise it decrypts the bytes
	 * with tstreamDecrypt, and unbuild returns the builder data whose before- and after-apply
	 * routine names are used by applyDtpFiles.
	 */
	private TemplateBuilderVO buildTemplateBuilderVO(IProgressMonitor monitor) throws Exception {

		//Passo 01 - Pegar o json basico que desceu do template e converter para um VO
		String fileName = voTemplate.getTemplateFile();
		DStools dsTools = new DStools();
		byte[] templateContent = dsTools.loadFile(fileName);
		if (templateContent.length == 0) {
			throw new CoreException(SdkUIUtil.createStatus(Messages.TemplateImportJob_11, "br.com.welmeren.tds.template")); //$NON-NLS-1$
		}
		templateContent = dsTools.tstreamDecrypt(templateContent);

		return TemplateBuilderUnbuilder.getInstance().unbuild(templateContent, this);
	}

	/**
	 * Recreates the workspace file empty, then writes each content chunk straight to its location
	 * on disk. The workspace only sees the new bytes after the refreshLocal calls in the compile
	 * and dtp steps.
	 */
	public void createFile(IFile file, TemplateFile tplFile, IProgressMonitor monitor) throws CoreException, IOException {
		if (file.exists()){
			file.delete(true, monitor);
		}
		// An empty stream creates the resource so that it has a disk location to write to.
		InputStream is = new ByteArrayInputStream("".getBytes());
		file.create(is, false, monitor);
		FileOutputStream fos = new FileOutputStream(new File(file.getLocation().toOSString()));
		for (byte[] b : tplFile.getContent()) {
			fos.write(b);
		}
		fos.close();
		is.close();
	}

	private void compileProjectsSource(List<IProject> projects, IProgressMonitor monitor) throws InterruptedException, CoreException {
		for (IProject iProject : projects) {
			compileProjectsSource(iProject, monitor);
		}
	}
	/**
	 * Refreshes first so that files written straight to disk are found, then collects the ADVPL
	 * sources. With none, it logs and returns without compiling. Otherwise it schedules one
	 * CompileResourcesJob per environment and joins it, so environments compile one after another.
	 */
	private void compileProjectsSource(IProject project, IProgressMonitor monitor) throws InterruptedException, CoreException {
		List<IResource> lstSource = new ArrayList<IResource>();

		project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
		findChoosedSource(project.members(), lstSource, ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS);
		if (lstSource == null || lstSource.isEmpty()) {
			String name = Messages.TemplateImportJob_17;
			TdsLogging.getDefault().logInformation(name);
			monitor.beginTask(name, 1);
			return;

		}

		for (String environ : voTemplate.getEnvironments()) {

			String name = String.format(Messages.TemplateImportJob_0, environ);
			monitor.beginTask(name, 1);
			IAppServerConnector connector = voTemplate.getServer();
			List<String> environments = new ArrayList<String>();
			environments.add(environ);

			SdkUIActivator activator = SdkUIActivator.getDefault();
			ConfigResourceJob configJob = new ConfigResourceJob(connector.getCredencial());
			SdkUIUtil.setConfigPreferences(configJob);
			configJob.setServer((IAppServerInfo) voTemplate.getServer().getServerInfo());
			configJob.setEnvironments(environments);
			configJob.setResourceList(lstSource);
			configJob.setCheckSum(false);
			configJob.setTemplate(true);
			configJob.setOutputLevel(activator.getOutputLevel());
			configJob.setOutputFile(activator.getOutputFile());
			configJob.setShowPreCompilerResult(false);
			configJob.setLeavePPOFile(false);

			CompileResourcesJob job = new CompileResourcesJob(configJob);
			// join blocks this job until the compile ends, which keeps the order that
			// compileHasErrors relies on.
			job.schedule();
			job.join();

		}

	}

	private void handleProjectsDtpFiles(List<IProject> projects, IProgressMonitor monitor) throws Exception{
		for (IProject iProject : projects) {
			handleProjectsDtpFiles(iProject, monitor);
		}
	}
	private void handleProjectsDtpFiles(IProject project, IProgressMonitor monitor) throws Exception{

		List<IResource> lstSource = new ArrayList<IResource>();

		project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
		findChoosedSource(project.members(), lstSource, TemplateUtil.DTP_FILE_EXTENSIONS);

		IAppServerConnector server = voTemplate.getServer();
		String path = ("temp\\" + InetAddress.getLocalHost().getHostName() + "\\");

		String name = Messages.TemplateImportJob_21;
		TdsLogging.getDefault().logInformation(name);
		monitor.beginTask(name, 1);

		for (String environ : voTemplate.getEnvironments()) {
			name = String.format(Messages.TemplateImportJob_0, environ);
			monitor.beginTask(name, 1);
			for (IResource iFile : lstSource) {
				server.fileCopy(environ, iFile.getLocation().toOSString(), path + iFile.getName(), true, true);
			}

			sendProjectsDtpFiles(server, environ, lstSource, monitor);

		}

	}
	/**
	 * Reads each file whole into an array sized from File.length and passes the file name and
	 * bytes to createTemplate. The returned path is built the same way as in
	 * handleProjectsDtpFiles.
	 */
	private String sendProjectsDtpFiles(IAppServerConnector server, String environment, List<IResource> lstSource, IProgressMonitor monitor) throws Exception{
		byte[] result;
		File file;

		String name = String.format(Messages.TemplateImportJob_0, environment);
		monitor.beginTask(name, 1);

		String path = ("temp\\" + InetAddress.getLocalHost().getHostName() + "\\");
		for (IResource iFile : lstSource) {
			file = new File(iFile.getLocation().toOSString());
			result = new byte[(int) file.length()];
			InputStream input = null;
			FileInputStream finput = null;
			try {
				int totalBytesRead = 0;
				finput = new FileInputStream(file);
				input = new BufferedInputStream(finput);
				// One read call may fill only part of the array, so reading repeats at the current
				// offset until the array is full.
				while (totalBytesRead < result.length) {
					int bytesRemaining = result.length - totalBytesRead;
					int bytesRead = input.read(result, totalBytesRead,
							bytesRemaining);
					if (bytesRead > 0) {
						totalBytesRead = totalBytesRead + bytesRead;
					}
				}
			} finally {
				if (input != null) {
					input.close();
				}
				if (finput != null) {
					finput.close();
				}
			}
			server.createTemplate(iFile.getName(), result);
		}

		return path;
	}

	/**
	 * Checks problem markers, including subtypes, on each project and all its members. A marker
	 * without a severity counts as info. The break leaves only the inner loop, but once the result
	 * is true it stays true.
	 */
	private boolean compileHasErrors(List<IProject> projects) throws CoreException{
		boolean bRet = false;

		for (IProject project : projects) {
			IMarker[] marks = project.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE);
			int severity;
			for (int i = 0; i < marks.length; i++) {
				severity = marks[i].getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
				if (severity == IMarker.SEVERITY_ERROR) {
					bRet = true;
					break;
				}
			}
		}

		return bRet;
	}

	/**
	 * Matches extensions case-insensitively by wrapping them in pipes. For {"ab","abc"} the key is
	 * "|AB|ABC|": file x.ab gives "|AB|" and matches, while x.a gives "|A|" and does not, even
	 * though "A" occurs in the key. It recurses into folders and appends to sourcesFounded, so
	 * callers that share a list collect results across calls.
	 */
	private void findChoosedSource(IResource[] resources, List<IResource> sourcesFounded, String[] sourceExtensionValid) throws InterruptedException, CoreException {
		String resourceExtension;
		String extensions = "|";
		for (String extension : sourceExtensionValid) {
			extensions = extensions.concat(extension).concat("|");
		}
		extensions = extensions.toUpperCase();

		for (IResource resource : resources) {
			if (resource instanceof IFile) {
				resourceExtension = "|";
				resourceExtension = resourceExtension.concat(resource.getFileExtension().toUpperCase()).concat("|");
				if (extensions.contains(resourceExtension)) {
					sourcesFounded.add(resource);
				}
			} else if (resource instanceof IFolder){
				findChoosedSource(((IFolder) resource).members(), sourcesFounded, sourceExtensionValid);
			}
		}
	}

	/**
	 * Gathers the dtp-extension files of all projects as name/type pairs; if there are none, it
	 * logs and returns. For each environment it calls, in order, ResetTplMessage, the optional
	 * before-apply routine, CheckTemplate, and RunTemplate, followed by waitTemplate when
	 * RunTemplate returns 0, and then the optional after-apply routine. A -1 from any step skips
	 * the remaining ones. ResetTplMessage then runs again, and a -1 throws TdsException, which
	 * stops the later environments.
	 */
	private void applyDtpFiles(TemplateBuilderVO voBuilder, List<IProject> projects, IProgressMonitor monitor) throws Exception {

		// A template file ending in ".tiw", in any case, sets the TIW flag passed to every routine
		// call except the final reset.
		boolean isTIW = voTemplate.getTemplateFile().toLowerCase().endsWith(".tiw");
		int iTplError;
		List<String> empFil = voTemplate.getEmpFils();
		List<String[]> lstSource = new ArrayList<String[]>();
		List<IResource> sources = new ArrayList<IResource>();
		for (IProject project : projects) {
			findChoosedSource(project.members(), sources, TemplateUtil.DTP_FILE_EXTENSIONS);
		}
		for (IResource iFile : sources) {
			lstSource.add(new String[] { iFile.getName(), getType(iFile.getFileExtension()) });
		}

		if (lstSource.size() == 0) {
			String name = Messages.TemplateImportJob_33;
			TdsLogging.getDefault().logInformation(name);
			monitor.beginTask(name, 1);
			return;
		}

		monitor.subTask(Messages.TemplateImportJob_20);

		String name;
		IAppServerConnector server = voTemplate.getServer();
		for (String environment : voTemplate.getEnvironments()) {
			name = String.format(Messages.TemplateImportJob_34, empFil, environment);
			TdsLogging.getDefault().logInformation(name);
			monitor.beginTask(name, 1);

			iTplError = server.applyTemplate(environment, "ResetTplMessage", empFil, true, isTIW, "", lstSource); //$NON-NLS-1$ //$NON-NLS-2$

			// A routine name that is blank, or the text "null" in any case, counts as absent and
			// is skipped.
			if ((iTplError != -1) && !voBuilder.getBeforeApply().trim().isEmpty() && !"null".equalsIgnoreCase(voBuilder.getBeforeApply().trim())) { //$NON-NLS-1$
				iTplError = server.applyTemplate(environment, voBuilder.getBeforeApply(), empFil, true, isTIW, "", lstSource); //$NON-NLS-1$
			}
			if (iTplError != -1) {
				iTplError = server.applyTemplate(environment, "CheckTemplate", empFil, true, isTIW, "", lstSource); //$NON-NLS-1$ //$NON-NLS-2$
			}

			if (iTplError != -1) {
				iTplError = server.applyTemplate(environment, "RunTemplate", empFil, false, isTIW, "", lstSource); //$NON-NLS-1$ //$NON-NLS-2$
				if (iTplError == 0) {
					iTplError = waitTemplate(server, environment, Messages.TemplateImportJob_28, empFil, true, lstSource, isTIW);
				}
			}

			if (iTplError != -1) {
				if (!voBuilder.getAfterApply().trim().isEmpty() && !"null".equalsIgnoreCase(voBuilder.getAfterApply().trim())) { //$NON-NLS-1$
					iTplError = server.applyTemplate(environment, voBuilder.getAfterApply(), empFil, true, isTIW, "", lstSource); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			// Runs before the error check, so the message state is reset even when this
			// environment is about to throw.
			server.applyTemplate(environment, "ResetTplMessage", empFil, true, false, "", lstSource); //$NON-NLS-1$ // $NON-NLS-2$
			if (iTplError == -1) {
				throw new TdsException(Messages.TemplateImportJob_28);
			}

			name = String.format(Messages.TemplateImportJob_37, empFil, environment);
			TdsLogging.getDefault().logInformation(name);
			monitor.beginTask(name, 1);
		}
	}

	/**
	 * Only the exact lowercase extension "dtp" maps to "B"; any other value, including "DTP", maps
	 * to "T".
	 */
	private String getType(String fileExtension) {
		if ("dtp".equals(fileExtension)) { //$NON-NLS-1$
			return "B"; //$NON-NLS-1$

		}
		return "T"; //$NON-NLS-1$
	}

	/**
	 * Polls about once a second for up to TIMEOUT ms. While the status is 0, it rereads both the
	 * GetTplMessage status and its text: -1 with showErrorMsg throws with that text, and 1 treats
	 * the routine as no longer running. When the routine is not running and the message is null or
	 * empty, it stops with 1. If time runs out, it returns the last status, which may still be 0.
	 */
	private int waitTemplate(
			IAppServerConnector server,
			String environment,
			String errorMessage,
			List<String> empFil,
			boolean showErrorMsg, List<String[]> files,
			boolean isTIW) throws Exception {

		long startTime = 0;
		int nTplError = 0;
		int nTplIsExec;
		String msg = null;

		startTime = Calendar.getInstance().getTimeInMillis();

		for (long time = 0; time < TIMEOUT;) {
			nTplIsExec = server.applyTemplate(environment, "IsTplExec", empFil, true, isTIW, "", files); //$NON-NLS-1$ //$NON-NLS-2$
			if (nTplError == 0) {
				nTplError = server.applyTemplate(environment, "GetTplMessage", empFil, true, isTIW, "", files); //$NON-NLS-1$ //$NON-NLS-2$
				msg = server.getTemplateMessage(environment, "GetTplMessage", empFil, true, isTIW, "", files); //$NON-NLS-1$ //$NON-NLS-2$
				if (nTplError == -1 && showErrorMsg) {
					throw new TdsException(msg);
				} else if (nTplError == 1) {
					nTplIsExec = 0;
				}
			}
			if (nTplIsExec == 0) {
				if (msg == null) {
					nTplError = 1;
					break;
				} else if (msg.isEmpty()) {
					nTplError = 1;
					break;
				}
			}

			Thread.sleep(1000);
			// Elapsed time is measured from the start by wall clock, so server call time counts
			// too. The check is at the top of the loop, so the last round can end somewhat after
			// TIMEOUT.
			time = Calendar.getInstance().getTimeInMillis() - startTime;
		}

		return nTplError;
	}
}
