package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.tds.server.IPatchRpoInfo;
import br.com.welmeren.tds.server.IRpoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Patch applied to an RPO. It holds generation and application dates and builds as strings,
 * programs keyed by name with their date, a skip flag, a patch type and a link to the parent RPO.
 */
public final class PatchRpoInfo implements IPatchRpoInfo {

	private String dateFileGeneration;

	private String buildFileGeneration;

	private String dateFileApplication;

	private String buildFileApplication;

	private Map<String, String> programsApp;

	private boolean skipOld;

	private int typePatch;

	private IRpoInfo parentRpoInfo;

	/**
	 * Leaves the dates, builds and parent null, skipOld false and typePatch 0. Only the program
	 * map is created.
	 */
	public PatchRpoInfo() {
		this.programsApp = new HashMap<String, String>();
	}

	public PatchRpoInfo(String dateFileGeneration, String buildFileGeneration, String dateFileApplication,
			String buildFileApplication) {
		this.dateFileGeneration = dateFileGeneration;
		this.buildFileGeneration = buildFileGeneration;
		this.dateFileApplication = dateFileApplication;
		this.buildFileApplication = buildFileApplication;
		this.programsApp = new HashMap<String, String>();
	}

	/**
	 * Adding a program name twice keeps only the latest date.
	 */
	public void addProgramAPP(String name, String date) {
		this.programsApp.put(name, date);
	}

	public Map<String, String> getAllPrograms() {
		return programsApp;
	}

	/**
	 * @param allPrograms the programs to set
	 */
	public void setAllPrograms(Map<String, String> allPrograms) {
		// Stores the given map itself rather than a copy, so later changes through either
		// reference are shared. A null map makes addProgramAPP throw NullPointerException.
		this.programsApp = allPrograms;
	}

	/**
	 * @return the dateFileGeneration
	 */
	public String getDateFileGeneration() {
		return dateFileGeneration;
	}

	/**
	 * @param dateFileGeneration the dateFileGeneration to set
	 */
	public void setDateFileGeneration(String dateFileGeneration) {
		this.dateFileGeneration = dateFileGeneration;
	}

	/**
	 * @return the buildFileGeneration
	 */
	public String getBuildFileGeneration() {
		return buildFileGeneration;
	}

	/**
	 * @param buildFileGeneration the buildFileGeneration to set
	 */
	public void setBuildFileGeneration(String buildFileGeneration) {
		this.buildFileGeneration = buildFileGeneration;
	}

	/**
	 * @return the dateFileApplication
	 */
	public String getDateFileApplication() {
		return dateFileApplication;
	}

	/**
	 * @param dateFileApplication the dateFileApplication to set
	 */
	public void setDateFileApplication(String dateFileApplication) {
		this.dateFileApplication = dateFileApplication;
	}

	/**
	 * @return the buildFileApplication
	 */
	public String getBuildFileApplication() {
		return buildFileApplication;
	}

	/**
	 * @param buildFileApplication the buildFileApplication to set
	 */
	public void setBuildFileApplication(String buildFileApplication) {
		this.buildFileApplication = buildFileApplication;
	}

	/**
	 * @return the skipOld
	 */
	public boolean getSkipOld() {
		return skipOld;
	}

	/**
	 * @param skipOld the skipOld to set
	 */
	public void setSkipOld(boolean skipOld) {
		this.skipOld = skipOld;
	}

	/**
	 * @return the typePatch
	 */
	public int getTypePatch() {
		return typePatch;
	}

	/**
	 * @param typePatch the typePatch to set
	 */
	public void setTypePatch(int typePatch) {
		this.typePatch = typePatch;
	}

	/**
	 * Seta o RPO pai da classe
	 */
	public void setRpoInfo(IRpoInfo info) {
		// Neither constructor sets the parent RPO, so it stays null until this is called.
		this.parentRpoInfo = info;
	}

	/**
	 * @return retorna o RPO pai da classe
	 */
	public IRpoInfo getRpoInfo() {
		return this.parentRpoInfo;
	}

}
