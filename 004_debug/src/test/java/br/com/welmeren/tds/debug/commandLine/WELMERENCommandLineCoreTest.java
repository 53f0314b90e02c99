/*
 * Checks findFileByExtensao against a temporary folder. With nUrl pointing at a .compilacao path
 * there and salvarArquivo called, asking for "log" must return exactly the absolute path of the
 * one .log file in that folder.
 */
package br.com.welmeren.tds.debug.commandLine;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WELMERENCommandLineCoreTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void findsTheErrorFilesBesideTheCompileResultFile() throws Exception {
		final File error = folder.newFile("compileError.log");
		final WELMERENCommandLineCore core = WELMERENCommandLineCore.getInstance();
		core.nUrl = new File(folder.getRoot(), ".compilacao").getPath();
		core.salvarArquivo("ok");

		assertEquals(List.of(error.getAbsolutePath()), core.findFileByExtensao("log"));
	}
}
