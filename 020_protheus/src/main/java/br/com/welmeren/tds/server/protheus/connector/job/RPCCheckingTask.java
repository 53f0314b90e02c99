/*
 * Keeps one server connection busy with periodic RPC calls. All state is static: the first
 * startTask builds a single instance whose only job is to subscribe to environment-change
 * notifications, then starts a daemon timer. Each timer tick schedules a shared RPCCheckingJob for
 * the current connector and environment while that connector is connected over RPC. A later
 * startTask restarts the timer only for a different server name or environment. The notification
 * handler or stopTask(conn) halts the checks.
 */
package br.com.welmeren.tds.server.protheus.connector.job;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.internal.ServerProtheusActivator;

import java.util.Timer;
import java.util.TimerTask;

public class RPCCheckingTask extends TimerTask {

	private static Timer timer;
	private static RPCCheckingJob job;
	private static IAppServerConnector connector;
	private static String oldEnvironment;
	private static RPCCheckingTask instance;

	/**
	 * Names are compared ignoring case, so startTask(a, "ENV") followed by startTask(b, "env") on
	 * servers with the same name leaves the running timer as it is.
	 */
	public static void startTask(final IAppServerConnector conn, final String environment) {
		if (instance == null) {
			instance = new RPCCheckingTask(conn, environment);
			initTimer(conn, environment);
		} else {
			IServerInfo currentServer = conn.getServerInfo();
			IServerInfo oldServer = connector.getServerInfo();

			if (!currentServer.getName().equalsIgnoreCase(oldServer.getName())
					|| !environment.equalsIgnoreCase(oldEnvironment)) {
				initTimer(conn, environment);
			}
		}
	}

	private static void initTimer(final IAppServerConnector conn, final String environment) {
		// The timer and job of an earlier connection stop: one connection is kept alive at a time.
		if (timer != null) {
			timer.cancel();
		}
		// Cleared so that the next tick builds a job for the new connector and environment, not
		// the old ones.
		job = null;
		// A cancelled Timer cannot be reused, so a new one is made each time. Passing true makes
		// it a daemon, so it does not keep the JVM alive. The first tick runs at once, then one
		// every 120000 ms (two minutes), on a fresh task object because a TimerTask can be
		// scheduled only once.
		timer = new Timer(true);
		connector = conn;
		oldEnvironment = environment;
		timer.scheduleAtFixedRate(new RPCCheckingTask(), 0, 120000);
	}

	private RPCCheckingTask() {
	}

	private RPCCheckingTask(final IAppServerConnector conn, final String environment) {

		addNotification();
	}

	/**
	 * Assina a notificação de troca de ambiente.
	 * 
	 */
	private void addNotification() {
		INotificationService service = ServerProtheusActivator.getDefault().getNotificationService();
		NotificationHandler notificationHandle = new NotificationHandler() {

			@Override
			public void receive(INotification notification) {
				try {
					// Does nothing until a tick has created a job. Afterwards it disconnects the
					// connector, cancels the current timer and job, and clears the job.
					if (job != null && connector != null && instance != null) {
						connector.disconnect();
						instance.stopTask();
						job.cancel();
						job = null;
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		service.subscribe(INotification.EventType.CHANGE_SERVER_ENVIRONMENT, notificationHandle);

	}

	@Override
	public void run() {
		if (connector != null) {

			if (connector.isConnected() && connector.getConnType().equals(ConnType.RPC)) {
				// One job object is reused across ticks and rebuilt only after initTimer or the
				// notification handler clears it.
				if (job == null) {
					job = new RPCCheckingJob(connector, oldEnvironment);
					job.schedule();
				} else {
					job.schedule();
				}
			}
		}
	}

	/**
	 * Cancels whichever timer the static field holds at call time, not the timer that existed when
	 * this object was made.
	 */
	public void stopTask() {
		timer.cancel();

	}

	/**
	 * Stops the checks when the connection of the connector they keep alive closes; the next
	 * startTask starts them again.
	 */
	public static void stopTask(final IAppServerConnector conn) {
		// The connectors are compared by reference, so only the object given to the latest
		// initTimer stops the timer. With oldEnvironment cleared,
		// environment.equalsIgnoreCase(null) is false in startTask, which forces initTimer.
		if (conn == connector && timer != null) {
			timer.cancel();
			oldEnvironment = null;
		}
	}

}
