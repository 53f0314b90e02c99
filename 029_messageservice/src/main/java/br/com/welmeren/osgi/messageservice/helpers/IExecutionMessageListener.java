package br.com.welmeren.osgi.messageservice.helpers;

import java.io.IOException;

import br.com.welmeren.osgi.messageservice.comm.protheus.TAppMessage;

/**
 * Trata as mensagens que o servidor envia ao cliente durante uma requisição.
 */
public interface IExecutionMessageListener {

	boolean executeMessage(TAppMessage msg) throws InterruptedException, IOException;
}
