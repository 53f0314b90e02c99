package br.com.welmeren.tds.pretoriano;

/**
 * Result of a validation on the server: failed until set otherwise.
 */
public class Status {

	private boolean sucess;

	private String message;

	public boolean isSucess() {
		return sucess;
	}

	public void setSucess(boolean sucess) {
		this.sucess = sucess;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
