/*
 * Central set of string and int constants used across the debug plug-in: extension, model and
 * launch ids, launch attribute keys, value type names with one-letter codes, preference and widget
 * keys, date patterns, file dialog filters, icon paths and the element names of an XML test-result
 * file. It holds no behavior and every member is static. Most entries are final, but a few plain
 * static fields hold whatever value was last assigned to them.
 */
package br.com.welmeren.tds.debug;

/**
 * Has the implicit public constructor, so it can be instantiated, though no instance state exists.
 */
public class StringPool {
	// Plugin
	public static final String PLUGIN_ID = "com.welmeren.tds.debug";

	/**
	 * Eclipse matches model and launch type ids against the ids declared for the plug-in, so
	 * changing one here alone breaks that link.
	 */
	public static final String ADVPL_MODEL_ID = "AdvPL.debugModel";

	public static final String LAUNCH_TYPE_ID = "AdvPL.launchType";
	public static final String DEBUG_DBVIEW_ID = "br.com.welmeren.tds.debug.ui.WELMERENDebugDB";

	/**
	 * Made with new String, so each of these is an object distinct from an equal literal: ==
	 * against a literal is false and only equals gives a match.
	 */
	public static final String CANCELED = new String("---Canceled---"); //$NON-NLS-1$
	public static final String SMART_CLIENT_PATH = new String("protheus/SmartClient/SmartClient.exe"); //$NON-NLS-1$
	public static final String ADVPL_THREAD = new String("Thread"); //$NON-NLS-1$

	/**
	 * Kept apart from TRUE and FALSE further down, which spell the words out and are created with
	 * new String.
	 */
	public static final String ADVPL_TRUE = ".T.";
	public static final String ADVPL_FALSE = ".F.";
	public static final String ERROR = "Error";
	public static final String NCOMPILED = "NCompiled";

	public static final String ERROR_ADVPL = "Error_Advpl";
	public static final String WARNING_ADVPL = "Warning_Advpl";

	public static final String PROPERTY_EDITOR_ID = "PROPERTY_EDITOR_ID";
	public static final String TRUE = new String("TRUE");
	public static final String FALSE = new String("FALSE");
	public static final String NORMAL = new String("Normal"); //$NON-NLS-1$
	public static final String CORE = new String("com.welmeren.tds.core");
	/**
	 * SimpleDateFormat pattern whose H, m and s are unpadded and unseparated, so 09:05:03 renders
	 * its time part as 953.
	 */
	public static final String DATA_FORMATO_AMERICANO = new String("yyyy-MM-dd_Hms"); //$NON-NLS-1$

	public static final String APLIB240 = new String("APLIB240"); //$NON-NLS-1$

	public static final String LINE_BREAKPOINT = new String("Line Breakpoint");
	public static final String LINE_WATCHPOINT = new String("Line Watchpoint");
	public static final String LINE = new String("line");

	public static final String ADVPL_TARGET = "Target";

	public static final String ACCESS = "ACCESS";
	public static final String MODIFICATION = "MODIFICATION";
	public static final String FUNCTION_NAME = "FUNCTION_NAME";
	public static final String VAR_NAME = "VAR_NAME";

	public static final String SUSPENDED_WATCH = "suspended watch";
	public static final String INTERNAL_STEP_CALL = "Internal Step Call";

	// TIPOS DE DADOS && OBJETOS
	public static final String CARACTER = "Character";
	public static final String NUMERIC = "Numeric";
	public static final String DATE = "Date";
	public static final String BOOLEAN = "Boolean";
	public static final String CODE_BLOCK = "Code Block";
	public static final String OBJECT = "Object";
	public static final String ARRAY = "Array";
	public static final String RECORD = "Record";
	public static final String NIL = "Nil";
	public static final String FLOAT = "Float";
	public static final String UNDEFINED = "Undefined";
	public static final String INVALID_TYPE = "Server returned an urecognized type";

	/**
	 * Codes are one-character Strings rather than chars, so they compare with equals against other
	 * Strings.
	 */
	public static final String CHAR_A = "A";
	public static final String CHAR_O = "O";
	public static final String CHAR_R = "R";
	public static final String CHAR_N = "N";
	public static final String CHAR_D = "D";
	public static final String CHAR_L = "L";
	public static final String CHAR_B = "B";
	public static final String CHAR_U = "U";
	public static final String CHAR_C = "C";
	public static final String CHAR_F = "F";

	public static final int CONNTYPE_DEBUG = 3;
	public static final String LAUNCHER_ATT_INTERNAL_SERVER = new String("ADVPLInternalServer");
	public static final String LAUNCHERCOVERAGESOURCELIST = new String("coverage.listsourcecoverage");
	public static final String LAUNCHERHASCOVERAGE = new String("coverage.hascoverage");
	public static final String OK = "OK";
	/**
	 * Names and extensions are parallel arrays, as SWT FileDialog expects: the name at index i
	 * describes the pattern at index i of SMARTCLIENT_EXT_LIST, so both need the same length and
	 * order. The references are final, but any caller can still overwrite array elements.
	 */
	public static final String[] SMARTCLIENT_NAME_LIST = { "Smart Client (*SmartClient.exe)", //$NON-NLS-1$
			"Executáveis (*.exe)", "Todos (*.*)" };
	public static final String[] SMARTCLIENT_EXT_LIST = { "*SmartClient.exe", "*.exe", "*.*" };

