package br.com.welmeren.tds.server.ui.preferences.page;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Implementa uma página de preferencias para a área de servidores.
 * 
 * @see FieldEditorPreferencePage
 * @see IWorkbenchPreferencePage
 *
 */
public class ServerPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Cria um novo objeto de página de preferências.
	 */
	public ServerPreferencePage() {
		// GRID lays field editors out in columns; createFieldEditors adds none, so this page has
		// no editors of its own.
		super(FieldEditorPreferencePage.GRID);
	}

	/**
	 * Cria os editores de campo para páginas de preferências .
	 */
	@Override
	public void createFieldEditors() {
	}

	/**
	 * Não utilizado.
	 */
	@Override
	public void init(IWorkbench workbench) {
	}
}
