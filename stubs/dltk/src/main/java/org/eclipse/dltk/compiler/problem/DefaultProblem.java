// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.DefaultProblem.
package org.eclipse.dltk.compiler.problem;

/**
 * The originating file name, identifier, arguments and column are dropped, whereas the DLTK class
 * keeps them for its getters.
 */
public class DefaultProblem implements IProblem {
	private final String message;
	private final ProblemSeverity severity;
	private final int startPosition;
	private final int endPosition;
	private final int line;

	public DefaultProblem(String originatingFileName, String message, IProblemIdentifier id, String[] stringArguments,
			ProblemSeverity severity, int startPosition, int endPosition, int line, int column) {
		this.message = message;
		this.severity = severity;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.line = line;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public ProblemSeverity getSeverity() {
		return severity;
	}

	@Override
	public int getSourceStart() {
		return startPosition;
	}

	@Override
	public int getSourceEnd() {
		return endPosition;
	}

	@Override
	public int getSourceLineNumber() {
		return line;
	}

	@Override
	public String toString() {
		return severity + " " + startPosition + ".." + endPosition + ": " + message; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
