/*
 * Tells the inherited bracket-insertion logic which typed characters to pair in the AdvPL editor
 * and what closing character goes with each one. Six opening characters are accepted, but none
 * while block selection is on or the editor input is read-only.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor;

import br.com.welmeren.tds.sdk.ui.editor.SdkBracketInserter;

import org.eclipse.dltk.internal.ui.editor.ScriptEditor;

public class AdvplBracketInserter extends SdkBracketInserter {
	protected AdvplBracketInserter(ScriptEditor editor) {
		super(editor);
	}
	
	@Override
	protected boolean isValidKey(Character character) {
		// Both editor checks come before the switch, so in block selection or read-only mode every
		// character is rejected.
		if(!editor.isBlockSelectionModeEnabled() && !editor.isEditorInputReadOnly()){
			switch (character) {
			case '|':
			case '[':
			case '{':
			case '(':
			case '\'':
			case '"':
				return true;
			default:
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	protected char getCloseCharacter(char character) {
		switch (character) {
		case '(':
			return ')';
		case '|':
		case '\'':
		case '"':
			// The pipe and both quote characters close with themselves, so a typed ' is paired
			// with another '.
			return character;
		case '{':
			return '}';
		case '[':
			return ']';
		default:
			// Any character other than the six mapped above throws, so callers must pass only
			// characters that isValidKey accepts.
			throw new IllegalArgumentException();
		}
	}
}
