/*
 * Carries an error raised by the debugged program. It holds the error text, its line, a count and
 * two parallel-looking lists of programs and lines, and its event type is always DEBUGEXCEPTION.
 * All fields are final, set once by the constructor, and the lists are kept as passed, without
 * copying.
 */
package br.com.welmeren.tds.server.connector.events;

import java.util.List;

/**
 * The debugged program raised an error.
 */
public class DebugExceptionEvent extends AppServerEvent {

	private final String exceptionText;
	private final int exceptionLine;
	private final int exceptionCount;
	private final List<String> exceptionPrograms;
	private final List<String> exceptionLines;

	public DebugExceptionEvent(final String exceptionText, final int exceptionLine, final int exceptionCount,
			final List<String> exceptionPrograms, final List<String> exceptionLines) {
		super(ApplicationServerEventType.DEBUGEXCEPTION);
		this.exceptionText = exceptionText;
		this.exceptionLine = exceptionLine;
		this.exceptionCount = exceptionCount;
		this.exceptionPrograms = exceptionPrograms;
		this.exceptionLines = exceptionLines;
	}

	public String getExceptionText() {
		return exceptionText;
	}

	public int getExceptionLine() {
		return exceptionLine;
	}

	public int getExceptionCount() {
		return exceptionCount;
	}

	public List<String> getExceptionPrograms() {
		return exceptionPrograms;
	}

	public List<String> getExceptionLines() {
		return exceptionLines;
	}
}
