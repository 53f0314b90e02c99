/*
 * Static helpers for the server plug-in: reading content-type file extensions from the Eclipse
 * extension registry, writing debug messages, and finding and describing SmartClient executables.
 * Debug output goes through logDebug, which consults the ServerConfiguration singleton so FileLog
 * is written only while debug logging is active. SmartClient registrations come from an
 * instance-scope preference node as a ';'-separated string of comma-separated entries, while
 * findAllSmartClientExecutables walks a directory tree recursively using the platform names from
 * getSmartClientsExecutables.
 */
package br.com.welmeren.tds.server;

import br.com.welmeren.tds.server.internal.ServerActivator;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public final class ServerUtil {

	public static final String FOURGL_CONTENT_TYPE = "br.com.welmeren.tds.server.fourgl.contenttype";

	public static final String FOURGL_EXTENDED_CONTENT_TYPE = "br.com.welmeren.tds.server.fourglextended.contenttype";

	public static final String ADVPL_CONTENT_TYPE = "br.com.welmeren.tds.server.advpl.contenttype";

	public static final String ABL_CONTENT_TYPE = "br.com.welmeren.tds.server.abl.contenttype";

	public static final String ADVPL_ASP_CONTENT_TYPE = "br.com.welmeren.tds.server.advplasp.contenttype";

	public static final String ADVPL_WORKFILE_CONTENT_TYPE = "br.com.welmeren.tds.server.advplworkfile.contenttype";

	private ServerUtil() {
	}

	/**
	 * Returns the file extensions the content type declares, or an empty array when the
	 * identifier is unknown.
	 */
	public static String[] getContentTypeExtensions(final String contentTypeIdentifier) {
		// Starts empty so an unknown identifier or a missing registry yields a zero-length array;
		// if several elements share the id, the last one with extensions wins because the loop
		// keeps overwriting.
		String[] fileSpecs = {};
		final IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry != null) {
			for (final IConfigurationElement contentType : registry
					.getConfigurationElementsFor("org.eclipse.core.contenttype.contentTypes")) { //$NON-NLS-1$
				if (contentTypeIdentifier.equals(contentType.getAttribute("id")) //$NON-NLS-1$
						&& contentType.getAttribute("file-extensions") != null) { //$NON-NLS-1$
					// The regex also strips spaces around commas, so "a, b ,c" gives [a, b, c].
					fileSpecs = contentType.getAttribute("file-extensions").split("\\s*,\\s*"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		return fileSpecs;

	}

	public static String getDefaultPatchLocation() {
		return ServerActivator.getDefault().getPropertyString("patch.directory.default");
	}

	/**
	 * Logs as information to the debug file only, with no console output.
	 */
	public static void logDebugInfo(final String message) {
		logDebug(message, FileLog.MSG_INFORMATION, false, false);
	}

	public static void logDebugInfo(final String message, final boolean showOnConsole, final boolean showOnTDSConsole) {
		logDebug(message, FileLog.MSG_INFORMATION, showOnConsole, showOnTDSConsole);
	}

	public static void resetDebugLogFile() {
		// Skipped while debug logging is off, so FileLog is not touched at all then.
		if (ServerConfiguration.getInstance().isDebugLogActive()) {
			FileLog.getInstance().resetDebugLogFile();
		}
	}

	public static void endDebugLogging() {

		// An IOException from closing the log is printed rather than thrown, so
		// ServerConfiguration.setDebugLogActive always goes on to update its flag.
		try {
			FileLog.getInstance().endDebugLogging();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void logDebug(final String message, final int typeMessage, final boolean showOnConsole,
			final boolean showOnTDSConsole) {

		// File and TDS console output both depend on the debug flag; a failed file write is
		// printed and does not stop the console output.
		if (ServerConfiguration.getInstance().isDebugLogActive()) {
			try {
				FileLog.getInstance().logDebug(message, typeMessage);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (showOnTDSConsole) {
				TdsLogging.getDefault().logInformation(message);
			}

		}
		// Standard output ignores the debug flag, so showOnConsole prints even when debug logging
		// is off.
		if (showOnConsole) {
			System.out.println(message);
		}

	}

	public static List<SmartClientConfig> getAllSmartClientsRegistered() {
		final List<SmartClientConfig> clientsList = new ArrayList<SmartClientConfig>();

		IEclipsePreferences node = InstanceScope.INSTANCE.getNode("br.com.welmeren.tds.preference.smartClient");

		// Defaults to empty when the key is absent, which makes the method return an empty list.
		String allClients = node.get("br.com.welmeren.tds.preference.smartClient.allAsString", "");

		if (!allClients.isEmpty()) {
			// entries are separated by ';' and hold "name,path[,build]"
			String[] clients = allClients.split(";");
			for (final String client : clients) {
				final String[] config = client.split(",");
				// Per-entry errors, such as an entry without a comma making config[1] out of
				// range, are printed and only that entry is skipped; the build stays null for
				// two-field entries.
				try {
					final SmartClientConfig clientConfig = new SmartClientConfig();
					clientConfig.setName(config[0]);
					clientConfig.setPath(config[1]);
					if (config.length > 2) {
						clientConfig.setBuild(config[2]);
					}
					clientsList.add(clientConfig);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
		return clientsList;
	}

	public static String[] getSmartClientsExecutables() {
		String[] smartclientExecutables = null;

		// Checked in the order Windows, macOS, Linux; each branch holds the two accepted names for
		// that platform, with bundle names ending in .app on macOS.
		if (StartupUtil.isWindows()) {
			smartclientExecutables = new String[] { "SmartClient.exe", "WelmerenSmartClient.exe" };
		} else if (StartupUtil.isMac()) {
			smartclientExecutables = new String[] { "SmartClient.app", "WelmerenSmartClient.app" };
		} else if (StartupUtil.isLinux()) {
			smartclientExecutables = new String[] { "SmartClient", "WelmerenSmartClient" };
		}

		return smartclientExecutables;
	}

	public static boolean isSmartClientExecutable(final String name) {
		final String[] smartclientExecutables = getSmartClientsExecutables();
		boolean accept = false;

		for (final String smartClientExe : smartclientExecutables) {
			// Whole-name, case-insensitive match: "smartclient.EXE" matches on Windows, while
			// "SmartClient.exe.bak" does not.
			if (smartClientExe.toLowerCase().equals(name.toLowerCase())) {
				accept = true;
				break;
			}
		}
		return accept;
	}

	public static boolean containsSmartClientExecutable(final String text) {
		final String[] smartclientExecutables = getSmartClientsExecutables();
		boolean accept = false;
		if (text != null) {
			for (final String smartClientExe : smartclientExecutables) {
				// Substring match, so a full path ending in SmartClient.exe is accepted; null text
				// returns false.
				if (text.toLowerCase().contains(smartClientExe.toLowerCase())) {
					accept = true;
					break;
				}
			}
		}
		return accept;
	}

	/**
	 * Returns the index of the first item equal to fText, or -1 if none; with caseSensitive false
	 * both sides are lower-cased, so items {"A","b"} and text "B" give 1.
	 */
	@SuppressWarnings({ "JavaDoc" })
	public static int findItem(final String[] items, final String fText, final boolean caseSensitive) {
		int index = -1;
		String text = fText;
		if (!caseSensitive) {
			text = fText.toLowerCase();
		}
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			if (!caseSensitive) {
				item = item.toLowerCase();
			}
			if (item.equals(text)) {
				index = i;
				break;
			}
		}
		return index;
	}

	public static FilenameFilter getSmartClientFileFilter() {
		return new FilenameFilter() {

			@Override
			public boolean accept(final File dir, final String name) {

				return ServerUtil.isSmartClientExecutable(name);
			}
		};
	}

	/**
	 * A null, missing or non-directory root gives an empty list, and a cancelled walk returns
	 * whatever was collected before the cancel.
	 */
	public static List<File> findAllSmartClientExecutables(final String rootPath, final IProgressMonitor monitor) {
		List<File> smartClientList = new ArrayList<File>();
		IStatus status = Status.OK_STATUS;

		if (rootPath != null) {
			File root = new File(rootPath);
			if (root.exists() && root.isDirectory()) {
				status = readFoldersForSmartClient(smartClientList, root, monitor);
			}
		}

		if (status.isOK() || status.getSeverity() == IStatus.CANCEL) {
			return smartClientList;
		} else {
			return null;
		}
	}

	private static IStatus readFoldersForSmartClient(final List<File> smartClientList, final File root,
			final IProgressMonitor monitor) {

		// Checked on entry to each folder, so once the monitor is cancelled every remaining
		// recursive call returns at once and the walk unwinds.
		if (isCanceled(monitor)) {
			return Status.CANCEL_STATUS;
		}

		subTask(monitor, "Verificando diretório: " + root.getAbsolutePath());

		// The filter looks only at names, so matching directories come back too; addAll then keeps
		// regular files and .app entries.
		File[] listFiles = root.listFiles(getSmartClientFileFilter());
		if (listFiles != null && listFiles.length > 0) {
			if (isCanceled(monitor)) {
				return Status.CANCEL_STATUS;
			}
			addAll(listFiles, smartClientList);
		}

		File[] folderList = root.listFiles(new FileFilter() {

			@Override
			public boolean accept(final File pathname) {
				if (pathname.exists() && pathname.isDirectory()) {
					return true;
				} else {
					return false;
				}
			}
		});

		if (folderList != null) {
			for (File subFolder : folderList) {
				// The child's status is not inspected; the next call sees the cancel again
				// instead, so a cancel below the root still ends with OK_STATUS at the top.
				readFoldersForSmartClient(smartClientList, subFolder, monitor);
			}
		}

		return Status.OK_STATUS;
	}

	private static void subTask(final IProgressMonitor monitor, final String text) {
		if (monitor != null) {
			monitor.subTask(text);
		}
	}

	private static boolean isCanceled(final IProgressMonitor monitor) {
		if (monitor != null) {
			if (monitor.isCanceled()) {
				return true;
			}
		}
		return false;
	}

	public static List<File> addAll(final File[] fromFilesArray, final List<File> toFileList) {
		if (fromFilesArray.length > 0) {
			for (File file : fromFilesArray) {
				// The .app test is needed because a macOS application bundle is a directory, which
				// isFile rejects.
				if (file.isFile() || file.getName().endsWith(".app")) {
					toFileList.add(file);
				}
			}
		}
		return toFileList;
	}

	public static SmartClientConfig getSmartClientRegisteredByName(final String registeredName) {

		IEclipsePreferences node = InstanceScope.INSTANCE
				.getNode("br.com.welmeren.tds.preference.smartClient");
		String allRegistered = node.get("br.com.welmeren.tds.preference.smartClient.allAsString", "");

		SmartClientConfig configToReturn = null;

		if (!allRegistered.isEmpty()) {

			// Parsed with SmartClientConfig.parsePreferencesString, which reads three fields per
			// entry and has no per-entry catch like getAllSmartClientsRegistered.
			final List<SmartClientConfig> configList = SmartClientConfig.parsePreferencesString(allRegistered);
			for (final SmartClientConfig smartClientConfig : configList) {
				final String name = smartClientConfig.getName();
				// Exact, case-sensitive name match; the first registration with that name wins,
				// and null is returned when none matches.
				if (name.equals(registeredName)) {
					configToReturn = smartClientConfig;
					break;
				}
			}
		}
		return configToReturn;
	}

	public static boolean is150715Version(final String build) {
		return isBuildVersion(build, 150715);
	}

	// compares the first six digits of the third dot-separated part with the given build number
	private static boolean isBuildVersion(final String buildString, final int buildNumber) {
		// The dot is escaped because split takes a regex; for "7.00.150715A" the first six
		// characters of the third part, "150715", parse to 150715, so is150715Version returns
		// true, while any string without exactly three parts returns false.
		String[] split = buildString.split("\\.");
		boolean isValid = false;
		if (split.length == 3) {
			String thirdAsString = split[2];
			String version = thirdAsString.substring(0, 6);
			int third = Integer.parseInt(version);
			isValid = third >= buildNumber;
		}
		return isValid;
	}

}
