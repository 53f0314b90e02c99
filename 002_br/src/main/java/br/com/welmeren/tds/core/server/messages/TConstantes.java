/*
 * Declares only static final fields and no methods, giving numeric, character and text codes a
 * single shared name for the rest of the program; it runs no logic beyond class initialization.
 * Primitive fields and literal String fields are compile-time constants, so javac copies their
 * values into every class that reads them, and a change here reaches those classes only after they
 * are recompiled. The fields filled by Messages.getString and the Msdbgact and Mschar instances
 * are not constants: they are built once, in declaration order, when the class first initializes,
 * and every reader shares them afterwards. Fields are grouped by name prefix, and the same number
 * often appears in more than one group, so a value only has meaning together with the group the
 * receiving code expects.
 */
package br.com.welmeren.tds.core.server.messages;

import br.com.welmeren.tds.core.server.lib_base.Mschar;
import br.com.welmeren.tds.core.server.lib_base.Msdbgact;

/**
 * Final, so no subclass can add members, and every field is static, so callers read values as
 * TConstantes.NAME or through a static import and never need an instance. Under Java's rules,
 * reading a compile-time constant field does not trigger class initialization, so the Messages
 * lookups and the object constructions near the end run only when one of those non-constant fields
 * is first read.
 */
public final class TConstantes {

	/**
	 * The stamp holds 14 digits, more than the ten that Integer.MAX_VALUE (2147483647) allows.
	 * Keeping it as a String avoids that limit and lets it be compared or sent as text without any
	 * number conversion.
	 */
	public final static String _LIBCONST_STAMP_ = "20101202100748";					/* 02-12-2010 */
	public final static String _APVERSION_ = "7.00.101202A";							/* 02-12-2010 */
	
	/**
	 * The _RAMA_ pair holds exactly the same two strings as the unsuffixed pair above, and the
	 * _SSIM_ pair below holds different ones. Code that picks a pair by suffix therefore gets
	 * identical text for the first two choices.
	 */
	public final static String _LIBCONST_STAMP_RAMA_ = "20101202100748";			/* 02-12-2010 */
	public final static String _APVERSION_RAMA_ = "7.00.101202A";				/* 02-12-2010 */	
	
	public final static String _LIBCONST_STAMP_SSIM_ = "20090818021511";			/* 18-08-2009 */
	public final static String _APVERSION_SSIM_ = "7.00.090818P";					/* 18-08-2009 */	

	public final static String TOP_SIGNATURE = "\u00AETOP\u00AE\0";
	public final static String SENHAP_SIGNATURE = "\u00AE69\u00AE";
	
	/**
	 * The five connection-kind bytes run 48 to 52 with no gaps, so subtracting TOP_CONNCLIENT
	 * gives an index from 0 to 4; for example TOP_CONNTRACE - TOP_CONNCLIENT = 3. Every value is
	 * below Byte.MAX_VALUE (127), so no cast is needed.
	 */
	public final static byte TOP_CONNCLIENT = 48;
	public final static byte TOP_CONNMONITOR = 49;
	public final static byte TOP_CONNLOCK = 50;
	public final static byte TOP_CONNTRACE = 51;
	public final static byte TOP_CONNCACHE = 52;
	
	/**
	 * 1024 is 0x400. CM_MSGET_MESSAGES below is 5120, exactly 5 × 1024, and the CM_ codes further
	 * down count upward from that base.
	 */
	public final static int WM_USER = 1024;
	/**
	 * True and False are int fields. Java is case-sensitive, so they are unrelated to the boolean
	 * literals true and false and to MSTRUE and MSFALSE further down. A test such as flag == True
	 * compares ints, and an int cannot be used where the language needs a boolean condition.
	 */
	public final static int True = 1;
	public final static int False = 0;
	
	/**
	 * The _SET_ codes are bytes from 1 to 47, listed alphabetically rather than in numeric order.
	 * Before adding a code, check the numbers already in use, because the name order gives no hint
	 * of which values are taken.
	 */
	public final static byte _SET_ALTERNATE = 18;
	public final static byte _SET_ALTFILE = 19;
	public final static byte _SET_AUTOPEN = 45;
	public final static byte _SET_AUTORDER = 46;
	public final static byte _SET_AUTOSHARE = 47;
	public final static byte _SET_BELL = 26;
	public final static byte _SET_CANCEL = 12;
	public final static byte _SET_COLOR = 15;
	public final static byte _SET_CONFIRM = 27;
	public final static byte _SET_CONSOLE = 17;
	public final static byte _SET_COUNT = 47;
	public final static byte _SET_CURSOR = 16;
	public final static byte _SET_DATEFORMAT = 4;
	public final static byte _SET_DEBUG = 13;
	public final static byte _SET_DECIMALS = 3;
	public final static byte _SET_DEFAULT = 7;
	public final static byte _SET_DELETED = 11;
	public final static byte _SET_DELIMCHARS = 34;
	public final static byte _SET_DELIMITERS = 33;
	public final static byte _SET_DEVICE = 20;
	public final static byte _SET_EPOCH = 5;
	public final static byte _SET_ESCAPE = 28;
	public final static byte _SET_EVENTMASK = 39;
	public final static byte _SET_EXACT = 1;
	public final static byte _SET_EXCLUSIVE = 8;
	public final static byte _SET_EXIT = 30;
	public final static byte _SET_EXTRA = 21;
	public final static byte _SET_EXTRAFILE = 22;
	public final static byte _SET_FIXED = 2;
	public final static byte _SET_INSERT = 29;
	public final static byte _SET_INTENSITY = 31;
	public final static byte _SET_MARGIN = 25;
	public final static byte _SET_MBLOCKSIZE = 41;
	public final static byte _SET_MCENTER = 37;
	public final static byte _SET_MESSAGE = 36;
	public final static byte _SET_MFILEEXT = 42;
	public final static byte _SET_OPTIMIZE = 44;
	public final static byte _SET_PATH = 6;
	public final static byte _SET_PRINTER = 23;
	public final static byte _SET_PRINTFILE = 24;
	public final static byte _SET_SCOREBOARD = 32;
	public final static byte _SET_SCROLLBREAK = 38;
	public final static byte _SET_SOFTSEEK = 9;
	public final static byte _SET_STRICTREAD = 43;
	public final static byte _SET_TYPEAHEAD = 14;
	public final static byte _SET_UNIQUE = 10;
	public final static byte _SET_VIDEOMODE = 40;

