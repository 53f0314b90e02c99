/*
 * Imports a project from a line-based description file into the workspace. First validProject
 * reads the file into the ordered processItems list: "group" lines become project items, while
 * "project" and "folder" lines become folder items whose paths are built from a stack of open
 * names, and "file" lines become file items. Then processItemsFromProject walks that list. The
 * first item fixes currentProject through defineProject; each folder item becomes the target for
 * the file items after it, and files are either copied on disk or linked. The public run method
 * sequences both phases and finally adds the project nature and refreshes.
 */
package br.com.welmeren.tds.sdk.importproject;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.wrapper.WrapperUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * Classe para processar o import do projeto.
 * 
 */
public class ImportProjectProcess {
	/**
	 * Each value equals the length of a keyword plus its space ("file ", "group ", "folder ",
	 * "project "), the same prefix lengths that the parsing methods cut with literal numbers.
	 */
	private static final int FILE_LENGTH = 5;
	private static final int GROUP_LENGTH = 6;
	private static final int FOLDER_LENGTH = 7;
	private static final int PROJECT_LENGTH = 8;

	/**
	 * Filled by validProject in file order with no duplicate paths, then read in that same order
	 * by processItemsFromProject.
	 */
	private List<ItemProject> processItems;
	/**
	 * Either a project, or the folder the user selected as root; folder paths are resolved against
	 * it.
	 */
	private IResource currentProject;

	/**
	 * Processa a importação dos itens do projeto.
	 * 
	 * @param root
	 *            indica o recurso raiz.
	 * @param isImportAsNewProject
	 *            indica se a importação cria um novo projeto.
	 * @param projName
	 *            arquivo do projeto selecionado pelo usuário.
	 * @param includeList
	 *            lista dos diretórios de include.
	 * @param copyWorspace
	 *            copia os itens para o workspace.
	 * @param overwrite
	 *            sobrescreve os arquivos e pastas existentes no workspace.
	 * @param monitor
	 *            monitor de progresso.
	 * @return <code>Status</code> resultado.
	 * @throws IOException
	 *             exceção de I/O.
	 * @throws TdsException
	 *             exceção em nomes inválidos.
	 */
	public final IStatus run(final IResource root, final boolean isImportAsNewProject, final String projName,
			final String[] includeList, final boolean copyWorspace, final boolean overwrite,
			final IProgressMonitor monitor) throws IOException, TdsException {

		// The list is created fresh on every run, so items from an earlier import never leak into
		// this one.
		this.processItems = new ArrayList<ItemProject>();

		monitor.beginTask(String.format(Messages.ImportProjectProcess_0, projName), 1);
		monitor.worked(1);
		// A parse failure returns a non-OK status, so nothing is created in the workspace.
		IStatus status = this.validProject(projName);

		if (status.isOK()) {
			monitor.beginTask(String.format(Messages.ImportProjectProcess_1, projName), processItems.size());
			// Cleared so that the first processed item goes through defineProject.
			this.setCurrentProject(null);
			status = processItemsFromProject(root, projName, isImportAsNewProject, includeList, copyWorspace, overwrite,
					monitor);

			if (getCurrentProject() instanceof IProject) {
				try {
					WrapperUtil.getWrapper((IProject) getCurrentProject()).addNature("br.com.welmeren.tds.WelmerenNature");
					// Files copied with FileUtils go straight to disk, so the refresh is what
					// makes them visible as workspace resources.
					this.getCurrentProject().refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
				} catch (Exception e) {
					// This replaces the aggregated item status, so the nature or refresh error
					// becomes the result.
					status = createStatus(e);
				}
			}
		}

		monitor.done();

		return status;
	}

