package br.com.welmeren.tds.core.helpers;

import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

/**
 * Permite manipular a resposta de uma execução em um servidor.
 * 
 *
 */
public interface ExecutionMessageListener {

	/**
	 * Manipula as mensagens recebidas após uma execução em um servidor.
	 * 
	 * @param msgReceived a mensagem recebida 
	 * @throws InterruptedException
	 * @throws IOException
	 */
	public boolean execMessage(TReceiveMessage msgReceived) throws InterruptedException, IOException;
}