	/**
	 * Three alignment schemes in this class number their positions differently. ALIGN_ uses right
	 * 1, left 2 and center 3; SET_ALIGNMENT_ uses left 0, right 1 and center 2; DTC_ uses left 0,
	 * center 1 and right 2. So the value 1 means right in the first two schemes but center in
	 * DTC_, and a value must never be passed from one scheme to another without translation.
	 */
	public final static int ALIGN_CENTER = 3;
	public final static int ALIGN_LEFT = 2;
	public final static int ALIGN_RIGHT = 1;	
	public final static String BORDER_SINGLE = "SINGLE";
	public final static int BTN_HEIGHT = 27;
	public final static int BTN_WIDTH = 60;
	/**
	 * The four BUILD_ values cover 0 to 3, once each, but they are declared alphabetically: FULL
	 * 0, PARTNER 2, PATCH 3, USER 1.
	 */
	public final static int BUILD_FULL = 0;
	public final static int BUILD_PARTNER = 2;
	public final static int BUILD_PATCH = 3;
	public final static int BUILD_USER = 1;
	public final static String CFG_CFG_TWOTIER = "TwoTier";	
	/**
	 * CFG_CONN_CURENTRY and COM_CONFIGACTV both hold "ACTIVE", and CFG_CONN_CURSECT and
	 * COM_CONFIGSECT both hold "DRIVERS". Compile-time constant strings are interned, so these
	 * pairs are the same String object, and either name gives identical results with equals or ==.
	 */
	public final static String CFG_CONN_CURENTRY = "ACTIVE";
	public final static String CFG_CONN_CURSECT = "DRIVERS";
	/**
	 * The SPC key names here share their suffixes with the CONNECTION_SPC numeric values further
	 * down (SPCSLEEP 60, SPCTIMEOUT 300, SPCTRIES 20, SPCUSE 1), and CFG_CONN_TIMEOUT shares its
	 * suffix with CONNECTION_TIMEOUT 15. The keys and the numbers are separate fields; nothing in
	 * this class links one to the other.
	 */
	public final static String CFG_CONN_SPCSLEEP = "SPCSLEEP";
	public final static String CFG_CONN_SPCTIMEOUT = "SPCTIMEOUT";
	public final static String CFG_CONN_SPCTRIES = "SPCTRIES";
	public final static String CFG_CONN_SPCUSE = "SPCUSE";
	public final static String CFG_CONN_TIMEOUT = "TIMEOUT";
	public final static String CFG_CONN_TYPE = "TYPE";
	public final static String CFG_ENV_ACCESSKEY = "AccessKey";
	public final static String CFG_ENV_CENTURY = "CENTURY";
	public final static String CFG_ENV_IDEREMOTE = "IDEREMOTE";
	public final static String CFG_ENV_INCLUDEPATH = "INCLUDEPATH";
	public final static String CFG_ENV_PARSERPATH = "PARSERPATH";
	public final static String CFG_ENV_ROOTPATH = "ROOTPATH";
	public final static String CFG_ENV_RPODB = "RPODB";
	public final static String CFG_ENV_RPOINTERFACE = "RPOINTERFACE";
	public final static String CFG_ENV_RPOLANGUAGE = "RPOLANGUAGE";
	public final static String CFG_ENV_RPOVERSION = "RPOVERSION";
	public final static String CFG_ENV_SOURCEPATH = "SOURCEPATH";
	public final static String CFG_ENV_STARTPATH = "STARTPATH";
	public final static String CFG_GETDADOSLOADTIME = "GETDADOSLOADTIME";
	/**
	 * The %c is a single-character format specifier. If the value goes through String.format with
	 * one char argument, for example 'x', the result is "apxsrv.ini". If it is used without
	 * formatting, the literal %c stays in the name.
	 */
	public final static String CFGNAME_SERVER_INIFILE = "ap%csrv.ini";
	public final static String CLIENT_AVINAME = "AdvPr.avi";
	/**
	 * This is the base of the CM_ group. Each CM_ code near the end is this base plus a small
	 * offset: INSERT_MESSAGE 5121 (+1), CHANGE_FOCUS 5122 (+2), AJUSTA_MAX_LENGTH 5123 (+3),
	 * ALIGN_MESSAGE 5124 (+4), SET_MAXLENGTH_MESSAGE 5125 (+5), UNDO 5126 (+6), SELECTALL 5127
	 * (+7) and DELETE 5128 (+8).
	 */
	public final static int CM_MSGET_MESSAGES = 5120;
	public final static String COM_CONFIGACTV = "ACTIVE";
	public final static String COM_CONFIGSECT = "DRIVERS";
	/**
	 * COM_MEMORY_SERVICE and COM_PIPE_SERVICE hold the same literal, and so do COM_PIPE_SERVER and
	 * COM_SOCK_SERVER. Because of interning, each pair is one String object, and a key's text
	 * alone does not show which transport it was chosen for.
	 */
	public final static String COM_MEMORY_SERVICE = "Service";
	public final static String COM_PIPE_SERVER = "Server";
	public final static String COM_PIPE_SERVICE = "Service";
	public final static String COM_SOCK_PORT = "Port";
	public final static String COM_SOCK_PORTRANGE = "PortRange";
	public final static String COM_SOCK_SERVER = "Server";
	public final static String COM_TYPE_MEMORY = "MEMORY";
	public final static String COM_TYPE_PIPE = "PIPE";
	public final static String COM_TYPE_TCPIP = "TCPIP";
	/**
	 * The connection states are -1 and 0 through 7, with 5 unused. CONN_UNKNOW is the only
	 * negative value, so a test such as state >= CONN_CLOSED excludes exactly that one state.
	 */
	public final static int CONN_CLOSED = 0;
	public final static int CONN_ERROR = 6;
	public final static int CONN_OPENED = 2;
	public final static int CONN_READING = 3;
	public final static int CONN_TIMEDOUT = 7;
	public final static int CONN_UNKNOW = -1;
	public final static int CONN_WAITING = 1;
	public final static int CONN_WRITING = 4;
	/**
	 * 512 is also STRM_MINALLOCSIZE, so a buffer of either size holds the same number of elements.
	 */
	public final static int CONNECTION_BUFREAD = 512;
	/**
	 * The header is 14 ASCII characters (two dashes, ten letters and two more dashes). It
	 * therefore encodes to 14 bytes in any ASCII-compatible charset, and a byte-level match is not
	 * affected by the charset choice.
	 */
	public final static String CONNECTION_HEADER = "--ADVANCEDPR--";
	public final static int CONNECTION_SPCSLEEP = 60;
	public final static int CONNECTION_SPCTIMEOUT = 300;
	public final static int CONNECTION_SPCTRIES = 20;
	public final static int CONNECTION_SPCUSE = 1;
	public final static int CONNECTION_TIMEOUT = 15;
	/**
	 * 255 is 2^8 - 1, the largest value an unsigned byte can hold. CONNECTION_USERSIZE of 32 sits
	 * well below it.
	 */
	public final static int CONNECTION_USERSIZE = 32;
	public final static int CONNMEM_NAMESIZE = 255;
	public final static int CONNMEM_TRYAGAIN = 1;
	/**
	 * The caption ends in a dash with no trailing space, so plain concatenation runs the next text
	 * straight on; appending "abc" gives "AP7 Remote -abc".
	 */
	public final static String CONST_CAPTION_REMOTE = "AP7 Remote -";
	/**
	 * Not a compile-time constant: Messages.getString runs during class initialization, so the
	 * text is fixed by whatever Messages returns at that moment and does not change afterwards.
	 * The first read of any such field initializes the whole class, which runs every Messages
	 * lookup in the class in declaration order and builds the Msdbgact and Mschar objects. If one
	 * lookup throws, initialization fails with ExceptionInInitializerError, and any later use of
	 * the class gets NoClassDefFoundError.
	 */
	public final static String CONST_INI_CAPTION = Messages.getString("TConstantes.46");
	public final static String CONST_NO_INI_FILE = Messages.getString("TConstantes.47");
	public final static String CONST_NO_INI_READ = Messages.getString("TConstantes.48");
	public final static String CONST_NO_INI_WRITE = Messages.getString("TConstantes.49");
	public final static String CONST_SEMIMPRESS = Messages.getString("TConstantes.50");
	public final static String CONST_SEMPORTAS = Messages.getString("TConstantes.51");
	/**
	 * The six CONTROL_ALIGN_ bytes cover 0 to 5 with no gaps. Their numbering is unrelated to the
	 * ALIGN_, SET_ALIGNMENT_ and DTC_ schemes, even where the names overlap.
	 */
	public final static byte CONTROL_ALIGN_ALLCLIENT = 5;
	public final static byte CONTROL_ALIGN_BOTTOM = 4;
	public final static byte CONTROL_ALIGN_LEFT = 1;
	public final static byte CONTROL_ALIGN_NONE = 0;
	public final static byte CONTROL_ALIGN_RIGHT = 2;
	public final static byte CONTROL_ALIGN_TOP = 3;
	public final static int CPU_ALPHA = 3;
	public final static int CPU_AS400 = 2;
	
