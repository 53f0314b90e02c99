/*
 * Declares a DLTK script nature whose only addition is its identifier constant.
 */
package br.com.welmeren.tds.sdk.advpl.nature;

import org.eclipse.dltk.core.ScriptNature;

public class AdvplNature extends ScriptNature {
	public final static String NATURE_ID = "br.com.welmeren.tds.sdk.nature.AdvplNature"; //$NON-NLS-1$

}
