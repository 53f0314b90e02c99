/*
 * Wraps a double that read and write move as 8 bytes in the IEEE 754 layout of readDouble and
 * writeDouble.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Msdouble implements MSBasicObject {

	private double value; //8 bytes

	public Msdouble(Double value) {
		// Unboxing a null Double here throws NullPointerException.
		this.value = value.doubleValue();
	}

	public Msdouble() {
		this.value = 0;
	}
	
	public double getValue() {
		return this.value ;
	}
	
	public void setValue(double data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readDouble();
		return 8;
	}
	
	public int write(DataOutputStream stream) throws IOException{
		stream.writeDouble(this.value);
		return 8; 
	}
}