	/**
	 * CPU_CURRENT and CPU_INTEL are both 1, so comparing against CPU_CURRENT gives the same answer
	 * as comparing against CPU_INTEL. CPU_INVALID (0) is the only value outside 1 to 3.
	 */
	public final static int CPU_CURRENT = 1;
	public final static int CPU_INTEL = 1;
	public final static int CPU_INVALID = 0;
	/**
	 * CURRENTREC and UNLOCKALL further down are both -1, and LOCKFILE is 0, so an int argument
	 * that accepts these values cannot tell CURRENTREC from UNLOCKALL by value alone.
	 */
	public final static int CURRENTREC = -1;
	public final static int DBC_FILTER = 2;
	public final static int DBC_INDEX = 1;
	public final static int DBC_RELATION = 3;
	/**
	 * The DBI_ selectors fall into separate numeric bands: general queries from 1 to 39, the two
	 * version queries at 101 and 102, the blob operations at 201 to 208, and DBI_USER at 1000,
	 * above every other DBI_ value. Within the blob band, ROOT_LOCK (207) is declared before
	 * ROOT_PUT (206).
	 */
	public final static int DBI_ALIAS = 33;
	public final static int DBI_BLOB_DIRECT_EXPORT = 201;
	public final static int DBI_BLOB_DIRECT_GET = 202;
	public final static int DBI_BLOB_DIRECT_IMPORT = 203;
	public final static int DBI_BLOB_DIRECT_PUT = 204;
	public final static int DBI_BLOB_ROOT_GET = 205;
	public final static int DBI_BLOB_ROOT_LOCK = 207;
	public final static int DBI_BLOB_ROOT_PUT = 206;
	public final static int DBI_BLOB_ROOT_UNLOCK = 208;
	public final static int DBI_BOF = 26;
	public final static int DBI_CANPUTREC = 2;
	public final static int DBI_CHILDCOUNT = 22;
	public final static int DBI_DB_VERSION = 101;
	public final static int DBI_DBFILTER = 28;
	public final static int DBI_EOF = 27;
	public final static int DBI_FCOUNT = 30;
	public final static int DBI_FILEHANDLE = 23;
	public final static int DBI_FOUND = 29;
	public final static int DBI_FULLPATH = 10;
	public final static int DBI_GETDELIMITER = 5;
	public final static int DBI_GETHEADERSIZE = 3;
	public final static int DBI_GETLOCKARRAY = 8;
	public final static int DBI_GETRECSIZE = 7;
	public final static int DBI_GETSCOPE = 34;
	public final static int DBI_ISDBF = 1;
	public final static int DBI_ISFLOCK = 20;
	public final static int DBI_LASTUPDATE = 4;
	public final static int DBI_LOCKCOUNT = 31;
	public final static int DBI_LOCKOFFSET = 35;
	public final static int DBI_MEMOBLOCKSIZE = 39;
	public final static int DBI_MEMOEXT = 37;
	public final static int DBI_MEMOHANDLE = 38;
	public final static int DBI_RDD_VERSION = 102;
	public final static int DBI_SETDELIMITER = 6;
	public final static int DBI_SHARED = 36;
	public final static int DBI_TABLEEXT = 9;
	public final static int DBI_USER = 1000;
	public final static int DBI_VALIDBUFFER = 32;
	/**
	 * The DBRI_ values cover 1 to 5 once each, listed alphabetically, so RECSIZE 3 comes after
	 * LOCKED 2 but before RECNO 4.
	 */
	public final static int DBRI_DELETED = 1;
	public final static int DBRI_LOCKED = 2;
	public final static int DBRI_RECNO = 4;
	public final static int DBRI_RECSIZE = 3;
	public final static int DBRI_UPDATED = 5;
	/**
	 * The DBS_BLOB values 202 to 205 reuse numbers from the DBI_BLOB band above; for example
	 * DBS_BLOB_LEN and DBI_BLOB_DIRECT_GET are both 202. The receiving code must know which group
	 * it is reading.
	 */
	public final static int DBS_BLOB_LEN = 202;
	public final static int DBS_BLOB_OFFSET = 203;
	public final static int DBS_BLOB_POINTER = 204;
	public final static int DBS_BLOB_TYPE = 205;
	public final static int DBS_DEC = 4;
	public final static int DBS_LEN = 3;
	public final static int DBS_NAME = 1;
	public final static int DBS_TYPE = 2;
	/**
	 * These are doubles, so scaling keeps the fraction: 10 × DLG_CHARPIX_W = 79.0 and 3 ×
	 * DLG_CHARPIX_H ≈ 45.3. The int fields GET_CHARPIX and SAY_CHARPIX give whole results instead
	 * (10 × 8 = 80). Assigning a double product to an int needs a cast, which truncates it.
	 */
	public final static double DLG_CHARPIX_H = 15.1;
	public final static double DLG_CHARPIX_W = 7.9;
	public final static String DFLACTION_COPY = "COPY";
	public final static String DFLACTION_CUT = "CUT";
	public final static String DFLACTION_PASTE = "PASTE";
	/**
	 * DTC_ puts center at 1 and right at 2, the reverse of SET_ALIGNMENT_, so never pass a value
	 * from one of these groups directly to code that expects the other.
	 */
	public final static int DTC_CENTER = 1;
	public final static int DTC_LEFT = 0;
	public final static int DTC_RIGHT = 2;
	public final static int EIC_ABOUT = 202;
	/**
	 * The FC_ values 1, 2 and 4 are distinct powers of two and FC_NORMAL is 0, so OR-ing them
	 * keeps each bit recoverable; for example FC_READONLY | FC_HIDDEN = 3, and (3 & FC_HIDDEN) !=
	 * 0.
	 */
	public final static int FC_HIDDEN = 2;
	public final static int FC_NORMAL = 0;
	public final static int FC_READONLY = 1;
	public final static int FC_SYSTEM = 4;
	/**
	 * The access values (FO_READ 0, FO_WRITE 1, FO_READWRITE 2) stay below 16, and the sharing
	 * values are multiples of 16, so one access value and one sharing value add without
	 * overlapping; for example FO_READWRITE | FO_DENYWRITE = 34. FO_COMPAT and FO_READ are both 0,
	 * and FO_SHARED equals FO_DENYNONE (64).
	 */
	public final static int FO_COMPAT = 0;
	public final static int FO_DENYNONE = 64;
	public final static int FO_DENYREAD = 48;
	public final static int FO_DENYWRITE = 32;
	public final static int FO_EXCLUSIVE = 16;
	public final static int FO_READ = 0;
	public final static int FO_READWRITE = 2;
	public final static int FO_SHARED = 64;
	public final static int FO_WRITE = 1;
	/**
	 * These three values are consecutive, NULL 48, UP 49 and DOWN 50, but they are declared in the
	 * order DOWN, NULL, UP.
	 */
	public final static int FOCUS_CHANGED_BY_KEYDOWN_DOWN = 50;
	public final static int FOCUS_CHANGED_BY_KEYDOWN_NULL = 48;
	public final static int FOCUS_CHANGED_BY_KEYDOWN_UP = 49;
	public final static int FONT_DEFBOLD = 0;
	public final static int FONT_DEFHEIGHT = -11;
	public final static int FONT_DEFITALIC = 0;
	public final static String FONT_DEFNAME = "Arial";
	public final static int FONT_DEFUNDERLINE = 0;
	public final static int FONT_DEFWIDTH = 0;
	/**
	 * The GET_BTNSTYLE bytes cover 0 to 6 once each, with NONE at 0.
	 */
	public final static byte GET_BTNSTYLE_CAL = 2;
	public final static byte GET_BTNSTYLE_CALC = 1;
	public final static byte GET_BTNSTYLE_CUSTOM = 6;
	public final static byte GET_BTNSTYLE_DIR = 4;
	public final static byte GET_BTNSTYLE_FILE = 3;
	public final static byte GET_BTNSTYLE_LOOK = 5;
	public final static byte GET_BTNSTYLE_NONE = 0;
	/**
	 * SAY_CHARPIX_H and SAY_CHARPIX_W further down hold the same 13 and 8 as ints, so either pair
	 * yields identical pixel arithmetic.
	 */
	public final static int GET_CHARPIX_H = 13;
	public final static int GET_CHARPIX_W = 8;
	public final static int GET_PASSWORDCHAR = 42;
	public final static int GET_TOOLBTN_W = 20;
	/**
	 * The resource key suffixes here (2, 0, 1) do not follow the field order, so renumbering or
	 * reordering the fields does not change which text each one gets; only the key string does.
	 */
	public final static String HINT_COPY_BUTTON = Messages.getString("TConstantes.2");
	public final static String HINT_CUT_BUTTON = Messages.getString("TConstantes.0");
	public final static String HINT_PASTE_BUTTON = Messages.getString("TConstantes.1");
	public final static int ID_TERMINAL = 1;
	public final static int ID_USER = 2;
	/**
	 * The IDM_ codes fall in bands: 0 for no error, 1001 to 1004, 2001 and 2002, 2200, and 3001 to
	 * 3004. The thousands digit shows which band a value belongs to.
	 */
	public final static int IDM_CFG_CONNTYPE = 2200;
	public final static int IDM_CONNACCEPTED = 1003;
	public final static int IDM_CONNERROR = 3004;
	public final static int IDM_DEBUGMETHODCALL = 2002;
	public final static int IDM_DEBUGTRACE = 2001;
	public final static int IDM_INTERNALERROR1 = 3001;
	public final static int IDM_INVALIDCOMPONENT = 3002;
	public final static int IDM_INVALIDCONECTION = 1004;
	public final static int IDM_NOERROR = 0;
	public final static int IDM_RUNNING = 1001;
	public final static int IDM_RUNTIMEERROR = 3003;
	public final static int IDM_STOPPED = 1002;
	/**
	 * The IDS_ fields mix localized text from Messages with fixed literals such as IDS_ARRAY and
	 * IDS_LEFT, so only the Messages-backed ones change with the resource bundle, and those are
	 * fixed at class initialization.
	 */
	public final static String IDS_ARQUIVOINVALIDO = Messages.getString("TConstantes.59");
	public final static String IDS_ARRAY = "ARRAY";
	public final static String IDS_CANCELAR = Messages.getString("TConstantes.61");
	public final static String IDS_CENTER = "CENTER";
	public final static String IDS_LEFT = "LEFT";
	public final static String IDS_OPSAV_FORBIDDEN_DRIVE = Messages.getString("TConstantes.64");
	public final static String IDS_OPSAV_FORBIDDEN_UNC = Messages.getString("TConstantes.65");
	public final static String IDS_OPSAV_INVALIDDRIVE = Messages.getString("TConstantes.66");
	public final static String IDS_OPSAV_INVALIDPATH = Messages.getString("TConstantes.67");
	public final static String IDS_OPSAV_UNRECONIZEDPATH = Messages.getString("TConstantes.68");
	public final static String IDS_RIGHT = "RIGHT";
	public final static String IDS_SAVOPN_ABRIR = Messages.getString("TConstantes.3");
	public final static String IDS_SAVOPN_SALVAR = Messages.getString("TConstantes.71");
	/**
	 * OVERWRITE_MODE further down is 0, so the two editing modes are 1 and 0.
	 */
	public final static int INSERT_MODE = 1;
	public final static int LOCKFILE = 0;
	/**
	 * 1073741824 is 2^30, or 0x40000000, a single bit. ANDing with it isolates that bit, and the
	 * constant stays positive because it lies below the sign bit 2^31.
	 */
	public final static int MANFILE_BEGINTIME = 9;
	public final static int MANFILE_CLIENTMASK = 1073741824;
	public final static byte MANFILE_ERROR = 0;
	/**
	 * The text is 17 characters: eight zero digits, one space, then a colon-separated time of
	 * zeros.
	 */
	public final static String MANFILE_NULLDATE = "00000000 00:00:00";
	/**
	 * 65535 is 2^16 - 1, the largest value an unsigned 16-bit field can carry.
	 */
	public final static int MEMOREAD_MAXCHARS = 65535;
	/**
	 * The MS_ codes are listed roughly alphabetically, so their values are not in order. Many
	 * exceed Short.MAX_VALUE (32767); they are declared as int, and narrowing one to short wraps
	 * it negative, for example (short) 33083 = 33083 - 65536 = -32453. Any packing of these codes
	 * into 16 bits has to treat them as unsigned.
	 */
	public final static int MS_ACKL = 16698;
	public final static int MS_ACTION = 1;
	public final static int MS_ADDR_NEXT = 2;
	public final static int MS_ADDR_PREV = 3;
	public final static int MS_ADDRESTRI = 4;
	public final static int MS_AGETSCLEAR = 5;
	public final static int MS_AGETSQUERYPOS = 6;
	public final static int MS_AGETSQUERYVIEW = 7;
	public final static int MS_AGETSRESET = 8;
	public final static int MS_AGETSSIZE = 9;
	public final static int MS_AGETSTEXT = 10;
	public final static int MS_APPBRINGTOFRONT = 33083;
	public final static int MS_APPCALLDEBUG = 33084;
	public final static int MS_APPLICATION_FOREGROUND = 33212;
	public final static int MS_APPSTARTED = 11;
	public final static int MS_ARRCHANGEVIEW = 12;
	public final static int MS_ARRCLEAR = 13;
	public final static int MS_ARRQUERYPOS = 14;
	public final static int MS_ARRQUERYVIEW = 15;
	public final static int MS_ARRREFRESH = 16;
	public final static int MS_ARRRESET = 17;
	public final static int MS_ARRSELECTCELL = 18;
	public final static int MS_ARRSIZE = 19;
	public final static int MS_ARRTEXT = 20;
	public final static int MS_ATELASCLEAR = 21;
	public final static int MS_ATELASQUERYPOS = 22;
	public final static int MS_ATELASQUERYVIEW = 23;
	public final static int MS_ATELASRESET = 24;
	public final static int MS_ATELASSIZE = 25;
	public final static int MS_ATELASTEXT = 26;
	public final static int MS_AUTOCLOSE = 33085;
	/**
	 * MS_BIT_COMMIT is 0x8000 and MS_BIT_END is 0x4000, each a single bit. Every MS_ code from
	 * 32768 up to 65535 already has the 0x8000 bit set; for example MS_BROWSEMARKCLICK 32796 =
	 * 32768 + 28. A bit test such as (code & MS_BIT_COMMIT) != 0 is therefore true for those codes
	 * even before any extra bit is ORed in.
	 */
	public final static int MS_BIT_COMMIT = 32768;
	public final static int MS_BIT_END = 16384;
	public final static int MS_BITMAPISICON = 27;
	public final static int MS_BITMAPISJPEG = 497;
	public final static int MS_BMPTRANSPARENT = 510;
	public final static int MS_BROWSEMARKCLICK = 32796;
	public final static int MS_BTNCLICK = 29;
	public final static int MS_BUTTONSETPOPUPMENU = 560;
	public final static int MS_CALCULATOR = 32798;
	public final static int MS_CALENDCHGCOLOR = 33165;
	public final static int MS_CALENDCHGPOS = 33166;
	public final static int MS_CALENDCHTOPMSG = 427;
	public final static int MS_CALENDCHZOOM = 420;
	public final static int MS_CALENDDELETE = 33167;
	public final static int MS_CALENDFILLALL = 406;
	public final static int MS_CALENDGETESC = 33189;
	public final static int MS_CALENDGETFIM = 33190;
	public final static int MS_CALENDGETINIT = 33191;
	public final static int MS_CALENDGETLINE = 33192;
	public final static int MS_CALENDGETTIME = 33168;
	public final static int MS_CALENDGONEXT = 425;
	public final static int MS_CALENDGOPREV = 426;
	public final static int MS_CALENDGOTOINTER = 396;
	public final static int MS_CALENDRESET = 475;
	public final static int MS_CALENDSETARRAY = 395;
	public final static int MS_CANGOTFOCUS = 614;
	public final static int MS_CHANGE = 32799;
	public final static int MS_CHANGEMES = 32800;
	public final static int MS_CHECKNEEDBMP = 33230;
	public final static int MS_CHECKNEEDBMPAUT = 464;
	public final static int MS_CHECKNEEDFILE = 474;
	public final static int MS_CHKSUM32 = 463;
	public final static int MS_CLICK = 32801;
	public final static int MS_CLICK_2 = 33330;
	public final static int MS_CLICKWORKTIME = 33323;
	public final static int MS_CODSITEF = 410;
	public final static int MS_COLORDAY = 34;
	public final static int MS_COMBOBOXUPDATESERVERVALUE = 33336;
	public final static int MS_COORSUPDATE = 35;
	public final static int MS_CREATEARRAY = 36;
	public final static int MS_CREATEBMP = 37;
	public final static int MS_CREATEBROWSEBUTTON = 38;
	public final static int MS_CREATEBTNAUTFMT = 415;
	public final static int MS_CREATEBTNBMP = 39;
	public final static int MS_CREATEBUTTON = 40;
	public final static int MS_CREATECALEND = 41;
	public final static int MS_CREATECALENDGRID = 392;
	public final static int MS_CREATECHECKBOX = 42;
	public final static int MS_CREATECOMBOBOX = 43;
	public final static int MS_CREATEDIALOG = 519;
	public final static int MS_SETPULSETIMEOUT = 638;
	public final static int MS_CREATEDOCKWINDOW = 546;
	public final static int MS_CREATEFOLDER = 44;
	public final static int MS_CREATEFOLDERPAGE = 45;
	public final static int MS_CREATEFORM = 46;
	public final static int MS_CREATEGET = 47;
	public final static int MS_CREATEGETDADOS = 48;
	public final static int MS_CREATEGRAPHIC = 478;
	public final static int MS_CREATEGROUPBOX = 49;
	public final static int MS_CREATEIEXPLORER = 50;
	public final static int MS_CREATELISTBOX = 51;
	public final static int MS_CREATEMAINTOOLBAR = 52;
	public final static int MS_CREATEMAINTOOLBARBUTTON = 53;
	public final static int MS_CREATEMDIWINDOW = 544;
	public final static int MS_CREATEMENU = 54;
	public final static int MS_CREATEMENUBAR = 540;
	public final static int MS_CREATEMENUITEM = 55;
	public final static int MS_CREATEMENUITEMPOPUP = 56;
	public final static int MS_CREATEMESSAGEBAR = 57;
	public final static int MS_CREATEMESSAGEBARITEM = 58;
	public final static int MS_CREATEMETER = 59;
	public final static int MS_CREATEMSPRINTER = 60;
	public final static int MS_CREATEMULTIGET = 61;
	public final static int MS_CREATEOLECONTAINER = 467;
	public final static int MS_CREATEOPENSAVE = 62;
	public final static int MS_CREATEOVALBTN = 408;
	public final static int MS_CREATEPAGEVIEW = 63;
	public final static int MS_CREATEPANEL = 64;
	public final static int MS_CREATEPANELGETDADOS = 471;
	public final static int MS_CREATEPOPUPMENU = 65;
	public final static int MS_CREATEPRINTERSPOOL = 456;
	public final static int MS_CREATEPTMENU = 66;
	public final static int MS_CREATEPUSHBUTTON = 67;
	public final static int MS_CREATERADIOBUTTON = 68;
	public final static int MS_CREATERAS = 516;
	public final static int MS_CREATEREPORTPRINTERPREVIEW = 623;
	public final static int MS_CREATESAY = 69;
	public final static int MS_CREATESCROLLBOX = 70;
	public final static int MS_CREATESELBR = 71;
	public final static int MS_CREATESESSION = 33326;
	public final static int MS_CREATETAB = 72;
	public final static int MS_CREATETCBROWSE = 73;
	public final static int MS_CREATETILE = 74;
	public final static int MS_CREATETIMER = 75;
	public final static int MS_CREATETOOLBAR = 76;
	public final static int MS_CREATETRANSPARENTBUTTON = 561;
	public final static int MS_CREATETRANSPBUTTON = 77;
	public final static int MS_CREATETREE = 78;
	public final static int MS_CREATETWBROWSE = 79;
	public final static int MS_CREATEWORKSPACE = 541;
	public final static int MS_CREATEWORKSPACEFOLDER = 566;
	public final static int MS_CREATEWORKTIME = 375;
	public final static int MS_CURSORARROW = 33086;
	public final static int MS_CURSORWAIT = 33087;
	public final static int MS_DBGADDBADPRG = 33296;
	public final static int MS_DBGAPPLYPATCH = 33088;
	public final static int MS_DBGAPPLYRPX = 552;
	public final static int MS_DBGAPPLYTEMPLATE = 33282;
	public final static int MS_DBGBUILDABORTED = 33089;
	public final static int MS_DBGCHECKPRG = 33090;
	public final static int MS_DBGCHECKRES = 524;
	public final static int MS_DBGCHKINTEGRITYSTATUS = 33297;
	public final static int MS_DBGCOMPILE = 33091;
	public final static int MS_DBGCOMPILEERROR = 33092;
	public final static int MS_DBGCREATETEMPLATE = 33283;
	public final static int MS_DBGDEFRAGRPO = 33300;
	public final static int MS_DBGDELPRG = 33093;
	public final static int MS_DBGDELRES = 525;
	/**
	 * 49478 has both single bits set: 32768 + 16384 + 326. MS_FORMCLOSED (49510) and MS_RETURN
	 * (49518) further down have the same two bits set.
	 */
	public final static int MS_DBGDISCONNECT = 49478;
	public final static int MS_DBGEND = 33095;
	public final static int MS_DBGENDBUILD = 33096;
	public final static int MS_DBGEVAL = 33097;
	public final static int MS_DBGEXCEPTION = 33098;
	public final static int MS_DBGGENPATCH = 33099;
	public final static int MS_DBGGENRPX = 553;
	public final static int MS_DBGGETACTION = 33100;
	public final static int MS_DBGGETCATALOG = 33273;
	public final static int MS_DBGGETSERVERTYPE = 41392;
	public final static int MS_DBGGETCOMPILER = 33222;
	public final static int MS_DBGGETCOMPPARS = 33101;
	public final static int MS_DBGGETPATCHDIR = 33215;
	public final static int MS_DBGGETWSDL = 33304;
	public final static int MS_DBGIDLE = 32848;
	/**
	 * MS_DBGINIREAD, MS_DBGINIWRITE and MS_DBGJAVATYPES take the consecutive values 33840 to
	 * 33842. The values just below, 33837 to 33839, belong to MS_SENDINCLUDE, MS_DBGGETUSERS and
	 * MS_COMPILEX, which are declared near the end of the class.
	 */
	public final static int MS_DBGINIREAD = 33840;
	public final static int MS_DBGINIWRITE = 33841;
	public final static int MS_DBGMAP = 33103;
	public final static int MS_DBGMERDATA = 513;
	public final static int MS_DBGPATCHKINTEGRITY = 33298;
	public final static int MS_DBGPSWADM = 81;
	public final static int MS_DBGRPOCHKINTEGRITY = 33299;
	public final static int MS_DBGRPOINFO = 33196;
	public final static int MS_DBGSAVERES = 526;
	public final static int MS_DBGSETBREAK = 33104;
	public final static int MS_DBGSETINFO = 33105;
	public final static int MS_DBGSNDCATALOG = 33274;
	public final static int MS_DBGSTACK = 33106;
	public final static int MS_DBGSTARTED = 636;
	public final static int MS_DBGVALIDPATCH = 551;
	public final static int MS_DBGVALIDRPX = 554;
	public final static int MS_DBGXREF = 33108;
	public final static int MS_DBGJAVATYPES = 33842;
	public final static int MS_DECODSITEF = 411;
	public final static int MS_DELALLRESTRI = 83;
	public final static int MS_DELR_NEXT = 84;
	public final static int MS_DELR_PREV = 85;
	public final static int MS_DELRESTRI = 86;
	public final static int MS_DIALOGMAXIMIZED = 559;
	public final static int MS_DIALOGMINIMUMSIZE = 573;
	public final static int MS_DOCKACTIVATE = 33315;
	public final static int MS_DOCKFORMCLOSED = 33316;
	public final static int MS_DOCKONBMP = 33186;
	public final static int MS_DOCKONNOSHAPE = 33187;
	public final static int MS_DOCKSETMAINCONTROL = 549;
	public final static int MS_DOCKSETPOSITION = 550;
	public final static int MS_ENDDOCGRAPHICPRINT = 32855;
	public final static int MS_ESCCLOSE = 88;
	public final static int MS_EXECINCLIENT = 33109;
	public final static int MS_EXECINCLIENTDLL = 33110;
	public final static int MS_EXECINDLLCLOSE = 89;
	public final static int MS_EXECINDLLOPEN = 90;
	public final static int MS_EXECINDLLRUN = 32859;
	public final static int MS_EXECINDLLRUN2 = 446;
	public final static int MS_EXECINDLLRUN3 = 502;
	public final static int MS_EXECINSERVER = 32860;
	public final static int MS_EXECUTEACTION = 32861;
	public final static int MS_EXECUTEGETFILE = 32862;
	public final static int MS_EXISTDIR = 391;
	public final static int MS_F3PRESSED = 32863;
	public final static int MS_FILECHMOD = 33381;
	public final static int MS_FILECLOSE = 33111;
	public final static int MS_FILECOPY = 33112;
	public final static int MS_FILECREATE = 33113;
	public final static int MS_FILEDELETE = 33114;
	public final static int MS_FILEDIR = 33115;
	public final static int MS_FILEERROR = 33116;
	public final static int MS_FILEEXISTS = 33117;
	public final static int MS_FILEOPEN = 33118;
	public final static int MS_FILEREAD = 33119;
	public final static int MS_FILEREADSTRING = 33120;
	public final static int MS_FILERENAME = 33121;
	public final static int MS_FILERENAMEEX = 33385;
	public final static int MS_FILESEEK = 33122;
	public final static int MS_FILESETTIME = 33123;
	public final static int MS_FILEWRITE = 33124;
	public final static int MS_FILEWRITESTRING = 33125;
	public final static int MS_FORCEUPDATESERVERVALUE = 33291;
	public final static int MS_FORMACTIVATE = 32866;
	public final static int MS_FORMCLOSED = 49510;
	public final static int MS_FORMEND = 99;
	public final static int MS_FORMHASINITBLOCK = 518;
	public final static int MS_FORMSTART = 32868;
	public final static int MS_FOCUSCHANGED = 32864;
	public final static int MS_FOLDERCHANGE = 32865;
	public final static int MS_FREE = 359;
	public final static int MS_GETACTIVECTRL = 101;
	public final static int MS_GETALLWAYUPDATESERVER = 453;
	public final static int MS_GETBMPBUFFER = 33295;
	public final static int MS_GETCLIENTDIR = 413;
	public final static int MS_GETCLIENTHEIGHT = 32870;
	public final static int MS_GETCLIENTRECT = 32871;
	public final static int MS_GETCLIENTWIDTH = 32872;
	public final static int MS_GETCONVKEYS = 105;
	public final static int MS_GETCURRENTCTRL = 106;
	public final static int MS_GETDADDEL = 32875;
	public final static int MS_GETDADOSEDIT = 32876;
	public final static int MS_GETDADOSQUERYEDT = 109;
	public final static int MS_GETDATAATU = 32878;
	public final static int MS_GETDATAFIM = 33208;
	public final static int MS_GETDATAINI = 33209;
	public final static int MS_GETDDATABASE = 534;
	public final static int MS_GETDISKSPACE = 33128;
	public final static int MS_GETEXITDIR = 32879;
	public final static int MS_GETFILESIZE = 390;
	public final static int MS_GETHASBUTTON = 361;
	public final static int MS_GETIMPINF = 33229;
	public final static int MS_GETINSERT = 112;
	public final static int MS_GETJUMPTONEXTCTRL = 32881;
	public final static int MS_GETLCALENDARIOPCP = 114;
	public final static int MS_GETPROFILEINT = 115;
	public final static int MS_GETPROFILESTR = 32884;
	public final static int MS_GETREMOTEINIFILE = 117;
	public final static int MS_GETRMTDATE = 32886;
	public final static int MS_GETRMTTIME = 33219;
	public final static int MS_GETSCHANGEVIEW = 119;
	public final static int MS_GETSECTIONSINIFILE = 120;
	public final static int MS_GETSELECTALL = 121;
	public final static int MS_GETSELSTART = 32890;
	public final static int MS_GETSENHAP = 33154;
	public final static int MS_GETSESSIONS = 33338;
	public final static int MS_GETSETACENTO = 123;
	public final static int MS_GETSREFRESH = 124;
	public final static int MS_GETSSELECTCELL = 125;
	public final static int MS_GETTEMPPATH = 407;
	public final static int MS_GETTEXTVALID = 126;
	public final static int MS_GETWHANDLE = 33233;
	public final static int MS_GETWHEN = 127;
	public final static int MS_GETWORKTBLOCKS = 33146;
	public final static int MS_GETWORKTINTERTIME = 33147;
	public final static int MS_GETWORKTVALUE = 33149;
	/**
	 * These graph codes stay in the range 479 to 496. MS_GRPCREATESERIE, MS_GRPDELSERIE and
	 * MS_GRPSAVETOBMP near the end use 332xx values instead, so a range check on the MS_GRP prefix
	 * needs both bands.
	 */
	public final static int MS_GRPADD = 482;
	public final static int MS_GRPANIMATE = 490;
	public final static int MS_GRPAXISVISIBLE = 484;
	public final static int MS_GRPCHANGEROTATION = 488;
	public final static int MS_GRPCHGPAGE = 494;
	public final static int MS_GRPGANTTCONN = 487;
	public final static int MS_GRPL3D = 479;
	public final static int MS_GRPPAGEPOINTS = 493;
	public final static int MS_GRPSCROLL = 489;
	public final static int MS_GRPSETAXISPROP = 495;
	public final static int MS_GRPSETGRADIENT = 483;
	public final static int MS_GRPSETLEGENPROP = 496;
	public final static int MS_GRPSETMARGIN = 491;
	public final static int MS_GRPSETTITLE = 485;
	public final static int MS_GRPZOOM = 480;
	public final static int MS_HASAP5COMP = 388;
	public final static int MS_HASCHANGEMES = 128;
	public final static int MS_HASF3 = 129;
	public final static int MS_HASSRVACTION = 130;
	public final static int MS_HASSRVBTNCLICK = 131;
	public final static int MS_HASSRVCHANGE = 132;
	public final static int MS_HASSRVCLICK = 133;
	public final static int MS_HASSRVDBLCLICK = 134;
	public final static int MS_HASSRVHELP = 135;
	public final static int MS_HASSRVMOUSEDOWN = 136;
	public final static int MS_HASSRVVALID = 137;
	public final static int MS_HASSRVWHEN = 138;
	public final static int MS_HELP = 32907;
	public final static int MS_HIDE = 140;
	public final static int MS_INITGRAPHICPRINT = 32909;
	public final static int MS_ISPRINTER = 32910;
	public final static int MS_ISPRINTERACTIVE = 33279;
	public final static int MS_KILLSESSION = 33340;
	public final static int MS_LB_ADDSTRING = 143;
	public final static int MS_LB_CHGSTRING = 32912;
	public final static int MS_LB_DELSTRING = 32913;
	public final static int MS_LB_INSSTRING = 146;
	public final static int MS_LB_RESETCONTENT = 147;
	public final static int MS_LB_SETCURSEL = 148;
	public final static int MS_LB_SETINDEX = 32917;
	public final static int MS_MAKEDIR = 32918;
	public final static int MS_MDI_ACTIVATE = 33311;
	public final static int MS_MDI_FORMCLOSED = 33313;
	public final static int MS_MEMOAPPENDTEXT = 627;
	public final static int MS_MEMOENABLESCROLLS = 455;
	public final static int MS_MEMOGO = 628;
	public final static int MS_MENUADDITEM = 151;
	public final static int MS_MENUADDSEPARATOR = 152;
	public final static int MS_MENUBARADDITEM = 542;
	public final static int MS_MENUCHECKITEM = 608;
	public final static int MS_MENUIMAGENAME = 153;
	public final static int MS_MENUINIT = 154;
	public final static int MS_MENURESET = 155;
	public final static int MS_MENURESETITEM = 612;
	public final static int MS_MESSAGEBOX = 32924;
	public final static int MS_MESSAGEERROR = 32925;
	public final static int MS_MOUSEDOWN = 166;
	public final static int MS_MSGRUNBEGIN = 33130;
	public final static int MS_MSGRUNEND = 33131;
	public final static int MS_NANFORCLOSE = 431;
	public final static int MS_NANFOREOF = 432;
	public final static int MS_NANFORGOTO = 433;
	public final static int MS_NANFORGOTOP = 434;
	public final static int MS_NANFORLASTREC = 435;
	public final static int MS_NANFOROPEN = 436;
	public final static int MS_NANFORREADLN = 437;
	public final static int MS_NANFORRECNO = 438;
	public final static int MS_NANFORSKIP = 439;
	/**
	 * Each MS_NULLHANDLE field, MS_NULLMSG and MSHANDLE_NULL further down is 0, so comparing a
	 * handle or message code with any one of them is the same test.
	 */
	public final static int MS_NULLHANDLEC = 0;
	public final static int MS_NULLHANDLEF = 0;
	public final static int MS_NULLHANDLEM = 0;
	public final static int MS_NULLHANDLET = 0;
	public final static int MS_NULLMSG = 0;
	public final static int MS_OLEALLOWINPLACE = 616;
	public final static int MS_OLEDOVERDDEFAULT = 469;
	public final static int MS_OLEOPENFROMFILE = 33236;
	public final static int MS_OUTPUTMSG = 167;
	public final static int MS_PAGEVIEWBMPS = 33171;
	public final static int MS_PAGEVIEWFONTS = 32936;
	public final static int MS_PAGEVIEWPAGESIZE = 32937;
	public final static int MS_PAGEVIEWPRINT = 32938;
	public final static int MS_PAGEVIEWZOOM = 32939;
	public final static int MS_PLAYSOUND = 33241;
	public final static int MS_POPUPMENUACTIVATE = 32940;
	public final static int MS_PRINTGRAPHICPRINT = 32941;
	public final static int MS_PRTBEGIN = 174;
	public final static int MS_PRTEJECT = 175;
	public final static int MS_PRTEND = 32944;
	public final static int MS_PRTFONT = 177;
	public final static int MS_PRTISPRINTING = 477;
	public final static int MS_PRTSAY = 32946;
	public final static int MS_PRTSAYADD = 535;
	public final static int MS_PRTSCROLLBUTONCLICK = 33379;
	public final static int MS_PRTSETCOEF = 33132;
	public final static int MS_PRTSPOOLSETCASESENSITIVE = 33378;
	public final static int MS_PRTSPOOLSETPAGE = 457;
	public final static int MS_PRTSPOOLSETPAGESIZE = 458;
	public final static int MS_PRTSPOOLSETPORTRAIT = 459;
	public final static int MS_PRTSPOOLSETTEXTHIGHLIGHT = 33377;
	public final static int MS_PRTSPOOLSETZOOM = 460;
	public final static int MS_PTMENUITEMS = 32947;
	public final static int MS_PULSESERVER = 476;
	public final static int MS_QUERYCOORS = 32948;
	public final static int MS_QUIT = 33133;
	public final static int MS_RADIOENABLEITEM = 181;
	public final static int MS_RAS = 33285;
	public final static int MS_REFRESH = 182;
	public final static int MS_REMOTESTARTED = 33342;
	public final static int MS_REMOVEDIR = 501;
	public final static int MS_REPORTDRAWPAGE = 624;
	public final static int MS_REPORTPRINTERVIEWERCOMMAND = 33393;
	public final static int MS_REPORTPRINTGETPAGESIZE = 33390;
	public final static int MS_REPORTPRINTPAGE = 33387;
	public final static int MS_REPORTPRINTSENDIMAGE = 620;
	public final static int MS_REPORTPRINTSETLANDSCAPE = 33389;
	public final static int MS_REPORTPRINTSETUP = 33386;
	public final static int MS_REQUESTRMTDIR = 32951;
	public final static int MS_REQUESTRMTFILES = 32952;
	public final static int MS_RESETGRAPHICPRINT = 185;
	public final static int MS_RETURN = 49518;
	public final static int MS_RUNINSESSION = 33339;
	public final static int MS_SAVEJPEGGRAPHICPRINT = 500;
	public final static int MS_SCROLLBOXRESET = 33272;
	public final static int MS_SEEKBMPPOS = 417;
	public final static int MS_SENDBITMAP = 186;
	public final static int MS_SENDBMPAUTFMTBUFF = 429;
	public final static int MS_SENDBMPBUFFER = 187;
	public final static int MS_SERVEREXCEPTION = 32956;
	public final static int MS_SETACTION = 189;
	public final static int MS_SETALIGN = 190;
	public final static int MS_SETALIGNMENT = 191;
	public final static int MS_SETALWVSCR = 448;
	public final static int MS_SETAUTOEDIT = 192;
	public final static int MS_SETBMPAUTFMT = 416;
	public final static int MS_SETBMPAUTFMTNAME = 430;
	public final static int MS_SETBMPAUTOSIZE = 498;
	public final static int MS_SETBMPEMPTY = 499;
	public final static int MS_SETBMPFILENAME = 193;
	public final static int MS_SETBMPNAME = 194;
	public final static int MS_SETBMPNOBORDER = 195;
	public final static int MS_SETBMPOVL = 409;
	public final static int MS_SETBMPSGRAPHICPRINT = 33173;
	public final static int MS_SETBMPSTRETCH = 196;
	public final static int MS_SETBORDER = 197;
	public final static int MS_SETBOUNDS = 198;
	public final static int MS_SETBTNBMPGLYPH = 199;
	public final static int MS_SETBTNSTYLE = 200;
	public final static int MS_SETBTNTYPE = 201;
	public final static int MS_SETCALENDDATEINI = 394;
	public final static int MS_SETCALENDDEFCOLOR = 401;
	public final static int MS_SETCALENDRESOL = 402;
	public final static int MS_SETCALMULTSEL = 445;
	public final static int MS_SETCENTERED = 202;
	public final static int MS_SETCENTRALCONTROL = 557;
	public final static int MS_SETCENTURYON = 203;
	public final static int MS_SETCHECKED = 204;
	public final static int MS_SETCOLOR = 205;
	public final static int MS_SETCOMBOARRAY = 206;
	public final static int MS_SETCURSORPOS = 207;
	public final static int MS_SETCURSORTYPE = 208;
	public final static int MS_SETDATACALEND = 209;
	public final static int MS_SETDATACALENDFIM = 442;
	public final static int MS_SETDATACALENDINI = 443;
	public final static int MS_SETDATEFORMAT = 210;
	public final static int MS_SETDFLACTION = 211;
	public final static int MS_SETENABLED = 212;
	public final static int MS_SETEPOCH = 213;
	public final static int MS_SETFLATCONTROLS = 556;
	public final static int MS_SETFOCUS = 214;
	public final static int MS_SETFOLDERITEMS = 215;
	public final static int MS_SETFOLDEROPTION = 216;
	public final static int MS_SETFONT = 217;
	public final static int MS_SETFONTSGRAPHICPRINT = 32986;
	public final static int MS_SETGRAPHCHARTYPE = 33135;
	public final static int MS_SETHELPID = 219;
	public final static int MS_SETHINT = 220;
	public final static int MS_SETICON = 221;
	public final static int MS_SETINTERVAL = 222;
	public final static int MS_SETKEY = 368;
	public final static int MS_SETKEYPRESSED = 33137;
	public final static int MS_SETLANGUAGE = 374;
	public final static int MS_SETLOWERED = 223;
	public final static int MS_SETMAINTOOLBARBUTTON = 224;
	public final static int MS_SETMESSAGEBARCLOCK = 225;
	public final static int MS_SETMESSAGEBARPROMPT = 226;
	public final static int MS_SETMESSAGEBARPROMPTDEF = 227;
	public final static int MS_SETMESSAGEBARSIZE = 228;
	public final static int MS_SETMETERPOSITION = 32997;
	public final static int MS_SETMETERTOTAL = 230;
	public final static int MS_SETMSG = 231;
	public final static int MS_SETNOBORDER = 232;
	public final static int MS_SETPARENTWINDOW = 233;
	public final static int MS_SETPASSWORD = 234;
	public final static int MS_SETPICTURE = 235;
	public final static int MS_SETPICTUREFORMAT = 33234;
	public final static int MS_SETPOS = 236;
	public final static int MS_USERCLSID = 991;
	public final static int MS_SETRADIOITEMS = 237;
	public final static int MS_SETRAISED = 238;
	public final static int MS_SETREADONLY = 239;
	public final static int MS_SETRMTDATE = 240;
	public final static int MS_SETSTYLE = 241;
	public final static int MS_SETTEXT = 242;
	public final static int MS_SETTHEME = 533;
	public final static int MS_SETTOOLBARBUTTONSIZE = 243;
	public final static int MS_SETTOOLBARNOAUTOAJUST = 607;
	public final static int MS_SETTRANSPARENT = 503;
	public final static int MS_SETVISIBLE = 244;
	public final static int MS_SETWALLPAPER = 245;
	public final static int MS_SETWORDWRAP = 246;
	public final static int MS_SETWORKSPACESTATUSBARTEXT = 606;
	public final static int MS_SETWORKTRESOL = 376;
	public final static int MS_SETWORKTVALUE = 33145;
	public final static int MS_SHELLEXECUTE = 33238;
	public final static int MS_SHOW = 247;
	public final static int MS_SHOWHELPCPO = 33138;
	public final static int MS_SHOWHELPDLG = 33139;
	public final static int MS_SHOWHINT = 509;
	public final static int MS_SHOWWINDOW = 248;
	public final static int MS_SPCCREATE = 33140;
	public final static int MS_SPCSIGNAL = 33017;
	public final static int MS_SYNCRLTLOGO = 33305;
	public final static int MS_SYSCLOSE = 33018;
	public final static int MS_SYSREFRESH = 33141;
	public final static int MS_TABCHANGEOPTION = 33307;
	public final static int MS_TABCLEAR = 251;
	public final static int MS_TABINSERTPROMPT = 252;
	public final static int MS_TABREMOVEPROMPT = 253;
	public final static int MS_TABSETOPTION = 254;
	public final static int MS_TABSETPROMPT = 255;
	public final static int MS_TCBROWSEBOTTOM = 33024;
	public final static int MS_TCBROWSECLEARCOLUMN = 257;
	public final static int MS_TCBROWSECLEARDATA = 258;
	public final static int MS_TCBROWSECOLDRAG = 259;
	public final static int MS_TCBROWSEDOSCROLL = 33028;
	public final static int MS_TCBROWSEEDIT = 33029;
	public final static int MS_TCBROWSEENDPAINT = 508;
	public final static int MS_TCBROWSEENDTEXT = 262;
	public final static int MS_TCBROWSEGETCAPTIONS = 472;
	public final static int MS_TCBROWSEGETCELRECT = 33031;
	public final static int MS_TCBROWSEGETCELLSTOPAINT = 521;
	public final static int MS_TCBROWSEGETCOL = 33032;
	public final static int MS_TCBROWSEGETCOLPOS = 33033;
	public final static int MS_TCBROWSEGETROWCOUNT = 33034;
	public final static int MS_TCBROWSEGOLEFT = 267;
	public final static int MS_TCBROWSEGOPOSITION = 33036;
	public final static int MS_TCBROWSEGORIGHT = 269;
	public final static int MS_TCBROWSEHASHEADERCLICK = 563;
	public final static int MS_TCBROWSEHASHEADERIMAGE = 565;
	public final static int MS_TCBROWSEHEADERCLICKED = 33332;
	public final static int MS_TCBROWSEHSCROLL = 270;
	public final static int MS_TCBROWSELINDRAG = 271;
	public final static int MS_TCBROWSELINEDOWN = 33040;
	public final static int MS_TCBROWSELINETEXT = 273;
	public final static int MS_TCBROWSELINEUP = 33042;
	public final static int MS_TCBROWSENEEDREPAINT = 522;
	public final static int MS_TCBROWSEPAGEDOWN = 33043;
	public final static int MS_TCBROWSEPAGEUP = 33044;
	public final static int MS_TCBROWSEROWSELECTED = 33045;
	public final static int MS_TCBROWSESCROLLKIND = 278;
	public final static int MS_TCBROWSESELECTCOL = 279;
	public final static int MS_TCBROWSESETADJUSTCOLSIZE = 538;
	public final static int MS_TCBROWSESETCOLUMN = 280;
	public final static int MS_TCBROWSESETFREEZE = 281;
	public final static int MS_TCBROWSESETLINECOLOR = 282;
	public final static int MS_TCBROWSESETLINHAS = 283;
	public final static int MS_TCBROWSESETVSCROLL = 284;
	public final static int MS_TCBROWSETOP = 33053;
	public final static int MS_TCBROWSEVSCROLL = 286;
	public final static int MS_TELASCHANGEVIEW = 287;
	public final static int MS_TELASREFRESH = 288;
	public final static int MS_TELASSELECTCELL = 289;
	public final static int MS_TIBROWSEREXECSHORTCUT = 290;
	public final static int MS_TIBROWSERNAVIGATE = 33059;
	public final static int MS_TIBROWSERPRINT = 33180;
	public final static int MS_TONE = 33060;
	public final static int MS_TREEADDTREE = 293;
	public final static int MS_TREEBEGINUPD = 449;
	public final static int MS_TREECHANGEBMP = 33062;
	public final static int MS_TREECHANGED = 295;
	public final static int MS_TREECHANGEPROMPT = 33280;
	public final static int MS_TREEDELETECURRENTNODE = 33064;
	public final static int MS_TREEENDUPD = 450;
	public final static int MS_TREEGETCURRENTNODEID = 297;
	public final static int MS_TREEGETNIVEL = 33066;
	public final static int MS_TREEGETNODECOUNT = 33067;
	public final static int MS_TREEGETPROMPT = 33068;
	public final static int MS_TREEGOTONODE = 33069;
	public final static int MS_TREEHASSRVCHANGE = 302;
	public final static int MS_TREERESET = 33071;
	public final static int MS_TREEUPDATENODE = 33072;
	public final static int MS_TSBROWSEDEL = 305;
	public final static int MS_TSBROWSEEDIT = 306;
	/**
	 * Although it carries the MS_ prefix, this value is 20, the same number as MS_ARRTEXT and
	 * GET_TOOLBTN_W. Code that maps MS_ values back to names cannot tell these fields apart by
	 * value.
	 */
	public final static int MS_TWBROWSECELLHEIGHT = 20;
	public final static int MS_TWBROWSESETSCROLLS = 307;
	public final static int MS_UNDOSERVERVALUE = 308;
	public final static int MS_UNZIPFILE = 387;
	public final static int MS_UPDATECLIENTVALUE = 309;
	public final static int MS_UPDATEGETSERVERVALUE = 520;
	public final static int MS_UPDATESERVERCOORDS = 626;
	public final static int MS_UPDATESERVERVALUE = 310;
	public final static int MS_VALID = 311;
	public final static int MS_VALIDCONTROL = 33275;
	public final static int MS_WINEXEC = 33080;
	public final static int MS_WORKSPACECLOSE = 33335;
	public final static int MS_WORKSPACEFOLDERCHANGECAPTION = 33337;
	public final static int MS_WRITEPROFILESTR = 33081;
	public final static int MS_ZIPFILE = 389;
	/**
	 * MSFALSE and MSTRUE are real booleans, unlike the int fields True and False near the top, so
	 * they can be used directly in conditions.
	 */
	public final static boolean MSFALSE = false;
	/**
	 * MSHANDLE_LAST (-256) is lower than both MSHANDLE_NULL (0) and MSHANDLE_FIRST (1). As a
	 * 32-bit two's-complement int it is 0xFFFFFF00, with a zero low byte.
	 */
	public final static int MSHANDLE_FIRST = 1;
	public final static int MSHANDLE_LAST = -256;
	public final static String MSHANDLE_MAPNAME = "MSHANDLE_GEN";
	public final static int MSHANDLE_NULL = 0;
	/**
	 * The MSS_ bytes 1, 2 and 4 are distinct powers of two, so they can be combined without
	 * collision: MSS_SBVERTICAL | MSS_SBHORIZONTAL = 3, and adding MSS_SBBORDERSINGLE gives 7,
	 * which still fits in a byte.
	 */
	public final static byte MSS_SBBORDERSINGLE = 4;
	public final static byte MSS_SBHORIZONTAL = 2;
	public final static byte MSS_SBVERTICAL = 1;
	public final static boolean MSTRUE = true;
	public final static int OVERWRITE_MODE = 0;
	public final static int PICTURE_NO_ACCEPT_ENTER = 60;
	public final static String PROTHEUSNAME = "Siga Advanced Protheus";
	/**
	 * PRT_NONE to PRT_SPOOL take 0 to 3. The PRT_ST values take 49 to 52 but are declared out of
	 * numeric order: ST080 49, ST132L 51, ST132P 50, ST220 52.
	 */
	public final static int PRT_CLIENT = 1;
	public final static int PRT_LANDSCAPE = 76;
	public final static int PRT_NONE = 0;
	public final static int PRT_PORTRAIT = 80;
	public final static int PRT_SERVER = 2;
	public final static int PRT_SPOOL = 3;
	public final static int PRT_ST080 = 49;
	public final static int PRT_ST132L = 51;
	public final static int PRT_ST132P = 50;
	public final static int PRT_ST220 = 52;
	/**
	 * These values match the character codes of Java's escape sequences: (char) PRTFILE_BS ==
	 * '\b', (char) PRTFILE_LF == '\n', (char) PRTFILE_EJECT == '\f' and (char) PRTFILE_CR == '\r'.
	 */
	public final static int PRTFILE_BS = 8;
	public final static int PRTFILE_CR = 13;
	public final static int PRTFILE_EJECT = 12;
	public final static int PRTFILE_LF = 10;
	/**
	 * The RTE_ fields here and in the block below together use each value from 0 to 18 exactly
	 * once, so the next free error code is 19.
	 */
	public final static int RTE_INDEXOUTOFBOUNDS = 8;
	public final static int RTE_INVALIDARGUMENT = 4;
	public final static int RTE_INVALIDCLASS = 11;
	public final static int RTE_INVALIDCONSTRUCTOR = 18;
	public final static int RTE_INVALIDFORM = 12;
	public final static int RTE_INVALIDREFERENCE = 10;

