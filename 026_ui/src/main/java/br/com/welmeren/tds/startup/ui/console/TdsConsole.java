/*
 * Routes log messages from the shared logging service to an Eclipse console and, when a message
 * carries a plugin id, also to the workbench status manager. A single instance registers itself as
 * a listener when it is created. Each incoming message becomes a console line written
 * asynchronously on the UI thread, with exceptions expanded into stack traces and cause chains.
 * Consoles are kept one per title. When the main console is first created it prints a version
 * banner, which is decorated between early December and early January.
 */
package br.com.welmeren.tds.startup.ui.console;

import br.com.welmeren.tds.startup.log.ILoggingListener;
import br.com.welmeren.tds.startup.log.LogMessage;
import br.com.welmeren.tds.startup.log.MessageKind;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.startup.ui.Messages;
import br.com.welmeren.tds.startup.ui.StartupUIActivator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.internal.console.ConsoleView;
import org.eclipse.ui.statushandlers.StatusManager;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

public final class TdsConsole implements ILoggingListener {
	/* Single-Check para garantir uma única instância dessa classe */
	private static TdsConsole instance = null;
	/**
	 * Console view found in the active page and pinned by this class; it stays null until a write
	 * finds the view open.
	 */
	private ConsoleView consoleView;
	private ConsoleWrapper mainConsole;
	private static final String CONSOLE_TITLE = "WELMEREN Developer Studio";// $NON-NLS-1$
	/**
	 * Holds one wrapper per title; the main console is the entry stored under CONSOLE_TITLE.
	 */
	private Map<String, ConsoleWrapper> consoleMap = new HashMap<String, ConsoleWrapper>();

	private static final String OPER_CANCEL_USER = Messages.TdsConsole_1;

	private TdsConsole() {
		// Because registration happens here, constructing the instance starts the listening, not
		// the first use of a console.
		TdsLogging.getDefault().addListener(this);
	}

	private void initConsoleView() {
		IWorkbenchWindow fWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (fWindow != null) {
			IViewPart consolePart = fWindow.getActivePage().findView(IConsoleConstants.ID_CONSOLE_VIEW);
			if (consolePart != null) {
				consoleView = (ConsoleView) consolePart;
				consoleView.setPinned(true);
			}
		}
	}

	public static TdsConsole getDefault() {
		if (instance == null) {
			instance = new TdsConsole();
		}

		return instance;
	}

	public ConsoleWrapper getMainConsole() {
		if (mainConsole == null) {
			// Runs on the first call only. The banner is queued through log and runs later on the
			// UI thread, so when this call comes from inside log, the triggering message is
			// printed before the banner.
			mainConsole = getConsoleWrapper(CONSOLE_TITLE);
			showTdsIntro(StartupUIActivator.getDefault().getBundle());
		}

		return mainConsole;
	}

	public ConsoleWrapper getConsoleWrapper(final String consoleTitle) {
		ConsoleWrapper consoleWrapper = null;
		// A repeated title returns the cached wrapper, so every writer using one title shares the
		// same streams.
		if (consoleMap.containsKey(consoleTitle)) {
			consoleWrapper = consoleMap.get(consoleTitle);
		} else {
			consoleWrapper = new ConsoleWrapper(consoleTitle);
			consoleMap.put(consoleTitle, consoleWrapper);
		}

		return consoleWrapper;
	}

	public void logCancel() {
		log(OPER_CANCEL_USER, MessageKind.MSG_INFORMATION);
	}

	public void showCancel(String pluginId) {
		logCancel();
		// A cancellation goes to the console as information and to the error log with CANCEL
		// severity, without any dialog.
		showStatus(pluginId, IStatus.CANCEL, OPER_CANCEL_USER, StatusManager.LOG);
	}

