/*
 * Wraps a server company so it can be handed out as the data dictionary's ICompany, passing each
 * getter and setter to the wrapped object instead of copying values. Nothing is cached, so later
 * changes made on the server company show through the wrapper. Only the current subsidiary is
 * turned into the data dictionary type; getSubsidiaries and getSubsidiary return the server
 * objects as they are.
 */
package br.com.welmeren.osgi.dds.model.internal;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;

import java.util.List;

/**
 * A view of a server company (and of its subsidiaries) through the data dictionary types; reads
 * and writes go to the server company.
 */
public final class DdsCompany implements ICompany {

	private final br.com.welmeren.tds.server.ICompany company;

	public DdsCompany(final br.com.welmeren.tds.server.ICompany company) {
		this.company = company;
	}

	@Override
	public String getName() {
		return company.getName();
	}

	@Override
	public void setName(final String name) {
		company.setName(name);
	}

	@Override
	public String getCode() {
		return company.getCode();
	}

	@Override
	public void setCode(final String code) {
		company.setCode(code);
	}

	@Override
	public List<br.com.welmeren.tds.server.ISubsidiary> getSubsidiaries() {
		return company.getSubsidiaries();
	}

	@Override
	public br.com.welmeren.tds.server.ISubsidiary getSubsidiary(final String subsidiaryCode) {
		return company.getSubsidiary(subsidiaryCode);
	}

	@Override
	public ISubsidiary getCurrentSubsidiary() {
		final br.com.welmeren.tds.server.ISubsidiary subsidiary = company.getCurrentSubsidiary();
		// Null passes through as null, and a subsidiary that already is the data dictionary type
		// comes back unwrapped. Any other is wrapped anew on each call, so two calls may return
		// different objects for the same subsidiary.
		if (subsidiary == null || subsidiary instanceof ISubsidiary) {
			return (ISubsidiary) subsidiary;
		}
		return new Subsidiary(subsidiary);
	}

	@Override
	public void setCurrentSubsidiary(final br.com.welmeren.tds.server.ISubsidiary currentSubsidiary) {
		company.setCurrentSubsidiary(currentSubsidiary);
	}

	private static final class Subsidiary implements ISubsidiary {

		private final br.com.welmeren.tds.server.ISubsidiary subsidiary;

		Subsidiary(final br.com.welmeren.tds.server.ISubsidiary subsidiary) {
			this.subsidiary = subsidiary;
		}

		@Override
		public String getName() {
			return subsidiary.getName();
		}

		@Override
		public void setName(final String name) {
			subsidiary.setName(name);
		}

		@Override
		public String getCode() {
			return subsidiary.getCode();
		}

		@Override
		public void setCode(final String code) {
			subsidiary.setCode(code);
		}
	}
}
