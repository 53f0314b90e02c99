package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds a signed 32-bit int; read and write move four big-endian bytes.
 */
public class MshandleW implements MSBasicObject {
	
	private int value = 0; 
	
//	-- TODO Implementar a manipulação deste tipo
	
	public int getValue() {
		return this.value ;
	}
	
	/**
	 * Negative data is rejected with IllegalArgumentException.
	 */
	public void setValue( int data ) throws IllegalArgumentException {
		// validação do dominio
		if( data<0 || data > 4294967295L ) {
			throw new IllegalArgumentException("bad data");
		}
		value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		//TODO ajustar manipulação de 8 bytes
		this.value = stream.readInt();
		return 8;
	} 
	
	public int write(DataOutputStream stream) throws IOException{
		stream.writeInt(this.value); 
		//TODO ajustar a manipulação de 8 bytes...
		return 8; 
	} 
}
