/*
 * Checks that the function documentation template in the templates XML file, once its variables
 * are filled in, gives text the 4GL parser accepts and attaches to the function that follows it.
 * The test reads the template file from the working directory and picks the template by name. It
 * replaces each placeholder with a fixed value, adds a one-parameter function after the block and
 * parses the whole source. It then asserts that there are no problems and exactly one
 * documentation block, bound to that function.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.fourgl.parser.source.FourglSourceParser;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.ui.internal.templates.FourglTemplateContextType;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.dltk.compiler.problem.IProblem;
import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.jface.text.templates.persistence.TemplateReaderWriter;
import org.junit.Test;

/** The "Add ProtheusDoc" action of the 4GL editor inserts the template named pdoc_function above a function. */
public class PdocTemplateTest {

	@Test
	public void functionTemplateIsA4glProtheusDocOfTheFunction() throws Exception {
		// Gives the activator a preference store held in memory before any template or parser code
		// runs.
		new SdkActivator().setPreferenceStore(new PreferenceStore());
		Template pdoc = null;
		try (InputStream in = new FileInputStream("templates/fourgl-templates.xml")) {
			// The loop does not stop at the first match, so if several templates share the name,
			// the last one read wins.
			for (TemplatePersistenceData data : new TemplateReaderWriter().read(in, null)) {
				if ("pdoc_function".equals(data.getTemplate().getName())) {
					pdoc = data.getTemplate();
				}
			}
		}
		assertNotNull(pdoc);
		// The template must belong to the snippet context type; this is checked before its pattern
		// is used.
		assertEquals(FourglTemplateContextType.SNIPPET_TYPE, pdoc.getContextTypeId());

		// Filled as the documentation context fills it for a function with one parameter.
		final String block = pdoc.getPattern().replace("${function_method_class_name}", "soma")
				.replace("${cursor}", "Soma dois valores").replace("${author}", "Dev")
				.replace("${date}", "01/01/2024").replace("${version}", "12")
				.replace("${parametersSection}", "@param l_a, integer, primeiro");
		// The filled block sits directly above the function, which is where the parser must find
		// it to attach it.
		final String source = block + "\nFUNCTION soma(l_a)\n  DEFINE l_a INTEGER\n  RETURN l_a\nEND FUNCTION\n";
		final ProblemCollector problems = new ProblemCollector();
		final FourglModuleDeclaration module = (FourglModuleDeclaration) new FourglSourceParser().parse(source,
				"soma.4gl", problems);

		// Comparing with an empty list makes a failure print every problem the parser collected.
		assertEquals(new ArrayList<IProblem>(), problems.getProblems());
		final Object soma = module.getFunctionList().get(0);
		assertEquals(1, module.getProtheusDocs().size());
		// assertSame requires the block to point at the very function object held in the module's
		// function list, not an equal copy.
		assertSame(soma, module.getProtheusDocs().get(0).getElement());
		assertEquals("Dev", module.getProtheusDocs().get(0).getAuthor().getValue());
	}
}
