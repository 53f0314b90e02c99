// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.IProblemIdentifier.
package org.eclipse.dltk.compiler.problem;

public interface IProblemIdentifier {
	String contributor();

	String name();

	/** The identifier of problems that have no particular kind. */
	IProblemIdentifier NULL = new IProblemIdentifier() {
		@Override
		public String contributor() {
			return "org.eclipse.dltk.core"; //$NON-NLS-1$
		}

		@Override
		public String name() {
			return "NULL"; //$NON-NLS-1$
		}
	};
}
