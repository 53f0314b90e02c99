// Stand-in for DLTK: org.eclipse.dltk.compiler.task.TodoTask, one task tag (e.g. TODO) and its marker priority.
package org.eclipse.dltk.compiler.task;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;

public class TodoTask {
	public static final String PRIORITY_HIGH = "HIGH"; //$NON-NLS-1$
	public static final String PRIORITY_NORMAL = "NORMAL"; //$NON-NLS-1$
	public static final String PRIORITY_LOW = "LOW"; //$NON-NLS-1$

	public final String name;
	public final String priority;

	public TodoTask(String name, String priority) {
		this.name = name;
		this.priority = priority == null ? PRIORITY_NORMAL : priority;
	}

	/** The IMarker.PRIORITY_* value of this task's markers. */
	public int getMarkerPriority() {
		if (PRIORITY_HIGH.equalsIgnoreCase(priority)) {
			return IMarker.PRIORITY_HIGH;
		}
		if (PRIORITY_LOW.equalsIgnoreCase(priority)) {
			return IMarker.PRIORITY_LOW;
		}
		return IMarker.PRIORITY_NORMAL;
	}

	/** Reads the stored form "NAME[:PRIORITY],NAME[:PRIORITY],...". */
	public static List<TodoTask> decode(String value) {
		List<TodoTask> tasks = new ArrayList<TodoTask>();
		if (value != null) {
			for (String item : value.split(",")) { //$NON-NLS-1$
				String entry = item.trim();
				if (entry.isEmpty()) {
					continue;
				}
				int colon = entry.indexOf(':');
				if (colon > 0) {
					tasks.add(new TodoTask(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim()));
				} else {
					tasks.add(new TodoTask(entry, PRIORITY_NORMAL));
				}
			}
		}
		return tasks;
	}
}
