// Stand-in for DLTK: org.eclipse.dltk.ui.coloring.FontStyle.
package org.eclipse.dltk.ui.coloring;

public enum FontStyle {
	BOLD, ITALIC, STRIKETHROUGH, UNDERLINE
}
