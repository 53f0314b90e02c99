package br.com.welmeren.osgi.messageservice.statusreturn;

/**
 * Resultado do início de um build (MS_DBGSTARTBUILD).
 */
public class StartInfoReturn extends ServerReturn implements IStartInfoReturn {

	public StartInfoReturn(boolean openOk, String message, int version) {
		super(openOk, message);
	}
}
