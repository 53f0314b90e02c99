/*
 * Contract for an editor page section: createSectionComposite builds its widgets, initialize loads
 * them, validateFields checks input, plus access to its column composite.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import org.eclipse.swt.widgets.Composite;

public interface IPageSection {

	public void createSectionComposite(final Composite parent);

	public void initialize();

	boolean validateFields() throws InvalidFieldException;

	public Composite getColumnSection();

	public void setColumnSection(Composite columnSection);
}
