// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.IProblemReporter, where parsers report problems.
package org.eclipse.dltk.compiler.problem;

public interface IProblemReporter {
	void reportProblem(IProblem problem);
}
