/*
 * Builds Graphiti styles for ERD shapes from the plugin preference store and caches them inside
 * the diagram under fixed ids, so shapes of one kind share one style object. Each getter first
 * looks the id up with findStyle and builds a new style only when none is found, reading colors,
 * line width and font from preferences at that moment; a style already stored keeps its values
 * even if the preferences change later. Entity, relation and other-shape styles are stored on the
 * diagram, while each attribute style is created as a child of the matching entity style. Colors
 * and fonts are registered on the diagram through the GA service's manageColor and manageFont.
 */
package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.ErdPlugin;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.graphiti.mm.StyleContainer;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

/**
 * @see ErdPlugin
 * 
 */
public class StyleUtil {

	private StyleUtil() {		
	}

	/**
	 * true selects the DD-* style family and false the USER-* family; the same flag drives the
	 * attribute and relation getters below.
	 */
	public static Style getStyleForErdEntity(Diagram diagram, boolean dd) {
		return dd ? getStyleForDDErdEntity(diagram) : getStyleForUserErdEntity(diagram);
	}

	public static Style getStyleForAttribute(Diagram diagram, boolean dd) {
		return dd ? getStyleForDDAttribute(diagram) : getStyleForUserAttribute(diagram);
	}

	public static Style getStyleForRelation(Diagram diagram, boolean dd) {
		return dd ? getStyleForDDRelation(diagram) : getStyleForUserRelation(diagram);
	}

