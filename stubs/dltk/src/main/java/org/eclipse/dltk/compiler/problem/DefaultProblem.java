// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.DefaultProblem.
package org.eclipse.dltk.compiler.problem;

public class DefaultProblem implements IProblem {
	private final String originatingFileName;
	private final String message;
	private final IProblemIdentifier id;
	private final String[] arguments;
	private final ProblemSeverity severity;
	private final int startPosition;
	private final int endPosition;
	private final int line;
	private final int column;

	public DefaultProblem(String originatingFileName, String message, IProblemIdentifier id, String[] stringArguments,
			ProblemSeverity severity, int startPosition, int endPosition, int line, int column) {
		this.originatingFileName = originatingFileName;
		this.message = message;
		this.id = id;
		this.arguments = stringArguments;
		this.severity = severity;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.line = line;
		this.column = column;
	}

	public IProblemIdentifier getID() {
		return id;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public String[] getArguments() {
		return arguments;
	}

	public String getOriginatingFileName() {
		return originatingFileName;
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

	public int getSourceColumnNumber() {
		return column;
	}

	@Override
	public String toString() {
		return severity + " " + startPosition + ".." + endPosition + ": " + message; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
