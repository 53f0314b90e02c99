// Stand-in for DLTK: org.eclipse.dltk.ui.actions.GenerateActionGroup, fills the "Source" sub-menu of a script
// editor's context menu with the editor's source actions.
package org.eclipse.dltk.ui.actions;

import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.texteditor.IUpdate;

public class GenerateActionGroup extends ActionGroup {
	public static final String MENU_ID = "org.eclipse.dltk.ui.source.menu"; //$NON-NLS-1$

	private final ScriptEditor editor;
	private final String groupName;

	public GenerateActionGroup(ScriptEditor editor, String groupName) {
		this.editor = editor;
		this.groupName = groupName;
	}

	@Override
	public void fillContextMenu(IMenuManager menu) {
		super.fillContextMenu(menu);
		IMenuManager subMenu = new MenuManager("&Source", MENU_ID); //$NON-NLS-1$
		if (fillEditorSubMenu(subMenu) > 0) {
			if (menu.find(groupName) != null) {
				menu.appendToGroup(groupName, subMenu);
			} else {
				menu.add(subMenu);
			}
		}
	}

	/** Adds the source actions; returns how many were added. */
	protected int fillEditorSubMenu(IMenuManager menu) {
		int added = 0;
		added += addEditorAction(menu, "org.eclipse.dltk.ui.actions.ToggleComment"); //$NON-NLS-1$
		added += addEditorAction(menu, "org.eclipse.dltk.ui.actions.Comment"); //$NON-NLS-1$
		added += addEditorAction(menu, "org.eclipse.dltk.ui.actions.Uncomment"); //$NON-NLS-1$
		added += addEditorAction(menu, "org.eclipse.dltk.ui.actions.Format"); //$NON-NLS-1$
		added += addEditorAction(menu, "org.eclipse.dltk.ui.actions.Indent"); //$NON-NLS-1$
		return added;
	}

	/** Adds the editor's action of that id when it exists and is enabled; returns 1 if added. */
	protected int addEditorAction(IMenuManager menu, String actionId) {
		IAction action = editor.getAction(actionId);
		if (action == null) {
			return 0;
		}
		if (action instanceof IUpdate) {
			((IUpdate) action).update();
		}
		if (!action.isEnabled()) {
			return 0;
		}
		menu.add(action);
		return 1;
	}
}
