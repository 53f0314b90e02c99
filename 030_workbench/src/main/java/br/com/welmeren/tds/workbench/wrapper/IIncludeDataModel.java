package br.com.welmeren.tds.workbench.wrapper;

/**
 * An entry of an include search list, as shown for editing.
 */
public interface IIncludeDataModel {

	/**
	 * Entry standing for the global include folders.
	 */
	String GLOBAL = "$(GLOBAL)"; //$NON-NLS-1$

	/**
	 * Prefix of a folder given relative to the workspace location.
	 */
	String WORKSPACE = "$(WORKSPACE)"; //$NON-NLS-1$

	String getFolder();

	/**
	 * @return what is wrong with the folder, null when nothing is
	 */
	String getMessage();

	boolean isWarning();
}
