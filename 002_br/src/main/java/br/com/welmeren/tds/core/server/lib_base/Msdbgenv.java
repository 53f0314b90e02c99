/*
 * Wraps a 16-bit unsigned char value that read and write move as two big-endian bytes using
 * readChar and writeChar.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Msdbgenv implements MSBasicObject {

	private char value; //2 bytes

	public Msdbgenv() {
		this.value = 0;
	}
	
	public Msdbgenv(char data) {
		this.value = data;
	}
	
	public char getValue() {
		return this.value ;
	}
	
	public void setValue(char data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		// readChar joins the two bytes high byte first, so 0x01 0x02 gives char 0x0102.
		this.value = stream.readChar();
		return 1;
	} 
	
	public int write(DataOutputStream stream) throws IOException{		
		stream.writeChar(this.value);
		return 1; 
	} 	
	
}
