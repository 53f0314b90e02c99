/*
 * Runs at workbench startup. It first creates the main console, then moves the UI work to the
 * display thread. There it opens the server monitor view if the WELMEREN perspective is active and
 * that view is absent, and registers a listener that repeats this check on each later activation
 * of that perspective. It also sets two preferences for tab style and perspective bar position,
 * and attaches a part listener when an intro is showing.
 */
package br.com.welmeren.tds.startup.ui;

import br.com.welmeren.tds.startup.ui.console.TdsConsole;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Provide actions for Startup when IDE starts
 */
@SuppressWarnings("nls")
public class TdsStartup implements IStartup {

	/**
	 * Attached to the intro's page; the first part closed on that page, not necessarily the intro
	 * itself, detaches the listener and clears the field, so it acts only once.
	 */
	public class TDSPartListener implements IPartListener {

		public void partActivated(IWorkbenchPart part) {
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public final void partClosed(IWorkbenchPart part) {
			part.getSite().getPage().removePartListener(partListener);
			partListener = null;
		}

		public void partDeactivated(IWorkbenchPart part) {
		}

		public void partOpened(IWorkbenchPart part) {
		}

	}

	/**
	 * Set on the UI thread only when an intro exists, and reset to null by the listener's own
	 * partClosed.
	 */
	private TDSPartListener partListener;

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public final void earlyStartup() {

		// --- initialize console
		TdsConsole.getDefault().getMainConsole();

		// Workbench window and page calls need the UI thread; asyncExec queues them there, since
		// earlyStartup is called on a background thread.
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				boolean isOpen = false;
				IWorkbenchPage page = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getActivePage();

				// if needed, open the server view
				if (page.getPerspective().getId()
						.equals("com.welmeren.tds.sdk.perspective.WelmerenPerspective")) {

					// The view counts as open when any view reference on the page has the server
					// monitor id.
					IViewReference[] viewReferences = page.getViewReferences();

					for (IViewReference view : viewReferences) {
						if (view.getId()
								.equals("com.welmeren.tds.core.server.ui.WelmerenServerMonitor")) {
							isOpen = true;
							break;
						}
					}

					if (!isOpen) {
						try {
							PlatformUI.getWorkbench().getActiveWorkbenchWindow()
									.getActivePage()
									.showView("com.welmeren.tds.core.server.ui.WelmerenServerMonitor");

						} catch (PartInitException e) {
							e.printStackTrace();
						}
					}

					// make sure the server view is open every time
				}

				// Also opens the server monitor whenever the WELMEREN perspective is activated later,
				// not only at startup.
				PlatformUI.getWorkbench().getActiveWorkbenchWindow()
						.addPerspectiveListener(new IPerspectiveListener() {

							// The page passed in is the one being activated, but showView below
							// goes to the active window's active page.
							@Override
							public void perspectiveActivated(IWorkbenchPage page,
									IPerspectiveDescriptor perspective) {

								if (perspective.getId()
										.equals("com.welmeren.tds.sdk.perspective.WelmerenPerspective")) {
									boolean isOpen = false;
									IViewReference[] viewReferences = page.getViewReferences();

									for (IViewReference view : viewReferences) {
										if (view.getId()
												.equals("com.welmeren.tds.core.server.ui.WelmerenServerMonitor")) {
											isOpen = true;
											break;
										}
									}

									if (!isOpen) {
										try {
											PlatformUI.getWorkbench()
													.getActiveWorkbenchWindow()
													.getActivePage()
													.showView("com.welmeren.tds.core.server.ui.WelmerenServerMonitor");

										} catch (PartInitException e) {
											e.printStackTrace();
										}
									}
								}

							}

							@Override
							public void perspectiveChanged(IWorkbenchPage page,
									IPerspectiveDescriptor perspective, String changeId) {
							}
						});

				if (PlatformUI.getPreferenceStore() != null) {

					PlatformUI.getPreferenceStore()
							.setValue("SHOW_TRADITIONAL_STYLE_TABS", false);
					PlatformUI.getPreferenceStore()
							.setValue("DOCK_PERSPECTIVE_BAR", "topRight");

				}

				// getIntro returns null when no intro is showing, and in that case no part
				// listener is added.
				if (PlatformUI.getWorkbench().getIntroManager().getIntro() != null) {
					partListener = new TDSPartListener();
					PlatformUI.getWorkbench().getIntroManager().getIntro().getIntroSite()
							.getPage().addPartListener(partListener);
				}

			}
		});
	}
}
