// Stand-in for DLTK: asks the contributed text hovers in turn; the first with something to show wins.
package org.eclipse.dltk.internal.ui.text;

import java.util.List;

import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextHoverExtension;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;

public class CompositeTextHover implements ITextHover, ITextHoverExtension {
	private final List<ITextHover> hovers;
	private ITextHover current;

	public CompositeTextHover(List<ITextHover> hovers) {
		this.hovers = hovers;
	}

	@Override
	@SuppressWarnings("deprecation")
	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		for (ITextHover hover : hovers) {
			try {
				String info = hover.getHoverInfo(textViewer, hoverRegion);
				if (info != null && !info.trim().isEmpty()) {
					current = hover;
					return info;
				}
			} catch (RuntimeException e) {
				// the next hover may answer
			}
		}
		current = null;
		return null;
	}

	@Override
	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		for (ITextHover hover : hovers) {
			IRegion region = hover.getHoverRegion(textViewer, offset);
			if (region != null) {
				return region;
			}
		}
		return new Region(offset, 0);
	}

	@Override
	public IInformationControlCreator getHoverControlCreator() {
		if (current instanceof ITextHoverExtension) {
			return ((ITextHoverExtension) current).getHoverControlCreator();
		}
		return null;
	}
}
