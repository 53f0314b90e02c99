/*
 * Holds a color as a 4-byte int and keeps an RGB array in step with it, recomputed by each
 * constructor that takes a value and by setValue and read.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Mscolor implements MSBasicObject {

	private int value ;
	private int RGB[] = new int[3];

	public Mscolor() {
		this.value    = 0;
	}
		
	public Mscolor(int iColor) {
		this.value = iColor;
		ColorValueToRGB();
	}
	
	private void ColorValueToRGB(){
		
		// Red comes from the low byte. For example, 0x00FF8000 gives RGB[0]=0, RGB[1]=128 and
		// RGB[2]=255.
		RGB[0] = value & 0x000000ff;
		RGB[1] = (value & 0x0000ff00) >> 8;
		RGB[2] = (value & 0x00ff0000) >> 16;
	}
	
	public int[] getRGBcolor(){
		// Returns the internal array itself, so a caller's changes show up in getRGBString.
		return RGB;
	}
	
	public String getHexString(){
		
		// completa com zeros a esquerda
		String hex = Integer.toHexString(this.value) ;
		// The padding only lengthens short values, so 0x80 prints as "#000080". Values above
		// 0xFFFFFF, and negative ones, give more than six digits.
		while( hex.length()<6){
			hex = "0"+hex;
		}
		
		return "#"+ hex;
	}

	public String getRGBString(){
		return "rgb( "+RGB[0]+", "+RGB[1]+", "+RGB[2]+" )";
	}

	public long getValue() {
		return this.value ;
	}
	
	public void setValue(int data) {
		this.value = data;
		ColorValueToRGB();
	}

	public int read(DataInputStream stream) throws IOException{
		this.value = stream.readInt();
		this.ColorValueToRGB();
		return 4;
	}
	
	public int write(DataOutputStream stream) throws IOException{
		stream.writeInt( this.value );
		return 4; 
	}

}
