/*
 * Reads the whole file at a file-system path into a byte array, rethrowing any IOException as a
 * CoreException with ERROR severity, the path as message and the IOException as cause.
 */
package br.com.welmeren.tds.template;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class TemplateFileUtil {

	/**
	 * Whole content of the file at the given file-system path.
	 */
	public static byte[] read(String osPath) throws CoreException {
		try {
			return Files.readAllBytes(Paths.get(osPath));
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "br.com.welmeren.tds.template", osPath, e));
		}
	}

}
