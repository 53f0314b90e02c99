package br.com.welmeren.tds.server;

import java.util.List;

/**
 * Company information
 */
public interface ICompany {
                            
	/**
	 * Gets the company name
	 * @return The name of the Company
	 */
	public String getName();
	
	/**
	 * Sets the company name
	 * @param name The name of the Company
	 */
	public void setName(String name);
	
	/**
	 * Gets the company code
	 * @return The company code
	 */
	public String getCode();
	
	/**
	 * Sets the company code
	 * @param code The company's code
	 */
	public void setCode(String code);
	
	/**
	 * Gets the list of subsidiaries of the company
	 * @return
	 */
	public List<ISubsidiary> getSubsidiaries();
	
	/**
	 * Gets a subsidiary for code.
	 * @param subsidiaryCode Subsidiary code
	 * @return
	 */
	public ISubsidiary getSubsidiary(String subsidiaryCode);

	/**
	 * Gets the current Subsidiary
	 * @return
	 */
	public ISubsidiary getCurrentSubsidiary();

	/**
	 * Set the current Subsidiary of the Company.
	 * @param currentSubsidiary
	 */
	public void setCurrentSubsidiary(ISubsidiary currentSubsidiary);

}
