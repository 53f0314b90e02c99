/*
 * Base for validators whose deltas match only when the changed resource is an IFile.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import org.eclipse.core.resources.IFile;

public abstract class FileVisitor extends ValidationVisitor {

	public FileVisitor(final boolean enabled, final int severityMarker) {
		super(enabled, severityMarker);
	}

	public Class<?> getTargetResourceClass() {
		return IFile.class;
	}
}
