/*
 * Reads the 4GL template file from disk and indexes its templates by id, as the new-file wizard
 * looks them up. For the new-source and new-form templates it checks the context type id, resolves
 * the pattern with a FunctionVO whose only set value is the database name FORMONLY, and parses the
 * result with FourglSourceParser, expecting no problems. Each template is parsed under a file name
 * that picks the matching parser: a .4gl name for code, .per for forms.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.fourgl.parser.source.FourglSourceParser;
import br.com.welmeren.tds.sdk.fourgl.support.NewFileTemplateSupport;
import br.com.welmeren.tds.sdk.fourgl.vo.FunctionVO;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.jface.text.templates.persistence.TemplateReaderWriter;
import org.junit.Test;

/** The templates the new-file wizard looks up by id, filled as the wizard does. */
public class NewFileTemplatesTest {

	@Test
	public void newSourceAndFormTemplatesResolveToValidSources() throws Exception {
		new SdkActivator().setPreferenceStore(new PreferenceStore());
		final Map<String, TemplatePersistenceData> byId = new HashMap<String, TemplatePersistenceData>();
		// The relative path is resolved from the working directory, so the test must run with the
		// bundle root as its working directory.
		try (InputStream in = new FileInputStream("templates/fourgl-templates.xml")) {
			for (TemplatePersistenceData data : new TemplateReaderWriter().read(in, null)) {
				// A later template with the same id replaces an earlier one.
				byId.put(data.getId(), data);
			}
		}
		final FunctionVO vo = new FunctionVO();
		// The only value set; both resolved texts must begin with DATABASE FORMONLY.
		vo.setDatabaseName("FORMONLY");
		checkTemplate(byId.get("br.com.welmeren.tds.sdk.fourgl.ui.source.new"), "fourgl_code", vo, "novo.4gl");
		checkTemplate(byId.get("br.com.welmeren.tds.sdk.fourgl.ui.display.new"), "fourgl_display", vo, ".per");
	}

	private static void checkTemplate(final TemplatePersistenceData data, final String context, final FunctionVO vo,
			final String fileName) {
		// A template id not in the file gives null here and the test fails with a
		// NullPointerException.
		assertEquals(context, data.getTemplate().getContextTypeId());
		final String text = new NewFileTemplateSupport(vo, data.getTemplate().getPattern()).resolve();
		assertTrue(text, text.startsWith("DATABASE FORMONLY\n"));
		final ProblemCollector problems = new ProblemCollector();
		// Any problem the parser finds in the resolved text fails the test, so the templates must
		// stay valid sources.
		new FourglSourceParser().parse(text, fileName, problems);
		assertEquals(0, problems.getProblems().size());
	}
}
