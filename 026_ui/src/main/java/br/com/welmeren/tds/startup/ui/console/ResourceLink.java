/*
 * Turns a console hyperlink into a jump to a file and line. When activated, it walks the workspace
 * tree and keeps files whose name matches case-insensitively and that carry a problem marker on
 * exactly that line. With one hit, it asks the OSGi notification service to open an editor on it.
 * With several hits, it offers them in a ResourceLinkSelector popup, and with none it does
 * nothing.
 */
package br.com.welmeren.tds.startup.ui.console;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.console.IHyperlink;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

public class ResourceLink implements IHyperlink {

	private final int line;
	private final String filename;
	private INotificationService notificationService;

	public ResourceLink(String filename, int line) {
		this.filename = filename;
		this.line = line;
	}

	@Override
	public void linkEntered() {

	}

	@Override
	public void linkExited() {

	}

	@Override
	public void linkActivated() {

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();

		List<IResource> resources = new ArrayList<>();

		// Fills the list in workspace traversal order; it stays empty when the file exists but has
		// no problem marker on this line.
		locateResource(resources, root, filename);

		if (0 < resources.size()) {
			if (1 == resources.size()) {
				openEditor(resources.get(0), line);
			}
			else {
				Shell shell = Display.getDefault().getActiveShell();
				// The popup runs its own event loop, so open() returns only once the popup is
				// disposed.
				ResourceLinkSelector rsl = new ResourceLinkSelector(shell, resources, line);
				rsl.open();
			}
		}
	}

	private void openEditor(IResource resource, int line) {

		// The service is looked up on every activation, and its reference is released in the
		// finally block even if send throws.
		BundleContext bundleContext = FrameworkUtil.getBundle(INotificationService.class).getBundleContext();
		ServiceReference<?> sr = bundleContext.getServiceReference(INotificationService.class.getName());
		this.notificationService = (INotificationService) bundleContext.getService(sr);

		try {
			INotification notification = notificationService.createNotification(INotification.EventType.OPEN_EDITOR, this);
			notification.setData("resource", resource.getFullPath());
			// The line is sent 0-based, e.g. 10 becomes 9.
			notification.setData("line", line - 1);

			notificationService.send(notification);

			// An exception attached to the notification is only logged, so activating the link
			// does not fail.
			if (notification.getException() != null) {
				TdsLogging.getDefault().logError(notification.getException());
			}
		} finally {
			bundleContext.ungetService(sr);
		}
	}

	private void locateResource(List<IResource> resources, IContainer parent, String filename) {
		try {
			for (IResource resource : parent.members()) {
				if (resource instanceof IContainer) {
					IContainer container = (IContainer) resource;
					// Inaccessible folders and projects are not descended into.
					if (container.isAccessible()) {
						locateResource(resources, container, filename);
					}
				}
				else {
					if (resource.getName().equalsIgnoreCase(filename)) {
						for (IMarker marker : resource.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO)) {
							// A marker without a line attribute reads as -1, so it never matches a
							// positive line.
							if (line == marker.getAttribute(IMarker.LINE_NUMBER, -1)) {
								resources.add(resource);
								break;
							}
						}
					}
				}
			}
		} catch (CoreException e) {
			// The catch is inside each recursive call, so a failure while listing a subfolder ends
			// only that subfolder's scan and the parent's loop carries on.
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}
	}

}
