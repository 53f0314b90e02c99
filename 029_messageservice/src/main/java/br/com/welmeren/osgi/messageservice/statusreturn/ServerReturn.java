/*
 * Mutable IServerReturn holding an ok flag and a message; the constructor sets both and the
 * setters can change either afterwards.
 */
package br.com.welmeren.osgi.messageservice.statusreturn;

public class ServerReturn implements IServerReturn {

	private boolean operationOk;
	private String returnMessage;

	/**
	 * No check is made here, so a null message is stored and later returned as is.
	 */
	public ServerReturn(boolean operationOk, String returnMessage) {
		this.operationOk = operationOk;
		this.returnMessage = returnMessage;
	}

	@Override
	public boolean isOperationOk() {
		return operationOk;
	}

	@Override
	public void setOperationOk(boolean operationOk) {
		this.operationOk = operationOk;
	}

	@Override
	public String getReturnMessage() {
		return returnMessage;
	}

	@Override
	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}
}
