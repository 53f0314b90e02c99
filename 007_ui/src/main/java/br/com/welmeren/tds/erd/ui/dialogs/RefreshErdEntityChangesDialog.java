/*
 * Shows, in a JFace dialog, the changed attributes of one entity as a read-only name field plus a
 * four-column tree. The tree's content and label providers receive the entity's changed-attribute
 * list as input. A checkbox passes a "only changed columns" flag to the content provider and
 * refreshes the tree, so all filtering happens in the provider. The viewer exists only after
 * createDialogArea runs, so the checkbox handler depends on that order.
 */
package br.com.welmeren.tds.erd.ui.dialogs;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.model.RefreshErdEntityChanges;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Descri??o.: Dialog para mostrar as modifica?es em determinadas colunas de
 * uma jun??o de entidades.
 */

public class RefreshErdEntityChangesDialog extends Dialog {
  /**
   * Null until createDialogArea builds the tree; setSomenteColunasAlteradas reads it.
   */
  private TreeViewer viewer;
  private RefreshErdEntityChanges refreshErdEntityChanges;

  /**
   * Descri??o.: Construtor do dialog.
   * 
   * @param parentShell - Shell principal
   * @param refreshErdEntityChanges - Entidades de join relacionada a uma das
   *          entidades do modelo.
   */
  public RefreshErdEntityChangesDialog(final Shell parentShell, final RefreshErdEntityChanges refreshErdEntityChanges) {
    super(parentShell);
    // Only the reference is kept; getName and the changed list are read later in createDialogArea,
    // so it must not be null by then.
    this.refreshErdEntityChanges = refreshErdEntityChanges;
  }

  /*
   * (non-Javadoc)
   * @see
   * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
   * .Composite)
   */
  @Override
  protected Control createDialogArea(final Composite parent) {
    Composite composite = (Composite) super.createDialogArea(parent);
    // Two columns: captions go left and widgets right, while a horizontal span of 2 fills a whole
    // row.
    composite.setLayout(new GridLayout(2, false));
    Label label = new Label(composite, SWT.NONE);
    label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
    label.setText(Messages.RefreshErdEntityChangesDialog_0);
    // This label has no text and spans both columns, so it only adds an empty spacer row.
    label = new Label(composite, SWT.NONE);
    label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
    label = new Label(composite, SWT.NONE);
    label.setText(Messages.RefreshErdEntityChangesDialog_1);
    Text text = new Text(composite, SWT.BORDER);
    text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    text.setText(refreshErdEntityChanges.getName());
    text.setEditable(false);
    label = new Label(composite, SWT.NONE);
    label.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false, 1, 1));
    label.setText(Messages.RefreshErdEntityChangesDialog_2);
    // SWT.VIRTUAL lets the tree create its items on demand instead of all up front.
    Tree tree = new Tree(composite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.VIRTUAL);
    tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    tree.setHeaderVisible(true);
    tree.setLinesVisible(true);
    // Widths add up to 150+125+125+75 = 475 pixels, which fits inside the 650-pixel initial width.
    TreeColumn column = new TreeColumn(tree, SWT.LEFT);
    column.setText(Messages.RefreshErdEntityChangesDialog_3);
    column.setResizable(true);
    column.setWidth(150);
    column = new TreeColumn(tree, SWT.LEFT);
    column.setText(Messages.RefreshErdEntityChangesDialog_4);
    column.setResizable(true);
    column.setWidth(125);
    column = new TreeColumn(tree, SWT.LEFT);
    column.setText(Messages.RefreshErdEntityChangesDialog_5);
    column.setResizable(true);
    column.setWidth(125);
    column = new TreeColumn(tree, SWT.LEFT);
    column.setText(Messages.RefreshErdEntityChangesDialog_6);
    column.setResizable(true);
    column.setWidth(75);
    viewer = new TreeViewer(tree);
    // Level 2 opens the root items and their direct children when the input is set.
    viewer.setAutoExpandLevel(2);
    viewer.setLabelProvider(new RefreshErdEntityChangesLabelProvider());
    viewer.setContentProvider(new RefreshErdEntityChangesContentProvider());
    // Input is set after both providers so the content provider is already in place to supply the
    // elements.
    viewer.setInput(refreshErdEntityChanges.geteAttributeChangedList());
    // Empty label fills the left cell so the checkbox lands under the tree in the right column.
    label = new Label(composite, SWT.NONE);
    Button somenteAlteradas = new Button(composite, SWT.CHECK);
    somenteAlteradas.setText(Messages.RefreshErdEntityChangesDialog_7);
    // Setting the selection in code does not fire the listener, so the provider's own default flag
    // governs the first display.
    somenteAlteradas.setSelection(true);
    somenteAlteradas.addSelectionListener(new SelectionListener() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // A normal click and a default selection both go through the same handler.
        widgetDefaultSelected(e);
      }

      @Override
      public void widgetDefaultSelected(SelectionEvent e) {
        if (e.widget instanceof Button) {
          setSomenteColunasAlteradas(((Button) e.widget).getSelection());
          // Refresh makes the viewer ask the provider again, so the new flag takes effect.
          viewer.refresh();
        }
      }
    });
    return composite;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets
   * .Shell)
   */
  @Override
  protected void configureShell(final Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(Messages.RefreshErdEntityChangesDialog_8);
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
   */
  @Override
  protected Point getInitialSize() {
    // Fixed initial size of 650 by 350 pixels, set regardless of content.
    return new Point(650, 350);
  }

  /**
   * Descri??o.: Seta se o atributo mostra somente as colunas alteradas ou
   * n?o.
   * @param somenteColunasAlteradas - true = Somente colunas alteradas, caso
   *          contrario false.
   */
  private void setSomenteColunasAlteradas(final boolean somenteColunasAlteradas) {
    IContentProvider contentProvider = viewer.getContentProvider();
    // If a different content provider were set, the flag is ignored without any error.
    if (contentProvider instanceof RefreshErdEntityChangesContentProvider) {
      ((RefreshErdEntityChangesContentProvider) contentProvider).setSomenteColunasAlteradas(somenteColunasAlteradas);
    }
  }
}
