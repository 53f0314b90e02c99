package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tipos básicos de leitura e escrita de variáveis.<br>
 *
 */
public interface MSBasicObject {
	
	/**
	 * Both methods return the byte count the type reports for its value.
	 */
	int read(DataInputStream stream) throws IOException;
	int write (DataOutputStream stream ) throws IOException;

}
