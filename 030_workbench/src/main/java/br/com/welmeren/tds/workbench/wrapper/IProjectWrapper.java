package br.com.welmeren.tds.workbench.wrapper;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

/**
 * TDS settings of a project, kept in the project's settings.
 */
public interface IProjectWrapper extends IResourceWrapper {

	/**
	 * @return the include search list as set; {@link IIncludeDataModel#GLOBAL} when never set
	 */
	String[] getIncludeSearchList();

	/**
	 * @param resolve whether {@link IIncludeDataModel#GLOBAL} gives the global include folders and
	 *            {@link IIncludeDataModel#WORKSPACE} the workspace location
	 */
	String[] getIncludeSearchList(boolean resolve);

	void setIncludeSearchList(String[] includeSearchList);

	/**
	 * @return whether the resolved include search list has a folder
	 */
	boolean isIncludeSearchOk();

	/**
	 * @return the include files (.ch) of the resolved search list whose name starts with the
	 *         prefix (case ignored)
	 */
	List<File> getIncludeFiles(String prefix);

	String getVersion();

	void setVersion(String version);

	String getBeforeApply();

	void setBeforeApply(String beforeApply);

	String getAfterApply();

	void setAfterApply(String afterApply);

	List<String> getNatureIds() throws CoreException;

	void addNature(String natureId) throws CoreException;

	void removeNature(String natureId) throws CoreException;
}
