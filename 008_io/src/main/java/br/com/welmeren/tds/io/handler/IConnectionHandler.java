package br.com.welmeren.tds.io.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/***
 * Componente responsável pela manipulação de conexão
 *
 */
public interface IConnectionHandler {

	/**
	 * Retorna a conexão aberta da base de dados
	 *
	 * @return A conexão aberta pela classe
	 */
	Connection getConnection();

	/**
	 * Realiza commit da base de dados.
	 *
	 * @throws SQLException
	 */
	void commit() throws SQLException;

	/**
	 * Efetua uma conexão com a base de dados
	 *
	 * @throws ClassNotFoundException
	 *             : Lançada caso o driver não seja encontrado
	 * @throws SQLException
	 */
	Connection openConnection() throws ClassNotFoundException, SQLException;

	/**
	 * Fecha a conexão com a base de dados
	 *
	 * @throws SQLException
	 */
	void closeConnection() throws SQLException;

	/**
	 * Obtém o caminho do arquivo da base de dados.
	 *
	 * @return Caminho do arquivo da base de dados.
	 */
	String getDbFilePath();

	/**
	 * Define o caminho do arquivo da base de dados.
	 *
	 * @param dbFilePath
	 *            : Caminho do arquivo da base de dados
	 */
	void setDbFilePath(String dbFilePath);

	/**
	 * Obtém o caminho padrão do banco de dados
	 *
	 * @param dbLocation
	 *            : Pasta do banco de dados
	 * @return Caminho padrão do banco de dados
	 */
	String getDefaultDbFilePath(String dbLocation);

	/**
	 * Define o caminho padrão do banco de dados
	 *
	 * @param dbLocation
	 */
	void setDefaultDbFilePath(String dbLocation);

	/**
	 * Cria um objeto statement para efetuar a consulta ou inserção
	 *
	 * @return Statement criado
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	Statement createStatement() throws SQLException, ClassNotFoundException;

	/**
	 * Retorna o nome do banco de dados.
	 *
	 * @return Nome do banco de dados
	 */
	String getDbName();

	/**
	 * Define o nome do banco de dados.
	 *
	 * @param dbName
	 */
	void setDbName(String dbName);
}
