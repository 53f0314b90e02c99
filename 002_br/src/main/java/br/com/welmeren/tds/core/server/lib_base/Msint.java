/*
 * Wraps a signed 32-bit int that read and write move as 4 big-endian bytes and report 4 as their
 * count.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * - inteiro de aprox. +2*10^9<br>
 * 
 * 
 */
public class Msint implements MSBasicObject {
	
	private int value; //4 bytes

	
	public Msint() {
		this.value = 0;
	}
	
	public Msint( int val ) {
		this.value = val;
	}
	
	public int getValue() {
		return this.value ;
	}
	
	public int getInvertedValue(){
		// Gives the value as it would read with its four bytes in the opposite order. For example,
		// 0x01020304 becomes 0x04030201.
		return Integer.reverseBytes(this.value);
	}
	
	public void setValue(int data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{	
		this.value =  stream.readInt();	
		return 4;
	}
	
	public int write(DataOutputStream stream) throws IOException{		
		stream.writeInt( this.value );
		return 4; 
	}

}
