package br.com.welmeren.tds.debug.ui;

import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.debug.ui.launcher.tab.dialog.DialogsUtil;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Helpers shared by the debug UI.
 */
public final class DebugUIUtil {

	private DebugUIUtil() {
	}

	/**
	 * @return the AdvPL target of the selected debug context, else the first live AdvPL target;
	 *         null when there is none.
	 */
	public static AdvPLDebugTarget getCurrentDebugTarget() {
		IAdaptable context = DebugUITools.getDebugContext();
		if (context != null) {
			IDebugElement element = context.getAdapter(IDebugElement.class);
			if (element != null && element.getDebugTarget() instanceof AdvPLDebugTarget) {
				return (AdvPLDebugTarget) element.getDebugTarget();
			}
		}
		return DebugUtil.getAdvPLDebugTarget();
	}

	public static void showErrorDialog(final String message) {
		Display display = DebugUtil.getAvailableDisplay();
		display.syncExec(() -> MessageDialog.openError(display.getActiveShell(), Messages.DebugUIUtil_1, message));
	}

	/**
	 * The parameters go to the SmartClient as -A arguments, split on blanks outside double quotes.
	 * 
	 * @return the error text, or null when the parameters are valid.
	 */
	public static String validateProgramParameters(final String parameters) {
		if (parameters != null && (parameters.length() - parameters.replace("\"", "").length()) % 2 != 0) { //$NON-NLS-1$ //$NON-NLS-2$
			return Messages.DebugUIUtil_0;
		}
		return null;
	}

	/**
	 * @return the SmartClient chosen in the file system, or null when cancelled.
	 */
	public static String openSmartClientSystemDialog(final SelectionEvent event, final Shell shell) {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		dialog.setFilterPath(DialogsUtil.defineFilterPath());
		String path = dialog.open();
		return path == null ? null : DialogsUtil.resolvePathFile(path);
	}

	public static void openEditorFor(final IWorkbenchPage page, final IFile file) throws IOException, PartInitException {
		if (file == null || !file.exists()) {
			throw new IOException(Messages.DebugUIUtil_2);
		}
		IDE.openEditor(page, file);
	}

	/**
	 * Opens (or brings to front) the editor of the coverage source.
	 * 
	 * @return its text editor, or null when the source is gone or not shown in a text editor.
	 */
	public static ITextEditor getTextEditor(final CoverageSourceProcess sourceProcess) throws PartInitException {
		IFile file = sourceProcess.getSourceFile();
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (file == null || !file.exists() || window == null || window.getActivePage() == null) {
			return null;
		}
		IEditorPart editor = IDE.openEditor(window.getActivePage(), file, false);
		return editor == null ? null : editor.getAdapter(ITextEditor.class);
	}
}
