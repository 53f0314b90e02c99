// Stand-in for DLTK: org.eclipse.dltk.internal.corext.refactoring.RefactoringCoreMessages (the texts the parts use).
package org.eclipse.dltk.internal.corext.refactoring;

public final class RefactoringCoreMessages {
	public static String DeleteRefactoring_7 = "Delete"; //$NON-NLS-1$

	private RefactoringCoreMessages() {
	}
}
