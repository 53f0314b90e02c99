/*
 * Read-write name and code pair for a subsidiary.
 */
package br.com.welmeren.tds.server;

public interface ISubsidiary {
	public String getName();
	public void setName(String name);

	public String getCode();
	public void setCode(String code);
}
