/*
 * Holds one signed 16-bit value in a short and reads or writes it through the given data stream as
 * two big-endian bytes, reporting 2 each time.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Msword implements MSBasicObject {
	private short value = 0;

	public short getValue() { 
		return value;
	} 

	public void setValue(short data) { 
		value = data;
	} 

	public int read(DataInputStream IntBuffer) throws IOException {
		value = IntBuffer.readShort();		
		return 2;
	} 

	public int write(DataOutputStream OutBuffer) throws IOException {
		OutBuffer.writeShort(value);
		return 2;
	} 
}
