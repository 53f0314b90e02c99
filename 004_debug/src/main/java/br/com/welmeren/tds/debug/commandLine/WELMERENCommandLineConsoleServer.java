package br.com.welmeren.tds.debug.commandLine;

import java.io.IOException;

/**
 * The class <code>WELMERENCommandLineConsoleServer</code>
 */
public class WELMERENCommandLineConsoleServer {

	public static	WELMERENCommandLineConsoleServer instance	= null;
	private	WELMERENStreamServerGobbler	outputGobbler;

	public static WELMERENCommandLineConsoleServer getInstance() {
		if (instance == null) {
			instance = new WELMERENCommandLineConsoleServer();
		}
		return instance;
	}

	/**
	 * 
	 * @param comando
	 * @return
	 * Process proc
	 */
	public Process execute(String comando) {
		Process proc = null;
		try {
			Runtime rt = Runtime.getRuntime();
			// The single-string form of exec splits the command on whitespace.
			proc = rt.exec(comando);
			// Each line of standard output goes to the listener service, and each error line to
			// the log; standard input is closed. Returns null if exec fails.
			outputGobbler = new WELMERENStreamServerGobbler(proc.getInputStream());
			new WELMERENStreamServerView(proc.getErrorStream(), "ERROR > ").start();
			proc.getOutputStream().close();
			outputGobbler.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return proc;
	}
}
