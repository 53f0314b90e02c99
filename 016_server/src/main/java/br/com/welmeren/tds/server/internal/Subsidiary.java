/*
 * Plain mutable pair of a subsidiary's name and code; the no-argument constructor leaves both
 * null, the other sets both.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.ISubsidiary;

/**
 * Subsidiary of a company.
 */
public class Subsidiary implements ISubsidiary {

	private String name;
	private String code;

	public Subsidiary() {
	}

	public Subsidiary(final String name, final String code) {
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

}
