/*
 * Runs template export for an IRunnableWithProgress caller by calling the export job's run method
 * directly on the calling thread with a sub-monitor, then joining the job. Any exception is
 * wrapped in InvocationTargetException, and the monitor is closed in every case.
 */
package br.com.welmeren.tds.template.exportWizards.job;

import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.TemplateExportVO;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Operacoes a serem realizadas na exportacao de template.
 */
public class TemplateExportRunnableWithProgress implements IRunnableWithProgress {
	private TemplateExportVO voTemplate;

	/**
	 * Construtor padrao.
	 *
	 * @param oVoTemplate Object.
	 */
	public TemplateExportRunnableWithProgress(final TemplateExportVO oVoTemplate) {
		this.voTemplate = oVoTemplate;
	}

	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			doFinish(monitor);
		} catch (final Exception e) {
			// Wrapping in InvocationTargetException is how IRunnableWithProgress passes failures
			// back to its runner.
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

	private void doFinish(final IProgressMonitor monitor) {
		//Job exporta o template
		final TemplateExportJob jobExportTemplate = new TemplateExportJob(voTemplate);
		jobExportTemplate.setUser(true);
		// Calling run directly does the export on this thread, inside one unit of the caller's
		// monitor.
		jobExportTemplate.run(new SubProgressMonitor(monitor, 1));

		try {
			jobExportTemplate.join();
		} catch (final InterruptedException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.template", e);
		}

	}

}
