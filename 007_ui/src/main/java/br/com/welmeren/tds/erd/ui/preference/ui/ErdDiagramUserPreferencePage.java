/*
 * Builds a preference page with three groups, for entities, attributes and relationships, and each
 * group offers foreground and background colour, line width and font editors keyed by the string
 * constants below. The workbench calls init first, which binds the page to the plugin's shared
 * preference store. It then calls createContents, which lays the three groups out in one column.
 * Every group repeats the same order: foreground editor, background editor, pairing of the two,
 * line width, then font. The editors are built by helpers inherited from ErdDiagramPreferencePage.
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

/**
 * Pagina de preferencia de usuario
 */
public class ErdDiagramUserPreferencePage extends ErdDiagramPreferencePage {

  /**
   * Each constant is both the preference key and its own value, and the constants are public so
   * other classes can read the same settings; renaming a value moves where that setting is stored.
   */
  public static final String USER_ENTITY_FORE_COLOR = "USER_ENTITY_FORE_COLOR"; //$NON-NLS-1$

  public static final String USER_ENTITY_BACK_COLOR = "USER_ENTITY_BACK_COLOR"; //$NON-NLS-1$

  public static final String USER_ENTITY_LINE_WIDTH = "USER_ENTITY_LINE_WIDTH"; //$NON-NLS-1$

  public static final String USER_ENTITY_FONT = "USER_ENTITY_FONT"; //$NON-NLS-1$

  public static final String USER_ATTRIB_FORE_COLOR = "USER_ATTRIB_FORE_COLOR"; //$NON-NLS-1$

  public static final String USER_ATTRIB_BACK_COLOR = "USER_ATTRIB_BACK_COLOR"; //$NON-NLS-1$

  public static final String USER_ATTRIB_LINE_WIDTH = "USER_ATTRIB_LINE_WIDTH"; //$NON-NLS-1$

  public static final String USER_ATTRIB_FONT = "USER_ATTRIB_FONT"; //$NON-NLS-1$

  public static final String USER_RELATION_FORE_COLOR = "USER_RELATION_FORE_COLOR"; //$NON-NLS-1$

  public static final String USER_RELATION_BACK_COLOR = "USER_RELATION_BACK_COLOR"; //$NON-NLS-1$

  public static final String USER_RELATION_LINE_WIDTH = "USER_RELATION_LINE_WIDTH"; //$NON-NLS-1$

  public static final String USER_RELATION_FONT = "USER_RELATION_FONT"; //$NON-NLS-1$

  @Override
  public void init(final IWorkbench workbench) {
    // The store is set here rather than in createContents so the page already points at the
    // plugin's store before any control is built.
    setPreferenceStore(ErdPlugin.getDefault().getPreferenceStore());
    setDescription(Messages.ErdDiagramUserPreferencePage_12);
  }

  @Override
  protected Control createContents(final Composite parent) {
    // The top composite uses a default single-column grid, so the three groups stack vertically
    // and stretch to the page width.
    final Composite top = new Composite(parent, SWT.NONE);
    top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    final GridLayout layout = new GridLayout();
    top.setLayout(layout);

    final Group grpEntidade = new Group(top, SWT.NONE);
    grpEntidade.setText(Messages.ErdDiagramUserPreferencePage_13);

    final GridLayout gl_grpEntidade = new GridLayout(1, false);
    grpEntidade.setLayout(gl_grpEntidade);
    grpEntidade.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // The fore and back variables are reused by all three groups; each pair is handed to
    // addForeBackColorFieldEditor only after both editors of that group exist.
    ColorFieldEditor fore = registerColorFieldEditor(
      USER_ENTITY_FORE_COLOR, FORE, grpEntidade);
    // An empty label takes a cell in the group's grid between two editors.
    new Label(grpEntidade, SWT.NONE);
    ColorFieldEditor back = registerColorFieldEditor(
      USER_ENTITY_BACK_COLOR, BACK, grpEntidade);
    new Label(grpEntidade, SWT.NONE);
    addForeBackColorFieldEditor(fore, back);
    registerIntegerFieldEditor(USER_ENTITY_LINE_WIDTH, LINE_WIDTH, grpEntidade);
    new Label(grpEntidade, SWT.NONE);
    registerFontFieldEditor(USER_ENTITY_FONT, FONT, grpEntidade);

    // The attribute group repeats the entity layout with the USER_ATTRIB keys.
    final Group grpAtributo = new Group(top, SWT.NONE);
    grpAtributo.setText(Messages.ErdDiagramUserPreferencePage_14);

    final GridLayout gl_grpAtributo = new GridLayout(1, false);
    grpAtributo.setLayout(gl_grpAtributo);
    grpAtributo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    fore = registerColorFieldEditor(USER_ATTRIB_FORE_COLOR, FORE, grpAtributo);
    new Label(grpAtributo, SWT.NONE);
    back = registerColorFieldEditor(USER_ATTRIB_BACK_COLOR, BACK, grpAtributo);
    new Label(grpAtributo, SWT.NONE);
    addForeBackColorFieldEditor(fore, back);
    registerIntegerFieldEditor(USER_ATTRIB_LINE_WIDTH, LINE_WIDTH, grpAtributo);
    new Label(grpAtributo, SWT.NONE);
    registerFontFieldEditor(USER_ATTRIB_FONT, FONT, grpAtributo);

    // The relationship group repeats the same layout with the USER_RELATION keys.
    final Group grpRelacionamento = new Group(top, SWT.NONE);
    grpRelacionamento.setText(Messages.ErdDiagramUserPreferencePage_15);

    final GridLayout gl_grpRelacionamento = new GridLayout(1, false);
    grpRelacionamento.setLayout(gl_grpRelacionamento);
    grpRelacionamento.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    fore = registerColorFieldEditor(
      USER_RELATION_FORE_COLOR, FORE, grpRelacionamento);
    new Label(grpRelacionamento, SWT.NONE);
    back = registerColorFieldEditor(
      USER_RELATION_BACK_COLOR, BACK, grpRelacionamento);
    new Label(grpRelacionamento, SWT.NONE);
    addForeBackColorFieldEditor(fore, back);
    registerIntegerFieldEditor(
      USER_RELATION_LINE_WIDTH, LINE_WIDTH, grpRelacionamento);
    new Label(grpRelacionamento, SWT.NONE);
    registerFontFieldEditor(USER_RELATION_FONT, FONT, grpRelacionamento);

    return top;
  }

}
