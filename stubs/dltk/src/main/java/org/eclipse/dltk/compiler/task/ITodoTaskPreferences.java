// Stand-in for DLTK: org.eclipse.dltk.compiler.task.ITodoTaskPreferences, the task-tag settings of a language.
package org.eclipse.dltk.compiler.task;

import java.util.List;

public interface ITodoTaskPreferences {
	/** Preference keys, under the language's UI plug-in qualifier. */
	String TAGS = "todoTaskTags"; //$NON-NLS-1$
	String ENABLED = "todoTaskEnabled"; //$NON-NLS-1$
	String CASE_SENSITIVE = "todoTaskCaseSensitive"; //$NON-NLS-1$

	boolean isEnabled();

	boolean isCaseSensitive();

	List<TodoTask> getTaskTags();
}
