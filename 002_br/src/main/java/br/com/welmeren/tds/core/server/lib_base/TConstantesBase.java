/*
 * Holds shared integer codes for UI events, connection status, connection errors, message-box
 * options and window flags, plus two mutable settings. Codes are compared by value, and some
 * groups are laid out so that values can be added together.
 */
package br.com.welmeren.tds.core.server.lib_base;

public final class TConstantesBase {
	/**
	 * Not final, so this is one process-wide value that any class can change at run time; it
	 * starts empty.
	 */
	public static String ENV_WEBPATH = "";
	/**
	 * Also mutable and global; it starts switched off.
	 */
	public static boolean HttpDebug = false;

	/**
	 * Event codes run from 1 to 33 with 7 unused; EVENT_MSGBOX below shares 99 with
	 * CONTROL_ALIGN_TOP_TOOLBAR, so one switch over both groups would not compile.
	 */
	public static final int EVENT_CLICK           = 1;
	public static final int EVENT_FOCO            = 2;
	public static final int EVENT_CANCLOSE        = 3;
	public static final int EVENT_REFRESH_OR_CLOSE    = 4;
	public static final int EVENT_UNLOAD          = 5;
	public static final int EVENT_FORM_START      = 6;
	public static final int EVENT_CHANGE_FOLDER   = 8;
	public static final int EVENT_HELP		        = 9;
	public static final int EVENT_ACTION          = 10;
	public static final int EVENT_HOTKEY          = 11;
	public static final int EVENT_CLICK_SCROLL    = 12;
	public static final int EVENT_CLICK_BROWSE    = 13;
	public static final int EVENT_CLICK_BROWSE_DEF= 14;
	public static final int EVENT_DBL_CLICK_BROWSE= 15;
	public static final int EVENT_CLICK_HEAD_BROWSE = 16;
	public static final int EVENT_UPDATESERVERVALUE = 17;
	public static final int EVENT_DEL_LINE_GETDADOS = 18;
	public static final int EVENT_PRESS_F3 		  	= 19;
	public static final int EVENT_EXPANDING_NODE_TREE	= 20;
	public static final int EVENT_CLICK_NODE_TREE 	= 21;
	public static final int EVENT_CLICK_MENU_ITEM 	= 22;
	public static final int EVENT_EXPANDING_NODE_GETFILE = 23;
	public static final int EVENT_CLICK_NODE_GETFILE 		= 24;
	public static final int EVENT_CHANGE_MASK_GETFILE 	= 25;
	public static final int EVENT_SELECT_FILE_GETFILE 	= 26;
	public static final int EVENT_BTNOK_FILE_GETFILE 		= 27;
	public static final int EVENT_CHANGE_TAB 							= 28;
	public static final int EVENT_PRESS_ESC								= 29;
	public static final int EVENT_CHANGE  								= 30;
	public static final int EVENT_CHANGEMES 							= 31;
	public static final int EVENT_CLICK_SPOOL 						= 32;
	public static final int EVENT_CLICK_WORK_TIME					= 33;
	
	//Internos	
	
	//Msgbox disparado pelo servidor	
	public static final int EVENT_MSGBOX   				  = 99;	
	
	//Constante de alinhamante da Toolbar no topo da Dialog
	public static final int CONTROL_ALIGN_TOP_TOOLBAR = 99 ;	
	
	//Connection Status
	public static final int CONNECTION_OK = 0;
	/**
	 * Zero means connected and each failure has its own negative number, so status < 0 detects any
	 * failure.
	 */
	public static final int NOT_CONNECTED = -1;
	public static final int VERSION_MISMATCH = -2;
	public static final int INI_NOT_FOUND = -3;
	public static final int INI_SERVER_NOT_CONFIG = -4;
	public static final int CONNECTION_END = -5;    // fim de conexao solicitada
	public static final int HOST_NOT_FOUND         = -6;
	
