package br.com.welmeren.tds.sdk.fourgl.support;

import br.com.welmeren.tds.sdk.fourgl.vo.FunctionVO;

/**
 * Fills the template of a new 4GL source or form with the database the wizard chose.
 */
public class NewFileTemplateSupport {
	public static final String DATABASE_NAME = "${databaseName}"; //$NON-NLS-1$

	private final FunctionVO functionVO;
	private final String templatePattern;

	public NewFileTemplateSupport(final FunctionVO functionVO, final String templatePattern) {
		this.functionVO = functionVO;
		this.templatePattern = templatePattern;
	}

	public String resolve() {
		return templatePattern.replace(DATABASE_NAME, functionVO.getDatabaseName());
	}
}
