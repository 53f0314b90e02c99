/*
 * Key strings for the editor preference page id and for its three settings in the store.
 */
package br.com.welmeren.tds.sdk.ui.preference.editor;

public interface IEditorConstants {

	String ID_EDITOR_PAGE = "br.com.welmeren.tds.sdk.ui.preference.editor";

	String BRACKETS_AUTO_INSERT = "editor.brackets.autoinsert";

	String DELETE_SPACES = "editor.saveActions.deletespaces";

	String AUTO_SAVE = "editor.saveActions.autoSave";
}
