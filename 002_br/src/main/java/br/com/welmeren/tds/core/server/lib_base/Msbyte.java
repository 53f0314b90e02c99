package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  *- <b>byte</b> deve conter valores entre 0 e 255.<br>
 * 
 * 
 */
public class Msbyte implements MSBasicObject {

	private short value = 0;

	public short getValue() {
		return this.value ;
	}
	
	public void setValue(short data) throws IllegalArgumentException {
		// validação do dominio
		if( data<0 || data > 255 ){
			throw new IllegalArgumentException("bad data");
		}
		value = data;
	}

	/**
	 * readUnsignedByte gives 0 to 255 and write keeps only the low 8 bits, so 255 and -1 both go out as 0xFF.
	 */
	public int read(DataInputStream stream) throws IOException{
		this.value = (short)stream.readUnsignedByte();
		return 1;
	}
	
	public int write(DataOutputStream stream) throws IOException{	
		stream.writeByte((byte)this.value);
		return 1; 
	}
}
