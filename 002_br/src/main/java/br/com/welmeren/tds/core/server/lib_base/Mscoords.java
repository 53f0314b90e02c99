/*
 * Wraps a signed 16-bit coordinate that read and write move as 2 big-endian bytes and report 2 as
 * their count.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Mscoords implements MSBasicObject {

	private short value; //2 byte

	public Mscoords() {
		this.value = 0;
	}
	
	public Mscoords(short iCoord) {
		this.value = iCoord;
	}
	
	public short getValue() {
		return this.value ;
	}
	
	public void setValue(short data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readShort();
		return 2;
	}
	
	public int write(DataOutputStream stream) throws IOException{
		
		stream.writeShort(this.value);
		return 2; 
	}
}
