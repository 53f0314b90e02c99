/*
 * Holds an unsigned 32-bit handle in a long, so values from 0 to 4294967295 stay positive, and
 * sends it as 4 big-endian bytes.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tipo MshandleT: handle de thread<br><br>
 *
 * 
 * 
 */
public class MshandleT implements MSBasicObject {
	
	private long value; //4 bytes 
	
	public MshandleT() {
		value = 0;
	}
	
	public MshandleT( int _value ) {
		// The mask turns the int's bit pattern into its unsigned value, so -1 becomes 4294967295.
		this.value = _value & 0xFFFFFFFFL;
	}
	
	public long getValue() {
		return this.value ;
	}
	
	public void setValue( long _value ) throws IllegalArgumentException {
		
		// validação do dominio
		if( _value < 0 || _value > 4294967295L ) {
			throw new IllegalArgumentException("bad data");
		}
		this.value = _value;
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readInt() & 0xFFFFFFFFL;
		return 4;
	}
	
	public int write(DataOutputStream stream) throws IOException{		
		// The cast keeps the low 32 bits, which is exactly the range setValue allows.
		stream.writeInt( (int)this.value );
		return 4; 
	} 
}
