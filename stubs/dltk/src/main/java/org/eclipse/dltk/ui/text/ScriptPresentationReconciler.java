// Stand-in for DLTK: org.eclipse.dltk.ui.text.ScriptPresentationReconciler.
package org.eclipse.dltk.ui.text;

import org.eclipse.jface.text.presentation.PresentationReconciler;

public class ScriptPresentationReconciler extends PresentationReconciler {
}
