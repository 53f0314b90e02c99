/*
 * Builds ADVPL source code from a code-assistant form. The attributes object picks a template
 * through a dotted id, and resolver fills an AdvplTemplateContext from those attributes before
 * evaluating that template. getId builds the id through the chain mountFileType, mountIndexType
 * and mountTemplateType, each adding one dot-separated segment. resolver sets the variables common
 * to all types, then runs the prepare method for the template type, which adds the scalars and
 * lists that the list and template variable resolvers expand. Both attributes and template must be
 * set, through the constructor or setAttributes, before resolver is called.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.templates;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CadastreButtonsVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO.FileType;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO.TemplateType;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO.TextFileType;
import br.com.welmeren.tds.sdk.advpl.internal.vo.LegendVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.SpecificFieldVO;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.ui.util.CodeGeneration;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContextType;

public final class CodeAssistantTemplateSupport {

	/**
	 * Every template id starts with this prefix; the other constants are the segments appended
	 * after it.
	 */
	private final static String ID_PREFIX = "br.com.welmeren.tds.sdk.advpl.ui.";
	private final static String CADASTRE = "cadastre";
	private final static String GEN_TEXT_FILE = "genTextFile";
	private final static String IMPORT_TEXT_FILE = "importTextFile";
	private final static String GENERIC_PROCESS = "genericProcess";
	private final static String DEFAULT_FILE = "defaultFile";
	private final static String SPECIFIC_FILE = "specificFile";
	private final static String DEFAULT_INDEX = "defaultIndex";
	private final static String MBROWSE = "mBrowse";
	private final static String AX_CADASTRE = "axCadastro";

	/**
	 * Read by getId, resolver and every prepare method; it stays null after the no-argument
	 * constructor until setAttributes is called.
	 */
	private CodeAssistantVO attributes;
	/**
	 * Holds the result of looking up getId() in the code template store; resolver reads its
	 * context type id and evaluates it.
	 */
	private Template template;

	/**
	 * Leaves attributes and template null, so setAttributes must run before getId or resolver;
	 * getId's assertion fails otherwise.
	 */
	public CodeAssistantTemplateSupport() {
	}

	/**
	 * Resolves the template from the id getId() derives from these attributes; setAttributes
	 * resolves it again for the attributes it is given.
	 */
	public CodeAssistantTemplateSupport(final CodeAssistantVO attributes) {
		super();

		this.attributes = attributes;

		final AdvplTemplateManager manager = AdvplTemplateManager.getInstance();
		String id = getId();
		Template template = manager.getCodeTemplate().findTemplateById(id);

		// Throws AssertionFailedException with a message naming the id when no template is
		// registered under it, so the constructor never returns without a template.
		Assert.isNotNull(template, String.format(Messages.CodeAssistantTemplateSupport_10, id));

		this.template = template;
	}

	/**
	 * Example: MBROWSE with a default file gives
	 * "br.com.welmeren.tds.sdk.advpl.ui.cadastre.defaultFile.defaultIndex.mBrowse", and GERATXT with
	 * a specific file gives
	 * "br.com.welmeren.tds.sdk.advpl.ui.genTextFile.specificFile.defaultIndex.geratxt".
	 */
	public String getId() {
		// Fails fast when no attributes were given, for example after the no-argument constructor.
		Assert.isNotNull(attributes);

		final TemplateType assistantType = attributes.templateType;
		final StringBuffer id = new StringBuffer(ID_PREFIX);
		// AXCADASTRO, MBROWSE and WEBSERVICE all use the "cadastre" group segment and differ only
		// in the last segment that mountTemplateType adds. Switching on a null templateType throws
		// NullPointerException. A type with no case here leaves just the prefix.
		switch (assistantType) {
		case AXCADASTRO:
			id.append(CADASTRE);
			mountFileType(attributes, id);

			break;

		case MBROWSE:
			id.append(CADASTRE);
			mountFileType(attributes, id);

			break;

		case WEBSERVICE:
			id.append(CADASTRE);
			mountFileType(attributes, id);

			break;
		case IMPORTATXT:
			id.append(IMPORT_TEXT_FILE);
			mountFileType(attributes, id);
			break;

		case PROCGENERICO:
			id.append(GENERIC_PROCESS);
			mountFileType(attributes, id);
			break;
		case GERATXT:
			id.append(GEN_TEXT_FILE);
			mountFileType(attributes, id);
			break;
		}

		return id.toString();
	}

	/**
	 * Only FileType.DEFAULT_FILE gives ".defaultFile"; any other value, null included, gives
	 * ".specificFile".
	 */
	private void mountFileType(final CodeAssistantVO attributes, final StringBuffer id) {
		final FileType fileType = attributes.fileType;

		id.append(".");
		id.append(FileType.DEFAULT_FILE.equals(fileType) ? DEFAULT_FILE : SPECIFIC_FILE);

		mountIndexType(attributes, id);
	}

	/**
	 * The index segment is always the constant "defaultIndex", whatever the attributes hold; the
	 * template segment comes after it.
	 */
	private void mountIndexType(final CodeAssistantVO attributes, final StringBuffer id) {

		id.append(".");
		id.append(DEFAULT_INDEX);

		mountTemplateType(id);
	}

	/**
	 * AXCADASTRO and MBROWSE need the mixed-case constants because lowercasing would give
	 * "axcadastro" and "mbrowse". Other types use their lowercased enum name, so WEBSERVICE
	 * becomes "webservice" and PROCGENERICO becomes "procgenerico".
	 */
	private void mountTemplateType(final StringBuffer id) {
		final TemplateType templateType = attributes.templateType;

		if (templateType != null) {
			id.append(".");
			switch (templateType) {
			case AXCADASTRO:
				id.append(AX_CADASTRE);

				break;
			case MBROWSE:
				id.append(MBROWSE);

				break;
			default:
				id.append(templateType.name().toLowerCase());
			}
		}
	}

	/**
	 * Análise o modelo definido para criar o código do fonte.
	 *
	 * @param file
	 *            arquivo fonte de destino
	 * @return the code
	 * @throws CoreException
	 */
	public String resolver(final IFile file) throws CoreException {
		// A new context is built on each call, so no variable from an earlier resolver call
		// carries over.
		final String contextTypeId = template.getContextTypeId();
		final TemplateContextType contextType = new AdvplTemplateContextType(contextTypeId);
		final AdvplTemplateContext context = new AdvplTemplateContext(contextType);
		// The wrapper for the file's project supplies the "version" variable below.
		final IProjectWrapper wrapperProject = WrapperManager.getInstance().getWrapper(file.getProject());

		context.setResourceVariables(file);

		context.setVariable("header", ""); //$NON-NLS-1$ //$NON-NLS-2$
		context.setVariable("footer", ""); //$NON-NLS-1$ //$NON-NLS-2$
		context.setVariable("project_name", attributes.projectName); //$NON-NLS-1$
		context.setVariable("module_name", attributes.moduleName); //$NON-NLS-1$
		context.setVariable("version", wrapperProject.getVersion());

		context.setVariable("alias", attributes.alias); //$NON-NLS-1$
		context.setVariable("title", attributes.title); //$NON-NLS-1$

		// pergunteGroup must not be null. When it is empty, neither pergunte_on nor pergunte_off
		// is defined.
		if (!attributes.pergunteGroup.isEmpty()) {
			context.setVariable("pergunte_on", attributes.pergunteGroup); //$NON-NLS-1$
			context.setVariable("pergunte_off", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// A positive indexOrder takes precedence: an order of 2 with expression "A1_COD" sets only
		// order_by = "2". Zero or a negative order falls back to the expression, which must then
		// be non-null. If that expression is empty, neither variable is set.
		if (attributes.indexOrder > 0) {
			context.setVariable("order_by", Integer.toString(attributes.indexOrder)); //$NON-NLS-1$
		} else if (!attributes.indexExpression.isEmpty()) {
			context.setVariable("order_expression", attributes.indexExpression); //$NON-NLS-1$
		}

		context.setVariable("description", attributes.description); //$NON-NLS-1$

		// AXCADASTRO and GERATXT have no prepare step and get only the common variables set above.
		if (CodeAssistantVO.TemplateType.MBROWSE.equals(attributes.templateType)) {
			prepareMBrowse(context);
		} else if (CodeAssistantVO.TemplateType.WEBSERVICE.equals(attributes.templateType)) {
			prepareWebService(context);
		} else if (CodeAssistantVO.TemplateType.IMPORTATXT.equals(attributes.templateType)) {
			prepareImportaTxt(context);
		} else if (CodeAssistantVO.TemplateType.PROCGENERICO.equals(attributes.templateType)) {
			prepareProcGenerico(context);
		}

		final String[] fullLine = new String[0];
		String result = CodeGeneration.evaluateTemplate(context, template, fullLine);

		return result;
	}

	/**
	 * The empty values work as on-switches wherever a template reads them through
	 * SubtemplateVariableResolver, which expands only when the variable is defined. With a
	 * progress dialog, call_process, proc_regua and inc_proc are defined. Without one, do_process
	 * is always defined and read_loop is added when insertLoop is set.
	 */
	private void prepareProcGenerico(final AdvplTemplateContext context) {
		if (attributes.defineProgressDialog) {
			context.setVariable("call_process", ""); //$NON-NLS-1$
			context.setVariable("proc_regua", ""); //$NON-NLS-1$
			context.setVariable("inc_proc", ""); //$NON-NLS-1$
		} else {
			if (attributes.insertLoop) {
				context.setVariable("read_loop", ""); //$NON-NLS-1$
				context.setVariable("do_process", ""); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				context.setVariable("do_process", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// field_list takes every field in specificFile, selected or not, unlike the web-service
		// and mBrowse field lists.
		if (attributes.showFieldList) {
			List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
			for (SpecificFieldVO field : attributes.specificFile) {
				Map<String, String> map = field.toMap();
				fields.add(map);
			}
			context.setVariable("field_list", fields);
		};
	}

	/**
	 * rec_size adds up the size of every field, selected or not. Fields of size 2 and 8 give
	 * rec_size "10" and buffer_size "10 + len(EOL)", an ADVPL expression evaluated at run time.
	 * The same list goes to leiaute and read_buffer so each can be formatted by its own list
	 * pattern.
	 */
	private void prepareImportaTxt(final AdvplTemplateContext context) {
		List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
		int recSize = 0;

		for (SpecificFieldVO field : attributes.specificFile) {
			fields.add(field.toMap());

			recSize += field.size;
		}

		// textFileType must not be null. DEFINED puts the name in quotes as a literal, PARAMETIZED
		// wraps it in getMv("..."), and any other type inserts txtFilenameExpression unchanged as
		// code.
		if (attributes.textFileType.equals(TextFileType.DEFINED)) {
			context.setVariable("file_txt", String.format("\"%s\"", attributes.txtFilename)); //$NON-NLS-1$
		} else if (attributes.textFileType.equals(TextFileType.PARAMETIZED)) {
			context.setVariable("file_txt", String.format("getMv(\"%s\")", attributes.txtNomeDefPar)); //$NON-NLS-1$
		} else {
			context.setVariable("file_txt", attributes.txtFilenameExpression); //$NON-NLS-1$
		}
		context.setVariable("rec_size", String.valueOf(recSize)); //$NON-NLS-1$
		context.setVariable("eol", attributes.endOfLine); //$NON-NLS-1$
		context.setVariable("buffer_size", String.format("%d + len(EOL)", recSize)); //$NON-NLS-1$
		context.setVariable("leiaute", fields); //$NON-NLS-1$
		context.setVariable("read_buffer", fields); //$NON-NLS-1$
	}

	private void prepareWebService(final AdvplTemplateContext context) {
		List<Map<String, String>> tmpMap;
		List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
		List<Map<String, String>> values = new ArrayList<Map<String, String>>();
		String seekExpression = attributes.indexExpression;

		// Each field name in the seek expression is replaced as a whole word, in list order.
		// Example: alias SA1 and "A1_FILIAL+A1_COD" become
		// xFilial("SA1")+::strc_in:m_strcSA1:A1_COD.
		for (SpecificFieldVO field : attributes.specificFile) {
			if (!field.field.endsWith("FILIAL")) {
				seekExpression = seekExpression.replaceAll("\\b" + Pattern.quote(field.field) + "\\b",
						Matcher.quoteReplacement(String.format("::strc_in:m_strc%s:%s", attributes.alias, field.field)));
			} else {
				seekExpression = seekExpression.replaceAll("\\b" + Pattern.quote(field.field) + "\\b",
						Matcher.quoteReplacement(String.format("xFilial(\"%s\")", attributes.alias)));
			}
		}

		// Fields that do not appear as a whole word in indexExpression leave it unchanged.
		context.setVariable("seek_expression", seekExpression);

		// def_fields, att_fields and att_out_fields share one list of selected fields with
		// web-service types.
		tmpMap = readSpecificFile(attributes.specificFile);
		fields.addAll(tmpMap);
		context.setVariable("def_fields", fields);
		context.setVariable("att_fields", fields);
		context.setVariable("att_out_fields", fields);

		// A routine value of "inclui" defines observation_inclui and an empty inclui_body. Buttons
		// with the same routine overwrite each other's variables, but every button map stays in
		// wsmethod_header.
		for (CadastreButtonsVO button : attributes.cadastreButtons) {
			Map<String, String> map = button.toMap();
			map.put("alias", attributes.alias);
			values.add(map);
			context.setVariable("observation_" + map.get("routine"), map.get("observation"));
			context.setVariable(map.get("routine") + "_body", "");
		}
		context.setVariable("wsmethod_header", values);
	}

	/**
	 * Keeps only selected fields and adds the alias to each. The first letter of the type is
	 * mapped as follows: C and M to string, D to date, L to boolean, N to float; any other letter
	 * keeps the original type. An empty type string throws StringIndexOutOfBoundsException.
	 */
	private List<Map<String, String>> readSpecificFile(List<SpecificFieldVO> specificFile) {

		List<Map<String, String>> tmpMap = new ArrayList<>();

		for (SpecificFieldVO field : specificFile) {
			if (field.selected) {
				Map<String, String> map = field.toMap();
				map.put("alias", attributes.alias);
				String type = map.get("type").substring(0, 1);
				if (type.equals("C")) {
					map.put("type", "string");
				} else if (type.equals("D")) {
					map.put("type", "date");
				} else if (type.equals("L")) {
					map.put("type", "boolean");
				} else if (type.equals("N")) {
					map.put("type", "float");
				} else if (type.equals("M")) {
					map.put("type", "string");
				}
				tmpMap.add(map);
			}
		}

		return tmpMap;
	}

	/**
	 * params collects extra mBrowse arguments in order: aCampos, then cCampo. With both,
	 * mBrowse_params is ",aCampos,cCampo"; with neither, it is left undefined. aCamposInit is "{}"
	 * whenever specificFile has entries, even if none is selected and aCamposList ends up empty.
	 */
	private void prepareMBrowse(AdvplTemplateContext context) {
		final List<String> params = new ArrayList<String>();
		final List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> values = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> legends = new ArrayList<Map<String, String>>();

		if (attributes.specificFile.size() != 0) {
			context.setVariable("aCamposInit", "{}");
			for (SpecificFieldVO field : attributes.specificFile) {
				if (field.selected) {
					fields.add(field.toMap());
				}
			}
			params.add("aCampos");
		} else {
			context.setVariable("aCamposInit", "nil");
		}
		context.setVariable("aCamposList", fields);

		for (CadastreButtonsVO button : attributes.cadastreButtons) {
			values.add(button.toMap());
		}
		context.setVariable("routine", values);

		// An empty differentiator becomes the ADVPL empty-string literal "".
		if (attributes.configDifferentiatorField.isEmpty()) {
			context.setVariable("difField", "\"\"");
		} else {
			context.setVariable("difField", attributes.configDifferentiatorField);
			params.add("cCampo");
		}

		// Keeps only checked legends, in the order legendList's values are returned. The three
		// legend variables are defined only when at least one legend is checked.
		for (LegendVO legend : attributes.legendList.values()) {
			if (legend.checked) {
				legends.add(legend.toMap());
			}
		}

		if (!legends.isEmpty()) {
			context.setVariable("legend_def", legends);
			context.setVariable("legend", legends);
			context.setVariable("legend_function", legends);
		}

		final String joinedParams = join(params, ',');
		if (!joinedParams.isEmpty()) {
			context.setVariable("mBrowse_params", "," + joinedParams);
		}
	}

	/**
	 * Joins the whole list.
	 */
	public String join(List<String> content, char separator) {
		return join(content.toArray(), separator, 0, content.size());
	}

	/**
	 * Returns null for a null array and "" when endIndex is not greater than startIndex. A null
	 * element adds nothing, but its separators stay, so ["a", null, "b"] with ',' gives "a,,b".
	 * The 16 characters per item only size the builder at the start.
	 */
	public String join(final Object[] array, final char separator, final int startIndex, final int endIndex) {
		if (array == null) {
			return null;
		}
		final int noOfItems = endIndex - startIndex;
		if (noOfItems <= 0) {
			return "";
		}
		final StringBuilder buf = new StringBuilder(noOfItems * 16);

		for (int i = startIndex; i < endIndex; i++) {
			if (i > startIndex) {
				buf.append(separator);
			}
			if (array[i] != null) {
				buf.append(array[i]);
			}
		}
		return buf.toString();
	}

	/**
	 * Looks the template up again for the new attributes. Unlike the constructor, it stores
	 * whatever the lookup returns without asserting on it.
	 */
	public void setAttributes(final CodeAssistantVO attributes) {
		this.attributes = attributes;
		this.template = AdvplTemplateManager.getInstance().getCodeTemplate().findTemplateById(getId());
	}

}
