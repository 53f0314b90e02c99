package br.com.welmeren.osgi.messageservice.messages.protheus;

import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;

/**
 * Avaliação de expressão em servidores 4GL: mesmos campos de {@link MsDbgEval}.
 */
public class MsDbgEval4gl extends MsDbgEval {

	public MsDbgEval4gl(MshandleC id) {
		super(id);
		setMsg(TConstantes.MS_DBGEVAL4GL);
	}
}
