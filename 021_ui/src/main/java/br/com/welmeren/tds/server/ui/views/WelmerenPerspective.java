package br.com.welmeren.tds.server.ui.views;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

/**
 * Perspectiva principal (com.welmeren.tds.sdk.perspective.WelmerenPerspective): explorador de
 * projetos e visão de servidores à esquerda, console embaixo do editor.
 */
public class WelmerenPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(final IPageLayout layout) {
		final String editor = layout.getEditorArea();
		final IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.25f, editor); //$NON-NLS-1$
		left.addView(IPageLayout.ID_PROJECT_EXPLORER);
		layout.addView(ServerView.ID, IPageLayout.BOTTOM, 0.6f, "left"); //$NON-NLS-1$
		layout.addView(IConsoleConstants.ID_CONSOLE_VIEW, IPageLayout.BOTTOM, 0.7f, editor);
	}
}
