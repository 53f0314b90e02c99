/*
 * Mutable holder for one privilege entry: its text, an enabled flag, an id and a numeric code, set
 * through the constructor or setters and read back through getters.
 */
package br.com.welmeren.tds.pretoriano;

public class Privilege {

	private boolean enabled;
	private String privilege;
	private int id;
	private int code;
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * The second argument becomes the privilege text.
	 */
	public Privilege(boolean enabled, String priviledie, int id, int code) {
		this.enabled = enabled;
		this.privilege = priviledie;
		this.id = id;
		this.code = code;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public String getPrivilege() {
		return privilege;
	}
	public int getId() {
		return id;
	}
	public int getCode() {
		return code;
	}
	
	
}
