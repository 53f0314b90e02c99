package br.com.welmeren.tds.core;

/**
 * Classe de constantes de nome de servers
 * 
 */
public final class StringPool {

	/**
	 * Um dia em milissegundos
	 */
	public static final long UMDIA = 1000 * 60 * 60 * 24;

	/**
	 * Constantes de nome de tipo de servidores
	 * 
	 */
	public final static String ADS = new String("ADS");//$NON-NLS-1$
	/**
	 * Each constant is a new String instance, so compare these with equals(), because == against
	 * an equal literal is false.
	 */
	public final static String CTREE = new String("CTREE");//$NON-NLS-1$
	public final static String ADSSERVER = new String("ADSSERVER");//$NON-NLS-1$
	public final static String DBF = new String("DBF");//$NON-NLS-1$
	public final static String SQL = new String("SQL");//$NON-NLS-1$
	public final static String PORTUGUESE = new String("Portuguese");//$NON-NLS-1$
	public final static String ENGLISH = new String("English");//$NON-NLS-1$
	public final static String SPANISH = new String("Spanish");//$NON-NLS-1$
	public final static String TOP = new String("TOP");//$NON-NLS-1$

	/**
	 * Constantes de nome de abas na tela de configuração de servers
	 * 
	 */
	public final static String PAGEENVIRONMENT = new String("Environment");//$NON-NLS-1$
	/**
	 * Bundle-backed constants are resolved once, at class load, in that moment's locale; a missing
	 * key leaves a value like "!StringPool.10!".
	 */
	public final static String PAGEJOB = new String(
			Messages.getString("StringPool.10"));//$NON-NLS-1$
	public final static String PAGEDATABASE = new String("Database");//$NON-NLS-1$
	public final static String PAGESERVER = new String("Main Server");//$NON-NLS-1$
	public final static String PAGEFILEINI = new String("WelmerenServer.ini");//$NON-NLS-1$
	public final static String PAGETABLEKEYS = new String(
			Messages.getString("StringPool.14"));//$NON-NLS-1$
	public final static String PAGEINDEXSERVER = new String("Protheus Search");//$NON-NLS-1$
	public final static String PAGEWSERVICE = new String(
			Messages.getString("StringPool.0"));//$NON-NLS-1$
	public final static String PAGEDBAMESSAGE = new String(
			Messages.getString("StringPool.17"));//$NON-NLS-1$
	public final static String PAGEDBAPERFORMANCE = new String(
			Messages.getString("StringPool.18"));//$NON-NLS-1$
	public final static String PAGEDBAGENERAL = new String(
			Messages.getString("StringPool.19"));//$NON-NLS-1$
	public final static String PAGEDBAAVANCADO = new String(
			Messages.getString("StringPool.20"));//$NON-NLS-1$
	public final static String PAGEDBAAUDITTRAIL = new String(
			Messages.getString("StringPool.21"));//$NON-NLS-1$
	public final static String PAGEDBAMICROSOFTSQL = new String(
			"Microsoft SQL");//$NON-NLS-1$
	public final static String PAGEDBAORACLE = new String("Oracle");//$NON-NLS-1$
	public final static String PAGEDBAIBMDB2 = new String("IBM DB2");//$NON-NLS-1$
	public final static String PAGEDBAINFORMIX = new String("Informix");//$NON-NLS-1$
	public final static String PAGEDBASYBASE = new String("Sybase");//$NON-NLS-1$
	public final static String PAGEDBAPOSTGRESS = new String("Postgress");//$NON-NLS-1$
	public final static String PAGEDBAMYSQL = new String("MySQL");//$NON-NLS-1$

	/**
	 * The two picture formats are plain fixed literals and do not change with locale.
	 */
	public final static String PICFORMAT_DEFAULT = new String("DEFAULT");//$NON-NLS-1$
	public final static String PICFORMAT_AMERICAN = new String("AMERICAN");//$NON-NLS-1$

	/**
	 * Constantes de nome de opções de temas
	 * 
	 */
	public final static String THEME_TEMALIVRE = new String(
			Messages.getString("StringPool.31"));//$NON-NLS-1$
	/**
	 * THEME_TEMALIVRE and THEME_CLASSIC come from the bundle and change with locale, while
	 * THEME_OCEAN and THEME_TEMAP10 are fixed.
	 */
	public final static String THEME_OCEAN = new String("Ocean");//$NON-NLS-1$
	public final static String THEME_CLASSIC = new String(
			Messages.getString("StringPool.1"));//$NON-NLS-1$
	public final static String THEME_TEMAP10 = new String("TemaP10");//$NON-NLS-1$

	/**
	 * Tipos de sistema operacional do server
	 * 
	 */
	public final static String OSType[] = {
			Messages.getString("StringPool.35"), "Windows 95", "Windows 98",
			"NT 4.0", "NT 5.0", "Linux", "Solaris", "HP", "Alpha", "AIX",
			"HP IA64", "AS400", "S390", "Windows 2000", "PPC", "Windows ME",
			"Windows XP", "Windows 2003 Server", "Windows Vista",
			"Windows Server 2008" };

