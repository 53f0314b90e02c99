package br.com.welmeren.tds.sdk.advpl.internal.vo;

/**
 * Essa classe define um padrão para os modelos de codigo para as classes do AdvPL.
 *
 */
public class ClassTemplatesVO {

	/**
	 * Construtor.
	 */
	public ClassTemplatesVO() {
	}

	/**
	 * construtor.
	 * 
	 * @param classTemplate
	 *            template padrao da classe.
	 * @param gettersTemplate
	 *            template padrao para os get.
	 * @param settersTemplate
	 *            template padrao para os set.
	 * @param attributesTemplate
	 *            template padrao para os atributos.
	 * @param methodTemplate
	 *            template padrao para o medoto.
	 * @param commentWithReturn
	 *            template padrao para o comentario com retorno.
	 * @param validateTemplate
	 *            Um template validação de parametros.
	 * @param commentWithParam
	 *            template padrao para o comentario com parametros.
	 * @param commentSimple
	 *            template padrao para o comentario simples.
	 * @param commentLineParam
	 *            template padrao para a linha de parametro do comentario.
	 */
	public ClassTemplatesVO(final String classTemplate, final String gettersTemplate, final String settersTemplate, final String attributesTemplate,
			final String methodTemplate, final String commentWithReturn, final String validateTemplate, final String commentWithParam,
			final String commentSimple, final String commentLineParam) {
		// Field initializers run before this body, so these assignments override the "" defaults,
		// and null arguments are stored as null. The assignment order does not follow the
		// parameter order. The seventh argument, validateTemplate, sits between commentWithReturn
		// and commentWithParam, so callers must pass arguments in declaration order.
		this.classTemplate = classTemplate;
		this.getterTemplate = gettersTemplate;
		this.setterTemplate = settersTemplate;
		this.attributesTemplate = attributesTemplate;
		this.methodTemplate = methodTemplate;
		this.commentSimple = commentSimple;
		this.commentWithReturn = commentWithReturn;
		this.commentWithParam = commentWithParam;
		this.commentLineParam = commentLineParam;
		// The validation template comes in as the seventh argument and is stored under a field
		// name that differs from both the parameter and its accessors.
		this.validationTemplate = validateTemplate;
	}

	/**
	 * classTemplate. 
	 */
	private String classTemplate = ""; //$NON-NLS-1$

	
	/**
	 * getterTemplate. 
	 */
	private String getterTemplate = ""; //$NON-NLS-1$

	
	/**
	 * setterTemplate. 
	 */
	private String setterTemplate = ""; //$NON-NLS-1$

	
	/**
	 * attributesTemplate. 
	 */
	private String attributesTemplate = ""; //$NON-NLS-1$

	
	/**
	 * methodTemplate. 
	 */
	private String methodTemplate = ""; //$NON-NLS-1$

	
	/**
	 * commentWithReturn. 
	 */
	private String commentWithReturn = ""; //$NON-NLS-1$

	
	/**
	 * commentWithParam. 
	 */
	private String commentWithParam = ""; //$NON-NLS-1$

	
	/**
	 * commentSimple. 
	 */
	private String commentSimple = ""; //$NON-NLS-1$

	
	/**
	 * commentLineParam. 
	 */
	private String commentLineParam = ""; //$NON-NLS-1$

	/** template padrao para a  validacao de parametros. */
	private String validationTemplate;

	/**
	 * Busca o tempĺate padrão para uma classe.
	 *
	 * @return o classTemplate
	 */
	public String getClassTemplate() {
		return classTemplate;
	}

	/**
	 * Atualiza o template padrão para uma classe.
	 *
	 * @param classTemplate
	 *            o classTemplate to set
	 */
	public void setClassTemplate(final String classTemplate) {
		this.classTemplate = classTemplate;
	}

	/**
	 * Busca o template padrão para um get.
	 *
	 * @return o getterTemplate
	 */
	public String getGetterTemplate() {
		return getterTemplate;
	}

