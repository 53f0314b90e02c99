/*
 * Builds the table-of-contents and start pages for HTML-style PDoc output. Entries are registered
 * per project through the add methods. For each project, doProcess picks a folder under the
 * temporary folder and merges entries from a content.data found in the output folder. It then
 * sorts the lists by name and renders content.vm, content_data.vm and index.vm into content.html,
 * content.data and index.html. The content.data written here has the same name loadContentData
 * reads on a later export.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Processo de geração dos índices (conteúdo e página inicial) da documentação
 * PDoc.
 */
public class ExportPdocIndexProcess extends ExportPdocAbstractProcess {

	/**
	 * Each map is keyed by project name and is filled both by the add methods and by
	 * loadContentData.
	 */
	protected final HashMap<String, List<PDocIndex>> programList = new HashMap<>();

	protected final HashMap<String, List<PDocIndex>> functionList = new HashMap<>();

	protected final HashMap<String, List<PDocIndex>> classList = new HashMap<>();

	public ExportPdocIndexProcess(IProgressMonitor monitor, String templateName) {
		super(monitor, templateName);
	}

	@Override
	public void doProcess(VelocityEngine ve) throws Exception {
		// The loop iterates over a copy of the program keys because loadContentData may add
		// project keys while it runs. Projects that have only functions or classes get no pages
		// here.
		for (String project : new ArrayList<>(programList.keySet())) {
			File parent = null;

			// Invert plus by-format gives tmp/<project>/<template>, by-format alone gives
			// tmp/<template>, by-project gives tmp/<project>, and otherwise tmp itself is used.
			// Invert without by-format falls to the by-project case.
			if (isInvertFolder() == true && isFolderByFormat() == true) {
				parent = new File(getTmpFolder(), project);
				parent = new File(parent, getTemplateName());
			} else if (isFolderByFormat() == true) {
				parent = new File(getTmpFolder(), getTemplateName());
			} else if (isFolderByProject() == true) {
				parent = new File(getTmpFolder(), project);
			} else {
				parent = getTmpFolder();
			}

			if (!parent.exists()) {
				parent.mkdirs();
			}

			loadContentData(getOutputFolder(), parent);

			String outputFilename = "content.html";
			File outputFile = new File(parent, outputFilename);

			if (programList.containsKey(project)) {
				Collections.sort(programList.get(project), PDocIndex.NameComparator);
			}
			if (functionList.containsKey(project)) {
				Collections.sort(functionList.get(project), PDocIndex.NameComparator);
			}
			if (classList.containsKey(project)) {
				Collections.sort(classList.get(project), PDocIndex.NameComparator);
			}

			// Each page gets a fresh context; index.html receives only the shared date, year and
			// generator values.
			Template page = ve.getTemplate("content.vm", "UTF-8");
			VelocityContext context = initializeVelocityContext();
			context.put("programList", this.programList.get(project));
			context.put("functionList", this.functionList.get(project));
			context.put("classList", this.classList.get(project));
			try (Writer writer = new FileWriterWithEncoding(outputFile, "UTF-8")) {
				page.merge(context, writer);
			}

			outputFilename = "content.data";
			outputFile = new File(parent, outputFilename);

			page = ve.getTemplate("content_data.vm", "UTF-8");
			context = initializeVelocityContext();
			context.put("programList", this.programList.get(project));
			context.put("functionList", this.functionList.get(project));
			context.put("classList", this.classList.get(project));
			try (Writer writer = new FileWriterWithEncoding(outputFile, "UTF-8")) {
				page.merge(context, writer);
			}

			outputFilename = "index.html";
			outputFile = new File(parent, outputFilename);

			page = ve.getTemplate("index.vm", "UTF-8");
			context = initializeVelocityContext();
			try (Writer writer = new FileWriterWithEncoding(outputFile, "UTF-8")) {
				page.merge(context, writer);
			}

			getMonitor().worked(1);
		}
	}

	/**
	 * Looks for content.data in the output folder under the last path segment of parent and merges
	 * its entries into the maps. For example, parent tmp/proj/html gives output/html.
	 */
	private void loadContentData(File outputFolder, File parent) {
		File parentFile = parent.getParentFile();
		String dest = parent.getAbsolutePath().replace(parentFile.getAbsolutePath(), "");
		File target = new File(outputFolder, dest);

		File contentFile = new File(target, "content.data");
		if (contentFile.exists()) {
			try {
				List<String> content = Files.readAllLines(contentFile.toPath(), Charset.forName("UTF8"));
				for (String line : content) {
					if (line.trim().isEmpty() || line.startsWith("#")) {
						continue;
					}
					// Lines have the form KIND=project|anchor|name. A line without exactly one
					// '=', or with a kind other than PROGRAM, FUNCTION or CLASS, is ignored; blank
					// lines and lines starting with # are skipped above.
					String[] parts = line.split("=");
					if (parts.length == 2) {
						HashMap<String, List<PDocIndex>> targetList = null;
						if (parts[0].equals("PROGRAM")) {
							targetList = programList;
						} else if (parts[0].equals("FUNCTION")) {
							targetList = functionList;
						} else if (parts[0].equals("CLASS")) {
							targetList = classList;
						}

						if (targetList != null) {
							String[] data = parts[1].split("\\|");
							List<PDocIndex> list;

							if (targetList.containsKey(data[0])) {
								list = targetList.get(data[0]);
							} else {
								list = new ArrayList<>();
								targetList.put(data[0], list);
							}

							// An anchor already listed for that project is not added again.
							boolean found = false;
							for (PDocIndex index : list) {
								if (index.getAnchor().equals(data[1])) {
									found = true;
									break;
								}
							}

							if (!found) {
								// The part before '#' names the page, and the entry is kept only
								// if that page exists under target. For example, "prog.html#main"
								// needs target/prog.html.
								String[] anchor = data[1].split("#");
								File file = new File(target, anchor[0]);
								if (file.exists()) {
									list.add(new PDocIndex(data[0], data[2], data[1]));
								}
							}

						}
					}

				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends without checking for duplicates and creates the list for a new project on first use;
	 * addFunction and addClass follow the same scheme.
	 */
	public void addProgram(PDocIndex link) {
		List<PDocIndex> list;
		String project = link.getProject();

		if (programList.containsKey(project)) {
			list = programList.get(project);
		} else {
			list = new ArrayList<>();
			programList.put(project, list);
		}
		list.add(link);

	}

	public void addFunction(PDocIndex link) {
		List<PDocIndex> list;
		String project = link.getProject();

		if (functionList.containsKey(project)) {
			list = functionList.get(project);
		} else {
			list = new ArrayList<>();
			functionList.put(project, list);
		}
		list.add(link);
	}

	public void addClass(PDocIndex link) {
		List<PDocIndex> list;
		String project = link.getProject();

		if (classList.containsKey(project)) {
			list = classList.get(project);
		} else {
			list = new ArrayList<>();
			classList.put(project, list);
		}
		list.add(link);
	}

}
