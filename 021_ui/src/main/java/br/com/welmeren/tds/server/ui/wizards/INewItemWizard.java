package br.com.welmeren.tds.server.ui.wizards;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;

import org.eclipse.jface.wizard.IWizard;

/**
 * Assistente de criação de um item da visão de servidores, declarado no atributo newWizard do
 * itemDescriptor.
 */
public interface INewItemWizard extends IWizard {

	void setParentItem(IGroupInfo parent);

	/**
	 * @return o item criado ao concluir
	 */
	IItemInfo getNewItem();
}
