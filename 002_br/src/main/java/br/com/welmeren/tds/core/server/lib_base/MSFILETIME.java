/*
 * Wraps a 64-bit value that read and write move as 8 big-endian bytes with readLong and writeLong,
 * and each returns 8 as its byte count.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MSFILETIME implements MSBasicObject {
	
	private long value = 0;

	public long getValue() {
		return value;
	}

	public void setValue(long data) {
		value = data;
	}

	public int read(DataInputStream stream) throws IOException {
		this.value = stream.readLong();
		return 8;
	} 
	
	public int write(DataOutputStream stream) throws IOException {
		stream.writeLong(this.value);
		return 8;
	} 	

}
