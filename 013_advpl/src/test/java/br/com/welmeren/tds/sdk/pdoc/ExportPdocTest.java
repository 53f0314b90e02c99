/*
 * Renders ProtheusDoc pages and the HTML index from the bundle's Velocity templates, which are
 * copied out of test resources into new temporary folders. Page tests parse a source with the
 * parser test's helper and pass its ProtheusDoc list to exportForHover, then look for fragments in
 * the returned text. Index tests register PDocIndex entries (project, name, link) on
 * ExportPdocIndexProcess, run call, and read the files it writes into the output folder.
 */
package br.com.welmeren.tds.sdk.pdoc;

import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParserTest;
import br.com.welmeren.tds.sdk.pdoc.generator.ExportPdocIndexProcess;
import br.com.welmeren.tds.sdk.pdoc.generator.ExportPdocProcess;
import br.com.welmeren.tds.sdk.pdoc.generator.PDocIndex;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.junit.Test;

/**
 * ProtheusDoc export through the bundle's templates. The page of a whole source needs a workspace
 * file (the running product); here the pages are rendered from the parsed documentation.
 */
public class ExportPdocTest {

	/**
	 * Each call makes a new temporary folder, so tests never share templates; html's pageHover.vm
	 * keeps its name, and only page.vm is renamed.
	 */
	private static File templates(final String format, final String... names) throws Exception {
		final File folder = Files.createTempDirectory(format).toFile();
		for (final String name : names) {
			// Resources are read from /pdoc/<format>/<name> on the test classpath; a missing one
			// gives a null stream, and Files.copy then throws.
			try (InputStream in = ExportPdocTest.class.getResourceAsStream("/pdoc/" + format + "/" + name)) {
				// the markdown page is rendered as the hover page, the one form without a workspace file
				Files.copy(in, new File(folder, name.equals("page.vm") ? "pageHover.vm" : name).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return folder;
	}

	private static String export(final String format, final String page) throws Exception {
		// Without a source argument, the shared sample with the documented Soma function is
		// exported.
		return export(format, page, AdvplSourceParserTest.SOURCE);
	}

	private static String export(final String format, final String page, final String source) throws Exception {
		// The process uses the given format, and its template path is a folder holding the page
		// template plus macro.vm.
		final ExportPdocProcess process = new ExportPdocProcess(new NullProgressMonitor(), format);
		process.setTemplatePathAsString(templates(format, page, "macro.vm").getAbsolutePath());
		return process.exportForHover(AdvplSourceParserTest.parse(source, new ProblemCollector()).getProtheusDocs());
	}

	@Test
	public void markdownAndHtmlWithIndex() throws Exception {
		// Markdown must show the name in backticks, the description, a parameter table row, the
		// menu, and the owner under a label written with an HTML entity.
		final String markdown = export("markdown", "page.vm");
		assertTrue(markdown, markdown.contains("`Soma`") && markdown.contains("Soma dois valores")
				&& markdown.contains("| nA | numeric |") && markdown.contains("**Menu**: Cadastros")
				&& markdown.contains("**Respons&aacute;vel**: Equipe"));

		// The HTML page gives each function an anchor of the form function:<name>, which the index
		// links point at.
		final String html = export("html", "pageHover.vm");
		assertTrue(html, html.contains("<a id=\"function:Soma\"></a>") && html.contains("<td>nA</td>"));

		// Programs and functions are registered as PDocIndex entries; call writes content.html,
		// content.data and index.html into the output folder.
		final ExportPdocIndexProcess index = new ExportPdocIndexProcess(new NullProgressMonitor(), "html");
		index.setTemplatePathAsString(
				templates("html", "content.vm", "content_data.vm", "index.vm", "macro.vm").getAbsolutePath());
		final File output = Files.createTempDirectory("out").toFile();
		index.setOutputFolder(output);
		index.addProgram(new PDocIndex("proj", "teste.prw", "t/teste_prw.html"));
		index.addFunction(new PDocIndex("proj", "Soma", "t/teste_prw.html#function:Soma"));
		index.call();
		final String content = new String(Files.readAllBytes(new File(output, "content.html").toPath()), "UTF-8");
		assertTrue(content, content.contains("<a href=\"t/teste_prw.html#function:Soma\">Soma</a>"));
		final List<String> data = Files.readAllLines(new File(output, "content.data").toPath());
		// Each content.data line is KIND=project|link|name.
		assertTrue(data.toString(), data.contains("FUNCTION=proj|t/teste_prw.html#function:Soma|Soma"));
		assertTrue(new File(output, "index.html").exists());
	}

	@Test
	public void descriptionsKeepTheirCommas() throws Exception {
		// The @param line splits on its first two commas only, so the rest of the description
		// keeps its commas; the @return type loses its comma while the text after it keeps its
		// own.
		final String markdown = export("markdown", "page.vm", "/*/{Protheus.doc} Dobro\nDobra um valor\n@type function\n"
				+ "@param nA, numeric, valor a dobrar, inteiro ou decimal\n@return numeric, o dobro, sem arredondar\n/*/\n"
				+ "User Function Dobro(nA)\nReturn nA * 2\n");
		assertTrue(markdown, markdown.contains("valor a dobrar, inteiro ou decimal |"));
		assertTrue(markdown, markdown.contains("**Retorno**: numeric o dobro, sem arredondar"));
	}

	@Test
	public void aOneCharacterValueIsExported() throws Exception {
		// A description of just U must still come out as a paragraph.
		final String html = export("html", "pageHover.vm",
				"/*/{Protheus.doc} Um\nU\n@type function\n/*/\nUser Function Um()\nReturn 1\n");
		assertTrue(html, html.contains("<p>U</p>"));
	}

	@Test
	public void indexGoesIntoAFormatFolderAnotherProjectWasExportedTo() throws Exception {
		// The output is seeded with another project's html page and a content.data line, as an
		// earlier export into output/html would leave them.
		final File output = Files.createTempDirectory("out").toFile();
		final File html = new File(output, "html");
		new File(html, "o").mkdirs();
		Files.write(new File(html, "o/outro_prw.html").toPath(), new byte[0]);
		Files.write(new File(html, "content.data").toPath(), "PROGRAM=outro|o/outro_prw.html|outro.prw\n".getBytes("UTF-8"));

		final ExportPdocIndexProcess index = new ExportPdocIndexProcess(new NullProgressMonitor(), "html");
		index.setTemplatePathAsString(
				templates("html", "content.vm", "content_data.vm", "index.vm", "macro.vm").getAbsolutePath());
		index.setOutputFolder(output);
		// With folderByFormat set, files go into output/html, the folder that already holds the
		// other project's files.
		index.setFolderByFormat(true);
		index.addProgram(new PDocIndex("proj", "teste.prw", "t/teste_prw.html"));
		index.addProgram(new PDocIndex("ajuda", "ajuda.prw", "a/ajuda_prw.html"));
		index.call();
		assertTrue(new File(html, "content.html").exists() && new File(html, "index.html").exists());
	}
}
