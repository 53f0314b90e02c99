package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.DBAccessTableInformix;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniInformix;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Modelo objeto do DBACCESS.INI na secao INFORMIX
 */
public class DBAccessIniInformix extends DBAccessIniSection implements IDBAccessIniInformix {

	/** tabelas nesta configuracao */
	private List<DBAccessTableInformix> tables;

	/**
	 * Construtor
	 * 
	 * @param name
	 *            Nome desta secao.
	 */
	public DBAccessIniInformix(final String name) {
		super(name);
		// The section starts with no tables; they are added through setTableInformix or setTables.
		this.tables = new ArrayList<DBAccessTableInformix>();
	}

	/**
	 * COnstrutor tendo como base um conjunto de valores chaves.
	 * 
	 * @param name
	 *            Nome da secao tendo por base o mapa de valores.
	 * @param items
	 *            Items que correspondem a esta secao.
	 */
	public DBAccessIniInformix(final String name, final HashMap<String, String> items) {
		super(name, items);

		this.tables = new ArrayList<DBAccessTableInformix>();

		// Table names are the values of TABLEDEF_* keys, matched without regard to case. They are
		// taken in the map's iteration order, not by the number after the prefix.
		final List<String> tableNames = this.getTableCreationParametersNames(items);

		for (final String tableName : tableNames) {

			// Each named table needs an item called name + "_DEF" (the items ignore key case); without it, get returns
			// null and split throws. The limit of 4 keeps extra commas in the last field:
			// "a,b,c,d,e" gives a, b, c and "d,e". Fewer than four fields makes the index access
			// throw.
			final String[] arrayPars = this.getItems().get(tableName + "_DEF").split(",", 4);

			this.tables.add(new DBAccessTableInformix(tableName, arrayPars[0], arrayPars[1], arrayPars[2], arrayPars[3]));
		}
	}

	/**
	 * Adiciona as chaves padroes desta secao a lista de chaves padrao.
	 */
	@Override
	protected void defineDefaultKeys() {
		this.getDefaultKeys().add("USER");
		this.getDefaultKeys().add("PASSWORD");
		this.getDefaultKeys().add("TABLESPACE");
		this.getDefaultKeys().add("INDEXSPACE");
		this.getDefaultKeys().add("EXTENTSIZE");
		this.getDefaultKeys().add("NEXTEXTENT");
	}

	@Override
	public String getUser() {
		return this.getItems().get("USER");
	}

	@Override
	public void setUser(final String value) {
		this.getItems().put("USER", value);
	}

	@Override
	public String getPassword() {
		return this.getItems().get("PASSWORD");
	}

	@Override
	public void setPassword(final String value) {
		this.getItems().put("PASSWORD", value);
	}

	@Override
	public String getTableSpace() {
		return this.getItems().get("TABLESPACE");
	}

	@Override
	public void setTableSpace(final String value) {
		this.getItems().put("TABLESPACE", value);
	}

	@Override
	public String getIndexSpace() {
		return this.getItems().get("INDEXSPACE");
	}

	@Override
	public void setIndexSpace(final String value) {
		this.getItems().put("INDEXSPACE", value);
	}

	@Override
	public String getExtentSize() {
		return this.getItems().get("EXTENTSIZE");
	}

	@Override
	public void setExtentSize(final String value) {
		this.getItems().put("EXTENTSIZE", value);
	}

	@Override
	public String getNextExtent() {
		return this.getItems().get("NEXTEXTENT");
	}

	@Override
	public void setNextExtent(final String value) {
		this.getItems().put("NEXTEXTENT", value);
	}

	/**
	 * Identifica uma tabela e retorna tal tabela dado o nome desta tabela.
	 * 
	 * @param name
	 *            Nome da tabela.
	 * @return Acesso a propriedade da tabela informix.
	 */
	@Override
	public DBAccessTableInformix getTableInformix(final String name) {
		// Names match without regard to case, and the first match wins. Returns null when no table
		// matches.
		for (int i = 0; i < this.tables.size(); i++) {
			if (this.tables.get(i).getTableName().equalsIgnoreCase(name)) {
				return this.tables.get(i);
			}
		}
		return null;
	}

	/**
	 * Configura uma tabela informix.
	 * 
	 * @param table
	 *            Tabela a ser adicionada.
	 */
	public void setTableInformix(final DBAccessTableInformix table) {
		// Appends without checking for a table of the same name, so a later duplicate is never
		// returned by getTableInformix(String).
		this.tables.add(table);
	}

	/**
	 * Retorna o codigo em colecao de todas as tabelas informix existentes
	 * 
	 * @return Colecao de todas as tabelas.
	 */
	@Override
	public List<DBAccessTableInformix> getTableInformix() {
		// Returns the live list. Changes made by the caller affect this section and what
		// saveObjectIni writes.
		return this.tables;
	}

