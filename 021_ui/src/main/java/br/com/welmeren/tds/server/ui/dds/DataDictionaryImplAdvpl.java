/*
 * Every read goes through query, which connects over RPC, starts the app in the server's current
 * environment and calls one process with the SQL and its bind values. It then flattens the reply
 * into trimmed string rows. getCatalog, getTable and getRelation first require a current server
 * with a company and subsidiary, through currentServer. getCompanyList and hasTDSIntegration take
 * the server as an argument instead. Index and Relation read fields by position, so each SELECT's
 * column order must match their getters.
 */
package br.com.welmeren.tds.server.ui.dds;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.UtilDataDictionary;
import br.com.welmeren.osgi.dds.model.DataDictModelFactory;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.osgi.dds.model.ModelType;
import br.com.welmeren.tds.server.CompanyFactory;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.protheus.integrator.IntegratorCommunicator;
import br.com.welmeren.tds.server.protheus.integrator.IntegratorStatus;
import br.com.welmeren.tds.server.ui.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dicionário de dados de um servidor Protheus: lê o catálogo (SX2), as colunas (SX3), os índices
 * (SIX) e os relacionamentos (SX9) da empresa corrente do servidor corrente, e as empresas
 * (SYS_COMPANY), por consultas SQL com parâmetros executadas pela função de integração
 * TDSProcess através do conector. Há uma única instância.
 */
public final class DataDictionaryImplAdvpl implements IDataDictionaryService {

	private static final String PROCESS = "TDSProcess"; //$NON-NLS-1$
	/**
	 * A single space is the value bound to D_E_L_E_T_ in every query, so only rows carrying it are
	 * read.
	 */
	private static final String NOT_DELETED = " "; //$NON-NLS-1$
	/**
	 * Sent with every request, next to the SQL and its bind values.
	 */
	private static final int MAX_ROWS = 100000;
	private static final DataDictionaryImplAdvpl INSTANCE = new DataDictionaryImplAdvpl();

	private DataDictionaryImplAdvpl() {
	}