	public final static int RTE_SINTAXERROR = 0;
	public final static int RTE_PARENTESISNOTFOUND = 1;
	public final static int RTE_UNDEFINEDEXPRESSION = 2;
	public final static int RTE_VARIABLENOTFOUND = 3;
	public final static int RTE_UNTERMINATEDSTRING = 5;
	public final static int RTE_UNTERMINATEDEXPRPAR = 6;
	public final static int RTE_UNDEFINEDFUNCTION = 7;
	public final static int RTE_UNTERMINATEDEXPRBRACK = 9;
	public final static int RTE_TYPEMISMATCH = 13;
	public final static int RTE_ZERODIVISION = 14;
	public final static int RTE_PROPSHOULDBEARRAY = 15;
	public final static int RTE_UNDEFINEDMETHOD = 16;
	public final static int RTE_UNDEFINEDCLASS = 17;
	
	public final static int SAY_CHARPIX_H = 13;
	public final static int SAY_CHARPIX_W = 8;
	/**
	 * The SCRKIND_ bytes use 0 to 2, declared in the order NONE 2, STANDARD 0, VCR 1.
	 */
	public final static byte SCRKIND_NONE = 2;
	public final static byte SCRKIND_STANDARD = 0;
	public final static byte SCRKIND_VCR = 1;
	public final static byte SET_ALIGNMENT_CENTER = 2;
	public final static byte SET_ALIGNMENT_LEFT = 0;
	public final static byte SET_ALIGNMENT_RIGHT = 1;
	/**
	 * The SET_COLOR_ values form two bands: NULL, FORE and BACK at 0 to 2, and the browse colors
	 * at 16 to 19, with FOREHEAD 16, BACKHEAD 17, FOREFOCUS 18 and BACKFOCUS 19.
	 */
	public final static byte SET_COLOR_BACK = 2;
	public final static byte SET_COLOR_BROWSEBACKFOCUS = 19;
	public final static byte SET_COLOR_BROWSEBACKHEAD = 17;
	public final static byte SET_COLOR_BROWSEFOREFOCUS = 18;
	public final static byte SET_COLOR_BROWSEFOREHEAD = 16;
	public final static byte SET_COLOR_FORE = 1;
	public final static byte SET_COLOR_NULL = 0;
	/**
	 * 4096 is 8 × 512, an exact multiple of STRM_MINALLOCSIZE, so growing a buffer in minimum-size
	 * steps reaches it after eight steps.
	 */
	public final static int STRM_DTPACKALLOCSIZE = 4096;
	public final static int STRM_MINALLOCSIZE = 512;
	public final static String SZAPPNAME = "ServerSvc";
	public final static String SZDEPENDENCIES = "";
	public final static String SZSERVICEDISPLAYNAME = "Advanced Protheus";
	public final static String SZSERVICENAME = "AdvPrService";
	public final static int TBAR_BTNSTEP = 38;
	/**
	 * TCBROWSE_ hit values are HITBOTTOM 0, CENTER 1 and HITTOP 2, so CENTER lies numerically
	 * between the two ends.
	 */
	public final static byte TCBROWSE_CENTER = 1;
	public final static byte TCBROWSE_HITBOTTOM = 0;
	public final static byte TCBROWSE_HITTOP = 2;
	public final static int TCBROWSELINHEIGHT = 16;
	/**
	 * The class fixes no time unit; 5000 is only the bare number the caller compares against or
	 * uses.
	 */
	public final static int TIMER_MINDELAY = 5000;
	/**
	 * The TIPO_ bytes rise from 1 to 5 with no gaps, so a test such as tipo >= TIPO_ERRO selects
	 * the last three in a single comparison.
	 */
	public final static byte TIPO_AVISO = 1;
	public final static byte TIPO_DEBUG = 2;
	public final static byte TIPO_ERRO = 3;
	public final static byte TIPO_ERROFATAL = 4;
	public final static byte TIPO_ERROFATALSVC = 5;
	public final static int TMSSTING_CLUSTER_SIZE_DEFAULT = 16;
	/**
	 * -1 matches CURRENTREC, so these two fields cannot be told apart by value.
	 */
	public final static int UNLOCKALL = -1;
	/**
	 * VAR_ gives four distinct int codes: BOOLEAN 76, CHAR 67, DATE 68 and NUMERIC 78.
	 */
	public final static int VAR_BOOLEAN = 76;
	public final static int VAR_CHAR = 67;
	public final static int VAR_DATE = 68;
	public final static int VAR_NUMERIC = 78;
	/**
	 * WALLPAPER_FORM and WALLPAPER_MAINBAR hold the same interned literal, so both resolve to one
	 * image name, and only WALLPAPER_SCROLL differs.
	 */
	public final static String WALLPAPER_FORM = "FUNDOBARRA";
	public final static String WALLPAPER_MAINBAR = "FUNDOBARRA";
	public final static String WALLPAPER_SCROLL = "FUNDOENCH";
	/**
	 * These CM_ values are CM_MSGET_MESSAGES (5120) plus offsets 3, 4, 2, 8, 1, 7, 5 and 6 in
	 * declaration order. The set 5121 to 5128 has no gaps, so 5129 is the next unused offset.
	 */
	public final static int CM_AJUSTA_MAX_LENGTH = 5123;
	public final static int CM_ALIGN_MESSAGE = 5124;
	public final static int CM_CHANGE_FOCUS = 5122;
	public final static int CM_DELETE = 5128;
	public final static int CM_INSERT_MESSAGE = 5121;
	public final static int CM_SELECTALL = 5127;
	public final static int CM_SET_MAXLENGTH_MESSAGE = 5125;
	public final static int CM_UNDO = 5126;
	/**
	 * Unlike the MS_GRP codes in the 479 to 496 range, these three are 33249, 33260 and 33254,
	 * above 32768, so the 0x8000 bit is set in each.
	 */
	public final static int MS_GRPCREATESERIE = 33249;
	public final static int MS_GRPDELSERIE = 33260;
	public final static int MS_GRPSAVETOBMP = 33254;
	/*RAS*/
	public final static int RAS_CANCELDIAL = 33343;
	/**
	 * Together with RAS_CANCELDIAL just above, the RAS_ codes take the 31 consecutive values 33343
	 * to 33373, one per field, listed alphabetically. MS_REMOTESTARTED (33342) sits immediately
	 * below the range.
	 */
	public final static int RAS_CLEARENTRYPASSWORD = 33344;
	public final static int RAS_DELETEENTRY = 33345;
	public final static int RAS_DIAL = 33346;
	public final static int RAS_DOESENTRYEXIST = 33347;
	public final static int RAS_ENUMCONNECTIONS = 33348;
	public final static int RAS_ENUMDEVICES = 33349;
	public final static int RAS_ENUMENTRIES = 33350;
	public final static int RAS_GETCONNCOUNT = 33351;
	public final static int RAS_GETCONNECTION = 33352;
	public final static int RAS_GETDEVICE = 33353;
	public final static int RAS_GETDEVICECOUNT = 33354;
	public final static int RAS_GETDIALENTRYPARAMS = 33355;
	public final static int RAS_GETDIALSTATE = 33356;
	public final static int RAS_GETENTRY = 33357;
	public final static int RAS_GETENTRYCOUNT = 33358;
	public final static int RAS_GETENTRYPASSWORD = 33359;
	public final static int RAS_GETENTRYPHONENUMBER = 33360;
	public final static int RAS_GETENTRYPROPERTIES = 33361;
	public final static int RAS_GETENTRYUSERNAME = 33362;
	public final static int RAS_GETLASTRASERROR = 33363;
	public final static int RAS_GETRASERRORSTRING = 33364;
	public final static int RAS_HANGUP = 33365;
	public final static int RAS_HANGUPCONN = 33366;
	public final static int RAS_ISCONNECTED = 33367;
	public final static int RAS_RASDIALSTATUS = 33368;
	public final static int RAS_RENAMEENTRY = 33369;
	public final static int RAS_SETDIALSTATUSCALLBACK = 33370;
	public final static int RAS_SETENTRYPARAMS = 33371;
	public final static int RAS_SETENTRYPROPERTIES = 33372;
	public final static int RAS_VALIDATEENTRYNAME = 33373;
	
