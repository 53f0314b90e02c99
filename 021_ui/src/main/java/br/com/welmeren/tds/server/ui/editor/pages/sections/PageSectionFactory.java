package br.com.welmeren.tds.server.ui.editor.pages.sections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Cria as seções (título, descrição, área de campos) das páginas dos editores de servidor.
 */
public final class PageSectionFactory {

	private static final PageSectionFactory INSTANCE = new PageSectionFactory();

	private PageSectionFactory() {
	}

	public static PageSectionFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * @return a área de campos da nova seção, com duas colunas
	 */
	public Composite getComposite(final Composite column, final FormToolkit toolkit, final String title,
			final String description, final boolean expanded, final Object layoutData) {
		final Section section = toolkit.createSection(column,
				Section.TITLE_BAR | Section.DESCRIPTION | Section.TWISTIE | (expanded ? Section.EXPANDED : SWT.NONE));
		section.setText(title);
		section.setDescription(description);
		section.setLayoutData(layoutData);
		final Composite client = toolkit.createComposite(section);
		client.setLayout(new GridLayout(2, false));
		section.setClient(client);
		return client;
	}
}
