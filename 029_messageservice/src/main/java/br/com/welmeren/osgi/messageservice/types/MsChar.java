/*
 * Subclass of the library char type, passing the char to its constructor.
 */
package br.com.welmeren.osgi.messageservice.types;

import br.com.welmeren.tds.core.server.lib_base.Mschar;

public class MsChar extends Mschar {

	public MsChar(char value) {
		super(value);
	}
}
