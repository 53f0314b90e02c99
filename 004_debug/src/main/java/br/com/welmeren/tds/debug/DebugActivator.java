/*
 * Plug-in activator that also holds the debugger's shared session state as one static instance. On
 * start it subscribes to the DEBUG notification group, ending the debug session on DEBUG_FINISH,
 * and creates the command-line listener service. It keeps the current debug server and stack
 * frame, the variable visibility flags, the lists of sources with errors, warnings or not
 * compiled, the animated-debug settings and the server process. It also reads and writes a
 * sync-data-dictionary preference, offers a yes/no prompt that can be called from any thread, and
 * finds workbench views by id.
 */
package br.com.welmeren.tds.debug;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.debug.commandLine.TDSListenerServiceObject;
import br.com.welmeren.tds.debug.listener.IAnimateDebugListener;
import br.com.welmeren.tds.debug.model.AdvPLDebugServer;
import br.com.welmeren.tds.debug.model.AdvPLStackFrame;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.persistence.Moment;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * The activator class controls the plug-in life cycle
 */
public class DebugActivator extends Plugin {

	public final static String PLUGIN_ID = "br.com.welmeren.tds.debug"; //$NON-NLS-1$
	public final static String JDT_DEBUG_PROPERTY = "org.eclipse.jdt.debug.ui.debuggerActive";
	public final static String TDS_DEBUG_PROPERTY = "br.com.welmeren.tds.debug.ui.debuggerActive";

	// The shared instance
	private static DebugActivator plugin;

	/**
	 * These three lists are returned directly by their getters, so callers fill and read the same
	 * instances.
	 */
	private ArrayList<IResource> listSourcesNCompilados = new ArrayList<IResource>();
	private ArrayList<IResource> listSourcesErrors = new ArrayList<IResource>();
	private ArrayList<IResource> listSourcesWarnings = new ArrayList<IResource>();
	/**
	 * Cleared by the clean methods, but the getters below return the lists held by Moment rather
	 * than these vectors.
	 */
	private Vector<String> cacheNomeU = new Vector<String>();
	private Vector<String> cacheParameterU = new Vector<String>();
	private AdvPLDebugServer dbgServer;
	private AdvPLStackFrame currentStackFrame;
	private boolean hideLocalVariables = false;
	private boolean hidePrivateVariables = false;
	private boolean hidePublicVariables = false;
	private boolean hideStaticVariables = false;
	private String resultOpenDefinicao;
	private Display display;
	private Process serverProc;
	private TDSListenerServiceObject listenerService;
	private boolean stopFirstLine;
	private boolean isAnimateDebugRunning;
	/**
	 * Delay in milliseconds for animated debugging, 700 until set.
	 */
	private long animateDebugDelay = 700;

	private INotificationService notificationService;
	private IAnimateDebugListener listener;

	/**
	 * The constructor
	 */
	public DebugActivator() {
		// Registers this instance as the shared one, so getDefault returns the activator the
		// framework created.
		plugin = this;
	}

	private void hookNotification() {
		final NotificationHandler compileEventHandler = new NotificationHandler() {
			@Override
			public void receive(final INotification notification) {
				if (notification.getEventType().equals(INotification.EventType.DEBUG_FINISH)) {
					DebugUtil.terminateDebug();
				}
			}
		};

		// Gets the service through getDefault, which loads it from the bundle context on first
		// use.
		final INotificationService notificationService = getDefault().getNotificationService();
		notificationService.subscribe(INotification.EventGroup.DEBUG, compileEventHandler);
	}

	public INotificationService getNotificationService() {
		// Loaded lazily from the OSGi service registry on the first request and reused afterwards.
		if (notificationService == null) {
			initializeServices();
		}
		return notificationService;
	}

	private void initializeServices() {
		BundleContext context = getBundle().getBundleContext();
		ServiceReference<?> sr = context.getServiceReference(INotificationService.class.getName());
		notificationService = (INotificationService) context.getService(sr);
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The subscription is made before the listener service exists, so a DEBUG_FINISH can be
		// handled as soon as start returns.
		hookNotification();
		listenerService = new TDSListenerServiceObject(this);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// After stop, a later getDefault call creates a new activator rather than returning this
		// one.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static DebugActivator getDefault() {
		// Falls back to constructing an instance if the framework has not created one or stop has
		// cleared it.
		if (plugin == null) {
			plugin = new DebugActivator();
		}
		return plugin;
	}

