/*
 * Reads a catalogue of classes. Each entry has a name, a parent, a counted list of attribute names
 * and a counted list of method entries. Each one is built into a WelmerenClassInternal and added
 * to listClass. The request carries nothing beyond the superclass part.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.helpers.WelmerenClassInternal;
import br.com.welmeren.tds.core.helpers.WelmerenClassListInternal;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;

import java.io.IOException;

public class message_ms_dbggetclass extends TSendMessage
{
	public message_ms_dbggetclass(MshandleC calledFromObjectId)
	{
		super(calledFromObjectId, new Msmsg(TConstantes.MS_DBGGETCLASS), true);
	}

	// mensagem de enviar a conn a conn
	@Override
	public void write_conn(TMemoryStream Out) throws IOException
	{
		super.write_conn(Out);
	}

	// mensagem de receber da conn na conn
	private int countClass = 0;
	public WelmerenClassListInternal listClass = new WelmerenClassListInternal();

	@Override
	public void read_conn(TMemoryStream In) throws IOException
	{
		super.read_conn(In);

		// recupera quantidade classes
		this.countClass = In.ReadMsint().getValue();

		// Each class consumes, in order: name, parent, data count, that many strings, method
		// count, then two strings per method. A class with 2 attributes and 1 method reads
		// 1+1+1+2+1+2 = 8 items.
		for (int i = 0; i < this.countClass; i++)
		{

			WelmerenClassInternal tmp = new WelmerenClassInternal();

			// name
			tmp.setName(In.ReadMsString());
			// parent
			tmp.setParent(In.ReadMsString());

			// data
			int countData = In.ReadMsint().getValue();
			if (countData > 0)
			{
				for (int j = 0; j < countData; j++)
				{
					tmp.addAttributes(In.ReadMsString());
				}
			}

			// method
			int countMethod = In.ReadMsint().getValue();
			if (countMethod > 0)
			{
				for (int j = 0; j < countMethod; j++)
				{
					// Java evaluates arguments left to right, so the first string read is passed
					// as the first argument to addMethods.
					tmp.addMethods(In.ReadMsString(), In.ReadMsString());
				}
			}

			// listClass is not cleared in read_conn, so reading a second reply into the same
			// message appends to the earlier classes.
			listClass.addClass(tmp);

		}
	}
}
