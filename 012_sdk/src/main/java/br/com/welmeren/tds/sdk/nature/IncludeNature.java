package br.com.welmeren.tds.sdk.nature;

import org.eclipse.core.resources.IProjectNature;
import org.eclipse.dltk.core.ScriptNature;

/**
 * Class to define the include nature
 */
@Deprecated
public class IncludeNature extends ScriptNature implements IProjectNature {

	/**
	 * Nature id
	 */
	@Deprecated
	public static final String INCLUDE_NATURE = "br.com.welmeren.tds.sdk.includeNature";

}
