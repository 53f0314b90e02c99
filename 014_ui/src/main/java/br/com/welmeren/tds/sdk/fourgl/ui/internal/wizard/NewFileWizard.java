/*
 * Wizard that creates a 4GL source (.4gl) or form (.per) file in the workspace. One FunctionVO is
 * shared with its single page, which writes the user's input into it as controls change, and init
 * hands that page the workbench selection so it can prefill the folder. On finish, doFinish reads
 * the value object, fills in the extension, resolves the matching new-file template into the file
 * content and passes a FileVO to FileFactory, which creates the file in the target folder,
 * optionally as a link.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.fourgl.support.NewFileTemplateSupport;
import br.com.welmeren.tds.sdk.fourgl.ui.Messages;
import br.com.welmeren.tds.sdk.fourgl.ui.internal.templates.FourglTemplateManager;
import br.com.welmeren.tds.sdk.fourgl.vo.FunctionVO;
import br.com.welmeren.tds.sdk.source.FileFactory;
import br.com.welmeren.tds.sdk.source.FileVO;
import br.com.welmeren.tds.ui.wizard.ProgressWizard;

import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public final class NewFileWizard extends ProgressWizard implements INewWizard {
	/*****************************************************************************
	 * Private Attributes
	 ****************************************************************************/

	private final NewFileWizardPage newFileWizardPage;

	/**
	 * The wizard and its page hold this same instance, so whatever the page stores here is what
	 * doFinish reads.
	 */
	private final FunctionVO valueObject = new FunctionVO();

	/*****************************************************************************
	 * Constants
	 ****************************************************************************/

	private static final String NEW_SOURCE_TEMPLATE = "br.com.welmeren.tds.sdk.fourgl.ui.source.new";

	private static final String NEW_DISPLAY_TEMPLATE = "br.com.welmeren.tds.sdk.fourgl.ui.display.new";

	/*****************************************************************************
	 * Constructor
	 ****************************************************************************/

	/** Constructor Default */
	public NewFileWizard() {
		super();

		newFileWizardPage = new NewFileWizardPage(valueObject);

		setWindowTitle(Messages.NewFileWizard_0);
	}

	/*****************************************************************************
	 * Methods Public
	 */
	@Override
	public void addPages() {
		addPage(newFileWizardPage);
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		newFileWizardPage.setSelection(selection);
	}

	/*****************************************************************************
	 * Methods Protected
	 ****************************************************************************/
	@Override
	protected void doFinish(final IProgressMonitor monitor) throws CoreException {
		String fileName = valueObject.getName();
		String pathLink = valueObject.getReferencePath();

		// monta nome classe
		if (!fileName.contains(".")) {
			if (valueObject.isDisplay()) {
				fileName += ".per";
			} else {
				fileName += ".4gl";
			}
		}

		// monta conteudo
		final StringBuilder content = new StringBuilder();

		final FourglTemplateManager templateManager = new FourglTemplateManager();

		Template template = null;
		if (valueObject.isDisplay()) {
			// The template id follows the same display flag as the extension, so a .per file gets
			// the display template and a .4gl file the source template.
			template = templateManager.getCodeTemplate().findTemplateById(NEW_DISPLAY_TEMPLATE);
		} else {
			template = templateManager.getCodeTemplate().findTemplateById(NEW_SOURCE_TEMPLATE);
		}

		// The template pattern, together with the value object, becomes the whole file content, so
		// every field set on the page must already be in place here.
		final NewFileTemplateSupport templateSupport = new NewFileTemplateSupport(valueObject, template.getPattern());
		content.append(templateSupport.resolve());

		// A non-empty reference path becomes the full link path with a backslash and the file name
		// appended, e.g. "C:\inc" with "main.4gl" gives "C:\inc\main.4gl"; an empty path stays
		// empty.
		if (pathLink.length() > 0) {
			pathLink += "\\" + fileName;
		}

		// Obtem o workspace
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot root = workspace.getRoot();

		// Obtem o workspace folder
		final IResource targetFolder = root.findMember(new Path(valueObject.getTargetFolder()));

		final FileVO fileVO = new FileVO(targetFolder, fileName, monitor, content);
		// The link flag and link path go along with the file, and FileFactory receives both.
		fileVO.setCreateLink(valueObject.isReference());
		fileVO.setPathLink(pathLink);

		final FileFactory fileFactory = new FileFactory();
		try {
			fileFactory.createFile(fileVO);
		} catch (final IOException e) {
			e.printStackTrace();
			// The IOException is wrapped in an error CoreException carrying this plugin's id, so
			// it leaves doFinish as the exception the method declares.
			throw new CoreException(new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk.fourgl.ui", e.getMessage(), e));
		}
	}
}