	//MENSAGENS UTILIZADAS PELO UPDATER(INICIO)
	public final static int MS_RMTUPD_CREATEFILE = 35469;
	/**
	 * With MS_RMTUPD_CREATEFILE above, the four codes take 35468 to 35471. DIRINFO is the lowest
	 * value although it is declared second.
	 */
	public final static int MS_RMTUPD_DIRINFO = 35468;
	public final static int MS_RMTUPD_WRITEFILE = 35470;
	public final static int MS_RMTUPD_CLOSEFILE = 35471;
	//MENSAGENS UTILIZADAS PELO UPDATER(FIM)
	
	//Mensagens interface DBG x DBG Server
	
	public final static int MS_DBGGETUSERS = 33838;
	/**
	 * With MS_DBGGETUSERS above, these take 33837 to 33839 and adjoin MS_DBGINIREAD and
	 * MS_DBGINIWRITE (33840, 33841) declared earlier.
	 */
	public final static int MS_SENDINCLUDE = 33837;
	public final static int MS_COMPILEX = 33839;
	
	// Conexo direta de RPO LOCAL
	
	public final static int MS_DBGSTARTBUILD = 33107;
	/**
	 * MS_DBGSTARTBUILD above is 33107, inside the older 331xx debug band, while these two are
	 * 33844 and 33860, so the codes in this group are not contiguous.
	 */
	public final static int MS_DBGRCVPATCHCLIENT = 33844;
	public final static int MS_DBGSNDPATCHCLIENT = 33860;
	
