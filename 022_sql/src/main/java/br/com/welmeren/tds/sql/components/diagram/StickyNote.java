package br.com.welmeren.tds.sql.components.diagram;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;

/**
 * Tooltip figure of the diagram: the text on a note-coloured box.
 */
public class StickyNote extends Label {

	public StickyNote(String text) {
		super(text);
		setOpaque(true);
		setBackgroundColor(ColorConstants.tooltipBackground);
		setForegroundColor(ColorConstants.tooltipForeground);
		setBorder(new LineBorder(ColorConstants.gray));
	}
}
