/*
 * Pairs an input stream with an in-memory output buffer to read and write protocol values. Each
 * Read method creates an empty value object and lets it fill itself from InBuffer; each Write
 * method has the object write itself to OutBuffer, which by default feeds OutStream. InBuffer
 * stays null until SetInputStream is called, so reads before that fail. Strings travel as
 * zero-terminated bytes, and ReadMsStringUnc also unscrambles them with a repeating fixed key.
 */
package br.com.welmeren.tds.core.server.lib_base;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TMemoryStream {

	/**
	 * Wraps OutStream from the constructor on; after SetOutStream redirects it, outputLength still
	 * reports the size of OutStream, not of the new target.
	 */
	private DataOutputStream OutBuffer;
	/**
	 * Public and null until SetInputStream is called; every Read method uses it directly.
	 */
	public  DataInputStream  InBuffer;
	/**
	 * Public so callers can collect the written bytes with toByteArray; ResetOutBuffer empties it
	 * for the next message.
	 */
	public  ByteArrayOutputStream OutStream= new ByteArrayOutputStream();

	public void SetInputStream(DataInputStream _InBuffer) {
		InBuffer = _InBuffer;
	} 


	public void SetOutStream(DataOutputStream _OutBuffer) {
		OutBuffer = _OutBuffer;
	} 


	/**
	 * Flushes first so that any bytes still pending in the wrapper reach OutStream before its size
	 * is counted.
	 */
	public int outputLength() throws IOException {
		OutBuffer.flush();

		return OutStream.size();
	} 


	/**
	 * Field initializers run before this body, so OutStream already exists when it is wrapped
	 * here.
	 */
	public TMemoryStream() {
		OutBuffer = new DataOutputStream(OutStream);
	} 

	/**
	 * These helpers delegate to the object's own write and read, and drop the byte counts those
	 * methods return.
	 */
	void write(MSBasicObject obj) throws IOException {
		obj.write(OutBuffer);
	} 

	void read(MSBasicObject obj) throws IOException {
		obj.read(InBuffer);
	} 

	/**
	 * Reads one byte, and any nonzero value gives true.
	 */
	public boolean ReadMsboolean() throws IOException {
		return InBuffer.readBoolean();
	} 

	public void WriteMsboolean(boolean value) throws IOException {
		OutBuffer.writeBoolean(value);
	} 

	public Msbyte  ReadMsbyte() throws IOException {
		Msbyte ret = new Msbyte();
		read(ret);
		return ret;
	} 

	public void WriteMsbyte(Msbyte value) throws IOException {
		write(value);
	} 

	public Mschar ReadMschar() throws IOException {
		Mschar ret = new Mschar();
		read(ret);
		return ret;
	} 

	public void WriteMschar(Mschar value) throws IOException {
		write(value);
	} 

	public Mscolor ReadMscolor() throws IOException {
		Mscolor ret = new Mscolor();
		read(ret);
		return ret;
	} 

	public void WriteMscolor(Mscolor value) throws IOException {
		write(value);
	} 

	public Mscoords ReadMscoords() throws IOException {
		Mscoords ret = new Mscoords();
		read(ret);
		return ret;
	} 

	public void WriteMscoords(Mscoords value) throws IOException {
		write(value);
	} 

	public Msdatetime ReadMsdatetime() throws IOException {
		Msdatetime ret = new Msdatetime();
		read(ret);
		return ret;
	} 

	public void WriteMsdatetime(Msdatetime value) throws IOException {
		write(value);
	} 

	public Msdbgact ReadMsdbgact() throws IOException {
		Msdbgact ret = new Msdbgact();
		read(ret);
		return ret;
	} 

	public void WriteMsdbgact(Msdbgact value) throws IOException {
		write(value);
	} 

	public Msdbgenv ReadMsdbgenv() throws IOException {
		Msdbgenv ret = new Msdbgenv();
		read(ret);
		return ret;
	} 

	public void WriteMsdbgenv(Msdbgenv value) throws IOException {
		write(value);
	} 

	public Msdouble ReadMsdouble() throws IOException {
		Msdouble ret = new Msdouble();
		read(ret);
		return ret;
	} 

	public void WriteMsdouble(Msdouble value) throws IOException {
		write(value);
	} 

	public MSFILETIME ReadMSFILETIME() throws IOException {
		MSFILETIME ret = new MSFILETIME();
		read(ret);
		return ret;
	} 

	public void WriteMSFILETIME(MSFILETIME value) throws IOException {
		write(value);
	} 

	public MshandleC ReadMshandleC() throws IOException {
		MshandleC ret = new MshandleC();
		read(ret);
		return ret;
	} 

	public void WriteMshandleC(MshandleC value) throws IOException {
		write(value);
	} 

	public MshandleF ReadMshandleF() throws IOException {
		MshandleF ret = new MshandleF();
		read(ret);
		return ret;
	} 

	public void WriteMshandleF(MshandleF value) throws IOException {
		write(value);
	} 

	public MshandleT ReadMshandleT() throws IOException {
		MshandleT ret = new MshandleT();
		read(ret);
		return ret;
	} 

	public void WriteMshandleT(MshandleT value) throws IOException {
		write(value);
	} 

	public MshandleW ReadMshandleW() throws IOException {
		MshandleW ret = new MshandleW();
		read(ret);
		return ret;
	} 

	public void WriteMshandleW(MshandleW value) throws IOException {
		write(value);
	} 

	public Msint ReadMsint() throws IOException {
		Msint ret = new Msint();
		read(ret);
		return ret;
	} 

	public void WriteMsint(Msint value) throws IOException {
		write(value);
	} 

	/**
	 * Writes four big-endian bytes directly, with no wrapper object.
	 */
	public void WriteInt(int value) throws IOException {
		OutBuffer.writeInt(value);
	} 

	public Mskeycode ReadMskeycode() throws IOException {
		Mskeycode ret = new Mskeycode();
		read(ret);
		return ret;
	} 

	public void WriteMskeycode(Mskeycode value) throws IOException {
		write(value);
	} 

	public Msmsg ReadMsmsg() throws IOException {
		Msmsg ret = new Msmsg();
		read(ret);
		return ret;
	} 

	public void WriteMsmsg(Msmsg value) throws IOException {
		write(value);
	} 

	/**
	 * This overload sends an Msmsgdba through the same generic write path as the other values.
	 */
	public void WriteMsmsg(Msmsgdba value) throws IOException {
		write(value);
	} 

	public Msuint ReadMsuint() throws IOException {
		Msuint ret = new Msuint();
		read(ret);
		return ret;
	} 

	public void WriteMsuint(Msuint value) throws IOException {
		write(value);
	} 

	/**
	 * This write method and writeMslong start with a lower-case letter, unlike the other Write
	 * methods, so callers must use that exact spelling.
	 */
	public void writeMsshort(Msshort value) throws IOException {
		write(value);
	} 

	public Msshort ReadMsshort() throws IOException {
		Msshort ret = new Msshort();
		read(ret);
		return ret;
	} 

	public void writeMslong(Mslong value) throws IOException {
		write(value);
	} 

	public Mslong ReadMslong() throws IOException {
		Mslong ret = new Mslong();
		read(ret);
		return ret;
	} 

	public Msuint16 ReadMsuint16() throws IOException {
		Msuint16 ret = new Msuint16();
		read(ret);
		return ret;
	} 

	public void WriteMsuint16(Msuint16 value) throws IOException {
		write(value);
	} 

	public Msword ReadMsword() throws IOException {
		Msword ret = new Msword();
		read(ret);
		return ret;
	} 

	public void WriteMsword(Msword value) throws IOException {
		write(value);
	} 

	/**
	 * Collects bytes until a zero byte, or until available() reports nothing ready, which ends the
	 * string without any terminator. The zero is consumed and not kept.
	 */
	public String ReadMsStringUnc() throws IOException {
		byte b;

		ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
		int pos = 0;
		
		while (InBuffer.available() > 0 && (b = InBuffer.readByte() ) != 0){		
			tempOut.write(b);
			pos++;
		}
					
		// The unscrambled bytes are decoded with the platform default charset, unlike
		// ReadMsString, which fixes ISO-8859-1.
		return new String(UncryptMessage(tempOut.toByteArray()));
	} 
	
	/**
	 * Uses the same scan as ReadMsStringUnc but without unscrambling: the bytes 'h', 'i', 0 give
	 * "hi" and leave the stream just past the zero.
	 */
	public String ReadMsString() throws IOException {
		byte b;

		ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
		int pos = 0;
		
		while (InBuffer.available() > 0 && (b = InBuffer.readByte() ) != 0){		
			tempOut.write(b);
			pos++;
		}
					
		return new String(tempOut.toByteArray(), "iso-8859-1");
	} 

	/**
	 * Mirrors ReadMsString by writing the bytes and then a zero, so a string that contains a zero
	 * character comes back cut short at that point.
	 */
	public void WriteMsString(String value) throws IOException {
		byte []b = value.getBytes("iso-8859-1");
		OutBuffer.write(b);
		OutBuffer.writeByte(0);
	} 

	public void WriteStringList(StringList value) throws IOException {
		write(value);
	} 

	public StringList ReadStringList() throws IOException {
		StringList ret = new StringList();
		read(ret);
		return ret;
	} 

	public void WriteTValue(TValue value) throws IOException {
		write(value);
	} 

	public TValue ReadTValue() throws IOException {
		TValue ret = new TValue();
		read(ret);
		return ret;
	} 

	public void WriteTBinaryList(TBinaryList value) throws IOException {
		write(value);
	} 

	public TBinaryList ReadTBinaryList() throws IOException {
		TBinaryList ret = new TBinaryList();
		read(ret);
		return ret;
	} 

	public void WriteTBinaryBuffer(TBinaryBuffer value) throws IOException {
		write(value);
	} 

	public TBinaryBuffer ReadTBinaryBuffer() throws IOException {
		TBinaryBuffer ret = new TBinaryBuffer();
		read(ret);
		return ret;
	} 

	//Nao temos implementacao para esta funcao
	public void WriteTMemoryStream(TMemoryStream value) throws IOException {

	} 

	/**
	 * Discards the bytes written so far so the same instance can build the next message; InBuffer
	 * is not touched.
	 */
	public void ResetOutBuffer() {
		OutStream.reset();
	} 

	//Nao temos implementacao para esta funcao; retorna um stream vazio
	public TMemoryStream ReadTMemoryStream() throws IOException {
		// The fresh instance has no input stream set and an empty output buffer.
		return new TMemoryStream();
	} 	

	//Decifra a mensagem com a chave fixa retornando o resultado
	private byte[] UncryptMessage(byte[] conv) {
		try {
			String k = "TOPConnect";
			byte[] key;
			byte[] saida = new byte[conv.length];
			int i, j;

			key = k.getBytes("iso-8859-1");
			j = 0;

			for (i = 0; i < conv.length; i++) {
				// The byte is XOR-ed with the key byte and then reduced by it, keeping the low 8
				// bits: with input 0x50 and key byte 0x10, 0x50 ^ 0x10 = 0x40, and 0x40 - 0x10 =
				// 0x30.
				saida[i] = (byte) ((conv[i] ^ key[j]) - key[j]);
				if (++j == key.length)
					j = 0;
			}
			return saida;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();			
			return null;
		}
	}

}
