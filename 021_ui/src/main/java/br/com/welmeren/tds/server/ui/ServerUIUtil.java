package br.com.welmeren.tds.server.ui;

import br.com.welmeren.tds.server.IServerInfo;

import java.net.InetAddress;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Utilitários de interface do plug-in de servidores.
 */
public final class ServerUIUtil {

	private ServerUIUtil() {
	}

	/**
	 * Cria um status de aviso com a mensagem, registra no log e o apresenta ao usuário.
	 */
	public static IStatus createStatus(final String message) {
		final IStatus status = new Status(IStatus.WARNING, ServerUIActivator.PLUGIN_ID, message);
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.SHOW);
		return status;
	}

	/**
	 * Cria um status de erro com a exceção, registra no log e o apresenta ao usuário.
	 */
	public static IStatus createStatus(final Exception exception) {
		final IStatus status = new Status(IStatus.ERROR, ServerUIActivator.PLUGIN_ID, exception.getMessage(), exception);
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.SHOW);
		return status;
	}

	/**
	 * Listener de SWT.Verify que aceita somente dígitos.
	 */
	public static Listener verifyNumbersOnlyListener() {
		return event -> event.doit = event.text.chars().allMatch(Character::isDigit);
	}

	/**
	 * Verdadeiro quando o endereço do servidor é esta máquina.
	 */
	public static boolean isLocalhost(final IServerInfo server) {
		try {
			final InetAddress address = InetAddress.getByName(server.getAddress().getHost());
			return address.isLoopbackAddress() || InetAddress.getLocalHost().equals(address);
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * Abre a seleção de pasta e retorna o caminho escolhido, ou null se cancelada.
	 */
	public static String openFolderDialog(final Shell shell, final String title, final String initial) {
		final DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setText(title);
		dialog.setFilterPath(initial);
		return dialog.open();
	}
}
