/*
 * Builds a preference page with three groups of style settings, for entities, attributes and
 * relationships, and each group holds a foreground colour, background colour, line width and font.
 * Every editor is created through the base page's register methods, which load it from the store
 * and hand its saving and defaults over to the base page. Each group's two colour editors are also
 * paired, so the base page can warn when the foreground matches the background.
 */
package br.com.welmeren.tds.erd.ui.preference.ui;

import br.com.welmeren.tds.erd.ui.ErdPlugin;
import br.com.welmeren.tds.erd.ui.Messages;

import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;

public class ErdDiagramDDPreferencePage extends ErdDiagramPreferencePage {

	/**
	 * Preference keys whose values equal their constant names. The initializer uses these same
	 * constants to set the defaults the page falls back to.
	 */
	public static final String DD_ENTITY_FORE_COLOR = "DD_ENTITY_FORE_COLOR";
	public static final String DD_ENTITY_BACK_COLOR = "DD_ENTITY_BACK_COLOR";
	public static final String DD_ENTITY_LINE_WIDTH = "DD_ENTITY_LINE_WIDTH";
	public static final String DD_ENTITY_FONT = "DD_ENTITY_FONT";
	public static final String DD_ATTRIB_FORE_COLOR = "DD_ATTRIB_FORE_COLOR";
	public static final String DD_ATTRIB_BACK_COLOR = "DD_ATTRIB_BACK_COLOR";
	public static final String DD_ATTRIB_LINE_WIDTH = "DD_ATTRIB_LINE_WIDTH";
	public static final String DD_ATTRIB_FONT = "DD_ATTRIB_FONT";
	public static final String DD_RELATION_FORE_COLOR = "DD_RELATION_FORE_COLOR";
	public static final String DD_RELATION_BACK_COLOR = "DD_RELATION_BACK_COLOR";
	public static final String DD_RELATION_LINE_WIDTH = "DD_RELATION_LINE_WIDTH";
	public static final String DD_RELATION_FONT = "DD_RELATION_FONT";

	/**
	 * Must set the store before the contents are built, because each registered editor is given
	 * getPreferenceStore() and loads from it at once.
	 */
	@Override
	public void init(IWorkbench workbench) {
		setPreferenceStore(ErdPlugin.getDefault().getPreferenceStore());
		setDescription(Messages.ErdDiagramDDPreferencePage_12);
	}

	/**
	 * Lays out a one-column composite that holds the three groups in order. The fore and back
	 * variables are reused for each group, so a pair must be added before they are reassigned.
	 */
	@Override
	protected Control createContents(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		top.setLayout(new GridLayout());

		Group grpEntidade = new Group(top, SWT.NONE);
		grpEntidade.setText(Messages.ErdDiagramDDPreferencePage_13);
		GridLayout gl_grpEntidade = new GridLayout(1, false);
		grpEntidade.setLayout(gl_grpEntidade);
		grpEntidade.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		ColorFieldEditor fore = registerColorFieldEditor(DD_ENTITY_FORE_COLOR, FORE, grpEntidade);

		// An empty label adds one filler cell to the group's grid between editors.
		new Label(grpEntidade, SWT.NONE);

		ColorFieldEditor back = registerColorFieldEditor(DD_ENTITY_BACK_COLOR, BACK, grpEntidade);

		new Label(grpEntidade, SWT.NONE);
		// Pairs this group's colours; without this call the colour checks would skip them.
		addForeBackColorFieldEditor(fore, back);

		registerIntegerFieldEditor(DD_ENTITY_LINE_WIDTH, LINE_WIDTH, grpEntidade);

		new Label(grpEntidade, SWT.NONE);

		registerFontFieldEditor(DD_ENTITY_FONT, FONT, grpEntidade);

		Group grpAtributo = new Group(top, SWT.NONE);
		grpAtributo.setText(Messages.ErdDiagramDDPreferencePage_14);
		GridLayout gl_grpAtributo = new GridLayout(1, false);
		grpAtributo.setLayout(gl_grpAtributo);
		grpAtributo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fore = registerColorFieldEditor(DD_ATTRIB_FORE_COLOR, FORE, grpAtributo);

		new Label(grpAtributo, SWT.NONE);

		back = registerColorFieldEditor(DD_ATTRIB_BACK_COLOR, BACK, grpAtributo);

		new Label(grpAtributo, SWT.NONE);
		addForeBackColorFieldEditor(fore, back);

		registerIntegerFieldEditor(DD_ATTRIB_LINE_WIDTH, LINE_WIDTH, grpAtributo);

		new Label(grpAtributo, SWT.NONE);

		registerFontFieldEditor(DD_ATTRIB_FONT, FONT, grpAtributo);

		Group grpRelacionamento = new Group(top, SWT.NONE);
		grpRelacionamento.setText(Messages.ErdDiagramDDPreferencePage_15);
		GridLayout gl_grpRelacionamento = new GridLayout(1, false);
		grpRelacionamento.setLayout(gl_grpRelacionamento);
		grpRelacionamento.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fore = registerColorFieldEditor(DD_RELATION_FORE_COLOR, FORE, grpRelacionamento);

		new Label(grpRelacionamento, SWT.NONE);

		back = registerColorFieldEditor(DD_RELATION_BACK_COLOR, BACK, grpRelacionamento);

		new Label(grpRelacionamento, SWT.NONE);
		addForeBackColorFieldEditor(fore, back);

		registerIntegerFieldEditor(DD_RELATION_LINE_WIDTH, LINE_WIDTH, grpRelacionamento);

		new Label(grpRelacionamento, SWT.NONE);

		registerFontFieldEditor(DD_RELATION_FONT, FONT, grpRelacionamento);

		return top;
	}

}
