/*
 * Master part that lists, by name, every ini section that the ini object returns as a virtual-host
 * section. The list appears in a single-column table inside a titled section. It is built once,
 * when the master part is created, from the section names of the server config ini. No details
 * pages are registered for it.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ini.IServerIniHostVirtual;
import br.com.welmeren.tds.server.ui.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.DetailsPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Lista as seções de hosts virtuais do server.ini.
 */
public class VirtualHostPropertiesBlock extends ServerIniPropertiesBlock {

	public VirtualHostPropertiesBlock(final AbstractServerPage page) {
		super(page);
	}

	@Override
	protected void createMasterPart(final IManagedForm managedForm, final Composite parent) {
		final FormToolkit toolkit = managedForm.getToolkit();
		// The section has a title bar and a description line and fills the parent cell in both
		// directions.
		final Section section = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
		section.setText(Messages.VirtualHostPropertiesBlock_1);
		section.setDescription(Messages.VirtualHostPropertiesBlock_2);
		section.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final Composite client = toolkit.createComposite(section);
		client.setLayout(new org.eclipse.swt.layout.GridLayout());
		// The table is created through the toolkit so it picks up the form's colours and border
		// style.
		final TableViewer viewer = new TableViewer(toolkit.createTable(client, SWT.BORDER));
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// ArrayContentProvider accepts the List passed to setInput and shows one row per element.
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(final Object element) {
				// The input list holds only IServerIniHostVirtual objects, so this cast always
				// holds.
				return ((IServerIniHostVirtual) element).getName();
			}
		});
		final List<IServerIniHostVirtual> hosts = new ArrayList<IServerIniHostVirtual>();
		// Sections are visited in the order getAllSectionNames returns them; sections of other
		// types are skipped.
		for (final String name : getServerIni().getServerConfigIni().getAllSectionNames()) {
			if (getServerIni().getSection(name) instanceof IServerIniHostVirtual) {
				// The section is looked up by name a second time for the cast and add.
				hosts.add((IServerIniHostVirtual) getServerIni().getSection(name));
			}
		}
		// The list is a snapshot; later changes to the ini are not reflected in the table.
		viewer.setInput(hosts);
		section.setClient(client);
	}

	@Override
	protected void registerPages(final DetailsPart detailsPart) {
	}
}
