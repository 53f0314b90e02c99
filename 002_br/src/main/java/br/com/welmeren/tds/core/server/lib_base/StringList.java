/*
 * Keeps an ordered list of strings and serializes it as a 4-byte count, followed by each string as
 * ISO-8859-1 bytes ending in a zero byte. read clears the list before filling it, so it replaces
 * the content, while both split methods append to whatever is already there. Index arguments go
 * straight to the Vector, so an out-of-range index throws.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class StringList implements MSBasicObject {
	protected Vector<Object> avList = new Vector<Object>();

	public boolean AddString(String lpszString) { 
		avList.add(lpszString);
		return true;
	} 

	public boolean AddString(String lpszString, int Pos) { 
		avList.add(Pos, lpszString);
		return true;
	} 

	public boolean ClearList() { 
		avList.removeAllElements();
		return true;
	} 

	public int GetCount() { 
		return avList.size();
	} 

	public boolean DeleteString(int Index) { 
		avList.removeElementAt(Index);
		return true;
	} 

	public String GetString(int Index) { 
		return (String)avList.get(Index);
	} 

	public int read(DataInputStream InBuffer) throws IOException {
		byte b;
		// idx is the string count taken from the stream; temp counts only the text bytes, not the
		// count field or the terminators, so the strings "ab" and "c" return 3.
		int i, idx = InBuffer.readInt(), temp = 0;
		ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
		this.ClearList();

		for (i = 0; i < idx; i++) {
			// Zero ends each string, so a stored string can never contain a zero byte.
			while ((b = InBuffer.readByte()) != 0) {
				tempOut.write(b);
				temp++;
			} 

			avList.add(new String(tempOut.toByteArray(), "iso-8859-1"));
			// Reset lets the next string start from an empty buffer instead of appending to the
			// previous one.
			tempOut.reset();
		} 
		return temp;
	} 

	public int write(DataOutputStream OutBuffer) throws IOException {
		int x = 0;
		OutBuffer.writeInt(this.GetCount());

		for (x = 0; x < this.GetCount(); x++) {
			byte []b = this.GetString(x).getBytes("iso-8859-1");
			OutBuffer.write(b);
			OutBuffer.writeByte(0);			
		} 

		return x * 4; 
	} 

	/**
	 * The delimiter string is treated as a set of characters, and runs of delimiters produce no
	 * empty tokens.
	 */
	public void split(String Text, String Token) {
		StringTokenizer st = new StringTokenizer(Text,Token);
		while (st.hasMoreTokens())
			this.AddString(st.nextToken());
	} 

	/**
	 * Unlike the other split, each delimiter closes a piece, so "a,,b" gives "a", "", "b", and a
	 * trailing comma adds an empty string; empty text adds nothing.
	 */
	public void split(String Text, char Token) {
		char tmpChar;
		StringBuffer sTemp;
		int x;

		if (Text.length() <= 0)
			return;

		sTemp = new StringBuffer(1024);

		for (x = 0; x < Text.length(); x++) {
			tmpChar = Text.substring(x, x + 1).charAt(0);
			if (tmpChar == Token) {
				this.AddString(sTemp.toString());
				sTemp = new StringBuffer(1024);
			} else 
				sTemp.append(tmpChar);
		} 

		this.AddString(sTemp.toString());
	} 
}