	private IStatus processItemsFromProject(final IResource root, final String projName,
			final boolean isImportAsNewProject, final String[] includeList, final boolean copyWorspace,
			final boolean overwrite, final IProgressMonitor monitor) {
		// Each failing item is added as a child, and the MultiStatus then takes the worst child
		// severity.
		MultiStatus status = new MultiStatus("br.com.welmeren.tds.sdk", IStatus.OK, "Importação de projetos", null);
		IFolder currentFolder = null;
		SubProgressMonitor subProgressMonitor = new SubProgressMonitor(monitor, 1);

		for (int itemIndex = 0; itemIndex < this.processItems.size(); itemIndex++) {
			ItemProject item = this.processItems.get(itemIndex);

			try {
				// This holds only for the first item, unless defineProject left no project set.
				if (getCurrentProject() == null) {
					this.defineProject(item, isImportAsNewProject, root, includeList, overwrite, subProgressMonitor);

					// If no project could be defined, no item can be placed, so the loop stops
					// with that one error.
					if (!item.getStatus().isOK()) {
						status.add(item.getStatus());
						return status;
					}
				}

				// Project-type items fall through both branches; they only serve to define the
				// project.
				if (item.getType() == IResource.FOLDER) {
					currentFolder = processFolder(currentFolder, item, subProgressMonitor);
				} else if (item.getType() == IResource.FILE) {
					// Files are created in the folder from the most recent folder item.
					processFile(currentFolder, item, projName, copyWorspace, subProgressMonitor);
				}
			} catch (Exception e) {
				// An unexpected exception marks only this item as an error and the loop goes on
				// with the next one.
				item.setStatus(this.createStatus(e));
				status.add(item.getStatus());
			}
		}

		return status;
	}

	private void processFile(final IFolder currentFolder, final ItemProject item, final String projName,
			final boolean copyWorspace, final SubProgressMonitor subProgressMonitor) throws Exception {
		Path prjFullPath = new Path(projName);
		// sem unidade (ex.: sistemas não Windows) o prefixo fica vazio
		String prjDrive = prjFullPath.getDevice() == null ? "" : prjFullPath.getDevice();

		// Copy mode writes a real file into the workspace location; the other branch only creates
		// a link to the original location.
		if (copyWorspace) {
			IFile advplFile = currentFolder.getFile(item.getName());

			try {
				IPath source = item.getPhysicalName();
				// Example: drive "C:" and name "dev/a.prw" give "C:/dev/a.prw".
				source = Path.fromOSString(prjDrive + "/").append(source);

				FileUtils.copyFile(source.toFile(), advplFile.getRawLocation().toFile());
			} catch (IOException e) {
				// A failed copy is only a warning on the item, and the import carries on.
				item.setStatus(this.createStatus(IStatus.WARNING, e.getLocalizedMessage()));
			}
		} else {
			String pathAsString = prjDrive + item.getPhysicalName();
			IPath path = new Path(pathAsString);
			IFile advplFile = currentFolder.getFile(item.getName());

			// The check ignores case, so "A.PRW" on disk blocks linking "a.prw".
			File file = this.getPhysycalFile(advplFile);

			if (file == null) {
				advplFile.createLink(path, IResource.NONE, subProgressMonitor);
			} else {
				item.setStatus(this.createStatus(IStatus.WARNING,
						String.format(Messages.ImportProjectProcess_3, advplFile.getFullPath())));
			}
		}
	}

	private IFolder processFolder(final IFolder currentFolder, final ItemProject item,
			final SubProgressMonitor subProgressMonitor) throws Exception {

		IFolder ret = null;
		// Folder paths already include every enclosing name, so the lookup is relative to the
		// current project or folder.
		String folderName = item.getPhysicalName().toOSString();

		if (this.getCurrentProject() instanceof IFolder) {
			ret = ((IFolder) this.getCurrentProject()).getFolder(folderName);
		} else {
			ret = ((IProject) this.getCurrentProject()).getFolder(folderName);
		}

		if (!ret.exists()) {
			ret = this.createFolder(item, ret, subProgressMonitor);
		} else {
			// Existing folders are reused and flagged with a warning, not recreated.
			item.setStatus(this.createStatus(IStatus.WARNING,
					String.format(Messages.ImportProjectProcess_4, ret.getFullPath())));
		}

		return ret;
	}

