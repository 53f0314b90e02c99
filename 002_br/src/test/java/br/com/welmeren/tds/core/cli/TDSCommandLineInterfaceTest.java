/*
 * Runs each command of the command-line tool in a separate JVM against an AppServer started in
 * this JVM, then checks the exit code, the console output, the files written and the programs the
 * server holds per environment. startServer builds the server, the source tree and a patch once:
 * hello.prw and logo.png are compiled into environment base and then packed into patches/base.ptm,
 * which the patch tests read, so that setup order matters. The tests expect 0 on success, 2 for
 * help, usage errors, compile errors and a refused patch, and 1 for a failed delete.
 */
package br.com.welmeren.tds.core.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import appserver.AppServer;
import br.com.welmeren.tds.core.commandline.WELMERENCommandLineNew;

/**
 * Each command of the command-line tool, run as a program against the stand-in server.
 */
public class TDSCommandLineInterfaceTest {

	/**
	 * Temporary folder shared by all tests of the class; as a class rule it exists before
	 * startServer runs and is deleted after the class.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Started once for the class; its programs map for an environment is what the tests inspect
	 * after a command.
	 */
	private static AppServer server;
	/**
	 * Holds hello.prw, logo.png and inc/defs.ch, plus sources written by single tests.
	 */
	private static File sources;
	/**
	 * Receives base.ptm from the patchGen run in startServer; patchApply and patchInfo read it
	 * from here.
	 */
	private static File patches;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new AppServer();
		// These credentials must match the user and psw options that run adds to every server
		// command.
		server.addUser("admin", "secret");
		// Port 0 lets the system pick a free port; run reads it back through getPort.
		server.start(0);
		sources = folder.newFolder("src");
		new File(sources, "inc").mkdir();
		write(new File(sources, "inc/defs.ch"), "#define GREETING \"hello\"\n");
		// hello.prw takes GREETING from inc/defs.ch and has an #ifdef PROTHEUS branch, so a
		// compile shows both the include lookup and which branch is kept.
		write(new File(sources, "hello.prw"), "#include \"defs.ch\"\n#ifdef PROTHEUS\nUser Function Hello()\n"
				+ "  ConOut(GREETING)\nReturn\n#else\nStatic Function Other()\n#endif\n");
		write(new File(sources, "logo.png"), "PNG");
		patches = folder.newFolder("patches");
		// Compiles the whole source folder into base; patchGen below can pack only programs
		// already there, as the refused-patch test shows.
		assertEquals(0, run("compile", "environment=base", "program=" + sources, inc()).exit);
		assertEquals(0, run("patchGen", "environment=base", "fileResource=hello.prw;logo.png", "patchType=ptm",
				"saveLocal=" + patches).exit);
	}

	@AfterClass
	public static void stopServer() throws IOException {
		server.stop();
	}

	private static void write(File file, String text) throws IOException {
		// Writes Latin-1 bytes, the charset the tests also use to read a patch file back.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * compile requires this option (see missingRequiredOptionExitsWithTwo), so every compile run
	 * passes it.
	 */
	private static String inc() {
		return "includes=" + new File(sources, "inc");
	}

	static class Result {
		int exit;
		String output;
	}

	/** Runs the tool in its own JVM with the common connection options. */
	private static Result run(String command, String... options) throws Exception {
		// Starts the tool's main class with the java binary and class path of this test run,
		// followed by the command name.
		List<String> args = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), TDSCommandLineInterface.class.getName(), command));
		// A command starting with '-', such as -help, runs without connection options; a command
		// followed by -help, as in compile -help, still gets them.
		if (!command.startsWith("-")) {
			args.addAll(Arrays.asList("serverType=advpl", "server=127.0.0.1", "port=" + server.getPort(),
					"build=7.00.131227A", "user=admin", "psw=secret"));
		}
		args.addAll(Arrays.asList(options));
		// Merges stderr into stdout, so output holds everything the tool printed and serves as the
		// assertion message.
		ProcessBuilder builder = new ProcessBuilder(args).redirectErrorStream(true);
		// The child gets TDS_APPRE set to the canonical path of ../stubs/appre, resolved from the
		// test's working directory.
		builder.environment().put("TDS_APPRE", new File("../stubs/appre").getCanonicalPath());
		Process process = builder.start();
		Result result = new Result();
		// Reads the output to its end before waitFor, so a child that fills the pipe buffer cannot
		// block while the test waits for it to exit.
		result.output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		result.exit = process.waitFor();
		return result;
	}

	@Test
	public void compilePreprocessesSourcesAndSendsResources() throws Exception {
		// Both files go in one program option separated by ';'. The compiled text shows GREETING
		// replaced by "hello" and the #else branch gone, so PROTHEUS is defined during compile;
		// logo.png reaches the server unchanged.
		Result result = run("compile", "environment=env1", "program=" + new File(sources, "hello.prw") + ";"
				+ new File(sources, "logo.png"), inc());
		assertEquals(result.output, 0, result.exit);
		String compiled = server.programs("env1").get("hello.prw");
		assertTrue(compiled, compiled.contains("User Function Hello()") && compiled.contains("ConOut(\"hello\")"));
		assertFalse(compiled.contains("Other"));
		assertEquals("PNG", server.programs("env1").get("logo.png"));
	}

	@Test
	public void compileReportsMissingInclude() throws Exception {
		// An unresolved #include fails the compile with exit 2 and an error that names the file.
		File bad = new File(sources, "bad.prw");
		write(bad, "#include \"missing.ch\"\nUser Function Bad()\nReturn\n");
		Result result = run("compile", "environment=env1", "program=" + bad, inc());
		assertEquals(2, result.exit);
		assertTrue(result.output, result.output.contains("include file missing.ch not found"));
	}

	@Test
	public void commandThatCannotRunDoesNotReturnSuccess() {
		// Calls the command-line class inside this JVM; a program path that does not exist yields
		// -1 rather than 0.
		String[] missing = { new File(folder.getRoot(), "no-such-program").getPath() };
		assertEquals(-1, WELMERENCommandLineNew.getInstance().execute(missing, false, true));
	}

	@Test
	public void compileTakesTheProgramsOfAListFileAfterTheProgramOption() throws Exception {
		File first = new File(sources, "first.prw");
		File second = new File(sources, "second.prw");
		// programlist names a text file with one path per line; its programs are compiled together
		// with the one given by program, so env4 ends up with both.
		File list = new File(folder.getRoot(), "programs.txt");
		write(first, "User Function First()\nReturn\n");
		write(second, "User Function Second()\nReturn\n");
		write(list, second.getPath() + "\n");
		Result result = run("compile", "environment=env4", "program=" + first, "programlist=" + list, inc());
		assertEquals(result.output, 0, result.exit);
		assertTrue(server.programs("env4").keySet().containsAll(Arrays.asList("first.prw", "second.prw")));
	}

	@Test
	public void compilesASourceInAFolderWithABlankNamedLikeItsExtension() throws Exception {
		// The folder name contains a blank and the text prw, the same as the file's extension; the
		// source must still be found and compiled as third.prw.
		File source = new File(folder.newFolder("prw sources"), "third.prw");
		write(source, "#ifdef PROTHEUS\nUser Function Third()\n#endif\nReturn\n");
		Result result = run("compile", "environment=env5", "program=" + source, inc());
		assertEquals(result.output, 0, result.exit);
		assertTrue(result.output, server.programs("env5").get("third.prw").contains("User Function Third()"));
	}

	@Test
	public void patchGenSavesThePatchLocally() throws Exception {
		File target = folder.newFolder("Gen");
		Result result = run("patchGen", "environment=base", "fileResource=hello.prw", "patchType=ptm",
				"saveLocal=" + target);
		assertEquals(result.output, 0, result.exit);
		// The patch file is named from environment and patchType, here base.ptm, and contains the
		// program name.
		assertTrue(new String(Files.readAllBytes(new File(target, "base.ptm").toPath()),
				StandardCharsets.ISO_8859_1).contains("hello.prw"));
	}

	@Test
	public void patchGenFailsAndSavesNothingWhenTheServerRefuses() throws Exception {
		File target = folder.newFolder("Refused");
		// missing.prw was never compiled, so the server refuses the patch; the exit code is 2 and
		// no file is left in the target folder.
		Result result = run("patchGen", "environment=base", "fileResource=missing.prw", "patchType=ptm",
				"saveLocal=" + target);
		assertEquals(result.output, 2, result.exit);
		assertEquals(0, target.list().length);
	}

	@Test
	public void patchApplyCopiesTheLocalPatchAndAppliesIt() throws Exception {
		// Applies the patch made in startServer to env2; afterwards env2 holds the same hello.prw
		// text as base, plus logo.png.
		Result result = run("patchApply", "environment=env2", "patchFile=" + new File(patches, "base.ptm"),
				"localPatch=T", "applyOldProgram=F");
		assertEquals(result.output, 0, result.exit);
		assertEquals(server.programs("base").get("hello.prw"), server.programs("env2").get("hello.prw"));
		assertEquals("PNG", server.programs("env2").get("logo.png"));
	}

	@Test
	public void patchInfoListsThePrograms() throws Exception {
		File report = new File(folder.getRoot(), "info.txt");
		Result result = run("patchInfo", "environment=base", "patchFile=" + new File(patches, "base.ptm"),
				"localPatch=T", "output=" + report);
		assertEquals(result.output, 0, result.exit);
		String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
		// The report has one line per entry, with the name and the kind separated by a tab.
		assertTrue(text, text.contains("hello.prw\tPROGRAM") && text.contains("logo.png\tRESOURCE"));
	}

	@Test
	public void defragRPO() throws Exception {
		// Only the exit code is checked.
		Result result = run("defragRPO", "environment=base");
		assertEquals(result.output, 0, result.exit);
	}

	@Test
	public void clearLog() throws Exception {
		// Runs with logToFile set; only the exit code is checked.
		Result result = run("clearLog", "environment=base", "logToFile=" + new File(folder.getRoot(), "clear.log"));
		assertEquals(result.output, 0, result.exit);
	}

	@Test
	public void deleteProgRemovesFromTheRpo() throws Exception {
		// Compiles into env3 first so there is a program to delete.
		assertEquals(0, run("compile", "environment=env3", "program=" + new File(sources, "hello.prw"), inc()).exit);
		Result result = run("deleteProg", "environment=env3", "program=hello.prw");
		assertEquals(result.output, 0, result.exit);
		assertFalse(server.programs("env3").containsKey("hello.prw"));
	}

	@Test
	public void deleteProgFailsWhenOneEnvironmentKeepsTheProgram() throws Exception {
		assertEquals(0, run("compile", "environment=env7", "program=" + new File(sources, "hello.prw"), inc()).exit);
		// environment takes several names separated by ';'. env6 never received hello.prw while
		// env7 did, and the run exits 1.
		Result result = run("deleteProg", "environment=env6;env7", "program=hello.prw");
		assertEquals(result.output, 1, result.exit);
	}

	@Test
	public void helpListsCommandsAndOptions() throws Exception {
		// Help exits 2 whether it is general or for one command; general help lists the commands,
		// and compile help shows the includes option.
		Result general = run("-help");
		assertEquals(2, general.exit);
		assertTrue(general.output, general.output.contains("patchApply") && general.output.contains("clearLog"));
		Result compile = run("compile", "-help");
		assertEquals(2, compile.exit);
		assertTrue(compile.output, compile.output.contains("includes=<folders>"));
	}

	@Test
	public void missingRequiredOptionExitsWithTwo() throws Exception {
		// compile without includes exits 2 and names the missing option.
		Result result = run("compile", "environment=env1");
		assertEquals(2, result.exit);
		assertTrue(result.output, result.output.contains("Option includes is required"));
	}

	@Test
	public void unknownCommandExitsWithTwo() throws Exception {
		Result result = run("nothing", "environment=env1");
		assertEquals(2, result.exit);
		assertTrue(result.output, result.output.contains("Invalid command"));
	}

	@Test
	public void logToFileWritesTheOutput() throws Exception {
		File log = new File(folder.getRoot(), "defrag.log");
		Result result = run("defragRPO", "environment=base", "logToFile=" + log);
		assertEquals(result.output, 0, result.exit);
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// The log file names the environment but never the password passed as psw.
		assertTrue(text, text.contains("base") && !text.contains("secret"));
	}

	@Test
	public void tdsDirNotBesideTheJarIsReturnedAsGiven() {
		// A directory that does not exist beside the jar comes back unchanged.
		assertEquals("no-such-dir", Util.getTdsDir("no-such-dir"));
	}
}
