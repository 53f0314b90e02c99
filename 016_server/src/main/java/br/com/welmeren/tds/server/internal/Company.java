/*
 * Plain company model: name and code, a list of subsidiaries and the one chosen as current.
 * getSubsidiaries hands out the live list, which is how subsidiaries are added, and
 * setCurrentSubsidiary stores any subsidiary without checking it is in that list.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.ISubsidiary;

import java.util.ArrayList;
import java.util.List;

/**
 * Company of an environment, with its subsidiaries.
 */
public class Company implements ICompany {

	private String name;
	private String code;
	private final List<ISubsidiary> subsidiaries = new ArrayList<ISubsidiary>();
	private ISubsidiary currentSubsidiary;

	public Company() {
	}

	public Company(final String name, final String code) {
		this.name = name;
		this.code = code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(final String code) {
		this.code = code;
	}

	@Override
	public List<ISubsidiary> getSubsidiaries() {
		return subsidiaries;
	}

	@Override
	public ISubsidiary getSubsidiary(final String subsidiaryCode) {
		for (final ISubsidiary subsidiary : subsidiaries) {
			// Matches codes exactly and case-sensitively, skipping subsidiaries without a code;
			// the first match wins and none gives null.
			if (subsidiary.getCode() != null && subsidiary.getCode().equals(subsidiaryCode)) {
				return subsidiary;
			}
		}
		return null;
	}

	@Override
	public ISubsidiary getCurrentSubsidiary() {
		return currentSubsidiary;
	}

	@Override
	public void setCurrentSubsidiary(final ISubsidiary currentSubsidiary) {
		this.currentSubsidiary = currentSubsidiary;
	}

}
