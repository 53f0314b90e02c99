package br.com.welmeren.osgi.messageservice.statusreturn;

/**
 * Resultado da compactação de arquivos no servidor.
 */
public class MsDbgzsReturn extends ServerReturn {

	public MsDbgzsReturn(String errorMessage, String fileName) {
		super(false, errorMessage);
	}
}
