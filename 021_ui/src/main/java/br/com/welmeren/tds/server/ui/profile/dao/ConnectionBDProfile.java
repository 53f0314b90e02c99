/*
 * Hands out one shared SQLite connection to a database file in the workspace root. The connection
 * is opened lazily by getConnection. The openCommit, closeCommit, openConnect and closeConnect
 * methods only print a message when a connection exists; they neither commit nor close anything.
 */
package br.com.welmeren.tds.server.ui.profile.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

public class ConnectionBDProfile {

  /**
   * Created on the first getInstance call and reused by every later call.
   */
  private static ConnectionBDProfile instance = null;

  private Connection conn = null;

  private static String dbName = "developerStudio.db";

  /**
   * If the workspace lookup in the constructor throws, this stays the bare file name, so the path
   * is resolved against the process working directory.
   */
  String nUrl = dbName;

  private ConnectionBDProfile() {
    try {
      IWorkspace workspace = ResourcesPlugin.getWorkspace();
      nUrl = workspace.getRoot().getLocation().toString() + "/" + dbName;
    } catch (Exception ex) {
    }
  }

  /**
   * The first call loads the SQLite JDBC driver and turns auto-commit off. A later call reopens
   * the connection only if it has been closed; an open connection is returned unchanged.
   */
  private void open() throws ClassNotFoundException, SQLException {

    if (conn == null) {
      Class.forName("org.sqlite.JDBC");
      conn = DriverManager.getConnection("jdbc:sqlite:" + nUrl);
      conn.setAutoCommit(false);
    } else if (conn.isClosed()) {
      conn = DriverManager.getConnection("jdbc:sqlite:" + nUrl);
    }

  }

  public static ConnectionBDProfile getInstance() {
    if (instance == null)
      instance = new ConnectionBDProfile();

    return instance;
  }

  public void openCommit() throws SQLException {
    if (conn != null) {
      System.out.println("Abre commit");
    }
  }

  public void closeCommit() throws SQLException {
    if (conn != null) {
      System.out.println("Fecha commit");
    }
  }

  public void openConnect() throws SQLException, ClassNotFoundException {
    if (conn != null) {
      System.out.println("Abre Conexao");
    }
  }

  public void closeConnect() throws SQLException {
    if (conn != null) {
      System.out.println("Fecha Conexao");
    }
  }

  /**
   * Opens the connection if needed, so callers receive the same Connection object until it is
   * closed.
   */
  public Connection getConnection() throws ClassNotFoundException, SQLException {
    open();

    return conn;
  }
}
