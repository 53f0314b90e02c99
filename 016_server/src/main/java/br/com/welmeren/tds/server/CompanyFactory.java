package br.com.welmeren.tds.server;

import br.com.welmeren.tds.server.internal.Company;
import br.com.welmeren.tds.server.internal.Subsidiary;

/**
 * Fabricate companies.
 */
public class CompanyFactory {

	/**
	 * Create a default instance.
	 * 
	 * @return Default Company.
	 */
	public static ICompany createCompany() {
		// Factories return interface types, so callers never depend on the internal Company and
		// Subsidiary classes.
		return new Company();
	}

	/**
	 * Create an instance.
	 * 
	 * @param name
	 * @param code
	 * @return A new Company
	 */
	public static ICompany createCompany(String name, String code) {
		// Both values are handed to the Company constructor in the order name, then code.
		return new Company(name, code);
	}

	/**
	 * Create a default Subsidiary
	 */
	public static ISubsidiary createSubsidiary() {
		return new Subsidiary();
	}

	/**
	 * Create an instance of Subsidiary
	 * 
	 * @param name
	 * @param code
	 * @return A new Subsidiary
	 */
	public static ISubsidiary createSubsidiary(String name, String code) {
		return new Subsidiary(name, code);
	}

}
