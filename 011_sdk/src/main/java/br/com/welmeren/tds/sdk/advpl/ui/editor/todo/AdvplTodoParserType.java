/*
 * Hooks AdvPL into the DLTK to-do task build step. getPreferences reads the task tag settings for
 * a project under the "br.com.welmeren.tds.sdk.advpl.ui" qualifier. getBuildParticipant returns a
 * participant whose findCommentStart recognises only comments opened by "//".
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.todo;

import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.dltk.compiler.task.TodoTaskPreferencesOnPreferenceLookupDelegate;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.builder.AbstractTodoTaskBuildParticipantType;
import org.eclipse.dltk.core.builder.IBuildParticipant;

public class AdvplTodoParserType extends AbstractTodoTaskBuildParticipantType {
    /**
     * Recupera as preferencias do usuario
     */
    protected ITodoTaskPreferences getPreferences(IScriptProject project) {
		return new TodoTaskPreferencesOnPreferenceLookupDelegate("br.com.welmeren.tds.sdk.advpl.ui", project);
    }

    /**
     * Classe com a implementacao do build
     */
    class AdvplTodoTaskBuildParticipant extends
	    AbstractTodoTaskBuildParticipantType.TodoTaskBuildParticipant {
	public AdvplTodoTaskBuildParticipant(ITodoTaskPreferences preferences) {
	    super(preferences);
	}

	protected int findCommentStart(char[] content, int begin, int end) {
	    final int pos = skipSpaces(content, begin, end);
	    if (pos + 1 < end && content[pos] == '/' && content[pos + 1] == '/') {
	    	return pos + 2;
	    }
	    
	    return -1;
	}
    }

    protected IBuildParticipant getBuildParticipant(
	    ITodoTaskPreferences preferences) {
	return new AdvplTodoTaskBuildParticipant(preferences);
    }
}
