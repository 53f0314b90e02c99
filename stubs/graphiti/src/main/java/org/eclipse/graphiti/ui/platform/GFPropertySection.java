/* Stand-in for Graphiti's org.eclipse.graphiti.ui.platform.GFPropertySection (not served by any registry):
   a tabbed property section over the element selected in a diagram editor. */
package org.eclipse.graphiti.ui.platform;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;

public abstract class GFPropertySection extends AbstractPropertySection {

	/** @return the diagram editor the selection comes from, or null */
	protected DiagramEditor getDiagramContainer() {
		return getPart() instanceof DiagramEditor ? (DiagramEditor) getPart() : null;
	}

	protected Diagram getDiagram() {
		DiagramEditor editor = getDiagramContainer();
		return editor == null ? null : editor.getDiagramTypeProvider().getDiagram();
	}

	protected PictogramElement getSelectedPictogramElement() {
		Object first = getSelection() instanceof IStructuredSelection ? ((IStructuredSelection) getSelection()).getFirstElement() : null;
		return first instanceof PictogramElement ? (PictogramElement) first : null;
	}
}
