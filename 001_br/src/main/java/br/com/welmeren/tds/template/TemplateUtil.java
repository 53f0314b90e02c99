/*
 * Shared constants for template handling: file names and extensions, workspace folder names,
 * message names with their status codes, version strings and QualifiedName keys.
 */
package br.com.welmeren.tds.template;

import org.eclipse.core.runtime.QualifiedName;

public class TemplateUtil {

	public static final String PROTHEUS_DEFINITIONS = "protheus.ch";
	/**
	 * Extension lists come in different forms. They are wildcard patterns here, dotted lower case
	 * in TEMPLATES_EXTENSIONS, bare upper case in TEMPLATESOURCEEXTENSIONS and bare lower case in
	 * DTP_FILE_EXTENSION, so a comparison has to use the matching form and case.
	 */
	public static final String[] TEMPLATES_EXTENSIONS_FILTER  = { "*.tpl", "*.tiw" };
	public static final String TEMPLATE_TPL_EXTENSION = ".tpl";
	public static final String TEMPLATE_TIW_EXTENSION = ".tiw";
	
	public static final String[] TEMPLATES_EXTENSIONS = {".tpl"};
	public static final String[] TEMPLATESOURCEEXTENSIONS = {"DTP", "PRW", "PRG", "PRX", "APH", "AHU", "APL", "APW", "PPP", "CH", "HLP", "TLPP"};

	public static final String DTP_FILE_EXTENSION = "dtp";
	public static final String DBF_FILE_EXTENSION = "dbf";
	public static final int    DTP_NAME_SIZE = 7;
	
	public static final String HELP_FILE_EXTENSION = "hlp";
	public static final int HELP_NAME_SIZE = 11;
	
	public static final String[] DTP_FILE_EXTENSIONS = {"dtp"};
	public static final String INCLUDE_FILE_EXTENSION = "ch";
	/**
	 * Taken from Messages when this class is initialised rather than fixed here.
	 */
	public static final String FIELD_REQUIRED = Messages.StringPool_6;

	public final static String PROJECTNAME  = "_app_tpl";
	public final static String TPL_DIR_DTP  = "dtp";
	public final static String TPL_DIR_INCLUDE  = "includes";
	public final static String TPL_DIR_RESOURCE = "resources";
	public final static String TPL_DIR_SOURCE = "src";
	
	public final static String TPL_RESET_MESSAGE = "ResetTplMessage";
	public final static String TPL_CHECK_MESSAGE = "CheckTemplate";
	public final static String TPL_RUN_MESSAGE = "RunTemplate";
	public final static String TPL_GET_MESSAGE = "GetTplMessage";
	public final static String TPL_IS_EXEC = "IsTplExec";
	/**
	 * Three distinct status codes, of which the negative value is the only error case.
	 */
	public final static int TPL_STILL_RUNNING = 0;
	public final static int TPL_FINISHED_WITH_ERROR = -1;
	public final static int TPL_FINISHED_WITHOUT_ERROR = 1;
	public final static String TEMPLATE_VESION = "7.0";
	public final static String TEMPLATE_VESION_TDS = "8.0";

	/**
	 * All five keys share the qualifier "project", and the palm name key uses the local name
	 * "palname".
	 */
	public static final QualifiedName QN_TPL_GROUPNAME = new QualifiedName("project", "groupName");
	public static final QualifiedName QN_TPL_ICON = new QualifiedName("project", "icon");
	public static final QualifiedName QN_TPL_OUTPUT = new QualifiedName("project", "output");
	public static final QualifiedName QN_TPL_PALMNAME = new QualifiedName("project", "palname");
	public static final QualifiedName QN_TPL_ID = new QualifiedName("project", "id");

	
}
