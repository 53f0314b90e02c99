package br.com.welmeren.tds.startup.log;

/**
 * Mensagens de Log
 */
public interface ILoggingListener {

	/**
	 * Adiciona as novas ao listener de logs.
	 *
	 * @param listMessages lista de mensagens de log
	 */
	void log(LogMessage[] listMessages);

}
