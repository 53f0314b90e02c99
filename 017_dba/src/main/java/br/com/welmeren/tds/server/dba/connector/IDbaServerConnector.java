package br.com.welmeren.tds.server.dba.connector;

import br.com.welmeren.osgi.messageservice.statusreturn.ServerReturn;
import br.com.welmeren.osgi.messageservice.statusreturn.TraceReturn;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.connector.version.ConnectionServer;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;

import java.io.IOException;
import java.util.List;

/**
 * Operations on a connected DBAccess server: ini reading, connected users, logs, diagnostics and
 * traces.
 */
public interface IDbaServerConnector extends IServerConnector {

	/**
	 * disconnect =. Efetua a desconexão com o servidor
	 */
	void disconnect();

	/**
	 * getDbaServerIni = Recupera o arquivo ini completo em uma estrutura de
	 * memória
	 *
	 * @return Estrutura de memória do arquivo ini
	 * @throws InterruptedException
	 */
	@ConnectionServer(state = ConnectionServer.ConnectionState.AUTO)
	IDbaServerIni getDbaServerIni() throws IOException, InterruptedException;

	/**
	 * Valida a conexão com o servidor com o usuário/senha/tipo de usuário informado
	 *
	 * @param user
	 *            Usuário dono
	 * @param password
	 *            Senha
	 * @param userType
	 *            Tipo do usuário
	 * @return true: Conexão válida, false: Conexao inválida.
	 * @throws IOException
	 */
	boolean validConnection(String user, String password, boolean userType) throws IOException;

	String getLockInfo();

	/**
	 * Each row of the result is a list of strings.
	 */
	@ConnectionServer(state = ConnectionServer.ConnectionState.AUTO)
	List<List<String>> getUsers();

	/**
	 * The thread is passed as a string, and the boolean reports the outcome.
	 */
	boolean killUser(String thread);

	String getDiagnoseFile(String dbaEnvironment);

	String getDiagnoseLog();

	void clearLog();

	@ConnectionServer(state = ConnectionServer.ConnectionState.AUTO)
	String readLog();

	@ConnectionServer(state = ConnectionServer.ConnectionState.AUTO)
	double[] getMiscInfo();

	/**
	 * The trace methods all take a traceIndex; the same value passed to startTrace is the one that
	 * getTrace, stopTrace and traceCount use to refer to that trace.
	 */
	boolean startTrace(String traceIndex);

	TraceReturn getTrace(String traceIndex);

	ServerReturn stopTrace(String traceIndex);

	int traceCount(String traceIndex);
}