	/**
	 * Centered title style, created once per diagram from the OTHER_TITLE_* preferences.
	 */
	public static Style getStyleForOtherTitle(Diagram diagram) {
		final String factory = "OTHER-TITLE"; //$NON-NLS-1$
		Style style = findStyle(diagram, factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, factory);
			style.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
			style.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
			// A color preference that is not exactly three comma-separated integers, e.g. "255,0",
			// falls back to white inside PreferenceUtil.
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("OTHER_TITLE_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("OTHER_TITLE_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("OTHER_TITLE_LINE_WIDTH")); //$NON-NLS-1$
			style.setFont(getStyleFont(diagram, "OTHER_TITLE_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	public static Style getStyleForOtherComment(Diagram diagram) {
		return getStyleForOtherComment(diagram, "OTHER-COMMENT"); //$NON-NLS-1$
	}

	/**
	 * Shared builder for comment-like styles: factory sets only the style id, while colors, width
	 * and font always come from the OTHER_COMMENT_* preferences, so OTHER-COMMENT and OTHER-BOX
	 * look alike but are separate style objects.
	 */
	private static Style getStyleForOtherComment(Diagram diagram, final String factory) {
		Style style = findStyle(diagram, factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, factory);
			style.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
			style.setVerticalAlignment(Orientation.ALIGNMENT_TOP);
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("OTHER_COMMENT_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("OTHER_COMMENT_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("OTHER_COMMENT_LINE_WIDTH")); //$NON-NLS-1$
			style.setFont(getStyleFont(diagram, "OTHER_COMMENT_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	/**
	 * The comment's look (preferences of the comment) under its own style id, for the box shape.
	 */
	public static Style getStyleForOtherBox(Diagram diagram) {
		return getStyleForOtherComment(diagram, "OTHER-BOX"); //$NON-NLS-1$
	}

	private static Style getStyleForDDErdEntity(Diagram diagram) {
		final String factory = "DD-ENTITY"; //$NON-NLS-1$
		Style style = findStyle(diagram, factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, factory);
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("DD_ENTITY_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("DD_ENTITY_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("DD_ENTITY_LINE_WIDTH")); //$NON-NLS-1$
			style.setFont(getStyleFont(diagram, "DD_ENTITY_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	private static Style getStyleForDDAttribute(Diagram diagram) {
		final String factory = "DD-ATTRIBUTE"; //$NON-NLS-1$
		// Searches inside the DD entity style, not the diagram; this call also creates that parent
		// style first when the diagram lacks it, so an attribute style can be requested before any
		// entity style.
		Style style = findStyle(getStyleForDDErdEntity(diagram), factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			// This second call finds the parent created or found above by its id, so the new child
			// is attached to the cached entity style.
			style = gaService.createStyle(getStyleForDDErdEntity(diagram), factory);
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("DD_ATTRIB_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("DD_ATTRIB_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("DD_ATTRIB_LINE_WIDTH")); //$NON-NLS-1$
			// The font is still registered on the diagram even though the style itself is nested
			// under the entity style.
			style.setFont(getStyleFont(diagram, "DD_ATTRIB_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	private static Style getStyleForDDRelation(Diagram diagram) {
		final String factory = "DD-RELATION"; //$NON-NLS-1$
		Style style = findStyle(diagram, factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, factory);
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("DD_RELATION_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("DD_RELATION_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("DD_RELATION_LINE_WIDTH")); //$NON-NLS-1$
			style.setFont(getStyleFont(diagram, "DD_RELATION_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	private static Style getStyleForUserErdEntity(Diagram diagram) {
		final String factory = "USER-ENTITY"; //$NON-NLS-1$
		Style style = findStyle(diagram, factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, factory);
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("USER_ENTITY_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("USER_ENTITY_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("USER_ENTITY_LINE_WIDTH")); //$NON-NLS-1$
			style.setFont(getStyleFont(diagram, "USER_ENTITY_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	private static Style getStyleForUserAttribute(Diagram diagram) {
		final String factory = "USER-ATTRIBUTE"; //$NON-NLS-1$
		// Same nesting as the DD attribute style, but under the USER-ENTITY style.
		Style style = findStyle(getStyleForUserErdEntity(diagram), factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(getStyleForUserErdEntity(diagram), factory);
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("USER_ATTRIB_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("USER_ATTRIB_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("USER_ATTRIB_LINE_WIDTH")); //$NON-NLS-1$
			style.setFont(getStyleFont(diagram, "USER_ATTRIB_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	private static Style getStyleForUserRelation(Diagram diagram) {
		final String factory = "USER-RELATION"; //$NON-NLS-1$
		Style style = findStyle(diagram, factory);
		if (style == null) {
			IGaService gaService = Graphiti.getGaService();
			style = gaService.createStyle(diagram, factory);
			style.setForeground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("USER_RELATION_FORE_COLOR"))); //$NON-NLS-1$
			style.setBackground(gaService.manageColor(diagram, PreferenceUtil.getPreferenceColorConstant("USER_RELATION_BACK_COLOR"))); //$NON-NLS-1$
			style.setLineWidth(PreferenceUtil.getPreferenceLineWidth("USER_RELATION_LINE_WIDTH")); //$NON-NLS-1$
			style.setFont(getStyleFont(diagram, "USER_RELATION_FONT")); //$NON-NLS-1$
		}
		return style;
	}

	/**
	 * Reads the font preference as SWT FontData and registers a Graphiti font with the same name
	 * and height on the diagram.
	 */
	private static Font getStyleFont(Diagram diagram, final String fontPreferenceName) {
		Font font = null;
		FontData fontData = PreferenceConverter.getFontData(ErdPlugin.getDefault().getPreferenceStore(), fontPreferenceName);
		int style = fontData.getStyle();
		// Italic and bold are tested bit by bit, e.g. a style of SWT.BOLD | SWT.ITALIC gives both
		// true and SWT.NORMAL gives both false.
		font = Graphiti.getGaService().manageFont(diagram, fontData.getName(), fontData.getHeight() , (SWT.ITALIC == (style & SWT.ITALIC)), (SWT.BOLD == (style & SWT.BOLD)));
		return font;
	}

	/**
	 * Scans only the container's direct styles, so nested styles are not found, and returns the
	 * first one whose id matches, or null when none matches or the container has no style list.
	 */
	private static Style findStyle(StyleContainer styleContainer, String id) {
		Collection<Style> styles = styleContainer.getStyles();
		if (styles != null) {
			Iterator<Style> iterator = styles.iterator();
			while (iterator.hasNext()) {
				Style style = iterator.next();
				// id must be non-null because equals is called on it; every caller here passes a
				// literal.
				if (id.equals(style.getId())) {
					return style;
				}
			}
		}
		return null;
	}

}
