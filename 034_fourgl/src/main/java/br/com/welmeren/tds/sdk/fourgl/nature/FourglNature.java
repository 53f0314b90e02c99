/*
 * DLTK script nature of 4GL projects; FourglLanguageToolkit reports NATURE_ID as its nature.
 */
package br.com.welmeren.tds.sdk.fourgl.nature;

import org.eclipse.dltk.core.ScriptNature;

public class FourglNature extends ScriptNature {
	public final static String NATURE_ID = "br.com.welmeren.tds.sdk.nature.FourglNature"; //$NON-NLS-1$

}
