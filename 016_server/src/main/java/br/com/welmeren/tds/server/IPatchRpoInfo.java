/*
 * Declares get/set pairs for a patch's generation and application dates and builds, its map of
 * programs, a skip-old flag, a patch type and the repository it belongs to. addProgramAPP adds one
 * program with its date.
 */
package br.com.welmeren.tds.server;

import java.util.Map;

/**
 * A patch applied to a repository.
 */
public interface IPatchRpoInfo {

	String getDateFileGeneration();

	void setDateFileGeneration(String date);

	String getBuildFileGeneration();

	void setBuildFileGeneration(String build);

	String getDateFileApplication();

	void setDateFileApplication(String date);

	String getBuildFileApplication();

	void setBuildFileApplication(String build);

	Map<String, String> getAllPrograms();

	void setAllPrograms(Map<String, String> programs);

	void addProgramAPP(String program, String date);

	boolean getSkipOld();

	void setSkipOld(boolean skipOld);

	int getTypePatch();

	void setTypePatch(int typePatch);

	IRpoInfo getRpoInfo();

	void setRpoInfo(IRpoInfo rpoInfo);
}
