/*
 * Computes MD5 hashes of workspace files and lists or extracts the entries of a zip file. Both
 * methods signal every failure, including a missing algorithm, as an IOException.
 */
package br.com.welmeren.tds.workbench;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IFile;

/**
 * Hashing and unzipping of files.
 */
public final class TDSCodec {

	private TDSCodec() {
	}

	/**
	 * @return the MD5 of the file's content, in lower-case hex
	 */
	public static String getMd5(final IFile file) throws IOException {
		try (InputStream in = TdsUtils.contents(file)) {
			// Reads the whole content into memory before digesting it, and the hex text comes out
			// in lower case.
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(in.readAllBytes())); //$NON-NLS-1$
		} catch (final NoSuchAlgorithmException e) {
			// Wrapping the exception keeps IOException as the only checked exception callers
			// handle.
			throw new IOException(e);
		}
	}

	/**
	 * Lists the files of a zip under the target folder, extracting them when writeToDisk is set.
	 */
	public static List<File> unzipFile(final File zipFile, final String targetFolder, final boolean writeToDisk)
			throws IOException {
		final List<File> files = new ArrayList<>();
		final File target = new File(targetFolder);
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipFile.toPath()))) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				final File file = new File(target, entry.getName());
				// Directory entries are neither listed nor created; their folders appear only
				// through mkdirs for the files inside them.
				if (entry.isDirectory()) {
					continue;
				}
				// Both paths are made canonical and the target gets a trailing separator. For
				// example, with target /tmp/out, the entry ../x.txt resolves to /tmp/x.txt and is
				// rejected, and a sibling such as /tmp/outer/x is rejected too. Files extracted
				// before the rejected entry stay on disk.
				if (!file.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
					throw new IOException("Zip entry outside target folder: " + entry.getName()); //$NON-NLS-1$
				}
				if (writeToDisk) {
					// Creates any missing parent folders, which also covers entries whose
					// directory entry is absent or comes later.
					file.getParentFile().mkdirs();
					// Copies only the current entry's bytes from the zip stream and overwrites any
					// existing file.
					Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				// The file is listed whether or not it was written, so a call with writeToDisk
				// false previews the paths.
				files.add(file);
			}
		}
		return files;
	}
}
