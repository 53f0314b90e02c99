package br.com.welmeren.osgi.messageservice.comm.protheus;

import br.com.welmeren.osgi.messageservice.types.MsMsg;

/**
 * Mensagem enviada pelo servidor ao cliente e entregue ao
 * {@link br.com.welmeren.osgi.messageservice.helpers.IExecutionMessageListener}.
 */
public interface TAppMessage {

	int msgId();

	default MsMsg getMsgId() {
		return new MsMsg(msgId());
	}
}
