/*
 * Runs a WSDL job for the WSDL files found in the current selection, against the current server
 * and environment. The selection becomes a file list, then a list of value objects, then the job's
 * input. The job runs in the calling thread with a monitor that reports no progress. Its result is
 * cast to a multi-status and shown only when it has children.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.command;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.advpl.SdkAdvplUtil;
import br.com.welmeren.tds.sdk.advpl.internal.job.WsdlJob;
import br.com.welmeren.tds.sdk.advpl.internal.vo.WsdlFileVO;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.statushandlers.StatusManager;

public class WSDLDefinitionHandler extends AbstractHandler {

	public Object execute(final ExecutionEvent event) throws ExecutionException {
		IStructuredSelection selection = (IStructuredSelection) HandlerUtil
				.getCurrentSelection(event);

		try {
			// Server and environment are passed to the job as read. This handler makes no
			// connection check of its own.
			IAppServerInfo currentServer = SdkUtil.getCurrentServer();
			String environment = SdkUtil.getEnvironment(currentServer);
			List<IFile> listFile = SdkAdvplUtil.getAllWSDLFile(selection);
			List<WsdlFileVO> listWsdlVO = SdkAdvplUtil.getWSDLVOList(listFile,
					new NullProgressMonitor());
			WsdlJob job = new WsdlJob(currentServer, environment, listWsdlVO);
			// runInWorkspace is called directly rather than scheduled, so the command waits until
			// the job finishes.
			MultiStatus multiStatus = (MultiStatus) job
					.runInWorkspace(new NullProgressMonitor());
			// Statuses are reported only when the job produced at least one child. A CoreException
			// is reported through the status manager.
			if (multiStatus.getChildren().length > 0) {
				StatusManager.getManager().handle(multiStatus);
			}
		} catch (CoreException e) {
			System.err.println("Erro ao tentar comunicar com o server.");
			e.printStackTrace();
			// SHOW displays the error to the user and LOG also records it in the error log.
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		}

		return null;
	}
}
