/*
 * Base for PDoc export steps run as a Callable. call checks the output folder, creates a fresh
 * temporary folder, resolves the template folder and builds a Velocity engine over it. It then
 * hands that engine to the subclass's doProcess, which writes its pages into the temporary folder.
 * Afterwards the temporary tree is copied into the output folder and deleted. Callers configure
 * the instance through its setters before call, and subclasses read the layout flags and temporary
 * folder through the getters.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import br.com.welmeren.tds.sdk.Messages;
import br.com.welmeren.tds.sdk.SdkActivator;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.FileResourceLoader;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

/**
 * Classe abstrata de processo de criação de documentação PDoc. Deve ser base
 * de todos os processos de geração de documentação.
 */
public abstract class ExportPdocAbstractProcess implements Callable<IStatus> {

	private String templateName;

	/**
	 * When non-empty, loadTemplates uses this path as the template folder instead of the bundled
	 * pdoc templates.
	 */
	private String templatePathAsString;

	protected IProgressMonitor monitor;

	private File templateFolder;

	private File outputFolder;

	private boolean folderByFormat;

	private boolean invertFolder;

	private boolean folderByProject;

	private boolean overwrite;

	private File tmpFolder;

	private String outputExtension;

	public ExportPdocAbstractProcess(IProgressMonitor monitor, String templateName) {
		this.monitor = monitor;
		this.templateName = templateName;
	}

	@Override
	public IStatus call() throws Exception {
		IStatus status = Status.OK_STATUS;

		// A null output folder is allowed: rendering still runs, but nothing is copied out.
		if (outputFolder != null && !outputFolder.isDirectory()) {
			throw new Exception(String.format(Messages.ExportPdocAbstractProcess_0, outputFolder.getAbsolutePath()));
		}

		monitor.subTask(String.format(Messages.ExportPdocAbstractProcess_1, templateName));

		// createTempFile reserves a unique name, and deleting that file and making a directory
		// with the same name gives a private working folder.
		tmpFolder = File.createTempFile("pdoc", "");
		tmpFolder.delete();
		tmpFolder.mkdir();

		// Order matters here, because initializeVelocity reads templateFolder, which loadTemplates
		// sets.
		loadTemplates();
		VelocityEngine ve = initializeVelocity();
		doProcess(ve);

		// On cancel, or without an output folder, both the copy and the deletion of the temporary
		// folder are skipped.
		if (monitor.isCanceled() || outputFolder == null) {
			return status;
		}

		copyFiles(tmpFolder.listFiles(), outputFolder);
		deleteRecursively(tmpFolder);

		return status;
	}

	protected abstract void doProcess(VelocityEngine ve) throws Exception;

