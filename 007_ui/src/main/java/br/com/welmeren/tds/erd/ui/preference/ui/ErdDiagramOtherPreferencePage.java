/*
 * Builds a preference page with two groups of style settings, one for diagram titles and one for
 * comments, each with foreground colour, background colour, line width and font editors. It
 * follows the same pattern as the DD page. Editors are registered with the base page, which loads
 * them, saves them on OK and restores defaults. Each group's colour editors are paired for the
 * base page's colour warnings.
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

public class ErdDiagramOtherPreferencePage extends ErdDiagramPreferencePage {

	/**
	 * Preference keys whose values equal their names. The initializer sets their defaults through
	 * these same constants.
	 */
	public static final String OTHER_TITLE_FORE_COLOR = "OTHER_TITLE_FORE_COLOR";
	public static final String OTHER_TITLE_BACK_COLOR = "OTHER_TITLE_BACK_COLOR";
	public static final String OTHER_TITLE_LINE_WIDTH = "OTHER_TITLE_LINE_WIDTH";
	public static final String OTHER_TITLE_FONT = "OTHER_TITLE_FONT";
	public static final String OTHER_COMMENT_FORE_COLOR = "OTHER_COMMENT_FORE_COLOR";
	public static final String OTHER_COMMENT_BACK_COLOR = "OTHER_COMMENT_BACK_COLOR";
	public static final String OTHER_COMMENT_LINE_WIDTH = "OTHER_COMMENT_LINE_WIDTH";
	public static final String OTHER_COMMENT_FONT = "OTHER_COMMENT_FONT";

	/**
	 * Sets the store first, because the register calls in createContents pass getPreferenceStore()
	 * to each editor and load from it at once.
	 */
	@Override
	public void init(IWorkbench workbench) {
		setPreferenceStore(ErdPlugin.getDefault().getPreferenceStore());
		setDescription(Messages.ErdDiagramOtherPreferencePage_8);
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		top.setLayout(new GridLayout());

		// Despite its variable name, this first group holds the title settings, and the next group
		// holds the comment settings.
		Group grpEntidade = new Group(top, SWT.NONE);
		grpEntidade.setText(Messages.ErdDiagramOtherPreferencePage_9);
		GridLayout gl_grpEntidade = new GridLayout(1, false);
		grpEntidade.setLayout(gl_grpEntidade);
		grpEntidade.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		ColorFieldEditor fore = registerColorFieldEditor(OTHER_TITLE_FORE_COLOR, FORE, grpEntidade);

		new Label(grpEntidade, SWT.NONE);

		ColorFieldEditor back = registerColorFieldEditor(OTHER_TITLE_BACK_COLOR, BACK, grpEntidade);

		new Label(grpEntidade, SWT.NONE);
		// Registers the title colour pair before fore and back are reassigned for the comment
		// group.
		addForeBackColorFieldEditor(fore, back);

		registerIntegerFieldEditor(OTHER_TITLE_LINE_WIDTH, LINE_WIDTH, grpEntidade);

		new Label(grpEntidade, SWT.NONE);

		registerFontFieldEditor(OTHER_TITLE_FONT, FONT, grpEntidade);

		Group grpAtributo = new Group(top, SWT.NONE);
		grpAtributo.setText(Messages.ErdDiagramOtherPreferencePage_10);
		GridLayout gl_grpAtributo = new GridLayout(1, false);
		grpAtributo.setLayout(gl_grpAtributo);
		grpAtributo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fore = registerColorFieldEditor(OTHER_COMMENT_FORE_COLOR, FORE, grpAtributo);

		new Label(grpAtributo, SWT.NONE);

		back = registerColorFieldEditor(OTHER_COMMENT_BACK_COLOR, BACK, grpAtributo);

		new Label(grpAtributo, SWT.NONE);
		addForeBackColorFieldEditor(fore, back);

		registerIntegerFieldEditor(OTHER_COMMENT_LINE_WIDTH, LINE_WIDTH, grpAtributo);

		new Label(grpAtributo, SWT.NONE);

		registerFontFieldEditor(OTHER_COMMENT_FONT, FONT, grpAtributo);

		return top;
	}

}
