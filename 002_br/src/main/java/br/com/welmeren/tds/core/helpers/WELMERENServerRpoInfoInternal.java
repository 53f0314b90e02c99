/*
 * Mutable record of a version string, a generation date, an environment name and an ordered list
 * of WELMERENServerPathRpoInfoInternal entries; the strings stay null unless they are set.
 */
package br.com.welmeren.tds.core.helpers;

import java.util.ArrayList;

public class WELMERENServerRpoInfoInternal {

	private String RpoVersion;
	private String DateGeneration;
	private ArrayList<WELMERENServerPathRpoInfoInternal> RpoPatchs;
	private String environment;

	/**
	 * Environment, version and date stay null; only the list is created.
	 */
	public WELMERENServerRpoInfoInternal(){
		this.RpoPatchs = new ArrayList<WELMERENServerPathRpoInfoInternal>();
	}
	public WELMERENServerRpoInfoInternal(String rpoVersion, String dateGeneration) {
		super();
		RpoVersion = rpoVersion;
		DateGeneration = dateGeneration;
		this.RpoPatchs = new ArrayList<WELMERENServerPathRpoInfoInternal>();
	}

	/**
	 * Appends in call order; ArrayList accepts duplicates and null.
	 */
	public void addRpoPatchs(WELMERENServerPathRpoInfoInternal patch){
		this.RpoPatchs.add(patch);
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	/**
	 * Returns the live list, so edits the caller makes are seen here.
	 */
	public ArrayList<WELMERENServerPathRpoInfoInternal> getAllRpoPatchs(){
		return this.RpoPatchs;
	}

	public String getRpoVersion() {
		return RpoVersion;
	}

	public String getDateGeneration() {
		return DateGeneration;
	}

	public void setRpoVersion(String rpoVersion) {
		RpoVersion = rpoVersion;
	}

	public void setDateGeneration(String dateGeneration) {
		DateGeneration = dateGeneration;
	}
}
