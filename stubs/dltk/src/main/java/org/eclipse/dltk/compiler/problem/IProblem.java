// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.IProblem, a problem found while parsing a source.
package org.eclipse.dltk.compiler.problem;

public interface IProblem {
	String getMessage();

	ProblemSeverity getSeverity();

	int getSourceStart();

	int getSourceEnd();

	/** The 1-based line, or 0 when the parser gave none. */
	int getSourceLineNumber();
}