	/**
	 * Same pairing for a single all-files filter.
	 */
	public static final String[] ALL_FILES = { "Todos (*.*)" };
	public static final String[] ALL_FILES_EXT = { "*.*" };
	// AdvPL Color
	public static final String ADVPL_COLOR_DEFAULT_ID = "com.welmeren.tds.sdk.advpl.editor.colorDefault";
	public static final String ADVPL_COLOR_BACKGROUND_ID = "com.welmeren.tds.sdk.advpl.editor.editorbackground";

	/**
	 * Not final, unlike the constants around them, so any code can reassign these three at run
	 * time.
	 */
	public static String NOME_ARQUIVO_RETURN_COMPILACAO = ".compilacao";
	public static String ID_COR_RESULTADO_EXPRESSAO = "com.welmeren.advpl.command.resulttext";
	public static String ID_COR_FUNDO_LINHA_SELECIONADA = "com.welmeren.advpl.command.linebackground";

	/**
	 * Day-first date with 24-hour time; HH, mm and ss are zero-padded, so ten past nine and three
	 * seconds shows as 09:10:03.
	 */
	public static final String FORMATO_DATA_HORA_BRASILEIRO = "dd/MM/yyyy - HH:mm:ss";
	public static final String FORMATO_HHMMSS = "HH:mm:ss";

	public static final String ICONS_ROOT_PATH = "icons/";
	/**
	 * Built from ICONS_ROOT_PATH when the class initializes, giving icons/debugAdvPL/; changing
	 * the root moves this path too.
	 */
	public static final String PATH_ICONS_DEBUGADVPL = ICONS_ROOT_PATH + "debugAdvPL/";

	/**
	 * Windows-style absolute path ending in a backslash; each backslash is doubled in source
	 * because it is the Java escape character.
	 */
	public static final String URLWORK = "C:\\runtime-tds.product\\";
	public static final String CHECKBOX_ENABLE_CONDITION = "checkBoxEnableCondition";
	public static final String TEXTAREA_CONDITION = "textAreaCondition";
	public static final String CHECKBOX_ENABLED = "CheckBoxEnabled";
	public static final String NUMERO_DA_LINHA = "NumeroDaLinha";

	public static final String TYPE = "Type";
	public static final String RADIO_BUTTON_CONDICAO_TRUE = "radioButtonCondicaoTrue";
	public static final String RADIO_BUTTON_VALOR_CONDICAO = "radioButtonValorCondicao";
	public static final String COMBO_SUSP_EXECUCAO = "comboSuspExecucao";

	public static final String CHANGE_VARIABLE_VALUE = "ChangeVariableValue";
	public static final String EXEC_FILE = "tstbin/ReadAttributes.exe";
	public static final String ADVPL_SERVER = "ADVPLServer";

	// Estrutura do arquivo XML
	public static final String COMPUTER_NAME = "computerName";
	public static final String DURATION = "duration";
	public static final String ENDTIME = "endTime";
	public static final String EXECUTIONID = "executionId";
	public static final String ERRORINFO = "ErrorInfo";
	public static final String OUTCOME = "outcome";
	public static final String STARTTIME = "startTime";
	public static final String TESTID = "testId";
	public static final String TESTLISTID = "testListId";
	public static final String TESTNAME = "testName";
	public static final String PATH = "path";
	public static final String TESTTYPE = "testType";
	public static final String USERDEPLOYMENTROOT = "userDeploymentRoot";
	public static final String RUNDEPLOYMENTROOT = "runDeploymentRoot";
	public static final String DEBUGTRACE = "DebugTrace";
	public static final String UNITTESTRESULT = "UnitTestResult";
	public static final String STACKTRACE = "StackTrace";
	public static final String FAILED = "Failed";
	public static final String TESTRUN = "TestRun";
	public static final String TESTSETTINGS = "TestSettings";
	public static final String RESULTFILE = "ResultFile";
	public static final String AGENTRULE = "AgentRule";
	public static final String RESULTSUMMARY = "ResultSummary";
	public static final String UNITTEST = "UnitTest";
	public static final String RESULTS = "Results";
	public static final String OUTPUT = "Output";
	public static final String DEPLOYMENT = "Deployment";

	public static final String NOMETESTE = "NomeTeste";
	public static final String NOMEDLL = "NomeDLL";
	public static final String DATA = "Data";
	public static final String HORA = "Hora";
	public static final String SEMSTATUS = "SEM STATUS";
	public static final String NOMESERVIDOR = "NomeServidor";
	public static final String NOMERESULT = "NomeResult";
	public static final String DEBUG_TARGET = "Debug Target";
	/**
	 * Both start with a slash and point into Contents/MacOS, the executable folder of a macOS
	 * application bundle.
	 */
	public static final String LAUNCHER_URL_MAC_P11 = "/Contents/MacOS/smartClient";
	public static final String LAUNCHER_URL_MAC_P10 = "/Contents/MacOS/welmerenSmartClient";

	public static final String WELMERENRoboTestesAdvPL = "preferenceRobodeTesteAdvPL";
	public static final String WELMERENRoboTestePathAdvPL = "preferenceRoboTestePathAdvPL";
	public static final String WELMERENRoboTesteDisplayAdvPL = "preferenceRobodeTestDisplayAdvPL";

	// verboses do BDS
	public static final int BDSLogProfile = 4;
	public static final int BDSLogCoverage = 5;
	public static final int BDSLogConnect = 1;
	public static final int BDSLogDisconnect = 2;
	public static final int BDSLogDebug = 3;
	
	/**
	 * Extension point id, matched by string against extension declarations, so it cannot change
	 * apart from them.
	 */
	public static final String LAUNCH_VARIABLE_EXTENSIONPOINT_ID = "br.com.welmeren.debug.launcherVariable";
}
