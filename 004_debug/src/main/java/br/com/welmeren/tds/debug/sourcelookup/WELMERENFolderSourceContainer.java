/*
 * A folder source container whose findSourceElements compares file names case-insensitively
 * against the folder's direct members only. It returns either an empty array or one existing file.
 */
package br.com.welmeren.tds.debug.sourcelookup;

import java.util.ArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.sourcelookup.containers.FolderSourceContainer;

public class WELMERENFolderSourceContainer extends FolderSourceContainer {

	IContainer fContainer;

	public WELMERENFolderSourceContainer(IContainer folder, boolean subfolders) {
		super(folder, subfolders);
		fContainer = folder;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.debug.core.sourcelookup.IArtifactSourceContainer#findSourceElements
	 * (java.lang.String)
	 */
	public Object[] findSourceElements(final String name) throws CoreException {
		IFile file = null;
		ArrayList<IFile> sources = new ArrayList<IFile>();

		// A name without backslashes is compared with each file directly in the folder, for
		// example "mata010.prw" finds "MATA010.PRW". Subfolders are not searched here.
		if (!name.contains("\\")) {
			for (IResource resource : fContainer.members()) {
				if (resource instanceof IFile) {
					if (resource.getName().equalsIgnoreCase(name)) {
						file = (IFile) resource;
						break;
					}
				}
			}
		} else {
			int lastIndexDaBarra = name.lastIndexOf("\\");
			if (fContainer != null) {
				// The leading separator of the workspace path is dropped so the path can be
				// compared with the directory part of the name. For example, "proj\src\A.PRW"
				// matches only the folder whose OS path is proj\src.
				String containerPath = fContainer.getFullPath().toOSString().substring(1);
				String sourcePath = name.substring(0, lastIndexDaBarra);
				String sourceName = name.substring(lastIndexDaBarra + 1);

				if (containerPath.equalsIgnoreCase(sourcePath)) {
					for (IResource resource : fContainer.members()) {
						if (resource instanceof IFile) {
							if (resource.getName().equalsIgnoreCase(sourceName)) {
								file = (IFile) resource;
								break;
							}
						}
					}
				}
			}
		}

		if (file != null && file.exists()) {
			sources.add(file);
		}

		return sources.toArray();

	}

}
