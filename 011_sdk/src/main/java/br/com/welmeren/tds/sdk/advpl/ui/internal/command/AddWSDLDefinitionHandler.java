/*
 * Lets the user attach a WSDL address to each selected file. The first lines of every selected
 * file are scanned for a location header to fill a map from file to address. That map is passed to
 * a dialog. After the dialog closes with OK, the handler reads the addresses back from the same
 * map and stores each non-empty one as a persistent property on its file. Any edits the dialog
 * writes into the map are therefore what get saved.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.command;

import br.com.welmeren.tds.sdk.advpl.ui.internal.dialog.ChangeWsdlUrlDefinitionDialog;
import br.com.welmeren.tds.workbench.WorkbenchConstant;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddWSDLDefinitionHandler extends AbstractHandler {

	/**
	 * Prefix that marks the address line. The trimmed text after it becomes the address.
	 */
	private static final String WSDL_LOCATION_HEADER = "WSDL Location";
	/**
	 * Only this many lines at the top of a file are examined.
	 */
	private static final int LINES_TO_SCAN = 10;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IStructuredSelection selection = (IStructuredSelection) HandlerUtil
				.getCurrentSelection(event);
		Map<IFile, String> urls = new HashMap<IFile, String>();

		List<?> list = selection.toList();
		for (Object object : list) {
			if (object instanceof IFile) {
				IFile file = (IFile) object;
				String url = findWsdlUrl(file);
				// A file with no header still gets an entry, with a null value, so the dialog
				// receives every selected file.
				urls.put(file, url);
			}
		}

		ChangeWsdlUrlDefinitionDialog dialog = new ChangeWsdlUrlDefinitionDialog(
				HandlerUtil.getActiveShell(event), urls);

		if (dialog.open() == Window.OK) {
			Set<IFile> keySet = urls.keySet();
			for (IFile file : keySet) {
				String url = urls.get(file);
				// Null or empty addresses are skipped, so an existing stored property is left as
				// it was rather than cleared.
				if (url != null && !url.isEmpty()) {
					try {
						// A failed store is printed, and the loop goes on with the remaining
						// files.
						file.setPersistentProperty(WorkbenchConstant.WSDL_URL_PROPERTY, url);
					} catch (CoreException e) {
						System.err.println(String
								.format("Erro ao tentar adicionar a definição WSDL no arquivo %s.",
										file.getName()));
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		return null;
	}

	/**
	 * Returns the trimmed text after the header on the first matching line, or null if no examined
	 * line matches or the file cannot be read.
	 */
	private String findWsdlUrl(IFile file) {
		String wsdlUrl = null;
		try {
			InputStream contents = file.getContents();
			BufferedInputStream bis = new BufferedInputStream(contents);
			// Decodes with the platform default charset.
			InputStreamReader isr = new InputStreamReader(bis);
			BufferedReader reader = new BufferedReader(isr);
			try {
				int lines = LINES_TO_SCAN;

				String line = null;
				// The counter is checked after readLine. With lines = 10, lines one to ten pass;
				// the eleventh line is read but fails 0 > 0 and is not examined. The loop also
				// ends at the first match or at end of file.
				while (wsdlUrl == null && (line = reader.readLine()) != null && lines-- > 0) {
					line = line.trim();
					if (line.trim().startsWith(WSDL_LOCATION_HEADER)) {
						// Example: "WSDL Location   abc" yields "abc".
						line = line.substring(WSDL_LOCATION_HEADER.length()).trim();
						wsdlUrl = line;
					}
				}
			} finally {
				// Closing the outermost reader also closes the streams beneath it.
				reader.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return wsdlUrl;
	}
}
