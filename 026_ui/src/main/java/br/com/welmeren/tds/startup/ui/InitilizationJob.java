/*
 * Eclipse background job that, when run, sends one initialization notification through the startup
 * plug-in's notification service, tagged with the plug-in id and version passed in.
 */
package br.com.welmeren.tds.startup.ui;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class InitilizationJob extends Job {

	private String pluginId;
	private String pluginVersion;

	public InitilizationJob(String pluginId, String pluginVersion) {
		super("Initialization Job");

		this.pluginId = pluginId;
		this.pluginVersion = pluginVersion;

	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// This is null until the activator's start has obtained the service, so schedule the job
		// only after that.
		INotificationService notificationService = StartupUIActivator.getDefault().getNotificationService();

		// Id and version joined by a colon form the payload, and OK is returned whatever the send
		// does.
		INotification notification = notificationService.createNotification(
				INotification.EventType.DATACOLLECTOR_INITIALIZATION, pluginId + ":" + pluginVersion);

		notificationService.send(notification);

		return Status.OK_STATUS;
	}
}
