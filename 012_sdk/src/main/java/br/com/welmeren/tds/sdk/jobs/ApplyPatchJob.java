/*
 * Runs a patch-apply operation as an Eclipse job under one progress task: it connects, logs in and
 * applies the patches, then disconnects in a finally block and closes the monitor. Any exception
 * from these steps is returned as an ERROR status.
 */
package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.tds.sdk.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class ApplyPatchJob extends ProcessPatchJob {

  public ApplyPatchJob(String namer, final ApplyPatchAttributes applyPatchAttributes) {
    super(namer, applyPatchAttributes);
  }

  @Override
  public IStatus run(final IProgressMonitor monitor) {

    IStatus status = Status.CANCEL_STATUS;
    IProgressMonitor worker = this.getMonitor(monitor);

    int size = this.getApplyPatchAttributes().getApplyPatchFilesReturn().size();
    // Ten work units for each patch file plus one more block of ten. For example, 3 files give (3
    // + 1) * 10 = 40 units.
    int totalWork = (size + 1) * 10;
    worker.beginTask(Messages.ApplyPatchJob_0, totalWork);

    try {
      status = this.doConnect(worker);

      this.login();

      status = this.doApplyPatches(worker);
    } catch (Exception e) {
      status = new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk", e.getMessage(), e); //$NON-NLS-1$

    } finally {
      try {
        this.doDisconnect(worker);

      } catch (Exception e) {
        // A disconnect failure replaces whatever status the apply step produced, even a successful
        // one.
        status = new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk", e.getMessage(), e); //$NON-NLS-1$
      } finally {
        worker.done();
      }
    }

    return status;
  }

}
