package br.com.welmeren.tds.server;

import java.util.List;

public interface IRpoInfo{
	
	public String getRpoVersion();

	/**
	 * Set the RPO version.
	 * @param cRpoVersion
	 */
	public void setRpoVersion(String cRpoVersion);

	/**
	 * The generation date is kept as a String, not as a date object.
	 */
	public String getDateGeneration();

	public void setDateGeneration(String cDateGeneration);

	public List<IPatchRpoInfo> getRpoPatchs();

	/**
	 * @param vRpoPatchs the vRpoPatchs to set
	 */
	public void setRpoPatchs(List<IPatchRpoInfo> vRpoPatchs);
	
	/**
	 * Add a patch in the patch list.
	 */
	
	public void addRpoPatchs(IPatchRpoInfo patch);

	/**
	 * Retorna uma referência para o nome do ENVIRONMENT do RPO. 
	 * @return cEnvironment
	 */
	public String getEnvironment(); 

	/**
	 * Set the ENVIRONMENT name.
	 * @param cEnvironment
	 */
	public void setEnvironment(String cEnvironment);
}
