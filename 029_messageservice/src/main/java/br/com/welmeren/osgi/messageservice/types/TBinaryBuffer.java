/*
 * Subclass of the library binary buffer, passing the byte array and its size unchanged.
 */
package br.com.welmeren.osgi.messageservice.types;

public class TBinaryBuffer extends br.com.welmeren.tds.core.server.lib_base.TBinaryBuffer {

	public TBinaryBuffer(byte[] value, int size) {
		super(value, size);
	}
}
