/*
 * Stores parsed profile data in five related tables and reads it back into FileProcessData object
 * graphs. The constructor creates the tables, and adds a late column if it is missing, before any
 * other call. save replaces an earlier record with the same file name and numbers the file, its
 * executions, each execution's calls and each call's origins by counting. loadAllData rebuilds the
 * same tree level by level on one connection, then asks every execution to settle its root and
 * process its calls. removeExecucao deletes one execution in a single transaction, and the
 * procTransaction counter is shared by the insert helpers so that commits happen in batches.
 */
package br.com.welmeren.tds.server.ui.profile.dao;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.ExecucaoSQL;
import br.com.welmeren.tds.server.ui.profile.parser.Execution;
import br.com.welmeren.tds.server.ui.profile.parser.FileProcessData;
import br.com.welmeren.tds.server.ui.profile.parser.FromCall;
import br.com.welmeren.tds.startup.db.DatabaseConnectionFactory;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no open connection between calls; each public method takes its own connection from the
 * factory and closes it before returning.
 */
public class ArquivoExecucaoDAO {
	private DatabaseConnectionFactory connFactory;
	/**
	 * Counts inserts since the last intermediate commit; save sets it to zero, and testTransaction
	 * increments it or resets it after committing.
	 */
	private int procTransaction;
	/**
	 * Passed to every Execution's determinaRaiz in processCalls, so it changes how loaded
	 * executions find their root.
	 */
	private boolean isImportCodeblock = false;

