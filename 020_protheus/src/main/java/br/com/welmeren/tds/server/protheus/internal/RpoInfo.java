package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.tds.server.IPatchRpoInfo;
import br.com.welmeren.tds.server.IRpoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RPO description: version, generation date, environment and the patches applied to it, in
 * insertion order.
 */
public final class RpoInfo implements IRpoInfo {

	private String rpoVersion;

	private String dateGeneration;

	private List<IPatchRpoInfo> rpoPatchs;

	private String environment;

	public RpoInfo() {
		this.rpoPatchs = new ArrayList<IPatchRpoInfo>();
	}

	public RpoInfo(String rpoVersion, String dateGeneration) {
		this.rpoVersion = rpoVersion;
		this.dateGeneration = dateGeneration;
		this.rpoPatchs = new ArrayList<IPatchRpoInfo>();
	}

	/**
	 * @return the rpoVersion
	 */
	public String getRpoVersion() {
		return rpoVersion;
	}

	/**
	 * @param rpoVersion the rpoVersion to set
	 */
	public void setRpoVersion(String rpoVersion) {
		this.rpoVersion = rpoVersion;
	}

	/**
	 * @return the dateGeneration
	 */
	public String getDateGeneration() {
		return dateGeneration;
	}

	/**
	 * @param dateGeneration the dateGeneration to set
	 */
	public void setDateGeneration(String dateGeneration) {
		this.dateGeneration = dateGeneration;
	}

	/**
	 * @return the rpoPatchs
	 */
	public List<IPatchRpoInfo> getRpoPatchs() {
		return rpoPatchs;
	}

	/**
	 * @param rpoPatchs the rpoPatchs to set
	 */
	public void setRpoPatchs(List<IPatchRpoInfo> rpoPatchs) {
		// Stores the given list itself. With a null list addRpoPatchs throws NullPointerException,
		// and with an unmodifiable list it throws UnsupportedOperationException.
		this.rpoPatchs = rpoPatchs;
	}

	/**
	 * @return the environment
	 */
	public String getEnvironment() {
		return environment;
	}

	/**
	 * @param environment the environment to set
	 */
	@Override
	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	@Override
	public void addRpoPatchs(IPatchRpoInfo patch) {
		// Appends in call order. The same patch added twice appears twice.
		this.rpoPatchs.add(patch);

	}

}
