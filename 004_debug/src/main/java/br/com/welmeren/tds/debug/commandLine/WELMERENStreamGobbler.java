/*
 * A thread that reads a process stream to its end. It stores each line, followed by a newline, in
 * a buffer and, when displayResult is set, logs it with the type prefix. The buffer can then be
 * read or written to a file. Both readers are closed when reading ends, even after an error.
 */
package br.com.welmeren.tds.debug.commandLine;

import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The class <code>WELMERENStreamGobbler</code>
 */
public class WELMERENStreamGobbler extends Thread {

	/**
	 * is.
	 */
	InputStream is;
	/**
	 * type.
	 */
	String type;
	/**
	 * displayResult.
	 */
	Boolean displayResult;

	/** 
	 * Buffer. 
	 */
	private StringBuffer	buffer;

	InputStreamReader isr = null;
	BufferedReader br = null;
	
	/**
	 * 
	 * @param is
	 * @param type
	 *            void
	 */
	WELMERENStreamGobbler(InputStream is, String type, Boolean displayResult) {
		this.is = is;
		this.type = type;
		this.displayResult = displayResult;
	}

	public void run() {
		try {
			// Created when the thread starts, so getBuffer returns null before run begins.
			buffer = new StringBuffer();
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				if(displayResult){
					TdsLogging.getDefault().logInformation(type + line);
				}
				buffer.append(line);
				buffer.append("\n");
			}
		} catch (IOException ioe) {
			TdsLogging.getDefault().logError(ioe);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

	public void saveToFile(String filename, boolean saveEmptyBuffer) throws IOException {
		// With saveEmptyBuffer false, a null or empty buffer writes no file; with it true, an
		// empty buffer still writes an empty file.
		if (saveEmptyBuffer || (buffer != null && buffer.length() > 0)) {
			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			try {
				out.write(buffer == null ? "" : buffer.toString());
			} finally {
				out.close();
			}
		}
	}
}
