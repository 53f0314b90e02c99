/*
 * Reacts to a notification whose source is a server-info object by asking the shared proposals
 * manager to refresh its default functions for that server. Notifications with any other source
 * are ignored.
 */
package br.com.welmeren.tds.sdk.completion;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.server.IAppServerInfo;

public class RpoNotificationHandler implements NotificationHandler {

	@Override
	public void receive(final INotification notification) {
		final RpoProposalsManager proposalManager = RpoProposalsManager.getInstance();

		Object source = notification.getSource();
		if (source instanceof IAppServerInfo) {
			IAppServerInfo serverInfo = (IAppServerInfo) source;
			// A failed refresh is only printed, so the exception never reaches the notification
			// center.
			try {
				proposalManager.refreshDefaultProposals(serverInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
