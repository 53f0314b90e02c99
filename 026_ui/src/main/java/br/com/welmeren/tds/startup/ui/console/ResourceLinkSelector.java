/*
 * Shows a small trimless popup at the mouse cursor with one hyperlink per candidate resource, for
 * a console link that matched several files. Choosing a link asks the OSGi notification service to
 * open that resource at the stored line and then disposes the popup. Pressing ESC or the popup
 * losing activation disposes it without opening anything. open() builds the contents and then runs
 * a nested event loop, so the caller stays blocked until the shell is gone.
 */
package br.com.welmeren.tds.startup.ui.console;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

public class ResourceLinkSelector extends Dialog {

	private Shell shell;
	private List<IResource> resourceList;
	/**
	 * One-based line that the console link pointed at; it is used for whichever resource is
	 * picked.
	 */
	private int line;
	private FocusListener focusListener;
	private KeyListener keyListener;

	public ResourceLinkSelector(Shell parent, List<IResource> resourceList, int line) {
		super(parent, SWT.ON_TOP | SWT.RESIZE | SWT.TOOL);
		this.resourceList = resourceList;
		this.line = line;
	}

	/**
	 * Returns true in every case, once the popup has been disposed.
	 */
	public Boolean open() {
		createContents();
		
		Display display = getParent().getDisplay();
		// The client area is taken after createContents packed the shell, so the popup keeps its
		// packed size and its top-left corner lands on the cursor.
		Rectangle ca = shell.getClientArea();
		Point cl = display.getCursorLocation();
		shell.setBounds(cl.x, cl.y, ca.width, ca.height);
		
		// This hint label is created after pack and after the bounds were set, so it is placed by
		// the later shell.layout() within those fixed bounds.
		Label lblEscParaFechar = new Label(shell, SWT.SHADOW_NONE);
		lblEscParaFechar.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));
		lblEscParaFechar.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, false, false, 1, 1));
		lblEscParaFechar.setText("<ESC> para fechar");
		
		shell.open();
		shell.layout();

		// Events for the whole display keep being dispatched while the caller waits here; close()
		// disposing the shell ends the loop.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		return true;
	}

	private void createContents() {
		focusListener = new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				close();
			}

			@Override
			public void focusGained(FocusEvent e) {
				
			}
		};
		
		keyListener = new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if(e.keyCode == SWT.ESC){
					close();
				}
			}
		};
		
		shell = new Shell(getParent(), SWT.NO_TRIM | SWT.RESIZE);
		// Provisional floor, replaced at the end once the number of resources is known.
		shell.setMinimumSize(new Point(120, 60));
		shell.setText("Recursos");
		GridLayout gl_shell = new GridLayout(1, false);
		gl_shell.verticalSpacing = 0;
		gl_shell.marginWidth = 0;
		gl_shell.marginHeight = 0;
		gl_shell.horizontalSpacing = 0;
		shell.setLayout(gl_shell);
		shell.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));
		
		shell.addKeyListener(keyListener);
		// The links, not the shell, take the focus, so a click elsewhere is seen as the shell's
		// deactivation.
		shell.addListener(SWT.Deactivate, event -> close());
		
		Composite composite = new Composite(shell, SWT.BORDER);
		composite.setLayout(new GridLayout(1, false));
		composite.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));

		Composite compositeLinks = new Composite(composite, SWT.NONE);
		compositeLinks.setLayout(new GridLayout(1, false));
		compositeLinks.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));

		// The first link is created before the loop with placeholder text that the first iteration
		// overwrites; with an empty list that placeholder stays and has no listener.
		Link link = new Link(compositeLinks, SWT.NONE);
		link.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));
		link.setText(String.format("<a>%s</a>", "[lista dinâmica]"));
		int size = resourceList.size();
		for (IResource resource : resourceList) {
			// The listener reads the resource from the clicked widget's data instead of capturing
			// the loop variable, so each link opens the resource stored on itself.
			link.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Link lnk = (Link) e.getSource();
					openEditor((IResource) lnk.getData());
				}
			});
			link.setText(String.format("<a>%s</a>", resource.getFullPath().toPortableString()));
			link.setData(resource);
			// size counts the resources still to be placed, and a new link is made only while some
			// remain, so 3 resources give exactly 3 links and no empty fourth.
			size--;
			if (0 < size) {
				link = new Link(compositeLinks, SWT.NONE);
				link.setBackground(SWTResourceManager.getColor(SWT.COLOR_INFO_BACKGROUND));
			}
		}
		
		// Minimum height is 50 plus 16 pixels per link, for example 120x98 for three resources,
		// before pack picks the preferred size.
		shell.setMinimumSize(new Point(120, 50 + (16 * resourceList.size())));
		shell.pack();
	}

	private void openEditor(IResource resource) {

		BundleContext bundleContext = FrameworkUtil.getBundle(INotificationService.class).getBundleContext();
		// Looked up on every click and released in the finally block even when sending fails.
		ServiceReference<?> sr = bundleContext.getServiceReference(INotificationService.class.getName());
		INotificationService  notificationService = (INotificationService) bundleContext.getService(sr);

		try {
			INotification notification = notificationService.createNotification(INotification.EventType.OPEN_EDITOR, this);
			notification.setData("resource", resource.getFullPath());
			// Uses the same line adjustment as ResourceLink: sent 0-based.
			notification.setData("line", line - 1);

			notificationService.send(notification);

			if (notification.getException() != null) {
				TdsLogging.getDefault().logError(notification.getException());
			}
		} finally {
			bundleContext.ungetService(sr);
		}
		
		// Reached whenever no exception escapes the try, including when the notification only
		// carries a logged exception.
		this.close();
	}
	
	private void close(){
		// Opening the chosen resource can deactivate the popup first, which already closes it.
		if (this.shell.isDisposed()) {
			return;
		}
		this.shell.removeKeyListener(keyListener);
		this.shell.removeFocusListener(focusListener);
		// Disposing the shell ends the event loop in open().
		this.shell.dispose();
	}

}
