/*
 * Turns a message id read from the connection into a new receive-message object bound to the given
 * handle. Each listed id maps to exactly one TReceiveMessage subclass, and that subclass's
 * read_conn and write_conn handle the message's own fields.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.MshandleC;
import br.com.welmeren.tds.core.server.lib_comm.TReceiveMessage;

/**
 * Maps an incoming message id to its receive message object.
 */
public final class ReceiveMessageFactory {

	/**
	 * Builds a new instance on each call, so two messages with the same id share no state.
	 */
	public static TReceiveMessage GetNewMessage(int MessageID, MshandleC Id) {
		TReceiveMessage Result = null;

		switch (MessageID) {
			// Ids are matched by exact value; a new incoming message needs both its own class and
			// a case here, otherwise it lands in the default branch.
			case TConstantes.MS_GETSETACENTO: return new message_ms_getsetacento(Id);
			case TConstantes.MS_SETDATEFORMAT: return new message_ms_setdateformat(Id);
			case TConstantes.MS_SETEPOCH: return new message_ms_setepoch(Id);
			case TConstantes.MS_SETLANGUAGE: return new message_ms_setlanguage(Id);
			case TConstantes.MS_EXISTDIR: return new message_ms_existdir(Id);
			case TConstantes.MS_CREATEDIALOG: return new message_ms_createdialog(Id);
			case TConstantes.MS_SETTHEME: return new message_ms_settheme(Id);
			case TConstantes.MS_SETPULSETIMEOUT: return new message_ms_setpulsetimeout(Id);
			case TConstantes.MS_4GLDBGGETINCLUDE: return new message_ms_4glgetinclude(Id);
			case TConstantes.MS_USERCLSID: return new message_ms_userclsid(Id);
			case TConstantes.MS_DBGIDLE: return new Message_Ms_DbgIdle(Id);
			case TConstantes.MS_MESSAGEBOX: return new message_ms_messagebox(Id);
			case TConstantes.MS_APPBRINGTOFRONT: return new message_ms_appbringtofront(Id);
			case TConstantes.MS_DBGEXCEPTION: return new Message_Ms_DbgException(Id);
			case TConstantes.MS_DBGGETACTION: return new Message_Ms_DbgGetAction(Id);
			case TConstantes.MS_DBGSETINFO: return new MESSAGE_MS_DBGSETINFO(Id);
			case TConstantes.MS_EXECINCLIENT: return new message_ms_execinclient(Id);
			case TConstantes.MS_FILECLOSE: return new message_ms_fileclose(Id);
			case TConstantes.MS_FILECREATE: return new message_ms_filecreate(Id);
			case TConstantes.MS_FILEOPEN: return new message_ms_fileopen(Id);
			case TConstantes.MS_FILEREAD: return new message_ms_fileread(Id);
			case TConstantes.MS_FILESEEK: return new message_ms_fileseek(Id);
			case TConstantes.MS_FILEWRITE: return new message_ms_filewrite(Id);
			case TConstantes.MS_QUIT: return new MESSAGE_MS_QUIT(Id);
			case TConstantes.MS_GETINCLUDE: return new message_ms_getinclude(Id);
			case TConstantes.MS_GETPPOFILE: return new message_ms_getppofile(Id);
			// An unknown id is printed to standard output and falls through to return null, so
			// callers must handle a null result.
			default:
				System.out.println("UNKNOW => ReceiveMessageFactory.GetNewMessage() : " + MessageID);
				break;
		}
		return Result;
	}

}
