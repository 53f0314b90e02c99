/*
 * Holds one include folder entry and checks it once, in the constructor, so getMessage and
 * isWarning report a fixed result for the entry's lifetime. Entries starting with GLOBAL are
 * accepted without checks, and entries starting with WORKSPACE are looked up as workspace
 * resources. Any other entry is checked on the local file system. A null message means the entry
 * passed. A message with isWarning false marks an error, and with isWarning true the folder exists
 * but holds no matching files.
 */
package br.com.welmeren.tds.sdk.ui.widget;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.workbench.wrapper.IIncludeDataModel;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.io.FilenameUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

public class IncludeDataModel implements IIncludeDataModel {

	/**
	 * These markers, when they begin the folder string, choose which check runs.
	 */
	public static final String GLOBAL = "$(GLOBAL)";
	public static final String WORKSPACE = "$(WORKSPACE)";

	private final String folder;

	private String message;

	private boolean warning;

	/**
	 * folder must be non-null, since validation calls startsWith on it.
	 */
	public IncludeDataModel(final String folder) {
		this.folder = folder;

		message = null;
		validade();
	}

	@Override
	public String getFolder() {
		return folder;
	}

	@Override
	public String getMessage() {
		return message;
	}

	private void validade() {
		final String folder = getFolder();

		message = null;
		warning = false;

		if (folder.startsWith(GLOBAL)) {
			// the global include folder is not validated
		} else if (folder.startsWith(WORKSPACE)) {
			final IWorkspace workspace = ResourcesPlugin.getWorkspace();
			final IWorkspaceRoot root = workspace.getRoot();

			// The text after the marker is the member path, so "$(WORKSPACE)/proj/inc" looks up
			// "/proj/inc".
			final IResource resource = root.findMember(folder.substring(WORKSPACE.length()));
			if (resource == null) {
				message = Messages.IncludeDataModel_2;

			}
		} else {

			final Path path = new Path(getFolder());
			if (!path.isValidPath(getFolder())) {
				message = Messages.IncludeDataModel_3;
				// Returning here keeps an unparseable path from reaching the File checks.
				return;
			}

			final File file = new File(getFolder());
			if (!file.exists()) {
				message = Messages.IncludeDataModel_4;
			} else if (!file.isDirectory()) {
				message = Messages.IncludeDataModel_5;
			} else {
				final FilenameFilter filter = new FilenameFilter() {

					@Override
					public boolean accept(final File dir, final String name) {
						// The extension is lowercased, so "A.CH" and "b.per" both pass while
						// "c.txt" does not.
						final String ext = FilenameUtils.getExtension(name).toLowerCase();
						if ((!ext.equals("ch") && !ext.equals("per"))) {
							return false;
						}

						return true;
					}
				};

				final String[] list = file.list(filter);
				// An existing directory with no such files is only a warning, not an error.
				if (list.length == 0) {
					message = Messages.IncludeDataModel_8;
					warning = true;
				}
			}

		}
	}

	@Override
	public boolean isWarning() {
		return warning;
	}

	public boolean isGlobal() {
		return folder.startsWith(IncludeDataModel.GLOBAL);
	}

	public boolean isWorkspace() {
		return folder.startsWith(IncludeDataModel.WORKSPACE);
	}
}