	protected void copyStaticFiles(File srcFolder, File targetFolder) throws IOException {
		List<File> staticFiles = new ArrayList<File>();
		// Accepts every directory and every file except those whose name ends in .vm in any letter
		// case, so templates stay behind while the other files are copied.
		FileFilter filter = new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				if (!pathname.isDirectory() && pathname.getName().toLowerCase().endsWith(".vm")) {
					return false;
				}
				return true;
			}
		};

		for (File file : srcFolder.listFiles(filter)) {
			if (file.isDirectory()) {
				File parent = file.getParentFile();
				// Removing the parent path leaves a separator plus the folder's own name, e.g.
				// "/css". new File(targetFolder, ...) places that under targetFolder, so the tree
				// is mirrored level by level.
				String dest = file.getAbsolutePath().replace(parent.getAbsolutePath(), "");
				copyStaticFiles(file, new File(targetFolder, dest));
			} else {
				staticFiles.add(file);
			}
		}
		File[] staticArray = staticFiles.toArray(new File[staticFiles.size()]);
		copyFiles(staticArray, targetFolder);
	}

	private void copyFiles(File[] files, File output) throws IOException {
		if (!output.exists()) {
			output.mkdirs();
		}

		for (File src : files) {
			File parent = src.getParentFile();
			String dest = src.getAbsolutePath().replace(parent.getAbsolutePath(), "");
			File target = new File(output, dest);

			if (src.isDirectory()) {
				copyFiles(src.listFiles(), target);
			} else {
				// An existing target is replaced only when overwrite is on; otherwise the earlier
				// copy is kept and the source is skipped.
				if (target.exists()) {
					if (isOverwrite()) {
						target.delete();
						Files.copy(src, target);
					}
				} else {
					Files.copy(src, target);
				}
			}
		}
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory; for a plain
	 * file listFiles returns null and only the file is removed.
	 */
	private void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	protected VelocityEngine initializeVelocity() throws Exception {
		VelocityEngine ve = new VelocityEngine();

		Properties p = new Properties();
		// Templates are read from templateFolder with caching off and a check interval of 0.
		// macro.vm from that folder is loaded as the macro library and reloaded when it changes.
		p.setProperty(RuntimeConstants.RESOURCE_LOADER, "file");
		p.setProperty("file.resource.loader.class", FileResourceLoader.class.getName());
		p.setProperty("file.resource.loader.path", templateFolder.getAbsolutePath());
		p.setProperty("file.resource.loader.cache", "false");
		p.setProperty("file.resource.loader.modificationCheckInterval", "0");
		p.setProperty(RuntimeConstants.VM_LIBRARY, "macro.vm");
		p.setProperty(RuntimeConstants.VM_LIBRARY_AUTORELOAD, "true");
		ve.init(p);

		return ve;
	}

	protected void loadTemplates() throws IOException, URISyntaxException {
		// An explicit template path wins; otherwise the templates come from the plug-in bundle
		// under pdoc/<templateName>.
		if (this.templatePathAsString != null && !this.templatePathAsString.isEmpty()) {
			templateFolder = new File(this.templatePathAsString);
		} else {
			Bundle bundle = SdkActivator.getDefault().getBundle();
			URL url = bundle.getEntry("pdoc/" + templateName);
			// toFileURL yields a file: URL on disk. Its path is re-wrapped with the three-argument
			// URI constructor, which escapes characters such as spaces so that new File(URI)
			// accepts it.
			URL folder = FileLocator.toFileURL(url);
			URI resolved = new URI(folder.getProtocol(), folder.getPath(), null);
			templateFolder = new File(resolved);
		}
	}

	public boolean isOverwrite() {
		return overwrite;
	}

	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public File getOutputFolder() {
		return outputFolder;
	}

	public void setOutputFolder(File outputFolder) {
		this.outputFolder = outputFolder;
	}

	public File getTmpFolder() {
		return tmpFolder;
	}

	public void setTmpFolder(File tmpFolder) {
		this.tmpFolder = tmpFolder;
	}

	public boolean isFolderByFormat() {
		return folderByFormat;
	}

	public void setFolderByFormat(boolean folderByFormat) {
		this.folderByFormat = folderByFormat;
	}

	public boolean isInvertFolder() {
		return invertFolder;
	}

	public void setInvertFolder(boolean invertFolder) {
		this.invertFolder = invertFolder;
	}

	public boolean isFolderByProject() {
		return folderByProject;
	}

	public void setFolderByProject(boolean folderByProject) {
		this.folderByProject = folderByProject;
	}

	public String getTemplateName() {
		return this.templateName;
	}

	public IProgressMonitor getMonitor() {
		return this.monitor;
	}

	public File getTemplateFolder() {
		return this.templateFolder;
	}

	/**
	 * Every template gets these shared values: the current date and time as dd/MM/yyyy HH:mm:ss,
	 * the year, and a generator string.
	 */
	protected VelocityContext initializeVelocityContext() {
		VelocityContext context = new VelocityContext();

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		context.put("pdoc_date", sdf.format(Calendar.getInstance().getTime()));
		context.put("pdoc_year", Calendar.getInstance().get(Calendar.YEAR));

		IProduct product = Platform.getProduct();
		// Without a running product the empty version (0.0.0, empty qualifier) is used, so the
		// generator text is still formatted.
		Version version = product != null ? product.getDefiningBundle().getVersion() : Version.emptyVersion;
		context.put("pdoc_generator",
		        String.format(Messages.ExportPdocAbstractProcess_12, version.getMajor(), version.getMinor(),
		                version.getMicro(), version.getQualifier()));

		return context;
	}

	public String getOutputExtension() {
		return this.outputExtension;
	}

	public void setOutputExtension(String outputExtension) {
		this.outputExtension = outputExtension;
	}

	public void setTemplatePathAsString(String templatePath) {
		this.templatePathAsString = templatePath;
	}
}
