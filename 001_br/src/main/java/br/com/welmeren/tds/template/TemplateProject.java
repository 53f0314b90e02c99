/*
 * Project root of the template tree; getFoldersCount counts only direct TemplateFolder children,
 * not files.
 */
package br.com.welmeren.tds.template;

public class TemplateProject extends TemplateContainer {
	
	public int getFoldersCount() {
		int nRet = 0;
		for (TemplateResource resource : getResources()) {
			if (resource instanceof TemplateFolder) {
				nRet ++;
			}
		}
		return nRet;
	}
	
}
