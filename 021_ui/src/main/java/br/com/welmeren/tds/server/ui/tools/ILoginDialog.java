package br.com.welmeren.tds.server.ui.tools;

import java.util.Map;

/**
 * Diálogo de login de um servidor, instanciado pelo comando de login a partir do nome da classe.
 */
public interface ILoginDialog {

	/**
	 * @return 0 quando confirmado
	 */
	int open();

	/**
	 * @return os dados informados: username, password, environment, environmentsAll e useSecureStorage
	 */
	Map<String, String> getDataMap();
}
