/*
 * Exposes the library stream's readers under lower-camel names. Each method calls its library
 * counterpart directly and lets any IOException propagate.
 */
package br.com.welmeren.osgi.messageservice.types;

import java.io.IOException;

import br.com.welmeren.tds.core.server.lib_base.Msdouble;
import br.com.welmeren.tds.core.server.lib_base.Msint;

public class TMemoryStream extends br.com.welmeren.tds.core.server.lib_base.TMemoryStream {

	public Msint readMsInt() throws IOException {
		return ReadMsint();
	}

	public String readMsString() throws IOException {
		return ReadMsString();
	}

	public Msdouble readMsDouble() throws IOException {
		return ReadMsdouble();
	}
}
