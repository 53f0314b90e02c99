/*
 * Keeps a long but moves it as a 4-byte big-endian int in both directions.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * - integer de aprox. +9 * 10^18<br>
 * 
 * 
 */
public class Mslong implements MSBasicObject {

	private long value; //4 bytes

	public Mslong() {
		this.value = 0;
	}
	
	public Mslong( long val ) {
		this.value = val;
	}
	
	public long getValue() {
		return this.value ;
	}
	
	public void setValue(long data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		// readInt is sign-extended into the long, so bytes FF FF FF FF read as -1.
		this.value = stream.readInt();
		return 4;
	}
	
	public int write(DataOutputStream stream) throws IOException{
		// Only the low 32 bits go out, so 4294967296L is written as 0.
		stream.writeInt( (int) this.value );
		return 4; 
	}
}
