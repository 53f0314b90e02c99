/*
 * Builds the source text of a new class by filling ${...} tokens in templates taken from a
 * ClassTemplatesVO with data from a ClassFileVO. resolver is the only public entry point. It
 * rewrites templateNewClass in steps for the class name, the parent, the attributes and the
 * methods, and then stamps the date and the current user. Each method's text is assembled from the
 * method template. Helpers build its parameter list, validation blocks, setter body, getter return
 * and optional comment block. Accessor names listed in the class data become method entries and
 * are appended to the method list before rendering.
 */
package br.com.welmeren.tds.sdk.advpl.internal.support;

import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassFileVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassTemplatesVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class ClassTemplateSupport {
	/**
	 * Tokens that the templates use for substitution; each is matched literally by String.replace,
	 * so every occurrence in a template is substituted.
	 */
	private static final String SINCE = "${since}";
	private static final String AUTHOR = "${author}";
	private static final String RETURN_NAME = "${return}";
	private static final String CLASS_NAME = "${className}";
	private static final String INHARITANCE = "${inharitance}";
	private static final String ATTRIBUTES = "${attributes}";
	private static final String CLASS_METHODS = "${methods}";
	private static final String FUNCTION_METHOD_CLASS_NAME = "${function_method_class_name}";
	private static final String DATA_NAME = "${dataName}";
	private static final String PARAMETER_LINE = "${parameterLine}";
	private static final String PARAMETER_DESC = "${param_descr}";
	private static final String PARAMETER_TYPE = "${param_type}";
	private static final String PARAMETER_NAME = "${param}";
	private static final String VARIABLE_DEFAULT_VALUE = "${defaultValue}";
	private static final String VARIABLE_TYPE = "${variableType}";
	private static final String VARIABLE_NAME = "${variableName}";
	private static final String VARIABLE_INDEX = "${index}";
	private static final String METHOD_CONTENT = "${cursor}";
	private static final String METHOD_COMMENT = "${comment}";
	private static final String METHOD_PARAMETERS = "${parametersSection}";
	private static final String METHOD_NAME = "${methodName}";
	private static final String SETTER_NAME = "${nameSetter}";
	private static final String GETTER_NAME = "${nameGetter}";
	/**
	 * Unlike the tokens above, this is plain text: every occurrence of the word in a prepared
	 * getter method is extended with the filled getter template.
	 */
	private static final String RETURN = "return";
	private static final String NEW_LINE = "\n";
	private static final String SET = "set";
	private static final String GET = "get";

	/**
	 * templateNewClass starts as the class template and is overwritten by each step of resolver,
	 * so it holds the finished text afterwards; the other template fields are only read.
	 */
	private ClassFileVO classVO;
	private String templateNewClass;
	private String templateGetter;
	private String templateSetter;
	private String templateCommentSimple;
	private String templateCommentWithReturn;
	private String templateCommentWithParam;
	private String templateMethod;
	private String templateAttribute;
	private String templateValidation;
	private String templateCommentLineParam;

	/**
	 * Copies each template string out of templatesVO once; the VO itself is not kept.
	 */
	public ClassTemplateSupport(ClassFileVO classVO, ClassTemplatesVO templatesVO) {
		super();
		this.classVO = classVO;

		this.templateNewClass = templatesVO.getClassTemplate();
		this.templateAttribute = templatesVO.getAttributesTemplate();
		this.templateGetter = templatesVO.getGetterTemplate();
		this.templateSetter = templatesVO.getSetterTemplate();
		this.templateCommentSimple = templatesVO.getCommentSimple();
		this.templateCommentWithReturn = templatesVO.getCommentWithReturn();
		this.templateCommentWithParam = templatesVO.getCommentWithParam();
		this.templateMethod = templatesVO.getMethodTemplate();
		this.templateValidation = templatesVO.getValidationParameter();
		this.templateCommentLineParam = templatesVO.getCommentLineParam();
	}

	/**
	 * Order matters: ${since} and ${author} are replaced last, so occurrences inside inserted
	 * attribute and method text are filled too, while other tokens in inserted text are resolved
	 * only by the step that inserts it.
	 */
	public String resolver() {
		this.replaceClassName();
		this.replaceInharitance();
		this.replaceAttributes();
		this.replaceMethods();

		templateNewClass = templateNewClass.replace(SINCE, getDate());
		templateNewClass = templateNewClass.replace(AUTHOR, System.getProperty("user.name"));

		return templateNewClass;
	}

	private void replaceClassName() {
		templateNewClass = templateNewClass.replace(CLASS_NAME, classVO.getName());
	}

	private void replaceInharitance() {
		// No parent yields an empty string, so the token disappears; a parent named Base yields
		// "FROM Base".
		if (classVO.getParentClassName().isEmpty()) {
			templateNewClass = templateNewClass.replace(INHARITANCE, "");
		} else {
			templateNewClass = templateNewClass.replace(INHARITANCE, String.format("FROM %s", classVO.getParentClassName()));
		}
	}

	private void replaceAttributes() {
		// Each attribute entry is a String array of type, name and description; only the name at
		// index 1 feeds the attribute template, and the filled copies are concatenated with no
		// separator.
		if (!classVO.getAttributes().isEmpty()) {
			StringBuilder attributesReplace = new StringBuilder();

			for (Object attributesEntry : classVO.getAttributes()) {
				String[] attributes = (String[]) attributesEntry;
				String name = attributes[1];

				attributesReplace.append(templateAttribute.replace(DATA_NAME, name));
			}

			templateNewClass = templateNewClass.replace(ATTRIBUTES, attributesReplace);
		} else {
			templateNewClass = templateNewClass.replace(ATTRIBUTES, "");
		}
	}

	private void replaceMethods() {
		StringBuilder methodsReplace = new StringBuilder();
		LinkedList<Object[]> methods = classVO.getMethods();

		// Generated accessors are added after the declared methods, so they render last.
		methods.addAll(addGettersAndSetters());

		if (!methods.isEmpty()) {
			// Each entry holds the method name, a LinkedList of parameter arrays (type, name,
			// default) and a flag asking for a comment block; a flag that is not a Boolean counts
			// as false.
			for (Object[] method : methods) {
				String nameMethod = (String) method[0];
				boolean hasComment = false;

				if (method[2] instanceof Boolean) {
					hasComment = (boolean) method[2];
				}

				String methodPreparator = templateMethod.replace(METHOD_NAME, nameMethod);
				methodPreparator = methodPreparator.replace(CLASS_NAME, classVO.getName());

				// Inserted at ${cursor}; for set methods it also carries the setter body.
				StringBuilder cursorReplace = getContent(method[1], nameMethod);

				methodPreparator = methodPreparator.replace(METHOD_PARAMETERS, getParameters(method[1]));
				methodPreparator = methodPreparator.replace(METHOD_CONTENT, cursorReplace);

				// For getCustomer, the getter template gets Customer as ${nameGetter}, and every
				// "return" in the method text becomes "return " followed by that filled text.
				if (nameMethod.startsWith(GET)) {
					String getterText = templateGetter.replace(GETTER_NAME, nameMethod.substring(3, nameMethod.length()));
					methodPreparator = methodPreparator.replace(RETURN, new StringBuilder(RETURN).append(" ").append(getterText).toString());
				}

				methodPreparator = methodPreparator.replace(METHOD_COMMENT, getComment(nameMethod, method[1], hasComment));
				// Each method is preceded by a newline in the combined text.
				methodsReplace.append(new StringBuilder(NEW_LINE).append(methodPreparator).toString());
			}

			templateNewClass = templateNewClass.replace(CLASS_METHODS, methodsReplace);
		} else {
			templateNewClass = templateNewClass.replace(CLASS_METHODS, "");
		}
	}

	/**
	 * Joins the parameter names with ", ", e.g. names a, b and c give "a, b, c"; an empty list
	 * gives an empty string.
	 */
	private String getParameters(Object params) {
		StringBuilder parametersReplace = new StringBuilder();
		LinkedList<String[]> parameters = (LinkedList<String[]>) params;

		for (int i = 0; i < parameters.size(); i++) {
			String[] param = parameters.get(i);

			String name = param[1];

			parametersReplace.append(name);

			if (i + 1 < parameters.size()) {
				parametersReplace.append(", ");
			}
		}

		return parametersReplace.toString();
	}

	/**
	 * For each parameter, fills the validation template with its zero-based index, name, type and
	 * default clause. A default of 0 becomes "DEFAULT 0"; an empty default replaces the token with
	 * an empty string.
	 */
	private StringBuilder getContent(Object params, String nameMethod) {
		StringBuilder cursorReplace = new StringBuilder();
		LinkedList<String[]> parameters = (LinkedList<String[]>) params;

		for (int i = 0; i < parameters.size(); i++) {
			String[] param = parameters.get(i);
			String type = param[0];
			String name = param[1];
			String value = param[2];
			String paramType = templateValidation.replace(VARIABLE_INDEX, String.valueOf(i));

			paramType = paramType.replace(VARIABLE_NAME, name);
			paramType = paramType.replace(VARIABLE_TYPE, type);

			if (value != null && !value.isEmpty()) {
				value = new StringBuilder("DEFAULT ").append(value).toString();
			}

			paramType = paramType.replace(VARIABLE_DEFAULT_VALUE, value);

			String otherContent = "";

			// Set methods get the setter template, filled with the parameter name, after each
			// parameter's validation block.
			if (nameMethod.startsWith(SET)) {
				otherContent = templateSetter.replace(SETTER_NAME, name);
			}

			cursorReplace.append(paramType);

			if (otherContent != "") {
				cursorReplace.append(otherContent);
			}
		}

		return cursorReplace;
	}

	/**
	 * Returns an empty string when no comment is requested. With parameters, the parameter comment
	 * template gets one filled line per parameter in place of ${parameterLine}. Without
	 * parameters, a get method uses the return template and any other method uses the simple
	 * template.
	 */
	private String getComment(String methodName, Object params, boolean isComment) {
		String comment = "";
		LinkedList<String[]> parameters = (LinkedList<String[]>) params;

		if (!isComment) {
			return comment;
		}

		if (parameters.size() > 0) {
			StringBuilder replaceParam = new StringBuilder();

			comment = templateCommentWithParam.replace(FUNCTION_METHOD_CLASS_NAME, methodName);

			for (int i = 0; i < parameters.size(); i++) {
				String[] parameterAll = parameters.get(i);
				String type = parameterAll[0];
				String name = parameterAll[1];
				// The description is looked up from the method name, not from the parameter, so
				// every line of one method gets the same description.
				String description = getDescriptionParam(methodName);
				String parameterLine = templateCommentLineParam.replace(FUNCTION_METHOD_CLASS_NAME, methodName);

				parameterLine = parameterLine.replace(PARAMETER_NAME, name);
				parameterLine = parameterLine.replace(PARAMETER_TYPE, type);

				// When no attribute matches, ${param_descr} stays in the line unchanged.
				if (description != "") {
					parameterLine = parameterLine.replace(PARAMETER_DESC, description);
				}

				replaceParam.append(parameterLine);
			}

			comment = comment.replace(PARAMETER_LINE, replaceParam);
		} else {
			if (methodName.startsWith(GET)) {
				comment = templateCommentWithReturn.replace(FUNCTION_METHOD_CLASS_NAME, methodName);
				// Drops the three-letter prefix: getTotal yields Total for ${return}.
				String returnName = methodName.substring(3, methodName.length());
				comment = comment.replace(RETURN_NAME, returnName);
			} else {
				comment = templateCommentSimple.replace(METHOD_NAME, methodName);
			}
		}

		return comment;
	}

	/**
	 * Formats the current day as a two-digit day, a two-digit month and a four-digit year
	 * separated by slashes, in the default time zone.
	 */
	private String getDate() {
		Date dateToday = new Date();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		return df.format(dateToday);
	}

	/**
	 * Strips the first three characters of methodName and returns the description at index 2 of
	 * the first attribute whose name matches ignoring case, or an empty string; a name shorter
	 * than three characters makes substring throw StringIndexOutOfBoundsException.
	 */
	private String getDescriptionParam(String methodName) {
		for (Object objParam : classVO.getAttributes()) {
			String[] param = (String[]) objParam;
			String name = param[1];
			String description = param[2];
			String suffix = methodName.substring(3, methodName.length());

			if (suffix.toLowerCase().equals(name.toLowerCase())) {
				return description;
			}
		}

		return "";
	}

	/**
	 * Turns each accessor name from the class data into a method entry made of the name, a
	 * parameter list and the shared comment flag.
	 */
	private ArrayList<Object[]> addGettersAndSetters() {
		ArrayList<Object[]> gettersAndSetters = new ArrayList<Object[]>();
		ArrayList<Object[]> getters = new ArrayList<Object[]>();
		ArrayList<Object[]> setters = new ArrayList<Object[]>();

		for (String accessorName : this.classVO.getGettersAndSetters()) {
			Object[] accessor = new Object[3];

			accessor[0] = accessorName;

			LinkedList<String[]> parameters = new LinkedList<String[]>();

			accessor[1] = getParametersValue(parameters, accessorName);
			accessor[2] = this.classVO.isGsHasComments();

			// keep getters and setters in pairs
			if (this.classVO.isGsIsInPairs()) {
				gettersAndSetters.add(accessor);
				continue;
			}

			// otherwise all getters first, then all setters
			if (accessorName.startsWith(GET)) {
				getters.add(accessor);
			} else {
				setters.add(accessor);
			}
		}

		// Any name not starting with get counts as a setter; e.g. getA, setA, getB, setB come out
		// as getA, getB, setA, setB.
		if (!this.classVO.isGsIsInPairs()) {
			gettersAndSetters.addAll(getters);
			gettersAndSetters.addAll(setters);
		}

		return gettersAndSetters;
	}

	/**
	 * Get accessors receive the list empty. For setName, the attribute whose name equals Name
	 * ignoring case supplies the type and name, giving one parameter {type, name, ""}; with no
	 * match both are empty strings.
	 */
	private Object getParametersValue(LinkedList<String[]> parameters, String accessorName) {
		if (accessorName.startsWith(SET)) {
			String[] pair = new String[3];

			String nameAttribute = accessorName.substring(3, accessorName.length());
			String type = "";
			String name = "";

			for (Object attributeEntry : this.classVO.getAttributes()) {
				// Entries that are not String arrays are skipped instead of failing on the cast.
				if (!(attributeEntry instanceof String[])) {
					continue;
				}

				String[] attribute = (String[]) attributeEntry;

				if (attribute[1].equalsIgnoreCase(nameAttribute)) {
					type = attribute[0];
					name = attribute[1];

					break;
				}
			}

			pair[0] = type;
			pair[1] = name;
			pair[2] = "";

			parameters.add(pair);

			return parameters;
		}

		return parameters;
	}

}
