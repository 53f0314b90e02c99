/*
 * Shows the disassembly of the current debug stop in a two-column tree: instruction position and
 * bytecode text. createPartControl builds the tree and registers the view as a debug-context
 * listener for its workbench window, and dispose unregisters it. On each context change the
 * handler first asks for the active server connector. Unless doNotRunBelow stops it, the handler
 * then clears the tree and adds one row per bytecode entry of a suspended AdvPL stack frame whose
 * line number is positive. The tree and the view instance are also exposed through static fields.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.model.AdvPLStackFrame;

import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.contexts.DebugContextEvent;
import org.eclipse.debug.ui.contexts.IDebugContextListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.ViewPart;

/**
 * VIEW DE DISASSEMBLY DO BUILD ATUAL
 * 
 */
public class WELMERENDebugDisassembly extends ViewPart implements IDebugContextListener {

	/**
	 * Static, so it always refers to the tree built by the most recent createPartControl call,
	 * whichever view instance made it.
	 */
	public static Tree treeMonitor = null;
	
	public static ViewPart defaultView = null;
	
	private Composite thisParent;

	// Enquanto verdadeiro, a view não é preenchida ao mudar o contexto de depuração
	private boolean doNotRunBelow = true;

	/**
	 * var construtora de DISASSEMBLY
	 */
	public WELMERENDebugDisassembly() {
		// Each construction overwrites this static reference, so when several instances exist only
		// the last one is reachable through it.
		defaultView = this;
	}

	public void createPartControl(final Composite parent) {
		thisParent = parent;

        treeMonitor = new Tree(thisParent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.VIRTUAL );
        treeMonitor.setHeaderVisible( true );
        treeMonitor.setLinesVisible( false );

        /* Coluna OBJETO */
        TreeColumn columnObjeto = new TreeColumn(treeMonitor, SWT.LEFT);
        columnObjeto.setText(Messages.WELMERENDebugDisassembly_0);
        columnObjeto.setResizable(true);
        columnObjeto.setWidth(220);

        /* Coluna TIPO */
        TreeColumn columnTipo = new TreeColumn(treeMonitor, SWT.LEFT);
        columnTipo.setText("Bytecode"); //$NON-NLS-1$
        columnTipo.setResizable(true);
        columnTipo.setWidth(750);

        // The listener is bound to this part's workbench window; dispose must remove it from the
        // same context service.
        DebugUITools.getDebugContextManager().getContextService(
                this.getSite().getWorkbenchWindow()).addDebugContextListener(this);
	}
	
	@Override
	public void dispose() {
		DebugUITools.getDebugContextManager().getContextService(
				this.getSite().getWorkbenchWindow())
				.removeDebugContextListener(this);
		super.dispose();
	}

	@Override
	public void setFocus() {

	}

	public void debugContextChanged(DebugContextEvent event) {
		ISelection context = event.getContext();
		try {
			// The returned connector is not kept; any exception is printed and handling continues
			// to the flag check.
			DebugActivator.getDefault().getActiveServerConnector();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (doNotRunBelow) {
			return;
		}
		if (!treeMonitor.isDisposed()) {
			// Remove todos os itens da árvore
			treeMonitor.removeAll();

			if (context != null) {

				// The cast requires the debug context to be an IStructuredSelection; only its
				// first element is examined.
				Object element = ((IStructuredSelection) context)
						.getFirstElement();

				if (element != null) {
					if (element instanceof AdvPLStackFrame) {

						AdvPLStackFrame stackFrame = (AdvPLStackFrame) element;

						try {

							if (stackFrame != null
									&& stackFrame.isSuspended()) {
								// Frames with a line number of zero or less leave the tree empty,
								// since removeAll has already run.
								if (stackFrame.getLineNumber() > 0) {
									/**
									 * Obtem o disassembly
									 */
									String[][] itens = stackFrame.getBytecodes();
									String pos = ""; //$NON-NLS-1$
									String bytecode = ""; //$NON-NLS-1$

									/**
									 * Seta o disassembly em lista
									 */
									if(itens != null) {
										for (int i = 0; i < itens.length; i++) {
											// Each row must hold at least two entries: index 0
											// goes to the first column and index 1 to the Bytecode
											// column.
											pos = itens[i][0];
											bytecode = itens[i][1];
											
											TreeItem tmpItem = new TreeItem(treeMonitor, 0);
											if(tmpItem != null) {
                                                tmpItem.setText(new String[]{pos,bytecode} );
                                                tmpItem.setExpanded( true );
											}
										}
									}
									treeMonitor.update();
								}
							}
						} catch (Exception e) {
							// Failures while reading the frame are printed, and any rows added
							// before the failure stay in the tree.
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
