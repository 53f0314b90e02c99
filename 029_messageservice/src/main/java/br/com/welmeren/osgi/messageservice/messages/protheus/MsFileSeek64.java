package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;

/**
 * Posicionamento em arquivo do cliente com deslocamento de 64 bits (id 41473). O formato dos
 * campos não é conhecido: nenhuma mensagem recebida é construída com esta classe.
 */
public class MsFileSeek64 extends MsFileSeek {

	public MsFileSeek64(MshandleC id) {
		super(id);
	}
}
