package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.ServerOsType;
import br.com.welmeren.tds.server.connector.version.ConnectionServer;
import br.com.welmeren.tds.server.connector.version.ConnectionServer.ConnectionState;
import br.com.welmeren.tds.server.ini.impl.ServerIni;

import java.util.Map;

/**
 * Conector para um servidor.
 * 
 */
public interface IServerConnector {

	/**
	 * AbstractServerConnector.ping reads the address from this object. It must be non-null and
	 * have an address before ping is called.
	 */
	IServerInfo getServerInfo();

	/**
	 * AbstractServerConnector declares this final, so subclasses cannot change how the info is
	 * stored.
	 */
	void setServerInfo(IServerInfo serverInfo);

	/**
	 * Obtém o Build do serviço APH.
	 * 
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	String getBuild() throws Exception;

	/**
	 * Verifica se o server está habilitado para conexão.
	 * 
	 * @return
	 * @throws Exception
	 */
	boolean isEnableConnection() throws Exception;

	/**
	 * Desabilita/Habilita o servidor para conexão.
	 * 
	 * @param enableConn
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	void setEnableConnection(boolean enableConn) throws Exception;

	/**
	 * Conecta ao serviço conforme o tipo de conexão.
	 * 
	 * <i>Retorna a informação no padrão do servidor 'O' / 'U'.</i>
	 * 
	 * @param connType
	 * @return
	 * @throws Exception
	 */
	ServerOsType connect(ConnType connType) throws Exception;

	/**
	 * Desconecta-se do serviço.
	 */
	void disconnect() throws Exception;

	/**
	 * Verifica se está conectado ao serviço.
	 * 
	 * @return
	 */
	boolean isConnected();

	/**
	 * Lê o conteúdo do server.ini do serviço.
	 * 
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	String readServerIni() throws Exception;

	/**
	 * Grava o conteúdo do server.ini do serviço.
	 * 
	 * @param content
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	void writeServerIni(String content) throws Exception;

	/**
	 * Método de autenticação realiza chamada para método no rpo para
	 * validar o usuário.
	 * 
	 * @param paramsLogin
	 * @return
	 * @throws Exception
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	boolean login(Map<String, String> paramsLogin) throws Exception;

	/**
	 * Obtém o tipo de conexão utilizada durante a comunicação com o servidor.
	 * 
	 * @return
	 */
	ConnType getConnType();

	/**
	 * Define o tipo de conexão com o servidor.
	 * 
	 * @param connType
	 */
	void setConnType(ConnType connType);

	/**
	 * Realiza um ping para verificação de conectividade com o servidor.
	 * 
	 * @return
	 */
	boolean ping();

	/**
	 * Obtém o MD5 do server.ini.
	 * 
	 * Este MD5 é obtido no momento da leitura e gravação do server.ini.
	 * 
	 * @return
	 */
	byte[] getServerIniMD5();

	/**
	 * The MD5 belongs to the last read or write of the server.ini. Set it only together with such
	 * a read or write, as the setServerIni note requires, or the MD5 logic breaks.
	 */
	void setServerIniMD5(byte[] md5);

	/**
	 * Define o objeto serverIni.
	 * 
	 * ATENÇÃO: apenas para realizar o merge dos ServerIni, não executar sem antes
	 * realizar um READ ou WRITE do ServerIni, pois irá quebrar a lógica do MD5.
	 * 
	 * @param serverIni
	 */
	void setServerIni(ServerIni serverIni);

}
