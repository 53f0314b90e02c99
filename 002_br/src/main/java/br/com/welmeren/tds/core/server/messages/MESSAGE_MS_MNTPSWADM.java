/*
 * Sends an MS_MNTPSWADM request built from the monitor constant set and decodes its reply.
 * write_conn appends four strings after the base data in a fixed order: environment server, user,
 * password and key. read_conn reads a success flag and then either a value type with a value, or
 * an error text.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_base.Msmsg;
import br.com.welmeren.tds.core.server.lib_base.TMemoryStream;
import br.com.welmeren.tds.core.server.lib_comm.TSendMessage;
import br.com.welmeren.tds.core.server.messages.monitor.MNTConstantes;

import java.io.IOException;

public class MESSAGE_MS_MNTPSWADM extends TSendMessage {

	public MESSAGE_MS_MNTPSWADM(MshandleC LocalorRemoteID) {
		super(LocalorRemoteID, new Msmsg(MNTConstantes.MS_MNTPSWADM), true);
	}

	public String sEnvServer = "";

	public String sUser = "";

	public String sPassword = "";

	public String key;

	public void write_conn(TMemoryStream aStream) throws IOException {
		super.write_conn(aStream);
		aStream.WriteMsString(this.sEnvServer);
		aStream.WriteMsString(this.sUser);
		aStream.WriteMsString(this.sPassword);
		aStream.WriteMsString(key);
	}

	public String sValue = "";

	public boolean bSuccess;

	public Mschar cValueType;

	public String sErrorStr = "";

	public void read_conn(TMemoryStream aStream) throws IOException {
		super.read_conn(aStream);
		bSuccess = aStream.ReadMsboolean();
		// The reply layout depends on the flag. On success, cValueType and sValue are filled and
		// sErrorStr keeps its earlier value; on failure, only sErrorStr is read.
		if (bSuccess) {
			cValueType = aStream.ReadMschar();
			sValue = aStream.ReadMsString();
		} else {
			sErrorStr = aStream.ReadMsString();
		}
	}
}