	private IFolder createFolder(final ItemProject item, final IFolder folder,
			final SubProgressMonitor subProgressMonitor) throws Exception {
		IFolder newFolder = folder;
		String folderNameOriginal = item.getPhysicalName().toOSString();

		// Reached on recursion, or when the folder appeared after the caller checked. The name
		// gets "(1)" appended and the project prefix removed, e.g. "/P/src" becomes "/src(1)". If
		// that also exists the next call yields "/src(1)(1)".
		if (newFolder.exists()) {
			IProject project = (IProject) this.getCurrentProject();
			String folderName = newFolder.getFullPath().toPortableString() + "(1)";
			folderName = folderName.replaceAll(project.getFullPath().toPortableString(), "");

			TdsLogging.getDefault()
					.logWarning(String.format(Messages.ImportProjectProcess_5, folderNameOriginal, folderName));

			newFolder = project.getFolder(folderName);
			newFolder = this.createFolder(item, newFolder, subProgressMonitor);
		} else {
			// a nested folder's parents come first, e.g. "P/src" before "P/src/lib"
			if (newFolder.getParent() instanceof IFolder && !newFolder.getParent().exists()) {
				this.createFolder(item, (IFolder) newFolder.getParent(), subProgressMonitor);
			}
			// The create call fails if the resource already exists, since force is false.
			newFolder.create(false, true, subProgressMonitor);
		}

		return newFolder;
	}

	/**
	 * Any Throwable, including a missing file or a rejected name, is turned into an error status,
	 * so a caller sees a status rather than an exception. A rejected name stops parsing at that
	 * line.
	 */
	private IStatus validProject(final String projectFileName) throws IOException, TdsException {
		IStatus status = Status.OK_STATUS;
		try {
			FileReader fileReader = new FileReader(projectFileName);
			BufferedReader reader = new BufferedReader(fileReader);

			// Stack of open group, project and folder names; each is pushed on its own line and
			// popped by its "end".
			List<String> path = new ArrayList<String>();
			ItemProject itemProject;
			this.processItems.clear();

			try {
				String strLine;
				while ((strLine = reader.readLine()) != null) {
					itemProject = null;
					strLine = strLine.trim();

					if (strLine.toLowerCase().startsWith("group ")) {
						itemProject = this.validGroup(strLine, path);
					}

					if (strLine.toLowerCase().startsWith("project ")) {
						itemProject = this.validProjectGroup(strLine, path);
					}

					if (strLine.toLowerCase().startsWith("folder ")) {
						itemProject = this.validFolderGroup(strLine, path);
					}

					if (strLine.toLowerCase().startsWith("file ")) {
						itemProject = this.validFileGroup(strLine, path);
						// The file's own "end" is consumed here, so it never pops the enclosing
						// folder from the path.
						this.findNextToken(reader, "end");
					}

					// Any line starting with "end" counts, and an empty stack is left unchanged.
					if (strLine.toLowerCase().startsWith("end") && path.size() > 0) {
						path.remove(path.size() - 1);
					}

					// Adds the item unless its path duplicates an earlier one; null items, such as
					// unmatched lines, are ignored.
					itemProject = this.checkItemProject(itemProject);
				}
			} finally {
				fileReader.close();
				reader.close();
			}
		} catch (Throwable e) {
			status = createStatus(e);
		}

		return status;
	}

	private ItemProject validGroup(final String strLine, final List<String> path) throws TdsException {
		String rootName = strLine.substring(6);
		// Separators become underscores so the name stays one segment, e.g. "a\b/c" becomes
		// "a_b_c".
		rootName = rootName.replaceAll("\\\\", "_");
		rootName = rootName.replaceAll("/", "_");

		IStatus status = ResourcesPlugin.getWorkspace().validateName(rootName, IResource.PROJECT);

		if (!status.isOK()) {
			rootName = Messages.ImportProjectProcess_7;
			throw new TdsException(String.format(Messages.ImportProjectProcess_8, rootName));
		}

		ItemProject itemProject = new ItemProject(IResource.PROJECT);
		itemProject.setPhysicalName(Path.fromOSString(rootName));

		path.add(rootName);

		return itemProject;
	}