	/*
	 * (non-JavaDoc)
	 * 
	 * @see
	 * br.com.welmeren.tds.startup.log.ILoggingListener#log(br.com.welmeren.tds.startup
	 * .log.LogMessage[])
	 */
	public void log(LogMessage[] messages) {
		// A message without a plugin id goes only to the console; one with a plugin id also
		// becomes a status. An IllegalStateException is not expanded, and the message text is
		// logged at its level instead. Null entries are skipped.
		for (LogMessage logMessage : messages) {
			if (logMessage != null) {
				Throwable exception = logMessage.getException();
				if (logMessage.getPluginId() == null) {
					if (exception != null
							&& !(exception instanceof IllegalStateException)) {
						logError(logMessage.getException());
					} else {
						log(logMessage.getMessage(), logMessage.getLevel());
					}
				} else {
					if (exception != null
							&& !(exception instanceof IllegalStateException)) {
						showError(logMessage.getPluginId(),
								logMessage.getException());
					} else {
						show(logMessage.getPluginId(), logMessage.getMessage(),
								logMessage.getLevel());
					}
				}

			}
		}
	}

	private void log(final String message, final MessageKind level) {
		// Console writes must run on the display thread. asyncExec queues them, so the caller
		// never waits and lines keep their queue order.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				MessageConsoleStream cs = getMainConsole().getStream(level);
				// The first write only looks for the view. From the next write on,
				// activate-on-write follows the view's pinned state.
				if (consoleView == null) {
					initConsoleView();
				} else {
					cs.setActivateOnWrite(consoleView.isPinned());
				}

				cs.println(level.getPrepend() + message);
			}
		});
	}

	private void logDefault(String message) {
		log(message, MessageKind.MSG_DEFAULT);
	}

	private void logInformation(String message) {
		log(message, MessageKind.MSG_INFORMATION);
	}

	private void logWarning(String message) {
		log(message, MessageKind.MSG_WARNING);
	}

	private void logError(String message) {
		log(message, MessageKind.MSG_ERROR);
	}

	private void logError(Throwable e) {
		// Prints "class: message" and then each stack frame. For a cause it prints an indented
		// message line, then recurses into the cause's own trace, and stops at a throwable with no
		// cause.
		logError(String.format("%s: %s", e.getClass().getName(), e.getMessage()));// $NON-NLS-1$
		logPrintStackTrace(e.getStackTrace());
		if (e.getCause() != null) {
			logError(String.format("\t\t%s", e.getCause().getMessage()));// $NON-NLS-1$
			logError(e.getCause());
		}
	}

	private void show(String pluginId, String message, MessageKind level) {
		// The level decides the status style. Information and default are only logged, a warning
		// is also shown, and an error blocks the user with a dialog.
		switch (level) {
		case MSG_INFORMATION:
			showInformation(pluginId, message);
			break;
		case MSG_WARNING:
			showWarning(pluginId, message);
			break;
		case MSG_ERROR:
			showError(pluginId, message);
			break;
		case MSG_DEFAULT:
		default:
			showDefault(pluginId, message);
			break;
		}
	}

	private void showDefault(String pluginId, String message) {
		logDefault(message);
		showStatus(pluginId, IStatus.OK, message, StatusManager.LOG);
	}

	private void showInformation(String pluginId, String message) {
		logInformation(message);
		showStatus(pluginId, IStatus.INFO, message, StatusManager.LOG);
	}

	private void showWarning(String pluginId, String message) {
		logWarning(message);
		showStatus(pluginId, IStatus.WARNING, message, StatusManager.LOG | StatusManager.SHOW);
	}

	private void showError(String pluginId, String message) {
		logError(message);
		showStatus(pluginId, IStatus.ERROR, message, StatusManager.LOG | StatusManager.BLOCK);
	}

	private void showError(String pluginId, Throwable throwable) {
		logError(throwable);
		showStatus(pluginId, IStatus.ERROR, throwable, StatusManager.LOG | StatusManager.BLOCK);
	}

	public void showTdsIntro(Bundle bundle) {
		log(getTdsIntro(bundle, CONSOLE_TITLE).toString(), MessageKind.MSG_DEFAULT);
	}

	
	/**
	 * Retorna o cabeçalho do WELMEREN Developer Studio
	 * @param bundle Bundle com n status activator que deve conter a data de geração
	 * @param title título exibido no cabeçalho
	 * @return StringBuffer com o texto pronto para exibição
	 */
	public static StringBuffer getTdsIntro(Bundle bundle, String title) {
		StringBuffer sb = new StringBuffer();
		Date current  = Calendar.getInstance().getTime();
		String textBase[] = getTdsBanner(bundle, title);

		// em janeiro, o período de festas começou no ano anterior
		int natalYear = current.getMonth() == 0 ? current.getYear() - 1 : current.getYear();
		Date natalStart = new Date(natalYear, 11, 1, 0, 0);
		Date natalEnd = new Date(natalYear + 1, 0, 6, 23, 59);
		if (current.after(natalStart) && current.before(natalEnd)) {
			// Each replace inserts a column of text before every line break of one banner line,
			// which places the decoration to the right of the banner.
			textBase[0]  = textBase[0].replace("\n", "+ BOAS*FESTAS\n");
			textBase[1]  = textBase[1].replace("\n", "|    ***     \n");
			textBase[2]  = textBase[2].replace("\n", "|   *****    \n");
			textBase[3]  = textBase[3].replace("\n", "|  *******   \n");
			textBase[4]  = textBase[4].replace("\n", "| ****x****  \n");
			textBase[5]  = textBase[5].replace("\n", "|     #      \n");
			textBase[6]  = textBase[6].replace("\n", "|  \\\\\\#///   \n");
			textBase[7]  = textBase[7].replace("\n", "+   \\\\#//    \n");
		}

		// The lines are joined in order into a StringBuffer, so callers can keep appending to it.
		for (String line : textBase) {
			sb.append(line);
		}

		
		return sb;
	}

	/*
	 * Monta as linhas do cabeçalho exibido no console.
	 */
	private static String[] getTdsBanner(Bundle bundle, String title) {
		String[] banner = new String[1];
		SimpleDateFormat sdf = new SimpleDateFormat();
		IProduct product = Platform.getProduct();
		// Only major.minor.micro of the product's defining bundle are shown; for example,
		// 1.2.3.qualifier prints as 1.2.3.
		Version version = product.getDefiningBundle().getVersion();
		String vsString = String.format("%d.%d.%d", version.getMajor(), version.getMinor(), version.getMicro());
		
		banner = new String[8];
		banner[0] = "----------------------------v---------------------------------------------------\n";// $NON-NLS-1$
		// %-45.45s pads or cuts the title to exactly 45 characters so the right-hand column keeps
		// its width.
		banner[1] = String.format("  //////  ////    //////    |  %-45.45s    \n", title);// $NON-NLS-1$
		banner[2] = String.format(Messages.TdsConsole_0, vsString);
		banner[3] = String.format(Messages.TdsConsole_3, bundle.getVersion().toString());
		banner[4] = String.format(" //    //  //      //       |  %-45.45s    \n", "");// $NON-NLS-1$
		// The bundle's last-modified time is formatted with the default SimpleDateFormat pattern
		// and locale.
		banner[5] = String.format(Messages.TdsConsole_2, sdf.format( bundle.getLastModified()));
		banner[6] = "----------------------------^---------------------------------------------------\n";
		banner[7] = Messages.TdsConsole_33;
		return banner;
	}

	private void logPrintStackTrace(StackTraceElement[] stackTrace) {
		for (StackTraceElement element : stackTrace) {
			// Writes one error line per frame, each prefixed by a tab.
			log(String.format("\t%s", element.toString()), MessageKind.MSG_ERROR);
    	}
	}

	private void showStatus(String pluginId, int severity, String message,
			int style) {
		IStatus status = new Status(severity, pluginId, message);
		StatusManager.getManager().handle(status, style);
	}

	private void showStatus(String pluginId, int severity, Throwable throwable,
			int style) {
		// The status carries the throwable so the status manager receives its trace; its message
		// is the throwable's own message.
		IStatus status = new Status(severity, pluginId, throwable.getMessage(),
				throwable);
		StatusManager.getManager().handle(status, style);
	}
}
