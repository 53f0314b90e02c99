/*
 * Handles an incoming MS_UNZIPFILE request and its answer. read_conn reads the packed file name,
 * output directory and password, in that order. The constructor sets m_needRespond. write_conn
 * sends back bRet as the only reply field, so whatever bRet holds when it runs (false by default)
 * becomes the answer.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

import java.io.IOException;

public class MESSAGE_MS_UNZIPFILE extends TReceiveMessage {

	public MESSAGE_MS_UNZIPFILE(final MshandleC remoteID) {
		super(remoteID, new Msmsg(TConstantes.MS_UNZIPFILE));
		m_needRespond = true;
	}

	/**
	 * Retorno do metodo
	 * 
	 * @param aStream
	 * @throws IOException
	 */
	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		aStream.WriteMsboolean(bRet);
	}

	public String cPackedFile = "";

	public String cOutDir = "";

	public String cPassword = "";

	public boolean bRet;

	/**
	 * Parametros do metodo
	 * 
	 * @param aStream
	 * @throws IOException
	 */
	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		cPackedFile = aStream.ReadMsString();
		cOutDir = aStream.ReadMsString();
		cPassword = aStream.ReadMsString();
	}
}
