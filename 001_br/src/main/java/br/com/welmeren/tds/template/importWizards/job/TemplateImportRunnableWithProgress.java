/*
 * Runs the template import under a JFace progress context. run calls doFinish, wraps any exception
 * in InvocationTargetException and always calls done on the monitor. doFinish builds a
 * TemplateImportJob and calls its run method directly with a one-unit sub-monitor.
 */
package br.com.welmeren.tds.template.importWizards.job;

import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateVO;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Opera??o para aplica??o de template em seguimento com monitoramento de
 * progresso.
 *
 */
public class TemplateImportRunnableWithProgress implements IRunnableWithProgress {

	private TemplateVO voTemplate;

	public TemplateImportRunnableWithProgress(TemplateVO voTemplate) {
		this.voTemplate = voTemplate;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
		InterruptedException {

		try {
			doFinish(monitor);
		} catch(Exception e) {
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

	/**
	 * Executa a importacao do template usando um Job.
	 *
	 * @param monitor monitor de progresso
	 */
	private void doFinish(IProgressMonitor monitor) {

		TemplateImportJob jobImportTemplate = new TemplateImportJob(voTemplate);
		jobImportTemplate.setUser(true);
		// run is called directly instead of scheduled, so the whole import happens on the calling
		// thread and blocks it until it ends.
		jobImportTemplate.run(new SubProgressMonitor(monitor, 1));
		try {
			jobImportTemplate.join();
		} catch(InterruptedException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e); //$NON-NLS-1$
		}

	}

}
