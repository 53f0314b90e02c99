/*
 * Wraps a boolean sent as one byte and reports 1 as its byte count.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Msboolean implements MSBasicObject {

	private boolean value; //1 byte

	public Msboolean() {
		this.value = false;
	}
	
	public Msboolean(boolean value) {
		this.value = value;
	}
	
	public boolean getValue() {
		return this.value ;
	}
	
	public void setValue(boolean data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		
		// readBoolean treats any nonzero byte as true, and writeBoolean sends 1 or 0.
		this.value = stream.readBoolean();
		return 1;
	}
	
	public int write(DataOutputStream stream) throws IOException{
		
		stream.writeBoolean(this.value);
		return 1; 
	}
}