	private ItemProject validProjectGroup(final String strLine, final List<String> path) throws TdsException {
		String newProjName = strLine.substring(8);
		newProjName = newProjName.replaceAll("\\\\", "_");
		newProjName = newProjName.replaceAll("/", "_");

		IStatus status = ResourcesPlugin.getWorkspace().validateName(newProjName, IResource.PROJECT);

		if (!status.isOK()) {
			newProjName = Messages.ImportProjectProcess_9;
			throw new TdsException(String.format(Messages.ImportProjectProcess_8, newProjName));
		}

		// A nested project is imported as a folder named only by itself, without the enclosing
		// path.
		ItemProject itemProject = new ItemProject(IResource.FOLDER);
		itemProject.setPhysicalName(Path.fromPortableString(newProjName));

		path.add(newProjName);

		return itemProject;
	}

	private ItemProject validFolderGroup(final String strLine, final List<String> path) throws TdsException {
		String folderName = strLine.substring(7);
		folderName = folderName.replaceAll("\\\\", "_");
		folderName = folderName.replaceAll("/", "_");

		IStatus status = ResourcesPlugin.getWorkspace().validateName(folderName, IResource.FOLDER);

		if (!status.isOK()) {
			folderName = Messages.ImportProjectProcess_13;
			throw new TdsException(String.format(Messages.ImportProjectProcess_14, folderName));
		}

		ItemProject itemProject = new ItemProject(IResource.FOLDER);
		// Example: path ["P","src"] and line "folder lib" give "P/src/lib", and "lib" is pushed.
		itemProject.setPhysicalName(Path.fromOSString(this.getPath(path) + folderName));

		path.add(folderName);

		return itemProject;
	}

	private String getPath(final List<String> path) {
		String result = "";

		for (String folder : path) {
			// Every name is followed by "/", so the result ends with a separator, and an empty
			// stack gives "".
			result += folder + "/";
		}

		return result;
	}

	private ItemProject validFileGroup(final String strLine, final List<String> path) {
		// The file name is taken verbatim, with no separator replacement or name validation.
		String fullName = strLine.substring(5);

		ItemProject itemProject = new ItemProject(IResource.FILE);
		itemProject.setPhysicalName(Path.fromOSString(fullName));

		return itemProject;
	}

	private ItemProject checkItemProject(final ItemProject itemProject) {
		ItemProject ret = itemProject;
		if (itemProject != null) {
			for (int itemIndex = 0; itemIndex < this.processItems.size(); itemIndex++) {
				ItemProject item = this.processItems.get(itemIndex);

				// Paths are compared in portable form and ignore case, so "P/Src" duplicates
				// "p/src".
				if (item.getPhysicalName().toPortableString()
						.equalsIgnoreCase(itemProject.getPhysicalName().toPortableString())) {
					// The warning goes on the discarded item, which is not added to the list.
					itemProject.setStatus(this.createStatus(IStatus.WARNING, Messages.ImportProjectProcess_19));
					ret = null;
					break;
				}
			}

			if (ret != null) {
				this.processItems.add(itemProject);
			}
		}

		return ret;
	}

	private IStatus createStatus(final Throwable error) {
		// The cause's message is preferred, because wrapping exceptions often carry a generic
		// message.
		String message = (error.getCause() == null ? error.getMessage() : error.getCause().getMessage());

		return createStatus(IStatus.ERROR, message, error);
	}

	private IStatus createStatus(final int level, final String message) {
		return createStatus(level, message, null);
	}

	private IStatus createStatus(final int level, final String message, final Throwable error) {
		return new Status(level, "br.com.welmeren.tds.sdk", IStatus.OK, message, error);
	}

	private void findNextToken(final BufferedReader reader, final String token) throws IOException {
		String strLine;
		do {
			// Reads up to and including the first line equal to the token after trimming and
			// ignoring case, or to the end of input.
			strLine = reader.readLine();
		} while (strLine != null && !strLine.trim().equalsIgnoreCase(token));
	}

