package br.com.welmeren.tds.core.cli;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Classe auxiliar de log, facilita a escrita em um arquivo
 * 
 */
public class Log {
	/**
	 * This holds only the current line: each call appends, writes and then replaces it, so nothing
	 * carries over between calls.
	 */
	private static StringBuffer logBuffer = new StringBuffer();
	private static boolean logEnabled = false;
	private static File logFile = null;

	/**
	 * Exibe a string passada por parametro
	 * 
	 * @param text
	 */
	public static void println(String text) {
		// Console output always happens; the file is written only when logging is enabled and a
		// file is set.
		System.out.println(text);
		if (isLogEnabled()) {
			// Preenche o buffer com o texto
			logBuffer.append(text + "\n");

			// Escreve o buffer no arquivo de log
			writeToLogFile(logFile, logBuffer);

			// Limpa o buffer de log
			logBuffer = new StringBuffer();
		}
	}

	/**
	 * Exibe a string de erro passada por parametro
	 * 
	 * @param text
	 */
	public static void printlnErro(String text) {
		System.err.println(text);
		if (isLogEnabled()) {
			// Preenche o buffer com o texto
			logBuffer.append(text + "\n");

			// Escreve o buffer no arquivo de log
			writeToLogFile(logFile, logBuffer);

			// Limpa o buffer de log
			logBuffer = new StringBuffer();
		}
	}

	/**
	 * Exibe o buffer de erro passado como parâmetro
	 * 
	 * @param buffer
	 */
	public static void printlnErro(StringBuffer buffer) {
		// A null buffer fails here with NullPointerException before anything is printed.
		printlnErro(buffer.toString());
	}

	/**
	 * Exibe o buffer passado como parâmetro
	 * 
	 * @param buffer
	 */
	public static void println(StringBuffer buffer) {
		println(buffer.toString());
	}

	/**
	 * @return the logEnabled
	 */
	public static boolean isLogEnabled() {
		return logEnabled;
	}

	/**
	 * @param activeLog
	 */
	public static void setLogEnabled(final boolean activeLog) {
		Log.logEnabled = activeLog;
	}

	/**
	 * @param logFile
	 */
	public static void setLogFile(final File logFile) {
		Log.logFile = logFile;
	}

	/**
	 * Retorna o arquivo de log
	 * 
	 * @return
	 */
	public static File getLogFile() {
		return logFile;
	}

	/**
	 * Escreve o arquivo de log
	 * 
	 * @param logFile
	 * @param logBuffer
	 */
	public static void writeToLogFile(File logFile,
			StringBuffer logBuffer) {
		// With no file set, nothing is written and no error is raised. Each call opens in append
		// mode and closes the file, so earlier content stays.
		if (logFile != null && logBuffer != null) {
			try {
				// Se o arquivo não existe, cria-o
				if (logFile.exists() == false) {
					// createNewFile does not create parent directories; if they are missing, the
					// IOException is caught below.
					logFile.createNewFile();
				}

				// Inicia o writer do arquivo
				BufferedWriter output = new BufferedWriter(new FileWriter(
						logFile, true));

				// escreve no arquivo o conteudo do logbuffer
				output.write(logBuffer.toString());

				// Fecha o writer
				output.close();
			} catch (IOException e) {
				// Write failures only print a stack trace; callers are not told.
				e.printStackTrace();
			}
		}
	}
}
