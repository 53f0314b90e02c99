// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.IProblemIdentifier.
package org.eclipse.dltk.compiler.problem;

public interface IProblemIdentifier {
	/** The identifier of problems that have no particular kind. */
	IProblemIdentifier NULL = new IProblemIdentifier() {
	};
}
