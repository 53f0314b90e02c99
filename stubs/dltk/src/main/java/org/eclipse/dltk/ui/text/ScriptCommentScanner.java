// Stand-in for DLTK: org.eclipse.dltk.ui.text.ScriptCommentScanner, colors a comment and the task tags in it.
package org.eclipse.dltk.ui.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.dltk.compiler.task.TodoTask;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.WordRule;

public class ScriptCommentScanner extends AbstractScriptScanner {
	private final String commentProperty;
	private final String todoProperty;
	private final ITodoTaskPreferences preferences;

	public ScriptCommentScanner(IColorManager manager, IPreferenceStore store, String comment, String todoTag,
			ITodoTaskPreferences preferences) {
		this(manager, store, comment, todoTag, preferences, true);
	}

	protected ScriptCommentScanner(IColorManager manager, IPreferenceStore store, String comment, String todoTag,
			ITodoTaskPreferences preferences, boolean initializeAutomatically) {
		super(manager, store);
		this.commentProperty = comment;
		this.todoProperty = todoTag;
		this.preferences = preferences;
		if (initializeAutomatically) {
			initialize();
		}
	}

	@Override
	protected String[] getTokenProperties() {
		return new String[] { commentProperty, todoProperty };
	}

	@Override
	protected List<IRule> createRules() {
		List<IRule> rules = new ArrayList<IRule>();
		IToken comment = getToken(commentProperty);
		if (preferences != null && preferences.isEnabled()) {
			WordRule taskRule = new WordRule(new IWordDetector() {
				@Override
				public boolean isWordStart(char c) {
					return Character.isLetter(c);
				}

				@Override
				public boolean isWordPart(char c) {
					return Character.isLetterOrDigit(c) || c == '_';
				}
			}, comment, !preferences.isCaseSensitive());
			for (TodoTask task : preferences.getTaskTags()) {
				taskRule.addWord(task.name, getToken(todoProperty));
			}
			rules.add(taskRule);
		}
		setDefaultReturnToken(comment);
		return rules;
	}
}