	public static DataDictionaryImplAdvpl getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean hasTDSIntegration(final IAppServerInfo server) throws DdsException {
		try {
			final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server,
					ConnType.RPC);
			// True only when the version check returns OK. Any exception becomes a DdsException
			// that carries only the message, not the original cause.
			return IntegratorCommunicator.compareVersionIntegrator(connector, server,
					server.getCurrentEnvironment()) == IntegratorStatus.OK;
		} catch (final Exception e) {
			throw new DdsException(e.getMessage());
		}
	}

	@Override
	public List<ITableInfo> getCatalog() throws DdsException {
		final IAppServerInfo server = currentServer();
		// The company's SX2 is queried for key and name in key order, and the rows are handed to
		// UtilDataDictionary to build the table infos.
		return UtilDataDictionary.mountTableInfoArray(query(server, company(server), subsidiary(server),
				"SELECT X2_CHAVE, X2_NOME FROM SX2" + suffix(server) + " WHERE D_E_L_E_T_ = ? ORDER BY X2_CHAVE", //$NON-NLS-1$ //$NON-NLS-2$
				NOT_DELETED));
	}

	/**
	 * Colunas na ordem do dicionário, com os índices e os relacionamentos da tabela.
	 */
	@Override
	public ITable getTable(final ITableInfo tableInfo) throws DdsException {
		final IAppServerInfo server = currentServer();
		// Three separate round trips, each reconnecting inside query: SX3 columns by X3_ORDEM,
		// then SIX indexes, then SX9 relations.
		final ITable table = UtilDataDictionary.mountObjTableSimple(tableInfo, query(server, company(server),
				subsidiary(server), "SELECT X3_CAMPO, X3_TIPO, X3_TAMANHO, X3_DECIMAL, X3_ORDEM, X3_TITULO, X3_PICTURE," //$NON-NLS-1$
						+ " X3_DESCRIC, X3_VALID FROM SX3" + suffix(server) //$NON-NLS-1$
						+ " WHERE X3_ARQUIVO = ? AND D_E_L_E_T_ = ? ORDER BY X3_ORDEM", //$NON-NLS-1$
				tableInfo.getAlias(), NOT_DELETED));
		for (final List<String> row : query(server, company(server), subsidiary(server),
				"SELECT ORDEM, CHAVE, DESCRICAO, PROPRI, F3, NICKNAME, SHOWPESQ FROM SIX" + suffix(server) //$NON-NLS-1$
						+ " WHERE INDICE = ? AND D_E_L_E_T_ = ? ORDER BY ORDEM", //$NON-NLS-1$
				tableInfo.getAlias(), NOT_DELETED)) {
			// Each SIX row becomes an Index whose getters follow the SELECT's column order.
			table.getIndexes().add(new Index(row));
		}
		// Relations use the current company and subsidiary and include both directions (ANY).
		table.getRelations().addAll(getRelation(tableInfo, company(server), subsidiary(server),
				DataDictionaryRelationType.ANY));
		return table;
	}

	/**
	 * Empresas e suas filiais, na ordem dos códigos.
	 */
	@Override
	public List<ICompany> getCompanyList(final IAppServerInfo server) throws DdsException {
		// Insertion order is kept, so the companies come out in M0_CODIGO order as the query
		// returns them.
		final Map<String, br.com.welmeren.tds.server.ICompany> companies = new LinkedHashMap<>();
		// Empty company and subsidiary codes are sent because SYS_COMPANY carries no company
		// suffix.
		for (final List<String> row : query(server, "", "", //$NON-NLS-1$ //$NON-NLS-2$
				"SELECT M0_CODIGO, M0_NOME, M0_CODFIL, M0_FILIAL FROM SYS_COMPANY WHERE D_E_L_E_T_ = ? ORDER BY M0_CODIGO, M0_CODFIL", //$NON-NLS-1$
				NOT_DELETED)) {
			// The first row of a code creates the company with that row's name. Example: rows
			// (01,A,01,X), (01,A,02,Y) and (02,B,01,Z) give company 01 with subsidiaries 01 and
			// 02, and company 02 with subsidiary 01.
			final br.com.welmeren.tds.server.ICompany company = companies.computeIfAbsent(row.get(0),
					code -> CompanyFactory.createCompany(row.get(1), code));
			company.getSubsidiaries().add(CompanyFactory.createSubsidiary(row.get(3), row.get(2)));
		}
		final List<ICompany> list = new ArrayList<>();
		for (final br.com.welmeren.tds.server.ICompany company : companies.values()) {
			list.add(DdsUtil.convertCompany(company));
		}
		return list;
	}

	/**
	 * Relacionamentos em que a tabela é o domínio (DOMAIN), o contradomínio (AGAINST_DOMAIN) ou
	 * qualquer dos dois (ANY).
	 */
	@Override
	public List<IRelation> getRelation(final ITableInfo tableInfo, final String companyCode,
			final String subsidiaryCode, final DataDictionaryRelationType relationType) throws DdsException {
		final IAppServerInfo server = currentServer();
		// With ANY the alias is bound twice. For DOMAIN or AGAINST_DOMAIN the clause narrows to
		// one column and the second alias is removed. For example, DOMAIN gives "X9_DOM = ?" with
		// params [alias, " "].
		String where = "X9_DOM = ? OR X9_CDOM = ?"; //$NON-NLS-1$
		final List<String> params = new ArrayList<>(Arrays.asList(tableInfo.getAlias(), tableInfo.getAlias()));
		if (relationType != DataDictionaryRelationType.ANY) {
			where = relationType == DataDictionaryRelationType.DOMAIN ? "X9_DOM = ?" : "X9_CDOM = ?"; //$NON-NLS-1$ //$NON-NLS-2$
			params.remove(1);
		}
		params.add(NOT_DELETED);
		final Map<String, String> names = new HashMap<>();
		// Table names come from the SX2 of the given company code, not the current company, so the
		// contradomain description matches the company whose SX9 is read.
		for (final List<String> row : query(server, companyCode, subsidiaryCode,
				"SELECT X2_CHAVE, X2_NOME FROM SX2" + companyCode + "0 WHERE D_E_L_E_T_ = ?", //$NON-NLS-1$ //$NON-NLS-2$
				NOT_DELETED)) {
			names.put(row.get(0), cell(row, 1));
		}
		final List<IRelation> relations = new ArrayList<>();
		for (final List<String> row : query(server, companyCode, subsidiaryCode,
				"SELECT X9_IDENT, X9_DOM, X9_CDOM, X9_EXPDOM, X9_EXPCDOM, X9_LIGDOM, X9_LIGCDOM FROM SX9" + companyCode //$NON-NLS-1$
						+ "0 WHERE (" + where + ") AND D_E_L_E_T_ = ? ORDER BY X9_IDENT", //$NON-NLS-1$ //$NON-NLS-2$
				params.toArray(new String[params.size()]))) {
			// The description is the SX2 name of the contradomain alias (column 2), or empty if
			// SX2 has no such key.
			relations.add(new Relation(row, names.getOrDefault(cell(row, 2), ""))); //$NON-NLS-1$
		}
		return relations;
	}

	private static IAppServerInfo currentServer() throws DdsException {
		final IAppServerInfo server = ServerManagerImpl.getInstance().getCurrentServer();
		// Rejects a missing server, company or subsidiary before any SQL is built, so company and
		// subsidiary can dereference without null checks.
		if (server == null || server.getCurrentCompany() == null
				|| server.getCurrentCompany().getCurrentSubsidiary() == null) {
			throw new DdsException(Messages.DataDictionaryImplAdvpl_0);
		}
		return server;
	}

	private static String company(final IAppServerInfo server) {
		return server.getCurrentCompany().getCode();
	}

	private static String subsidiary(final IAppServerInfo server) {
		return server.getCurrentCompany().getCurrentSubsidiary().getCode();
	}

	/** Tabelas do dicionário de uma empresa terminam com o código dela e "0" (SX2 da 01: SX2010). */
	private static String suffix(final IAppServerInfo server) {
		return company(server) + "0"; //$NON-NLS-1$
	}

	/**
	 * Executa a consulta no ambiente corrente do servidor e devolve as linhas com os valores
	 * aparados.
	 */
	private static List<List<String>> query(final IAppServerInfo server, final String company,
			final String subsidiary, final String sql, final String... values) throws DdsException {
		// Request layout: an empty first element, the SQL, the row limit, then the bind values as
		// a nested list. These are wrapped with company, subsidiary and the number 2.
		final List<Object> data = new ArrayList<>();
		data.add(""); //$NON-NLS-1$
		data.add(sql);
		data.add(Integer.valueOf(MAX_ROWS));
		data.add(new ArrayList<Object>(Arrays.asList(values)));
		final List<Object> params = new ArrayList<>(Arrays.asList(company, subsidiary, Integer.valueOf(2), data));
		final Object result;
		try {
			final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server,
					ConnType.RPC);
			// Each query connects and starts the app again before calling the process.
			connector.connect(ConnType.RPC);
			connector.startApp(server.getCurrentEnvironment(), ""); //$NON-NLS-1$
			// Any connection or call failure becomes a DdsException with the message formatted in.
			result = connector.mntCallProcEx(server.getCurrentEnvironment(), PROCESS, params);
		} catch (final Exception e) {
			throw new DdsException(String.format(Messages.DataDictionaryImplAdvpl_1, e.getMessage()));
		}
		// The reply must be a list of at least three elements whose third element is a list of
		// rows. Otherwise the raw reply is put in the error message.
		if (!(result instanceof List) || ((List<?>) result).size() < 3 || !(((List<?>) result).get(2) instanceof List)) {
			throw new DdsException(String.format(Messages.DataDictionaryImplAdvpl_1, result));
		}
		final List<List<String>> rows = new ArrayList<>();
		for (final Object row : (List<?>) ((List<?>) result).get(2)) {
			final List<String> rowValues = new ArrayList<>();
			// Each row must itself be a list. Every value is turned into a string and trimmed, so
			// padded fixed-width columns come back without blanks.
			for (final Object value : (List<?>) row) {
				rowValues.add(String.valueOf(value).trim());
			}
			rows.add(rowValues);
		}
		return rows;
	}

	private static String cell(final List<String> row, final int index) {
		// Rows shorter than the index give "", so the Index and Relation getters never go past the
		// end of a row.
		return index < row.size() ? row.get(index) : ""; //$NON-NLS-1$
	}

	/** Índice da tabela: ordem, chave, descrição, proprietário, F3, apelido e "mostra na pesquisa". */
	private static final class Index implements IIndex {
		/**
		 * The trimmed query row, read by position in the SIX SELECT's column order.
		 */
		private final List<String> row;

		Index(final List<String> row) {
			this.row = row;
		}

		@Override public String getOrder() { return cell(row, 0); }
		@Override public String getExpression() { return cell(row, 1); }
		@Override public String getDescription() { return cell(row, 2); }
		@Override public String getOwner() { return cell(row, 3); }
		@Override public String getF3() { return cell(row, 4); }
		@Override public String getNickname() { return cell(row, 5); }
		@Override public String getShowInSearch() { return cell(row, 6); }
	}

	/**
	 * Relacionamento: identificador, domínio, contradomínio, expressões, cardinalidades e a descrição
	 * do contradomínio.
	 */
	private static final class Relation implements IRelation {
		/**
		 * The trimmed SX9 row, with the SX2 name of its contradomain.
		 */
		private final List<String> row;
		private final String description;

		Relation(final List<String> row, final String description) {
			this.row = row;
			this.description = description;
		}

		@Override public String getId() { return cell(row, 0); }
		@Override public String getFatherTable() { return cell(row, 1); }
		@Override public String getTableName() { return cell(row, 2); }
		@Override public String getFatherPrimaryKey() { return cell(row, 3); }
		@Override public String getForeignKey() { return cell(row, 4); }
		@Override public String getFatherCardinality() { return cell(row, 5); }
		@Override public String getTableCardinality() { return cell(row, 6); }

		@Override
		public ITableInfo getTableInfoRelation() {
			// Builds a fresh table info for the contradomain, with its alias from column 2 and its
			// SX2 name as description.
			final ITableInfo info = (ITableInfo) DataDictModelFactory.takeObjectModel(ModelType.TABLE_INFO);
			info.setAlias(getTableName());
			info.setDescricao(description);
			return info;
		}
	}
}
