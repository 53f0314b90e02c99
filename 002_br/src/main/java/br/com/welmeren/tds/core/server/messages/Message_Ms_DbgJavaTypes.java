/*
 * Sends one value of each of four kinds in a fixed order: a string, an int, a date/time and a
 * boolean. It then reads two ints from the reply into retInt and streamInt. The remaining ret and
 * stream fields are not assigned by read_conn.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class Message_Ms_DbgJavaTypes extends TSendMessage {

	// parametros de entrada
	public String strValue;
	public int intValue;
	public Msdatetime dateValue;
	public boolean boolValue;
	
	// retornos
	public boolean retBool;
	public String retStr;
	public int retInt;
	public Msdatetime retDate;
	
	public String streamStr;
	public Boolean streamBool;
	public Msdatetime streamDate;
	public int streamInt;

	public Message_Ms_DbgJavaTypes(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGJAVATYPES), true);
	}

	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		super.write_conn(Out);
		Out.WriteMsString(this.strValue);
		// The primitive int is wrapped in an Msint because that is the form WriteMsint takes.
		Out.WriteMsint( new Msint(this.intValue) );
		Out.WriteMsdatetime(this.dateValue);
		Out.WriteMsboolean(this.boolValue);	
	}

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);
		// The two ints are consumed in order: the first goes into retInt and the second into
		// streamInt.
		this.retInt = In.ReadMsint().getValue();
		this.streamInt = In.ReadMsint().getValue();
	}

}
