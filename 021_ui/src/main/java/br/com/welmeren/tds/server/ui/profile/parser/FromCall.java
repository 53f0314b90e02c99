/*
 * Holds one caller entry read from a FROM line of a profiler log, with caller function, source and
 * include file, source line, call count, total and slowest time, and the log line it came from.
 * All values are set once by the constructor and only read afterwards, and toString joins them
 * with localized labels from Messages.
 */
package br.com.welmeren.tds.server.ui.profile.parser;

import java.math.BigDecimal;

public class FromCall {

	private String sourceFunction;
	private String sourceFile;
	private Long countCall;
	private Long lineNumber;
	private BigDecimal totalTime;
	private BigDecimal maxTime;
	/**
	 * Line number reported by the log reader when the FROM line was read, which is a position in
	 * the log file and not in the profiled source.
	 */
	private int logLineNumber;
	private String includeFile;

	/**
	 * The parameter order is not the field order: line comes before countCall. The parser passes
	 * null for any value it could not find on the log line.
	 */
	public FromCall(String sourceFunction, String sourceFile, String includeFile,
			Long line, Long countCall, BigDecimal totalTime,
			BigDecimal maxTime, int loglineNumber) {
		super();
		this.sourceFunction = sourceFunction;
		this.sourceFile = sourceFile;
		this.includeFile = includeFile;
		this.countCall = countCall;
		this.totalTime = totalTime;
		this.maxTime = maxTime;
		this.lineNumber = line;
		this.logLineNumber = loglineNumber;
	}

	public String getSourceFunction() {
		return sourceFunction;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	/**
	 * The parser leaves this null when the line has no LN token, so callers get 0 instead of
	 * having to check for null.
	 */
	public Long getLineNumber() {
		if (lineNumber == null) {
			return 0l;
		}
		return lineNumber;
	}

	/**
	 * Returns 0 when no C count token was found, as with getLineNumber.
	 */
	public Long getCountCall() {
		if (countCall == null) {
			return 0l;
		}
		return countCall;
	}

	public BigDecimal getTotalTime() {
		return totalTime;
	}

	public BigDecimal getMaxTime() {
		return maxTime;
	}

	@Override
	public String toString() {
		// Values are joined as they are, so missing values print as "null" here, unlike the
		// getters that turn them into 0.
		return Messages.FromCall_0+sourceFile
				+Messages.FromCall_1+sourceFunction+Messages.FromCall_2+countCall+Messages.FromCall_3+lineNumber+Messages.FromCall_4+totalTime
				+Messages.FromCall_5+maxTime+"]"; //$NON-NLS-1$
	}

	public int getLogLineNumber() {
		return logLineNumber;
	}

	public String getIncludeFile() {
		return includeFile;
	}

}
