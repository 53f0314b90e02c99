/*
 * Loads every template from templates/advpl-templates.xml once per class, keyed by id, and checks
 * them three ways. First, the function template resolves through FunctionTemplateSupport. Second,
 * every pattern passes context validation and names only existing sub-templates. Third, a list
 * variable in the mBrowse template expands from context values.
 */
package br.com.welmeren.tds.sdk.advpl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.sdk.advpl.internal.support.FunctionTemplateSupport;
import br.com.welmeren.tds.sdk.advpl.internal.vo.FunctionVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.templates.AdvplTemplateContext;
import br.com.welmeren.tds.sdk.advpl.ui.internal.templates.AdvplTemplateContextType;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.jface.text.templates.persistence.TemplateReaderWriter;
import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("deprecation")
public class AdvplTemplatesTest {

	private static final Map<String, Template> TEMPLATES = new HashMap<String, Template>();

	@BeforeClass
	public static void readTemplates() throws Exception {
		// The path is relative to the working directory, so these tests must run from the plug-in
		// project's root.
		try (InputStream in = new FileInputStream("templates/advpl-templates.xml")) {
			for (TemplatePersistenceData data : new TemplateReaderWriter().read(in, null)) {
				TEMPLATES.put(data.getId(), data.getTemplate());
			}
		}
	}

	@Test
	public void functionWizardFillsTheTemplate() {
		final FunctionVO function = new FunctionVO();
		function.setName("Soma");
		// Each parameter is an array of type, name and default value. These appear in the expected
		// ParamType line as numeric, nA and 0.
		function.getParameters().add(new Object[] { "numeric", "nA", "0" });
		final String source = new FunctionTemplateSupport(function,
				TEMPLATES.get("br.com.welmeren.tds.sdk.advpl.ui.function.new").getPattern(),
				TEMPLATES.get("br.com.welmeren.tds.sdk.advpl.ui.variable.validation").getPattern()).resolve();
		assertTrue(source, source.contains("User Function Soma(nA)"));
		assertTrue(source, source.contains("ParamType 0 Var nA As numeric default 0"));
	}

	/** The template store drops a template whose pattern does not parse, and a missing sub-template fails generation. */
	@Test
	public void everyTemplateParsesAndItsSubtemplatesExist() throws Exception {
		// Captures the id inside template('...'); for example, template('x.y') yields x.y, which
		// must then be a key of TEMPLATES.
		final Pattern subtemplate = Pattern.compile("template\\('([^']+)'");
		for (Template template : TEMPLATES.values()) {
			// validate throws on a pattern that does not parse, which fails the test for that
			// template.
			new AdvplTemplateContextType(template.getContextTypeId()).validate(template.getPattern());
			final Matcher matcher = subtemplate.matcher(template.getPattern());
			while (matcher.find()) {
				assertTrue(template.getName() + " -> " + matcher.group(1), TEMPLATES.containsKey(matcher.group(1)));
			}
		}
		// Pins the template count, so adding a template to the XML or removing one requires
		// updating this number.
		assertEquals(42, TEMPLATES.size());
	}

	/** The generators fill list variables (the mBrowse routines) through the AdvPL context's list values. */
	@Test
	public void wizardListVariableTakesTheContextValues() throws Exception {
		String line = null;
		// Keeps the last line of the pattern that contains routine:list(, trimmed, and only that
		// line is evaluated below.
		for (String candidate : TEMPLATES.get("br.com.welmeren.tds.sdk.advpl.ui.cadastre.defaultFile.defaultIndex.mBrowse")
				.getPattern().split("\n")) {
			if (candidate.contains("routine:list(")) {
				line = candidate.trim();
			}
		}
		final AdvplTemplateContext context = new AdvplTemplateContext(
				new AdvplTemplateContextType(AdvplTemplateContextType.WIZARD_TYPE));
		final Map<String, String> include = new HashMap<String, String>();
		include.put("title", "Incluir");
		include.put("routine", "AxInclui");
		include.put("type", "3");
		final Map<String, String> delete = new HashMap<String, String>();
		delete.put("title", "Excluir");
		delete.put("routine", "AxDeleta");
		delete.put("type", "5");
		final List<Map<String, String>> routines = Arrays.asList(include, delete);
		// List order becomes element order: Incluir with type 3 comes before Excluir with type 5,
		// each rendered as {title, routine, 0, type}.
		context.setVariable("routine", routines);

		final String source = context
				.evaluate(new Template("t", "", AdvplTemplateContextType.WIZARD_TYPE, line, false)).getString();
		assertEquals("Private aRotina := {{\"Incluir\", \"AxInclui\", 0, 3}, {\"Excluir\", \"AxDeleta\", 0, 5}}", source);
	}
}
