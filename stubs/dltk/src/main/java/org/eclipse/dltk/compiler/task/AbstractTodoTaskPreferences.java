// Stand-in for DLTK: the shared reading of task-tag settings from some key/value store.
package org.eclipse.dltk.compiler.task;

import java.util.List;

public abstract class AbstractTodoTaskPreferences implements ITodoTaskPreferences {

	protected abstract String getRawValue(String key);

	@Override
	public boolean isEnabled() {
		String value = getRawValue(ENABLED);
		return value == null || value.isEmpty() || Boolean.parseBoolean(value);
	}

	@Override
	public boolean isCaseSensitive() {
		String value = getRawValue(CASE_SENSITIVE);
		return value != null && Boolean.parseBoolean(value);
	}

	@Override
	public List<TodoTask> getTaskTags() {
		String value = getRawValue(TAGS);
		if (value == null || value.isEmpty()) {
			value = TaskTagUtils.DEFAULT_TAGS;
		}
		return TodoTask.decode(value);
	}
}
