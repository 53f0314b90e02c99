/*
 * Asks for the environment entries of one named variable, sent under the MS_DBGGETENV id with
 * envType defaulting to DBGENV_OBJECT. write_conn always sends a name list of exactly one entry,
 * varName. read_conn decodes the reply into listVar as name/type/value triples.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.StringList;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;
import java.util.ArrayList;

public class Message_Ms_DbgSyncObjects extends TSendMessage  {

	public Message_Ms_DbgSyncObjects(MshandleC id) {
		super(id, new Msmsg(TConstantes.MS_DBGGETENV), true);
	}
		
	public int stackLevel = 0;
	public Mschar envType = TConstantes.DBGENV_OBJECT;
	public String varName = null;

	// procedimento de gravacao
	public void write_conn(TMemoryStream Out) throws IOException {
		StringList list = new StringList();
		list.AddString( this.varName );
		super.write_conn(Out);
		Out.WriteMschar( this.envType );
		Out.WriteInt( this.stackLevel );
		// The count is fixed at 1 because varName is the only name sent.
		Out.WriteInt( 1);
		Out.WriteMsString(this.varName);
	}

	public ArrayList<ArrayList<String>> listVar = null;

	// procedimento de leitura
	public void read_conn(TMemoryStream In) throws IOException {
		super.read_conn(In);

		// Allocated before the count is read, so a zero or negative count yields an empty list,
		// not null.
		listVar=new ArrayList<ArrayList<String>>();

		// pega quantidade de variaveis
		int count = In.ReadMsint().getValue();
		if ( count <= 0 )
			return;

		// cria uma nova lista
		ArrayList<String> tmp;

		for(int i=0;i<count;i++)
		{
			tmp=new ArrayList<String>();

			String name = (In.ReadMsString());
			// Unlike the string type in the 4GL variant, the type arrives as a single character
			// and is stored in the row as a one-character string.
			char type = (In.ReadMschar().getValue());
			String value = (In.ReadMsString());

			if ( type != 'X')
			{
				tmp.add( name );
				tmp.add( Character.toString(type) );
				tmp.add( value );			
				listVar.add( tmp );
			}
		}
	}	

}
