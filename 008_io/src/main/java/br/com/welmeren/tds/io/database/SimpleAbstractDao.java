package br.com.welmeren.tds.io.database;

import br.com.welmeren.tds.io.DebugHelper;
import br.com.welmeren.tds.io.database.FieldModel.FieldType;
import br.com.welmeren.tds.io.handler.IConnectionHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Classe que facilita a
 * implementação dos DAOs, simplificando o modo como é feita a relação das
 * classes de negócio com o banco de dados. A única coisa que precisa ser feita
 * é as subclasses definir os campos que a classe de negócio possui.
 * </p>
 * <p>
 * Atualmente ainda não existe nenhum controle para quando não estiver
 * disponível a conexão com o banco de dados.
 * </p>
 *
 */
public abstract class SimpleAbstractDao<T> {

	/**
	 * Nome padrão para a coluna id, a chave primária de todas tabelas criadas
	 * através desta classe
	 */
	protected final String CLMN_ID = "id"; //$NON-NLS-1$

	/** Usado para indicar que campos do tipo data estão vazios. */
	protected final String NULL = "null"; //$NON-NLS-1$

	private String sqlCreateTable;

	private String sqlInsert;

	private String sqlDelete;

	private String sqlUpdate;

	private String sqlBasicSelect;

	private List<FieldModel> fieldList;

	private FieldFactory fieldFactory;

	public SimpleAbstractDao() {
		fieldFactory = new FieldFactory();
		fieldList = createTableFields();
		sqlCreateTable = createCreateTableSql();
		sqlInsert = createInsertSql();
		sqlDelete = createDeleteSql();
		sqlUpdate = createUpdateSql();
		sqlBasicSelect = createBasicSelectSql();
	}

