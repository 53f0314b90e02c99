/*
 * Named environment item that also holds a flag telling whether its credentials were validated.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.IEnvironmentInfo;

/**
 * Environment of an application server.
 */
public class EnvironmentInfo extends ItemInfo implements IEnvironmentInfo {

	/**
	 * Not saved: writeExternal writes only the name here, so an environment read back always
	 * starts unvalidated.
	 */
	private transient boolean credentialValidated;

	public EnvironmentInfo() {
	}

	public EnvironmentInfo(final String name) {
		super(name);
	}

	@Override
	public boolean isCredentialValidated() {
		return credentialValidated;
	}

	@Override
	public void setCredentialValidated(final boolean credentialValidated) {
		this.credentialValidated = credentialValidated;
	}
}
