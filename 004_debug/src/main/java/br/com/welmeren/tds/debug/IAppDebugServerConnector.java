package br.com.welmeren.tds.debug;

import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.connector.version.ConnectionServer;

import java.io.IOException;
import java.util.List;

import org.eclipse.debug.core.model.IVariable;

/**
 * Debug-only additions to the server connector. The REQUIRED connection state marks
 * synchronizeObjects as needing an open server connection before it is called.
 */
public interface IAppDebugServerConnector extends IAppServerConnector {
	
	
	/**
	 * Solicita ao serviço a lista de objetos da variavel.
	 * 
	 * @param advplVariable
	 * @param subtipoDebug
	 * @param personalizedId
	 * @return Lista de objetos da variavel.
	 * @throws IOException
	 * @throws InterruptedException 
	 */
	@ConnectionServer(state = ConnectionServer.ConnectionState.REQUIRED)
	List<List<String>> synchronizeObjects(IVariable advplVariable, int subtipoDebug, String personalizedId) throws IOException, InterruptedException;
}
