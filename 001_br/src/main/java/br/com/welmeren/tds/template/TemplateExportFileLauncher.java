/*
 * Opens an export descriptor file by loading it into a TemplateExportVO and scheduling a
 * TemplateExportJob for it.
 */
package br.com.welmeren.tds.template;

import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.exportWizards.job.TemplateExportJob;

import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.IEditorLauncher;

public class TemplateExportFileLauncher implements IEditorLauncher {

	public void open(IPath pathFile) {
		
		TemplateExportVO tpfd = new TemplateExportVO();
		tpfd.setDescriptorFile(pathFile.toOSString());
		try {
			tpfd.loadDescriptor();
		}
		catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
		}
		
		
		// The job is scheduled even when loading threw, so it runs with whatever fields were read
		// before the error.
		TemplateExportJob job = new TemplateExportJob(tpfd);
		job.schedule();
		
	}

}
