/*
 * Fills a function template from a FunctionVO with the function name, a comma-separated parameter
 * list and a block of per-parameter validation text built from a second template.
 */
package br.com.welmeren.tds.sdk.advpl.internal.support;

import br.com.welmeren.tds.sdk.advpl.internal.vo.FunctionVO;

import java.util.Iterator;

public class FunctionTemplateSupport {
	public static final String FUNCTION_NAME = "${functionName}";
	public static final String PARAMETERS = "${parameters}";
	public static final String INDEX = "${index}";
	public static final String VARIABLE_NAME = "${variableName}";
	public static final String VARIABLE_TYPE = "${variableType}";
	public static final String DEFAULT_VALUE = "${defaultValue}";
	public static final String VARIABLE_VALIDATIONS = "${variableValidations}";

	private final String templateNewFunction;
	private final String templateValidation;
	private final FunctionVO functionVO;

	public FunctionTemplateSupport(FunctionVO functionVO, String templateNewFunction, String templateValidation) {
		this.functionVO = functionVO;
		this.templateNewFunction = templateNewFunction;
		this.templateValidation = templateValidation;
	}

	public String resolve() {
		String function = templateNewFunction.replace(FUNCTION_NAME, functionVO.getName());
		String parametersValues = "";

		// Parameter entries are arrays of type, name and default; the names at index 1 are joined
		// with ", ", e.g. "a, b".
		for (final Iterator<Object[]> i = functionVO.getParameters().iterator(); i.hasNext();) {
			parametersValues += i.next()[1];
			if (i.hasNext()) {
				parametersValues += ", ";
			}
		}

		function = function.replace(PARAMETERS, parametersValues);

		String validation = "";

		// Each parameter fills a fresh copy of the validation template with its zero-based index,
		// name, type and either a lowercase "default x" clause or nothing; every copy, the last
		// included, is followed by a tab.
		for (Integer index = 0; index < functionVO.getParameters().size(); index++) {
			String tempValue = "";
			Object[] parameter = functionVO.getParameters().get(index);

			tempValue = templateValidation.replace(INDEX, index.toString());
			tempValue = tempValue.replace(VARIABLE_NAME, (String) parameter[1]);
			tempValue = tempValue.replace(VARIABLE_TYPE, (String) parameter[0]);
			if (parameter[2] != null && !((String) parameter[2]).isEmpty()) {
				tempValue = tempValue.replace(DEFAULT_VALUE, "default " + ((String) parameter[2]));
			} else {
				tempValue = tempValue.replace(DEFAULT_VALUE, "");
			}

			validation += tempValue + "\t";
		}

		function = function.replace(VARIABLE_VALIDATIONS, validation);

		return function;
	}
}
