/*
 * Shows the active servers and the connections each one reports as a two-level tree, and acts on
 * the selected connections. refresh rebuilds the shared servers list from ServerManagerImpl's
 * active servers and each server's monitor connector, then redraws and expands the tree. The
 * manual refresh button, the auto-refresh timer and disconnect all go through refresh. Disconnect
 * and send-message act on the selected connection rows. The report acts on the server of the first
 * selected row, and only for DBAccess servers. Auto-refresh runs on the display timer.
 */
package br.com.welmeren.tds.server.ui.internal.monitors.views;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IServerMonitorConnector;
import br.com.welmeren.tds.server.connector.IServerMonitorSendMessage;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.jobs.DBAccessAtividadesJob;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;
import br.com.welmeren.tds.ui.text.ShowTextDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

/**
 * Monitor de conexões: os usuários conectados a cada servidor ativo (as threads, num servidor
 * DBAccess), com atualização automática, desconexão, envio de mensagem e, num DBAccess, o relatório
 * das threads e dos locks.
 */
public class ServerMonitorView extends ViewPart {

	public static final String ID = "br.com.welmeren.tds.server.ui.monitor"; //$NON-NLS-1$

	private TreeViewer viewer;
	/**
	 * Holds root SERVER items, one per active server, rebuilt from scratch by each refresh. The
	 * list is both the viewer input and what getElements returns.
	 */
	private final List<ItemMonitor> servers = new ArrayList<ItemMonitor>();
	/**
	 * Holds the auto-refresh period in milliseconds, or 0 when off. A pending timer keeps running
	 * only while this still equals the delay it was scheduled with.
	 */
	private int interval;
	/**
	 * Bumped by every click on an interval action. Timers scheduled before the click then see a
	 * stale value and stop, even when the same interval is picked again.
	 */
	private int generation;

