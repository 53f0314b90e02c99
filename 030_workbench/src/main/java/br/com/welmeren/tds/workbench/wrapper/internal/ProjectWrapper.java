/*
 * Reads and writes a project's TDS settings. The include list, version and apply scripts are kept
 * in the settings node, and natures in the project description. The include list is stored as one
 * string joined by ";". Resolving it expands the global marker through the manager's global list
 * and the workspace marker to the workspace location. The resolved list then feeds
 * isIncludeSearchOk and the .ch file lookup. Every setter writes the node and flushes it at once.
 */
package br.com.welmeren.tds.workbench.wrapper.internal;

import br.com.welmeren.tds.workbench.wrapper.IIncludeDataModel;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Status;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * TDS settings of a project: include search list, version and template scripts in the project's
 * settings node, ignore-compile in its persistent properties.
 */
public class ProjectWrapper extends ResourceWrapper implements IProjectWrapper {

	private static final String INCLUDE_SEARCH_LIST = "includeSearchList"; //$NON-NLS-1$
	private static final String VERSION = "version"; //$NON-NLS-1$
	private static final String BEFORE_APPLY = "beforeApply"; //$NON-NLS-1$
	private static final String AFTER_APPLY = "afterApply"; //$NON-NLS-1$
	private static final String SEPARATOR = ";"; //$NON-NLS-1$

	private final IProject project;
	private final Preferences settings;
	private final WrapperManager manager;

	/**
	 * The manager is held so that resolving reads the global list current at that time.
	 */
	public ProjectWrapper(final IProject project, final Preferences settings, final WrapperManager manager) {
		super(project);
		this.project = project;
		this.settings = settings;
		this.manager = manager;
	}

	/**
	 * @return the wrapper of the workspace project with that name
	 */
	public static IProjectWrapper getProjectWrapper(final String projectName) throws CoreException {
		// Goes through the workspace wrapper of the running workspace.
		return WrapperManager.getInstance().getWorkspaceWrapper(ResourcesPlugin.getWorkspace()).getProjectWrapper(projectName);
	}

	@Override
	public String[] getIncludeSearchList() {
		// A key that was never set defaults to the global marker, giving ["$(GLOBAL)"]. A list
		// saved as empty returns an empty array instead.
		final String list = settings.get(INCLUDE_SEARCH_LIST, IIncludeDataModel.GLOBAL);
		// split drops trailing empty entries: "a;;b" gives three entries, while "a;" gives only
		// ["a"].
		return list.isEmpty() ? new String[0] : list.split(SEPARATOR);
	}

	@Override
	public String[] getIncludeSearchList(final boolean resolve) {
		if (!resolve) {
			return getIncludeSearchList();
		}
		final List<String> folders = new ArrayList<>();
		for (final String folder : getIncludeSearchList()) {
			// Any entry beginning with the marker expands to the whole global list and the rest of
			// it is ignored. An empty global list adds nothing.
			if (folder.startsWith(IIncludeDataModel.GLOBAL)) {
				folders.addAll(Arrays.asList(manager.getGlobalList()));
			} else if (folder.startsWith(IIncludeDataModel.WORKSPACE)) {
				// The text after the marker is appended to the workspace root location. For
				// example, root /ws with entry $(WORKSPACE)/inc gives /ws/inc in OS form.
				folders.add(project.getWorkspace().getRoot().getLocation()
						.append(folder.substring(IIncludeDataModel.WORKSPACE.length())).toOSString());
			} else {
				folders.add(folder);
			}
		}
		return folders.toArray(new String[folders.size()]);
	}

	@Override
	public void setIncludeSearchList(final String[] includeSearchList) {
		// Entries must not contain ";", because the getter splits on it. An empty array is stored
		// as "", which reads back as an empty list rather than the global marker.
		put(INCLUDE_SEARCH_LIST, String.join(SEPARATOR, includeSearchList));
	}

	@Override
	public boolean isIncludeSearchOk() {
		// A list holding only the global marker is false when the global list is empty.
		return getIncludeSearchList(true).length > 0;
	}

	@Override
	public List<File> getIncludeFiles(final String prefix) {
		// Both sides are lowered with the ROOT locale so matching doesn't depend on the default
		// locale. An empty prefix matches every .ch file.
		final String start = prefix.toLowerCase(Locale.ROOT);
		final List<File> files = new ArrayList<>();
		for (final String folder : getIncludeSearchList(true)) {
			// Results follow the search list order, and the same name found in several folders is
			// returned once for each folder.
			final File[] found = new File(folder).listFiles((dir, name) -> {
				final String lower = name.toLowerCase(Locale.ROOT);
				return lower.startsWith(start) && lower.endsWith(".ch"); //$NON-NLS-1$
			});
			// listFiles returns null for a folder that doesn't exist or can't be listed, and such
			// folders are skipped.
			if (found != null) {
				Collections.addAll(files, found);
			}
		}
		return files;
	}

	@Override
	public String getVersion() {
		// An unset version reads as "", and so do the two scripts below.
		return settings.get(VERSION, ""); //$NON-NLS-1$
	}

	@Override
	public void setVersion(final String version) {
		put(VERSION, version);
	}

	@Override
	public String getBeforeApply() {
		return settings.get(BEFORE_APPLY, ""); //$NON-NLS-1$
	}

	@Override
	public void setBeforeApply(final String beforeApply) {
		put(BEFORE_APPLY, beforeApply);
	}

	@Override
	public String getAfterApply() {
		return settings.get(AFTER_APPLY, ""); //$NON-NLS-1$
	}

	@Override
	public void setAfterApply(final String afterApply) {
		put(AFTER_APPLY, afterApply);
	}

	@Override
	public List<String> getNatureIds() throws CoreException {
		return Arrays.asList(project.getDescription().getNatureIds());
	}

	@Override
	public void addNature(final String natureId) throws CoreException {
		// Copied into an ArrayList because Arrays.asList is fixed-size. A nature already present
		// causes no write.
		final List<String> natures = new ArrayList<>(getNatureIds());
		if (!natures.contains(natureId)) {
			natures.add(natureId);
			setNatures(natures);
		}
	}

	@Override
	public void removeNature(final String natureId) throws CoreException {
		final List<String> natures = new ArrayList<>(getNatureIds());
		// remove returns false for an absent nature, so the description is not rewritten.
		if (natures.remove(natureId)) {
			setNatures(natures);
		}
	}

	/**
	 * The description is fetched again and written whole. The null monitor means no progress is
	 * reported.
	 */
	private void setNatures(final List<String> natures) throws CoreException {
		final IProjectDescription description = project.getDescription();
		description.setNatureIds(natures.toArray(new String[natures.size()]));
		project.setDescription(description, null);
	}

	/**
	 * Flushing on every put makes each value persist at once. If flushing fails, the error is
	 * logged and the value remains only in the node in memory.
	 */
	private void put(final String key, final String value) {
		settings.put(key, value);
		try {
			settings.flush();
		} catch (final BackingStoreException e) {
			ILog.of(ProjectWrapper.class).log(Status.error(e.getMessage(), e));
		}
	}
}