	public final static int MS_DBGGETENV = 33102;
	public final static int MS_DBGCLEANUP = 33861;
	public final static int MS_DBGTMPDIR = 33862;
	public final static int MS_DBGFILECOPY = 33863;
	
	/**
	 * 890 is far below MS_GETINCLUDE (33876) and has no 0x8000 bit, although the two names
	 * describe similar requests.
	 */
	public final static int MS_4GLDBGGETINCLUDE = 890;	
	public final static int MS_GETINCLUDE = 33876;
	public final static int MS_GETPPOFILE = 33879;
	
	//Funcoes locais da interface DBG
	public final static int MS_DBGGETFUNC = 33870;
	/**
	 * This group fills 33864 to 33875 (with MS_DBGKILLUSER through MS_DBGGETSTATUS declared after
	 * the FUNC entries), then 33881 to 33883, 33887, 33915 and 33916. The declaration order does
	 * not follow the numbers.
	 */
	public final static int MS_DBGGETCLASS = 33871;
	public final static int MS_DBGGETFUNCRPO = 33872;
	public final static int MS_DBGGETBUILD = 33873;
	public final static int MS_DBGVALIDCHECKSUM = 33874;
	public final static int MS_DBGCOMPILEX4GL = 33875;
	public final static int MS_DBGDISASSEMBLY = 33881;
	public final static int MS_DBGGETAPVERSION = 33882;
	public final static int MS_DBGGETPDB = 33883;
	public final static int MS_DBGGETROOTPATHDIRLIST = 33887;
	/**
	 * 42767 lies outside the 338xx band used by the neighbouring debug codes, so a range test over
	 * that band would miss it.
	 */
	public final static int MS_DBGGETSTRUCT = 42767;
	public final static int MS_DBGKILLUSER = 33864;
	public final static int MS_DBGAPPKILLUSER = 33865;
	public final static int MS_DBGMESSAGE = 33866;
	public final static int MS_DBGSTOPSERVER = 33867;
	public final static int MS_DBGSETSTATUS = 33868;
	public final static int MS_DBGGETSTATUS = 33869;
	public final static int MS_DBGPATCHINFO = 33915;
	public final static int MS_DBGGETENV4GL = 33916;
	