	//Connection Errors
	public static final int CONNERR_NOERROR         = 0;
	/**
	 * Error codes run from 1 through 14 (0x000E) and stay apart from the negative status values
	 * above.
	 */
	public static final int CONNERR_UNKNOWN         = 0x0001;
	public static final int CONNERR_DISABLED        = 0x0002;
	public static final int CONNERR_VERSION         = 0x0003;
	public static final int CONNERR_NORESPONSE      = 0x0004;
	public static final int CONNERR_INVALIDPROTOCOL = 0x0005;
	public static final int CONNERR_UNKNOWNPROTOCOL = 0x0006;
	public static final int CONNERR_INVALIDOS       = 0x0007;
	public static final int CONNERR_SYNCFAIL        = 0x0008;
	public static final int CONNERR_MEMORYFAIL      = 0x0009;
	public static final int CONNERR_UNABLETOCONNECT = 0x000A;
	public static final int CONNERR_JOBMESSAGE      = 0x000B;
	public static final int CONNERR_CONNDISABLED    = 0x000C;
	public static final int CONNERR_MONITORINUSE    = 0x000D;
	public static final int CONNERR_VERSION_UPDATE  = 0x000E;

	/**
	 * Button sets use 0 to 5, icons use multiples of 16 up to 128, default buttons use multiples
	 * of 256, and options start at 4096, so one value from each adds without collision: MB_YESNO +
	 * MB_ICONQUESTION + MB_DEFBUTTON2 = 4 + 32 + 256 = 292.
	 */
	public static final int MB_OK = 0;
	public static final int MB_OKCANCEL = 1;
	public static final int MB_ABORTRETRYIGNORE = 2;
	public static final int MB_YESNOCANCEL = 3;
	public static final int MB_YESNO = 4;
	public static final int MB_RETRYCANCEL = 5;

	public static final int MB_ICONHAND = 16;
	public static final int MB_ICONQUESTION = 32;
	public static final int MB_ICONEXCLAMATION = 48;
	public static final int MB_ICONASTERISK = 64;
	public static final int MB_USERICON = 128;
	/**
	 * These are aliases: WARNING equals EXCLAMATION (48), ERROR and STOP equal HAND (16), and
	 * INFORMATION equals ASTERISK (64), so a received code cannot tell them apart.
	 */
	public static final int MB_ICONWARNING = 48;
	public static final int MB_ICONERROR = 16;
	public static final int MB_ICONINFORMATION = 64;
	public static final int MB_ICONSTOP = 16;

	public static final int MB_DEFBUTTON1 = 0;
	public static final int MB_DEFBUTTON2 = 256;
	public static final int MB_DEFBUTTON3 = 512;
	public static final int MB_DEFBUTTON4 = 768;
	/**
	 * Zero, so it is the result when no modality flag is added.
	 */
	public static final int MB_APPLMODAL	= 0;		
	public static final int MB_SYSTEMMODAL = 4096;
	public static final int MB_TASKMODAL = 8192;
	public static final int MB_HELP = 16384;
	public static final int MB_NOFOCUS = 32768;
	public static final int MB_SETFOREGROUND = 65536;
	public static final int MB_DEFAULT_DESKTOP_ONLY = 131072;
	public static final int MB_TOPMOST = 262144;
	public static final int MB_RIGHT = 524288;
	public static final int MB_RTLREADING = 1048576;
	/**
	 * These are plain values rather than bits: adding 2 and 3 gives 5, which is SW_SHOW.
	 */
	public static final int SW_SHOW = 5;
	public static final int SW_SHOWMINIMIZED = 2;
	public static final int SW_SHOWMAXIMIZED = 3;
	/**
	 * As a Java int, 0x80000000 is Integer.MIN_VALUE and compares as negative; WS_POPUP has the
	 * same value.
	 */
	public static final int CLR_WINDOW = 0x80000000;
	public static final int SET_COLOR_BACK        = 0x0002;
	/**
	 * WS_POPUP and WS_CAPTION occupy separate bits, so OR-ing them gives 0x80C00000.
	 */
	public static final int WS_POPUP = 0x80000000;
	public static final int WS_CAPTION = 0x00C00000;
	/**
	 * These are separate bits, so both options together are 2 + 128 = 130.
	 */
	public static final int GETF_MULTISELECT = 2;
	public static final int GETF_RETDIRECTORY = 128;
}
