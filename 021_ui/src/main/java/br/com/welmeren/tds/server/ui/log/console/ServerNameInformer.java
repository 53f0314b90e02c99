package br.com.welmeren.tds.server.ui.log.console;

/**
 * Pelo server informer é possível informar o nome do servidor do ambiente que foi atualizado o log na ServerLogConsole.
 * Geralmente isso será exibido nas abas do console, assim facilita a identificação de qual log está aberto.
 * 
 */
interface ServerNameInformer {

	/**
	 * Destina-se a ser geralmente usado por um carteiro de log para definir o nome do servidor do log atualizado.
	 * 
	 * @param text servidor de log atualizado
	 */
	void setText(String text);
}
