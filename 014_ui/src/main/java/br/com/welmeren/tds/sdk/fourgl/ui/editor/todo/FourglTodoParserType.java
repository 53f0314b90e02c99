/*
 * Supplies the DLTK build participant that scans 4GL sources for to-do task tags, reading the tag,
 * enabled and case-sensitivity settings from the plugin's preference lookup for the given project.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.todo;

import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.dltk.compiler.task.TodoTaskPreferencesOnPreferenceLookupDelegate;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.builder.AbstractTodoTaskBuildParticipantType;

public class FourglTodoParserType extends AbstractTodoTaskBuildParticipantType {
	@Override
	protected ITodoTaskPreferences getPreferences(IScriptProject project) {
		return new TodoTaskPreferencesOnPreferenceLookupDelegate("br.com.welmeren.tds.sdk.fourgl.ui", project);
	}

}
