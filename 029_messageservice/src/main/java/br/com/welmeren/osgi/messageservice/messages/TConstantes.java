package br.com.welmeren.osgi.messageservice.messages;

import br.com.welmeren.osgi.messageservice.types.MsChar;
import br.com.welmeren.osgi.messageservice.types.MsDbgAct;

/**
 * Constantes do protocolo com os tipos desta camada; as demais estão em
 * {@link br.com.welmeren.tds.core.server.messages.TConstantes}.
 */
public class TConstantes {

	public final static MsDbgAct DBGACT_NONE = new MsDbgAct('0');
	public final static MsDbgAct DBGACT_STOP = new MsDbgAct('1');
	public final static MsDbgAct DBGACT_STEPINTO = new MsDbgAct('2');
	public final static MsDbgAct DBGACT_STEPOVER = new MsDbgAct('3');
	public final static MsDbgAct DBGACT_RUN = new MsDbgAct('4');
	public final static MsDbgAct DBGACT_STEPOUT = new MsDbgAct('6');

	public static final MsChar DBGENV_PUBLIC = new MsChar('1');
	public static final MsChar DBGENV_PRIVATE = new MsChar('2');
	public static final MsChar DBGENV_LOCAL = new MsChar('3');
	public static final MsChar DBGENV_STATIC = new MsChar('5');
	public static final MsChar DBGENV_DB = new MsChar('6');

	// Ids of requests that the core constants do not name; the rest, the integrity checks among
	// them, are read from the core constants.
	public final static int MS_DBGVALIDPATCH2 = 33301;
	public final static int MS_DBGPATCHRES = 33302;
	public final static int MS_DBGZS = 33305;
	public final static int MS_DBGUZS = 33306;
	public final static int MS_DBGEVAL4GL = 33917;
	public final static int MS_DBGMAKEDIR = 33918;
	public final static int MS_DBGGETSCHEMA = 33919;
}
