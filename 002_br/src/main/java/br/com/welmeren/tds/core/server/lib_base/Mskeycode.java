package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * - caractere de 2 bytes usado para converter teclas especiais
 *   em valores de código.<br>
 * 
 * 
 */
public class Mskeycode implements MSBasicObject {

	private short value = 0; //2 bytes

	public short getValue() {
		return this.value ;
	}
	
	public void setValue(short data) {
		this.value = data;
	}

		/**
		 * Signed 16-bit big-endian, so key codes above 0x7FFF come back negative.
		 */
		public int read(DataInputStream stream) throws IOException{
		this.value = stream.readShort();
		return 2;
	} 
	
	public int write(DataOutputStream stream) throws IOException{
		stream.writeShort(this.value ); 
		return 2; 
	}
}
