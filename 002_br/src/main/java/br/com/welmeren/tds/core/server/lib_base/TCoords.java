/*
 * Holds six integer coordinates of a rectangle, filled either from a semicolon-separated string or
 * by copying another instance field by field.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.util.StringTokenizer;

public class TCoords {

	public int width;
	public int height;
	public int left; 
	public int top;  
	public int bottom;
	public int right; 

	public TCoords() {
		width = height = left = top = bottom = right = 0;
	} 

	/**
	 * The field order is top;left;width;height;bottom;right, so "1;2;3;4;5;6" sets top to 1 and
	 * right to 6. Fewer than six tokens throws NoSuchElementException, non-numbers throw
	 * NumberFormatException, and extra tokens are ignored.
	 */
	public void setValue(String sCoords) {
		StringTokenizer st;

		st = new StringTokenizer (sCoords,";");

		top = Integer.parseInt(st.nextToken());
		left = Integer.parseInt(st.nextToken());
		width = Integer.parseInt(st.nextToken());
		height = Integer.parseInt(st.nextToken());
		bottom = Integer.parseInt(st.nextToken());
		right = Integer.parseInt(st.nextToken());
	} 

	public void setValue(TCoords _Coords) {
		this.width = _Coords.width;
		this.height = _Coords.height;
		this.left = _Coords.left;
		this.top = _Coords.top;
		this.bottom = _Coords.bottom;
		this.right = _Coords.right;
	} 
}
