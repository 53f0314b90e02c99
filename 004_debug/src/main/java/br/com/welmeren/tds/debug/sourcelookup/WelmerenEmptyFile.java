package br.com.welmeren.tds.debug.sourcelookup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.PlatformObject;

/**
 * The source element given when no source of a stack frame is found: an empty, read-only storage.
 */
public class WelmerenEmptyFile extends PlatformObject implements IStorage {

	@Override
	public InputStream getContents() throws CoreException {
		return new ByteArrayInputStream(Messages.WelmerenEmptyFile_1.getBytes());
	}

	@Override
	public IPath getFullPath() {
		return null;
	}

	@Override
	public String getName() {
		return Messages.WelmerenEmptyFile_0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public String toString() {
		return Messages.WelmerenEmptyFile_2;
	}
}
