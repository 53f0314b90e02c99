package br.com.welmeren.tds.sdk.nature;

import org.eclipse.core.resources.IProjectNature;
import org.eclipse.dltk.core.ScriptNature;

/**
 * Classe to define the ProtheusDoc nature
 */
public class PdocNature extends ScriptNature implements IProjectNature {

	/**
	 * Nature Id
	 */
	public static final String PDOC_NATURE = "br.com.welmeren.tds.sdk.pdocNature";

}
