package br.com.welmeren.tds.debug.commandLine;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * A classe {@link TDSListenerServiceObject} está implementada para definir o
 * comportamento de um objeto com a finalidade de fornecer notificações para
 * interessados que se registram no objeto, {@link ITDSListener}.
 */
public class TDSListenerServiceObject {

	/**
	 * Variável que possui a lista de interessado no objeto.
	 */
	private List<ITDSListener> listenersList = new ArrayList<ITDSListener>();

	/**
	 * The parent is the sender reported in events until setObject or setSource replaces it.
	 */
	public TDSListenerServiceObject(Object parent) {
		sender = parent;
	}

	/**
	 * Método que serve para adicionar um interessado, observador, em ser notificado
	 * quando uma alteração no objeto é efetivado.
	 *
	 * @param listener
	 *          Objeto do tipo {@link ITDSListener} que permite receber eventos de
	 *          alteração no objeto.
	 */
	public void addSetObjectListener(ITDSListener listener) {
		// Duplicate registrations are ignored, so each listener is notified at most once per
		// change.
		if (listenersList.contains(listener)) {
			return;
		}

		listenersList.add(listener);
	}

	/**
	 * Método privado utilizado internamente para notificar uma alteração no objeto,
	 * passando a sua referência para todos os observadores do objeto.
	 */
	private void notifyMethodObjectSet() {

		TDSEvent event = new TDSEvent(this, object, sender);
		// This iterates the live list by index, so a listener added during notification is also
		// called in the same pass.
		int index = 0;
		while (index < listenersList.size()) {

			ITDSListener target = null;

			target = listenersList.get(index);

			// If a listener throws, the remaining listeners are not notified and the exception
			// reaches the setObject caller.
			target.objectSet(event);

			index++;

		}
	}

	/**
	 * Object.
	 */
	private Object object;

	/**
	 *
	 * Retorna o objeto atual armazenado no nosso repositório.
	 *
	 * @return Objeto do tipo {@link Object}.
	 */
	public Object getObject() {
		return object;
	}

	/**
	 *
	 * Define, ou seta um objeto para o nosso repositório. Notificando todos os
	 * observadores sobre esta alteração.
	 *
	 * @param object
	 *          Objeto a ser setado no repositório.
	 */
	public void setObject(Object sender, Object object) {
		this.object = object;
		// The sender given here overwrites the parent, so getSource and getParent both return the
		// latest sender.
		this.sender = sender;
		notifyMethodObjectSet();
	}

	/**
	 * Variável que possui o ponteiro para a Classe fonte do objeto.
	 */
	private Object sender;

	/**
	 *
	 * Retorna o ponteiro para a classe fonte do objeto.
	 *
	 * @return Objeto do tipo {@link Object} referenciando a classe fonte.
	 */
	public Object getSource() {
		return sender;
	}

	/**
	 *
	 * Seta o ponteiro para a classe fonte.
	 *
	 * @param source
	 *          Objeto do tipo {@link Object} referenciando a classe atual através
	 *          de uma referẽncia arbitrária.
	 */
	public void setSource(Object source) {
		sender = source;
	}

	/**
	 * Parent and source share one field, so setting either one changes both getters.
	 */
	public Object getParent() {
		return sender;
	}

	public void setParent(Object parent) {
		sender = parent;
	}

}
