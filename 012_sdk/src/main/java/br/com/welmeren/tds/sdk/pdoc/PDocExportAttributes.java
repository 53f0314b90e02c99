/*
 * Holds the settings for one documentation export: which output formats are chosen, how output
 * folders are arranged, whether existing output is overwritten, the template name, the destination
 * path and the resources to export. By default only the Bootstrap format, folder-by-format and
 * folder-by-project are on, and every other flag is off. Nothing here checks that the flags agree
 * with each other; callers set them through the setters and read them back through the getters.
 */
package br.com.welmeren.tds.sdk.pdoc;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class PDocExportAttributes {
	/**
	 * Created empty in the constructor and never reassigned, so getResourceList never returns
	 * null. The getter hands out this live list, so anything added through it skips the duplicate
	 * check in addResource.
	 */
	private List<IResource> resourceList;
	private boolean markupFormat = false;
	private boolean markdownFormat = false;
	private boolean markdownConcluenceFormat = false;
	private boolean boostrapFormat = true;
	private boolean htmlFormat = false;
	private boolean helpFormat = false;
	private boolean customFormat = false;
	private boolean folderByFormat = true;
	private boolean folderByProject = true;
	private boolean invertFolder = false;
	private boolean overwrite = false;
	/**
	 * Starts as an empty string, not null, so callers can call string methods on it without a null
	 * check until someone sets null.
	 */
	private String templateName = "";
	/**
	 * Stays null until a setter runs, and the String overload sets it back to null for null or
	 * empty input.
	 */
	private IPath outputPath;
	
	private String templatePathAsString = null;

	public PDocExportAttributes() {
		this.resourceList = new ArrayList<IResource>();
	}

	public final boolean isMarkdownFormat() {
		return markdownFormat;
	}

	public final void setMarkdownFormat(boolean markdownFormat) {
		this.markdownFormat = markdownFormat;
	}

	public final void setMarkupFormat(boolean markupFormat) {
		this.markupFormat = markupFormat;
	}

	public final boolean isMarkupFormat() {
		return markupFormat;
	}

	public final boolean isMarkdownConfluenceFormat() {
		return markdownConcluenceFormat;
	}

	public final void setMarkdownConfluenceFormat(boolean markdownConcluenceFormat) {
		this.markdownConcluenceFormat = markdownConcluenceFormat;
	}

	public final boolean isBootstrapFormat() {
		return boostrapFormat;
	}

	public final void setBootstrapFormat(boolean bootstrapFormat) {
		this.boostrapFormat = bootstrapFormat;
	}

	public boolean isCustomFormat() {
		return customFormat;
	}

	public final void setCustomFormat(boolean customFormat) {
		this.customFormat = customFormat;
	}

	public boolean isFolderByFormat() {
		return folderByFormat;
	}

	public final void setFolderByFormat(boolean folderByFormat) {
		this.folderByFormat = folderByFormat;
	}

	public boolean isFolderByProject() {
		return folderByProject;
	}

	public final void setFolderByProject(boolean folderByProject) {
		this.folderByProject = folderByProject;
	}

	public boolean isInvertFolder() {
		return invertFolder;
	}

	public final void setInvertFolder(boolean invertFolder) {
		this.invertFolder = invertFolder;
	}

	public IPath getOutputPath() {
		return this.outputPath;
	}

	public final void setOutputPath(IPath outputPath) {
		this.outputPath = outputPath;
	}

	/**
	 * Turns text into an Eclipse Path. For null or "" it still calls the IPath setter, with null,
	 * so an empty field clears any earlier path rather than keeping it.
	 */
	public void setOutputPath(String outputPath) {
		IPath path = null;
		if (outputPath != null && !outputPath.isEmpty()) {
			path = new Path(outputPath);
		}
		setOutputPath(path);
	}

	/**
	 * @return the resourceList
	 */
	public List<IResource> getResourceList() {
		return resourceList;
	}

	/**
	 * @param resource the resource to add, if not already present
	 */
	public void addResource(IResource resource) {
		// contains compares with equals, so adding the same resource again is ignored: adding A,
		// A, B leaves [A, B].
		if (resourceList.contains(resource) == false) {
			resourceList.add(resource);
		}
	}

	public void removeResource(IResource resource) {
		// Removes the first equal entry, and does nothing if the resource is not in the list.
		this.resourceList.remove(resource);

	}

	/**
	 * @return the overwrite
	 */
	public boolean isOverwrite() {
		return overwrite;
	}

	/**
	 * @param overwrite the overwrite to set
	 */
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public boolean isHelpFormat() {
		return helpFormat;
	}

	public void setHelpFormat(boolean helpFormat) {
		this.helpFormat = helpFormat;
	}

	public boolean isHtmlFormat() {
		return htmlFormat;
	}

	public void setHtmlFormat(boolean htmlFormat) {
		this.htmlFormat = htmlFormat;
	}

	public String getTemplatePathAsString() {
		return templatePathAsString;
	}
	
	

}
