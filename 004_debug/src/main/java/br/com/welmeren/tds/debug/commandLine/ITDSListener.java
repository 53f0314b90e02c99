package br.com.welmeren.tds.debug.commandLine;

/**
 * A interface que um observador deve implementar para receber os eventos de um
 * Objeto do módulo de Debug, {@link TDSEvent}. É necessário implementar a
 * função {@link #objectSet(TDSEvent)} que é a ação de retorno para a notificação
 * do evento.
 */
public interface ITDSListener {

	/**
	 * Ação de retorno chamada quando o objeto observado é alterado.
	 *
	 * @param e
	 *          evento com o objeto alterado.
	 */
	public void objectSet(TDSEvent e);
}
