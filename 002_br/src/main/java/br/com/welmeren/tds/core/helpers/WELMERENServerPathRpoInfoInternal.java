/*
 * Mutable record of two date/build string pairs, a map from program name to date string, a
 * nullable skipOld flag and an integer TypePatch. Values come in through the constructors, setters
 * and addProgramAPP and are read back through getters; nothing is parsed or validated.
 */
package br.com.welmeren.tds.core.helpers;

import java.util.HashMap;

public class WELMERENServerPathRpoInfoInternal {

	private String DateFileGeneration;
	private String BuildFileGeneration;
	private String DateFileApplication;
	private String BuildFileApplication;
	private HashMap<String,String> ProgramsAPP;
	/**
	 * Boxed, so getSkipOld returns null until setSkipOld is called.
	 */
	private Boolean skipOld;
	/**
	 * Defaults to 0 when never set.
	 */
	private int TypePatch;


	/**
	 * Leaves all four strings null; only the program map is created.
	 */
	public WELMERENServerPathRpoInfoInternal(){
		this.ProgramsAPP = new HashMap<String,String>();
	}

	public WELMERENServerPathRpoInfoInternal(String dateFileGeneration,
			String buildFileGeneration, String dateFileApplication,
			String buildFileApplication) {
		super();
		DateFileGeneration = dateFileGeneration;
		BuildFileGeneration = buildFileGeneration;
		DateFileApplication = dateFileApplication;
		BuildFileApplication = buildFileApplication;
		this.ProgramsAPP = new HashMap<String,String>();
	}

	/**
	 * A repeated name replaces the earlier date, since HashMap keeps one value per key.
	 */
	public void addProgramAPP(String Name, String Date){
		this.ProgramsAPP.put(Name, Date);
	}

	/**
	 * Returns the live map, so changes the caller makes also change this object.
	 */
	public HashMap<String,String> getAllPrograms(){
		return this.ProgramsAPP;
	}

	public String getDateFileGeneration() {
		return DateFileGeneration;
	}

	public void setDateFileGeneration(String dateFileGeneration) {
		DateFileGeneration = dateFileGeneration;
	}

	public String getBuildFileGeneration() {
		return BuildFileGeneration;
	}

	public void setBuildFileGeneration(String buildFileGeneration) {
		BuildFileGeneration = buildFileGeneration;
	}

	public String getDateFileApplication() {
		return DateFileApplication;
	}

	public void setDateFileApplication(String dateFileApplication) {
		DateFileApplication = dateFileApplication;
	}

	public String getBuildFileApplication() {
		return BuildFileApplication;
	}

	public void setBuildFileApplication(String buildFileApplication) {
		BuildFileApplication = buildFileApplication;
	}

	public Boolean getSkipOld() {
		return skipOld;
	}

	public void setSkipOld(Boolean skipOld) {
		this.skipOld = skipOld;
	}

	public int getTypePatch() {
		return TypePatch;
	}

	public void setTypePatch(int typePatch) {
		TypePatch = typePatch;
	}
}