	private IProject createProject(final String projName, final boolean overwrite, final IProgressMonitor monitor)
			throws CoreException, IOException {

		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(projName);
		IProject proj = null;
		proj = ResourcesPlugin.getWorkspace().getRoot().getProject(projName);

		File file = this.getPhysycalFile(proj);

		// Without overwrite, a name clash yields a name such as "Name_yyyyMMdd_hhmmss" (hh is the
		// 12-hour clock). The call recurses, so that name is checked again too.
		if (file != null && file.exists() && !overwrite) {
			String time = new SimpleDateFormat("yyyyMMdd_hhmmss").format(Calendar.getInstance().getTime());
			String projNameDuplicado = String.format("%s_%s", projName, time);
			proj = createProject(projNameDuplicado, overwrite, monitor);
			TdsLogging.getDefault()
					.logWarning(String.format(Messages.ImportProjectProcess_21, projName, projNameDuplicado));
		} else {
			if (file != null && file.exists() && overwrite) {
				// With overwrite the old project and directory are removed before the project is
				// created.
				if (proj.exists()) {
					proj.delete(true, true, monitor);
				}
				FileUtils.deleteDirectory(file);
			}

			proj.create(description, monitor);
		}

		return proj;
	}

	private File getPhysycalFile(final IResource target) throws CoreException {
		// Scans the parent's disk directory by name ignoring case; null means nothing on disk
		// matches.
		File container = target.getParent().getRawLocation().toFile();

		for (File file : container.listFiles()) {
			if (file.getName().equalsIgnoreCase(target.getName())) {
				return file;
			}
		}

		return null;
	}

	private void defineProject(final ItemProject firstElement, final boolean isImportAsNewProject,
			final IResource root, final String[] includeItens, final boolean overwrite,
			final IProgressMonitor monitor) {

		try {
			// Only a leading group names the project; otherwise a project with the name from the
			// message bundle is used.
			if (firstElement.getType() == IResource.PROJECT) {
				if (root == null || root instanceof IWorkspaceRoot) {
					this.defineCurrentProject(root, firstElement, isImportAsNewProject, includeItens, overwrite,
							monitor);
				} else {
					// se estiver selecionando uma pasta, definir o projeto
					// corrente como o proprio root
					this.setCurrentProject(root);
					WrapperUtil.getWrapper(this.getCurrentProject().getProject()).setIncludeSearchList(includeItens);
				}
			} else {
				ItemProject ip = new ItemProject(IResource.PROJECT);
				ip.setPhysicalName(Path.fromPortableString(Messages.ImportProjectProcess_22));
				this.defineCurrentProject(root, ip, isImportAsNewProject, includeItens, overwrite, monitor);
			}
		} catch (Exception e) {
			// The error is shown and also stored on the item; the caller checks that item and
			// stops the import.
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e.getLocalizedMessage());
			firstElement.setStatus(createStatus(e));
		}
	}

	private void defineCurrentProject(final IResource root, final ItemProject firstElement,
			final boolean isImportAsNewProject, final String[] includeItens, final boolean overwrite,
			final IProgressMonitor monitor) throws CoreException, IOException {

		IProject project = null;

		// A new import creates or renames a project from the item name, while otherwise the root's
		// project is reused.
		if (isImportAsNewProject) {
			project = this.createProject(firstElement.getName(), overwrite, monitor);
		} else {
			project = root.getProject();
		}

		this.setCurrentProject(project);

		if (project != null) {
			// The project is opened before the include list is set, because newly created projects
			// are closed.
			project.open(new NullProgressMonitor());
			WrapperUtil.getWrapper(project).setIncludeSearchList(includeItens);
		}
	}

	/**
	 * @return projeto/pasta atual que deve processado.
	 */
	public final IResource getCurrentProject() {
		return currentProject;
	}

	private void setCurrentProject(final IResource currentProject) {
		this.currentProject = currentProject;
	}

	/**
	 * @return os itens a serem processados.
	 */
	public List<ItemProject> getProcessItems() {
		return this.processItems;
	}
}