	/**
	 * Declared as short so it compares with the short OP_ codes below without a cast; 0 is the
	 * only TC_ value.
	 */
	public final static short TC_NO_ERROR = 0;
	
	
	/**
	 * The OP_ codes are short, not byte, because several exceed Byte.MAX_VALUE (127). The first
	 * group runs 0x40 to 0x53 (64 to 83) with no gaps, but the declarations jump around: 0x4A to
	 * 0x4F come after 0x53.
	 */
	public final static short OP_INFO               = 0x40;
	public final static short OP_ERRORCNT           = 0x41;
	public final static short OP_STARTTRACE         = 0x42;

	public final static short OP_STOPTRACE          = 0x43;
	public final static short OP_TRACECOUNT         = 0x44;
	public final static short OP_GETTRACE           = 0x45;
	public final static short OP_KILLUSER           = 0x46;

	public final static short OP_READLOG            = 0x47;
	public final static short OP_CLEARLOG           = 0x48;
	public final static short OP_READINISTR         = 0x49; // Le string do INIFILE

	/**
	 * 0x50 is 80 and immediately follows 0x4F (79), declared further down, so the license and lock
	 * codes extend the range without leaving a gap.
	 */
	public final static short OP_LICENSETYPE        = 0x50; // Tipo de Licensa do Servidor
	public final static short OP_LOCKINFO  	        = 0x51;
	public final static short OP_SET_CONNECTION_ENABLED       = 0x52; 
    public final static short OP_IS_CONNECTION_ENABLED        = 0x53;
	
