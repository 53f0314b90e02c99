package br.com.welmeren.tds.startup.db;

import br.com.welmeren.tds.startup.log.TdsLogging;

import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 *
 * Database connection factory class.
 *
 */
public class DatabaseConnectionFactory {

	/**
	 * Single shared instance. Whichever getInstance overload runs first fixes the path and
	 * connector for the rest of the run.
	 */
	private static DatabaseConnectionFactory connectionFactory;

	public static final String DEFAULT_DATABASE_PATH = System.getProperty("user.home") + "/.eclipse/br.com.welmeren.tds/developerStudio.db";
	public static final String DEFAULT_CONNECTION_URL = "jdbc:sqlite:%s";
	public static final String DEFAULT_JDBC_CONNECTOR = "org.sqlite.JDBC";

	private String databaseConnectionUrl;
	private String jdbcConnector;
	private DatabaseFile databaseFile;

	private DatabaseConnectionFactory() {
		// Building the DatabaseFile creates any missing parent directories as a side effect.
		this(new DatabaseFile(Paths.get(DEFAULT_DATABASE_PATH)), DEFAULT_JDBC_CONNECTOR);
	}

	private DatabaseConnectionFactory(DatabaseFile databaseFile, String jdbcConnector) {
		this.databaseFile = databaseFile;
		this.jdbcConnector = jdbcConnector;
		// For example, /home/u/x.db gives jdbc:sqlite:/home/u/x.db.
		this.databaseConnectionUrl = String.format(DEFAULT_CONNECTION_URL, databaseFile.getDatabasePath());
	}

	/**
	 * Gets an instance of a DatabaseConnectionFactory.
	 * 
	 * @return a DatabaseConnectionFactory instance, created using the default database path
	 */
	public static DatabaseConnectionFactory getInstance() {
		if (connectionFactory == null) {
			connectionFactory = new DatabaseConnectionFactory();
		}
		return connectionFactory;
	}

	/**
	 * Gets an instance of a DatabaseConnectionFactory.
	 * <p>
	 * Database and database directories will be created if needed.
	 *
	 * @param databasePath the absolute path and name of the database file.
	 *                     Database name must contain '.' and file extension. i.e.: database.db
	 * @param jdbcConnector a string containing the connector to the database
	 * @param log a {@link TdsLogging} instance (not used; messages are logged with the default instance)
	 * @return a DatabaseConnectionFactory instance, created using the given value
	 */
	public static DatabaseConnectionFactory getInstance(String databasePath, String jdbcConnector, TdsLogging log) {
		// Once an instance exists, these arguments are ignored, including when getInstance() made
		// that instance.
		if (connectionFactory == null) {
			connectionFactory = new DatabaseConnectionFactory(new DatabaseFile(Paths.get(databasePath)), jdbcConnector);
		}

		return connectionFactory;
	}

	public Connection getConnection() throws SQLException {
		try {
			// Loads the driver class so DriverManager can find it. A failure is only logged, and
			// getConnection below then throws SQLException if no driver accepts the URL.
			Class.forName(jdbcConnector).newInstance();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e);
			e.printStackTrace();
		}

		Connection connection = null;
		// An existing file gets its permissions fixed before it is opened. A new file only exists
		// once SQLite creates it on connect, so its permissions are set afterwards.
		if (databaseFile.databaseExists()) {
			databaseFile.grantUserFileAccess();
			connection = DriverManager.getConnection(databaseConnectionUrl);
		} else {
			connection = DriverManager.getConnection(databaseConnectionUrl);
			databaseFile.grantUserFileAccess();
		}
		return connection;
	}
}
