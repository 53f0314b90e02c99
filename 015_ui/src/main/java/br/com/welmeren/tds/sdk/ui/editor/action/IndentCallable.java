/*
 * Re-indents one workspace file and writes the result back, returning a status instead of
 * throwing. It finds the formatter factory for the given nature and reads the file into a document
 * using the file's charset. It then turns the project's formatter preferences into indenting-only
 * ones and formats the whole text. When the formatter returns an edit, it applies the edit and
 * saves the file, keeping local history.
 */
package br.com.welmeren.tds.sdk.ui.editor.action;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.PreferencesLookupDelegate;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.text.edits.TextEdit;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;

/**
 * Indents a whole source file with the indenting-only settings of its language's formatter and saves it.
 */
public class IndentCallable implements Callable<IStatus> {

	private final IFile file;
	private final String natureId;

	public IndentCallable(final IFile file, final String natureId) {
		this.file = file;
		this.natureId = natureId;
	}

	@Override
	public IStatus call() {
		final String name = file.getFullPath().toString();
		try {
			final IScriptFormatterFactory factory = DLTKUILanguageManager.getFormatterFactory(natureId);
			// With no formatter registered for the nature, a warning is logged and a cancel status
			// is returned, and the file is left untouched.
			if (factory == null) {
				TdsLogging.getDefault().logWarning(String.format(Messages.IndentCallable_3, name));
				return Status.CANCEL_STATUS;
			}
			TdsLogging.getDefault().logInformation(String.format(Messages.IndentCallable_2, name));
			// The same charset decodes the contents and encodes them again, so the saved bytes
			// keep the file's encoding.
			final String charset = file.getCharset();
			final Document document;
			try (InputStream contents = file.getContents()) {
				document = new Document(new String(contents.readAllBytes(), charset));
			}
			// Preferences are looked up for the file's project, then passed through
			// changeToIndentingOnly before the formatter is built with the document's line
			// delimiter.
			final Map<String, String> preferences = factory.changeToIndentingOnly(
					factory.retrievePreferences(new PreferencesLookupDelegate(file.getProject())));
			final IScriptFormatter formatter = factory
					.createFormatter(TextUtilities.getDefaultLineDelimiter(document), preferences);
			// The whole document is formatted, from offset 0 and with a starting indent of 0.
			final TextEdit edit = formatter.format(document.get(), 0, document.getLength(), 0);
			// A null edit means there is nothing to change: the file is not rewritten, but success
			// is still logged and returned.
			if (edit != null) {
				edit.apply(document);
				file.setContents(new ByteArrayInputStream(document.get().getBytes(Charset.forName(charset))),
						IResource.KEEP_HISTORY, null);
			}
			TdsLogging.getDefault().logInformation(String.format(Messages.IndentCallable_4, name));
			return Status.OK_STATUS;
		} catch (Exception e) {
			TdsLogging.getDefault().logError(String.format(Messages.IndentCallable_5, name, e.getMessage()));
			return new Status(IStatus.ERROR, SdkUIActivator.PLUGIN_ID, e.getMessage(), e);
		}
	}
}
