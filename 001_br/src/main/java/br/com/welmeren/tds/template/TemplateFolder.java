/*
 * Folder node of the template tree that carries its own vssPath string.
 */
package br.com.welmeren.tds.template;

public class TemplateFolder extends TemplateContainer {
	
	private String vssPath = "";

	public String getVssPath() {
		return vssPath;
	}
	
	public void setVssPath(String vssPath) {
		this.vssPath = vssPath;
	}
	
	public int count() {
		return getResources().size();
	}
	
	/**
	 * Counts only direct TemplateFile children, while count() includes subfolders too.
	 */
	public int getFilesCount() {
		int nRet = 0;
		for (TemplateResource resource : getResources()) {
			if (resource instanceof TemplateFile) {
				nRet ++;
			}
		}
		return nRet;
	}
	
}
