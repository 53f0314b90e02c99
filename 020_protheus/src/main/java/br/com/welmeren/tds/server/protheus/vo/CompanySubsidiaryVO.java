/*
 * Holds a company name and code paired with a subsidiary name and code, set once by the
 * constructor and read back through getters; no setters exist.
 */
package br.com.welmeren.tds.server.protheus.vo;

public final class CompanySubsidiaryVO {

	private String companyName;
	private String companyCode;
	private String subsidiaryName;
	private String subsidiaryCode;

	/**
	 * Arguments are stored as given, with no null or blank checks, so each getter may return null.
	 */
	public CompanySubsidiaryVO(final String companyName, final String companyCode, final String subsidiaryName, final String subsidiaryCode) {
		this.companyName = companyName;
		this.companyCode = companyCode;
		this.subsidiaryName = subsidiaryName;
		this.subsidiaryCode = subsidiaryCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public String getSubsidiaryName() {
		return subsidiaryName;
	}

	public String getSubsidiaryCode() {
		return subsidiaryCode;
	}
}
