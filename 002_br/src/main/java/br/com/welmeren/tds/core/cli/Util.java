/*
 * File copy and move helpers, plus the code that finds the "appre" executable under the directory
 * that holds the running code. getAbsoluteLocation resolves a relative path against the jar's
 * parent folder, or against the class folder when the code runs from a directory. getTdsDir and
 * getAppPreDir try that location first and fall back to the value they are given. getAppPreFile
 * builds the executable's path from the CPU architecture and the OS.
 */
package br.com.welmeren.tds.core.cli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class Util {

	private static final String APPRE_ROOT_ADVPL_DIR = "/appre/";

	private static final String APPRE_NAME = "/appre";

	private static final String x86_DIR = "/x86";

	private static final String x64_DIR = "/x86_64";

	private static final String APPRE_WIN_DIR = "/win/";

	private static final String APPRE_MAC_DIR = "/mac/";

	private static final String APPRE_LINUX_DIR = "/linux/";

	private static final String APPRE_WIN_EXTENSION = ".exe";

	private static final String ARCH_X86 = "x86";

	/** Move the source file to target file */
	public static void moveFile(String source, File targetFile) throws IOException {
		File sourceFile = new File(source);

		copyFile(sourceFile, targetFile);

		sourceFile.delete();
	}

	/** Copy the source file to target file */
	public static void copyFile(File source, File target) throws IOException {
		// The input stream is opened before the try, so the finally block below always has a
		// stream to close.
		InputStream in = new FileInputStream(source);

		OutputStream out = null;

		try {
			// When the target is a directory, the copy keeps the source's name inside it.
			if (target.isDirectory()) {
				out = new FileOutputStream(new File(target, source.getName()));
			} else {
				out = new FileOutputStream(target);
			}

			byte[] buf = new byte[1024];

			int len;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			try {
				in.close();
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
	}

	/**
	 * retorna se é uma plataforma Mac
	 * 
	 * @return boolean
	 */
	public static boolean isMac() {
		String osName = System.getProperty("os.name").toUpperCase();

		if (osName.contains("MAC") || osName.contains("mac")) {
			return true;
		}

		return false;
	}

	/**
	 * retorna se é uma plataforma Windows
	 * 
	 * @return boolean
	 */
	public static boolean isWindows() {
		String osName = System.getProperty("os.name").toUpperCase();
		String st = "WINDOWS";
		// Matching is done on the upper-cased name, so any os.name that contains "WIN" counts as
		// Windows.
		if (osName.contains(st.subSequence(0, 7)) || osName.contains("WIN32") || osName.contains("WIN")) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the bundled appre folder if it exists, else tdsDir resolved against the code
	 * location, else tdsDir unchanged.
	 */
	public static String getTdsDir(String tdsDir) {
		String location = Util.getAbsoluteLocation(APPRE_ROOT_ADVPL_DIR);
		File file = new File(location);

		if (file.exists()) {
			return file.getAbsolutePath();
		}

		location = Util.getAbsoluteLocation(tdsDir);
		file = new File(location);
		if (file.exists()) {
			return file.getAbsolutePath();
		}

		return tdsDir;
	}

	public static String getAppPreDir(String defaultValue) {
		String location = Util.getAbsoluteLocation(APPRE_ROOT_ADVPL_DIR);
		File file = getAppPreFile(location);

		if (file.exists()) {
			// Returns the executable's parent folder, not the base location.
			return file.getParent();
		}

		file = getAppPreFile(defaultValue);
		if (file.exists()) {
			return file.getParent();
		}

		return defaultValue;
	}

	/**
	 * For example, base "/opt" on a 64-bit Linux machine gives "/opt/appre/x86_64/linux//appre".
	 * The Windows branch appends the ".exe" extension, and the Mac branch collapses "//".
	 */
	static File getAppPreFile(String baseLocation) {
		String location = baseLocation + APPRE_NAME;

		if (isX86Platform()) {
			location += x86_DIR;
		} else {
			location += x64_DIR;
		}

		if (isWindows()) {
			location += APPRE_WIN_DIR;
			location += "/appre" + APPRE_WIN_EXTENSION;
		} else if (isMac()) {
			location += APPRE_MAC_DIR;
			location += "/appre";
			// colapsa barras duplas no caminho
			location = location.replace("//", "/");
		} else {
			location += APPRE_LINUX_DIR;
			location += "/appre";
		}
		return new File(location);
	}

	private static boolean isX86Platform() {
		String property = System.getProperty("os.arch");

		// Only an os.arch of exactly "x86", in any case, selects the x86 folder; every other value
		// selects x86_64.
		return property.equalsIgnoreCase(ARCH_X86);
	}

	/**
	 * Returns the given path under the folder holding the jar, or under the class folder itself when
	 * run from a directory. Returns null if the location is not a valid URI.
	 */
	private static String getAbsoluteLocation(final String bundleRelativePathAsString) {
		try {
			// This is the code source of the running classes, either the jar file or a class
			// folder.
			File file = new File(TDSCommandLineInterface.class.getProtectionDomain().getCodeSource().getLocation()
					.toURI().getPath());
			if (file.isFile()) {
				return new File(file.getParent(), bundleRelativePathAsString).getPath();
			}
			return new File(file.getAbsolutePath(), bundleRelativePathAsString).getPath();
		} catch (final URISyntaxException e) {
			return null;
		}
	}
}
