/*
 * Mutable parameter object read by FileFactory.createFile: target container, file name, content
 * builder, progress monitor, and the link flag with its local path.
 */
package br.com.welmeren.tds.sdk.source;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class FileVO {
	/**
	 * Field initializers run before these assignments, so a monitor passed here, even null,
	 * replaces the NullProgressMonitor default; FileFactory calls the monitor without a null
	 * check.
	 */
	public FileVO(IResource targetFolder, String fileName, IProgressMonitor monitor, StringBuilder content) {
		super();
		this.targetFolder = targetFolder;
		this.fileName = fileName;
		this.monitor = monitor;
		this.content = content;
	}
	/**
	 * Starts with an empty content builder for the caller to fill through getContent.
	 */
	public FileVO(IResource targetFolder, String sourceName, IProgressMonitor monitor) {
		this(targetFolder, sourceName, monitor, new StringBuilder());
	}
	private IResource targetFolder;
	private String fileName = ""; //$NON-NLS-1$
	private String inheritance = ""; //$NON-NLS-1$
	/**
	 * Local file-system path that FileFactory writes the content to and links the workspace file
	 * to; it is read only when createLink is true.
	 */
	private String pathLink = ""; //$NON-NLS-1$
	private boolean createLink = false; 
	private IProgressMonitor monitor = new NullProgressMonitor();
	private StringBuilder content;
	public final IResource getTargetFolder() {
		return targetFolder;
	}
	public final void setTargetFolder(IResource targetFolder) {
		this.targetFolder = targetFolder;
	}
	public final String getFileName() {
		return fileName;
	}
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public final String getInheritance() {
		return inheritance;
	}
	public final void setInheritance(String inheritance) {
		this.inheritance = inheritance;
	}
	
	
	public final String getPathLink() {
		return pathLink;
	}
	public final void setPathLink(String pathLink) {
		this.pathLink = pathLink;
	}
	
	public final boolean isCreateLink() {
		return createLink;
	}
	public final void setCreateLink(boolean createLink) {
		this.createLink = createLink;
	}
	public final IProgressMonitor getMonitor() {
		return monitor;
	}
	public final void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}
	
	/**
	 * Returns the held builder itself, so anything appended after construction ends up in the
	 * written file.
	 */
	public final StringBuilder getContent() {
		return content;
	}
	public final void setContent(StringBuilder content) {
		this.content = content;
	}

}