	/**
	 * 0x4A is 74, the value right after OP_READINISTR (0x49, 73).
	 */
	public final static short OP_WRITEINISTR        = 0x4A; // Escreve string no INIFILE

	public final static short OP_LICENSEINFO        = 0x4B;
	public final static short OP_SETLICENSE         = 0x4C;
	public final static short OP_DELSECTION         = 0x4D;

	public final static short OP_READINIINT         = 0x4E;
	public final static short OP_WRITEINIINT        = 0x4F;

	// Comandos executivos...  
	public final static short OP_BUILD              = 0xF0;
	/**
	 * Together with OP_BUILD (0xF0, 240) just above, these sit at the top of the unsigned byte
	 * range: 0xFE is 254 and 0xFF is 255. Casting them to byte would give -16, -2 and -1.
	 */
	public final static short OP_DISCONNECT         = 0xFE;
	
	public final static short OP_NULL               = 0xFF;

	/**
	 * Each DBGACT_ field holds one Msdbgact built during class initialization from the digits '0'
	 * to '6', and every reader shares that same object. Because these are not compile-time
	 * constants, reading one triggers initialization of the whole class.
	 */
	public final static Msdbgact DBGACT_NONE        = new Msdbgact(((char)'0'));
	public final static Msdbgact DBGACT_STOP	        = new Msdbgact(((char)'1'));
	public final static Msdbgact DBGACT_STEPINTO	  = new Msdbgact(((char)'2'));
	public final static Msdbgact DBGACT_STEPOVER	  = new Msdbgact(((char)'3'));
	public final static Msdbgact DBGACT_RUN         = new Msdbgact(((char)'4'));
	public final static Msdbgact DBGACT_QUIT        = new Msdbgact(((char)'5'));
	public final static Msdbgact DBGACT_STEPOUT     = new Msdbgact(((char)'6'));

	/**
	 * DBGENV_OBJECT is the only DBGENV_ value built from a letter. The others below use the digits
	 * '1' to '8', which overlap the digits used by the DBGACT_ fields.
	 */
	public final static Mschar DBGENV_OBJECT        = new Mschar('O');

	/**
	 * The eight DBGENV_ digit codes run '1' to '8' in declaration order, so subtracting '1' from
	 * the char gives an index from 0 to 7.
	 */
	public static final Mschar DBGENV_PUBLIC        = new Mschar(((char)'1'));
	public static final Mschar DBGENV_PRIVATE       = new Mschar(((char)'2'));
	public static final Mschar DBGENV_LOCAL         = new Mschar(((char)'3'));
	public static final Mschar DBGENV_WATCH         = new Mschar(((char)'4'));
	public static final Mschar DBGENV_STATIC        = new Mschar(((char)'5'));
	public static final Mschar DBGENV_DB            = new Mschar(((char)'6'));
	public static final Mschar DBGENV_FILE          = new Mschar(((char)'7'));
	public static final Mschar DBGENV_IDX           = new Mschar(((char)'8'));
	
	/**
	 * 0x80 is 128, one past Byte.MAX_VALUE, which is why the group needs short: (byte) 0x80 would
	 * be -128. With OP_GETDIAGFILE and OP_GETMISCINFO, the codes run 128 to 130.
	 */
	public final static short OP_GETDIAGLOG           = 0x80; // Retorna na APPSVR o string de diaglog do usuario(FIFO)  
	public final static short OP_GETDIAGFILE          = 0x81;	
	public final static short OP_GETMISCINFO          = 0x82; /* Retorna tipo de CPU, Compilacao, e
																													 OS do Servidor */	
	public final static short OP_READBUFFERINI					= 0x83;	
	/**
	 * OP_READBUFFERINI (0x83, 131) and OP_WRITEBUFFERINI (0x84, 132) continue the 0x80 band
	 * without gaps, so the next free code in it is 0x85 (133).
	 */
	public final static short OP_WRITEBUFFERINI 				= 0x84;
	
}
