package br.com.welmeren.tds.debug.ui.launcher.tab.dialog;

import br.com.welmeren.tds.debug.launcher.LauncherVariable;
import br.com.welmeren.tds.startup.StartupUtil;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class DialogsUtil {

	public static final String SMARTCLIENT_URL_MAC_P11 = "/Contents/MacOS/smartClient";

	public static final String SMARTCLIENT_URL_MAC_P10 = "/Contents/MacOS/welmerenSmartClient";

	private DialogsUtil() {

	}

	public static LauncherVariable openLauncherVariablesDialog() {
		LauncherVariable value = null;
		// The dialog allows a single selection. open() blocks until it closes, so the result below
		// is null when the user cancels or picks nothing.
		Shell shell = new Shell(Display.getDefault());
		LauncherVariableDialog dialog = new LauncherVariableDialog(shell, false);

		dialog.open();
		value = dialog.getSelectedVariable();
		shell.dispose();

		return value;
	}

	/**
	 * Resolve o caminho para o executável do SmartClient com base na plataforma e
	 * presença de arquivos.
	 *
	 * @param pathFile : caminho original do arquivo
	 *
	 * @return caminho possivelmente modificado
	 */
	public static String resolvePathFile(String pathFile) {
		// Only a macOS ".app" bundle is rewritten. Elsewhere a null path is returned as is, but on
		// macOS a null path throws.
		if (StartupUtil.isMac() && pathFile.endsWith(".app")) {
			// For example, "/Applications/x.app" becomes
			// "/Applications/x.app/Contents/MacOS/welmerenSmartClient". That is kept only when the
			// file exists; otherwise the bundle path is returned unchanged.
			String smartClientMac = pathFile + SMARTCLIENT_URL_MAC_P10;
			File file = new File(smartClientMac);
			if (file.exists()) {
				pathFile = smartClientMac;
			}
		}
		return pathFile;
	}

	/**
	 * Define o caminho padrão para seleção.
	 *
	 * @return string com o caminho
	 */
	public static String defineFilterPath() {
		// The user's home directory is used on macOS and the working directory on other platforms.
		return StartupUtil.isMac() ? System.getProperty("user.home") : System.getProperty("user.dir");
	}
}
