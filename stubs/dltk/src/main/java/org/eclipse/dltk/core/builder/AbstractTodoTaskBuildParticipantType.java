// Stand-in for DLTK: org.eclipse.dltk.core.builder.AbstractTodoTaskBuildParticipantType, a build participant that
// turns task tags (TODO, FIXME...) found in line comments into task markers.
package org.eclipse.dltk.core.builder;

import java.util.List;
import java.util.Locale;

import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.dltk.compiler.task.TodoTask;
import org.eclipse.dltk.core.IScriptProject;

public abstract class AbstractTodoTaskBuildParticipantType implements IBuildParticipantFactory {

	/** The task-tag settings of the project. */
	protected abstract ITodoTaskPreferences getPreferences(IScriptProject project);

	protected IBuildParticipant getBuildParticipant(ITodoTaskPreferences preferences) {
		return new TodoTaskBuildParticipant(preferences);
	}

	@Override
	public IBuildParticipant createBuildParticipant(IScriptProject project) {
		ITodoTaskPreferences preferences = getPreferences(project);
		if (preferences == null || !preferences.isEnabled() || preferences.getTaskTags().isEmpty()) {
			return null;
		}
		return getBuildParticipant(preferences);
	}

	/** Looks at each line for a comment (see {@link #findCommentStart}) holding a task tag. */
	public static class TodoTaskBuildParticipant implements IBuildParticipant {
		private final ITodoTaskPreferences preferences;

		public TodoTaskBuildParticipant(ITodoTaskPreferences preferences) {
			this.preferences = preferences;
		}

		@Override
		public void build(IBuildContext context) {
			char[] content = context.getContents();
			List<TodoTask> tags = preferences.getTaskTags();
			boolean caseSensitive = preferences.isCaseSensitive();
			int lineNumber = 1;
			int begin = 0;
			while (begin <= content.length) {
				int end = begin;
				while (end < content.length && content[end] != '\n' && content[end] != '\r') {
					end++;
				}
				int commentStart = findCommentStart(content, begin, end);
				if (commentStart >= 0) {
					findTasks(context, content, commentStart, end, lineNumber, tags, caseSensitive);
				}
				if (end < content.length && content[end] == '\r' && end + 1 < content.length && content[end + 1] == '\n') {
					end++;
				}
				begin = end + 1;
				lineNumber++;
			}
		}

		private void findTasks(IBuildContext context, char[] content, int start, int end, int lineNumber,
				List<TodoTask> tags, boolean caseSensitive) {
			String text = new String(content, start, end - start);
			String search = caseSensitive ? text : text.toUpperCase(Locale.ROOT);
			for (TodoTask tag : tags) {
				String name = caseSensitive ? tag.name : tag.name.toUpperCase(Locale.ROOT);
				int index = search.indexOf(name);
				while (index >= 0) {
					boolean before = index == 0 || !Character.isLetterOrDigit(search.charAt(index - 1));
					int after = index + name.length();
					boolean atEnd = after >= search.length() || !Character.isJavaIdentifierPart(search.charAt(after));
					if (before && atEnd) {
						String message = text.substring(index).trim();
						context.reportTask(message, lineNumber, tag.getMarkerPriority(), start + index, end);
						return;
					}
					index = search.indexOf(name, index + 1);
				}
			}
		}

		/** Where the comment text of the line starts (after the comment mark), or -1; '#' comments by default. */
		protected int findCommentStart(char[] content, int begin, int end) {
			int pos = skipSpaces(content, begin, end);
			if (pos < end && content[pos] == '#') {
				return pos + 1;
			}
			return -1;
		}

		protected int skipSpaces(char[] content, int pos, int end) {
			while (pos < end && Character.isWhitespace(content[pos])) {
				pos++;
			}
			return pos;
		}
	}
}