	/**
	 * Substitui a colecao de tabelas.
	 * 
	 * @param tables
	 *            Colecao de tabelas.
	 */
	@Override
	public void setTables(final List<DBAccessTableInformix> tables) {
		// The caller's list itself is kept, not a copy.
		this.tables = tables;
	}

	/**
	 * Remove as chaves que nao sao padroes do ini
	 */
	@Override
	public void removeAllSpecialKeys() {

		// TABLEDEF_* and *_DEF items are not default keys, so they are removed here too. The
		// tables list is left as it is.
		final ArrayList<String> delKeys = new ArrayList<String>();
		for (final String key : this.getItems().keySet()) {
			if (!this.getDefaultKeys().contains(key)) {
				delKeys.add(key);
			}
		}

		for (int i = 0; i < delKeys.size(); i++) {
			this.getItems().remove(delKeys.get(i));
		}

	}

	@Override
	public String toString() {
		final StringBuilder content = new StringBuilder();

		content.append(String.format("[%s]\n", this.getName()));
		content.append(String.format("USER=%s\n", this.getUser()));
		content.append(String.format("PASSWORD=%s\n", this.getPassword()));

		// Tables are numbered from 1 in list order. For example, the second table gives
		// TableDef_2=<name> and <name>_def=<its toString>.
		for (int i = 0; i < this.tables.size(); i++) {
			content.append(String.format("TableDef_" + (i + 1) + "=%s\n", this.tables.get(i).getTableName()));
			content.append(String.format(this.tables.get(i).getTableName() + "_def=%s\n", this.tables.get(i).toString()));
		}

		// Extent and space settings are written in pairs, and a pair is written only when at least
		// one of its two values is non-empty.
		if (this.getExtentSize().length() > 0 || this.getNextExtent().length() > 0) {
			content.append(String.format("EXTENTSIZE=%s\n", this.getExtentSize()));
			content.append(String.format("NEXTEXTENT=%s\n", this.getNextExtent()));
		}

		if (this.getTableSpace().length() > 0 || this.getIndexSpace().length() > 0) {
			content.append(String.format("TABLESPACE=%s\n", this.getTableSpace()));
			content.append(String.format("INDEXSPACE=%s\n", this.getIndexSpace()));
		}

		// Table-definition keys are excluded from these keys, so they are not written a second
		// time.
		final Map<String, String> keys = this.getUnknownKeys();
		for (final String ukey : keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}

		return content.toString();
	}

	/**
	 * Collects the values, not the keys, of every item whose key starts with TABLEDEF_ in any
	 * case.
	 */
	private List<String> getTableCreationParametersNames(final HashMap<String, String> items) {
		final List<String> tableNames = new ArrayList<String>();

		for (final String key : items.keySet()) {
			if (key.toUpperCase().startsWith("TABLEDEF_")) {
				tableNames.add(items.get(key));
			}
		}

		return tableNames;
	}

	/**
	 * Retorna as chaves desconhecidas, exceto as definicoes de tabela.
	 */
	@Override
	public Map<String, String> getUnknownKeys() {
		final Map<String, String> unknownKeys = new HashMap<String, String>();

		// Filters the parent's unknown keys without regard to case. It drops TABLEDEF_* and *_DEF
		// entries, which the tables list already represents.
		for (final String key : super.getUnknownKeys().keySet()) {
			if (!key.toUpperCase().startsWith("TABLEDEF_") && !key.toUpperCase().endsWith("_DEF")) {
				unknownKeys.put(key, super.getUnknownKeys().get(key));
			}

		}

		return unknownKeys;
	}

	/**
	 * Grava as definicoes de tabela nos itens antes de salvar a secao.
	 */
	@Override
	public void saveObjectIni(final WelmerenConfigIni iniObject) {
		// Table entries are copied into the items before the parent save so that they are
		// persisted. Keys are upper-cased and renumbered from 1 in list order, so two tables give
		// TABLEDEF_1 and TABLEDEF_2. Table-definition items from earlier saves are cleared first.
		final List<String> delKeys = new ArrayList<String>();
		for (final String key : this.getItems().keySet()) {
			if (key.toUpperCase().startsWith("TABLEDEF_") || key.toUpperCase().endsWith("_DEF")) {
				delKeys.add(key);
			}
		}
		for (final String key : delKeys) {
			this.getItems().remove(key);
		}

		for (int i = 0; i < this.tables.size(); i++) {
			final String keyTableIndex = "TABLEDEF_" + (i + 1);
			final String keyTableName = this.tables.get(i).getTableName() + "_DEF";

			this.getItems().put(keyTableIndex.toUpperCase(), this.tables.get(i).getTableName());
			this.getItems().put(keyTableName.toUpperCase(), this.tables.get(i).toString());
		}

		super.saveObjectIni(iniObject);
	}
}
