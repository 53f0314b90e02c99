/*
 * Tests saving the server tree to a file in a temporary folder and reading it back, and the
 * rollback of a refused move between groups.
 */
package br.com.welmeren.tds.server.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;

import java.io.File;
import java.net.URI;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerManagerImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void keepsServersAndGroupsAcrossARestart() throws Exception {
		final File store = new File(folder.getRoot(), "servers.dat"); //$NON-NLS-1$
		// Each change below is saved at once, so a second manager on the same file sees the
		// result.
		final ServerManagerImpl manager = new ServerManagerImpl(store);
		final GroupInfo group = new GroupInfo("dev"); //$NON-NLS-1$
		// A group made outside newServer must be given the manager as listener by hand, or its
		// children events would not trigger a save.
		group.addPropertyChangeListener(manager);
		group.setParent(manager.getItems());
		final IServerInfo server = manager.newServer("local", IServerInfo.ServerType.PROTHEUS.type); //$NON-NLS-1$
		server.setAddress(URI.create("//appserver:1234")); //$NON-NLS-1$
		((IAppServerInfo) server).setEnvironments(Arrays.asList("P12")); //$NON-NLS-1$
		// Placing the server last fires the group's children event, and that save includes the
		// address and environments set above.
		server.setParent(group);

		final IServerInfo loaded = new ServerManagerImpl(store).getServer("local"); //$NON-NLS-1$

		assertTrue(loaded instanceof ProtheusServerInfo);
		assertEquals(URI.create("//appserver:1234"), loaded.getAddress()); //$NON-NLS-1$
		assertEquals("dev", loaded.getParent().getName()); //$NON-NLS-1$
		// The environment lookup ignores case: "p12" finds the one set as "P12".
		assertNotNull(((IAppServerInfo) loaded).searchEnvironment("p12")); //$NON-NLS-1$
	}

	@Test
	public void itemStaysInItsGroupWhenTheMoveIsRefused() throws Exception {
		final GroupInfo from = new GroupInfo("from"); //$NON-NLS-1$
		final GroupInfo to = new GroupInfo("to"); //$NON-NLS-1$
		final GroupInfo item = new GroupInfo("dev"); //$NON-NLS-1$
		item.setParent(from);
		// A second group named "dev" in the target makes addChild refuse the move.
		new GroupInfo("dev").setParent(to); //$NON-NLS-1$

		try {
			item.setParent(to);
			fail();
		} catch (final IllegalArgumentException expected) {
			// a group of that name is already there
		}

		// After the refusal the item is back in its old group, both as its parent and as its
		// child.
		assertSame(from, item.getParent());
		assertSame(item, from.searchNode("dev")); //$NON-NLS-1$
	}
}