	/**
	 * Builds the schema at once; a SQLException from table creation is printed and swallowed, so
	 * the object is still returned. A null isImportCodeblock throws NullPointerException when it
	 * is unboxed into the field.
	 */
	public ArquivoExecucaoDAO(final DatabaseConnectionFactory databaseConnectionFactory, final Boolean isImportCodeblock) {
		connFactory = databaseConnectionFactory;
		this.isImportCodeblock = isImportCodeblock;
		try {
			createTables();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reuses one connection for the file query and for every nested child query. If a SQLException
	 * occurs it is printed, and the files read so far are still processed and returned.
	 */
	public List<FileProcessData> loadAllData() {
		final List<FileProcessData> ret = new ArrayList<FileProcessData>();
		try (Connection cnn = connFactory.getConnection();
				Statement select = cnn.createStatement();) {
			final String query = "SELECT ID_ARQUIVO, NM_ARQUIVO FROM ArquivoProfile";
			try (ResultSet rs = select.executeQuery(query)) {
				while (rs.next()) {
					final FileProcessData fileData = new FileProcessData(rs.getLong("ID_ARQUIVO"), rs.getString("NM_ARQUIVO"));
					// Executions and their calls are attached before the SQL executions; both run
					// while the outer file result set is still open on the same connection.
					loadExecutions(cnn,fileData);
					loadSQLExecutions(cnn,fileData);
					ret.add(fileData);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs after the connection is closed and works only on the objects in memory.
		processCalls(ret);
		return ret;
	}
	
	/**
	 * Visits every execution of every thread of each file, and calls determinaRaiz before
	 * processCalls. loadExecutions has already called processCalls once per execution, so each one
	 * is processed again here, this time with its root set.
	 */
	private void processCalls(List<FileProcessData> ret) {
		for(FileProcessData fpd : ret){
			for(Long tid : fpd.getExecutions().keySet()){
				for(Execution er : fpd.getExecutions().get(tid)){
					er.determinaRaiz(isImportCodeblock);
					er.processCalls();
				}
			}
		}
	}
	/**
	 * Appends one ExecucaoSQL per row for this file's id, in the order the database returns the
	 * rows.
	 */
	private void loadSQLExecutions(final Connection cnn, final FileProcessData fileData) throws SQLException {
		try (Statement select = cnn.createStatement()) {
			String query = new StringBuilder()
					.append("SELECT NM_FONTE,NR_LINHA,DS_COMANDO,DS_VIA")
					.append("  FROM EXECUCAOSQL")
					.append(" WHERE ID_ARQUIVO = ").append(fileData.getId()).toString();
			try (ResultSet rs = select.executeQuery(query);) {
				while(rs.next()){
					final ExecucaoSQL execucaoSQL = new ExecucaoSQL(rs.getString("NM_FONTE"),rs.getLong("NR_LINHA"), rs.getString("DS_COMANDO"),rs.getString("DS_VIA"));
					fileData.addSQLExecution(execucaoSQL);
					
				}
			}
		}
	}
	/**
	 * Groups executions by NR_THREAD in a map that is created if absent; rows for threads 7, 7 and
	 * 9 give {7:[e1,e2], 9:[e3]}.
	 */
	private void loadExecutions(final Connection cnn, final FileProcessData fileData) throws SQLException {
		if(fileData.getExecutions() == null){
			fileData.setExecutions(new HashMap<Long, List<Execution>>());
		}
		try (Statement select = cnn.createStatement();) {
			String query = new StringBuilder()
					.append("SELECT ID_ARQUIVO, ID_EXECUCAO,NM_PROGRAMA,NR_THREAD")
					.append(" FROM Execucao")
					.append(" WHERE ID_ARQUIVO = ").append(fileData.getId()).toString();
			try (ResultSet rs = select.executeQuery(query);) {
				while (rs.next()) {
					// A thread seen for the first time gets a new list stored under its id, so
					// later rows of the same thread land in that list.
					List<Execution> execs = fileData.getExecutions().get(rs.getLong("NR_THREAD"));
					if(execs == null){
						execs = new ArrayList<Execution>();
						fileData.getExecutions().put(rs.getLong("NR_THREAD"), execs);
					}
					final Execution execution = new Execution(rs.getLong("ID_ARQUIVO"), rs.getLong("ID_EXECUCAO"),rs.getString("NM_PROGRAMA"),rs.getLong("NR_THREAD"));
					execs.add(execution);
					// Calls are loaded, with their origins, before processCalls so that the
					// execution already holds its full call list.
					loadCalls(cnn, fileData.getId(),rs.getLong("ID_EXECUCAO"), execution);
					execution.processCalls();
				}
			}
		}
	}
	/**
	 * Reads the calls of one execution, which the key (ID_ARQUIVO, ID_EXECUCAO) identifies. Times
	 * are read as double and wrapped with BigDecimal.valueOf, so DECIMAL(18,5) values pass through
	 * double on the way in.
	 */
	private void loadCalls(final Connection cnn, final long idArquivo, final long idExecucao,final Execution execution) throws SQLException {
		try (Statement select = cnn.createStatement();) {
			String query = new StringBuilder()
					.append("SELECT ID_ARQUIVO, ID_EXECUCAO,ID_CHAMADA,NM_FUNCAO,NM_FONTE,NM_INCLUDE, NR_CHAMADAS, VL_TOTAL, VL_LENTO")
					.append(" FROM ChamadasFuncao")
					.append(" WHERE ID_ARQUIVO = ").append(idArquivo)
					.append(" AND ID_EXECUCAO = ").append(idExecucao).toString();
			try (ResultSet rs = select.executeQuery(query);) {
				while (rs.next()) {
					final CallFunction cf = new CallFunction(rs.getString("NM_FUNCAO"), rs.getString("NM_FONTE"),rs.getString("NM_INCLUDE"), rs.getLong("NR_CHAMADAS"), BigDecimal.valueOf(rs.getDouble("VL_TOTAL")), BigDecimal.valueOf(rs.getDouble("VL_LENTO")),0);
					// Origins are filled in before the call is added to the execution, so the
					// execution never holds a call whose origin list is still loading.
					loadFromCall(cnn,idArquivo, idExecucao, rs.getLong("ID_CHAMADA"),cf);
					execution.addCall(cf);
				}
			}
		}
	}

	/**
	 * Appends the origins of one call, matched on the three-part key that insertFromCall writes,
	 * to the call's own from-call list.
	 */
	private void loadFromCall(final Connection cnn, final long idArquivo, final long idExecucao, final long idChamada, final CallFunction cf) throws SQLException {
		try (Statement select = cnn.createStatement();) {
			String query = new StringBuilder()
					.append("SELECT ID_ARQUIVO, ID_EXECUCAO,ID_CHAMADA,ID_ORIGEM, NM_FUNCAO_ORIGEM,NM_FONTE_ORIGEM, NM_INCLUDE_ORIGEM, NR_LINHA, NR_CHAMADAS, VL_TOTAL, VL_LENTO")
					.append(" FROM OrigemChamada")
					.append(" WHERE ID_ARQUIVO = ").append(idArquivo)
					.append(" AND ID_EXECUCAO = ").append(idExecucao)
					.append(" AND ID_CHAMADA = ").append(idChamada).toString();
			try (ResultSet rs = select.executeQuery(query);) {
				while (rs.next()) {
					final FromCall fc = new FromCall(rs.getString("NM_FUNCAO_ORIGEM"),
							rs.getString("NM_FONTE_ORIGEM"),rs.getString("NM_INCLUDE_ORIGEM"),rs.getLong("NR_LINHA"),rs.getLong("NR_CHAMADAS"),BigDecimal.valueOf(rs.getDouble("VL_TOTAL")), BigDecimal.valueOf(rs.getDouble("VL_LENTO")),0);
					cf.getFromCall().add(fc);
				}
			}
		}
	}
	/**
	 * Runs with auto-commit so each DDL statement applies at once. Tables are created parents
	 * first: ArquivoProfile before Execucao and ExecucaoSQL, Execucao before ChamadasFuncao, and
	 * ChamadasFuncao before OrigemChamada, matching the foreign keys. The catch only rethrows the
	 * same exception.
	 */
	private void createTables() throws SQLException {
		try (Connection cnn = connFactory.getConnection()) {
			cnn.setAutoCommit(true);
			createArquivoExecucaoTable(cnn);
			createExecucaoSQLTable(cnn);
			createExecucaoTable(cnn);
			createCallTable(cnn);
			createFromCallTable(cnn);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * IF NOT EXISTS makes this a no-op on later runs, so the metadata check that follows is what
	 * upgrades an existing table.
	 */
	private void createCallTable(final Connection cnn) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ChamadasFuncao (");
		sb.append("ID_ARQUIVO BIGINT ,");
		sb.append("ID_EXECUCAO BIGINT ,");
		sb.append("ID_CHAMADA BIGINT ,");
		sb.append("NM_FUNCAO VARCHAR(255),");
		sb.append("NM_FONTE VARCHAR(255),");
		sb.append("NM_INCLUDE VARCHAR(255),");
		sb.append("NR_CHAMADAS BIGINT,");
		sb.append("VL_TOTAL DECIMAL(18,5),");
		sb.append("VL_LENTO DECIMAL(18,5),");
		sb.append("CONSTRAINT PK_CHAMADASFUNCAO PRIMARY KEY (ID_ARQUIVO, ID_EXECUCAO,ID_CHAMADA),");
		sb.append("CONSTRAINT FK1_CHAMADAFUNCAO FOREIGN KEY (ID_ARQUIVO,ID_EXECUCAO) REFERENCES EXECUCAO(ID_ARQUIVO,ID_EXECUCAO) );");
		try (Statement create = cnn.createStatement();) {
			create.executeUpdate(sb.toString());
			// If the column lookup returns no row, the table predates NM_INCLUDE and the column is
			// added in place.
			try (final ResultSet rs = cnn.getMetaData().getColumns(null, null, "ChamadasFuncao", "NM_INCLUDE");) {
			    if (!rs.next()) {
					sb = new StringBuilder();
					sb.append("ALTER TABLE ChamadasFuncao ADD NM_INCLUDE VARCHAR(255)");
			        try(Statement alter = cnn.createStatement()){
			        	alter.executeUpdate(sb.toString());
			        }
			    }
			} 
		}
	}
	/**
	 * Same pattern as createCallTable: create if absent, then add NM_INCLUDE_ORIGEM when the
	 * metadata shows it missing.
	 */
	private void createFromCallTable(final Connection cnn) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS OrigemChamada (");
		sb.append("ID_ARQUIVO BIGINT ,");
		sb.append("ID_EXECUCAO BIGINT ,");
		sb.append("ID_CHAMADA BIGINT ,");
		sb.append("ID_ORIGEM BIGINT ,");
		sb.append("NM_FUNCAO_ORIGEM VARCHAR(255),");
		sb.append("NM_FONTE_ORIGEM VARCHAR(255),");
		sb.append("NM_INCLUDE_ORIGEM VARCHAR(255),");
		sb.append("NR_LINHA BIGINT,");
		sb.append("NR_CHAMADAS BIGINT,");
		sb.append("VL_TOTAL DECIMAL(18,5),");
		sb.append("VL_LENTO DECIMAL(18,5),");
		// ID_ORIGEM only numbers the origins inside one call, so the full four-column key is what
		// makes a row unique.
		sb.append("CONSTRAINT PK_ORIGEMCHAMADA PRIMARY KEY (ID_ARQUIVO, ID_EXECUCAO,ID_CHAMADA,ID_ORIGEM),");
		sb.append("CONSTRAINT FK1_ORIGEMCHAMADA FOREIGN KEY (ID_ARQUIVO, ID_EXECUCAO,ID_CHAMADA) REFERENCES ChamadasFuncao(ID_ARQUIVO, ID_EXECUCAO,ID_CHAMADA) );");
		try (Statement create = cnn.createStatement();) {
			create.executeUpdate(sb.toString());
			try (final ResultSet rs = cnn.getMetaData().getColumns(null, null, "OrigemChamada", "NM_INCLUDE_ORIGEM");) {
			    if (!rs.next()) {
					sb = new StringBuilder();
					sb.append("ALTER TABLE OrigemChamada ADD NM_INCLUDE_ORIGEM VARCHAR(255)");
			        try(Statement alter = cnn.createStatement()){
			        	alter.executeUpdate(sb.toString());
			        }
			    }
			} 
		}
	}
	/**
	 * One row per execution, with ID_EXECUCAO unique only within its file through the composite
	 * key.
	 */
	private void createExecucaoTable(final Connection cnn) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS Execucao (");
		sb.append("ID_ARQUIVO BIGINT ,");
		sb.append("ID_EXECUCAO BIGINT ,");
		sb.append("NM_PROGRAMA VARCHAR(255),");
		sb.append("NR_THREAD BIGINT ,");
		sb.append("CONSTRAINT PK_EXECUCAO PRIMARY KEY (ID_ARQUIVO, ID_EXECUCAO),");
		sb.append("CONSTRAINT FK1_EXECUCAO FOREIGN KEY (ID_ARQUIVO) REFERENCES ARQUIVOPROFILE(ID_ARQUIVO) );");
		try (Statement create = cnn.createStatement();) {
			create.executeUpdate(sb.toString());
		}
	}
	
	/**
	 * Holds the SQL statements recorded for a file; loadSQLExecutions reads back NM_FONTE,
	 * NR_LINHA, DS_COMANDO and DS_VIA.
	 */
	private void createExecucaoSQLTable(final Connection cnn) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ExecucaoSQL (");
		sb.append("ID_ARQUIVO BIGINT ,");
		sb.append("ID_EXECUCAO BIGINT ,");
		sb.append("NM_FONTE VARCHAR(255),");
		sb.append("NR_LINHA BIGINT ,");
		sb.append("DS_COMANDO TEXT,");
		sb.append("DS_VIA TEXT,");
		sb.append("CONSTRAINT PK_EXECUCAOSQL PRIMARY KEY (ID_ARQUIVO, ID_EXECUCAO),");
		sb.append("CONSTRAINT FK1_EXECUCAOSQL FOREIGN KEY (ID_ARQUIVO) REFERENCES ARQUIVOPROFILE(ID_ARQUIVO) );");
		try (Statement create = cnn.createStatement();) {
			create.executeUpdate(sb.toString());
		}
	}
	
	private void createArquivoExecucaoTable(final Connection cnn) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ArquivoProfile (");
		sb.append("NM_ARQUIVO VARCHAR(255),");
		// ID_ARQUIVO has no database default; insertFile always supplies it.
		sb.append("ID_ARQUIVO BIGINT PRIMARY KEY);");
		try (Statement create = cnn.createStatement();) {
			create.executeUpdate(sb.toString());
		}
	}

	/**
	 * Replaces any stored copy of the same file name, then writes parents before children. The
	 * helpers also commit, so the final commit covers only what was written after their last
	 * commit.
	 */
	public void save(final FileProcessData fileData) throws ClassNotFoundException, SQLException {
		// Realiza a conexão com o banco

		// Salva a tabela de arquivo
		try (Connection cnn = connFactory.getConnection();) {
			cnn.setAutoCommit(false);
			// Starts the batch counter fresh for this save, since the field keeps its value
			// between calls.
			procTransaction = 0;
			deleteFileIfExists(cnn,fileData);
			final long idArquivo = insertFile(cnn, fileData);
			insertSQLExecutions(cnn,idArquivo,fileData.getSqlExecutions());
			insertExecutions(cnn, idArquivo,fileData.getExecutions());
			cnn.commit();
		}
	}
	/**
	 * Execution ids run from 1 across all thread lists in the map's iteration order, so thread
	 * lists of sizes 2 and 1 get ids 1, 2 and 3. One prepared statement is reused for each list.
	 */
	private void insertExecutions(final Connection cnn, final long idArquivo, final HashMap<Long, List<Execution>> executions) throws SQLException {
		// Recupera os elementos no array de executions
		final Collection<List<Execution>> execs = executions.values();
		long execucaoId = 0;
		for(List<Execution> list : execs){
			final String query = "INSERT INTO Execucao (ID_ARQUIVO,ID_EXECUCAO,NR_THREAD,NM_PROGRAMA) VALUES(?,?,?,?)";
			try (PreparedStatement insert = cnn.prepareStatement(query);) {
				for (Execution execution : list) {
					insert.setLong(1, idArquivo);
					insert.setLong(2, ++execucaoId);
					insert.setLong(3, execution.getThreadId());
					insert.setString(4, execution.getProgramName());
					insert.executeUpdate();
					// The ids just written are stored on the Execution so that removeExecucao can
					// later delete exactly these rows.
					execution.setIdExecucao(execucaoId);
					execution.setIdArquivo(idArquivo);
					// Each execution's calls are written right after its own row, which the
					// ChamadasFuncao foreign key requires.
					insertCalls(cnn,idArquivo,execucaoId, execution.getAllCalls());
					testTransaction(cnn);
				}
			}
		}
		cnn.commit();
		
	}
	/**
	 * Commits once the counter exceeds 999. From zero, the first 1000 calls raise it to 1000, and
	 * the 1001st call commits and resets it, so a commit comes about every 1001 rows.
	 */
	private void testTransaction(Connection cnn) throws SQLException {
		if(procTransaction > 999){
			cnn.commit();
			procTransaction = 0;
		}else{
			procTransaction++;
		}
	}
	/**
	 * ID_CHAMADA restarts at 1 for each execution, so a call is identified only together with its
	 * file and execution ids.
	 */
	private void insertCalls(final Connection cnn, final long idArquivo, long execucaoId, final List<CallFunction> calls) throws SQLException {
		final String query = "INSERT INTO ChamadasFuncao (ID_ARQUIVO,ID_EXECUCAO,ID_CHAMADA,NM_FUNCAO,NM_FONTE,NM_INCLUDE,NR_CHAMADAS,VL_TOTAL,VL_LENTO) VALUES(?,?,?,?,?,?,?,?,?)";
		try (PreparedStatement insert = cnn.prepareStatement(query);) {
			long idChamada = 0;
			for (CallFunction callFunction : calls) {
				insert.setLong(1, idArquivo);
				insert.setLong(2, execucaoId);
				insert.setLong(3, ++idChamada);
				insert.setString(4, callFunction.getFunction());
				insert.setString(5, callFunction.getSource());
				insert.setString(6, callFunction.getIncludeFile());
				insert.setLong(7, callFunction.getCountCall());
				// BigDecimal times are stored via doubleValue into the DECIMAL(18,5) columns.
				insert.setDouble(8, callFunction.getTotalTime().doubleValue());
				insert.setDouble(9, callFunction.getSlowestTime().doubleValue());
				insert.executeUpdate();
				testTransaction(cnn);
				// Origins are inserted after their call row, using the idChamada just assigned, so
				// their foreign key finds its parent.
				insertFromCall(cnn,idArquivo,execucaoId,idChamada,callFunction.getFromCall());
			}
		}
		
	}
	/**
	 * ID_ORIGEM restarts at 1 for each call; getMaxTime is what goes into VL_LENTO.
	 */
	private void insertFromCall(final Connection cnn, final long idArquivo, final long execucaoId, final long idChamada, final List<FromCall> list) throws SQLException {
		final String query = "INSERT INTO OrigemChamada (ID_ARQUIVO,ID_EXECUCAO,ID_CHAMADA,ID_ORIGEM,NM_FUNCAO_ORIGEM,NM_FONTE_ORIGEM,NM_INCLUDE_ORIGEM,NR_LINHA,NR_CHAMADAS,VL_TOTAL,VL_LENTO) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
		try (PreparedStatement insert = cnn.prepareStatement(query);) {
			long idOrigem = 0;
			for(FromCall fromCall : list){
				insert.setLong(1, idArquivo);
				insert.setLong(2, execucaoId);
				insert.setLong(3, idChamada);
				insert.setLong(4, ++idOrigem);
				insert.setString(5, fromCall.getSourceFunction());
				insert.setString(6, fromCall.getSourceFile());
				insert.setString(7, fromCall.getIncludeFile());
				insert.setLong(8, fromCall.getLineNumber());
				insert.setLong(9, fromCall.getCountCall());
				insert.setDouble(10, fromCall.getTotalTime().doubleValue());
				insert.setDouble(11, fromCall.getMaxTime().doubleValue());
				insert.executeUpdate();
				testTransaction(cnn);
			}
		}
	}
	/**
	 * Writes each recorded SQL statement under the new file id and commits once after the loop, on
	 * top of the batch commits.
	 */
	private void insertSQLExecutions(final Connection cnn, final long idArquivo, final List<ExecucaoSQL> sqlExecutions) throws SQLException {
		final String query = "INSERT INTO ExecucaoSQL (ID_ARQUIVO,NM_FONTE,NR_LINHA ,DS_COMANDO, DS_VIA) VALUES(?,?,?,?,?)";
		try (PreparedStatement insert = cnn.prepareStatement(query);) {
			for(ExecucaoSQL execucaoSQL : sqlExecutions){
				insert.setLong(1, idArquivo);
				insert.setString(2, execucaoSQL.getSourceFile());
				insert.setLong(3, execucaoSQL.getLine());
				insert.setString(4, execucaoSQL.getCommand());
				insert.setString(5, execucaoSQL.getVia());
				insert.executeUpdate();
				testTransaction(cnn);
			}
			cnn.commit();
		}
	}

	/**
	 * The new id is MAX(ID_ARQUIVO) plus one; if the maximum is 4, the new id is 5. getLong maps
	 * an SQL NULL maximum to 0, so an empty table yields id 1, and the null check covers a result
	 * with no row.
	 */
	private long insertFile(final Connection cnn, final FileProcessData fileData) throws SQLException {
		Long uidArquivo = null;

		try (Statement max = cnn.createStatement();) {
			String query = "SELECT MAX(ID_ARQUIVO) FROM ArquivoProfile";
			try (ResultSet rs = max.executeQuery(query);) {
				if (rs.next()) {
					uidArquivo = rs.getLong(1);
				}
				if (uidArquivo == null) {
					uidArquivo = 0L;
				}
				uidArquivo++;
				query = "INSERT INTO ArquivoProfile (ID_ARQUIVO, NM_ARQUIVO) VALUES (?,?)";
				try (PreparedStatement insert = cnn.prepareStatement(query);) {
					insert.setLong(1, uidArquivo);
					insert.setString(2, fileData.getArquivo());
					insert.executeUpdate();
					// The file row counts toward the batch like any other insert.
					testTransaction(cnn);
				}
			}
		}
		return uidArquivo;
	}

	/**
	 * Finds the id stored for this file name, and if several rows match, the last one read wins.
	 * It then removes the file row by name and the child rows by that id. If no row matches,
	 * idArquivo stays 0 and the child deletes use 0.
	 */
	private void deleteFileIfExists(final Connection cnn, final FileProcessData fileData) throws SQLException {
		long idArquivo = 0;
		String query = new StringBuilder()
				.append("SELECT ID_ARQUIVO")
				.append(" FROM ArquivoProfile")
				.append(" WHERE NM_ARQUIVO = ?").toString();
		try (PreparedStatement file = cnn.prepareStatement(query);) {
			file.setString(1, fileData.getArquivo());
			try (ResultSet rs = file.executeQuery();) {
				while (rs.next()) {
					idArquivo = rs.getLong("ID_ARQUIVO");
				}
			}
			query = "DELETE FROM ArquivoProfile WHERE NM_ARQUIVO = ?";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setString(1, fileData.getArquivo());
				delete.executeUpdate();
			}
			// Child tables are cleared deepest first: origins, then calls, then executions, then
			// SQL executions.
			query = "DELETE FROM OrigemChamada WHERE ID_ARQUIVO = ?";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setLong(1, idArquivo);
				delete.executeUpdate();
			}
			query = "DELETE FROM ChamadasFuncao WHERE ID_ARQUIVO = ?";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setLong(1, idArquivo);
				delete.executeUpdate();
			}
			query = "DELETE FROM Execucao WHERE ID_ARQUIVO = ?";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setLong(1, idArquivo);
				delete.executeUpdate();
			}
			query = "DELETE FROM ExecucaoSQL WHERE ID_ARQUIVO = ?";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setLong(1, idArquivo);
				delete.executeUpdate();
			}
		}
	}

	
	/**
	 * Removes one execution using the ids that save or loadAllData set on it, all in one
	 * transaction. Any SQLException is printed, rolled back and rethrown, and the connection is
	 * closed in finally in every case.
	 */
	public void removeExecucao(Execution toDelete) throws SQLException {
		Connection cnn = connFactory.getConnection();
		try {
			cnn.setAutoCommit(false);
			// Origins go first, then calls, then the execution row, so no child row ever points at
			// a deleted parent.
			String query = "DELETE FROM OrigemChamada WHERE ID_ARQUIVO = ? AND ID_EXECUCAO = ? ";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setLong(1, toDelete.getIdArquivo());
				delete.setLong(2, toDelete.getIdExecucao());
				delete.executeUpdate();
			}
			query = "DELETE FROM ChamadasFuncao WHERE ID_ARQUIVO = ? AND ID_EXECUCAO = ? ";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setLong(1, toDelete.getIdArquivo());
				delete.setLong(2, toDelete.getIdExecucao());
				delete.executeUpdate();
			}
		
			query = "DELETE FROM Execucao WHERE ID_ARQUIVO = ? AND ID_EXECUCAO = ? ";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.setLong(1, toDelete.getIdArquivo());
				delete.setLong(2, toDelete.getIdExecucao());
				delete.executeUpdate();
			}
			
			// A file left with no execution rows at all is removed here, so deleting a file's last
			// execution also removes the file.
			query = "DELETE FROM ARQUIVOPROFILE WHERE ID_ARQUIVO NOT IN ( SELECT ID_ARQUIVO FROM EXECUCAO)";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.executeUpdate();
			}
			
			// Runs after the file pruning so that SQL rows of a file removed just before are
			// deleted too.
			query = "DELETE FROM ExecucaoSQL WHERE ID_ARQUIVO NOT IN ( SELECT ID_ARQUIVO FROM ARQUIVOPROFILE)";
			try (PreparedStatement delete = cnn.prepareStatement(query)) {
				delete.executeUpdate();
			}
			
			cnn.commit();
		} catch(SQLException e){
			e.printStackTrace();
			cnn.rollback();
			throw e;
		} finally {
			cnn.close();
		}
	
	}

}
