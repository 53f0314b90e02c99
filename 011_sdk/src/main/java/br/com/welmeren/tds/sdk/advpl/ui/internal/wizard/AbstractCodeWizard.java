/*
 * Base wizard for code generation: it holds the shared CodeAssistantVO that its pages fill in,
 * then builds one ADVPL source from it on finish. Finishing resolves the target folder and file
 * name, renders the template content, formats it with the project's formatter preferences, writes
 * the file and opens it in an editor. Subclasses set the template type on the attributes and then
 * call this doFinish.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.formatter.AdvplFormatterScript;
import br.com.welmeren.tds.sdk.advpl.ui.internal.templates.CodeAssistantTemplateSupport;
import br.com.welmeren.tds.sdk.source.FileFactory;
import br.com.welmeren.tds.sdk.source.FileVO;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.ui.wizard.ProgressWizard;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.dltk.core.PreferencesLookupDelegate;
import org.eclipse.dltk.ui.formatter.FormatterException;
import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.text.edits.TextEdit;

/**
 * Classe base para a criação dos Wizard de codigo.
 */
public class AbstractCodeWizard extends ProgressWizard {

	/**
	 * Filled in by the wizard pages and read at finish time; it is handed in by the caller and
	 * never replaced.
	 */
	private final CodeAssistantVO attributes;
	{
		/*
		 * Executa o processamento das paginas sem usar o ProgressMonitor.
		 */
		setNeedsProgressMonitor(false);
	}

	/**
	 *
	 * @param attributes
	 */
	public AbstractCodeWizard(final CodeAssistantVO attributes) {
		this.attributes = attributes;
	}

	/**
	 *
	 * @return
	 */
	static String getTitle() {
		// Static, so subclass versions hide this one rather than override it; subclasses get read
		// by reflection in CodeWizardNode.
		return null;
	}

	/**
	 *
	 * @return
	 */
	static String getDescription() {
		return null;
	}

	/**
	 * @return the attributes
	 */
	public CodeAssistantVO getAttributes() {
		return attributes;
	}

	public String getWindowTitle() {
		// This always resolves to this class's static getTitle, which returns null, so the title
		// here is WIZARD_TITLE alone; subclasses wanting their own title override getWindowTitle.
		final String title = getTitle();
		if (title == null) {
			return CodeAssistantVO.WIZARD_TITLE;
		}
		return CodeAssistantVO.WIZARD_TITLE.concat(": ").concat(title);
	}

	protected void doFinish(final IProgressMonitor monitor) throws CoreException {
		monitor.beginTask(Messages.AbstractCodeWizard_1, 10);
		try {
			final IPath path = new Path(getAttributes().sourcePath);
			IResource targetFolder = SdkUIUtil.findResource(path);
			// The file name is sourceName plus ".prw", e.g. "new_source2" gives "new_source2.prw".
			FileVO fileVO = new FileVO(targetFolder, getAttributes().sourceName.concat(".prw"), monitor);

			FileFactory fileFactory = new FileFactory();
			IFile file = fileFactory.getFile(fileVO);

			CodeAssistantTemplateSupport ts = new CodeAssistantTemplateSupport(getAttributes());
			// The template content depends on the attributes, including the templateType that
			// subclasses set before calling this method.
			String content = ts.resolver(file);

			AdvplFormatterScript formatterScript = new AdvplFormatterScript();
			final IProject scriptProject = file.getProject();
			Map<String, String> preferences = formatterScript
					.retrievePreferences(new PreferencesLookupDelegate(scriptProject));
			// Uses "\n" as the line delimiter and the formatter settings looked up for the target
			// file's project.
			IScriptFormatter scriptFormatter = formatterScript.createFormatter("\n", preferences);

			try {
				// Formats the whole text from offset 0 at indent level 0, then applies the edit to
				// a scratch document to get the formatted string.
				final TextEdit text = scriptFormatter.format(content, 0, content.length(), 0);
				final IDocument document = new Document(content);
				text.apply(document);
				content = document.get();

			} catch (FormatterException | BadLocationException e) {
				// If formatting fails, the unformatted template content is still written.
				e.printStackTrace();
			}
			fileVO.setContent(new StringBuilder(content));
			fileFactory.createFile(fileVO);

			SdkUIUtil.openFile(getShell(), monitor, file);

		} catch (final IOException e) {
			IStatus status = SdkUIUtil.createStatus(e, "br.com.welmeren.tds.sdk.ui");
			// Only IOException is wrapped into a CoreException here; other failures propagate
			// unchanged.
			throw new CoreException(status);
		}
	}
}
