package br.com.welmeren.tds.workbench;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

/**
 * Helpers on workspace files and extensions.
 */
public final class TdsUtils {

	private TdsUtils() {
	}

	/**
	 * @return the text of the file in its charset
	 */
	public static String getIFileContent(final IFile file) throws IOException {
		try (InputStream in = contents(file)) {
			return new String(in.readAllBytes(), charset(file));
		}
	}

	public static int getNumberOfLines(final IFile file) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(contents(file), charset(file)))) {
			return (int) reader.lines().count();
		}
	}

	/**
	 * The expression of a 4GL record the debugger evaluates: a whole record ("rec.*") is the
	 * record itself.
	 */
	public static String getFourGLRecordExpression(final String expression) {
		final String trimmed = expression.trim();
		return trimmed.endsWith(".*") ? trimmed.substring(0, trimmed.length() - 2) : trimmed; //$NON-NLS-1$
	}

	/**
	 * @param path a path inside the workspace, starting with the project
	 */
	public static IFile getIFileFromWorkspaceRelativePath(final String path) {
		return root().getFile(new Path(path));
	}

	/**
	 * @param path a path in the file system
	 * @return the workspace file at that location, null when none is
	 */
	public static IFile getIFileFromFullPath(final String path) {
		return root().getFileForLocation(new Path(path));
	}

	/**
	 * Creates the objects named by the attribute of every contribution to the extension point;
	 * those of another type and those that fail are left out.
	 */
	public static List<Object> getAllExecutableExtensions(final String extensionPointId, final String attribute,
			final Class<?> type) {
		final List<Object> objects = new ArrayList<>();
		for (final IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId)) {
			try {
				final Object object = element.createExecutableExtension(attribute);
				if (type.isInstance(object)) {
					objects.add(object);
				}
			} catch (final CoreException e) {
				ILog.of(TdsUtils.class).log(e.getStatus());
			}
		}
		return objects;
	}

	static InputStream contents(final IFile file) throws IOException {
		try {
			return file.getContents(true);
		} catch (final CoreException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	private static String charset(final IFile file) throws IOException {
		try {
			return file.getCharset();
		} catch (final CoreException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	private static IWorkspaceRoot root() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}
}
