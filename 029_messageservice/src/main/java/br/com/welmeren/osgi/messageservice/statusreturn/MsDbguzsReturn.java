package br.com.welmeren.osgi.messageservice.statusreturn;

import java.util.List;

/**
 * Resultado da descompactação de arquivos no servidor.
 */
public class MsDbguzsReturn extends ServerReturn {

	public MsDbguzsReturn(String errorMessage, List<String> fileList) {
		super(false, errorMessage);
	}
}
