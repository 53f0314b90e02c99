package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.ui.ServerHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISources;

/**
 * Base dos comandos da visão de servidores: os itens selecionados vêm da seleção corrente que o
 * workbench entrega em setEnabled, antes de cada isEnabled e execute.
 */
public abstract class ServerHandler extends AbstractHandler {

	private Object selection;

	@Override
	public void setEnabled(final Object evaluationContext) {
		if (evaluationContext instanceof IEvaluationContext) {
			selection = ((IEvaluationContext) evaluationContext).getVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME);
		}
	}

	/**
	 * @return o primeiro item selecionado, ou null
	 */
	protected IItemInfo getSelection() {
		final IItemInfo[] selections = getSelections();
		return selections.length == 0 ? null : selections[0];
	}

	/**
	 * @return os itens selecionados (vazio sem seleção)
	 */
	protected IItemInfo[] getSelections() {
		final List<IItemInfo> items = new ArrayList<IItemInfo>();
		if (selection instanceof IStructuredSelection) {
			for (final Object element : ((IStructuredSelection) selection).toList()) {
				if (element instanceof IItemInfo) {
					items.add((IItemInfo) element);
				}
			}
		}
		return items.toArray(new IItemInfo[items.size()]);
	}

	protected void createThrow(final Exception exception) {
		ServerHelper.createThrow(exception);
	}
}
