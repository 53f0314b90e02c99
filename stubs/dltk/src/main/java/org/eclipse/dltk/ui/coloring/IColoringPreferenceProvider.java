// Stand-in for DLTK: org.eclipse.dltk.ui.coloring.IColoringPreferenceProvider, contributed through
// org.eclipse.dltk.ui.coloring.
package org.eclipse.dltk.ui.coloring;

public interface IColoringPreferenceProvider {
	String sCoreCategory = "Code"; //$NON-NLS-1$
	String sDocumentationCategory = "Documentation"; //$NON-NLS-1$
	String sCommentsCategory = "Comments"; //$NON-NLS-1$

	void providePreferences(IColoringPreferenceRequestor requestor);
}
