package br.com.welmeren.tds.workbench.wrapper;

/**
 * TDS settings of a workspace resource.
 */
public interface IResourceWrapper {

	/**
	 * @return whether compiling leaves the resource out
	 */
	boolean isIgnoreCompile();

	void setIgnoreCompile(boolean ignoreCompile);

	/**
	 * @return whether the resource is a file with one of the extensions (case ignored)
	 */
	boolean isSourceFile(String[] extensions);
}
