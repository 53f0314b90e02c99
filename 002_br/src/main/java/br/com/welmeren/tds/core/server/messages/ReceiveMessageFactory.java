package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

/**
 * Maps an incoming message id to its receive message object. Ids here are decimal; for example,
 * 32848 is 0x8050, the id Message_Ms_DbgIdle passes to Msmsg.
 */
public final class ReceiveMessageFactory {

	public static TReceiveMessage GetNewMessage(int MessageID, MshandleC Id) {
		// Result is returned only after the default branch, so an unknown id is printed and yields
		// null. Callers must handle null.
		TReceiveMessage Result = null;

		switch (MessageID) {
			case 123: return new message_ms_getsetacento(Id);
			case 210: return new message_ms_setdateformat(Id);
			case 213: return new message_ms_setepoch(Id);
			case 374: return new message_ms_setlanguage(Id);
			case 391: return new message_ms_existdir(Id);
			case 519: return new message_ms_createdialog(Id);
			case 533: return new message_ms_settheme(Id);
			case 638: return new message_ms_setpulsetimeout(Id);
			case 890: return new message_ms_4glgetinclude(Id);
			case 991: return new message_ms_userclsid(Id);
			case 32848: return new Message_Ms_DbgIdle(Id);
			case 32924: return new message_ms_messagebox(Id);
			case 33083: return new message_ms_appbringtofront(Id);
			case 33098: return new Message_Ms_DbgException(Id);
			case 33100: return new Message_Ms_DbgGetAction(Id);
			case 33105: return new MESSAGE_MS_DBGSETINFO(Id);
			case 33109: return new message_ms_execinclient(Id);
			case 33111: return new message_ms_fileclose(Id);
			case 33113: return new message_ms_filecreate(Id);
			case 33118: return new message_ms_fileopen(Id);
			case 33119: return new message_ms_fileread(Id);
			case 33122: return new message_ms_fileseek(Id);
			case 33124: return new message_ms_filewrite(Id);
			case 33133: return new MESSAGE_MS_QUIT(Id);
			case 33876: return new message_ms_getinclude(Id);
			case 33879: return new message_ms_getppofile(Id);
			default:
				System.out.println("UNKNOW => ReceiveMessageFactory.GetNewMessage() : " + MessageID);
				break;
		}
		return Result;
	}

}
