package br.com.welmeren.tds.debug.listener;

/**
 * Listener usado para atualizar o botão de animate debug.
 */
public interface IAnimateDebugListener {

	/**
	 * Evento para atualizar o botão de animate debug.
	 */
	void updateAnimateDebugRunningCommand();
	
}
