/*
 * Builds the sections of a configuration editor page and keeps them in a list for the page. Each
 * create method constructs one section bound to the shared PageConfig and the given column, then
 * hands it to initializeSection. That method wraps the section in a titled, collapsed composite
 * from the PageSectionFactory singleton, builds its widgets, initializes it and records it. The
 * general section is built straight into the column with no titled wrapper. Callers choose which
 * create methods run and in what order, and that order becomes the list order.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.editor.pages.sections.PageSectionFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class PageConfigSectionFactory {

	/**
	 * These fields are static, so every factory instance shares them: each create call overwrites
	 * the matching field with the newest section, while the per-instance list still holds every
	 * section built.
	 */
	private static ConfigPageSectionGer sectionGeneral;
	private static ConfigPageSectionAvanc sectionAdvanced;
	private static ConfigPageSectionAuditTrail sectionAuditTrail;
	private static ConfigPageSectionMicrosoftSQL sectionMicrosoftSQL;
	private static ConfigPageSectionOracle sectionOracle;
	private static ConfigPageSectionIBMDB2 sectionIBMDB2;
	private static ConfigPageSectionInformix sectionInformix;
	private static ConfigPageSectionSybase sectionSybase;
	private static ConfigPageSectionPostgres sectionPostgres;
	private static ConfigPageSectionMySql sectionMySql;
	private static ConfigPageSectionODBC sectionODBC;
	private static ConfigPageSectionUnknow sectionUnknow;

	private final PageConfig pageConfig;
	/**
	 * Passed to PageSectionFactory to build and style the titled wrapper composites.
	 */
	private final FormToolkit toolkit;
	/** The sections this factory built, in creation order. */
	private final List<IPageSection> sections = new ArrayList<IPageSection>();

	public PageConfigSectionFactory(final PageConfig pageConfig, final FormToolkit toolkit) {
		this.pageConfig = pageConfig;
		this.toolkit = toolkit;
	}

	/**
	 * The seven vendor sections (Microsoft SQL, Oracle, IBM DB2, Informix, Sybase, Postgres,
	 * MySQL) share this one description; ODBC and the unknown section use their own messages.
	 */
	private String getDbDescription() {
		return Messages.PageConfigSectionFactory_0;
	}

	/**
	 * The wrapper is placed in the section's own column and fills it horizontally. Widgets are
	 * built before initialize runs, and the section is added to the list only after both return,
	 * so a section whose setup throws is never listed.
	 */
	private void initializeSection(final ScrolledForm mainForm, final IPageSection section, final String text, final String description,
			final boolean expanded) {
		final Composite compConf = PageSectionFactory.getInstance().getComposite(section.getColumnSection(), toolkit, text, description, expanded,
				new GridData(GridData.FILL_HORIZONTAL));
		section.createSectionComposite(compConf);
		section.initialize();
		sections.add(section);
	}

	/**
	 * Returns the live list rather than a copy, so a caller that changes it changes what this
	 * factory holds.
	 */
	public List<IPageSection> getSections() {
		return sections;
	}

	/**
	 * Unlike the other sections, this one is built directly into the column with no titled
	 * wrapper, so it has no title or description and cannot be collapsed; it still follows the
	 * build, then initialize, then list order.
	 */
	public void createSectionGeneral(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionGeneral = new ConfigPageSectionGer(pageConfig, column);
		sectionGeneral.createSectionComposite(column);
		sectionGeneral.initialize();
		sections.add(sectionGeneral);
	}

	public void createSectionAdvanced(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionAdvanced = new ConfigPageSectionAvanc(pageConfig, column);
		// Like every wrapped section here, it starts collapsed.
		initializeSection(scrolledFormMain, sectionAdvanced, Messages.PageConfigSectionFactory_1, Messages.PageConfigSectionFactory_2, false);

	}

	public void createSectionAuditTrail(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionAuditTrail = new ConfigPageSectionAuditTrail(pageConfig, column);
		initializeSection(scrolledFormMain, sectionAuditTrail, "Audit Trail", Messages.PageConfigSectionFactory_4, false);
	}

	public void createSectionMicrosoftSQL(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionMicrosoftSQL = new ConfigPageSectionMicrosoftSQL(pageConfig, column);

		initializeSection(scrolledFormMain, sectionMicrosoftSQL, "Microsoft SQL",
				getDbDescription(), false);

	}

	public void createSectionOracle(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionOracle = new ConfigPageSectionOracle(pageConfig, column);

		initializeSection(scrolledFormMain, sectionOracle, "Oracle",
				getDbDescription(), false);

	}

	public void createSectionIBMDB2(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionIBMDB2 = new ConfigPageSectionIBMDB2(pageConfig, column);

		initializeSection(scrolledFormMain, sectionIBMDB2, "IBM DB2", getDbDescription(), false);

	}

	public void createSectionInformix(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionInformix = new ConfigPageSectionInformix(pageConfig, column);

		initializeSection(scrolledFormMain, sectionInformix, "Informix",
				getDbDescription(), false);

	}

	public void createSectionSybase(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionSybase = new ConfigPageSectionSybase(pageConfig, column);

		initializeSection(scrolledFormMain, sectionSybase, "Sybase", getDbDescription(), false);

	}

	public void createSectionPostgres(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionPostgres = new ConfigPageSectionPostgres(pageConfig, column);

		initializeSection(scrolledFormMain, sectionPostgres, "Postgres", getDbDescription(), false);

	}

	public void createSectionMySql(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionMySql = new ConfigPageSectionMySql(pageConfig, column);

		initializeSection(scrolledFormMain, sectionMySql, "MySQL",
				getDbDescription(), false);

	}

	public void createSectionODBC(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionODBC = new ConfigPageSectionODBC(pageConfig, column);

		// Uses its own description instead of the shared vendor one.
		initializeSection(scrolledFormMain, sectionODBC, "ODBC (Generic)",
				Messages.PageConfigSectionFactory_5, false);

	}

	public void createSectionUnknown(final ScrolledForm scrolledFormMain, final Composite column) {
		sectionUnknow = new ConfigPageSectionUnknow(pageConfig, column);

		// Both the title and the description come from messages here, unlike the fixed vendor
		// titles.
		initializeSection(scrolledFormMain, sectionUnknow, Messages.PageConfigSectionFactory_6, Messages.PageConfigSectionFactory_7,
				false);

	}

}
