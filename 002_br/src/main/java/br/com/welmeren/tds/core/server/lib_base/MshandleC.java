/*
 * Keeps a handle in an int but sends it as a 16-bit char, so values read back lie between 0 and
 * 65535.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MshandleC implements MSBasicObject {
	
	private int value = 0; 
	
	public MshandleC() {
		this.value = 0;
	}
	
	public MshandleC(int _value) {
		this.value = _value;
	}
	
	public int getValue() {
		return this.value ;
	}
	
	public void setValue( int data ) {
		// The char cast keeps the low 16 bits, so 70000 is stored as 4464 and -1 as 65535.
		this.value = (char)data;
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readChar();
		return 1;
	}
	
	public int write(DataOutputStream stream) throws IOException{		
		// writeChar sends only the low 16 bits of the int.
		stream.writeChar(this.value);
		return 1; 
	} 
	
}
