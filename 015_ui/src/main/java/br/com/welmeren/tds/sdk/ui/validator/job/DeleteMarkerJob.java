/*
 * Deletes a fixed set of markers on the UI thread, copied from the array given at construction.
 */
package br.com.welmeren.tds.sdk.ui.validator.job;

import br.com.welmeren.tds.sdk.ui.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

public class DeleteMarkerJob extends UIJob {
	private List<IMarker> markers = new ArrayList<>();
	
	public DeleteMarkerJob(IMarker[] allMarkers) {
		super(Messages.DeleteMarkerJob_0);
		markers.addAll(Arrays.asList(allMarkers));
	}
	
	
	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {
		try {
			for (IMarker marker : markers) {
				// Markers that no longer exist are skipped, so delete is only called on live ones.
				if(marker.exists()) {
					// Prints the resource name and marker id to standard output before each
					// deletion.
					System.out.print("DeleteMarkerJob.runInUIThread() ");
					System.out.print(marker.getResource().getName());
					System.out.print(" ");
					System.out.println(marker.getId());
					marker.delete();
					
				}
			}
		} catch (Exception exception) {
			// Any exception stops the loop, leaving later markers in place, and the status stays
			// OK.
			exception.printStackTrace();
		}
		
		return Status.OK_STATUS;
	}

}
