package br.com.welmeren.tds.sdk.ui.commands;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.ui.editor.action.IndentCallable;
import br.com.welmeren.tds.server.protheus.connector.LogixServerConnector;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;
import br.com.welmeren.tds.workbench.wrapper.IResourceWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 
 * 
 */
public class IndentSelectedHandler extends AbstractHandler implements IHandler {

	/**
	 * A tree selection indents every file, folder or project in a project with the WELMEREN nature.
	 * Folders and projects are walked recursively. A text selection is passed on to
	 * IndentAllHandler with the same event.
	 */
	@Override
	public final Object execute(final ExecutionEvent event) throws ExecutionException {
		// obtém a seleção
		final ISelection currentSelection = HandlerUtil.getCurrentSelection(event);
		if (currentSelection != null) {
			if (currentSelection instanceof TreeSelection) {
				IStructuredSelection structuredSelection = (IStructuredSelection) currentSelection;
				IProject project = null;
				// The catch sits inside the loop, so a CoreException on one item, such as
				// from hasNature, skips only that item.
				for (Iterator<?> iterator = structuredSelection.iterator(); iterator.hasNext();) {
					Object next = iterator.next();
					try {
						if (next instanceof IResource) {
							IResource resource = (IResource) next;
							project = resource.getProject();
							if (project.hasNature("br.com.welmeren.tds.WelmerenNature")) {
								// identar o projeto
								if (resource instanceof IProject) {
									readProject(project);
								} else if (resource instanceof IFolder) {
									// processa a pasta
									IFolder folder = (IFolder) resource;
									readFolder(folder);
								} else if (resource instanceof IFile) {
									// processa o arquivo diretamente
									IFile source = (IFile) resource;
									indentFile(source);
								}
							}
						}
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			} else if (currentSelection instanceof TextSelection) {
				IndentAllHandler handler = new IndentAllHandler();
				handler.execute(event);
			}
		}
		return null;
	}

	private void readProject(final IProject project) throws CoreException {
		// An inaccessible project, or one without the nature, is skipped with no message.
		if (project.isAccessible() && project.hasNature("br.com.welmeren.tds.WelmerenNature")) {
			final IResource[] members = project.members();
			readMembers(members);
		}
	}

	/**
	 * Walks depth-first. Members that are neither files nor folders are ignored.
	 */
	private void readMembers(final IResource[] members) throws CoreException {
		// Varre o conteúdo da pasta
		for (IResource iResource : members) {
			// se for arquivo...
			if (iResource instanceof IFile) {
				IFile file = (IFile) iResource;
				indentFile(file);
			}
			// se for pasta...
			else if (iResource instanceof IFolder) {
				IFolder folder = (IFolder) iResource;
				readFolder(folder);
			}
		}
	}

	/**
	 * A null or inaccessible folder is skipped.
	 */
	private void readFolder(final IFolder folder) throws CoreException {
		// Verifica se a pasta possui conteúdo
		if (folder != null && folder.isAccessible()) {
			// Lê o conteúdo
			final IResource[] members = folder.members();
			readMembers(members);
		}
	}

	/**
	 * Only files whose wrapper reports a Protheus source extension are indented. Each file gets
	 * its own single-thread executor and submit returns at once, so files are indented
	 * concurrently and in no fixed order.
	 */
	private void indentFile(final IFile iFile) {
		try {
			IResourceWrapper resourceWrapper = WrapperManager.getInstance().getWrapper(iFile);
			if (resourceWrapper != null && resourceWrapper.isSourceFile(SdkUtil.getAllProtheusValidExtensions())) {
				String natureId = inferNatureId(iFile);
				// obtém e executa a ação de indentar o arquivo
				IndentCallable indentAction = new IndentCallable(iFile, natureId);
				ExecutorService executor = Executors.newSingleThreadExecutor();
				executor.submit(indentAction);
				executor.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ADVPL is checked first, so an extension in both lists gets the ADVPL nature. If it is in
	 * neither, the result is "".
	 */
	private String inferNatureId(final IFile iFile) {
		String natureId = "";
		if (isAdvplSourceFile(iFile.getFileExtension())) {
			natureId = "br.com.welmeren.tds.sdk.nature.AdvplNature";
		} else if (isFourglSourceFile(iFile.getFileExtension())) {
			natureId = "br.com.welmeren.tds.sdk.nature.FourglNature";
		}
		return natureId;
	}

	/**
	 * Tells if the file extension is an ADVPL source file.
	 * 
	 * @param extension
	 *            the file extension without the dot(.).
	 * @return {@code true} if it is an ADVPL source file, {@code false}
	 *         otherwise.
	 */
	public boolean isAdvplSourceFile(final String extension) {
		// The extension is upper-cased before lookup and must not be null. A file without an
		// extension throws here, and indentFile catches that.
		return Arrays.asList(ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS).contains(extension.toUpperCase());
	}

	/**
	 * Tells if the file extension is an 4GL source file.
	 * 
	 * @param extension
	 *            the file extension without the dot(.).
	 * @return {@code true} if it is an 4GL source file, {@code false}
	 *         otherwise.
	 */
	public boolean isFourglSourceFile(final String extension) {
		return Arrays.asList(LogixServerConnector.FOURGL_SOURCE_EXTENSIONS).contains(extension.toUpperCase());
	}
}
