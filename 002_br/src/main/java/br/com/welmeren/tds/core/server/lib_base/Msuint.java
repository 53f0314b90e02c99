/*
 * Holds an unsigned 32-bit value in a long and moves it through data streams as four big-endian
 * bytes. setValue rejects anything outside 0 to 4294967295.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Msuint implements MSBasicObject {
	private long value;

	public Msuint() {
		value = 0;
	} 

	public Msuint(Long vl) {
		value = vl;	
	} 

	public long getValue() { 
		return value;
	} 

	public void setValue(long data) throws IllegalArgumentException { 
		if (data < 0 || data > 4294967295L)
			throw new IllegalArgumentException("bad data");
		value = data;
	} 

	public int read(DataInputStream IntBuffer) throws IOException {
		int value1 = IntBuffer.readUnsignedShort();
		int value2 = IntBuffer.readUnsignedShort();

		// Joins the two unsigned halves with the high half first, so the bytes 00 01 00 02 give (1
		// << 16) | 2 = 65538, and the result is never negative.
		value = ((long) value1 << 16) | value2 & 0xFFFF;
		return 8;
	} 

	public int write(DataOutputStream OutBuffer) throws IOException {
		OutBuffer.writeInt((int)value);
		return 8;
	} 
}
