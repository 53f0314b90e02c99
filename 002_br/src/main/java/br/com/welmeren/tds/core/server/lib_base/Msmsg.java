/*
 * Keeps a message value in an int but sends it as a 16-bit char, so values read back lie between 0
 * and 65535.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tipo Msmsg: usado internamente.
 * 
 * 
 */
public class Msmsg implements MSBasicObject {
	
	private int value; //2 bytes
	
	public Msmsg() {
		this.value = 0;
	}
	
	public Msmsg( int _value ) {
		this.value = _value;
	}

	public int getValue() {
		return this.value ;
	}
	
	public void setValue(int data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readChar();
		return 1;
	}
	
	public int write(DataOutputStream stream) throws IOException{		
		// The mask keeps the low 16 bits. For example, 65537 goes out as 1 and -1 as 65535.
		stream.writeChar((char)(this.value & 0xFFFF)); 
		return 1; 
	} 	
	
}
