// Stand-in for DLTK: org.eclipse.dltk.internal.ui.editor.ModelElementHyperlink, a link opening an element's
// declaration through the editor's open action.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.dltk.ui.actions.OpenAction;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.hyperlink.IHyperlink;

public class ModelElementHyperlink implements IHyperlink {
	private final IRegion region;
	private final Object element;
	private final OpenAction openAction;

	public ModelElementHyperlink(IRegion region, Object element, OpenAction openAction) {
		this.region = region;
		this.element = element;
		this.openAction = openAction;
	}

	@Override
	public IRegion getHyperlinkRegion() {
		return region;
	}

	@Override
	public String getTypeLabel() {
		return null;
	}

	@Override
	public String getHyperlinkText() {
		return "Open Declaration"; //$NON-NLS-1$
	}

	@Override
	public void open() {
		openAction.run(element);
	}
}
