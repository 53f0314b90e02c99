/*
 * Launches external programs from an argument list or a command string, optionally in a given
 * working directory. Each run starts two reader threads, one for standard error with an "ERROR > "
 * prefix and one for standard output; they collect the lines and log them when displayResult is
 * set. With wait true, the caller blocks for the exit code and for both readers. Otherwise the
 * process is handed to the debug activator and 0 is returned. The buffer and save methods read the
 * readers of the latest run, so they need a prior execute call.
 */
package br.com.welmeren.tds.debug.commandLine;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The class <code>WELMERENCommandLineNew</code>
 */
public class WELMERENCommandLineNew {
	
	/**
	 * Instance 
	 */
	private static	WELMERENCommandLineNew instance	= null;
	/** 
	 * Gobbler 
	 */
	private WELMERENStreamGobbler errorGobbler;
	/**
	 * Replaced on every execute call; the getters below read whichever run came last.
	 */
	private WELMERENStreamGobbler outputGobbler;

	public static WELMERENCommandLineNew getInstance() {
		if (instance == null) {
			instance = new WELMERENCommandLineNew();
		}
		return instance;
	}

	/**
	 * 
	 * @param command
	 * @return código de saída do processo
	 */
	public int execute(ArrayList<String> command, final boolean displayResult, boolean wait) {
		String[]	commandStr	= new String[command.size()];
		command.toArray(commandStr);
		// When StartupUtil.isMac is true, a program name without a leading slash gets one, so
		// "bin/app" becomes "/bin/app".
		if (StartupUtil.isMac() && !(commandStr[0].startsWith("/"))) {
			commandStr[0] = "/" + commandStr[0];
		}
		return execute(commandStr, displayResult, wait);
	}

	/**
	 * 
	 * @param command
	 * @return código de saída do processo */
	public int execute(String[] command, final boolean displayResult, boolean wait) {
		return execute(command,null, displayResult,wait);
	}
	
	
	public int execute(String command, File file, final boolean displayResult, boolean wait) {
		int exitVal = 0;
		try {
			if (displayResult) {
				TdsLogging.getDefault().logInformation("");
				TdsLogging.getDefault().logInformation("");
				TdsLogging.getDefault().logInformation(command);
			}
			Runtime rt = Runtime.getRuntime();
			// A null environment inherits this process's environment, and a null file means the
			// current working directory.
			Process proc = rt.exec(command, null, file);
			errorGobbler = new WELMERENStreamGobbler(proc.getErrorStream(), "ERROR > ", displayResult);
			outputGobbler = new WELMERENStreamGobbler(proc.getInputStream(), "", displayResult);
			proc.getOutputStream();
			errorGobbler.start();
			outputGobbler.start();
			if (wait == true) {
				// The readers keep draining both pipes while this waits, so the child cannot stall
				// on a full pipe. Joining afterwards ensures the buffers hold every line before
				// anyone reads them.
				exitVal = proc.waitFor();
				errorGobbler.join();
				outputGobbler.join();
			}
			else {
				// The process is left running and handed to the activator, and its readers go on
				// in the background.
				DebugActivator.getDefault().setServerProc(proc);
				
			}
		} catch (IOException e) {
			exitVal = -1;
			TdsLogging.getDefault().logError(e.getMessage());
			e.printStackTrace();
		} catch (InterruptedException e) {
			exitVal = -1;
			TdsLogging.getDefault().logError(e.getMessage());
			e.printStackTrace();
		}
		// -1 when exec fails or the wait is interrupted.
		return exitVal;
	}

	/**
	 * 
	 * @param command
	 * @param file
	 * @return código de saída do processo */
	public int execute(String[] command, File file, final boolean displayResult, boolean wait) {
		int exitVal = 0;
		try {
			if (displayResult) {
				TdsLogging.getDefault().logInformation("");
				TdsLogging.getDefault().logInformation("");
				for (String part : command) {
					TdsLogging.getDefault().logInformation(part);
				}
			}
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec(command, null, file);
			errorGobbler = new WELMERENStreamGobbler(proc.getErrorStream(), "ERROR > ", displayResult);
			outputGobbler = new WELMERENStreamGobbler(proc.getInputStream(), "", displayResult);
			proc.getOutputStream();
			errorGobbler.start();
			outputGobbler.start();
			if (wait == true) {
				exitVal = proc.waitFor();
				errorGobbler.join();
				outputGobbler.join();
			}
			else {
				DebugActivator.getDefault().setServerProc(proc);
				
			}
		} catch (IOException e) {
			exitVal = -1;
			TdsLogging.getDefault().logError(e.getMessage());
			e.printStackTrace();
		} catch (InterruptedException e) {
			exitVal = -1;
			TdsLogging.getDefault().logError(e.getMessage());
			e.printStackTrace();
		}
		return exitVal;
	}
	
	/**
	 * After a waited run, the buffer holds the complete output, with each line ending in a
	 * newline.
	 */
	public StringBuffer getOutputBuffer() {
		return outputGobbler.getBuffer();
	}
	
	public StringBuffer getErrorBuffer() {
		return errorGobbler.getBuffer();
	}
	
	/**
	 * Writes no file when the output is empty, since saveEmptyBuffer is false.
	 */
	public void saveOutputToFile(String filename) throws IOException {
		outputGobbler.saveToFile(filename,false);
	}
	
	public void saveErrorToFile(String filename) throws IOException {
		errorGobbler.saveToFile(filename,false);
	}
}
