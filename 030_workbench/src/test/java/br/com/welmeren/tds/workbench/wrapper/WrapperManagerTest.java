/*
 * Checks that WrapperManager keeps each project's include list and version in a preference node
 * named after the project, so a fresh manager reads them back. It also checks that the global list
 * stands in for the GLOBAL entry, and that writes reach a node created again after removal. Every
 * manager maps a project to settings.node(name) in one shared EclipsePreferences tree. Projects
 * are dynamic proxies that answer only getName, getType, equals and hashCode, so a call to
 * anything else in the manager fails the test.
 */
package br.com.welmeren.tds.workbench.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Proxy;

import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.junit.Test;

public class WrapperManagerTest {

	/** the projects' settings, as the project scope would keep them */
	private final EclipsePreferences settings = new EclipsePreferences();

	@Test
	public void includeListAndVersionAreReadBackAfterTheCacheIsCleared() throws Exception {
		final IProject project = project("p1");
		final IProjectWrapper wrapper = newManager().getWrapper(project);
		wrapper.setIncludeSearchList(new String[] { "/inc/a", IIncludeDataModel.GLOBAL });
		wrapper.setVersion("12.1.33");

		// A second manager has no wrapper cached for the project, so the list and version it
		// returns must come from the preference node.
		final IProjectWrapper reread = newManager().getWrapper(project);

		assertNotSame(wrapper, reread);
		assertArrayEquals(new String[] { "/inc/a", IIncludeDataModel.GLOBAL }, reread.getIncludeSearchList());
		assertEquals("12.1.33", reread.getVersion());
	}

	@Test
	public void globalIncludesReachEveryProjectsSearchList() throws Exception {
		final WrapperManager manager = newManager();
		manager.setGlobalList(new String[] { "/global/inc" });
		final IProjectWrapper untouched = manager.getWrapper(project("p1"));
		final IProjectWrapper own = manager.getWrapper(project("p2"));
		own.setIncludeSearchList(new String[] { "/own", IIncludeDataModel.GLOBAL });

		// p1 never set a list, yet asking for the expanded list gives the global entries, and in
		// p2 the GLOBAL entry is replaced where it stands: "/own", GLOBAL becomes "/own",
		// "/global/inc".
		assertArrayEquals(new String[] { "/global/inc" }, untouched.getIncludeSearchList(true));
		assertArrayEquals(new String[] { "/own", "/global/inc" }, own.getIncludeSearchList(true));
	}

	@Test
	public void aProjectMadeAgainUnderItsNameKeepsItsNewSettings() throws Exception {
		final WrapperManager manager = newManager();
		final IProject project = project("tpl_app_tpl");
		manager.getWrapper(project).setVersion("1");
		// Removing the node stands for deleting the project; the next write through the same
		// manager must land in a new node, so reading back gives "/inc".
		settings.node("tpl_app_tpl").removeNode(); // the project is deleted, then created again

		manager.getWrapper(project).setIncludeSearchList(new String[] { "/inc" });

		assertArrayEquals(new String[] { "/inc" }, manager.getWrapper(project).getIncludeSearchList());
	}

	private WrapperManager newManager() {
		// node(name) creates the child node when it is missing, so every project gets its own node
		// on first use.
		return new WrapperManager(project -> settings.node(project.getName()));
	}

	private static IProject project(final String name) {
		return (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class<?>[] { IProject.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
						return name;
					case "getType":
						return IResource.PROJECT;
					case "equals":
						// Equality is by proxy identity, so two proxies made with the same name
						// count as different projects.
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}
}
