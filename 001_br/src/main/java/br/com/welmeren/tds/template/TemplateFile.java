/*
 * Leaf of the template tree that holds one file's type, size, modification time and content as a
 * list of byte arrays. Setting the name also derives the extension.
 */
package br.com.welmeren.tds.template;

import java.util.List;

public class TemplateFile extends TemplateResource {
	
	private char fileType;
	private long contentSize;
	private List<byte[]> content;
	private String extension = "";
	private long lastModified;
	
	public char getFileType() {
		return fileType;
	}
	
	public void setFileType(char fileType) {
		this.fileType = fileType;
	}
	
	public long getContentSize() {
		return contentSize;
	}
	
	public void setContentSize(long contentSize) {
		this.contentSize = contentSize;
	}
	
	public List<byte[]> getContent() {
		return content;
	}
	
	public void setContent(List<byte[]> content) {
		this.content = content;
	}
	
	@Override
	public void setName(String name) {
		super.setName(name);
		setFileExtension();
	}
	
	public String getFileExtension() {
		return this.extension;
	}
	
	/**
	 * Takes the text after the last dot, without the dot: "report.prw" gives "prw", and a name
	 * with no dot gives the whole name because -1 + 1 = 0.
	 */
	protected void setFileExtension() {
		this.extension = getName().substring(getName().lastIndexOf(".") + 1);
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	
}