	private String createBasicSelectSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); //$NON-NLS-1$
		for (int index = 0; index < fieldList.size(); index++) {
			FieldModel field = fieldList.get(index);
			appendName(sql, index, field);
		}
		sql.append(" FROM "); //$NON-NLS-1$
		sql.append(getTableName());
		return sql.toString();
	}

	private void appendName(StringBuffer buffer, int index, FieldModel field) {
		buffer.append(field.getName());
		if (index < fieldList.size() - 1) {
			buffer.append(","); //$NON-NLS-1$
		}
	}

	private String createCreateTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ["); //$NON-NLS-1$
		sql.append(getTableName());
		sql.append("] ( "); //$NON-NLS-1$
		List<FieldModel> fields = getTableFields();
		for (FieldModel field : fields) {
			sql.append("["); //$NON-NLS-1$
			sql.append(field.getName());
			sql.append("] "); //$NON-NLS-1$
			sql.append(field.getType().toString());
			sql.append(" "); //$NON-NLS-1$
			if (field.isPrimaryKey()) {
				sql.append("PRIMARY KEY "); //$NON-NLS-1$
			}
			if (field.isAutoIncrement()) {
				sql.append(FieldType.AUTOINCREMENT);
				sql.append(" "); //$NON-NLS-1$
			} else {
				if (field.getTypeCount() > -1) {
					sql.append("("); //$NON-NLS-1$
					sql.append(field.getTypeCount());
					sql.append(") "); //$NON-NLS-1$
				}
				if (!field.isCanBeNull()) {
					sql.append("NOT "); //$NON-NLS-1$
				}
				sql.append("NULL "); //$NON-NLS-1$
			}
			sql.append(","); //$NON-NLS-1$
		}
		sql.deleteCharAt(sql.length() - 1);
		sql.append(")"); //$NON-NLS-1$
		return sql.toString();
	}

	private String createInsertSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO "); //$NON-NLS-1$
		sql.append(getTableName());
		sql.append(" ("); //$NON-NLS-1$
		/*
		 * Se a chave primária for auto-incrementada, sua coluna não é
		 * adicionada no insert
		 */
		for (int index = 0; index < fieldList.size(); index++) {
			FieldModel field = fieldList.get(index);
			if (!field.isPrimaryKey() || !field.isAutoIncrement()) {
				appendName(sql, index, field);
			}
		}
		sql.append(") "); //$NON-NLS-1$
		sql.append("VALUES ("); //$NON-NLS-1$
		/* Mesma regra da coluna comentada acima */
		for (int index = 0; index < fieldList.size(); index++) {
			FieldModel field = fieldList.get(index);
			if (!field.isPrimaryKey() || !field.isAutoIncrement()) {
				addValueKey(sql, field, index < fieldList.size() - 1);
			}
		}
		sql.append(")"); //$NON-NLS-1$
		return sql.toString();
	}

	private void addValueKey(StringBuffer sql, FieldModel field, boolean endWithComma) {
		if (isStringType(field)) {
			sql.append("'%s["); //$NON-NLS-1$
			sql.append(field.getName());
			sql.append("]'"); //$NON-NLS-1$
		} else {
			sql.append("%s["); //$NON-NLS-1$
			sql.append(field.getName());
			sql.append("]"); //$NON-NLS-1$
		}
		if (endWithComma) {
			sql.append(", "); //$NON-NLS-1$
		}
	}

	/**
	 * Chama o order by do Sql com o nome da coluna
	 *
	 * @param columnName
	 *            {@link String} - Nome da coluna
	 * @return {@link String} - Sql com o order by
	 */
	protected String getOrderBy(final String columnName) {
		return new StringBuilder(" ORDER BY ").append(columnName).toString(); //$NON-NLS-1$
	}

	/**
	 * Verifica se o tipo do campo é considerado String por causa da inserção
	 * das aspas nas queries de persistência
	 */
	private boolean isStringType(FieldModel field) {
		if (field.getType().equals(FieldType.TEXT) || field.getType().equals(FieldType.CHAR)
				|| field.getType().equals(FieldType.DATE_AS_STRING)) {
			return true;
		}
		return false;
	}

	private String createUpdateSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("UPDATE "); //$NON-NLS-1$
		sql.append(getTableName());
		sql.append(" SET "); //$NON-NLS-1$

		FieldModel primaryKeyModel = null;
		for (int index = 0; index < fieldList.size(); index++) {
			FieldModel field = fieldList.get(index);
			// Verifica se o field é da PrimaryKey

			if (field.isPrimaryKey()) {
				primaryKeyModel = field;
				if (field.isAutoIncrement()) {
					continue;
				}
			}
			sql.append(field.getName());
			sql.append(" = "); //$NON-NLS-1$
			addValueKey(sql, field, index < fieldList.size() - 1);
		}
		sql.append(" WHERE ");//$NON-NLS-1$
		sql.append(primaryKeyModel.getName());
		sql.append(" = ");//$NON-NLS-1$
		addValueKey(sql, primaryKeyModel, false);
		return sql.toString();
	}

	private String createDeleteSql() {
		StringBuilder sql = new StringBuilder("DELETE FROM "); //$NON-NLS-1$
		sql.append(getTableName());
		return sql.toString();
	}

	private Object getPrimaryKeyFieldName() {
		String keyName = ""; //$NON-NLS-1$
		for (FieldModel field : fieldList) {
			if (field.isPrimaryKey()) {
				keyName = field.getName();
				break;
			}
		}
		return keyName;
	}

	/**
	 * Este metodo deve ser chamado para criar a tabela de dados no banco de
	 * dados.
	 */
	public final void createTable() {
		Statement stat = null;
		try {
			IConnectionHandler connectionHandler = getConnectionHandler();
			stat = connectionHandler.getConnection().createStatement();
			stat.executeUpdate(sqlCreateTable);
			connectionHandler.getConnection().commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (stat != null) {
				try {
					stat.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Seleciona uma instância da
	 * classe de modelo com os dados persistidos associado à chave primária.
	 */
	@SuppressWarnings("unchecked")
	public final T selectPrimaryKey(int primaryKeyValue, Class modelClass) {
		StringBuffer sql = new StringBuffer(sqlBasicSelect);
		sql.append(" WHERE "); //$NON-NLS-1$
		sql.append(getPrimaryKeyFieldName());
		sql.append(" == "); //$NON-NLS-1$
		sql.append(primaryKeyValue);
		sql.append(";"); //$NON-NLS-1$
		T model = null;
		try {
			List<T> result = doSelect(sql.toString(), modelClass);
			if (result != null && result.size() > 0) {
				model = result.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Conta os registros da tabela que atendem à condição passada.
	 *
	 * @param sqlCondition
	 *            Condição SQL, ou vazio para contar todos
	 * @return total de registros
	 * @throws SQLException
	 */
	public int selectIdCount(String sqlCondition) throws SQLException {
		StringBuilder sql = new StringBuilder("SELECT COUNT(id) FROM "); //$NON-NLS-1$
		sql.append(getTableName());

		if (sqlCondition != null && !sqlCondition.isEmpty()) {
			sql.append(" WHERE "); //$NON-NLS-1$
			sql.append(sqlCondition);
		}

		ResultSet rs = null;
		Statement stat = null;
		int count = 0;

		try {
			IConnectionHandler connectionHandler = getConnectionHandler();
			stat = connectionHandler.getConnection().createStatement();
			rs = stat.executeQuery(sql.toString());

			while (rs.next()) {
				count = rs.getInt(1);
			}

			return count;
		} finally {
			if (rs != null) {
				rs.close();
			}

			if (stat != null) {
				stat.close();
			}
		}
	}

	/**
	 * Seleciona todos os dados que estão
	 * persistidos.
	 *
	 * @param modelClass
	 *            {@link Class}
	 * @return {@link List} - Mesmo tipo de classe passada como parâmetro
	 */
	public final List<T> selectAll(Class<T> modelClass) {
		return select("1==1", modelClass); //$NON-NLS-1$
	}

	/**
	 * Seleciona os dados persistidos que
	 * atendem à condição passada.
	 */
	public final List<T> select(String sqlCondition, Class<T> modelClass) {
		StringBuffer sql = new StringBuffer(sqlBasicSelect);
		sql.append(" WHERE "); //$NON-NLS-1$
		sql.append(sqlCondition);
		List<T> result = null;
		try {
			result = doSelect(sql.toString(), modelClass);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected final List<T> doSelect(final String sql, Class<T> modelClass) throws SQLException {
		List<T> beanList = new ArrayList<T>();
		ResultSet rs = null;
		Statement stat = null;
		try {
			IConnectionHandler connectionHandler = getConnectionHandler();
			stat = connectionHandler.getConnection().createStatement();
			rs = stat.executeQuery(sql);
			while (rs.next()) {
				T model = modelClass.newInstance();
				addValuesToSetter(rs, model);
				beanList.add(model);
			}
		} catch (InstantiationException e) {
			throw new SQLException(e);
		} catch (IllegalAccessException e) {
			throw new SQLException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}

			if (stat != null) {
				stat.close();
			}
		}
		return beanList;
	}

	/**
	 * Busca todos os campos marcados do Model e preenche o objeto
	 *
	 * @param rs
	 *            {@link ResultSet} - Resultset do Banco de dados
	 * @param modelInstance
	 *            {@link Object} - Model já instanciado a ser preenchido.
	 */
	private void addValuesToSetter(ResultSet rs, T modelInstance) throws InstantiationException, IllegalAccessException {
		Class<? extends Object> modelClass = modelInstance.getClass();
		Method[] methods = modelClass.getMethods();
		for (Method method : methods) {
			String methodName = method.getName();
			if (methodName.startsWith("set")) { //$NON-NLS-1$
				String fieldName = methodName.replaceFirst("set", ""); //$NON-NLS-1$

				FieldModel field = findField(fieldName);
				if (field != null) {

					try {
						invokeSetter(modelInstance, method, field, rs);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	private void invokeSetter(final Object modelInstance, final Method method, final FieldModel field, final ResultSet rs)
			throws SQLException {
		try {
			switch (field.getType()) {
			case BOOLEAN:
				method.invoke(modelInstance, rs.getBoolean(field.getName()));
				break;
			case CHAR:
				method.invoke(modelInstance, rs.getString(field.getName()));
				break;
			case DATE_AS_STRING:
				String dateAsString = rs.getString(field.getName());
				if (dateAsString != null && !dateAsString.isEmpty() && !dateAsString.equals(NULL)) {
					try {
						SimpleDateFormat defaultDateFormat = new SimpleDateFormat(getDefaultDateFormat());
						method.invoke(modelInstance, defaultDateFormat.parse(dateAsString));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				break;
			case FLOAT:
				method.invoke(modelInstance, rs.getDouble(field.getName()));
				break;
			case INTEGER:
				method.invoke(modelInstance, rs.getInt(field.getName()));
				break;
			case TEXT:
				method.invoke(modelInstance, rs.getString(field.getName()));
				break;
			case REAL:
				method.invoke(modelInstance, rs.getFloat(field.getName()));
				break;
			case NUMERIC:
				method.invoke(modelInstance, rs.getInt(field.getName()));
				break;
			default:
				break;
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retorna o formato padrão da data. Pode ser sobrescrita por classes
	 * derivadas.
	 *
	 * @return {@link String} - Formato padrão da data
	 */
	protected String getDefaultDateFormat() {
		return new String("dd/MM/yyyy HH:mm:ss"); //$NON-NLS-1$
	}

	/**
	 * Busca campo na lista de campo
	 *
	 * @param fieldName
	 *            Nome do Campo a ser encontrado
	 * @return {@link FieldModel} ou NULL caso não encontre
	 */
	private FieldModel findField(String fieldName) {
		for (FieldModel field : this.fieldList) {
			if (field.getName().equalsIgnoreCase(fieldName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Usa a conexão aberta para dar um commit no banco de dados.
	 *
	 * @throws IOException
	 */
	public final void commit() throws IOException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		if (connectionHandler != null) {
			try {
				connectionHandler.getConnection().commit();
			} catch (SQLException e) {
				throw new IOException(e);
			}
		}
	}

	/**
	 * Usado para inserir um objeto de negócio na tabela associada a ele.
	 *
	 * @param object
	 *            objeto a ser inserido
	 * @return chave primária dos dados inseridos, -1 em caso de falha na
	 *         inserção
	 * @throws ClassNotFoundException
	 */
	public final int insert(T object) throws ClassNotFoundException {
		List<T> typeList = new ArrayList<T>();
		typeList.add(object);
		List<Integer> result = insertAll(typeList, true);
		return result.size() > 0 ? result.get(0) : -1;
	}

	/**
	 * Usado para inserir um objeto de negócio na tabela associada a ele.
	 *
	 * @param object
	 *            objeto a ser inserido
	 * @param commit
	 *            se deve ser feito o commit após a inserção
	 * @return chave primária dos dados inseridos, -1 em caso de falha na
	 *         inserção
	 * @throws ClassNotFoundException
	 */
	public final int insert(T object, boolean commit) throws ClassNotFoundException {
		List<T> typeList = new ArrayList<T>();
		typeList.add(object);
		List<Integer> result = insertAll(typeList, commit);
		return result.size() > 0 ? result.get(0) : -1;
	}

	/**
	 * Usado para inserir vários dados de modelo na tabela associada.
	 *
	 * @param objectList
	 *            lista de objetos a serem inseridos
	 * @param commit
	 *            se deve ser feito o commit após a inserção
	 * @return lista de chaves primárias para os dados inseridos
	 * @throws ClassNotFoundException
	 */

	public final List<Integer> insertAll(List<T> objectList, boolean commit) throws ClassNotFoundException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		List<Integer> resultList = new ArrayList<Integer>();
		Statement stat = null;
		try {
			stat = connectionHandler.createStatement();
			for (T model : objectList) {
				String sql = insertValuesIntoSql(sqlInsert, model);
				stat.executeUpdate(sql);
				ResultSet rs = null;
				try {
					rs = stat.getGeneratedKeys();
					while (rs.next()) {
						resultList.add(rs.getInt(1));
					}
				} finally {
					if (rs != null) {
						rs.close();
					}
				}
			}
			if (commit) {
				connectionHandler.getConnection().commit();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			resultList.clear();
			if (commit) {
				try {
					connectionHandler.getConnection().rollback();
				} catch (SQLException rollbackError) {
					rollbackError.printStackTrace();
				}
			}
		} finally {
			if (stat != null) {
				try {
					stat.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return resultList;
	}

	/**
	 * Deleta os objetos no banco de dados.
	 *
	 * @param objectList
	 *            lista de objetos a serem removidos
	 * @return Lista com resultados de linhas afetadas
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public final List<Integer> deleteAll(List<T> objectList) throws ClassNotFoundException, SQLException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		List<Integer> resultList = new ArrayList<Integer>();
		Statement stat = connectionHandler.createStatement();
		try {
			for (T model : objectList) {
				StringBuilder sql = new StringBuilder(sqlDelete);
				sql.append(" WHERE "); //$NON-NLS-1$
				sql.append(getPrimaryKeyFieldName());
				sql.append(" = "); //$NON-NLS-1$
				sql.append(getPrimaryKeyValue(model));
				resultList.add(stat.executeUpdate(sql.toString()));
			}
			connectionHandler.getConnection().commit();
		} finally {
			stat.close();
		}
		return resultList;
	}

	/**
	 * Deleta o objeto no banco de dados.
	 *
	 * @param id
	 *            valor da chave primária
	 * @return Total de linhas afetadas
	 * @throws IOException
	 */
	public final int deleteById(int id) throws IOException {
		StringBuilder sql = new StringBuilder();
		sql.append(getPrimaryKeyFieldName());
		sql.append(" = ");
		sql.append(id);
		return delete(sql.toString());
	}

	/**
	 * Remove do banco de dados a lista de dados que atenda à condição SQL
	 * passada
	 *
	 * @param sqlCondition
	 *            Condição SQL Exemplo, "nome == Jorge"
	 * @return total de linhas afetadas
	 * @throws IOException
	 */
	protected int delete(String sqlCondition) throws IOException {
		int result = -1;
		if (sqlCondition != null && !sqlCondition.isEmpty()) {
			IConnectionHandler connectionHandler = getConnectionHandler();
			try {
				Statement stat = connectionHandler.createStatement();
				try {
					StringBuilder sql = new StringBuilder(sqlDelete);
					sql.append(" WHERE "); //$NON-NLS-1$
					sql.append(sqlCondition);
					result = stat.executeUpdate(sql.toString());
				} finally {
					stat.close();
				}
			} catch (SQLException e) {
				throw new IOException(e);
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
		return result;
	}

	/**
	 * Remove todos os dados da tabela
	 *
	 * @return quantidade de linhas excluídas
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public final int clearAllData() throws ClassNotFoundException, SQLException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		Statement stat = connectionHandler.createStatement();
		int result;
		try {
			String sql = String.format(sqlDelete, "1=1"); //$NON-NLS-1$
			result = stat.executeUpdate(sql);
			connectionHandler.getConnection().commit();
		} finally {
			stat.close();
		}
		return result;
	}

	/**
	 * Método que atualiza os dados do Model passado como parâmetro.
	 *
	 * @param primaryKeyValue
	 *            valor da chave primária
	 * @param newModel
	 *            {@link Object} - Instância do Model
	 * @return {@link Integer} - Total de Linhas atualizadas
	 * @throws IOException
	 */
	public final int update(int primaryKeyValue, T newModel) throws IOException {
		IConnectionHandler connectionHandler = getConnectionHandler();
		int result = -1;
		try {
			Statement stat = connectionHandler.createStatement();
			Map<String, String> valuesList = getAllFieldsValues(newModel);
			valuesList.put(CLMN_ID, String.valueOf(primaryKeyValue));
			String sql = replaceSqlKeysWithValues(sqlUpdate, valuesList);
			try {
				DebugHelper.log(sql);
				result = stat.executeUpdate(sql);
			} finally {
				if (stat != null) {
					stat.close();
				}
			}
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		}
		return result;
	}

	/**
	 * Insere os valores de
	 * determinado modelo dentro da {@link String} sql
	 *
	 * @param sql
	 *            {@link String} SQL para ser inserido os valores
	 * @param model
	 *            Modelo que sera encontrado os valores dos campos
	 * @return {@link String} sql agrupada com valores de determinado modelo
	 */
	private String insertValuesIntoSql(String sql, T model) {
		Map<String, String> valuesList = getAllFieldsValues(model);
		String completeSql = replaceSqlKeysWithValues(sql, valuesList);
		DebugHelper.log(completeSql);
		return completeSql;
	}

	/**
	 * Substitui as chaves "%s[coluna]" da sql pelos valores do mapa; valores
	 * nulos são ignorados.
	 */
	private String replaceSqlKeysWithValues(String sql, Map<String, String> valuesList) {
		String newSql = sql;
		for (Iterator<String> iterator = valuesList.keySet().iterator(); iterator.hasNext();) {
			String columnName = iterator.next();
			String value = valuesList.get(columnName);
			if (value != null) {
				FieldModel field = findField(columnName);
				if (field != null && isStringType(field)) {
					value = value.replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				StringBuilder replacementKey = new StringBuilder("%s["); //$NON-NLS-1$
				replacementKey.append(columnName);
				replacementKey.append("]"); //$NON-NLS-1$
				newSql = newSql.replace(replacementKey.toString(), value);
			}
		}
		return newSql;
	}

	/**
	 * Retorna o valor da chave primária do modelo.
	 *
	 * @param model
	 *            {@link Object}
	 * @return Valor da chave primária
	 */
	protected abstract int getPrimaryKeyValue(T model);

	/**
	 * Faz um <i>mapping</i> do nome do campo (coluna na tabela do banco) com o
	 * valor
	 * dele, para ser usado para montar as query's do banco.
	 *
	 * @param model
	 *            {@link Object}
	 * @return MapHash com nome e valor de cada item do model
	 */
	protected abstract Map<String, String> getAllFieldsValues(T model);

	/**
	 * Deve-se criar a lista de
	 * campos da tabela a ser criada.
	 *
	 * @return Lista de {@link FieldModel}
	 */
	public abstract List<FieldModel> createTableFields();

	/**
	 * Nome da tabela do banco de dados.
	 */
	public abstract String getTableName();

	/**
	 * Retorna a lista de campos da tabela
	 *
	 * @return Lista de {@link FieldModel}
	 */
	public final List<FieldModel> getTableFields() {
		return fieldList;
	}

	/**
	 * Retorna a {@link #fieldFactory}
	 *
	 * @return {@link FieldFactory}
	 */
	public FieldFactory getFieldFactory() {
		return fieldFactory;
	}

	/**
	 * @return manipulador da conexão com o banco de dados
	 */
	public abstract IConnectionHandler getConnectionHandler();
}
