/*
 * Sends an MS_MNTCALLPROCEX request to call a named function in a named environment, passing a
 * tree of typed arguments, and decodes the typed result. write_conn writes the environment and
 * then the function name, followed by a counted list in which each element is prefixed by a
 * one-character tag; nested lists recurse. read_conn reads a success flag and then either one
 * tagged value into oReturn or an error text into sMessage.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.Msdatetime;
import br.com.welmeren.tds.core.server.lib_base.Msdouble;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msint;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.monitor.MNTConstantes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MS_MNTCALLPROCEX extends TSendMessage {

	public MS_MNTCALLPROCEX(MshandleC LocalorRemoteID) {
		super(LocalorRemoteID, new Msmsg(MNTConstantes.MS_MNTCALLPROCEX), true);
	}

	public String sFunctionName = "";

	public String sEnvName = "";

	public List<Object> params;

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		aStream.WriteMsString(this.sEnvName);
		aStream.WriteMsString(this.sFunctionName);
		// A null params list is sent as a count of zero, which produces the same bytes as an empty
		// list.
		if (params == null) {
			aStream.WriteMsint(new Msint(0));

		} else {
			writeParams(aStream, this.params);
		}

	}

	/**
	 * Writes the element count, then a tag and value for each element. The tags are A for a nested
	 * List, C for String, N for both Integer and Double, D for Date as epoch milliseconds, and L
	 * for Boolean. Any other class raises a RuntimeException after earlier elements are already in
	 * the stream. For example, ["x", 2] becomes count 2, then C "x", then N 2.0.
	 */
	private void writeParams(TMemoryStream aStream, List<Object> params) throws IOException {
		aStream.WriteMsint(new Msint(params.size()));
		for (int i = 0; i < params.size(); i++) {
			Object element = params.get(i);
			if (element instanceof List) {
				aStream.WriteMschar(new Mschar('A'));
				writeParams(aStream, (List<Object>) element);
			} else if (element instanceof String) {
				aStream.WriteMschar(new Mschar('C'));
				aStream.WriteMsString(element.toString());
			} else if (element instanceof Integer) {
				aStream.WriteMschar(new Mschar('N'));
				aStream.WriteMsdouble(new Msdouble(Double.valueOf(element.toString())));
			} else if (element instanceof Double) {
				aStream.WriteMschar(new Mschar('N'));
				aStream.WriteMsdouble(new Msdouble((Double) element));
			} else if (element instanceof Date) {
				aStream.WriteMschar(new Mschar('D'));
				aStream.WriteMsdatetime(new Msdatetime(((Date) element).getTime()));
			} else if (element instanceof Boolean) {
				aStream.WriteMschar(new Mschar('L'));
				aStream.WriteMsboolean(((Boolean) element).booleanValue());
			} else {
				throw new RuntimeException("Tipo de elemento não suportado. Class: " + element.getClass().getCanonicalName());
			}
		}
	}

	public boolean bSuccess;

	public String sMessage;

	public Object oReturn;

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		bSuccess = aStream.ReadMsboolean();
		if (bSuccess) {
			oReturn = readParams(aStream);
		} else {
			sMessage = aStream.ReadMsString();
		}
	}

	private Object readParams(TMemoryStream aStream) throws IOException {
		Object ret = null;
		Mschar type = aStream.ReadMschar();
		if (type.getValue() == 'A') {
			Msint size = aStream.ReadMsint();
			ret = new ArrayList<Object>();

			for (int i = 0; i < size.getValue(); i++) {
				((List<Object>) ret).add(readParams(aStream));
			}
			return ret;
		} else if (type.getValue() == 'C') {
			ret = aStream.ReadMsString();
		} else if (type.getValue() == 'N') {
			ret = Double.valueOf(aStream.ReadMsdouble().getValue());
		} else if (type.getValue() == 'I') {
			ret = Integer.valueOf(aStream.ReadMsint().getValue());
		} else if (type.getValue() == 'D') {
			Double value = Double.valueOf(aStream.ReadMsdatetime().getValue());
			ret = new Date(value.longValue());
		} else if (type.getValue() == 'L') {
			ret = Boolean.valueOf(aStream.ReadMsboolean());
		} else if (type.getValue() == 'U') {
			ret = null;
		} else {
			throw new RuntimeException("Tipo de retorno não suportado. Type: " + type.getValue());
		}
		return ret;
	}
}
