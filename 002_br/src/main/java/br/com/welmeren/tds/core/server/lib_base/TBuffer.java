/*
 * Empty class whose finalize override performs no work at all.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.IOException;

public class TBuffer {

	public void finalize() throws IOException {

	}
}
