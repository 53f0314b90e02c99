package br.com.welmeren.osgi.messageservice.statusreturn;

/**
 * Resultado de uma operação no servidor.
 */
public interface IServerReturn {

	boolean isOperationOk();

	void setOperationOk(boolean operationOk);

	String getReturnMessage();

	void setReturnMessage(String returnMessage);
}
