/*
 * Wraps a signed 16-bit value that read and write move as 2 big-endian bytes using readShort and
 * writeShort.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tipo Msmsgdba: usado internamente para envio de mensagens.
 * 
 * 
 */
public class Msmsgdba implements MSBasicObject {

	private short value; //2 bytes

	public Msmsgdba() {
		this.value = 0;
	}
	
	public Msmsgdba(short _value) {
		this.value = _value;
	}
	
	public short getValue() {
		return this.value ;
	}
	
	public void setValue(short data) {
		this.value = data;
	}

	public int read(DataInputStream stream) throws IOException{
		// readShort sign-extends, so the bytes FF FE read as -2.
		this.value = stream.readShort();
		return 1;
	}
	
	public int write(DataOutputStream stream) throws IOException{		
		stream.writeShort(this.value);
		return 1; 
	} 

}
