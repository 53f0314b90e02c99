package br.com.welmeren.tds.sdk.pdoc;

/**
 * Names of the variables that documentation templates refer to. Templates must spell the string
 * values, not the constant names; for example, INHARITANCE is "inharitance". Several pairs share
 * one value: VARIABLE_INDEX and FUNCTION_INDEX are both "index", and the same holds for
 * variableName, variableType and defaultValue. A template therefore cannot tell the two members of
 * a pair apart, and changing one value would split them.
 */
public class PdocTemplateWildcard {

	/**
	 * The only snake_case value apart from the param_* ones. Templates must match this spelling
	 * exactly.
	 */
	public final static String FUNCTION_METHOD_CLASS_NAME = "function_method_class_name";
	/**
	 * since
	 */
	public final static String SINCE = "since";

	/**
	 * @pd.author
	 */
	public final static String AUTHOR = "author";

	/**
	 * Nome do retorno do método ou function
	 */
	public final static String RETURN_NAME = "return";
	
	/**
	 * Nome da class
	 */
	public final static String CLASS_NAME = "className"; // $NON-NLS-1$
	
	/**
	 * Herança
	 */
	public final static String INHARITANCE = "inharitance"; // $NON-NLS-1$
	
	/**
	 * Atributos
	 */
	public final static String ATTRIBUTES = "attributes"; // $NON-NLS-1$
	
	/**
	 * Métodos
	 */
	public final static String CLASS_METHODS = "methods"; // $NON-NLS-1$
	
	public final static String DATA_NAME = "dataName"; // $NON-NLS-1$
	
	public final static String TYPE = "type"; // $NON-NLS-1$

	public final static String DATE = "date";// $NON-NLS-1$

	public final static String VERSION = "version";

	/**
	 * Início da linha com os parâmetros.
	 */
	public final static String PARAMETER_LINE = "parameterLine"; //$NON-NLS-1$

	/**
	 * Descrição do parâmetro de um método ou function
	 */
	public final static String PARAMETER_DESC = "param_descr"; //$NON-NLS-1$

	/**
	 * Tipo do parámetro de um método ou function
	 */
	public final static String PARAMETER_TYPE = "param_type"; //$NON-NLS-1$
	
	/**
	 * Nome do parámetro de um método ou function
	 */
	public final static String PARAMETER_NAME = "param"; //$NON-NLS-1$

	/**
	 * Valor padrão da variável a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String VARIABLE_DEFAULT_VALUE = "defaultValue"; //$NON-NLS-1$

	/**
	 * Tipo de variável a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String VARIABLE_TYPE = "variableType"; //$NON-NLS-1$

	/**
	 * Nome da variável a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String VARIABLE_NAME = "variableName"; //$NON-NLS-1$

	/**
	 * Índice da variável a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String VARIABLE_INDEX = "index"; //$NON-NLS-1$
	
	/**
	 * Posição do cursor na template de método ou funçã.
	 */
	public final static String METHOD_CONTENT = "cursor"; //$NON-NLS-1$

	/**
	 * Corpo do comentário de um método ou funçã.
	 */
	public final static String METHOD_COMMENT = "comment"; //$NON-NLS-1$

	/**
	 * Parâmetros a ser compilado de um método ou funçã.
	 */
	public final static String METHOD_PARAMETERS = "parametersSection"; //$NON-NLS-1$

	/**
	 * Nome de um método.
	 */
	public final static String METHOD_NAME = "methodName"; //$NON-NLS-1$

	/**
	 * Nome do método SetX
	 */
	public final static String SETTER_NAME = "nameSetter"; //$NON-NLS-1$

	/**
	 * Nome do método GetX
	 */
	public final static String GETTER_NAME = "nameGetter"; //$NON-NLS-1$
	
	/**
	 * Nome da função
	 */
	public final static String FUNCTION_NAME = "functionName"; //$NON-NLS-1$
	
	/**
	 * Total de parametros de uma função a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String FUNCTION_PARAMETERS = "parameters"; //$NON-NLS-1$
	
	/**
	 * Índice da variável a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String FUNCTION_INDEX = "index"; //$NON-NLS-1$

	/**
	 * Nome da variável de uma função a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String FUNCTION_VARIABLE_NAME = "variableName"; //$NON-NLS-1$

	/**
	 * Tipo da variável de uma função a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String FUNCTION_VARIABLE_TYPE = "variableType"; //$NON-NLS-1$

	/**
	 * Valor padrão da variável de uma função a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String FUNCTION_DEFAULT_VALUE = "defaultValue"; //$NON-NLS-1$

	/**
	 * Validação da variável de uma função a ser compilado com o padrão da área de opções de &lt;nome&gt;-&lt;Nova&gt;.
	 */
	public final static String FUNCTION_VARIABLE_VALIDATIONS = "variableValidations"; //$NON-NLS-1$
	
	/**
	 * Constants only, so no instances.
	 */
	private PdocTemplateWildcard() {
		// nothing
	}
	
}
