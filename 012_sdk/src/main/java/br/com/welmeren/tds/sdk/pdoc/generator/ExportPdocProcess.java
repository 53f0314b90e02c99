/*
 * Turns documented source files into rendered documentation pages and index links using Velocity
 * templates. doProcess walks the resources list, keeps files whose extension is in the shared
 * source list and whose parse yields doc blocks, renders each through page.vm into a UTF-8 file
 * under a temp-folder layout chosen by the folder flags, and, when an index process is set, hands
 * it links for the page and for each class and function element. The progress monitor ticks once
 * per resource, and the loop stops after the current file once cancellation is seen. Set resources
 * and, if wanted, the index process before calling doProcess. exportForHover renders declarations
 * through pageHover.vm into a single-line string.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityElement;

import java.io.File;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

public class ExportPdocProcess extends ExportPdocAbstractProcess {
	/**
	 * Uppercase extensions that count as source; static, so each new instance replaces the list
	 * shared by all instances.
	 */
	private static List<String> sourceList = null;
	private List<IFile> resources;
	private ExportPdocIndexProcess indexProcess;

	public ExportPdocProcess(IProgressMonitor monitor, String templateName) {
		super(monitor, templateName);
		sourceList = new ArrayList<String>();
		sourceList.add("PRW");
		sourceList.add("PRG"); 
		sourceList.add("PRX");   
		sourceList.add("APW");    
		sourceList.add("PPP");
		sourceList.add("PER");
		sourceList.add("4GL");  
		sourceList.add("TLPP"); 
		resources = new ArrayList<IFile>();
	}

	@Override
	public void doProcess(VelocityEngine ve) throws Exception {

		for (IFile file : resources) {
			monitor.subTask(String.format("Processando %s", file.getProjectRelativePath().toString()));
			// Non-source files produce nothing but still advance the monitor below.
			if (isSourceFile(file)) {
				ProtheusDocSourceFile sourceFile = new ProtheusDocSourceFile(file);
				// Files whose parse finds no doc blocks get no page and no index entries.
				if (sourceFile.hasDocumentation()) {
					File parent = null;
					// Layout with project "P" and template "html": invert plus format gives
					// tmp/P/html, format alone gives tmp/html, project alone gives tmp/P,
					// otherwise tmp itself.
					if (isInvertFolder() && isFolderByFormat()) {
						parent = new File(getTmpFolder(), file.getProject().getName());
						parent = new File(parent, getTemplateName());
					} else if (isFolderByFormat()) {
						parent = new File(getTmpFolder(), getTemplateName());
					} else if (isFolderByProject()) {
						parent = new File(getTmpFolder(), file.getProject().getName());
					} else {
						parent = getTmpFolder();
					}

					// Static template files are copied only when the folder is first created, so
					// once per output root per run.
					if (!parent.exists()) {
						parent.mkdirs();
						copyStaticFiles(getTemplateFolder(), parent);
					}

					// For html and bootstrap, pages go into a subfolder named by the lowercased
					// first letter of the file name, e.g. "MATA010.PRW" into "m".
					if (getTemplateName().equalsIgnoreCase("html") || getTemplateName().equalsIgnoreCase("bootstrap")) {
						String outputFoldername = file.getName().substring(0, 1).toLowerCase();
						parent = new File(parent, outputFoldername);
						if (!parent.exists()) {
							parent.mkdirs();
						}
					}

					// "MATA010.PRW" with output extension "html" becomes "mata010_prw.html"; the
					// dot is replaced so the source extension stays in the name.
					String outputFilename = file.getName().replace(".", "_").concat(".") //$NON-NLS-1$
							.concat(getOutputExtension()).toLowerCase();
					File outputFile = new File(parent, outputFilename);

					// The writer is closed in finally, so a failed template merge still releases
					// the file, and the exception leaves doProcess.
					Writer writer = new FileWriterWithEncoding(outputFile, "UTF-8"); //$NON-NLS-1$
					List<VelocityElement> allList;
					try {
			        Template page = ve.getTemplate("page.vm", "UTF-8");
			        
					// allList is kept for the index step below, which builds anchors from the same
					// elements that were rendered.
					allList = new ProtheusDocModel().getPresentations(sourceFile.getProtheusDocs());
				    VelocityContext context = initializeVelocityContext();
				    context.put("allList", allList);
				    putMarkdown(context);
					page.merge(context, writer);

					} finally {
						writer.close();
					}

					// INDEX
					if (indexProcess != null) {
						// Path relative to the output file's grandparent:
						// tmp/P/html/m/mata010_prw.html gives "m/mata010_prw.html", while
						// tmp/html/mata010_prw.html gives "html/mata010_prw.html".
						String relative = outputFile.getParentFile().getParentFile().toURI()
								.relativize(outputFile.toURI()).getPath();

						PDocIndex link = new PDocIndex(file.getProject().getName(), file.getName(), relative);
						indexProcess.addProgram(link);

						for (VelocityElement element : allList) {
							if (element.getType().equals("class")) { 
								// Anchor example: "m/mata010_prw.html#class:MyClass"; the fragment
								// prefix separates class and function targets within one page.
								String anchor = new StringBuilder(relative).append("#class:").append(element.getIdentifier()).toString();
								link = new PDocIndex(file.getProject().getName(), element.getIdentifier(), anchor);
								indexProcess.addClass(link);
							} 
							if (element.getType().equals("function")) { 
								String anchor = new StringBuilder(relative).append("#function:").append(element.getIdentifier()).toString();
								link = new PDocIndex(file.getProject().getName(), element.getIdentifier(), anchor);
								indexProcess.addFunction(link);
							} 
						}
					}
				}
			}

			if (getMonitor().isCanceled()) {
				break;
			}

			getMonitor().worked(1);
		}

	}

	/**
	 * Files with no extension are never sources; uppercasing makes the check case-insensitive, so
	 * "prw" matches "PRW".
	 */
	private boolean isSourceFile(IFile file) {
		String extension = file.getFileExtension();
		if (extension == null) {
			return false;
		}
		String ext = extension.toUpperCase();
		return sourceList.contains(ext);
 	}

	
	/**
	 * Only the markdown template receives heading markers as context variables.
	 */
	private void putMarkdown(VelocityContext context) {
		if (getTemplateName().equalsIgnoreCase("markdown")) {
			context.put("h5", "#####");
			context.put("h6", "######");			
		}
	}

	/**
	 * Exceptions from template setup or rendering are printed and not rethrown; the returned text
	 * is whatever the writer holds at that point.
	 */
	public String exportForHover(List<SdkDocDeclaration> functions) {
		Writer writer = new StringWriter();
		VelocityEngine ve = null;
		try {
			loadTemplates();
			ve = initializeVelocity();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
	        Template page = ve.getTemplate("pageHover.vm", "UTF-8");
			List<VelocityElement> allList = new ProtheusDocModel().getPresentations(functions);
		    VelocityContext context = initializeVelocityContext();
		    context.put("allList", allList);
			page.merge(context, writer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String content = writer.toString();		
		// Newlines and tabs are stripped so the hover text comes back as one line.
		content = content.replaceAll("\n",  "").replace("\t", "").replace("\n\t", "");
		return content;
	}

	public ExportPdocIndexProcess getIndexProcess() {
		return indexProcess;
	}

	/**
	 * Leave null to render pages without collecting index links.
	 */
	public void setIndexProcess(ExportPdocIndexProcess indexProcess) {
		this.indexProcess = indexProcess;
	}

	public List<IFile> getResources() {
		return resources;
	}

	public void setResources(List<IFile> resources) {
		this.resources = resources;
	}
}
