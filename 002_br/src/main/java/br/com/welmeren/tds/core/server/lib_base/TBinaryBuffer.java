/*
 * Carries a byte array with an explicit length and serializes it as a 4-byte length followed by
 * that many raw bytes. size may be smaller than the array, and write sends only the first size
 * bytes.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TBinaryBuffer implements MSBasicObject {
	private int size;
	private byte [] b;
	
	public TBinaryBuffer() { 
		size = 0; 
		b = null; 
	} 

	public TBinaryBuffer(byte []_b, int _size) {
		size = _size;
		b = _b;
	} 

	public byte [] getValue() { 
		return b;
	} 

	public int getSize() { 
		return size;
	} 

	public void setValue(byte []_b, int _size) { 
		size = _size;
		b = _b;
	} 

	public int read(DataInputStream InBuffer) throws IOException {
		int len = InBuffer.readInt();
		if (len < 0 || len == Integer.MAX_VALUE)
			throw new IOException("invalid buffer size: " + len);
		// The data is read in chunks of at most 8192 bytes, so a huge stated length fails with an
		// EOFException when the stream runs out, instead of allocating everything up front.
		int chunkSize = Math.min(len, 8192);
		ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize + 1);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while (remaining > 0) {
			int n = Math.min(remaining, chunk.length);
			InBuffer.readFully(chunk, 0, n);
			data.write(chunk, 0, n);
			remaining -= n;
		}
		// A zero byte is appended after the data, so the stored array is one byte longer than
		// size: a length of 3 gives a 4-byte array.
		data.write(0);
		size = len;
		b = data.toByteArray();
		return 8;
	} 

	public int write(DataOutputStream OutBuffer) throws IOException {
		OutBuffer.writeInt(size);
		OutBuffer.write(b, 0, size);
		return 8;
	} 
}
