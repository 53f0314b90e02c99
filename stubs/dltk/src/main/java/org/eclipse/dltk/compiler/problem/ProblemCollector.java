// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.ProblemCollector, a reporter that keeps the problems.
package org.eclipse.dltk.compiler.problem;

import java.util.ArrayList;
import java.util.List;

public class ProblemCollector implements IProblemReporter {
	protected final List<IProblem> problems = new ArrayList<IProblem>();

	public ProblemCollector() {
	}

	@Override
	public void reportProblem(IProblem problem) {
		problems.add(problem);
	}

	public List<IProblem> getProblems() {
		return problems;
	}
}
