/*
 * Holds an ordered list of TBinaryBuffer entries and serializes it as a 4-byte count, followed by
 * each buffer in its own length-prefixed form. Entries are read and written in list order.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class TBinaryList implements MSBasicObject {
	private Vector<Object> avList = new Vector<Object>();
	
	public TBinaryList() {
		
	} 

	public boolean AddBinary(TBinaryBuffer binBuffer) { 
		avList.addElement(binBuffer);
		return true;
	} 

	public boolean ClearList() {
		avList.removeAllElements();
		return true;
	} 

	public int GetCount() {
		return avList.size();
	} 

	public boolean Delete(int Index) {
		avList.removeElementAt(Index);
		return true;
	} 

	public TBinaryBuffer Get(int Index) {
		return (TBinaryBuffer)avList.get(Index);
	} 

	/**
	 * read appends to the existing entries without clearing them first, so reading into a
	 * non-empty list keeps the old entries ahead of the new ones.
	 */
	public int read(DataInputStream inBuffer) throws IOException {
		int idx = inBuffer.readInt(), x;

		for (x = 0; x < idx; x++) {
			TBinaryBuffer ret = new TBinaryBuffer();
			ret.read(inBuffer);
			AddBinary(ret);
		} 
		return 4;
	} 

	public int write(DataOutputStream OutBuffer) throws IOException {
		// The count goes out before the entries, and each buffer writes its own length, so a
		// reader can walk the list without any other markers.
		OutBuffer.writeInt(GetCount());
		int x;
		for (x = 0; x < GetCount(); x++) {
			TBinaryBuffer ret = Get(x);
			ret.write(OutBuffer);
		} 
		return 4;
	} 
}
