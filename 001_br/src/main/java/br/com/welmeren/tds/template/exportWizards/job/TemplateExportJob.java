/*
 * Exports a template file as an Eclipse job, running each step on one shared settings object in a
 * fixed order. It can first save a descriptor. It then compiles the selected sources through a
 * compile job, waits for that job, and returns a cancel status if any listed file has an error
 * marker. Next it makes a temporary folder in the last project, links the dtp files into it and
 * rewrites the settings' dtp list to the linked names, which the later tree walk matches against,
 * so linking must come before generation. The walk turns matching project files into a template
 * object tree; the built bytes go through DStools.tstreamEncrypt and are written to the template
 * path, and the temporary folder is deleted whatever the outcome.
 */
package br.com.welmeren.tds.template.exportWizards.job;

import br.com.welmeren.tds.sdk.jobs.compile.CompileResourcesJob;
import br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateBuilderUnbuilder;
import br.com.welmeren.tds.template.TemplateBuilderVO;
import br.com.welmeren.tds.template.TemplateContainer;
import br.com.welmeren.tds.template.TemplateExportVO;
import br.com.welmeren.tds.template.TemplateFile;
import br.com.welmeren.tds.template.TemplateFileUtil;
import br.com.welmeren.tds.template.TemplateFolder;
import br.com.welmeren.tds.template.TemplateProject;
import br.com.welmeren.tds.template.TemplateUtil;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.IWrapperManager;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import com.welmeren.tdstools.DStools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class TemplateExportJob extends Job {

	/**
	 * Export settings read by every step; copyDtpFiles also rewrites the dtp list held here, and
	 * buildResourcesIntoTemplate later depends on that change.
	 */
	private final TemplateExportVO voTemplate;

	public TemplateExportJob(final TemplateExportVO voTemplate) {
		super("TemplateExportJob");
		this.voTemplate = voTemplate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IStatus run(final IProgressMonitor monitor) {
		// The same total of 3 units is passed to every beginTask call in this method.
		final int totalWork = 3;
		IFolder aFolder = null;
		try {
			if (voTemplate.isSaveDescriptor()) {
				// The descriptor path is the template path with "desc" appended, so "a.tpl"
				// becomes "a.tpldesc".
				voTemplate.setDescriptorFile(voTemplate.getTemplateFile() + "desc");
				voTemplate.saveDescriptorToFile();
			}
			monitor.beginTask(String.format(br.com.welmeren.tds.template.Messages.TemplateExportJob_1,
					voTemplate.getTemplateFile()), totalWork);

			/*
			 * Compila os fontes
			 */
			this.compileSources(monitor);
			// Runs only after compileSources has joined the compile job, so the markers checked
			// here come from the finished build.
			if (compileHasErrors()) {
				final String message = br.com.welmeren.tds.template.Messages.TemplateExportJob_2;
				// The failure message is shown as the task name and also logged before the job
				// returns a cancel status.
				monitor.beginTask(message, totalWork);
				TdsLogging.getDefault().logError(message);
				return Status.CANCEL_STATUS;
			}

			/*
			 * Cria a pasta dtp
			 */
			aFolder = createDtpDir(monitor);

			/*
			 * Recupera os arquivos dtp
			 */
			copyDtpFiles(aFolder, monitor);

			/*
			 * Gera o arquivo .tpl
			 */
			generateTemplateFile(monitor);

			monitor.beginTask(String.format(br.com.welmeren.tds.template.Messages.TemplateExportJob_3,
					voTemplate.getTemplateFile()), totalWork);
			TdsLogging.getDefault().logInformation(
					String.format(br.com.welmeren.tds.template.Messages.TemplateExportJob_3, voTemplate.getTemplateFile()));

			return Status.OK_STATUS;

		} catch (final InterruptedException e) {
			// Reached when the join in compileSources is interrupted; the task name is switched to
			// a cancel message.
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
			monitor.beginTask(br.com.welmeren.tds.template.Messages.TemplateExportJob_4, totalWork);
			return Status.CANCEL_STATUS;
		} catch (CoreException | IOException | URISyntaxException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
			return Status.CANCEL_STATUS;
		} catch (Throwable t) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", t);
			return Status.CANCEL_STATUS;
		} finally {
			try {
				// The null check covers the case of no projects, where createDtpDir returns null.
				if (aFolder != null && aFolder.exists()) {
					// Deletes the temporary folder with force and keep-history both true, whether
					// export succeeded or failed.
					aFolder.delete(true, true, monitor);
				}
			} catch (CoreException e1) {
				TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e1);
			}
		}
	}

	/**
	 * Reports true when any project holds an error-severity problem marker (IMarker.SEVERITY_ERROR)
	 * on a file that is in the source list. Markers on folders, projects or files outside
	 * the list are ignored.
	 */
	private boolean compileHasErrors() throws CoreException {
		boolean error = false;
		final List<IResource> list = voTemplate.getSources();
		for (final IProject project : voTemplate.getProjects()) {
			// Includes subtypes of PROBLEM and uses infinite depth, so markers anywhere in the
			// project tree are checked.
			final IMarker[] marks = project.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE);
			for (int i = 0; i < marks.length; i++) {
				// A marker with no severity attribute defaults to INFO and is never counted as an
				// error.
				final int severity = marks[i].getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
				if (severity == IMarker.SEVERITY_ERROR && marks[i].getResource() instanceof IFile
						&& list.contains(marks[i].getResource())) {
					error = true;
					// The break leaves only the inner loop; later projects are still scanned, but
					// the flag stays true once it is set.
					break;
				}
			}
		}
		return error;
	}

	/**
	 * Creates a folder named "dtp" plus the current time in milliseconds in the last project and
	 * returns it. It returns null when there are no projects.
	 */
	private IFolder createDtpDir(final IProgressMonitor monitor) throws CoreException {
		IFolder aFolder = null;
		for (final IProject project : voTemplate.getProjects()) {
			// Each pass overwrites the handle, so only the last project's folder is kept; the name
			// is "dtp" followed by the current clock value in milliseconds.
			aFolder = project.getFolder("dtp" + System.currentTimeMillis());
		}
		if (aFolder != null) {
			// A folder with the same name could already exist, so it is deleted before create,
			// which would otherwise find it in place.
			if (aFolder.exists()) {
				aFolder.delete(true, monitor);
			}
			aFolder.create(true, true, monitor);
		}
		return aFolder;
	}

	/**
	 * Compila os fontes informados.
	 *
	 * @param monitor
	 * @throws InterruptedException
	 * @throws CoreException
	 */
	private void compileSources(final IProgressMonitor monitor) throws InterruptedException, CoreException {
		monitor.subTask(br.com.welmeren.tds.template.Messages.TemplateExportJob_5);
		// monta o job de compilacao
		final IAppServerConnector connector = this.voTemplate.getServer();
		final List<String> environments = new ArrayList<String>();
		environments.add(this.voTemplate.getEnvironment());

		final SdkUIActivator activator = SdkUIActivator.getDefault();
		final List<IResource> list = new ArrayList<IResource>();
		for (final IResource source : voTemplate.getSources()) {
			// Drops dtp and dbf files, ignoring case; a resource with no extension gives null
			// here, fails both checks and is kept.
			if (!"dtp".equalsIgnoreCase(source.getFileExtension()) && !"dbf".equalsIgnoreCase(source.getFileExtension())) {
				list.add(source);
			}
		}

		// The compile configuration uses the connector's credential and server, the single chosen
		// environment, checksum on, and the output level and file from the SDK UI activator.
		final ConfigResourceJob configJob = new ConfigResourceJob(connector.getCredencial());
		SdkUIUtil.setConfigPreferences(configJob);
		configJob.setServer((IAppServerInfo) connector.getServerInfo());
		configJob.setEnvironments(environments);
		configJob.setResourceList(list);
		configJob.setCheckSum(true);
		configJob.setOutputLevel(activator.getOutputLevel());
		configJob.setOutputFile(activator.getOutputFile());

		final CompileResourcesJob job = new CompileResourcesJob(configJob);
		// schedule then join blocks this job until compilation ends; join throws
		// InterruptedException if the wait is interrupted.
		job.schedule();
		job.join();
	}

	private void copyDtpFiles(final IFolder outDir, final IProgressMonitor monitor)
			throws CoreException, URISyntaxException, IOException {
		// The dtp files are linked once, into the one folder made by createDtpDir.
		if (outDir != null) {
			copyDtpFiles(outDir, outDir.getProject(), monitor);
		}
	}

	private void copyDtpFiles(final IFolder outDir, final IProject project, final IProgressMonitor monitor)
			throws CoreException, URISyntaxException, IOException {
		final List<String> dtps = voTemplate.getDtpFiles();

		int i = 0;
		for (final String dtp : dtps) {
			final IPath path = new Path(dtp);
			// The link takes only the last path segment as its name, so "C:/x/a.dtp" becomes the
			// file "a.dtp" directly under outDir.
			final IFile file = outDir.getFile(path.lastSegment());
			// Uses update flags 0 and no progress monitor.
			file.createLink(path, 0, null);
			// Replaces the list entry in place by index with the linked file's string form, the
			// value that buildResourcesIntoTemplate compares against; the list from getDtpFiles
			// must therefore accept set.
			dtps.set(i, file.toString());
			i++;
		}
	}

	private void generateTemplateFile(final IProgressMonitor monitor) throws IOException, CoreException {
		TdsLogging.getDefault().logInformation(br.com.welmeren.tds.template.Messages.TemplateExportJob_6);
		monitor.beginTask(br.com.welmeren.tds.template.Messages.TemplateExportJob_7, 1);

		final TemplateBuilderVO vo = new TemplateBuilderVO();

		final IWrapperManager wrapperManager = WrapperManager.getInstance();
		for (final IProject project : voTemplate.getProjects()) {
			final IProjectWrapper proj = wrapperManager.getWrapper(project);
			// These setters write to the same builder on every pass, so with several projects the
			// last project's values remain, while each project still adds its own TemplateProject.
			vo.setAfterApply(proj.getAfterApply());
			vo.setBeforeApply(proj.getBeforeApply());
			vo.setGroupName(project.getPersistentProperty(TemplateUtil.QN_TPL_GROUPNAME));
			vo.setIcon(project.getPersistentProperty(TemplateUtil.QN_TPL_ICON));
			vo.setId(project.getPersistentProperty(TemplateUtil.QN_TPL_ID));
			vo.setOutPut(project.getPersistentProperty(TemplateUtil.QN_TPL_OUTPUT));
			vo.setPalmName(project.getPersistentProperty(TemplateUtil.QN_TPL_PALMNAME));
			// The version written into the template is always "8.0".
			vo.setVersion("8.0");
			final TemplateProject tplProject = new TemplateProject();
			tplProject.setName(project.getName());

			/*
			 * Depois vaminhar no projeto e procurar pelos fontes de nossa lista
			 */
			buildResourcesIntoTemplate(project.members(), tplProject);

			/*
			 * Adiciona o projeto ao template
			 */
			vo.addProject(tplProject);
		}

		final List<byte[]> conteudo = TemplateBuilderUnbuilder.getInstance().build(vo);

		final List<Byte> listByte = new ArrayList<Byte>();

		// Joins the built chunks into one array in order, so chunks of 3 and 2 bytes give a single
		// 5-byte array.
		for (final byte[] valor : conteudo) {
			for (final byte element : valor) {
				listByte.add(Byte.valueOf(element));
			}
		}
		byte[] dadosArquivo = new byte[listByte.size()];
		for (int i = 0; i < listByte.size(); i++) {
			dadosArquivo[i] = listByte.get(i);
		}

		final DStools dsTools = new DStools();
		// The whole assembled array goes through tstreamEncrypt in one call, and the result is
		// what gets written.
		dadosArquivo = dsTools.tstreamEncrypt(dadosArquivo);

		/*
		 * Cria o arquivo de template
		 */
		final File arquivo = new File(voTemplate.getTemplateFile());

		// Any existing file at the template path is deleted and created again before writing.
		if (arquivo.exists()) {
			arquivo.delete();
		}
		arquivo.createNewFile();

		/*
		 * Escreve as informações no arquivo de template
		 */
		try (final FileOutputStream novoArquivo = new FileOutputStream(arquivo)) {
			for (final byte dado : dadosArquivo) {
				novoArquivo.write(dado);
			}
		}
	}

	/**
	 * Compara o conteúdo de uma pasta com o conteúdo que deve participar do
	 * <code>TemplateProject</code>.
	 *
	 * @param members      conteúdo da pasta
	 * @param tplContainer vo do template
	 * @throws CoreException
	 */
	private void buildResourcesIntoTemplate(final IResource[] members, final TemplateContainer tplContainer)
			throws CoreException {
		for (final IResource resource : members) {
			if (resource instanceof IFile) {
				// A file is taken if it is a listed source, if its string form matches a linked
				// dtp entry, or if its extension is "ch" in any case, so every ch file in the
				// project is included.
				if (voTemplate.getSources().contains(resource) || voTemplate.getDtpFiles().contains(resource.toString())
						|| "ch".equalsIgnoreCase(resource.getFileExtension())) {
					final IFile file = (IFile) resource;

					/*
					 * Verifica se a pasta existe e cria caso não exista.
					 */
					final String[] paths = file.getFullPath().segments();
					TemplateContainer tplParent = tplContainer;
					TemplateFolder tplFolder = new TemplateFolder();
					for (int i = 1; i < paths.length - 1; i++) {
						final String path = paths[i];
						tplFolder = new TemplateFolder();
						tplFolder.setName(path);
						tplFolder.setVssPath("");
						tplParent = (TemplateFolder) tplParent.addResource(tplFolder);
					}

					/*
					 * Cria o vo do atual arquivo
					 */
					final TemplateFile tplFile = new TemplateFile();
					tplFile.setName(resource.getName());
					tplFile.setLastModified(resource.getLocalTimeStamp());
					final byte[] bytes = TemplateFileUtil.read(resource.getLocation().toOSString());
					final List<byte[]> content = new ArrayList<byte[]>();
					content.add(bytes);
					// The stored content is the file's bytes followed by a one-space chunk.
					content.add(" ".getBytes());
					tplFile.setContent(content);
					// The size is the file's length on disk and does not include the added space,
					// so a 100-byte file has 101 bytes of content and a recorded size of 100.
					tplFile.setContentSize(new File(resource.getLocation().toOSString()).length());
					// Type 'B' applies only to the exact lowercase extension "dtp"; every other
					// file, including "DTP", is marked 'T'.
					tplFile.setFileType("dtp".equals(resource.getFileExtension()) ? 'B' : 'T');
					tplParent.addResource(tplFile);
				}
			} else if (resource instanceof IFolder) {
				// Recurses with the same container, not a folder node, because the folder nesting
				// is rebuilt from each file's full path.
				buildResourcesIntoTemplate(((IFolder) resource).members(), tplContainer);
			}
		}
	}
}
