/*
 * Holds one value tagged by a type byte ('N' double, 'C' string, 'L' boolean, 'D' date, 0 when
 * unset) and moves it to and from data streams. Each setter stores its field and retags; getters
 * return their field whatever the tag, so callers check getType first. read consumes a tag byte
 * and then the payload it selects, while write emits only the payload of the current tag.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TValue implements MSBasicObject {
	public double Numeric;
	public java.lang.String Character;
	public boolean logico;
	public Msdatetime data;
	public byte type;

	public TValue() {
		type = 0;
		Numeric = 0.0;
		logico = false;
		data = new Msdatetime();
	}

	public byte getType() {
		return type;
	}

	public void setNumeric(double data) throws IllegalArgumentException {
		this.Numeric = data;
		this.type = (byte) 'N';
	}

	public double getNumeric() throws IllegalArgumentException {
		return this.Numeric;
	}

	public void setString(java.lang.String data) throws IllegalArgumentException {
		this.Character = data;
		this.type = (byte) 'C';
	}

	public java.lang.String getString() throws IllegalArgumentException {
		return this.Character;
	}

	public void setBoolean(boolean data) throws IllegalArgumentException {
		this.logico = data;
		this.type = (byte) 'L';
	}

	public boolean getBoolean() throws IllegalArgumentException {
		return this.logico;
	}

	public void setDate(Msdatetime _data) throws IllegalArgumentException {
		this.data = _data;
		this.type = (byte) 'D';
	}

	public Msdatetime getDate() throws IllegalArgumentException {
		return this.data;
	}

	@Override
	public int read(DataInputStream inBuffer) throws IOException {
		// The tag read here replaces the current one even when it matches no case, and then no
		// payload is consumed.
		type = inBuffer.readByte();
		int pos;
		switch (type) {
		case 'C':
			// zero-terminated string
			ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
			byte b;
			pos = 0;
			// Bytes are gathered until a zero byte, which is consumed but not kept; 0x41 0x42 0x00
			// gives a two-character string.
			while ((b = inBuffer.readByte()) != 0) {
				tempOut.write(b);
				pos++;
			}
			// Decoded as ISO-8859-1, matching write.
			Character = new String(tempOut.toByteArray(), "iso-8859-1");
			break;
		case 'N':
			Numeric = inBuffer.readDouble();
			break;
		case 'D':
			data.read(inBuffer);
			break;
		case 'L':
			logico = inBuffer.readBoolean();
			break;
		}
		// Returns 8 for every tag, not the count of bytes consumed.
		return 8;
	}

	@Override
	public int write(DataOutputStream OutBuffer) throws IOException {
		// No tag byte is written here; an untagged value (type 0) writes nothing.
		switch (type) {
		case 'C': {
			byte[] b = Character.getBytes("iso-8859-1");
			OutBuffer.write(b);
			OutBuffer.writeByte((byte) 0);
			break;
		}
		case 'N':
			OutBuffer.writeDouble(Numeric);
			break;
		case 'D':
			data.write(OutBuffer);
			break;
		case 'L':
			OutBuffer.writeBoolean(logico);
			break;
		}
		return 8;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so equals(Object) callers never reach it;
	 * values match only when tags match and the live fields are equal, with dates compared by
	 * getValue.
	 */
	public boolean equals(TValue other) {		
		if(other == null) return false;		
		if(this.type != other.type) return false;
		switch(this.type) {
		case 'C':
			return this.Character.equals(other.Character); 
		case 'N':
			// Plain == on doubles: NaN never matches itself, and 0.0 matches -0.0.
			return this.Numeric == other.Numeric ? true : false; 
		case 'L':
			return this.logico == other.logico ? true : false; 
		case 'D':
			return this.data.getValue() == other.data.getValue() ? true : false;
		default:
			return false;
		}		
	}
	
	@Override
	public String toString() {
		switch(this.type) {
		case 'C':
			return String.format("TValue [%s]", this.Character);
		case 'N':
			return String.format("TValue [%s]", Double.toString(this.Numeric));
		case 'L':
			return String.format("TValue [%s]", this.logico);
		case 'D':
			return String.format("TValue [%s]", this.data.getValue());
		}
		// Reached for any tag outside the four, including the initial 0.
		return "TValue [null]";
	}
}
