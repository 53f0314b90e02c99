/*
 * Keeps the ignore-compile flag of a resource in a persistent property and tests whether the
 * resource is a file with one of given extensions. The nested folder and file classes only add
 * their marker interfaces.
 */
package br.com.welmeren.tds.workbench.wrapper.internal;

import br.com.welmeren.tds.workbench.WorkbenchActivator;
import br.com.welmeren.tds.workbench.wrapper.IFolderWrapper;
import br.com.welmeren.tds.workbench.wrapper.IResourceWrapper;
import br.com.welmeren.tds.workbench.wrapper.ISourceFileWrapper;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.QualifiedName;

/**
 * TDS settings of a resource, kept in its persistent properties.
 */
public class ResourceWrapper implements IResourceWrapper {

	private static final QualifiedName IGNORE_COMPILE = new QualifiedName(WorkbenchActivator.PLUGIN_ID, "ignoreCompile"); //$NON-NLS-1$

	private final IResource resource;

	public ResourceWrapper(final IResource resource) {
		this.resource = resource;
	}

	@Override
	public boolean isIgnoreCompile() {
		try {
			// parseBoolean gives false for a never-set property (null) and for any text other than
			// "true", ignoring case.
			return Boolean.parseBoolean(resource.getPersistentProperty(IGNORE_COMPILE));
		} catch (final CoreException e) {
			ILog.of(ResourceWrapper.class).log(e.getStatus());
			// A read failure is logged and treated as not ignored.
			return false;
		}
	}

	@Override
	public void setIgnoreCompile(final boolean ignoreCompile) {
		try {
			// False removes the property instead of storing "false"; both cases read back as
			// false.
			resource.setPersistentProperty(IGNORE_COMPILE, ignoreCompile ? Boolean.TRUE.toString() : null);
		} catch (final CoreException e) {
			ILog.of(ResourceWrapper.class).log(e.getStatus());
		}
	}

	@Override
	public boolean isSourceFile(final String[] extensions) {
		// Folders and projects are never source files.
		if (resource.getType() != IResource.FILE) {
			return false;
		}
		for (final String extension : extensions) {
			// Extensions are given without the dot: "prw" matches A.PRW. A file with no extension
			// gives null, which matches none.
			if (extension.equalsIgnoreCase(resource.getFileExtension())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A folder.
	 */
	public static final class FolderWrapper extends ResourceWrapper implements IFolderWrapper {

		public FolderWrapper(final IResource resource) {
			super(resource);
		}
	}

	/**
	 * A file.
	 */
	public static final class FileWrapper extends ResourceWrapper implements ISourceFileWrapper {

		public FileWrapper(final IResource resource) {
			super(resource);
		}
	}
}
