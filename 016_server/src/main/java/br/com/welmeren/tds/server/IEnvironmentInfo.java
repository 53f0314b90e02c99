/*
 * An item that records whether its credentials have been validated.
 */
package br.com.welmeren.tds.server;

public interface IEnvironmentInfo extends IItemInfo {
	public boolean isCredentialValidated();

	public void setCredentialValidated(boolean credentialValidated);
}
