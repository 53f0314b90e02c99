/*
 * Checks that a command started by WELMERENCommandLineConsoleServer.execute ends after writing
 * 50000 lines to standard error and then reading one line of input.
 */
package br.com.welmeren.tds.debug.commandLine;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WELMERENCommandLineConsoleServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aCommandWritingManyErrorLinesThenReadingItsInputEnds() throws Exception {
		final File script = folder.newFile("server.sh");
		// This finishes within 20 seconds only if the error output keeps being read and the read
		// gets a line or end of input.
		Files.writeString(script.toPath(), "seq 1 50000 >&2\nread line\n");
		final Process proc = WELMERENCommandLineConsoleServer.getInstance().execute("sh " + script.getPath());
		try {
			assertTrue(proc.waitFor(20, TimeUnit.SECONDS));
		} finally {
			proc.destroyForcibly();
		}
	}
}
