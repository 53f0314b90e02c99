package br.com.welmeren.tds.core.commandline;

import br.com.welmeren.tds.core.cli.Log;
import br.com.welmeren.tds.core.cli.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 * Classe auxiliar para executar comando na linha de comando e
 * tratar o resultado obitdo.
 *
 *
 */
public class WELMERENCommandLineNew {

	/**
	 * One shared instance, so the gobbler fields always hold the streams of the most recent
	 * execute call.
	 */
	private static WELMERENCommandLineNew _instance = null;

	private WELMERENStreamGobbler errorGobbler = null;
	private WELMERENStreamGobbler outputGobbler = null;

	public static WELMERENCommandLineNew getInstance() {
		if(WELMERENCommandLineNew._instance == null)
			WELMERENCommandLineNew._instance = new WELMERENCommandLineNew();
		return WELMERENCommandLineNew._instance;
	}

	/**
	 *
	 * @param command - Especificar um comando como uma ArrayList e como
	 *                  a classe converte para utilizar em C/Linux?
	 * @param displayResult - Se o sistema vai exibir um log do TDS.
	 * @param wait - Se o sistema vai aguardar a termino do processo para
	 *               assim executar o proximo comando.
	 *
	 * @return - O codigo de saida do processo (0 se nao aguardou, -1 se falhou).
	 */
	public int execute(ArrayList<String> command, boolean displayResult, boolean wait) {
		// An empty list throws at commandStr[0] below, because this overload catches nothing.
		String[] commandStr = new String[command.size()];
		command.toArray(commandStr);

		//Em Linux o comando tem / no inicio
		if(!Util.isWindows() && commandStr[0].startsWith("/") == false)
			commandStr[0] = "/" + commandStr[0];

		return execute(commandStr, displayResult, wait);
	}

	/**
	 *
	 * @param command - Especificar um comando no padrao Windows e a propria
	 *                  classe tem toda logica para converter para Linux.
	 * @param displayResult - Se o sistema vai exibir um log do TDS.
	 * @param wait - Se o sistema vai aguardar a termino do processo para
	 *               assim executar o proximo comando.
	 *
	 * @return - O codigo de saida do processo (0 se nao aguardou, -1 se falhou).
	 */
	public int execute(String[] command, boolean displayResult, boolean wait) {

		int exitVal = 0;

		try {
			Runtime rt = Runtime.getRuntime();
			Process proc = null;

			// On every system the parts are passed to Runtime.exec as an array, so an argument
			// containing spaces stays a single argument.
			proc = rt.exec(command);

			if(displayResult == true) {
				Log.println(Messages.getString("WELMERENCommandLineNew.0")); //$NON-NLS-1$
				Log.println(Arrays.toString(command));
			}

			// any error message?
			errorGobbler = new
					WELMERENStreamGobbler(proc.getErrorStream(), "ERROR > ", displayResult); //$NON-NLS-1$

			// any output?
			outputGobbler = new
					WELMERENStreamGobbler(proc.getInputStream(), "", displayResult);

			// kick them off
			proc.getOutputStream();
			// Both streams are drained on their own threads so the process cannot block on a full
			// pipe while waitFor runs.
			errorGobbler.start();
			outputGobbler.start();

			// wait for the exit value
			if(wait == true) {
				exitVal = proc.waitFor();
				errorGobbler.join();
				outputGobbler.join();
			}

		} catch(IOException e) {
			Log.printlnErro(String.format("Erro ao executar comando: %s", Arrays.toString(command))); //$NON-NLS-1$
			e.printStackTrace();
			exitVal = -1;
		} catch(InterruptedException e) {
			Log.printlnErro(String.format("Erro ao executar comando: %s", Arrays.toString(command))); //$NON-NLS-1$
			e.printStackTrace();
			exitVal = -1;
		} catch(Exception e) {
			Log.printlnErro(String.format("Erro ao executar comando: %s", Arrays.toString(command))); //$NON-NLS-1$
			e.printStackTrace();
			exitVal = -1;
		}

		// Returns 0 when wait is false, and -1 after any caught exception.
		return exitVal;
	}

	/**
	 * Throws before the first execute. When execute did not wait, the text may still be
	 * incomplete or null.
	 */
	public StringBuffer getOutputBuffer() {
		return outputGobbler.getBuffer();
	}

	public StringBuffer getErrorBuffer() {
		return errorGobbler.getBuffer();
	}

	/**
	 * Output is written even when empty, but error text only when there is some.
	 */
	public void saveOutputToFile(String filename) throws IOException {
		outputGobbler.saveToFile(filename, true);
	}

	public void saveErrorToFile(String filename) throws IOException {
		errorGobbler.saveToFile(filename, false);
	}

}
