package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds a signed 32-bit int; read and write move four big-endian bytes.
 */
public class MshandleF implements MSBasicObject {
	
	private int value = 0; 
	
//	-- TODO Implementar a manipulação deste tipo
	
	public int getValue() {
		return this.value ;
	}
	
	public void setValue( int data ) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		//TODO ajustara manipulação de 8 bytes...
		this.value = stream.readInt();
		return 8;
	} 
	
	public int write(DataOutputStream stream) throws IOException{
		stream.writeInt(this.value); 
		//TODO ajustara manipulação de 8 bytes...
		return 8; 
	} 
}
