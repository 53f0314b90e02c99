/*
 * Checked exception for CLI command failures that can carry a log file, read back through
 * getLogFile; the constructors without a File leave it null.
 */
package br.com.welmeren.tds.core.cli;

import java.io.File;

public class TDSCLIException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the File constructors or setLogFile.
	 */
	private File logFile;

	public TDSCLIException(String message) {
		super(message);
	}

	public TDSCLIException(String message, Throwable cause) {
		super(message, cause);
	}

	public TDSCLIException(File logFile, String message, Throwable cause) {
		super(message, cause);
		this.logFile = logFile;
	}
	
	public TDSCLIException(File logFile, String message) {
		super(message);
		this.logFile = logFile;
	}

	public File getLogFile() {
		return logFile;
	}

	public void setLogFile(File logFile) {
		this.logFile = logFile;
	}
}