	@Override
	public void createPartControl(final Composite parent) {
		viewer = new TreeViewer(parent);
		viewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(final Object input) {
				return servers.toArray();
			}

			@Override
			public Object[] getChildren(final Object parentElement) {
				return ((ItemMonitor) parentElement).getChildren().toArray();
			}

			@Override
			public Object getParent(final Object element) {
				return ((ItemMonitor) element).getParent();
			}

			@Override
			public boolean hasChildren(final Object element) {
				// A node gets an expand arrow only when its children list is non-empty. So a
				// server whose connector failed or returned no users shows as a leaf.
				return !((ItemMonitor) element).getChildren().isEmpty();
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(final Object element) {
				final ItemMonitor item = (ItemMonitor) element;
				// Server rows show the server name. Connection rows join their fields with " | ":
				// DBAccess threads use thread id, user, environment, procedure, total IOs; other
				// sessions use server user, machine, thread id, environment, user.
				return item.getMonitorType() == ItemMonitor.MonitorType.SERVER ? item.getServerInfo().getName()
						: item.getServerInfo() instanceof IDbaServerInfo
								? String.join(" | ", item.getThreadId(), item.getUser(), item.getEnvironment(), item.getProcedure(), //$NON-NLS-1$
										item.getTotalIos())
								: String.join(" | ", item.getUserServer(), item.getMachine(), item.getThreadId(), //$NON-NLS-1$
										item.getEnvironment(), item.getUser());
			}
		});
		viewer.setInput(servers);
		getSite().setSelectionProvider(viewer);
		final IToolBarManager toolbar = getViewSite().getActionBars().getToolBarManager();
		toolbar.add(action(Messages.ServerMonitorView_0, ServerUIIcons.getRefreshMessage(), this::refresh));
		// The three check-box actions are independent widgets sharing interval and generation, so
		// the last one clicked decides the period.
		toolbar.add(autoRefresh(5, ServerUIIcons.getUpdate05Seconds()));
		toolbar.add(autoRefresh(15, ServerUIIcons.getUpdate15Seconds()));
		toolbar.add(autoRefresh(30, ServerUIIcons.getUpdate30Seconds()));
		toolbar.add(action(Messages.ServerMonitorView_1, ServerUIIcons.getStop(), this::disconnectSelected));
		final IAction send = action(Messages.ServerMonitorView_2, ServerUIIcons.getEdit(), this::sendMessageToSelected);
		toolbar.add(send);
		// A DBAccess thread takes no message: the action is offered for application-server sessions only.
		viewer.addSelectionChangedListener(event -> send.setEnabled(
				selectedConnections().stream().noneMatch(user -> user.getServerInfo() instanceof IDbaServerInfo)));
		toolbar.add(action(Messages.ActivitiesConnections_0, null, this::reportSelected));
	}

	private static IAction action(final String text, final ImageDescriptor image, final Runnable run) {
		final Action action = new Action(text, image) {
			@Override
			public void run() {
				run.run();
			}
		};
		action.setToolTipText(text);
		return action;
	}

	/**
	 * Ligada, atualiza a lista a cada tantos segundos; as outras opções de intervalo são desligadas.
	 */
	private IAction autoRefresh(final int seconds, final ImageDescriptor image) {
		// When checked, the period is seconds times 1000; for example 15 gives 15000 ms. When
		// unchecked it is 0, which also ends any running chain because its delay no longer
		// matches.
		final Action action = new Action(String.format(Messages.ServerMonitorView_3, seconds), IAction.AS_CHECK_BOX) {
			@Override
			public void run() {
				interval = isChecked() ? seconds * 1000 : 0;
				// Incrementing before scheduling invalidates every chain started earlier, so only
				// the chain begun by this click can survive.
				generation++;
				if (interval > 0) {
					schedule(interval);
				}
			}
		};
		action.setImageDescriptor(image);
		return action;
	}

	/**
	 * Schedules one refresh after delay ms on the UI thread and re-arms itself after each refresh.
	 * It captures the generation current at scheduling time.
	 */
	private void schedule(final int delay) {
		final int current = generation;
		viewer.getControl().getDisplay().timerExec(delay, () -> {
			// The chain ends when the view is disposed, the period changed or was switched off, or
			// any interval action was clicked since it started.
			if (!viewer.getControl().isDisposed() && interval == delay && current == generation) {
				refresh();
				schedule(delay);
			}
		});
	}

	/**
	 * Lê do servidor os usuários conectados a cada servidor ativo.
	 */
	public void refresh() {
		servers.clear();
		for (final IServerInfo server : ServerManagerImpl.getInstance().getActiveServers(IServerInfo.class)) {
			final ItemMonitor root = new ItemMonitor();
			root.setMonitorType(ItemMonitor.MonitorType.SERVER);
			root.setServerInfo(server);
			try {
				// The connector cast happens inside the try. So a server whose connector lacks
				// monitor support, or whose call fails, is logged and still listed with no
				// children.
				for (final List<String> user : connector(server).getUsers()) {
					root.createChildren(user).setParent(root);
				}
			} catch (final Exception e) {
				TdsLogging.getDefault().logError(e);
			}
			servers.add(root);
		}
		viewer.refresh();
		// The items are all new after each refresh, so expanding everything keeps every server's
		// connections visible.
		viewer.expandAll();
	}

	/**
	 * The factory's connector is cast to the monitor interface. A connector of another type raises
	 * ClassCastException into the caller's catch.
	 */
	private static IServerMonitorConnector connector(final IServerInfo server) throws Exception {
		return (IServerMonitorConnector) ServerConnectorFactory.getConnector(server);
	}

	/**
	 * Keeps only CONNECTION rows, so server rows selected alongside them are ignored. An empty
	 * selection yields an empty list.
	 */
	private List<ItemMonitor> selectedConnections() {
		final List<ItemMonitor> list = new ArrayList<ItemMonitor>();
		for (final Object element : ((IStructuredSelection) viewer.getSelection()).toList()) {
			if (((ItemMonitor) element).getMonitorType() == ItemMonitor.MonitorType.CONNECTION) {
				list.add((ItemMonitor) element);
			}
		}
		return list;
	}

	private void disconnectSelected() {
		try {
			// Each row is disconnected through its own server's connector, with the thread id
			// parsed as int. The first exception, including a non-numeric id, is logged and the
			// remaining rows are skipped.
			for (final ItemMonitor user : selectedConnections()) {
				connector(user.getServerInfo()).disconnectUser(user.getUserServer(), user.getMachine(),
						Integer.parseInt(user.getThreadId()), user.getServerName());
			}
		} catch (final Exception e) {
			TdsLogging.getDefault().logError(e);
		}
		// Runs even after a failure, so the tree shows which sessions actually went away.
		refresh();
	}

	private void sendMessageToSelected() {
		final InputDialog dialog = new InputDialog(viewer.getControl().getShell(), Messages.ServerMonitorView_2,
				Messages.ServerMonitorView_4, "", null); //$NON-NLS-1$
		// Cancel sends nothing. With no validator, an empty text is still sent on OK.
		if (dialog.open() != Window.OK) {
			return;
		}
		try {
			// Unlike disconnect, the thread id is parsed as long here and the tree is not
			// refreshed afterwards. The first failure still stops the loop.
			for (final ItemMonitor user : selectedConnections()) {
				((IServerMonitorSendMessage) connector(user.getServerInfo())).sendMessageUser(user.getUserServer(),
						user.getMachine(), Long.valueOf(user.getThreadId()), user.getServerName(), dialog.getValue());
			}
		} catch (final Exception e) {
			TdsLogging.getDefault().logError(e);
		}
	}

	/**
	 * Grava no arquivo escolhido o relatório das threads e dos locks do servidor DBAccess
	 * selecionado e o mostra ao terminar.
	 */
	private void reportSelected() {
		final IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
		// Only the first selected row counts. A server row and a connection row both carry the
		// server info.
		final IServerInfo server = selection.isEmpty() ? null : ((ItemMonitor) selection.getFirstElement()).getServerInfo();
		// The instanceof check also rejects null, so an empty selection or a non-DBAccess server
		// does nothing.
		if (!(server instanceof IDbaServerInfo)) {
			return;
		}
		final Shell shell = viewer.getControl().getShell();
		final TDSFileDialog dialog = new TDSFileDialog(shell, SWT.SAVE);
		dialog.setText(Messages.ActivitiesConnections_1);
		dialog.setRememberKey("dbAccessActivities"); //$NON-NLS-1$
		dialog.setFileName(server.getName() + ".txt"); //$NON-NLS-1$
		final String path = dialog.open();
		// No job is created when the dialog returns no path.
		if (path == null) {
			return;
		}
		try {
			// The connector is fetched and cast here on the UI thread. A failure is logged and no
			// job is scheduled.
			final Job job = new DBAccessAtividadesJob(Messages.ActivitiesConnections_2, path, new File(path).getName(),
					(IDbaServerConnector) ServerConnectorFactory.getConnector(server));
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(final IJobChangeEvent event) {
					// done runs off the UI thread, so the dialog is posted through asyncExec. A
					// job ending with a non-OK status shows nothing.
					if (event.getResult().isOK()) {
						shell.getDisplay().asyncExec(() -> showReport(shell, path));
					}
				}
			});
			job.schedule();
		} catch (final Exception e) {
			TdsLogging.getDefault().logError(e);
		}
	}

	private static void showReport(final Shell shell, final String path) {
		try {
			// Reads the whole file as one string in the platform default charset. A read failure
			// is logged and no dialog opens.
			new ShowTextDialog(shell, Messages.ActivitiesConnections_4, Files.readString(new File(path).toPath(), Charset.defaultCharset())).open();
		} catch (final IOException e) {
			TdsLogging.getDefault().logError(e);
		}
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
