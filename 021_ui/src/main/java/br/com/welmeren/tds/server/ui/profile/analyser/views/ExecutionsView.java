/*
 * Shows imported profiler executions as a tree whose input is the activator's execution
 * collection; ExecutionsViewContentProvider decides the grouping. The view is the site's selection
 * provider.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.profile.parser.Execution;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Execuções importadas, por thread; a selecionada passa a ser a execução analisada pelas outras
 * visões do profiler.
 */
public class ExecutionsView extends ViewPart {

	private TreeViewer viewer;

	@Override
	public void createPartControl(final Composite parent) {
		viewer = new TreeViewer(parent);
		viewer.setContentProvider(new ExecutionsViewContentProvider());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(final Object element) {
				// Rows that are not Execution objects get a prefix message, a space, then the
				// element's string form.
				return element instanceof Execution ? ((Execution) element).getProgramName()
						: Messages.ExecutionsViewLabelProvider_0 + " " + element; //$NON-NLS-1$
			}
		});
		// Picking an execution makes it the activator's current execution. Picking any other row
		// leaves the current execution unchanged.
		viewer.addSelectionChangedListener(event -> {
			final Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (element instanceof Execution) {
				ServerUIActivator.getDefault().setCurrentExecution((Execution) element);
			}
		});
		viewer.setInput(ServerUIActivator.getDefault().getProfileExecutions());
		getSite().setSelectionProvider(viewer);
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
