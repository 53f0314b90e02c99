/*
 * Manages a single SQLite JDBC connection to a database file whose path joins a directory and a
 * file name. openConnection opens the connection when it is absent or closed and always turns
 * auto-commit off, so changes persist only through commit. createStatement reuses that connection
 * and reopens it if closed.
 */
package br.com.welmeren.tds.io.internal.handler.impl;

import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public final class SqLiteConnectionHandler implements IConnectionHandler {

  private Connection connection = null;
  private String dbName;
  private String dbFilePath = "";

  public SqLiteConnectionHandler(final String dbLocation) {
    dbName = "developerStudio.db";
    setDefaultDbFilePath(dbLocation);
  }

  public SqLiteConnectionHandler(final String dbName, final String dbLocation) {
    this.dbName = dbName;
    setDefaultDbFilePath(dbLocation);
  }

  @Override
  public Connection getConnection() {
    return connection;
  }

  @Override
  public void commit() throws SQLException {
    if (connection != null) {
      connection.commit();
    }
  }

  @Override
  public Connection openConnection() throws ClassNotFoundException, SQLException {
    final String urlDB = String.format("jdbc:sqlite:%s", getDbFilePath());

    // The driver class is loaded only on the first open. A closed connection is reopened with the
    // current path, so a new path takes effect only after closing.
    if (connection == null) {
      Class.forName("org.sqlite.JDBC");
      connection = DriverManager.getConnection(urlDB);
    } else if (connection.isClosed()) {
      connection = DriverManager.getConnection(urlDB);
    }

    // Auto-commit is disabled on every open.
    connection.setAutoCommit(false);
    return connection;
  }

  @Override
  public void closeConnection() throws SQLException {
    if ((connection != null) && (!connection.isClosed())) {
      connection.close();
    }
  }

  @Override
  public String getDbFilePath() {
    return dbFilePath;
  }

  @Override
  public void setDbFilePath(final String dbFilePath) {
    this.dbFilePath = dbFilePath;
  }

  @Override
  public String getDefaultDbFilePath(final String dbLocation) {
    // For example, "/data" and "a.db" give "/data/a.db" where the separator is "/".
    return String.format("%s%s%s", dbLocation, File.separator, dbName);
  }

  @Override
  public void setDefaultDbFilePath(final String dbLocation) {
    dbFilePath = getDefaultDbFilePath(dbLocation);
  }

  @Override
  public Statement createStatement() throws SQLException, ClassNotFoundException {
    Statement statement = null;

    // Before the first openConnection this returns null instead of opening.
    if (this.connection != null) {
      if (this.connection.isClosed()) {
        openConnection();
      }

      statement = this.connection.createStatement();
    }

    return statement;
  }

  @Override
  public String getDbName() {
    return dbName;
  }

  @Override
  public void setDbName(final String dbName) {
    // The stored path is not rebuilt here, so setDefaultDbFilePath must be called again for it to
    // use this name.
    this.dbName = dbName;
  }
}