	/**
	 * Atualiza o template padrão para um get.
	 *
	 * @param getterTemplate
	 *            o getterTemplate to set
	 */
	public void setGetterTemplate(final String getterTemplate) {
		this.getterTemplate = getterTemplate;
	}

	/**
	 * Busca o template padrão para um set.
	 *
	 * @return o setterTemplate
	 */
	public String getSetterTemplate() {
		return setterTemplate;
	}

	/**
	 * Atualiza o template padrão para um set.
	 *
	 * @param setterTemplate
	 *            o setterTemplate to set
	 */
	public void setSetterTemplate(final String setterTemplate) {
		this.setterTemplate = setterTemplate;
	}

	/**
	 * Busca o template padrão para um atributo.
	 *
	 * @return o attributesTemplate
	 */

	public String getAttributesTemplate() {
		return attributesTemplate;
	}

	/**
	 * Atualiza o template padrão para um atributo.
	 *
	 * @param attributesTemplate
	 *            o attributesTemplate to set
	 */

	public void setAttributesTemplate(final String attributesTemplate) {
		this.attributesTemplate = attributesTemplate;
	}

	/**
	 * Busca o template padrão para um metodo.
	 *
	 * @return o methodTemplate
	 */

	public String getMethodTemplate() {
		return methodTemplate;
	}

	/**
	 * Atualiza o template padrão para um metodo.
	 *
	 * @param methodTemplate
	 *            o methodTemplate to set
	 */

	public void setMethodTemplate(final String methodTemplate) {
		this.methodTemplate = methodTemplate;
	}

	/**
	 * getCommentWithReturn. 
	 *
	 * @return o/a commentWithReturn
	 */
	public String getCommentWithReturn() {
		return commentWithReturn;
	}

	/**
	 * Atualiza o commentWithReturn.
	 *
	 * @param commentWithReturn
	 *            o commentWithReturn to set
	 */
	public void setCommentWithReturn(final String commentWithReturn) {
		this.commentWithReturn = commentWithReturn;
	}

	/**
	 * Pega a variavel validationTemplate.
	 * 
	 * @return o valor da validationTemplate
	 */
	public String getValidationParameter() {
		// The accessor name does not match the field. The field has no initializer, so this
		// returns null after the no-argument constructor, while every other template returns "".
		return validationTemplate;
	}

	/**
	 * Define o valor da validationTemplate.
	 *
	 * @param validationParameter
	 *            o novo valor da validationTemplate
	 */
	public void setValidationParameter(final String validationParameter) {
		// This writes validationTemplate. No validationParameter field exists despite the method
		// name.
		validationTemplate = validationParameter;
	}

	/**
	 * Pega o comentário com os parentros.
	 *
	 * @return o commentWithParam
	 */
	public String getCommentWithParam() {
		return commentWithParam;
	}

	/**
	 * Atualiza o comentário com os parametros que formam o padrão.
	 *
	 * @param commentWithParam
	 *            o commentWithParam to set
	 */
	public void setCommentWithParam(final String commentWithParam) {
		this.commentWithParam = commentWithParam;
	}

	/**
	 * Pega o padrão de um comentário simples.
	 *
	 * @return o commentSimple
	 */
	public String getCommentSimple() {
		return commentSimple;
	}

	/**
	 * Atualiza o padrão de um comentário simples.
	 *
	 * @param commentSimple
	 *            o commentSimple to set
	 */
	public void setCommentSimple(final String commentSimple) {
		this.commentSimple = commentSimple;
	}

	/**
	 * Pega a referencia para criar um comentario.
	 *
	 * @return o commentLineParam
	 */
	public String getCommentLineParam() {
		return commentLineParam;
	}

	/**
	 * Atualiza a referencia para um comentario dentro de uma lista.
	 *
	 * @param commentLineParam
	 *            o commentLineParam to set
	 */
	public void setCommentLineParam(final String commentLineParam) {
		this.commentLineParam = commentLineParam;
	}

}