	public void setDebugServer(AdvPLDebugServer dbgServer) {
		this.dbgServer = dbgServer;
	}

	public AdvPLDebugServer getDebugServer() {
		return dbgServer;
	}

	public AdvPLStackFrame getCurrentStackFrame() {
		return currentStackFrame;
	}

	public void setCurrentStackFrame(AdvPLStackFrame currentStackFrame) {
		this.currentStackFrame = currentStackFrame;
	}

	public TDSListenerServiceObject getListenerService() {
		return listenerService;
	}

	public boolean isHideLocalVariables() {
		return hideLocalVariables;
	}

	/**
	 * Each hide setter can refresh the variables shown by asking the current stack frame to fire a
	 * CONTENT change; pass false to update the flag silently.
	 */
	public void setHideLocalVariables(boolean hideLocalVariables, boolean fireRefreshContentEvent) {
		this.hideLocalVariables = hideLocalVariables;

		if (fireRefreshContentEvent) {
			this.fireStackChangedEvent(DebugEvent.CONTENT);
		}
	}

	public boolean isHidePrivateVariables() {
		return hidePrivateVariables;
	}

	public void setHidePrivateVariables(boolean hidePrivateVariables, boolean fireRefreshContentEvent) {
		this.hidePrivateVariables = hidePrivateVariables;

		if (fireRefreshContentEvent) {
			this.fireStackChangedEvent(DebugEvent.CONTENT);
		}
	}

	public boolean isHidePublicVariables() {
		return hidePublicVariables;
	}

	public void setHidePublicVariables(boolean hidePublicVariables, boolean fireRefreshContentEvent) {
		this.hidePublicVariables = hidePublicVariables;

		if (fireRefreshContentEvent) {
			this.fireStackChangedEvent(DebugEvent.CONTENT);
		}
	}

	public boolean isHideStaticVariables() {
		return hideStaticVariables;
	}

	public void setHideStaticVariables(boolean hideStaticVariables, boolean fireRefreshContentEvent) {
		this.hideStaticVariables = hideStaticVariables;

		if (fireRefreshContentEvent) {
			this.fireStackChangedEvent(DebugEvent.CONTENT);
		}
	}

	/**
	 * Refresh the AdvPLStackFrame
	 *
	 * @param content
	 *            DebugEvent.CONTENT
	 */
	private void fireStackChangedEvent(int content) {
		// Nothing is refreshed when no stack frame is current.
		AdvPLStackFrame currentStackFrame = getDefault().getCurrentStackFrame();
		if (currentStackFrame != null) {
			currentStackFrame.fireChangeEvent(DebugEvent.CONTENT);
		}
	}

	/**
	 * Clears the source name cache both here and in Moment, which getSourceNameCache reads from.
	 */
	public void cleanSourceNameCache() {
		cacheNomeU.clear();
		// Limpar tambem o cache de nomes de arquivos
		Moment.getInstance().limparListaArquivo();
	}

	public void cleanParameterCache() {
		cacheParameterU.clear();
		// Limpar tambem o cache de parametros
		Moment.getInstance().limparListaParameter();
	}

	public Vector<String> getParameterCache() {
		return Moment.getInstance().getParameterFonte();
	}

	public Vector<String> getSourceNameCache() {
		return Moment.getInstance().getNomeArquivo();
	}

	// Retorna a view da outline,console,etc
	public IViewReference getView(String id) {
		IViewReference v = null;

		// Returns null when there is no workbench.
		if (PlatformUI.getWorkbench() == null) {
			return v;
		}

		IWorkbenchWindow[] work = PlatformUI.getWorkbench().getWorkbenchWindows();

		for (int i = 0; i < work.length; i++) {
			IWorkbenchWindow iWorkbenchWindow = work[i];
			IWorkbenchPage[] pages = iWorkbenchWindow.getPages();

			for (int x = 0; x < pages.length; x++) {
				IWorkbenchPage iWorkbenchPage = pages[x];
				IViewReference[] viewReferences = iWorkbenchPage.getViewReferences();

				// The break leaves only the innermost loop, so the remaining pages and windows are
				// still searched and a later match replaces an earlier one.
				for (int j = 0; j < viewReferences.length; j++) {
					IViewReference iViewReference = viewReferences[j];
					if (iViewReference.getId().equals(id)) {
						v = iViewReference;
						break;
					}

				}
			}
		}
		return v;
	}

