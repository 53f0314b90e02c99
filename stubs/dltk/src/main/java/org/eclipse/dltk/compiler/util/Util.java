// Stand-in for DLTK: org.eclipse.dltk.compiler.util.Util (the stream helper the parts call).
package org.eclipse.dltk.compiler.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class Util {

	private Util() {
	}

	/**
	 * Reads a stream as characters in the given encoding (the platform's when null). A length of -1
	 * reads to the end of the stream, otherwise at most that many bytes.
	 */
	public static char[] getInputStreamAsCharArray(InputStream stream, int length, String encoding)
			throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int remaining = length < 0 ? Integer.MAX_VALUE : length;
		while (remaining > 0) {
			int read = stream.read(buffer, 0, Math.min(buffer.length, remaining));
			if (read < 0) {
				break;
			}
			bytes.write(buffer, 0, read);
			remaining -= read;
		}
		Charset charset = encoding == null ? Charset.defaultCharset() : Charset.forName(encoding);
		return new String(bytes.toByteArray(), charset).toCharArray();
	}
}
