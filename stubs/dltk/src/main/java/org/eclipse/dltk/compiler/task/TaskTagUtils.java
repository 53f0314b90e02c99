// Stand-in for DLTK: org.eclipse.dltk.compiler.task.TaskTagUtils (default task-tag settings).
package org.eclipse.dltk.compiler.task;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public final class TaskTagUtils {
	public static final String DEFAULT_TAGS = "TODO:NORMAL,FIXME:HIGH,XXX:NORMAL"; //$NON-NLS-1$

	private TaskTagUtils() {
	}

	/** Writes the default task tags (TODO, FIXME, XXX), enabled and case-insensitive, into the node. */
	public static void initializeDefaultValues(IEclipsePreferences preferences) {
		preferences.put(ITodoTaskPreferences.TAGS, DEFAULT_TAGS);
		preferences.putBoolean(ITodoTaskPreferences.ENABLED, true);
		preferences.putBoolean(ITodoTaskPreferences.CASE_SENSITIVE, false);
	}
}
