/*
 * Runs a PDoc export as an Eclipse job. run creates the output folder and builds one page process
 * for each selected format; for bootstrap and html it also adds an index process placed after that
 * page process. It then calls the processes one by one on the job's own thread. The input file
 * list is gathered once, by the first prepare call, and the same list goes to every page process.
 * Any exception becomes an ERROR status, and the monitor is always closed.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.pdoc.PDocExportAttributes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job de geração de documentação PDoc.
 */
public class ExportPdocJob extends Job {

	/**
	 * Holds the export options: formats, output path, folder layout, overwrite flag, template
	 * settings and selected resources.
	 */
	private PDocExportAttributes attributes;

	/**
	 * Stays null until the first page-process prepare call fills it.
	 */
	private ArrayList<IFile> resources;

	/**
	 * Construtor.
	 * 
	 * @param name
	 *            Nome do Job.
	 */
	protected ExportPdocJob(String name) {
		super(name);
		// Marks this as a user job, so the platform reports its progress to the user.
		setUser(true);
		setSystem(false);
	}

	public ExportPdocJob(final PDocExportAttributes attributes) {
		this(Messages.ExportPdocJob_0);

		this.attributes = attributes;
	}

	public IStatus run(IProgressMonitor monitor) {
		IStatus status = Status.OK_STATUS;

		try {
			List<Callable<IStatus>> procs = new ArrayList<Callable<IStatus>>();

			File outputFolder = attributes.getOutputPath().toFile();
			if (!outputFolder.exists()) {
				if (!outputFolder.mkdirs()) {
					throw new Exception(String
							.format("Não foi possível inicializar a pasta de saída. Pasta: %s", outputFolder.getAbsolutePath()));
				}
			}

			ExportPdocProcess process = null;
			ExportPdocIndexProcess indexProcess = null;
			// Each format is an independent flag, so several can be on and each adds its own
			// process; process keeps only the latest one, which is used to attach the index
			// process.
			if (attributes.isMarkupFormat()) {
				process = prepareProcess(procs, monitor, "markup", "md");
			}

			if (attributes.isMarkdownFormat()) {
				process = prepareProcess(procs, monitor, "markdown", "md");
			}

			if (attributes.isMarkdownConfluenceFormat()) {
				process = prepareProcess(procs, monitor, "confluence", "confluence");
			}

			if (attributes.isBootstrapFormat()) {
				process = prepareProcess(procs, monitor, "bootstrap", "html");
				// The index process is added to procs after its page process, so it runs later in
				// the sequential loop.
				indexProcess = prepareIndexProcess(procs, monitor, "bootstrap", "html");
				process.setIndexProcess(indexProcess);
			}

			if (attributes.isHtmlFormat()) {
				process = prepareProcess(procs, monitor, "html", "html");
				indexProcess = prepareIndexProcess(procs, monitor, "html", "html");
				process.setIndexProcess(indexProcess);
			}

			if (attributes.isHelpFormat()) {
				// Help output is given an empty extension.
				process = prepareProcess(procs, monitor, "help", "");
			}

			if (attributes.isCustomFormat()) {
				process = prepareCustomProcess(procs, monitor, "custom", "custom");
			}

			// Resources can still be null here only when no format flag is set, since every
			// page-process prepare call creates the list.
			if (resources == null) 	throw new Exception(Messages.ExportPdocJob_6);

			// Counts one unit per process per file, plus one. For example, html (page and index)
			// plus markdown with 10 files gives 3 × 10 + 1 = 31.
			int steps = procs.size() * resources.size();
			monitor.beginTask(Messages.ExportPdocJob_12, steps + 1);

			for (Callable<IStatus> proc : procs) {
				status = proc.call();
				// The loop stops at the first process that returns a non-OK status, so later
				// processes do not run.
				if (!status.isOK())
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk", e.getMessage(), e);
		} finally {
			monitor.done();
		}

		return status;
	}

	private ExportPdocProcess prepareCustomProcess(
			List<Callable<IStatus>> procs,
			IProgressMonitor monitor, 
			String template,
			String outpuExtesion) 
	{
	    // Unlike prepareProcess, this collects only resources that are files; selected folders and
	    // projects are not expanded.
	    if (resources == null) {
			resources = new ArrayList<IFile>();

			for (IResource resource : attributes.getResourceList()) {
				if (resource instanceof IFile) {
					resources.add((IFile) resource);
				}
			}
		}
	    
		File outputFolder = attributes.getOutputPath().toFile();
		ExportPdocProcess process = new ExportPdocProcess(monitor, template);
		process.setOutputFolder(outputFolder);
		process.setFolderByFormat(attributes.isFolderByFormat());
		process.setFolderByProject(attributes.isFolderByProject());
		process.setInvertFolder(attributes.isInvertFolder());
		process.setOverwrite(attributes.isOverwrite());
		process.setResources(resources);
		process.setTemplatePathAsString(attributes.getTemplatePathAsString());
		process.setOutputExtension(outpuExtesion);
		procs.add(process);

		// This method is reached only when the custom flag is set, so the attributes' template
		// name replaces the template path set above. loadTemplates uses it as the template folder
		// when it is non-empty.
		if (attributes.isCustomFormat()) {
			process.setTemplatePathAsString(attributes.getTemplateName());
		}
		
		return process;
	}
	
	/**
	 * Index processes get no resource list; they render from the entries held in their own maps.
	 */
	private ExportPdocIndexProcess prepareIndexProcess(List<Callable<IStatus>> procs, IProgressMonitor monitor, String template, String outpuExtesion) 
	{
			
		File outputFolder = attributes.getOutputPath().toFile();
		ExportPdocIndexProcess indexProcess = new ExportPdocIndexProcess(monitor, template);
		indexProcess.setOutputFolder(outputFolder);
		indexProcess.setFolderByFormat(attributes.isFolderByFormat());
		indexProcess.setFolderByProject(attributes.isFolderByProject());
		indexProcess.setInvertFolder(attributes.isInvertFolder());
		indexProcess.setOverwrite(attributes.isOverwrite());
		indexProcess.setOutputExtension(outpuExtesion);
		indexProcess.setTemplatePathAsString(attributes.getTemplatePathAsString());
		procs.add(indexProcess);
		
		return indexProcess;
	}
	
	private ExportPdocProcess prepareProcess(List<Callable<IStatus>> procs, IProgressMonitor monitor, String template, String outpuExtesion) {
				
		if (resources == null) {
			resources = new ArrayList<IFile>();

			for (IResource resource : attributes.getResourceList()) {
				if (resource instanceof IFile) {
					resources.add((IFile) resource);
				} else if (resource instanceof IProject) {
					IProject project = (IProject) resource;
					try {
						// Projects and folders are expanded recursively through findMembers. A
						// CoreException skips only that container, and the rest of the selection
						// is still read.
						IResource[] members = project.members();
						findMembers(members);
					} catch (CoreException e1) {
						e1.printStackTrace();
					}
				} else if (resource instanceof IFolder) {
					IFolder folder = (IFolder) resource;
					try {
						IResource[] members = folder.members();
						findMembers(members);
					} catch (CoreException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

		File outputFolder = attributes.getOutputPath().toFile();
		ExportPdocProcess process = new ExportPdocProcess(monitor, template);
		process.setOutputFolder(outputFolder);
		process.setFolderByFormat(attributes.isFolderByFormat());
		process.setFolderByProject(attributes.isFolderByProject());
		process.setInvertFolder(attributes.isInvertFolder());
		process.setOverwrite(attributes.isOverwrite());
		process.setResources(resources);
		process.setTemplatePathAsString(attributes.getTemplatePathAsString());
		process.setOutputExtension(outpuExtesion);
		procs.add(process);
		
		return process;
	}

	private void findMembers(IResource[] members) {
		for (IResource member : members) {
			// Skips inaccessible and hidden members and any name starting with a dot, such as
			// .project, then adds files and recurses into folders and projects.
			if (member.isAccessible() && !member.isHidden() && !member.getName().startsWith(".")) {
				if (member instanceof IFile) {
					resources.add((IFile) member);
				} else if (member instanceof IFolder) {
					IFolder folder = (IFolder) member;
					try {
						IResource[] childrens = folder.members();
						findMembers(childrens);
					} catch (CoreException e) {
						e.printStackTrace();
					}
				} else if (member instanceof IProject) {
					IProject project = (IProject) member;
					try {
						findMembers(project.members());
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
