// Stand-in for DLTK: org.eclipse.dltk.internal.ui.editor.ScriptSourceViewer, the source viewer of script editors
// and previews.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.widgets.Composite;

public class ScriptSourceViewer extends ProjectionViewer {
	public ScriptSourceViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler,
			boolean showAnnotationsOverview, int styles, IPreferenceStore store) {
		// The store argument is ignored in this stub, unlike DLTK's viewer, which keeps it for
		// colors.
		super(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles);
	}
}
