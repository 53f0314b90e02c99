/*
 * Holds an unsigned 16-bit value in a char and moves it through data streams as two big-endian
 * bytes. setValue keeps only the low 16 bits, so 65537 becomes 1.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Msuint16 implements MSBasicObject {
	private char value = 0;

	public int getValue() {
		return (int)value;
	} 

	public void setValue(int data) { 
		value = (char)data;
	} 

	public int read(DataInputStream IntBuffer) throws IOException {
		value= IntBuffer.readChar();
		return 1;
	} 

	public int write(DataOutputStream OutBuffer) throws IOException {
		OutBuffer.writeChar(value);
		return 1;
	} 
}
