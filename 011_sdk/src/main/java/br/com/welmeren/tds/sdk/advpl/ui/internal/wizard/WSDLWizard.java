/*
 * Wizard that generates a source from a WSDL. One WSDLWizardPage edits a WsdlFileVO preset with
 * the current server, and performFinish runs doFinish inside the wizard container's progress
 * runner, where WsdlAdvplFileCreate writes the file and the editor then opens it. init must run
 * before addPages, because the page is built with the selection that init stores.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.advpl.internal.factory.WsdlAdvplFileCreate;
import br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.WSDLWizardPage;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard para criaçâo de fonte de WSDL
 *  
 */
public class WSDLWizard extends Wizard implements INewWizard {
	private WSDLWizardPage page;
	private ISelection selection;
 
	/**
	 * Shared with the page and the file creator; doFinish also stores the progress monitor in it.
	 */
	private WsdlFileVO wsdlVO;

	/**
	 * Construtor padrão.
	 */
	public WSDLWizard() {
		super();
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.WSDLWizard_0);
		wsdlVO = new WsdlFileVO();
		this.wsdlVO.setServer(SdkUtil.getCurrentServer());
	}

	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		page = new WSDLWizardPage(selection, wsdlVO);
		addPage(page);
	}

	/** 
	 * Método invocado durante a finalização do assistente.
	 * @return true se o fonte foi gerado sem erro na execução da operação.
	 */
	public boolean performFinish() {
		// Wraps doFinish so that a CoreException crosses the runner as an
		// InvocationTargetException, and the monitor is closed on every exit path.
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				try {
					doFinish(monitor);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// fork=true runs the operation outside the UI thread; cancelable=false shows no cancel
			// button.
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			e.printStackTrace();
			System.err.println("Erro"); //$NON-NLS-1$
			// Returning false keeps the wizard open; doFinish throws InterruptedException only
			// after it has already shown its own error dialog.
			return false;
		} catch (InvocationTargetException e) {
			Throwable realException = e.getTargetException();
			e.printStackTrace();
	
			// A CoreException raised in doFinish ends up here; the dialog shows the WSDLWizard_3
			// text followed by the cause's message.
			MessageDialog
					.openError(
							getShell(),
							"TargetException",//$NON-NLS-1$
							Messages.WSDLWizard_3
									+ realException.getMessage());

			return false;

		}
		return true;
	}

	private void doFinish(final IProgressMonitor monitor)
			throws CoreException, InterruptedException {

		
		
		wsdlVO.monitor = monitor;
		
		
		
		
		IFile file = null;
		
		// Two work units in total: one for creating the file and one for opening it in the editor.
		monitor
		.beginTask(
				String
						.format(
								Messages.WSDLWizard_4,
								wsdlVO.fileName), 2);
		
		WsdlAdvplFileCreate cw = new WsdlAdvplFileCreate(wsdlVO);
		
		try {
			file = cw.createFile();
		} catch (IOException e) {
			// doFinish runs on a worker thread; the dialog is opened on the UI thread.
			getShell().getDisplay().syncExec(() -> MessageDialog.openError(getShell(), Messages.WSDLWizard_5,
					e.getMessage()));
			e.printStackTrace();
			// After an IOException the finish stops, once the user has seen the error, and the
			// wizard stays open.
			throw new InterruptedException();
			
		}catch(Exception ex){
			// Any other failure from createFile is reported the same way as an IOException and
			// also stops the finish.
			getShell().getDisplay().syncExec(() -> MessageDialog.openError(getShell(), Messages.WSDLWizard_5,
					ex.getMessage()));
			ex.printStackTrace();
			throw new InterruptedException();
		}
		monitor.worked(1);
		
		// Reached only when createFile returned without throwing.
		SdkUIUtil.openFile(getShell(), monitor, file);
		monitor.worked(1);
		return;

	}

 
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
	 * org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(final IWorkbench workbench,
			final IStructuredSelection theSelection) {
		this.selection = theSelection;
 
	}

}
