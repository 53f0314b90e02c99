package br.com.welmeren.tds.sdk.parser.structure;

import org.eclipse.dltk.ast.Modifiers;

/**
 * Function modifiers of ADVPL/TL sources.
 */
public interface SdkModifiers extends Modifiers {
	/**
	 * Modifier for user function
	 */
	public final static int USER_FUNCTION = 0x40000;
	/**
	 * Modifier for default function
	 */
	public final static int DEFAULT = 0x80000;
	/**
	 * Modifier for WEB function
	 */
	public final static int WEB_FUNCTION = 0x100000;
	/**
	 * Modifier for template function
	 */
	public final static int TEMPLATE_FUNCTION = 0x200000;
	/**
	 * Modifier for main function
	 */
	public final static int MAIN_FUNCTION = 0x800000;
	/**
	 * Modifier for HTML Function (include embedded in RPX)
	 */
	public final static int HTML_FUNCTION = 0x1000000;
	/**
	 * Modifier for PROJECT Function
	 */
	public final static int PROJECT_FUNCTION = 0x2000000;
}