	/**
	 * True as soon as at least one source is in the error list.
	 */
	public boolean isErrorCompile() {
		return (getListSourcesErrors().size() > 0) ? true : false;
	}

	/**
	 * @return List of files with errors
	 */
	public ArrayList<IResource> getListSourcesErrors() {
		ArrayList<IResource> resource = null;
		synchronized (listSourcesErrors) {
			resource = this.listSourcesErrors;
		}
		return resource;
	}

	public ArrayList<IResource> getListSourcesWarnings() {
		return listSourcesWarnings;
	}

	public ArrayList<IResource> getListSourcesNCompilados() {
		return listSourcesNCompilados;
	}

	public void cleanListSourcesNCompilados() {
		listSourcesNCompilados.clear();
	}

	/**
	 * Synchronized because the answer goes through the shared resultOpenDefinicao field. syncExec
	 * runs the prompt on the UI thread and waits for it, so the returned value is "OK" if the user
	 * answered yes and "---Canceled---" otherwise.
	 */
	public synchronized String openDefinicao(final String txt) {
		resultOpenDefinicao = "---Canceled---";
		Display display = Display.getDefault();
		display.syncExec(new Runnable() {
			@Override
			public void run() {

				// A temporary on-top shell used as the parent of the yes/no dialog; it is disposed
				// once the answer is read.
				Shell shell = new Shell(Display.getDefault(), SWT.ON_TOP);
				Point size = shell.computeSize(-1, -1);
				shell.setBounds((50 - size.x) / 2, (30 - size.y) / 2, size.x, size.y);
				boolean buttonID = DebugUtil.dialogYesNoMessage(shell, Messages.DebugActivator_2, txt);
				if (buttonID) {
					resultOpenDefinicao = "OK";
				}
				shell.dispose();
			}

		});

		return resultOpenDefinicao;

	}

	/**
	 * @return <code>IAppServerConnector</code> instance
	 * @throws Exception
	 */
	public IAppServerConnector getActiveServerConnector() throws Exception {
		// Builds a connector for whichever server DebugUtil reports as current; the factory's
		// exceptions reach the caller.
		IAppServerInfo serverInfo = DebugUtil.getCurrentServer();
		IAppServerConnector serverConnector = (IAppServerConnector) ServerConnectorFactory.getConnector(serverInfo);

		return serverConnector;
	}

	public Process getServerProc() {
		return serverProc;
	}

	public void setServerProc(Process process) {
		serverProc = process;
	}

	@Override
	public void setDebugging(boolean value) {

		// The JDT debugger flag is always set to false, and only the TDS flag follows the value,
		// before the platform's own debugging flag is set.
		System.setProperty(JDT_DEBUG_PROPERTY, "false");
		System.setProperty(TDS_DEBUG_PROPERTY, String.valueOf(value));

		super.setDebugging(value);
	}

	public boolean isStopFirstLine() {
		return stopFirstLine;
	}

	public void setStopFirstLine(boolean stopFirstLine) {
		this.stopFirstLine = stopFirstLine;
	}

	public boolean isAnimateDebugRunning() {
		return isAnimateDebugRunning;
	}

	public void setAnimateDebugRunning(boolean isAnimateDebugRunning) {
		// Listeners are told only when the state really changes, so setting the same value twice
		// fires nothing.
		if (isAnimateDebugRunning != this.isAnimateDebugRunning) {
			this.isAnimateDebugRunning = isAnimateDebugRunning;

			if (listener != null) {
				listener.updateAnimateDebugRunningCommand();
			}
		}
	}

	public long getAnimateDebugDelay() {
		return animateDebugDelay;
	}

	public void setAnimateDebugDelay(long animateDebugDelay) {
		this.animateDebugDelay = animateDebugDelay;
	}

	public void setAnimateDebugListener(IAnimateDebugListener listener) {
		this.listener = listener;
	}

	public void setSyncDataDictionary(boolean toggled) {
		// Stored under the DebugGeneral node of the plug-in's instance preferences; flushing the
		// root node writes the change to disk, and a failed flush is only printed.
		final IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
		final Preferences node = preferences.node("DebugGeneral");

		node.putBoolean("syncDataDictionary", toggled);

		try {
			preferences.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	public boolean isSyncTables() {
		final IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode(PLUGIN_ID);
		final Preferences node = preferences.node("DebugGeneral");

		// Defaults to true when the preference was never saved.
		final boolean syncDataDictionary = node.getBoolean("syncDataDictionary", true);

		return syncDataDictionary;
	}
}