	/**
	 * The three bundle entries are joined with no separator, so any spacing or line breaks must be
	 * inside the entries themselves.
	 */
	public final static String MESSAGE_PROTHEUSSEARCH = new String(
			Messages.getString("StringPool.55") + Messages.getString("StringPool.56") + Messages.getString("StringPool.57"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * Same as above: four entries joined as they are, so all separators come from the bundle text.
	 */
	public final static String MESSAGE_WINDOWSSERVICE = new String(
			Messages.getString("StringPool.58") + Messages.getString("StringPool.59") + Messages.getString("StringPool.60") + Messages.getString("StringPool.61"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * Lista de Extensoes de codigos-fonte AdvPL
	 * 
	 */
	public final static String AdvPLSourceExtensions[] = { "PRW", "PRG", "PRX", //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			"APH", "AHU", "APL", "APW", "PPP" };//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$

	/**
	 * Lista de Extensoes de codigos-fonte 4GL
	 * 
	 */
	public final static String QGLSourceExtensions[] = { "PER", "4GL" };//$NON-NLS-1$//$NON-NLS-2$

	/**
	 * Chaves das preferências de autorização da WELMEREN
	 * 
	 */
	public final static String WELMERENAutorization = "preferenceHasAutorization";//$NON-NLS-1$
	/**
	 * These strings are the preference keys themselves, so changing one means values stored under
	 * the old string are no longer read.
	 */
	public final static String WELMERENTypeAutorization = "preferenceTypeService";//$NON-NLS-1$
	public final static String SenhaPNumber = "preferenceSenhaP";//$NON-NLS-1$
	/**
	 * Chave da preferência de localização da ajuda do TDS
	 * 
	 */
	public final static String WELMERENHelpLocation = "preferenceHelpLocation";//$NON-NLS-1$

	/**
	 * Chaves das preferências de compilação
	 * 
	 */
	public final static String WELMERENAutoCompleteRPO = "preferenceHasAutoCompleteRPO";//$NON-NLS-1$
	public final static String WELMERENAutoCompleteCaracterNumber = "preferenteAutoCompleteCaracterNumber";//$NON-NLS-1$
	public final static String WELMERENTimeJobServer = "preferenceTimeJobServer";//$NON-NLS-1$
	public final static String WELMERENTimeJobDBAccessServer = "preferenceTimeJobDBAccessServer";//$NON-NLS-1$
	public final static String TOTVSPPOFileServer = "preferencePPOFileServer";//$NON-NLS-1$
	public final static String TOTVSVIEWPROGASP = "preferenceViewProgAsp";//$NON-NLS-1$
	public final static String TOTVSINFODEBUGASP = "preferenceInfoDebugAsp";//$NON-NLS-1$
	public final static String TOTVSCLEARTEMP = "preferenceWelmerenClearTemp";//$NON-NLS-1$
	public final static String TOTVSMULTITHREAD = "preferenceWelmerenMultiThread";//$NON-NLS-1$
	public final static String TOTVSPRECOMPRESULT = "preferenceWelmerenPreCompResult";//$NON-NLS-1$
	public final static String WELMERENDecoratorNCompiles = "preferenceDecoratorNCompiled";//$NON-NLS-1$

	/*
	 * Tipos de build
	 */
	public final static int BUILD_FULL = 0;
	/**
	 * The values are not in declaration order: FULL 0, USER 1, PARTNER 2, PATCH 3, TEMPLATE 4;
	 * BUILD_NO_VALID is 99, outside that run.
	 */
	public final static int BUILD_PARTNER = 2;
	public final static int BUILD_PATCH = 3;
	public final static int BUILD_USER = 1;
	public final static int BUILD_TEMPLATE = 4;
	public final static int BUILD_NO_VALID = 99;

	/*
	 * Senha do Parceiro AUTORIZACAO INTERNA
	 */
	public final static String SenhaPAutInterna = "senhaP";//$NON-NLS-1$
	public final static String SenhaPAutParceiro = "senhaP";//$NON-NLS-1$

	// Tipos de remoção
	public final static int DELPRG_NONE = -1;
	/**
	 * The answers are 0 to 3; DELPRG_NONE (-1) lies outside them and marks that no answer was
	 * given.
	 */
	public final static int DELPRG_YES = 0;
	public final static int DELPRG_NO = 1;
	public final static int DELPRG_YESALL = 2;
	public final static int DELPRG_NOALL = 3;

	/**
	 * Constantes de localização do Help 
	 */
	public final static String HelpLocal = "helpLocal",//$NON-NLS-1$
			HelpOnLine = "helpOnline";//$NON-NLS-1$

	/**
	 * Tipos de Dialogos
	 */
	public static final int DIALOG_COMPILACAO = 0;
	/**
	 * The dialog types are 0 and 1; keep new values distinct from these.
	 */
	public static final int DIALOG_CONEXAOSERVER = 1;
}
