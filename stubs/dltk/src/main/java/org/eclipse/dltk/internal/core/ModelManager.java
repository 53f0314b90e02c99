// Stand-in for DLTK: keeps the source modules of workspace files, and the editors' working copies.
package org.eclipse.dltk.internal.core;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.ISourceModule;

public final class ModelManager {
	private static final Map<IFile, SourceModule> workingCopies = new HashMap<IFile, SourceModule>();
	private static final Map<IFile, SoftReference<SourceModule>> modules = new HashMap<IFile, SoftReference<SourceModule>>();

	private ModelManager() {
	}

	/** The editor's working copy of the file, or its saved-file module; null when no language claims the file. */
	public static ISourceModule getSourceModule(IFile file) {
		return getSourceModule(file, null);
	}

	static synchronized ISourceModule getSourceModule(IFile file, ScriptProject project) {
		if (file == null) {
			return null;
		}
		SourceModule workingCopy = workingCopies.get(file);
		if (workingCopy != null) {
			return workingCopy;
		}
		SoftReference<SourceModule> reference = modules.get(file);
		SourceModule module = reference == null ? null : reference.get();
		if (module != null) {
			return module;
		}
		IDLTKLanguageToolkit toolkit = DLTKLanguageManager.findToolkit(file);
		if (toolkit == null) {
			return null;
		}
		module = new SourceModule(project != null ? project : new ScriptProject(file.getProject()), file, toolkit);
		modules.put(file, new SoftReference<SourceModule>(module));
		return module;
	}

	/** Called by an editor: the file's module is now its document. */
	public static synchronized void addWorkingCopy(IFile file, SourceModule workingCopy) {
		workingCopies.put(file, workingCopy);
	}

	public static synchronized void removeWorkingCopy(IFile file, SourceModule workingCopy) {
		if (workingCopies.get(file) == workingCopy) {
			workingCopies.remove(file);
		}
	}
}
