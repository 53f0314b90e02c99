package br.com.welmeren.tds.server.ui.profile;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Perspectiva de análise de profiler: execuções à esquerda, árvore e listas de chamadas e de SQL.
 */
public class ProfilePerspective implements IPerspectiveFactory {

	public static final String VIEWS = "br.com.welmeren.tds.server.ui.profile."; //$NON-NLS-1$

	@Override
	public void createInitialLayout(final IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.addView(VIEWS + "executions", IPageLayout.LEFT, 0.25f, layout.getEditorArea()); //$NON-NLS-1$
		final IFolderLayout main = layout.createFolder("main", IPageLayout.RIGHT, 0.75f, layout.getEditorArea()); //$NON-NLS-1$
		main.addView(VIEWS + "callTree"); //$NON-NLS-1$
		main.addView(VIEWS + "callList"); //$NON-NLS-1$
		main.addView(VIEWS + "sqlList"); //$NON-NLS-1$
	}
}
