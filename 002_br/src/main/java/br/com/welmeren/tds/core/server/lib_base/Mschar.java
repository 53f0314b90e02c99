/*
 * Wraps a character kept as one signed byte and sent as exactly that byte.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *   *- <b>char</b> deve conter valores entre 0 e 255.<br>
 *
 * 
 * 
 */
public class Mschar implements MSBasicObject {

	private byte value; //1 byte

	public Mschar() {
		this.value = 0;
	}
	
	public Mschar( char value) {
		this.setValue(value);
	}
	
	public char getValue() {
		// Masking with 0xFF gives 0 to 255, so a stored byte of -23 returns char 233 instead of a
		// sign-extended value.
		return (char)(this.value & 0xFF) ;
	}
	
	public void setValue(char data) {
		// Only the low 8 bits of the char are kept, e.g. 0x0141 becomes 0x41.
		this.value = (byte)data;
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readByte();
		return 1;
	}
	
	public int write(DataOutputStream stream) throws IOException{		
		stream.writeByte(this.value);
		return 1; 
	}
}
